/*
 * Binds the add-dish search screen's views to three variables: a loading flag, a dish name and a
 * recipe URL. Each setter stores its value, sets one bit in mDirtyFlags, notifies listeners and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose bit, or the invalidate-all bit 0x8, is set. The constructor ends with
 * invalidateAll so that the first pass writes every view, and the loading flag gives an image and
 * a progress bar opposite values.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityAddDishSearchBindingImpl extends ActivityAddDishSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id rather than by tag; each number is that view's slot in the bindings
        // array, so slots 9 to 17 here must line up with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 9);
        sViewsWithIds.put(R.id.btnEnter, 10);
        sViewsWithIds.put(R.id.layoutBtns, 11);
        sViewsWithIds.put(R.id.btnClear, 12);
        sViewsWithIds.put(R.id.recycler, 13);
        sViewsWithIds.put(R.id.imgContainer1, 14);
        sViewsWithIds.put(R.id.imgContainer2, 15);
        sViewsWithIds.put(R.id.imgContainer3, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ProgressBar mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ActivityAddDishSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and fills an 18-slot array, using sViewsWithIds for
        // slots 9 to 17 and the views' binding tags for the other slots; sIncludes is null, so no
        // included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAddDishSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reporting a change; the remaining arguments pass slots 1, 3, 5 and 9 to 17 in the base
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            );
        // Views located through binding tags have those tags cleared once mapping is done.
        this.btnCreateDish.setTag(null);
        this.btnCreateRecipe.setTag(null);
        this.btnImportRecipe.setTag(null);
        // Slots 0, 2, 4, 6, 7 and 8 are held only in this class, and all of them except slot 0 are
        // written by executeBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8 and schedules the first
        // pass, which then runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is part of every mask in executeBindings (0x9, 0xa,
                // 0xc), so this bit alone refreshes all views, and any variable bits it overwrites
                // are not needed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate bit, counts as pending; the lock pairs with
            // the setters and with executeBindings, which also change mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was ignored; a value of the wrong type fails at its cast with ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.isLoadingPutByUrl == variableId) {
            setIsLoadingPutByUrl((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.dishName == variableId) {
            setDishName((java.lang.String) variable);
        }
        else if (com.draladex.BR.recipeUrl == variableId) {
            setRecipeUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoadingPutByUrl(@Nullable java.lang.Boolean IsLoadingPutByUrl) {
        // The value is stored before bit 0x1 is raised; null is accepted, and executeBindings
        // turns it into false through safeUnbox.
        this.mIsLoadingPutByUrl = IsLoadingPutByUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for this property are told first; requestRebind then schedules executeBindings
        // instead of running it here, so several setters called in a row share one pass.
        notifyPropertyChanged(com.draladex.BR.isLoadingPutByUrl);
        super.requestRebind();
    }
    @Override
    public void setDishName(@Nullable java.lang.String DishName) {
        // Raises bit 0x2, which executeBindings tests with mask 0xa; for a lone setDishName, 0x2 &
        // 0xa = 0x2 runs the dish block, while 0x2 & 0x9 = 0 and 0x2 & 0xc = 0 skip the other two
        // blocks.
        this.mDishName = DishName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.dishName);
        super.requestRebind();
    }
    @Override
    public void setRecipeUrl(@Nullable java.lang.String RecipeUrl) {
        // Raises bit 0x4, caught by mask 0xc; a null URL makes recipeUrlNonNull false for the
        // import button.
        this.mRecipeUrl = RecipeUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.recipeUrl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, because the local field count passed up is 0, so
        // there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step; a setter that runs after this raises its
        // bit again and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoadingPutByUrl = mIsLoadingPutByUrl;
        java.lang.String dishName = mDishName;
        java.lang.String recipeUrl = mRecipeUrl;

        // These defaults matter only when their block is skipped, and a skipped value is never
        // read, because each block that writes a value and the block that reads it use the same
        // mask.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrlBoolean = false;
        boolean dishNameNonNull = false;
        boolean recipeUrlNonNull = false;

        // Mask 0x9 is the loading bit plus the invalidate bit; safeUnbox maps a null Boolean to
        // false, so null gives the same results as false: true for the image and false for the
        // progress bar.
        if ((dirtyFlags & 0x9L) != 0) {



                    // read androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl
                    androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingPutByUrl);
                    // read !(androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl)
                    androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrlBoolean = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl);
        }
        // Mask 0xa covers the dish-name bit and the invalidate bit; only nullness is tested, so an
        // empty name still counts as present.
        if ((dirtyFlags & 0xaL) != 0) {



                // read dishName != null
                dishNameNonNull = (dishName) != (null);
        }
        // Mask 0xc pairs the URL bit with the invalidate bit; as with the name, an empty string
        // counts as non-null.
        if ((dirtyFlags & 0xcL) != 0) {



                // read recipeUrl != null
                recipeUrlNonNull = (recipeUrl) != (null);
        }
        // Both create buttons share the one nullness result, and the same name text goes to two
        // text views.
        if ((dirtyFlags & 0xaL) != 0) {

            DatabindingAdapter.setVisible(this.btnCreateDish, dishNameNonNull);
            DatabindingAdapter.setVisible(this.btnCreateRecipe, dishNameNonNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dishName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dishName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Only the import button and slot 8's text depend on the URL.
            DatabindingAdapter.setVisible(this.btnImportRecipe, recipeUrlNonNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, recipeUrl);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The image gets the negated loading value and the progress bar the plain value, so
            // the two are always passed opposite flags.
            DatabindingAdapter.setVisible(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrlBoolean);
            DatabindingAdapter.setVisible(this.mboundView7, androidxDatabindingViewDataBindingSafeUnboxIsLoadingPutByUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoadingPutByUrl
        flag 1 (0x2L): dishName
        flag 2 (0x4L): recipeUrl
        flag 3 (0x8L): null
    flag mapping end*/
}
