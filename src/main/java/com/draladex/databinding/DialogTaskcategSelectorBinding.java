/*
 * Declares the views and the emoji variable of the task-category selector dialog. Instances come
 * from R.layout.dialog_taskcateg_selector, either by inflation or by binding an existing view. The
 * protected constructor receives the twelve views once and stores them in final fields. The emoji
 * is kept in mEmoji, which getEmoji reads back; setEmoji is abstract, so a concrete subclass
 * supplies how it is stored. The static overloads without a component argument forward to their
 * deprecated versions with the default binding component.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class DialogTaskcategSelectorBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final EmojiPickerView conEmojiKeyboard;
    @NonNull
    public final EditText edtInput1;
    @NonNull
    public final ExtendedFloatingActionButton fabAdd;
    @NonNull
    public final View hideBottomSheet;
    @NonNull
    public final IconView icCheck;
    @NonNull
    public final CircularImageView icon;
    @NonNull
    public final RelativeLayout iconContainer;
    @NonNull
    public final ConstraintLayout popupNewRecipe;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView txtTitle;
    @Bindable
    protected String mEmoji;
    /**
     * The twelve views are passed by position. hideBottomSheet is typed plain View, so a wrong
     * view in that position would compile without complaint. The edit field and title use the
     * project's own EditText and TextView classes rather than the android.widget ones.
     */
    protected DialogTaskcategSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bottomSheet
        , EmojiPickerView conEmojiKeyboard
        , EditText edtInput1
        , ExtendedFloatingActionButton fabAdd
        , View hideBottomSheet
        , IconView icCheck
        , CircularImageView icon
        , RelativeLayout iconContainer
        , ConstraintLayout popupNewRecipe
        , RecyclerView recycler
        , Toolbar toolbar
        , TextView txtTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.conEmojiKeyboard = conEmojiKeyboard;
        this.edtInput1 = edtInput1;
        this.fabAdd = fabAdd;
        this.hideBottomSheet = hideBottomSheet;
        this.icCheck = icCheck;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.popupNewRecipe = popupNewRecipe;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.txtTitle = txtTitle;
    }
    /**
     * Abstract: the concrete binding decides how storing an emoji affects the views.
     */
    public abstract void setEmoji(@Nullable String Emoji);
    @Nullable
    public String getEmoji() {
        return mEmoji;
    }
    @NonNull
    public static DialogTaskcategSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogTaskcategSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If root is null, LayoutInflater ignores attachToRoot and returns the view on its own;
        // otherwise root supplies layout params.
        return androidx.databinding.ViewDataBinding.<DialogTaskcategSelectorBinding>inflateInternal(inflater, R.layout.dialog_taskcateg_selector, root, attachToRoot, component);
    }
    @NonNull
    public static DialogTaskcategSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogTaskcategSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is not attached anywhere.
        return androidx.databinding.ViewDataBinding.<DialogTaskcategSelectorBinding>inflateInternal(inflater, R.layout.dialog_taskcateg_selector, null, false, component);
    }
    public static DialogTaskcategSelectorBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTaskcategSelectorBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Hands the view and this layout's id to ViewDataBinding.bind and casts the result.
        return (DialogTaskcategSelectorBinding)bind(component, view, R.layout.dialog_taskcateg_selector);
    }
}
