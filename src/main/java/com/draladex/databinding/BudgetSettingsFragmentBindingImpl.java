/*
 * Binds a budget settings screen to two variables, a BudgetViewModel and a BudgetInputBean, by
 * writing text and visibility into views of the inflated layout. Each setter stores its variable,
 * sets a dirty bit under the object lock and requests a rebind. executeBindings later takes and
 * clears those bits, reads the bean, and derives extra bits from its limit and recurrency that
 * decide which comparisons to evaluate. It then writes only the views whose inputs changed. The
 * dirty bits are the only state shared between the setters and the binding pass, and the
 * constructor marks everything dirty so the first pass fills every view.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;

public class BudgetSettingsFragmentBindingImpl extends BudgetSettingsFragmentBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 10 to 43 are filled from here,
     * while slots 0 to 9 are the bound views located through their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_bar, 10);
        sViewsWithIds.put(R.id.txttitle, 11);
        sViewsWithIds.put(R.id.scrollView2, 12);
        sViewsWithIds.put(R.id.conName, 13);
        sViewsWithIds.put(R.id.icOneTime, 14);
        sViewsWithIds.put(R.id.OneTimeTitle, 15);
        sViewsWithIds.put(R.id.OneTimeValue, 16);
        sViewsWithIds.put(R.id.icPeriod, 17);
        sViewsWithIds.put(R.id.periodTitle, 18);
        sViewsWithIds.put(R.id.periodValue, 19);
        sViewsWithIds.put(R.id.conLimit, 20);
        sViewsWithIds.put(R.id.icLimit, 21);
        sViewsWithIds.put(R.id.LimitTitle, 22);
        sViewsWithIds.put(R.id.LimitValue, 23);
        sViewsWithIds.put(R.id.memberSelectorContainer, 24);
        sViewsWithIds.put(R.id.memberSelectorIcon, 25);
        sViewsWithIds.put(R.id.visibleForLabel, 26);
        sViewsWithIds.put(R.id.memberSelectorText, 27);
        sViewsWithIds.put(R.id.sharebaseline, 28);
        sViewsWithIds.put(R.id.conCurrency, 29);
        sViewsWithIds.put(R.id.imgCurrency, 30);
        sViewsWithIds.put(R.id.txtCurrency, 31);
        sViewsWithIds.put(R.id.conMainAnalytics, 32);
        sViewsWithIds.put(R.id.imgMainAnalytics, 33);
        sViewsWithIds.put(R.id.txtMainAnalytics, 34);
        sViewsWithIds.put(R.id.conSorting, 35);
        sViewsWithIds.put(R.id.imgSorting, 36);
        sViewsWithIds.put(R.id.txtSorting, 37);
        sViewsWithIds.put(R.id.txtSortingValue, 38);
        sViewsWithIds.put(R.id.conUpcoming, 39);
        sViewsWithIds.put(R.id.imgUpcoming, 40);
        sViewsWithIds.put(R.id.txtUpcoming, 41);
        sViewsWithIds.put(R.id.txtUpcomingValue, 42);
        sViewsWithIds.put(R.id.conEmojiKeyboard, 43);
    }
    // views
    @NonNull
    private final com.draladex.widget.TextView mboundView5;
    /**
     * mboundView5 (slot 5) and this view (slot 6) have no id, so they are held here rather than in
     * the base class; slot 5 shows the no-limit text and slot 6 the limit amount.
     */
    @NonNull
    private final com.draladex.widget.TextView mboundView6;

    /**
     * mapBindings walks the root and fills a 44-slot array, one slot for each index cast below.
     */
    public BudgetSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private BudgetSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameter list; the 0 says no
        // observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.RelativeLayout) bindings[29]
            , (androidx.emoji2.emojipicker.EmojiPickerView) bindings[43]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[39]
            , (com.draladex.widget.EditText) bindings[2]
            , (com.draladex.widget.IconView) bindings[21]
            , (com.draladex.widget.IconView) bindings[14]
            , (com.draladex.widget.IconView) bindings[17]
            , (com.draladex.widget.IconView) bindings[30]
            , (com.draladex.widget.IconView) bindings[33]
            , (androidx.emoji2.widget.EmojiTextView) bindings[1]
            , (com.draladex.widget.IconView) bindings[36]
            , (com.draladex.widget.IconView) bindings[40]
            , (com.draladex.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (com.draladex.widget.TextView) bindings[27]
            , (com.draladex.widget.TextView) bindings[18]
            , (com.draladex.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[12]
            , (com.draladex.widget.TextView) bindings[28]
            , (com.draladex.widget.TextView) bindings[31]
            , (com.draladex.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[34]
            , (com.draladex.widget.TextView) bindings[9]
            , (com.draladex.widget.TextView) bindings[37]
            , (com.draladex.widget.TextView) bindings[38]
            , (com.draladex.widget.TextView) bindings[41]
            , (com.draladex.widget.TextView) bindings[42]
            , (com.draladex.widget.TextView) bindings[11]
            , (com.draladex.widget.TextView) bindings[26]
            );
        // Each bound view's layout tag is cleared once the view has been picked out of the
        // bindings array.
        this.conOneTime.setTag(null);
        this.conPeriod.setTag(null);
        this.edtTitle.setTag(null);
        this.imgName.setTag(null);
        this.limitbaseline.setTag(null);
        this.mboundView5 = (com.draladex.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.draladex.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.relativeLayout2.setTag(null);
        this.txtCurrencyValue.setTag(null);
        this.txtMainAnalyticsValue.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks all inputs dirty so the first pass fills every view, even before any variable is
        // set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4, a bit that every block of executeBindings tests alongside 0x1
     * (view model) and 0x2 (budget), so the next pass rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings to clear it.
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
     * Routes a generic variable id to its typed setter and returns false for ids this layout does
     * not declare; a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.budgetViewModel == variableId) {
            setBudgetViewModel((com.draladex.app.budget.viewmodels.BudgetViewModel) variable);
        }
        else if (com.draladex.BR.budget == variableId) {
            setBudget((com.dranero.fiz.api.budget.BudgetInputBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 alone reaches only the 0x7 blocks, so a new view model refreshes just the analytics
     * text and leaves every budget-driven view as it is.
     */
    public void setBudgetViewModel(@Nullable com.draladex.app.budget.viewmodels.BudgetViewModel BudgetViewModel) {
        this.mBudgetViewModel = BudgetViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetViewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x2 re-reads every budget field and rewrites all views, including the analytics text,
     * because the view model is queried with this budget.
     */
    public void setBudget(@Nullable com.dranero.fiz.api.budget.BudgetInputBean Budget) {
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.budget);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during this pass sets
        // its bit afresh for the next rebind instead of having it lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null or false) are what the views receive when the budget or the view
        // model is null.
        java.lang.String budgetViewModelGetBudgetAnalyticsBudgetName = null;
        boolean showNoLimit = false;
        boolean dataDirtyBudgetLimitEmpty = false;
        boolean dataDirtyBudgetLimitNotEmpty = false;
        boolean dataDirtyRecurrencyEmpty = false;
        java.lang.Boolean dataBudgetLimitActiveObj = null;
        boolean dataDirtyNone = false;
        java.lang.String dataEmoji = null;
        java.lang.String dataCurrencyCode = null;
        java.lang.Double dataBudgetLimit = null;
        com.draladex.app.budget.viewmodels.BudgetViewModel budgetViewModel = mBudgetViewModel;
        boolean dataBudgetLimitActive = false;
        boolean dataBudgetLimitInactive = false;
        com.dranero.fiz.api.budget.BudgetInputBean budget = mBudget;
        RecurrencyDescriptor dataRecurrencyDescriptor = null;
        boolean dataRecurrencyNone = false;
        java.lang.String dataName = null;
        RecurrencyEnum dataRecurrency = null;
        boolean dataDirtyRecurrencyNotEmpty = false;
        boolean showLimit = false;
        boolean showOneTime = false;
        boolean showPeriod = false;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null budget every read stays null: safeUnbox turns the null active
                    // flag into false, so the budget shows as having no limit, and the null
                    // descriptor makes it count as one-time.
                    if (budget != null) {
                        // read budget.budgetLimitActive
                        dataBudgetLimitActiveObj = budget.getBudgetLimitActive();
                        // read budget.emoji
                        dataEmoji = budget.getEmoji();
                        // read budget.name
                        dataName = budget.getName();
                        // read budget.currencyCode
                        dataCurrencyCode = budget.getCurrencyCode();
                        // read budget.budgetLimit
                        dataBudgetLimit = budget.getBudgetLimit();
                        // read budget.recurrencyDescriptor
                        dataRecurrencyDescriptor = budget.getRecurrencyDescriptor();
                    }


                    // read ViewDataBinding.safeUnbox(budget.budgetLimitActive)
                    dataBudgetLimitActive = ViewDataBinding.safeUnbox(dataBudgetLimitActiveObj);
                    // read budget.recurrencyDescriptor == null
                    dataDirtyRecurrencyEmpty = (dataRecurrencyDescriptor) == (null);
                    // read budget.recurrencyDescriptor != null
                    dataDirtyRecurrencyNotEmpty = (dataRecurrencyDescriptor) != (null);
                // The derived bits record which branch each condition took, so the later blocks
                // evaluate only the comparisons that matter; 0x40 marks an active limit and 0x20
                // an inactive one.
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataBudgetLimitActive) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // 0x100 marks a null descriptor and 0x80 a present one.
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataDirtyRecurrencyEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // 0x400 marks a present descriptor and 0x200 a null one, so a present descriptor
                // sets both 0x80 and 0x400.
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataDirtyRecurrencyNotEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read !ViewDataBinding.safeUnbox(budget.budgetLimitActive)
                    dataBudgetLimitInactive = !dataBudgetLimitActive;
                // 0x10 marks an inactive limit and 0x8 an active one, so an active limit sets both
                // 0x40 and 0x8.
                if((dirtyFlags & 0x6L) != 0) {
                    if(dataBudgetLimitInactive) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            }


            // Runs for a change to either variable; the budget may be null here and is passed on
            // as is.
            if (budgetViewModel != null) {
                // read budgetViewModel.getBudgetAnalytics(budget)
                budgetViewModelGetBudgetAnalyticsBudgetName = budgetViewModel.getBudgetAnalytics(budget);
            }
        }

        // 0x48 is reached only for an active limit. Example: an active limit of 0.0 gives empty
        // true and not-empty false, 25.5 gives the reverse, and a negative limit makes both false.
        if ((dirtyFlags & 0x48L) != 0) {

                // read ViewDataBinding.safeUnbox(budget.budgetLimit)
                double dataBudgetLimitValue = ViewDataBinding.safeUnbox(dataBudgetLimit);

                // read ViewDataBinding.safeUnbox(budget.budgetLimit) == 0.0
                dataDirtyBudgetLimitEmpty = (dirtyFlags & 0x8L) != 0 && dataBudgetLimitValue == 0.0;

                // read ViewDataBinding.safeUnbox(budget.budgetLimit) > 0.0
                dataDirtyBudgetLimitNotEmpty = (dirtyFlags & 0x40L) != 0 && dataBudgetLimitValue > 0.0;
        }

        // 0x480 is reached only when a descriptor is present, and both bits are then set, so
        // exactly one of the two results is true; a null recurrency counts as not NONE.
        if ((dirtyFlags & 0x480L) != 0) {

                // read budget.recurrencyDescriptor.getRecurrency()
                if (dataRecurrencyDescriptor != null) {
                dataRecurrency = dataRecurrencyDescriptor.getRecurrency();

                }

                // read (budget.recurrencyDescriptor.getRecurrency()) notequal (RecurrencyEnum.NONE)
                dataDirtyNone = (dirtyFlags & 0x400L) != 0 && dataRecurrency != RecurrencyEnum.NONE;

                // read (budget.recurrencyDescriptor.getRecurrency()) equal (RecurrencyEnum.NONE)
                dataRecurrencyNone = (dirtyFlags & 0x80L) != 0 && dataRecurrency == RecurrencyEnum.NONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // the "no limit" text shows when the limit is inactive or zero
            showNoLimit = dataBudgetLimitInactive ? true : dataDirtyBudgetLimitEmpty;
            // The amount shows only for an active limit above zero. For example, an active 25.5
            // shows it, an active 0.0 shows the no-limit text instead, and a negative active limit
            // shows neither.
            showLimit = dataBudgetLimitActive ? dataDirtyBudgetLimitNotEmpty : false;
            // a missing recurrency counts as a one-time budget
            showOneTime = dataDirtyRecurrencyEmpty ? true : dataRecurrencyNone;
            // Exactly one of the one-time and period rows is visible: the period row only for a
            // descriptor whose recurrency isn't NONE, and the one-time row in every other case.
            showPeriod = dataDirtyRecurrencyNotEmpty ? dataDirtyNone : false;
        }

        // Runs only when the budget bit or the invalidate bit is set; the view-model bit alone
        // leaves these views untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.conOneTime, showOneTime);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.conPeriod, showPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtTitle, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imgName, dataEmoji);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.limitbaseline, showLimit);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView5, showNoLimit);
            // The amount label and its baseline share showLimit, and showPrice receives the raw
            // limit together with the currency code.
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView6, showLimit);
            com.draladex.databinding.DatabindingAdapter.showPrice(this.mboundView6, dataBudgetLimit, false, dataCurrencyCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCurrencyValue, dataCurrencyCode);
        }
        // Refreshed on any of the three bits, since the text depends on both variables.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMainAnalyticsValue, budgetViewModelGetBudgetAnalyticsBudgetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
