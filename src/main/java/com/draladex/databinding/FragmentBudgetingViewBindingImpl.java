/*
 * Implements the budgeting screen's binding: it locates the layout's views once, holds the seven
 * inputs, and turns them into text, visibility and colors. Each setter stores its value, sets one
 * bit in mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes
 * and clears those bits and recomputes only the outputs whose inputs changed. Bits 0x1 through
 * 0x40 stand for the seven inputs in setter order, and 0x80 stands for a full refresh. Higher
 * bits, set only in a local copy during one pass, record which branch a derived boolean took.
 * Derived values include the amount left to date, the amount over the limit, whether the limit is
 * exceeded, and which period panels are visible.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class FragmentBudgetingViewBindingImpl extends FragmentBudgetingViewBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression get fixed slots 15 to 24 in the bindings
        // array. Slot 0 holds the root, and slots 1 to 14 hold the views with expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 15);
        sViewsWithIds.put(R.id.periodName, 16);
        sViewsWithIds.put(R.id.btnManageBudget, 17);
        sViewsWithIds.put(R.id.txtSafeToSpend, 18);
        sViewsWithIds.put(R.id.safeToSpendIndicator, 19);
        sViewsWithIds.put(R.id.leftOfBudgetIndicator, 20);
        sViewsWithIds.put(R.id.upcomingPaymentsIndicator, 21);
        sViewsWithIds.put(R.id.btnManageCategs, 22);
        sViewsWithIds.put(R.id.btnManageCategsEmpty, 23);
        sViewsWithIds.put(R.id.emptiIcon, 24);
    }
    /**
     * These views carry binding expressions but have no public field. They are kept here so
     * executeBindings can set their visibility or text.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout upcomingLayout;
    @NonNull
    private final android.widget.LinearLayout pastLayout;
    @NonNull
    private final android.widget.RelativeLayout futureLayout;
    @NonNull
    private final android.widget.RelativeLayout exceededLayout;
    @NonNull
    private final com.draladex.widget.TextView exceededTextView;
    @NonNull
    private final android.widget.RelativeLayout futureDetailsLayout;

    public FragmentBudgetingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, one slot for each index from 0 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentBudgetingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is tracked, which matches
        // onFieldChange below.
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[17]
            , (com.draladex.widget.TextView) bindings[22]
            , (com.draladex.widget.TextView) bindings[23]
            , (androidx.emoji2.widget.EmojiTextView) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (com.draladex.widget.TextView) bindings[16]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (com.draladex.widget.TextView) bindings[10]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[18]
            , (com.draladex.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[21]
            );
        // Resets the tags that mapBindings used to locate the root and the expression-bound views.
        // Views found through sViewsWithIds are left as they are.
        this.emoji.setTag(null);
        this.emptyCategLimits.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.upcomingLayout = (android.widget.RelativeLayout) bindings[11];
        this.upcomingLayout.setTag(null);
        this.pastLayout = (android.widget.LinearLayout) bindings[3];
        this.pastLayout.setTag(null);
        this.futureLayout = (android.widget.RelativeLayout) bindings[4];
        this.futureLayout.setTag(null);
        this.exceededLayout = (android.widget.RelativeLayout) bindings[6];
        this.exceededLayout.setTag(null);
        this.exceededTextView = (com.draladex.widget.TextView) bindings[7];
        this.exceededTextView.setTag(null);
        this.futureDetailsLayout = (android.widget.RelativeLayout) bindings[9];
        this.futureDetailsLayout.setTag(null);
        this.progressBudget.setTag(null);
        this.recyclerCategs.setTag(null);
        this.txtLeftOfBudget.setTag(null);
        this.txtLeftUpcomingPayments.setTag(null);
        this.txtLimitExceeded.setTag(null);
        this.txtSpendLimitBudget.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first pass with every output marked dirty, so the views are filled even
        // before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 is part of every mask that tests an input bit, so
                // the next pass recomputes every output.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether for an input or a full refresh, means executeBindings has
            // not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a generated BR id to its typed setter. A value of the wrong type throws
        // ClassCastException, and an unknown id changes nothing and returns false.
        boolean variableSet = true;
        if (com.draladex.BR.limitCategoriesActive == variableId) {
            setLimitCategoriesActive((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.isFuturePeriod == variableId) {
            setIsFuturePeriod((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.isPastPeriod == variableId) {
            setIsPastPeriod((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.expensesToDate == variableId) {
            setExpensesToDate((java.lang.Double) variable);
        }
        else if (com.draladex.BR.upcomingExpenses == variableId) {
            setUpcomingExpenses((java.lang.Double) variable);
        }
        else if (com.draladex.BR.totalExpenses == variableId) {
            setTotalExpenses((java.lang.Double) variable);
        }
        else if (com.draladex.BR.budget == variableId) {
            setBudget((com.dranero.fiz.api.budget.BudgetBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLimitCategoriesActive(@Nullable Boolean LimitCategoriesActive) {
        // The field is written before its dirty bit is set under the lock, and executeBindings
        // reads the fields after taking that lock, so a pass that sees bit 0x1 also sees the new
        // value.
        this.mLimitCategoriesActive = LimitCategoriesActive;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.limitCategoriesActive);
        super.requestRebind();
    }
    @Override
    public void setIsFuturePeriod(@Nullable Boolean IsFuturePeriod) {
        // Bit 0x2 is read through the period mask 0x86.
        this.mIsFuturePeriod = IsFuturePeriod;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isFuturePeriod);
        super.requestRebind();
    }
    @Override
    public void setIsPastPeriod(@Nullable Boolean IsPastPeriod) {
        // Bit 0x4 is in the past, period and upcoming masks, because all three panels depend on
        // whether the period is past.
        this.mIsPastPeriod = IsPastPeriod;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.isPastPeriod);
        super.requestRebind();
    }
    @Override
    public void setExpensesToDate(@Nullable Double ExpensesToDate) {
        // Bit 0x8 feeds the left-of-budget computation under mask 0xc8.
        this.mExpensesToDate = ExpensesToDate;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.expensesToDate);
        super.requestRebind();
    }
    @Override
    public void setUpcomingExpenses(@Nullable Double UpcomingExpenses) {
        // Bit 0x10 affects the upcoming panel's visibility (mask 0x94) and its amount (mask 0xd0).
        this.mUpcomingExpenses = UpcomingExpenses;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.upcomingExpenses);
        super.requestRebind();
    }
    @Override
    public void setTotalExpenses(@Nullable Double TotalExpenses) {
        // Bit 0x20 drives the over-limit outputs under mask 0xe0.
        this.mTotalExpenses = TotalExpenses;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.totalExpenses);
        super.requestRebind();
    }
    @Override
    public void setBudget(@Nullable com.dranero.fiz.api.budget.BudgetBean Budget) {
        // Bit 0x40 reaches every output that uses the limit, the emoji or the currency code.
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.draladex.BR.budget);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits together. A setter that runs during this pass sets
            // a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are copied once, so the pass works from one snapshot even if a setter changes
        // a field meanwhile.
        java.lang.Boolean limitCategoriesActive = mLimitCategoriesActive;
        java.lang.Boolean isFuturePeriod = mIsFuturePeriod;
        java.lang.Boolean isPastPeriod = mIsPastPeriod;
        java.lang.Double expensesToDate = mExpensesToDate;
        java.lang.Double upcomingExpenses = mUpcomingExpenses;
        java.lang.Double totalExpenses = mTotalExpenses;
        com.dranero.fiz.api.budget.BudgetBean budget = mBudget;

        boolean limitCategoriesActiveUnboxed = false;
        boolean noLimitCategories = false;
        if ((dirtyFlags & 0x81L) != 0) {
            // safeUnbox turns null into false, so a null flag hides the category list and shows
            // the empty-state layout.
            limitCategoriesActiveUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(limitCategoriesActive);
            noLimitCategories = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!limitCategoriesActiveUnboxed));
        }

        boolean notFuturePeriod = false;
        if ((dirtyFlags & 0x86L) != 0) {
            notFuturePeriod = !androidx.databinding.ViewDataBinding.safeUnbox(isFuturePeriod);
            // Records the branch in a high bit. The bit 0x200000, set when the period is not in
            // the future, later decides whether notPastPeriod must be read again.
            dirtyFlags |= (notFuturePeriod) ? 0x200000L : 0x100000L;
        }

        boolean isPastPeriodUnboxed = false;
        boolean notPastPeriod = false;
        // Mask 0xe4 also includes total expenses and the budget, because the past period's layout
        // depends on whether its limit was exceeded.
        if ((dirtyFlags & 0xe4L) != 0) {
            isPastPeriodUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPastPeriod);
            // Bit 0x10000 is only set two lines below, so this test depends on the bit already
            // being in the copied flags. The repeat of this pair further down sets 0x2000 once
            // 0x10000 is known.
            if ((dirtyFlags & 0x10000L) != 0) {
                dirtyFlags |= (isPastPeriodUnboxed) ? 0x2000L : 0x1000L;
            }
            notPastPeriod = !isPastPeriodUnboxed;
            dirtyFlags |= (notPastPeriod) ? 0x20000L : 0x10000L;
        }

        double expensesToDateUnboxed = 0.0;
        if ((dirtyFlags & 0xc8L) != 0) {
            // A null amount counts as 0.0 from here on.
            expensesToDateUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(expensesToDate);
        }

        boolean hasUpcomingExpenses = false;
        // The first mask contains the second, so in effect this runs when the upcoming amount, the
        // past flag or everything changed. A null amount unboxes to 0.0 and counts as having
        // upcoming expenses. For example, −15.0 gives false and 0.0 gives true.
        if ((dirtyFlags & 0xd4L) != 0 && (dirtyFlags & 0x94L) != 0) {
            hasUpcomingExpenses = androidx.databinding.ViewDataBinding.safeUnbox(upcomingExpenses) >= 0.0;
            dirtyFlags |= (hasUpcomingExpenses) ? 0x800L : 0x400L;
        }

        double totalExpensesUnboxed = 0.0;
        if ((dirtyFlags & 0xe0L) != 0) {
            totalExpensesUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(totalExpenses);
        }

        java.lang.Double budgetLimit = null;
        java.lang.String emojiText = null;
        java.lang.String currencyCode = null;
        double leftOfBudget = 0.0;
        boolean withinBudgetToDate = false;
        double overBudget = 0.0;
        int indicatorColor = 0;
        int backgroundColor = 0;
        boolean limitExceeded = false;
        // Mask 0xf8 covers every input that the budget-derived values depend on. The inner masks
        // narrow each computation to what changed.
        if ((dirtyFlags & 0xf8L) != 0) {
            if ((dirtyFlags & 0xc0L) != 0 && budget != null) {
                emojiText = budget.getEmoji();
            }
            // currencyCode is refreshed whenever this block runs, because several amounts below
            // are formatted with it.
            currencyCode = (budget != null) ? budget.getCurrencyCode() : null;
            if ((dirtyFlags & 0xe8L) != 0) {
                if (budget != null) {
                    budgetLimit = budget.getBudgetLimit();
                }
                // A null budget or null limit gives a limit of 0.0, so any positive spending
                // counts as over the limit.
                double budgetLimitUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(budgetLimit);
                if ((dirtyFlags & 0xc8L) != 0) {
                    // Example: a limit of 500.0 and 320.0 spent to date give 180.0 left and a
                    // within-budget flag of true. 550.0 spent gives −50.0 and false.
                    leftOfBudget = budgetLimitUnboxed - expensesToDateUnboxed;
                    withinBudgetToDate = leftOfBudget >= 0.0;
                    dirtyFlags |= (withinBudgetToDate) ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    // Example: a limit of 500.0 and a total of 620.0 give an overBudget of 120.0,
                    // withinBudget false and limitExceeded true. At a total of exactly 500.0, both
                    // tests count it as within budget and overBudget is 0.0.
                    overBudget = totalExpensesUnboxed - budgetLimitUnboxed;
                    boolean withinBudget = budgetLimitUnboxed >= totalExpensesUnboxed;
                    limitExceeded = totalExpensesUnboxed > budgetLimitUnboxed;
                    dirtyFlags |= (withinBudget) ? 0x88000L : 0x44000L;
                    // The colors are resolved through the progress view. Within budget uses the
                    // primary color and normal background, and any other case uses the exceeded
                    // pair.
                    indicatorColor = getColorFromResource(this.progressBudget, (withinBudget) ? R.color.common_primary : R.color.budget_limit_progress_track_exceeded);
                    backgroundColor = getColorFromResource(this.progressBudget, (withinBudget) ? R.color.budget_limit_progress_background : R.color.budget_limit_progress_background_exceeded);
                }
            }
        }

        // the amount left is only shown while it is not negative
        double leftOfBudgetShown = 0.0;
        if ((dirtyFlags & 0xc8L) != 0 && withinBudgetToDate) {
            leftOfBudgetShown = leftOfBudget;
        }

        // Bit 0x200000 (not a future period) or 0x800 (has upcoming expenses) means notPastPeriod
        // is needed below. When only the future flag or only the upcoming amount changed, the 0xe4
        // block did not run and notPastPeriod would still be false, so it is read again here.
        if ((dirtyFlags & 0x200800L) != 0) {
            isPastPeriodUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isPastPeriod);
            // When the earlier block marked a past period with 0x10000, a true past flag now sets
            // 0x2000, so limitExceeded is recomputed below.
            if ((dirtyFlags & 0x10000L) != 0) {
                dirtyFlags |= (isPastPeriodUnboxed) ? 0x2000L : 0x1000L;
            }
            notPastPeriod = !isPastPeriodUnboxed;
            if ((dirtyFlags & 0xe4L) != 0) {
                dirtyFlags |= (notPastPeriod) ? 0x20000L : 0x10000L;
            }
        }

        long upcomingDirty = dirtyFlags & 0x94L;
        // Upcoming payments show only while the amount is not negative and the period is not past.
        boolean showUpcoming = (upcomingDirty != 0 && hasUpcomingExpenses) ? notPastPeriod : false;
        long periodDirty = dirtyFlags & 0x86L;
        boolean showCurrentPeriod = false;
        if (periodDirty != 0) {
            // The current-period panels need both flags to be false. For example, isFuturePeriod
            // false and isPastPeriod false give true, while either one being true gives false, and
            // null counts as false.
            showCurrentPeriod = (notFuturePeriod) ? notPastPeriod : false;
        }
        // limitExceeded is otherwise set only when 0xe0 is dirty, so a change to the past flag
        // alone would leave it false. This recomputes it from the snapshot using the same strict
        // comparison.
        if ((dirtyFlags & 0x2000L) != 0) {
            double totalExpensesValue = androidx.databinding.ViewDataBinding.safeUnbox(totalExpenses);
            if (budget != null) {
                budgetLimit = budget.getBudgetLimit();
            }
            limitExceeded = totalExpensesValue > androidx.databinding.ViewDataBinding.safeUnbox(budgetLimit);
        }
        // visible for any period that is not past, or for a past one whose limit was exceeded
        boolean showPastLayout = ((dirtyFlags & 0x10000L) != 0 && isPastPeriodUnboxed) ? limitExceeded : false;
        long pastDirty = dirtyFlags & 0xe4L;
        // When no past-related bit is dirty, the value is forced to false. It is then not applied,
        // because the update below uses the same mask.
        if (pastDirty != 0) {
            if (notPastPeriod) {
                showPastLayout = true;
            }
        } else {
            showPastLayout = false;
        }

        // Both outputs read only budget values. budgetLimit was fetched in the 0xe8 block, which
        // covers every bit of 0xc0.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emoji, emojiText);
            com.draladex.databinding.DatabindingAdapter.showPrice(this.txtSpendLimitBudget, budgetLimit, false, currencyCode);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The empty-state layout and the category list always receive opposite flags.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.emptyCategLimits, noLimitCategories);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.recyclerCategs, limitCategoriesActiveUnboxed);
        }
        if (upcomingDirty != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.upcomingLayout, showUpcoming);
        }
        if (pastDirty != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.pastLayout, showPastLayout);
        }
        if (periodDirty != 0) {
            // Both current-period layouts share one visibility flag.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.futureLayout, showCurrentPeriod);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.futureDetailsLayout, showCurrentPeriod);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.exceededLayout, limitExceeded);
            com.draladex.databinding.DatabindingAdapter.setIndicator(this.progressBudget, indicatorColor);
            com.draladex.databinding.DatabindingAdapter.showPrice(this.txtLimitExceeded, overBudget, false, currencyCode);
            // setBackgroundTintList exists only from API 21, so the background color is applied
            // only on those versions.
            if (getBuildSdkInt() >= 21) {
                this.progressBudget.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(backgroundColor));
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Set only on a full refresh (0x80), because this text uses no input.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.exceededTextView, this.exceededTextView.getResources().getString(R.string.budget_setup_limit_category_indicator_limit_exceeded, ""));
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Passes the clamped amount, so −50.0 left is shown as 0.0.
            com.draladex.databinding.DatabindingAdapter.showPrice(this.txtLeftOfBudget, leftOfBudgetShown, false, currencyCode);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The raw boxed amount is passed here, so a null or negative value reaches showPrice
            // unchanged.
            com.draladex.databinding.DatabindingAdapter.showPrice(this.txtLeftUpcomingPayments, upcomingExpenses, false, currencyCode);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
