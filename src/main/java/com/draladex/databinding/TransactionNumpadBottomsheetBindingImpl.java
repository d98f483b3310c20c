/*
 * Concrete binding for the number-pad bottom sheet: it locates the views, tracks which bindable
 * values changed in a bit mask, and on rebind copies only the affected values into the views. Each
 * setter stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears the mask, reads the needed properties from the beans, and applies them.
 * The setters and executeBindings share the mask, which is why every access to it is synchronized
 * on this object.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class TransactionNumpadBottomsheetBindingImpl extends TransactionNumpadBottomsheetBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 17 to 22 of the bindings
     * array; slots 0 to 16 hold the views that carry expressions, which are found by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgHandle, 17);
        sViewsWithIds.put(R.id.btnSwitchType, 18);
        sViewsWithIds.put(R.id.conCategory, 19);
        sViewsWithIds.put(R.id.conDate, 20);
        sViewsWithIds.put(R.id.bottomButton, 21);
        sViewsWithIds.put(R.id.txtLater, 22);
    }
    // views
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView2;
    /**
     * The mboundView fields are bound views that the parent does not expose: slot 2 shows the
     * category emoji, slot 3 the category name, and slot 4 the date.
     */
    @NonNull
    private final com.draladex.widget.TextView mboundView3;
    @NonNull
    private final com.draladex.widget.TextView mboundView4;

    /**
     * Entry point used when inflating or binding: mapBindings walks the tree under root and fills
     * an array of 23 slots, one per located view, before the private constructor runs.
     */
    public TransactionNumpadBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Hands array slots to the parent in the order of its constructor parameters; for example,
     * slot 15 is the zero key and slots 5 to 13 are keys one to nine. The 0 means no observable
     * fields are watched.
     */
    private TransactionNumpadBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[21]
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[5]
            , (com.draladex.widget.TextView) bindings[6]
            , (com.draladex.widget.TextView) bindings[7]
            , (com.draladex.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[9]
            , (com.draladex.widget.TextView) bindings[10]
            , (com.draladex.widget.TextView) bindings[11]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.draladex.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[17]
            , (com.draladex.widget.Button) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that marked these views for mapBindings, now that the views have been
        // found.
        this.btn0.setTag(null);
        this.btn1.setTag(null);
        this.btn2.setTag(null);
        this.btn3.setTag(null);
        this.btn4.setTag(null);
        this.btn5.setTag(null);
        this.btn6.setTag(null);
        this.btn7.setTag(null);
        this.btn8.setTag(null);
        this.btn9.setTag(null);
        this.btnDelete.setTag(null);
        this.btnDot.setTag(null);
        this.conRoot.setTag(null);
        // Views that have no public field are cast from their slots and kept privately.
        this.mboundView2 = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.draladex.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.draladex.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.txtTitle.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from that view later.
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view, including the one-time
        // haptic setup.
        invalidateAll();
    }

    /**
     * Sets the mask to exactly 0x20, replacing any pending bits; every apply block in
     * executeBindings tests a mask that includes 0x20, so all of them run on the next rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, that is, between a setter or invalidateAll and the rebind that
     * clears the mask.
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
     * Dispatches a generic variable id to the typed setter. An unknown id changes nothing and
     * returns false, so the caller can tell the variable does not belong to this layout; a value
     * of the wrong runtime type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.isNotToday == variableId) {
            setIsNotToday((Boolean) variable);
        }
        else if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.budget.BudgetCategoryBean) variable);
        }
        else if (com.draladex.BR.budgetBean == variableId) {
            setBudgetBean((com.dranero.fiz.api.budget.BudgetBean) variable);
        }
        else if (com.draladex.BR.transaction == variableId) {
            setTransaction((com.dranero.fiz.api.budget.BudgetTransactionInputBean) variable);
        }
        else if (com.draladex.BR.dotIfZero == variableId) {
            setDotIfZero((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify
     * listeners of that property, then request a rebind. The bit is set before requestRebind so
     * that the scheduled executeBindings sees it. Bit 0x1 drives only the visibility of the date
     * view.
     */
    @Override
    public void setIsNotToday(@Nullable Boolean IsNotToday) {
        this.mIsNotToday = IsNotToday;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isNotToday);
        super.requestRebind();
    }
    /**
     * Bit 0x2 triggers only the emoji and name texts.
     */
    @Override
    public void setCategory(@Nullable com.dranero.fiz.api.budget.BudgetCategoryBean Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    /**
     * Bit 0x4 matters only to the price text.
     */
    @Override
    public void setBudgetBean(@Nullable com.dranero.fiz.api.budget.BudgetBean BudgetBean) {
        this.mBudgetBean = BudgetBean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetBean);
        super.requestRebind();
    }
    /**
     * Bit 0x8 has the widest effect, covering the price, the date text and the title color.
     */
    @Override
    public void setTransaction(@Nullable com.dranero.fiz.api.budget.BudgetTransactionInputBean Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.transaction);
        super.requestRebind();
    }
    /**
     * Bit 0x10 affects only the price text.
     */
    @Override
    public void setDotIfZero(@Nullable Boolean DotIfZero) {
        this.mDotIfZero = DotIfZero;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.dotIfZero);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered (the local field count is 0), so
     * there are no field changes to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the mask and resets it under the lock, so a setter that runs during
     * binding sets its bit in a fresh mask. Values are then read into locals, and each view is
     * updated only when the mask touches a value it uses. For example, after setCategory alone the
     * mask is 0x2, so only the 0x22 blocks run and only the emoji and name are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals copy each field once, so one pass works from a single set of values; a null
        // bean leaves the defaults declared below.
        java.lang.Boolean isNotToday = mIsNotToday;
        java.lang.String dateString = null;
        java.lang.String categoryEmoji = null;
        int txtTitleAndroidColorColorExpense = 0;
        java.lang.Double transactionAmount = null;
        boolean isNotTodayBoolean = false;
        com.dranero.fiz.api.budget.BudgetCategoryBean category = mCategory;
        com.dranero.fiz.api.budget.BudgetTransactionInputBean transaction = mTransaction;
        java.lang.Boolean dotIfZero = mDotIfZero;
        java.lang.String budgetBeanCurrencyCode = null;
        com.dranero.fiz.api.budget.BudgetBean budgetBean = mBudgetBean;
        java.util.Date transactionStartDate = null;
        long transactionStartDateTime = 0;
        java.lang.String categoryName = null;
        boolean transactionIsExpense = false;
        com.dranero.fiz.api.budget.BudgetTransactionType transactionBudgetTransactionType = null;

        // A null isNotToday keeps the default false, which hides the date view.
        if ((dirtyFlags & 0x21L) != 0) {

                if (isNotToday != null) {
                    // read isNotToday.booleanValue()
                    isNotTodayBoolean = isNotToday.booleanValue();
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {

                if (category != null) {
                    // read category.name
                    categoryName = category.getName();
                    // read category.emoji
                    categoryEmoji = category.getEmoji();
                }
        }
        // The price needs the currency, the amount and the dot flag, so any of bits 0x4, 0x8 and
        // 0x10, or the full-refresh bit 0x20, rereads them.
        if ((dirtyFlags & 0x3cL) != 0) {

                if (budgetBean != null) {
                    // read budgetBean.currencyCode
                    budgetBeanCurrencyCode = budgetBean.getCurrencyCode();
                }
                if (transaction != null) {
                    // read transaction.amount
                    transactionAmount = transaction.getAmount();
                }

            // The date text and the title color depend only on the transaction.
            if ((dirtyFlags & 0x28L) != 0) {

                    // A null transaction leaves the type null, and EXPENSE.equals(null) is false,
                    // so the title takes the plus color.
                    if (transaction != null) {
                        // read transaction.startDate
                        transactionStartDate = transaction.getStartDate();
                        // read transaction.budgetTransactionType
                        transactionBudgetTransactionType = transaction.getBudgetTransactionType();
                    }

                    // With no transaction or no start date the time stays 0, and that 0 is still
                    // passed to the date formatter.
                    if(transactionStartDate != null) {
                        // read transaction.startDate.time
                        transactionStartDateTime = transactionStartDate.getTime();
                    }

                    // read TransactionType.EXPENSE.equals(transaction.budgetTransactionType)
                    transactionIsExpense = com.dranero.fiz.api.budget.BudgetTransactionType.EXPENSE.equals(transactionBudgetTransactionType);
                // Records the chosen branch in the local copy of the mask, as bit 0x80 for an
                // expense or 0x40 otherwise.
                if((dirtyFlags & 0x28L) != 0) {
                    if(transactionIsExpense) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read DateTimeUtil.formatRelativeDate(root.getContext(),transaction.startDate.time)
                    dateString = com.draladex.util.DateTimeUtil.formatRelativeDate(getRoot().getContext(), transactionStartDateTime);
                    // read TransactionType.EXPENSE.equals(transaction.budgetTransactionType) ? @color/budget_transaction_minus : @color/budget_transaction_plus
                    txtTitleAndroidColorColorExpense = transactionIsExpense ? getColorFromResource(txtTitle, R.color.budget_transaction_minus) : getColorFromResource(txtTitle, R.color.budget_transaction_plus);
            }
        }

        // Runs only on a full refresh, since no setter sets 0x20, so the haptic setting on the
        // keys is applied once and is not repeated when values change.
        if ((dirtyFlags & 0x20L) != 0) {

            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn0, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn1, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn2, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn3, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn4, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn5, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn6, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn7, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn8, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btn9, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnDelete, true);
            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnDot, true);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, categoryName);
        }
        // The date view's visibility and text are set in separate blocks: visibility follows
        // isNotToday, and the text follows the transaction.
        if ((dirtyFlags & 0x21L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView4, isNotTodayBoolean);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dateString);
            this.txtTitle.setTextColor(txtTitleAndroidColorColorExpense);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // Runs for any change to the amount, the currency or the dot flag; nulls from missing
            // beans are passed through for the adapter to handle.
            com.draladex.databinding.DatabindingAdapter.showPrice(this.txtTitle, transactionAmount, dotIfZero, budgetBeanCurrencyCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNotToday
        flag 1 (0x2L): category
        flag 2 (0x4L): budgetBean
        flag 3 (0x8L): transaction
        flag 4 (0x10L): dotIfZero
        flag 5 (0x20L): null
        flag 6 (0x40L): transaction is not an expense
        flag 7 (0x80L): transaction is an expense
    flag mapping end*/
}
