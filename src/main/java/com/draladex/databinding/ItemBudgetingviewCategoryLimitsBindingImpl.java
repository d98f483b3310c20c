/*
 * Fills the category-limits item from a CategoryLimitsViewModel. setCateg stores the model and
 * sets a dirty bit. A later executeBindings pass reads the model's name, emoji, limit, expense,
 * percent and per-day amount, and pushes them into the text views, visibility flags and circular
 * progress indicator. Bit 0x1 marks a changed model, and bit 0x2 marks a full refresh from
 * invalidateAll, which the constructor calls once. mDirtyFlags is shared by the setter and the
 * binding pass and is only read or written under the instance lock.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.CategoryLimitsViewModel;

public class ItemBudgetingviewCategoryLimitsBindingImpl extends ItemBudgetingviewCategoryLimitsBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no expressions. Slot 8 lets mapBindings hand the limits
        // layout to the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.limits, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final EmojiTextView mboundView2;

    public ItemBudgetingviewCategoryLimitsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 through 8: the root at 0, the expression-bound views at 1 to
        // 7, and the limits layout at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemBudgetingviewCategoryLimitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[1]
            , (com.draladex.widget.TextView) bindings[6]
            , (com.draladex.widget.TextView) bindings[7]
            , (com.draladex.widget.TextView) bindings[5]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[3]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, which
        // leaves the tag free for other code.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBudget.setTag(null);
        this.txtLeft.setTag(null);
        this.txtLimit.setTag(null);
        this.txtLimitCategExceeded.setTag(null);
        this.txtPerday.setTag(null);
        this.txtSafeToSpend.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first pass sees all views. It replaces the
        // all-ones initial value of mDirtyFlags with just the full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Bit 0x2 alone makes the pass re-read the model,
                // since the model blocks test mask 0x3, and it also triggers the haptic setup.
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
        // Only the categ variable id is accepted. Any other id returns false, telling the caller
        // the variable does not belong to this layout.
        if (com.draladex.BR.categ == variableId) {
            setCateg((com.draladex.app.budget.viewmodels.CategoryLimitsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCateg(@Nullable CategoryLimitsViewModel Categ) {
        this.mCateg = Categ;
        synchronized(this) {
            // The OR keeps any bits already pending, such as 0x2 from invalidateAll before the
            // first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.categ);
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
            // Snapshots and clears the flags under the lock, so a setter that runs during the pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categName = null;
        boolean categOverflow = false;
        boolean categLimitSet = false;
        double categLimit = 0.0;
        boolean javaLangDoubleCategPerDayJavaLangObjectNull = false;
        java.lang.String categEmoji = null;
        double categExpense = 0.0;
        int categProgress = 0;
        java.lang.Double categPerDay = null;
        int progressBackgroundColor = 0;
        int progressTrackColor = 0;
        boolean perDayVisible = false;

        com.draladex.app.budget.viewmodels.CategoryLimitsViewModel categ = mCateg;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the numbers stay 0.0, so limit >= expense holds. The item then
                // shows the within-limit state with progress 0 and null texts.
                if (categ != null) {
                    // read Categ.name
                    categName = categ.getName();
                    // read Categ.limit
                    categLimit = categ.getLimit();
                    // read Categ.expense
                    categExpense = categ.getExpense();
                    // read Categ.emoji
                    categEmoji = categ.getEmoji();
                    // read Categ.percent
                    categProgress = categ.getPercent();
                }


                // read Categ.limit < Categ.expense
                categOverflow = (categLimit) < (categExpense);
                // read Categ.limit >= Categ.expense
                categLimitSet = (categLimit) >= (categExpense);
            // Example: limit 100 and expense 120 give categOverflow true and categLimitSet false,
            // so 0x54 is added, bit 0x20 stays clear and perDay is never read. With limit 100 and
            // expense 100, categLimitSet is true and 0xa8 adds 0x20.
            if((dirtyFlags & 0x3L) != 0) {
                if(categLimitSet) {
                        dirtyFlags |= 0xa8L;
                }
                else {
                        dirtyFlags |= 0x54L;
                }
            }


                // read Categ.limit >= Categ.expense ? @color/budget_limit_progress_background : @color/budget_limit_progress_background_exceeded
                progressBackgroundColor = ((categLimitSet) ? (getColorFromResource(progressBudget, R.color.budget_limit_progress_background)) : (getColorFromResource(progressBudget, R.color.budget_limit_progress_background_exceeded)));
                // read Categ.limit >= Categ.expense ? @color/common_primary : @color/budget_limit_progress_track_exceeded
                progressTrackColor = ((categLimitSet) ? (getColorFromResource(progressBudget, R.color.common_primary)) : (getColorFromResource(progressBudget, R.color.budget_limit_progress_track_exceeded)));
        }

        if (((dirtyFlags & 0x20L) != 0)) {



                // This block is reached only when categLimitSet added 0x20, so a null model or a
                // null perDay leaves the visibility input false.
                if (categ != null) {
                    // read Categ.perDay
                    categPerDay = categ.getPerDay();
                }
                // read Categ.perDay != null
                javaLangDoubleCategPerDayJavaLangObjectNull = (categPerDay) != (null);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // the per-day amount only shows while the limit is not exceeded
            perDayVisible = categLimitSet ? javaLangDoubleCategPerDayJavaLangObjectNull : false;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Keyed on 0x2 alone, so the haptic click is set up on full refreshes and not on each
            // setCateg.
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.mboundView0, true);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categEmoji);
            this.progressBudget.setProgress(categProgress);
            DatabindingAdapter.setIndicator(this.progressBudget, progressTrackColor);
            // txtLeft and txtLimit follow categLimitSet while txtLimitCategExceeded follows
            // categOverflow. The within-limit pair and the exceeded label are therefore shown
            // alternately.
            DatabindingAdapter.setVisible(this.txtLeft, categLimitSet);
            DatabindingAdapter.setVisible(this.txtLimit, categLimitSet);
            DatabindingAdapter.setVisible(this.txtLimitCategExceeded, categOverflow);
            DatabindingAdapter.setVisible(this.txtPerday, perDayVisible);
            // The category name goes into txtSafeToSpend, and the emoji goes into the unnamed
            // EmojiTextView at slot 2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtSafeToSpend, categName);
            // setBackgroundTintList exists on View only from API 21. Older builds skip the derived
            // background color.
            if (getBuildSdkInt() >= 21) {
                this.progressBudget.setBackgroundTintList(Converters.convertColorToColorStateList(progressBackgroundColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
