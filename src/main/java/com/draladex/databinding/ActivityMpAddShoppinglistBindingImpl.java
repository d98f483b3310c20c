/*
 * Keeps the date section, its labels and the category button in step with the isRecipe, dateStart
 * and dateEnd values, using a bit mask of pending changes. Each setter stores its value, sets its
 * own bit and asks for a rebind. invalidateAll sets a separate bit that stands for a full refresh.
 * executeBindings later takes and clears the mask under the lock, then pushes only the affected
 * values into the views. The constructor maps the views before its first invalidateAll, so the
 * first pass fills every view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class ActivityMpAddShoppinglistBindingImpl extends ActivityMpAddShoppinglistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 5 are absent because
        // they hold the views that carry binding expressions rather than views found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conAppBar, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.conCount, 8);
        sViewsWithIds.put(R.id.txtCount, 9);
        sViewsWithIds.put(R.id.iconList, 10);
        sViewsWithIds.put(R.id.txtListName, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.dateStartLayout, 13);
        sViewsWithIds.put(R.id.iconStart, 14);
        sViewsWithIds.put(R.id.dateEndLayout, 15);
        sViewsWithIds.put(R.id.iconEnd, 16);
        sViewsWithIds.put(R.id.emptyScreen, 17);
        sViewsWithIds.put(R.id.recycler, 18);
        sViewsWithIds.put(R.id.fabAddToShopping, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    @NonNull
    private final TextView mboundView2;

    @NonNull
    private final TextView mboundView4;

    @NonNull
    private final TextView mboundView5;

    /**
     * Bits 0x1, 0x2 and 0x4 mark changes to dateEnd, dateStart and isRecipe, and 0x8 marks a full
     * refresh. The initial value has every bit set, so work is pending from construction on.
     */
    private long mDirtyFlags = -1L;

    public ActivityMpAddShoppinglistBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 21 is the size of the bindings array, one slot for each index 0 to 20 read in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMpAddShoppinglistBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags on the views that carry expressions, now that mapBindings has located
        // them.
        this.btnCategory.setTag(null);
        this.conDates.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view, so a later bind or getBinding on that view returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing it. 0x8 alone is enough because each check
                // in executeBindings includes that bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not use. A value of the wrong type for a known id
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.dateEnd == variableId) {
            setDateEnd((String) variable);
        }
        else if (com.draladex.BR.dateStart == variableId) {
            setDateStart((String) variable);
        }
        else if (com.draladex.BR.isRecipe == variableId) {
            setIsRecipe((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDateEnd(@Nullable String DateEnd) {
        this.mDateEnd = DateEnd;
        // The lock guards only the mask. notifyPropertyChanged informs observers of this binding,
        // and requestRebind schedules executeBindings instead of updating the view now.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.dateEnd);
        super.requestRebind();
    }

    public void setDateStart(@Nullable String DateStart) {
        this.mDateStart = DateStart;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.dateStart);
        super.requestRebind();
    }

    public void setIsRecipe(@Nullable Boolean IsRecipe) {
        this.mIsRecipe = IsRecipe;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.isRecipe);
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
            // Taking and clearing the mask in one locked step means that a setter running during
            // this pass sets a fresh bit, which the next pass picks up instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateEnd = mDateEnd;
        java.lang.String dateStart = mDateStart;
        java.lang.Boolean isRecipe = mIsRecipe;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsRecipe = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsRecipe1 = false;

        // 0xc covers an isRecipe change or a full refresh. safeUnbox turns a null isRecipe into
        // false, so null shows the date views. For example, isRecipe true yields visibility false
        // and hides them.
        if ((dirtyFlags & 0xcL) != 0) {
            // date views are shown only when this is not a recipe
            androidxDatabindingViewDataBindingSafeUnboxIsRecipe1 = ViewDataBinding.safeUnbox(isRecipe);
            androidxDatabindingViewDataBindingSafeUnboxIsRecipe = ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxIsRecipe1);
        }
        // Runs only on a full refresh, because this call depends on none of the three variables.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewKt.setHaptickClick(this.btnCategory, true);
        }

        if ((dirtyFlags & 0xcL) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.conDates, androidxDatabindingViewDataBindingSafeUnboxIsRecipe);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxIsRecipe);
        }
        // 0xa is the dateStart bit 0x2 plus the full-refresh bit 0x8, so a change to dateEnd alone
        // leaves this label untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dateStart);
        }
        // 0x9 is the dateEnd bit 0x1 plus 0x8. A null dateEnd is passed to setText unchanged.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dateEnd);
        }
    }
}
