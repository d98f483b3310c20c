/*
 * Turns one MealBoxListViewModel, obj, into the state of the item_mealboxl_recipe_list views:
 * their visibility, their text, the search card color, and the recipe or dish icon with its tint.
 * setObj, also reached through setVariable with BR.obj, stores the model, sets dirty bit 0x1 under
 * the lock and requests a rebind; invalidateAll sets 0x2 instead. executeBindings copies and
 * clears the bits, reads the model's properties and applies all of its view updates together,
 * because both bits fall inside mask 0x3. The constructor maps the layout into a 13-slot array,
 * clears the tags and invalidates, so the first pass writes every binding.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemMealboxlRecipeListBindingImpl extends ItemMealboxlRecipeListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with an id but no binding expression go to slots 10, 11 and 12; slots 0 to 9 come
        // from the views found through their binding tags.
        sViewsWithIds.put(R.id.conTitleSubtitle, 10);
        sViewsWithIds.put(R.id.containerRight, 11);
        sViewsWithIds.put(R.id.imgPhotoIcon, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.ProgressBar mboundView9;

    public ItemMealboxlRecipeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the highest index used, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemMealboxlRecipeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because obj is not observed for field changes, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.btnDeleteSuggestion.setTag(null);
        this.cardView.setTag(null);
        this.cardViewSearch.setTag(null);
        this.icRecipeDish.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind on that view can return
        // this instance.
        setRootTag(root);
        // Replaces the all-ones starting value with 0x2. After construction, mDirtyFlags only ever
        // holds bits 0x1 and 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.obj is accepted; any other id returns false without changing any state.
        if (com.draladex.BR.obj == variableId) {
            setObj((com.draladex.app.mealplanner.mealbox.MealBoxListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable com.draladex.app.mealplanner.mealbox.MealBoxListViewModel Obj) {
        this.mObj = Obj;
        // Only the flag update is locked, because executeBindings reads and clears mDirtyFlags
        // under the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.obj);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setObj call during this pass sets 0x1 again and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works from one model even if setObj runs meanwhile.
        com.draladex.app.mealplanner.mealbox.MealBoxListViewModel obj = mObj;
        boolean objSearch = false;
        com.dranero.fiz.api.mealplanner.RecipeInputBean objItem1 = null;
        boolean objShowImage = false;
        boolean objItemIsRecipe = false;
        boolean objLoading = false;
        boolean objLoading1 = false;
        android.text.SpannableStringBuilder objTitle1 = null;
        android.text.SpannableStringBuilder objDescription1 = null;
        boolean objMealbox = false;
        boolean objMealbox1 = false;
        java.lang.Object objImage = null;
        android.graphics.drawable.Drawable recipeDishDrawable = null;
        int recipeDishColor = 0;
        int searchCardColor = 0;
        boolean objDescriptionNotEmpty = false;
        boolean objImageNotNull = false;
        boolean cardViewVisible = false;
        boolean subtitleVisible = false;

        // Every pass enters this block, since mDirtyFlags only carries 0x1 or 0x2. With a null obj
        // all reads are skipped and the locals keep false or null. objLoading and objMealbox then
        // become true, so btnDeleteSuggestion, icRecipeDish and mboundView8 get true,
        // cardViewSearch gets common_primary, and the dish drawable and color are chosen.
        if ((dirtyFlags & 0x3L) != 0) {



                if (obj != null) {
                    // read obj.showImage
                    objShowImage = obj.getShowImage();
                    // read obj.loading
                    objLoading1 = obj.isLoading();
                    // read obj.title
                    objTitle1 = obj.getTitle();
                    // read obj.search
                    objSearch = obj.isSearch();
                    // read obj.item
                    objItem1 = obj.getItem();
                    // read obj.mealbox
                    objMealbox1 = obj.isMealbox();
                    // read obj.description
                    objDescription1 = obj.getDescription();
                }
                // These local bits steer the later blocks: 0x8 (showImage) lets the image be read
                // and 0x20 (mealbox) lets the description length be checked, while 0x4 and 0x10
                // mark the opposite cases.
                if((dirtyFlags & 0x3L) != 0) {
                    if(objShowImage) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(objLoading1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(objMealbox1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read !obj.loading
                objLoading = !objLoading1;
                // read obj.loading ? @color/common_white : @color/common_primary
                searchCardColor = objLoading1 ? getColorFromResource(cardViewSearch, R.color.common_white) : getColorFromResource(cardViewSearch, R.color.common_primary);
                // read !obj.mealbox
                objMealbox = !objMealbox1;
                // read androidx.databinding.ViewDataBinding.safeUnbox(obj.item.isRecipe)
                objItemIsRecipe = androidx.databinding.ViewDataBinding.safeUnbox(objItem1 != null ? objItem1.getIsRecipe() : null);
                // objItemIsRecipe is false when item is null or its isRecipe is null, because
                // safeUnbox maps null to false; false picks ic_dish and dish_icon_color.
                if((dirtyFlags & 0x3L) != 0) {
                    if(objItemIsRecipe) {
                            dirtyFlags |= 0x880L;
                    }
                    else {
                            dirtyFlags |= 0x440L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(obj.item.isRecipe) ? @color/recipe_icon_color : @color/dish_icon_color
                recipeDishColor = objItemIsRecipe ? getColorFromResource(icRecipeDish, R.color.recipe_icon_color) : getColorFromResource(icRecipeDish, R.color.dish_icon_color);
                // read androidx.databinding.ViewDataBinding.safeUnbox(obj.item.isRecipe) ? @drawable/ic_dish_recipe : @drawable/ic_dish
                recipeDishDrawable = objItemIsRecipe ? androidx.appcompat.content.res.AppCompatResources.getDrawable(icRecipeDish.getContext(), R.drawable.ic_dish_recipe) : androidx.appcompat.content.res.AppCompatResources.getDrawable(icRecipeDish.getContext(), R.drawable.ic_dish);
        }
        // Runs only when mealbox was true in this pass. For example, with mealbox true and the
        // description "abc", length 3 makes objDescriptionNotEmpty true, while a null description
        // counts as length 0.
        if ((dirtyFlags & 0x20L) != 0) {
            // read obj.description.length() > 0
            objDescriptionNotEmpty = (objDescription1 != null ? objDescription1.length() : 0) > 0;
        }
        // obj.image is read only when showImage is true. With showImage false the image getter is
        // never called, objImageNotNull stays false and cardViewVisible is false.
        if ((dirtyFlags & 0x8L) != 0) {



                if (obj != null) {
                    // read obj.image
                    objImage = obj.getImage();
                }
            // read obj.image != null
            objImageNotNull = objImage != null;
        }
        // subtitle is shown only when mealbox is true and the description is non-empty; cardView
        // is shown only when showImage is true and image is non-null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read obj.mealbox ? obj.description.length() > 0 : false
                subtitleVisible = objMealbox1 ? objDescriptionNotEmpty : false;
                // read obj.showImage ? obj.image != null : false
                cardViewVisible = objShowImage ? objImageNotNull : false;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // btnDeleteSuggestion and icRecipeDish receive the negation of mealbox, while subtitle
            // can only become visible when mealbox is true.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.btnDeleteSuggestion, objMealbox);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.cardView, cardViewVisible);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.cardViewSearch, objSearch);
            // The search card turns common_white while loading and common_primary otherwise.
            // mboundView8 and mboundView9 receive opposite values, so only one of them is passed
            // true.
            this.cardViewSearch.setCardBackgroundColor(searchCardColor);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.icRecipeDish, objMealbox);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icRecipeDish, recipeDishDrawable);
            // The int color is wrapped in a ColorStateList before it is handed to
            // DatabindingAdapter.setTint.
            com.draladex.databinding.DatabindingAdapter.setTint(this.icRecipeDish, androidx.databinding.adapters.Converters.convertColorToColorStateList(recipeDishColor));
            // The description text goes into mboundView4 on every pass, even when subtitle is
            // given false.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, objDescription1);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView8, objLoading);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView9, objLoading1);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.subtitle, subtitleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, objTitle1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: obj
        0x2L: invalidate all
        0x4L: !obj.showImage
        0x8L: obj.showImage
        0x10L: !obj.mealbox
        0x20L: obj.mealbox
        0x100L: !obj.loading
        0x200L: obj.loading
        0x440L: !obj.item.isRecipe
        0x880L: obj.item.isRecipe
    */
}
