/*
 * Base binding for the generic_edit_categ_fragment layout. It exposes fifteen views from that
 * layout as final fields and holds four bindable values: an emoji, a text, and flags for hidden
 * and hideable. The setters are abstract so the generated subclass can set its dirty bits and
 * request a rebind. The getters only return what the last setter stored, or null before any set.
 * Static inflate and bind factories produce the subclass for this layout.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.widget.EmojiEditText;

import com.draladex.R;
import com.draladex.widget.TextView;
import com.github.siyamed.shapeimageview.CircularImageView;

public abstract class GenericEditCategFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CardView actionBar;
    @NonNull
    public final CardView btnHide;
    @NonNull
    public final LinearLayout btnHideUnhide;
    @NonNull
    public final CardView btnShow;
    @NonNull
    public final EmojiEditText categ;
    @NonNull
    public final EmojiPickerView conEmojiKeyboard;
    @NonNull
    public final CircularImageView icon;
    @NonNull
    public final RelativeLayout iconContainer;
    @NonNull
    public final LinearLayout layContainer;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final AppCompatTextView txtHide;
    @NonNull
    public final AppCompatTextView txtShow;
    @NonNull
    public final TextView txttitle;
    @Bindable
    protected String mEmoji;
    /**
     * Boxed, so it can be null; the subclass unboxes it with safeUnbox, which turns null into
     * false.
     */
    @Bindable
    protected Boolean mIsHidden;
    @Bindable
    protected String mText;
    /**
     * Only matters together with mIsHidden: the subclass shows one of the show and hide buttons
     * only when this is true.
     */
    @Bindable
    protected Boolean mIsHideable;
    /**
     * Receives the views in the order the subclass reads them from its slot array, and stores each
     * one as is.
     */
    protected GenericEditCategFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView actionBar, CardView btnHide, LinearLayout btnHideUnhide, CardView btnShow, EmojiEditText categ, EmojiPickerView conEmojiKeyboard, CircularImageView icon, RelativeLayout iconContainer, LinearLayout layContainer, ConstraintLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, AppCompatTextView txtHide, AppCompatTextView txtShow, TextView txttitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.btnHide = btnHide;
        this.btnHideUnhide = btnHideUnhide;
        this.btnShow = btnShow;
        this.categ = categ;
        this.conEmojiKeyboard = conEmojiKeyboard;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.layContainer = layContainer;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.txtHide = txtHide;
        this.txtShow = txtShow;
        this.txttitle = txttitle;
    }
    /**
     * The subclass stores the value in mEmoji, sets the emoji's dirty bit and requests a rebind;
     * the other three setters follow the same pattern.
     */
    public abstract void setEmoji(@Nullable String Emoji);
    @Nullable
    public String getEmoji() {
        return mEmoji;
    }
    public abstract void setIsHidden(@Nullable Boolean IsHidden);
    @Nullable
    public Boolean getIsHidden() {
        return mIsHidden;
    }
    public abstract void setText(@Nullable String Text);
    @Nullable
    public String getText() {
        return mText;
    }
    public abstract void setIsHideable(@Nullable Boolean IsHideable);
    @Nullable
    public Boolean getIsHideable() {
        return mIsHideable;
    }
    @NonNull
    public static GenericEditCategFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GenericEditCategFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates generic_edit_categ_fragment; attachToRoot decides whether the new view is added
        // to root.
        return ViewDataBinding.<GenericEditCategFragmentBinding>inflateInternal(inflater, R.layout.generic_edit_categ_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static GenericEditCategFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GenericEditCategFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Passes no parent and false, so the inflated view stays detached.
        return ViewDataBinding.<GenericEditCategFragmentBinding>inflateInternal(inflater, R.layout.generic_edit_categ_fragment, null, false, component);
    }
    public static GenericEditCategFragmentBinding bind(@NonNull View view) {
        // The view must come from generic_edit_categ_fragment.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GenericEditCategFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding the library returns for this view and layout id.
        return (GenericEditCategFragmentBinding)bind(component, view, R.layout.generic_edit_categ_fragment);
    }
}
