/*
 * Fills the edit-recipe layout from six variables by turning them into texts, a toolbar title and
 * visibility flags. Five setters OR their own bit into mDirtyFlags and request a rebind: isCreate
 * 0x1, prepTime 0x2, recipe 0x4, cookTime 0x10 and mediasize 0x20, while invalidateAll uses 0x40
 * to mean everything. executeBindings takes and clears those bits under the lock, then runs only
 * the blocks whose mask matches. Higher bits set during a pass record which branch a test took,
 * and the media block reads two of them back. The shared state is mDirtyFlags, guarded by
 * synchronized(this), plus the stored variable fields.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.mealplanner.RecipeBean;

public class ActivityEditRecipeBindingImpl extends ActivityEditRecipeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 20 to 30 are found by resource id. Slots 0 to 19 have no entry here and are found
        // through the layout's binding tags, which the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conAppBar, 20);
        sViewsWithIds.put(R.id.nestedScrollview, 21);
        sViewsWithIds.put(R.id.btnAddPhoto, 22);
        sViewsWithIds.put(R.id.btnCategList, 23);
        sViewsWithIds.put(R.id.btnAddIngredient, 24);
        sViewsWithIds.put(R.id.recyclerIngredients, 25);
        sViewsWithIds.put(R.id.buttonIngredientList, 26);
        sViewsWithIds.put(R.id.btnAddInstructions, 27);
        sViewsWithIds.put(R.id.btnPreptime, 28);
        sViewsWithIds.put(R.id.btnCooktime, 29);
        sViewsWithIds.put(R.id.btnServings, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN is a view that only this class updates, and N is its slot in the bindings
     * array.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityEditRecipeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size: the root at 0, the tagged views at 1 to 19, and the id-only views
        // at 20 to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityEditRecipeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // btnAddIngredient is passed first but sits in slot 24.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.google.android.material.appbar.AppBarLayout) bindings[20]
            , (com.draladex.widget.FlowLayout) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.widget.EditText) bindings[5]
            );
        // Clears the lookup tag on each tagged view this binding keeps, whether the parent holds
        // it or this class does.
        this.conCategList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.recyclerMedias.setTag(null);
        this.toolbar.setTag(null);
        this.txtDescription.setTag(null);
        // setRootTag stores this binding on the root. invalidateAll then marks everything dirty so
        // the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is fine here because every block in executeBindings
                // tests a mask that includes 0x40. For example, 0x41 lets the toolbar title run on
                // a full refresh.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x40. This binding has no included layouts whose
            // pending state would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a BR id to the matching typed setter, and returns false for an unknown id without
        // touching anything. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.isCreate == variableId) {
            setIsCreate((Boolean) variable);
        }
        else if (com.draladex.BR.prepTime == variableId) {
            setPrepTime((String) variable);
        }
        else if (com.draladex.BR.recipe == variableId) {
            setRecipe((RecipeBean) variable);
        }
        else if (com.draladex.BR.url == variableId) {
            setUrl((String) variable);
        }
        else if (com.draladex.BR.cookTime == variableId) {
            setCookTime((String) variable);
        }
        else if (com.draladex.BR.mediasize == variableId) {
            setMediasize((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsCreate(@Nullable Boolean IsCreate) {
        // The field is written before the bit is set under the lock. A pass that sees the bit
        // after acquiring the same lock therefore reads this value or a newer one.
        this.mIsCreate = IsCreate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the value changed.
        // requestRebind schedules executeBindings rather than running it immediately.
        notifyPropertyChanged(com.draladex.BR.isCreate);
        super.requestRebind();
    }
    @Override
    public void setPrepTime(@Nullable String PrepTime) {
        this.mPrepTime = PrepTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.prepTime);
        super.requestRebind();
    }
    @Override
    public void setRecipe(@Nullable RecipeBean Recipe) {
        this.mRecipe = Recipe;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.recipe);
        super.requestRebind();
    }
    @Override
    public void setUrl(@Nullable String Url) {
        // Only stores the value: it sets no dirty bit, sends no notification and requests no
        // rebind. executeBindings never reads mUrl.
        this.mUrl = Url;
    }
    @Override
    public void setCookTime(@Nullable String CookTime) {
        this.mCookTime = CookTime;
        synchronized(this) {
            // Bit 0x10 drives the cook-time block; no setter sets 0x8.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.cookTime);
        super.requestRebind();
    }
    @Override
    public void setMediasize(@Nullable Integer Mediasize) {
        this.mMediasize = Mediasize;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.mediasize);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared inside the lock, and all work happens outside it. A setter
        // called during the pass therefore sets fresh bits and requests another rebind instead of
        // having its change lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read into a local once, so the rest of the pass does not re-read the
        // fields.
        java.lang.Boolean isCreate = mIsCreate;
        java.lang.String prepTime = mPrepTime;
        com.dranero.fiz.api.mealplanner.RecipeBean recipe = mRecipe;
        java.lang.String cookTime = mCookTime;
        java.lang.Integer mediasize = mMediasize;
        // These defaults stand only until their block runs. The view updates below use the same
        // masks, so no default is ever written to a view.
        java.lang.String toolbarTitle = null;
        boolean prepTimeEmpty = false;
        boolean prepTimeNotEmpty = false;
        java.lang.String recipeName = null;
        java.util.List<com.dranero.fiz.api.mealplanner.RecipeIngredientBean> recipeIngredients = null;
        java.lang.Integer recipeServes = null;
        java.lang.String instructions = null;
        java.lang.String recipeDescription = null;
        java.util.List<com.dranero.fiz.api.common.MetaId> recipeCategories = null;
        java.lang.String ingredientsCountText = null;
        java.lang.String servesText = null;
        boolean ingredientsEmpty = false;
        boolean ingredientsNotEmpty = false;
        boolean servesZero = false;
        boolean servesNonZero = false;
        boolean instructionsEmpty = false;
        boolean instructionsNotEmpty = false;
        boolean categoriesEmpty = false;
        boolean categoriesNotEmpty = false;
        boolean cookTimeEmpty = false;
        boolean cookTimeNotEmpty = false;
        boolean mediasizeNull = false;
        boolean mediasizeNotNull = false;
        boolean mediasizeNonZero = false;
        boolean mediasizeZero = false;
        boolean showMediaPlaceholder = false;
        boolean showMedias = false;

        // safeUnbox reads a null isCreate as false, so null gets the edit-recipe title rather than
        // the new-recipe one.
        if ((dirtyFlags & 0x41L) != 0) {
            // read safeUnbox(isCreate)
            boolean isCreateUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isCreate);
            if((dirtyFlags & 0x41L) != 0) {
                if(isCreateUnboxed) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }

            // read safeUnbox(isCreate) ? @string/recipe_new_recipe : @string/recipe_edit_recipe
            toolbarTitle = isCreateUnboxed ? toolbar.getResources().getString(R.string.recipe_new_recipe) : toolbar.getResources().getString(R.string.recipe_edit_recipe);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // read prepTime != null ? prepTime.length() : 0
            int prepTimeLength = (prepTime != null) ? prepTime.length() : 0;
            prepTimeNotEmpty = prepTimeLength != 0;
            prepTimeEmpty = prepTimeLength == 0;
            if((dirtyFlags & 0x42L) != 0) {
                if(prepTimeNotEmpty) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(prepTimeEmpty) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // With a null recipe every local stays null and each count below falls to 0, so every
        // section gets its empty-state flags.
        if ((dirtyFlags & 0x44L) != 0) {
            if (recipe != null) {
                recipeName = recipe.getName();
                recipeIngredients = recipe.getIngredientsList();
                recipeServes = recipe.getServes();
                instructions = recipe.getInstructions();
                recipeDescription = recipe.getDescription();
                recipeCategories = recipe.getRecipeCategoryIdList();
            }

            // Example: two ingredients give ingredientsSize 2 and ingredientsCountText "2", and
            // ingredientsNotEmpty becomes true for the count view and its container.
            int ingredientsSize = (recipeIngredients != null) ? recipeIngredients.size() : 0;
            int servesUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(recipeServes);
            // Concatenation turns a null serves into the text "null". Its view is flagged by
            // servesNonZero, though, which is false here because safeUnbox reads null as 0.
            servesText = "" + recipeServes;
            int instructionsLength = (instructions != null) ? instructions.length() : 0;
            int categoriesSize = (recipeCategories != null) ? recipeCategories.size() : 0;
            ingredientsCountText = "" + ingredientsSize;
            ingredientsEmpty = ingredientsSize == 0;
            servesNonZero = servesUnboxed != 0;
            servesZero = servesUnboxed == 0;
            instructionsNotEmpty = instructionsLength != 0;
            instructionsEmpty = instructionsLength == 0;
            categoriesNotEmpty = categoriesSize != 0;
            categoriesEmpty = categoriesSize == 0;
            if((dirtyFlags & 0x44L) != 0) {
                if(ingredientsEmpty) {
                    dirtyFlags |= 0x4100L;
                }
                else {
                    dirtyFlags |= 0x2080L;
                }
            }
            if((dirtyFlags & 0x44L) != 0) {
                if(servesNonZero) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // Derived from ingredientsEmpty rather than recomputed, so the two are always
            // opposite.
            ingredientsNotEmpty = !ingredientsEmpty;
            if((dirtyFlags & 0x44L) != 0) {
                if(servesZero) {
                    dirtyFlags |= 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        }
        // Example: a cookTime of "45" has length 2, so cookTimeNotEmpty is true and its text view
        // receives "45". A null cookTime counts as empty.
        if ((dirtyFlags & 0x50L) != 0) {
            // read cookTime != null ? cookTime.length() : 0
            int cookTimeLength = (cookTime != null) ? cookTime.length() : 0;
            cookTimeEmpty = cookTimeLength == 0;
            cookTimeNotEmpty = cookTimeLength != 0;
            if((dirtyFlags & 0x50L) != 0) {
                if(cookTimeEmpty) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(cookTimeNotEmpty) {
                    dirtyFlags |= 0x400000L;
                }
                else {
                    dirtyFlags |= 0x200000L;
                }
            }
        }
        // Null and non-null are kept apart because mediasize may be unboxed only when present. The
        // branch bits set here gate that unboxing.
        if ((dirtyFlags & 0x60L) != 0) {
            mediasizeNull = mediasize == null;
            mediasizeNotNull = mediasize != null;
            if((dirtyFlags & 0x60L) != 0) {
                if(mediasizeNull) {
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(mediasizeNotNull) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        // the media count is only unboxed when it is not null
        if ((dirtyFlags & 0x3000000L) != 0) {
            // The non-null branches set both 0x2000000 and 0x1000000, so this runs only for a
            // non-null count. For example, 3 gives mediasizeNonZero true and mediasizeZero false.
            int mediasizeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(mediasize);
            // The && on each gate bit keeps a result false unless its branch bit was set in this
            // pass.
            mediasizeNonZero = ((dirtyFlags & 0x1000000L) != 0) && mediasizeUnboxed != 0;
            mediasizeZero = ((dirtyFlags & 0x2000000L) != 0) && mediasizeUnboxed == 0;
        }
        // Trace: null gives placeholder true and list false, 0 gives placeholder true and list
        // false, and 3 gives placeholder false and list true. Exactly one of the two views is
        // flagged visible.
        if ((dirtyFlags & 0x60L) != 0) {
            // placeholder when there are no medias, list otherwise
            showMediaPlaceholder = mediasizeNull ? true : mediasizeZero;
            showMedias = mediasizeNotNull ? mediasizeNonZero : false;
        }

        // Views are updated only after every value is computed, grouped by the same masks. A
        // recipe change alone (0x4) touches just this group and leaves the toolbar, time and media
        // views as they were.
        if ((dirtyFlags & 0x44L) != 0) {
            // Empty-state views receive the ...Empty flag and content views the ...NotEmpty flag,
            // so each pair switches together. For example, categoriesEmpty drives two placeholders
            // while conCategList gets the opposite flag.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.conCategList, categoriesNotEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView10, ingredientsNotEmpty);
            // The same view both shows the ingredient count and is hidden when there are no
            // ingredients.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, ingredientsCountText);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView11, ingredientsNotEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView12, instructionsEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView13, instructionsNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, instructions);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView18, servesZero);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView19, servesNonZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, servesText);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView6, categoriesEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView8, categoriesEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView9, ingredientsEmpty);
            // name and txtDescription are EditText fields. Each run of this group writes the
            // recipe's values into them, replacing any different text typed since.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, recipeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescription, recipeDescription);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Same pairing as the recipe group: an empty prepTime flags mboundView14 and a filled
            // one flags mboundView15, which also shows the raw text.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView14, prepTimeEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView15, prepTimeNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, prepTime);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // toolbarTitle is assigned under this same mask, so the toolbar never receives its
            // null default.
            this.toolbar.setTitle(toolbarTitle);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Same empty and filled pairing as prepTime, with the raw cookTime string shown as is.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView16, cookTimeEmpty);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView17, cookTimeNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, cookTime);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, showMediaPlaceholder);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.recyclerMedias, showMedias);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is no change
        // to handle.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
