/*
 * Binds a budget category's details screen. Callers supply values through setVariable or the typed
 * setters. Most setters store the value, OR one bit into mDirtyFlags under the instance lock and
 * schedule a rebind. executeBindings then snapshots and clears those bits, derives display values
 * only for the groups whose bits are set, and pushes them into views that mapBindings located once
 * in the constructor. Bits above 0x200 are set only inside executeBindings, to remember which
 * branch a condition took so later steps in the same pass can test it by bit.
 */
package com.draladex.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.BudgetCategoryListModelView;
import com.draladex.view.extensions.ViewKt;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;

public class FragmentTransactionCategoryDetailsBindingImpl extends FragmentTransactionCategoryDetailsBinding {

    /**
     * No nested layouts are bound, so mapBindings gets nothing to include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have an id but no binding expression to their slot in the
        // bindings array. They take slots 17 to 29, after the 0 to 16 slots of views with
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_image, 17);
        sViewsWithIds.put(R.id.headerLimits, 18);
        sViewsWithIds.put(R.id.backgroundDelete, 19);
        sViewsWithIds.put(R.id.viewToMove, 20);
        sViewsWithIds.put(R.id.emptyLimitTitle, 21);
        sViewsWithIds.put(R.id.emptyLimitDescription, 22);
        sViewsWithIds.put(R.id.emptyImage, 23);
        sViewsWithIds.put(R.id.expense_indicator, 24);
        sViewsWithIds.put(R.id.txtCategBudget, 25);
        sViewsWithIds.put(R.id.txtBudgetEmoji, 26);
        sViewsWithIds.put(R.id.txtBalance, 27);
        sViewsWithIds.put(R.id.header, 28);
        sViewsWithIds.put(R.id.btnAdd, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout rootMotionView;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView11;
    @NonNull
    private final com.draladex.widget.TextView mboundView14;
    @NonNull
    private final com.draladex.widget.TextView mboundView15;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final com.draladex.widget.TextView mboundView7;
    @NonNull
    private final com.draladex.widget.TextView mboundView9;

    /**
     * mapBindings walks the inflated tree once and returns 30 slots, one per view listed above or
     * tagged in the layout; the private constructor then casts each slot to its view type.
     */
    public FragmentTransactionCategoryDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionCategoryDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local field count means no observable fields are tracked, which is why
        // onFieldChange has no work. The slots handed to the parent become its public view fields.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[19]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[29]
            , (android.widget.ImageView) bindings[23]
            , (com.draladex.widget.TextView) bindings[22]
            , (com.draladex.widget.TextView) bindings[21]
            , (com.draladex.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.draladex.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (com.draladex.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[25]
            , (com.draladex.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[5]
            , (com.draladex.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[20]
            );
        // Views that carry expressions but no id are kept here as private fields; clearing each
        // tag frees the tag mapBindings used to find the view.
        this.rootMotionView = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        this.rootMotionView.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.emoji2.widget.EmojiTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (com.draladex.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.draladex.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.draladex.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.draladex.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.motionLayoutEmpty.setTag(null);
        this.progressBudget.setTag(null);
        this.recyclerview.setTag(null);
        this.title.setTag(null);
        this.txtBudgetName.setTag(null);
        this.txtDaysToGo.setTag(null);
        this.txtLimitCategExceeded.setTag(null);
        this.txtPerday.setTag(null);
        // The root is linked to this binding before invalidateAll schedules the first pass. That
        // pass runs with bit 0x200 alone, which every 0x2xx input mask in executeBindings
        // contains.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, because 0x200 by itself already selects every input
                // group through the masks in executeBindings.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, since it has no included child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the generated BR id. A value of the wrong type fails its cast with
     * ClassCastException, and an unknown id returns false so the caller knows this layout does not
     * declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.budget.BudgetCategoryBean) variable);
        }
        else if (com.draladex.BR.absoluteBalance == variableId) {
            setAbsoluteBalance((java.lang.Double) variable);
        }
        else if (com.draladex.BR.budgetBean == variableId) {
            setBudgetBean((com.dranero.fiz.api.budget.BudgetBean) variable);
        }
        else if (com.draladex.BR.showEmptyLimit == variableId) {
            setShowEmptyLimit((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.percent == variableId) {
            setPercent((java.lang.Integer) variable);
        }
        else if (com.draladex.BR.daysToGo == variableId) {
            setDaysToGo((java.lang.String) variable);
        }
        else if (com.draladex.BR.categoryLimits == variableId) {
            setCategoryLimits((com.draladex.app.budget.viewmodels.BudgetCategoryListModelView) variable);
        }
        else if (com.draladex.BR.perDay == variableId) {
            setPerDay((java.lang.Double) variable);
        }
        else if (com.draladex.BR.balance == variableId) {
            setBalance((java.lang.Double) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.dranero.fiz.api.budget.BudgetCategoryBean Category) {
        // Each of these setters keeps one order: store the field, set its own bit under the lock,
        // notify observers of the property, then request a rebind. Bits from several setters
        // before the next pass are ORed and handled in a single executeBindings. Category uses
        // 0x1; the following setters use 0x2 up to 0x80 in declaration order.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    @Override
    public void setAbsoluteBalance(@Nullable java.lang.Double AbsoluteBalance) {
        this.mAbsoluteBalance = AbsoluteBalance;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.absoluteBalance);
        super.requestRebind();
    }
    @Override
    public void setBudgetBean(@Nullable com.dranero.fiz.api.budget.BudgetBean BudgetBean) {
        this.mBudgetBean = BudgetBean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetBean);
        super.requestRebind();
    }
    @Override
    public void setShowEmptyLimit(@Nullable java.lang.Boolean ShowEmptyLimit) {
        this.mShowEmptyLimit = ShowEmptyLimit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.showEmptyLimit);
        super.requestRebind();
    }
    @Override
    public void setPercent(@Nullable java.lang.Integer Percent) {
        this.mPercent = Percent;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.percent);
        super.requestRebind();
    }
    @Override
    public void setDaysToGo(@Nullable java.lang.String DaysToGo) {
        this.mDaysToGo = DaysToGo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.daysToGo);
        super.requestRebind();
    }
    @Override
    public void setCategoryLimits(@Nullable com.draladex.app.budget.viewmodels.BudgetCategoryListModelView CategoryLimits) {
        this.mCategoryLimits = CategoryLimits;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.draladex.BR.categoryLimits);
        super.requestRebind();
    }
    @Override
    public void setPerDay(@Nullable java.lang.Double PerDay) {
        this.mPerDay = PerDay;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.draladex.BR.perDay);
        super.requestRebind();
    }
    @Override
    public void setBalance(@Nullable java.lang.Double Balance) {
        this.mBalance = Balance;
    }

    /**
     * Returns false for every id because no observable fields are registered, so no field change
     * can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter called while views are being
        // updated sets its bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local so the whole pass works from one consistent set of
        // values.
        BudgetCategoryBean category = mCategory;
        java.lang.Double absoluteBalance = mAbsoluteBalance;
        BudgetBean budgetBean = mBudgetBean;
        java.lang.Boolean showEmptyLimit = mShowEmptyLimit;
        java.lang.Integer percent = mPercent;
        java.lang.String daysToGo = mDaysToGo;
        BudgetCategoryListModelView categoryLimits = mCategoryLimits;
        java.lang.Double perDay = mPerDay;

        java.lang.String categoryName = null;
        java.lang.String categoryEmoji = null;
        java.lang.String categoryNameSeparator = null;
        boolean categoryEmojiIsNull = false;
        boolean categoryEmojiNotNull = false;
        // 0x201 is the category bit or the full-invalidate bit. Example: name "Food" gives the
        // separator text "Food | ".
        if ((dirtyFlags & 0x201L) != 0) {
            if (category != null) {
                categoryName = category.getName();
                categoryEmoji = category.getEmoji();
            }
            categoryNameSeparator = categoryName + " | ";
            categoryEmojiIsNull = categoryEmoji == null;
            categoryEmojiNotNull = categoryEmoji != null;
            // Null versus non-null emoji is recorded in bits 0x80000000/0x40000000 and
            // 0x2000000/0x1000000, so the emptiness check further down runs only when an emoji
            // string exists.
            if (categoryEmojiIsNull) {
                dirtyFlags |= 0x80000000L;
            } else {
                dirtyFlags |= 0x40000000L;
            }
            if (categoryEmojiNotNull) {
                dirtyFlags |= 0x2000000L;
            } else {
                dirtyFlags |= 0x1000000L;
            }
        }

        double absoluteBalanceValue = 0.0;
        // The balance is unboxed only when the limit comparison group 0x2c2 (absolute balance,
        // limits, per-day or all) is dirty; a null balance becomes 0.0.
        if ((dirtyFlags & 0x2c6L) != 0 && (dirtyFlags & 0x2c2L) != 0) {
            absoluteBalanceValue = ViewDataBinding.safeUnbox(absoluteBalance);
        }

        boolean budgetLimitActive = false;
        java.lang.String currencyCode = null;
        if ((dirtyFlags & 0x246L) != 0) {
            // 0x244 is budget bean, category limits or all. Bit 0x20000 marks an active budget
            // limit, so the budget's limit amount is read only in that case.
            if ((dirtyFlags & 0x244L) != 0) {
                budgetLimitActive = ViewDataBinding.safeUnbox(budgetBean != null ? budgetBean.getBudgetLimitActive() : null);
                if (budgetLimitActive) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // The currency feeds showPrice, which reruns when either the absolute balance (0x2) or
            // the budget (0x4) changes.
            if ((dirtyFlags & 0x206L) != 0 && budgetBean != null) {
                currencyCode = budgetBean.getCurrencyCode();
            }
        }

        boolean showEmptyLimitValue = false;
        if ((dirtyFlags & 0x208L) != 0) {
            showEmptyLimitValue = ViewDataBinding.safeUnbox(showEmptyLimit);
        }

        int percentValue = 0;
        java.lang.String percentText = null;
        boolean percentWithinLimit = false;
        if ((dirtyFlags & 0x210L) != 0) {
            // Example: percent 120 gives percentValue 120, text "120%" and percentWithinLimit
            // false. The percent label is then hidden while the progress bar still receives 120. A
            // null percent unboxes to 0.
            percentValue = ViewDataBinding.safeUnbox(percent);
            percentText = percent + "%";
            percentWithinLimit = percentValue <= 100;
        }

        boolean daysToGoNotNull = false;
        if ((dirtyFlags & 0x220L) != 0) {
            daysToGoNotNull = daysToGo != null;
            if (daysToGoNotNull) {
                dirtyFlags |= 0x200000L;
            } else {
                dirtyFlags |= 0x100000L;
            }
        }

        java.lang.Double limit = null;
        boolean withinLimit = false;
        boolean limitExceeded = false;
        Drawable limitBackground = null;
        int progressColor = 0;
        int daysToGoColor = 0;
        int perDayColor = 0;
        // Example: a limit of 500.0 and an absolute balance of 620.0 give withinLimit false and
        // limitExceeded true. That picks the exceeded drawable and colors and shows the exceeded
        // label. Equal values count as within the limit. Without a limits model the limit unboxes
        // to 0.0, so any positive balance counts as exceeded.
        if ((dirtyFlags & 0x2c2L) != 0) {
            if (categoryLimits != null) {
                limit = categoryLimits.getLimit();
            }
            double limitValue = ViewDataBinding.safeUnbox(limit);
            withinLimit = limitValue >= absoluteBalanceValue;
            if (withinLimit) {
                // Bit 0x800 records withinLimit so the per-day check below can test it by bit.
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
            if ((dirtyFlags & 0x242L) != 0) {
                dirtyFlags |= withinLimit ? 0x808A000L : 0x4045000L;
            }
            if ((dirtyFlags & 0x242L) != 0) {
                // the limit row turns to the "exceeded" colors once the spent amount goes over the limit
                progressColor = getColorFromResource(this.progressBudget, withinLimit ? R.color.common_primary : R.color.budget_limit_progress_track_exceeded);
                limitBackground = AppCompatResources.getDrawable(this.mboundView2.getContext(), withinLimit ? R.drawable.background_item_budget : R.drawable.background_item_budget_exceeded);
                daysToGoColor = getColorFromResource(this.txtDaysToGo, withinLimit ? R.color.budget_limit_info_per_day : R.color.budget_limit_progress_track_exceeded);
                perDayColor = getColorFromResource(this.mboundView7, withinLimit ? R.color.budget_limit_info_per_day : R.color.budget_limit_progress_track_exceeded);
                limitExceeded = limitValue < absoluteBalanceValue;
            }
        }

        boolean budgetLimitSet = false;
        // True only when the budget limit is active in this pass (bit 0x20000) and the budget's
        // limit amount is above zero; a null amount unboxes to 0.0 and fails.
        if ((dirtyFlags & 0x20000L) != 0
                && ViewDataBinding.safeUnbox(budgetBean != null ? budgetBean.getBudgetLimit() : null) > 0.0) {
            budgetLimitSet = true;
        }

        boolean categoryEmojiNotEmpty = false;
        boolean categoryEmojiEmpty = false;
        // 0x42000000 means the emoji was non-null. Each result also checks its own marker bit, so
        // "" sets categoryEmojiEmpty and any non-empty string sets categoryEmojiNotEmpty.
        if ((dirtyFlags & 0x42000000L) != 0) {
            int emojiLength = categoryEmoji != null ? categoryEmoji.length() : 0;
            categoryEmojiNotEmpty = (dirtyFlags & 0x2000000L) != 0 && emojiLength > 0;
            categoryEmojiEmpty = (dirtyFlags & 0x40000000L) != 0 && emojiLength == 0;
        }
        // Bit 0x200000 is set only when daysToGo is non-null, so the length is read only for an
        // existing string.
        boolean daysToGoNotEmpty = (dirtyFlags & 0x200000L) != 0 && (daysToGo != null ? daysToGo.length() : 0) > 0;
        boolean perDayNotNull = (dirtyFlags & 0x800L) != 0 && perDay != null;

        boolean showPerDay = false;
        if ((dirtyFlags & 0x2c2L) != 0) {
            // The per-day amount shows only when spending is within the limit and a per-day value
            // exists.
            showPerDay = withinLimit && perDayNotNull;
        }

        boolean budgetLimitEnabled = false;
        if ((dirtyFlags & 0x244L) != 0) {
            // Needs both the budget-wide active flag and a positive budget limit. The resulting
            // bit 0x800000 gates reading the category-level active flag.
            budgetLimitEnabled = budgetLimitActive && budgetLimitSet;
            if (budgetLimitEnabled) {
                dirtyFlags |= 0x800000L;
            } else {
                dirtyFlags |= 0x400000L;
            }
        }

        boolean showDaysToGo = false;
        if ((dirtyFlags & 0x220L) != 0) {
            showDaysToGo = daysToGoNotNull && daysToGoNotEmpty;
        }

        boolean showEmojiPlaceholder = false;
        boolean showEmoji = false;
        if ((dirtyFlags & 0x201L) != 0) {
            showEmojiPlaceholder = categoryEmojiIsNull || categoryEmojiEmpty;
            showEmoji = categoryEmojiNotNull && categoryEmojiNotEmpty;
        }

        boolean categoryLimitActive = false;
        if ((dirtyFlags & 0x800000L) != 0) {
            categoryLimitActive = ViewDataBinding.safeUnbox(budgetBean != null ? budgetBean.getBudgetLimitCategoryActive() : null);
        }
        // Forces the category flag off when the budget limit is not enabled, or when no budget or
        // limits input is dirty. Bit 0x20000000 then gates the category limit amount check.
        if ((dirtyFlags & 0x244L) != 0) {
            if (!budgetLimitEnabled) {
                categoryLimitActive = false;
            }
            if (categoryLimitActive) {
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x10000000L;
            }
        } else {
            categoryLimitActive = false;
        }

        // The limit row is visible only when four conditions hold: the budget limit is active, the
        // budget limit is above zero, the category limit is active and the category limit is above
        // zero.
        boolean categoryLimitSet = (dirtyFlags & 0x20000000L) != 0
                && ViewDataBinding.safeUnbox(categoryLimits != null ? categoryLimits.getLimit() : limit) > 0.0;
        boolean showLimitRow = false;
        if ((dirtyFlags & 0x244L) != 0) {
            showLimitRow = categoryLimitActive && categoryLimitSet;
        }

        // Exactly one of the placeholder image and the emoji text is visible. The placeholder
        // shows for a null or empty emoji, the emoji text otherwise; for example "" shows the
        // placeholder.
        if ((dirtyFlags & 0x201L) != 0) {
            DatabindingAdapter.setVisible(this.mboundView10, showEmojiPlaceholder);
            DatabindingAdapter.setVisible(this.mboundView11, showEmoji);
            TextViewBindingAdapter.setText(this.mboundView11, categoryEmoji);
            TextViewBindingAdapter.setText(this.mboundView14, categoryNameSeparator);
            TextViewBindingAdapter.setText(this.txtBudgetName, categoryName);
        }
        if ((dirtyFlags & 0x206L) != 0) {
            // Both price views show the same absolute balance in the budget's currency.
            DatabindingAdapter.showPrice(this.mboundView15, absoluteBalance, false, currencyCode);
            DatabindingAdapter.showPrice(this.title, absoluteBalance, false, currencyCode);
        }
        if ((dirtyFlags & 0x244L) != 0) {
            DatabindingAdapter.setVisible(this.mboundView2, showLimitRow);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            // Background, text colors, indicator color and exceeded label all come from the same
            // withinLimit result in this pass, so the row's styling stays consistent.
            ViewBindingAdapter.setBackground(this.mboundView2, limitBackground);
            this.mboundView7.setTextColor(perDayColor);
            DatabindingAdapter.setIndicator(this.progressBudget, progressColor);
            this.txtDaysToGo.setTextColor(daysToGoColor);
            DatabindingAdapter.setVisible(this.txtLimitCategExceeded, limitExceeded);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            DatabindingAdapter.setVisible(this.mboundView6, showDaysToGo);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            DatabindingAdapter.setVisible(this.mboundView9, percentWithinLimit);
            TextViewBindingAdapter.setText(this.mboundView9, percentText);
            // The bar gets the raw percent, including values above 100.
            this.progressBudget.setProgress(percentValue);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            DatabindingAdapter.setVisible(this.motionLayoutEmpty, showEmptyLimitValue);
        }
        // Bit 0x200 comes only from invalidateAll or the initial flag value, so the haptic setup
        // on the list runs on the first pass and on full invalidations, not on ordinary value
        // changes.
        if ((dirtyFlags & 0x200L) != 0) {
            ViewKt.setHaptickClick(this.recyclerview, true);
        }
        if ((dirtyFlags & 0x2c2L) != 0) {
            DatabindingAdapter.setVisible(this.txtPerday, showPerDay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
