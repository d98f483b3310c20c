/*
 * Binds a header row to a transaction model and a currency code. The transaction title goes to the
 * first text view. The amount and currency code go to DatabindingAdapter.showPrice on the end
 * view, which is visible only when an amount exists. Setters mark bits (currencyCode 0x1,
 * transaction 0x2) and request a rebind. executeBindings snapshots and clears the bits, reads the
 * transaction once, and updates only the views whose inputs changed, with 0x4 forcing all of them.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class ItemBudgetHeaderBindingImpl extends ItemBudgetHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * separator and middle are bound to no variable. They are located by their ids and placed in
     * slots 3 and 4 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.middle, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.draladex.widget.TextView mboundView1;

    /**
     * Five slots: the root at 0, the title text at 1, end at 2, separator at 3 and middle at 4.
     */
    public ItemBudgetHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBudgetHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[3]
            );
        // Only the views bound by expressions have their binding tags cleared. The root is then
        // linked to this binding and a full bind is scheduled.
        this.end.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.draladex.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies in both masks, 0x6 and 0x7, so every update runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for BR ids other than currencyCode and transaction.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.currencyCode == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else if (com.draladex.BR.transaction == variableId) {
            setTransaction((com.draladex.app.budget.viewmodels.TransactionListModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, ORs in its bit under the lock, notifies observers and requests
     * a rebind, in that order.
     */
    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.currencyCode);
        super.requestRebind();
    }
    public void setTransaction(@Nullable com.draladex.app.budget.viewmodels.TransactionListModelView Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.transaction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so changes made during this pass are kept
     * for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currencyCode = mCurrencyCode;
        com.draladex.app.budget.viewmodels.TransactionListModelView transaction = mTransaction;
        java.lang.Double transactionAmount = null;
        java.lang.String transactionTitle = null;
        boolean transactionAmountNotNull = false;

        // The amount is needed whenever either variable changes (0x7). The title and the not-null
        // test are needed only when the transaction changes (0x6). A null transaction leaves both
        // the amount and the title null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (transaction != null) {
                    // read transaction.amount
                    transactionAmount = transaction.getAmount();
                }
            if((dirtyFlags & 0x6L) != 0) {

                        if (transaction != null) {
                            // read transaction.title
                            transactionTitle = transaction.getTitle();
                        }
                        // read (transactionAmount) != (null)
                        transactionAmountNotNull = (transactionAmount) != (null);
            }
        }
        // Example: a transaction whose amount is null hides end but still sets its title. Changing
        // only currencyCode (0x1) skips this block and reruns only the showPrice call.
        if ((dirtyFlags & 0x6L) != 0) {

                    DatabindingAdapter.setVisible(this.end, transactionAmountNotNull);
                    TextViewBindingAdapter.setText(this.mboundView1, transactionTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                    // Passes the amount and currency code to DatabindingAdapter.showPrice on end,
                    // with false as the third argument.
                    DatabindingAdapter.showPrice(this.end, transactionAmount, false, currencyCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
