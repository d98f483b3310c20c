/*
 * Turns five variables and the budget LiveData of the view model into visibility, text, progress
 * and colour on the budget home views. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind. LiveData changes arrive through onFieldChange, which sets bit 0x1 or 0x2.
 * executeBindings then takes and clears the flags under the lock, recomputes only the expressions
 * whose input bits are set, and writes the results to the views. Bit 0x80, set by invalidateAll,
 * makes every block run and is the only bit that wires click listeners; those clicks reach
 * prevInterval or nextInterval on the view model through _internalCallbackOnClick.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class BudgetHomeFragmentBindingImpl extends BudgetHomeFragmentBinding implements com.draladex.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 14 to 24 of the 25-slot array that mapBindings builds.
        // Slots 0 to 13 are the tagged views that the constructor reads by index and then clears
        // the tag on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_image, 14);
        sViewsWithIds.put(R.id.headerContainer, 15);
        sViewsWithIds.put(R.id.headerBudgetName, 16);
        sViewsWithIds.put(R.id.expense_indicator, 17);
        sViewsWithIds.put(R.id.btnGoToday, 18);
        sViewsWithIds.put(R.id.btnAdd, 19);
        sViewsWithIds.put(R.id.header, 20);
        sViewsWithIds.put(R.id.periodName, 21);
        sViewsWithIds.put(R.id.recyclerFilter, 22);
        sViewsWithIds.put(R.id.recyclerview, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Shown only when isEmpty is not true; a null isEmpty unboxes to false, so it is shown.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    /**
     * Percentage label whose text is percent followed by a percent sign, hidden when percent
     * exceeds 100.
     */
    @NonNull
    private final com.draladex.widget.TextView mboundView6;
    /**
     * Progress bar whose progress follows percent and whose indicator colour depends on whether
     * the budget limit covers total expenses.
     */
    @NonNull
    private final com.google.android.material.progressindicator.LinearProgressIndicator mboundView7;
    /**
     * Shown only when the budget has a recurrence descriptor whose recurrency is not NONE.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView8;
    /**
     * Previous-interval control, visible when showPrevious is true; it gets mCallback4, and
     * mboundView10 gets mCallback5.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback4 carries source id 1, which leads to prevInterval, and mCallback5 carries id 2,
     * which leads to nextInterval. Both dispatch through _internalCallbackOnClick.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the root hierarchy once and fills all 25 slots before the private
     * constructor casts them.
     */
    public BudgetHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private BudgetHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 observable slots, one per updateLiveDataRegistration index used in
        // executeBindings. Each bindings index cast here must match the slot that mapBindings
        // filled for that view, with slot 0 being the MotionLayout root.
        super(bindingComponent, root, 2
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[19]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[18]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.draladex.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.viewpager2.widget.ViewPager2) bindings[23]
            , (com.draladex.widget.TextView) bindings[12]
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[14]
            , (com.draladex.widget.TextView) bindings[4]
            , (androidx.emoji2.widget.EmojiTextView) bindings[2]
            , (androidx.emoji2.widget.EmojiTextView) bindings[3]
            );
        // Clears the tag each tagged view carried for lookup, now that its reference is held in a
        // field.
        this.budgetLimitCard.setTag(null);
        this.cardView7.setTag(null);
        this.loader.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView6 = (com.draladex.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.motionLayout.setTag(null);
        this.title.setTag(null);
        this.txtBalance.setTag(null);
        this.txtBudgetEmoji.setTag(null);
        this.txtBudgetName.setTag(null);
        // Links the root view to this binding so that looking up the binding from that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback5 = new com.draladex.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.draladex.generated.callback.OnClickListener(this, 1);
        // invalidate target to trigger on initial update if requirement is met
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x80, the bit contained in every mask in executeBindings. The next
     * pass therefore recomputes and rewrites every view, including the one-time click and haptic
     * setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. There are no child bindings to query.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a variable id to its setter and returns false for an id this layout does not declare. A
     * null passes the cast, while a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.percent == variableId) {
            setPercent((java.lang.Integer) variable);
        }
        else if (com.draladex.BR.showPrevious == variableId) {
            setShowPrevious((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.isEmpty == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.totalExpenses == variableId) {
            setTotalExpenses((java.lang.Double) variable);
        }
        else if (com.draladex.BR.budgetViewModel == variableId) {
            setBudgetViewModel((com.draladex.app.budget.viewmodels.BudgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The order is store, mark bit 0x4, notify, then request a rebind, so the scheduled
     * executeBindings sees the bit. Setting the same value again still forces the percent views to
     * be rewritten.
     */
    @Override
    public void setPercent(@Nullable java.lang.Integer Percent) {
        this.mPercent = Percent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.percent);
        super.requestRebind();
    }
    @Override
    public void setShowPrevious(@Nullable java.lang.Boolean ShowPrevious) {
        this.mShowPrevious = ShowPrevious;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.showPrevious);
        super.requestRebind();
    }
    @Override
    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.isEmpty);
        super.requestRebind();
    }
    @Override
    public void setTotalExpenses(@Nullable java.lang.Double TotalExpenses) {
        this.mTotalExpenses = TotalExpenses;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.totalExpenses);
        super.requestRebind();
    }
    @Override
    public void setBudgetViewModel(@Nullable com.draladex.app.budget.viewmodels.BudgetViewModel BudgetViewModel) {
        this.mBudgetViewModel = BudgetViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetViewModel);
        super.requestRebind();
    }

    /**
     * Slots 0 and 1 both hold the same budgetLiveData, registered twice in executeBindings so that
     * each half of the expressions has its own dirty bit. Any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBudgetViewModelBudgetLiveData((com.draladex.app.budget.viewmodels.BudgetViewModel.BudgetLiveData) object, fieldId);
            case 1 :
                return onChangeBudgetViewModelBudgetLiveData1((com.draladex.app.budget.viewmodels.BudgetViewModel.BudgetLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (_all, which a LiveData update reports) marks bit 0x1. Returning
     * true tells the base class to schedule a rebind.
     */
    private boolean onChangeBudgetViewModelBudgetLiveData(com.draladex.app.budget.viewmodels.BudgetViewModel.BudgetLiveData BudgetViewModelBudgetLiveData, int fieldId) {
        if (fieldId == com.draladex.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the budget-limit card expressions, separately from the name, emoji,
     * recurrence and colour that bit 0x1 drives.
     */
    private boolean onChangeBudgetViewModelBudgetLiveData1(com.draladex.app.budget.viewmodels.BudgetViewModel.BudgetLiveData BudgetViewModelBudgetLiveData1, int fieldId) {
        if (fieldId == com.draladex.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags inside the lock. A setter that runs during this pass then marks
     * bits for the next pass instead of having them wiped after the read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer percent = mPercent;
        java.lang.Boolean showPrevious = mShowPrevious;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Double totalExpenses = mTotalExpenses;
        com.draladex.app.budget.viewmodels.BudgetViewModel budgetViewModel = mBudgetViewModel;
        // These defaults remain when a block is skipped. Each view write below is guarded by the
        // same mask as the computation feeding it, so a skipped value is not written.
        int androidxDatabindingViewDataBindingSafeUnboxPercent = 0;
        boolean percentAtMostHundred = false;
        java.lang.String percentGetPercentSign = null;
        boolean showPreviousValue = false;
        boolean notIsEmpty = false;
        double totalExpensesDouble0D = 0.0;
        com.dranero.fiz.api.budget.BudgetBean budgetViewModelBudgetLiveDataGetValue = null;
        com.dranero.fiz.api.budget.BudgetBean budgetViewModelBudgetLiveData1GetValue = null;
        java.lang.String nameSpaceBudgetName = null;
        java.lang.String budgetViewModelGetBudgetBeanEmoji = null;
        java.lang.String budgetViewModelGetBudgetAnalyticsForPeriod = null;
        com.dranero.fiz.api.event.RecurrencyDescriptor budgetViewModelBudgetLiveDataGetValueRecurrencyDescriptor = null;
        java.lang.Double budgetViewModelBudgetLiveData1GetValueBudgetLimit = null;
        boolean budgetLiveDataValueNull = false;
        boolean recurrencyDescriptorNotNull = false;
        boolean budgetLimitNotNull = false;
        int colorBudgetProgressIndicator = 0;

        // A null percent unboxes to 0 for the progress but yields the text "null%". A value of 42
        // gives a visible "42%", while 130 hides the label even though the progress is still set
        // to 130.
        if ((dirtyFlags & 0x84L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(percent)
            androidxDatabindingViewDataBindingSafeUnboxPercent = androidx.databinding.ViewDataBinding.safeUnbox(percent);
                // read androidx.databinding.ViewDataBinding.safeUnbox(percent) <= 100
            percentAtMostHundred = (androidxDatabindingViewDataBindingSafeUnboxPercent) <= (100);
                // read ("") + (percent)
            percentGetPercentSign = ("") + (percent);
                // read ("") + (percent) + ("%")
            percentGetPercentSign = percentGetPercentSign + ("%");
        }
        if ((dirtyFlags & 0x88L) != 0) {
            showPreviousValue = androidx.databinding.ViewDataBinding.safeUnbox(showPrevious);
        }
        if ((dirtyFlags & 0x90L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(isEmpty)
            notIsEmpty = !androidx.databinding.ViewDataBinding.safeUnbox(isEmpty);
        }
        // totalExpenses only feeds the colour comparison, so it is read under that comparison's
        // mask 0xe1; null becomes 0.0.
        if ((dirtyFlags & 0xe1L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(totalExpenses)
            totalExpensesDouble0D = androidx.databinding.ViewDataBinding.safeUnbox(totalExpenses);
        }
        // The outer mask 0xe3 covers both LiveData reads. The inner blocks split them into slot 0
        // (name, emoji, recurrence, colour) and slot 1 (limit card).
        if ((dirtyFlags & 0xe3L) != 0) {
            if ((dirtyFlags & 0xe1L) != 0) {
                com.draladex.app.budget.viewmodels.BudgetViewModel.BudgetLiveData budgetViewModelBudgetLiveData = null;
                if (budgetViewModel != null) {
                    // read budgetViewModel.budgetLiveData
                    budgetViewModelBudgetLiveData = budgetViewModel.getBudgetLiveData();
                }
                // Replaces whatever LiveData slot 0 observed. When the view model or its LiveData
                // is null, the slot stops observing anything.
                updateLiveDataRegistration(0, budgetViewModelBudgetLiveData);
                if (budgetViewModelBudgetLiveData != null) {
                    // read budgetLiveData.value
                    budgetViewModelBudgetLiveDataGetValue = budgetViewModelBudgetLiveData.getValue();
                }
                // Mask 0xc1 leaves out totalExpenses, so a change in expenses alone does not
                // recompute these texts. The 0x400/0x800 and 0x1000/0x2000 bits are set only on
                // the local copy and steer later steps of this pass.
                if ((dirtyFlags & 0xc1L) != 0) {
                    java.lang.String budgetViewModelGetBudgetBeanName = null;
                    if (budgetViewModelBudgetLiveDataGetValue != null) {
                        budgetViewModelGetBudgetBeanName = budgetViewModelBudgetLiveDataGetValue.getName();
                        budgetViewModelGetBudgetBeanEmoji = budgetViewModelBudgetLiveDataGetValue.getEmoji();
                        budgetViewModelBudgetLiveDataGetValueRecurrencyDescriptor = budgetViewModelBudgetLiveDataGetValue.getRecurrencyDescriptor();
                    }
                    budgetLiveDataValueNull = (budgetViewModelBudgetLiveDataGetValue) == (null);
                    if (budgetLiveDataValueNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                    // The analytics text is requested whenever a view model exists, even when no
                    // budget value is loaded, in which case null is passed through.
                    if (budgetViewModel != null) {
                        // read budgetViewModel.getBudgetAnalyticsForPeriod(budgetLiveData.value)
                        budgetViewModelGetBudgetAnalyticsForPeriod = budgetViewModel.getBudgetAnalyticsForPeriod(budgetViewModelBudgetLiveDataGetValue);
                    }
                    // Prepends a space to the name, so a missing budget or name shows " null".
                    nameSpaceBudgetName = (" ") + (budgetViewModelGetBudgetBeanName);
                    recurrencyDescriptorNotNull = (budgetViewModelBudgetLiveDataGetValueRecurrencyDescriptor) != (null);
                    if (recurrencyDescriptorNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read budgetLiveData.value.budgetLimit >= totalExpenses
                boolean budgetLimitNotExceeded = androidx.databinding.ViewDataBinding.safeUnbox(budgetViewModelBudgetLiveDataGetValue != null ? budgetViewModelBudgetLiveDataGetValue.getBudgetLimit() : null) >= totalExpensesDouble0D;
                // A missing budget or limit counts as 0.0, as do missing expenses, so an empty
                // screen compares 0.0 >= 0.0 and picks white. A limit of 500 against expenses of
                // 620 fails the comparison and picks the exceeded colour. The 0x10000/0x20000 bits
                // are only recorded.
                if (budgetLimitNotExceeded) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                if (budgetLimitNotExceeded) {
                    // Colours are resolved against the progress bar's own context.
                    colorBudgetProgressIndicator = getColorFromResource(this.mboundView7, R.color.common_white);
                }
                else {
                    colorBudgetProgressIndicator = getColorFromResource(this.mboundView7, R.color.budget_limit_progress_track_exceeded);
                }
            }
            // Slot 1 is registered separately, and its null check on the limit sets 0x100 or 0x200
            // for the positivity test below.
            if ((dirtyFlags & 0xc2L) != 0) {
                com.draladex.app.budget.viewmodels.BudgetViewModel.BudgetLiveData budgetViewModelBudgetLiveData1 = null;
                if (budgetViewModel != null) {
                    // read budgetViewModel.budgetLiveData
                    budgetViewModelBudgetLiveData1 = budgetViewModel.getBudgetLiveData();
                }
                updateLiveDataRegistration(1, budgetViewModelBudgetLiveData1);
                if (budgetViewModelBudgetLiveData1 != null) {
                    budgetViewModelBudgetLiveData1GetValue = budgetViewModelBudgetLiveData1.getValue();
                }
                if (budgetViewModelBudgetLiveData1GetValue != null) {
                    // read budgetLiveData.value.budgetLimit
                    budgetViewModelBudgetLiveData1GetValueBudgetLimit = budgetViewModelBudgetLiveData1GetValue.getBudgetLimit();
                }
                budgetLimitNotNull = (budgetViewModelBudgetLiveData1GetValueBudgetLimit) != (null);
                if (budgetLimitNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // The limit is tested only when it was found non-null in this pass. A limit of 0.0 fails,
        // so the card stays hidden even if the limit is marked active.
        boolean budgetLimitPositive = (dirtyFlags & 0x200L) != 0
                && androidx.databinding.ViewDataBinding.safeUnbox(budgetViewModelBudgetLiveData1GetValueBudgetLimit) > 0.0;
        // Evaluated only when a budget value is present; the no-budget case is forced true below.
        boolean budgetLiveDataMetaIdNull = (dirtyFlags & 0x400L) != 0
                && (budgetViewModelBudgetLiveDataGetValue != null ? budgetViewModelBudgetLiveDataGetValue.getMetaId() : null) == null;
        boolean recurrencyNotNone = false;
        // Runs only when a descriptor exists. If getRecurrency() returns null, it still differs
        // from NONE, so mboundView8 is shown.
        if ((dirtyFlags & 0x2000L) != 0) {
            com.dranero.fiz.api.task.RecurrencyEnum recurrency = null;
            if (budgetViewModelBudgetLiveDataGetValueRecurrencyDescriptor != null) {
                recurrency = budgetViewModelBudgetLiveDataGetValueRecurrencyDescriptor.getRecurrency();
            }
                // read recurrency != NONE
            recurrencyNotNone = (recurrency) != (com.dranero.fiz.api.task.RecurrencyEnum.NONE);
        }
        // Forces positivity to false when the slot 1 block did not run or the limit was null. The
        // 0x4000/0x8000 bit then decides whether the active flag is read at all.
        if ((dirtyFlags & 0xc2L) != 0) {
            if (!budgetLimitNotNull) {
                budgetLimitPositive = false;
            }
            if (budgetLimitPositive) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        else {
            budgetLimitPositive = false;
        }
        // Outside mask 0xc1, both values are forced false, and their views are not written in that
        // case.
        if ((dirtyFlags & 0xc1L) != 0) {
            // no budget loaded yet counts as not saved
            if (budgetLiveDataValueNull) {
                budgetLiveDataMetaIdNull = true;
            }
            if (!recurrencyDescriptorNotNull) {
                recurrencyNotNone = false;
            }
        }
        else {
            recurrencyNotNone = false;
            budgetLiveDataMetaIdNull = false;
        }
        // The active flag is read only under 0x8000, meaning a non-null limit above zero, and a
        // null flag counts as false. A limit of 300 with active true shows the card; the same
        // limit with active null hides it.
        boolean budgetLimitActive = (dirtyFlags & 0x8000L) != 0
                ? androidx.databinding.ViewDataBinding.safeUnbox(budgetViewModelBudgetLiveData1GetValue != null ? budgetViewModelBudgetLiveData1GetValue.getBudgetLimitActive() : null) : false;
        if ((dirtyFlags & 0xc2L) == 0 || !budgetLimitPositive) {
            budgetLimitActive = false;
        }
    if ((dirtyFlags & 0xc2L) != 0) {
        // api target 1

            com.draladex.databinding.DatabindingAdapter.setVisible(this.budgetLimitCard, budgetLimitActive);
    }
    // Runs only when 0x80 is set, which only invalidateAll does. Setters therefore never reattach
    // listeners or haptic clicks on later passes.
    if ((dirtyFlags & 0x80L) != 0) {
        // api target 1

            com.draladex.view.extensions.ViewKt.setHaptickClick(this.budgetLimitCard, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.cardView7, true);
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback4);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.title, true);
    }
    // The loader is shown while no budget is present or its metaId is null. The balance, emoji and
    // name texts are refreshed together with it.
    if ((dirtyFlags & 0xc1L) != 0) {
        // api target 1

            com.draladex.databinding.DatabindingAdapter.setVisible(this.loader, budgetLiveDataMetaIdNull);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView8, recurrencyNotNone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBalance, budgetViewModelGetBudgetAnalyticsForPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBudgetEmoji, budgetViewModelGetBudgetBeanEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBudgetName, nameSpaceBudgetName);
    }
    if ((dirtyFlags & 0x90L) != 0) {
        // api target 1

            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView11, notIsEmpty);
    }
    // The label visibility, label text and progress share one block, so they always change
    // together.
    if ((dirtyFlags & 0x84L) != 0) {
        // api target 1

            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView6, percentAtMostHundred);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, percentGetPercentSign);
            this.mboundView7.setProgress(androidxDatabindingViewDataBindingSafeUnboxPercent);
    }
    // The colour is rewritten when total expenses, the view model or the slot 0 data change.
    if ((dirtyFlags & 0xe1L) != 0) {
        // api target 1

            com.draladex.databinding.DatabindingAdapter.setIndicator(this.mboundView7, colorBudgetProgressIndicator);
    }
    if ((dirtyFlags & 0x88L) != 0) {
        // api target 1

            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView9, showPreviousValue);
    }
}
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id comes from the listener that was clicked: 1 leads to prevInterval and 2 to
        // nextInterval; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.draladex.app.budget.viewmodels.BudgetViewModel budgetViewModel = mBudgetViewModel;
                boolean budgetViewModelJavaLangObjectNull = false;

                // A click that arrives before a view model is set, or after it is cleared to null,
                // is ignored.
                budgetViewModelJavaLangObjectNull = (budgetViewModel) != (null);
                if (budgetViewModelJavaLangObjectNull) {

                    budgetViewModel.prevInterval();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.draladex.app.budget.viewmodels.BudgetViewModel budgetViewModel = mBudgetViewModel;
                boolean budgetViewModelJavaLangObjectNull = false;

                // The same null check applies to the next-interval click as to the previous one.
                budgetViewModelJavaLangObjectNull = (budgetViewModel) != (null);
                if (budgetViewModelJavaLangObjectNull) {

                    budgetViewModel.nextInterval();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): budgetViewModel.budgetLiveData
        flag 1 (0x2L): budgetViewModel.budgetLiveData
        flag 2 (0x4L): percent
        flag 3 (0x8L): showPrevious
        flag 4 (0x10L): isEmpty
        flag 5 (0x20L): totalExpenses
        flag 6 (0x40L): budgetViewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): budgetLiveData.value.budgetLimit != null ? false
        flag 9 (0x200L): budgetLiveData.value.budgetLimit != null ? true
        flag 10 (0x400L): budgetLiveData.value == null ? false
        flag 11 (0x800L): budgetLiveData.value == null ? true
        flag 12 (0x1000L): budgetLiveData.value.recurrencyDescriptor != null ? false
        flag 13 (0x2000L): budgetLiveData.value.recurrencyDescriptor != null ? true
        flag 14 (0x4000L): budgetLimit != null && budgetLimit > 0 ? false
        flag 15 (0x8000L): budgetLimit != null && budgetLimit > 0 ? true
        flag 16 (0x10000L): budgetLimit >= totalExpenses ? false
        flag 17 (0x20000L): budgetLimit >= totalExpenses ? true
    flag mapping end*/
}
