/*
 * Exposes the meal types screen's views as typed fields, among them a recycler list, a bottom
 * sheet, an emoji picker and an add button. It also holds two bindable values: an emoji string and
 * a Boolean flag. The getters here read those values, while the setters are abstract so the
 * concrete binding decides how a change marks itself dirty and reaches the views. Static inflate
 * and bind factories build or attach a binding for the activity_mealplanner_mealtypes layout. The
 * short forms of these factories pass DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.draladex.R;

public abstract class ActivityMealplannerMealtypesBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Holds the last value given to setEmoji and is null until one is set.
     * ActivityMealplannerMealtypesBindingImpl shows the round icon instead of the emoji text while
     * this is null.
     */
    @Nullable
    @Bindable
    protected java.lang.String mEmoji;
    /**
     * Boxed so it can be null. ActivityMealplannerMealtypesBindingImpl unboxes it with safeUnbox,
     * so null counts as false.
     */
    @Nullable
    @Bindable
    protected java.lang.Boolean mEmojichanged;
    @NonNull
    public final android.widget.LinearLayout bottomSheet;
    @NonNull
    public final androidx.emoji2.emojipicker.EmojiPickerView conEmojiKeyboard;
    @NonNull
    public final com.draladex.widget.EditText edtInput1;
    @NonNull
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAdd;
    @NonNull
    public final android.view.View hideBottomSheet;
    @NonNull
    public final com.draladex.widget.IconView icCheck;
    @NonNull
    public final com.github.siyamed.shapeimageview.CircularImageView icon;
    @NonNull
    public final android.widget.RelativeLayout iconContainer;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout popupNewMealType;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerMealsSchedule;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final com.draladex.widget.TextView txtTitle;

    protected ActivityMealplannerMealtypesBinding(@Nullable java.lang.Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.LinearLayout bottomSheet
        , @NonNull androidx.emoji2.emojipicker.EmojiPickerView conEmojiKeyboard
        , @NonNull com.draladex.widget.EditText edtInput1
        , @NonNull com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabAdd
        , @NonNull android.view.View hideBottomSheet
        , @NonNull com.draladex.widget.IconView icCheck
        , @NonNull com.github.siyamed.shapeimageview.CircularImageView icon
        , @NonNull android.widget.RelativeLayout iconContainer
        , @NonNull androidx.core.widget.NestedScrollView nestedScrollView2
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout popupNewMealType
        , @NonNull androidx.recyclerview.widget.RecyclerView recyclerMealsSchedule
        , @NonNull com.google.android.material.appbar.MaterialToolbar toolbar
        , @NonNull com.draladex.widget.TextView txtTitle
        ) {
        // Every view reference is fixed here; the binding changes the state of these views but
        // never replaces one.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.conEmojiKeyboard = conEmojiKeyboard;
        this.edtInput1 = edtInput1;
        this.fabAdd = fabAdd;
        this.hideBottomSheet = hideBottomSheet;
        this.icCheck = icCheck;
        this.icon = icon;
        this.iconContainer = iconContainer;
        this.nestedScrollView2 = nestedScrollView2;
        this.popupNewMealType = popupNewMealType;
        this.recyclerMealsSchedule = recyclerMealsSchedule;
        this.toolbar = toolbar;
        this.txtTitle = txtTitle;
    }
    @Nullable
    public java.lang.String getEmoji() {
        // Returns the stored value without triggering a rebind. A value set through the setter is
        // visible here at once, even before the views are updated.
        return mEmoji;
    }
    @Nullable
    public java.lang.Boolean getEmojichanged() {
        return mEmojichanged;
    }
    /**
     * In ActivityMealplannerMealtypesBindingImpl, each setter stores the value, sets its own dirty
     * bit, notifies property observers and requests a rebind.
     */
    public abstract void setEmoji(@Nullable java.lang.String emoji);
    public abstract void setEmojichanged(@Nullable java.lang.Boolean emojichanged);
    @NonNull
    public static ActivityMealplannerMealtypesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull

    @Deprecated
    public static ActivityMealplannerMealtypesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        // Does the inflation for the three-argument form. The layout is added to root only when
        // attachToRoot is true, and the cast fails if the layout belongs to another binding type.
        return (ActivityMealplannerMealtypesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_mealplanner_mealtypes, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMealplannerMealtypesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull

    @Deprecated
    public static ActivityMealplannerMealtypesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Inflates with no parent, so the returned tree is detached and its layout params are not
        // resolved against any parent.
        return (ActivityMealplannerMealtypesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_mealplanner_mealtypes, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityMealplannerMealtypesBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMealplannerMealtypesBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // Builds a binding for a view that was already inflated from
        // activity_mealplanner_mealtypes; the layout id selects which binding to create.
        return (ActivityMealplannerMealtypesBinding)bind(bindingComponent, view, R.layout.activity_mealplanner_mealtypes);
    }
}
