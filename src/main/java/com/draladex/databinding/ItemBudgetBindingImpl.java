/*
 * Binds one budget transaction row to its views. Three of the setters (isPaid, isPending,
 * transaction) mark bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and writes colours, texts and visibilities onto the row's views. The
 * constructor gets its views from mapBindings, which fills a 15-slot array; six slots go to the
 * base class and the rest to the mboundView fields. Each pass first turns input bits into branch
 * bits (pending or not, description or not, emoji null or not) and then evaluates only the
 * expressions whose branch bit is set, so one value may be read in more than one place.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.BudgetTransactionOccurrence;
import com.draladex.app.budget.viewmodels.TransactionListModelView;
import com.draladex.view.extensions.ViewKt;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.budget.BudgetTransactionBean;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;

public class ItemBudgetBindingImpl extends ItemBudgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // avatarView is the only view located by id rather than by binding tag, and it fills slot
        // 14, the last of the 15 slots.
        sViewsWithIds.put(R.id.avatarView, 14);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final ImageView mboundView10;
    @NonNull
    private final ImageView mboundView11;
    @NonNull
    private final View mboundView12;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final ImageView mboundView9;

    /**
     * mapBindings walks root and collects 15 views at indices 0 to 14, which the private
     * constructor then unpacks.
     */
    public ItemBudgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemBudgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local observable fields, which matches onFieldChange always returning false;
        // slots 13, 14, 2, 3, 4 and 5 go to the base class constructor in that order.
        super(bindingComponent, root, 0
            , (TextView) bindings[13]
            , (AvatarView) bindings[14]
            , (EmojiTextView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            );
        // Clearing each tag removes the marker mapBindings used to find that view; avatarView,
        // found by id, is not touched here.
        this.amount.setTag(null);
        this.emojiTextView.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.middle.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view's tag.
        setRootTag(root);
        // Schedules the first full pass with bit 0x20, which every writing mask in executeBindings
        // includes, so every bound view is written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already opens every block that
                // writes to a view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only bits stored on the field count; the branch bits above 0x20 live only in
            // executeBindings' local copy.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.isPaid == variableId) {
            setIsPaid((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.currencyCode == variableId) {
            setCurrencyCode((java.lang.String) variable);
        }
        else if (com.draladex.BR.showMinus == variableId) {
            setShowMinus((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.isPending == variableId) {
            setIsPending((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.transaction == variableId) {
            setTransaction((TransactionListModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPaid(@Nullable java.lang.Boolean IsPaid) {
        this.mIsPaid = IsPaid;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isPaid);
        super.requestRebind();
    }
    @Override
    public void setCurrencyCode(@Nullable java.lang.String CurrencyCode) {
        this.mCurrencyCode = CurrencyCode;
    }
    @Override
    public void setShowMinus(@Nullable java.lang.Boolean ShowMinus) {
        this.mShowMinus = ShowMinus;
    }
    @Override
    public void setIsPending(@Nullable java.lang.Boolean IsPending) {
        // Bit 0x8 is part of the 0x38 and 0x28 masks, so it recomputes the amount colour and
        // middle layout and updates the pending indicator.
        this.mIsPending = IsPending;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.isPending);
        super.requestRebind();
    }
    @Override
    public void setTransaction(@Nullable TransactionListModelView Transaction) {
        // Bit 0x10 is part of the 0x30 and 0x38 masks, so every transaction property is re-read
        // and re-written.
        this.mTransaction = Transaction;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.transaction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during this pass sets
        // its bit on the cleared field and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables once, so the whole pass works from one set of values.
        java.lang.Boolean isPaid = mIsPaid;
        java.lang.Boolean isPending = mIsPending;
        TransactionListModelView transaction = mTransaction;
        boolean booleanIsPaid = false;
        boolean booleanIsPending = false;
        java.lang.String transactionDescription = null;
        boolean hasDescription = false;
        java.lang.String transactionTitle = null;
        java.lang.String transactionEmoji = null;
        BudgetTransactionOccurrence transactionOccurrence = null;
        boolean transactionHasAttachments = false;
        java.lang.Double transactionAmount = null;
        boolean emojiIsNull = false;
        BudgetTransactionBean transactionTransaction = null;
        boolean amountPositive = false;
        RecurrencyDescriptor recurrencyDescriptor = null;
        boolean hasRecurrencyDescriptor = false;
        boolean emojiIsEmpty = false;
        int amountTextColor = 0;
        boolean iconVisible = false;
        boolean descriptionOrAttachments = false;
        boolean descriptionOrAttachmentsOrPending = false;
        boolean isRecurrent = false;
        boolean middleVisible = false;

        // 0x21 means isPaid or a full invalidation; a null isPaid unboxes to false.
        if ((dirtyFlags & 0x21L) != 0) {
                // read isPaid
                booleanIsPaid = ViewDataBinding.safeUnbox(isPaid);
        }

        // Runs when isPending, transaction or everything changed; the description is read even
        // when only isPending changed, because hasDescription feeds the middle-row visibility
        // computed below.
        if ((dirtyFlags & 0x38L) != 0) {

                // read isPending
                booleanIsPending = ViewDataBinding.safeUnbox(isPending);
            if (booleanIsPending) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }

                if (transaction != null) {
                    // read transaction.description
                    transactionDescription = transaction.getDescription();
                }
                // read transaction.description.length() > 0
                hasDescription = ((transactionDescription != null) ? transactionDescription.length() : 0) > 0;
            // A null description counts as length 0, so hasDescription is false; 0x8000 and 0x4000
            // record true and false.
            if (hasDescription) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }

            // Runs for transaction changes only; when just isPending changed, these locals keep
            // their defaults and later blocks re-read what they need.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (transaction != null) {
                        // read transaction.title
                        transactionTitle = transaction.getTitle();
                        // read transaction.emoji
                        transactionEmoji = transaction.getEmoji();
                        // read transaction.transaction
                        transactionOccurrence = transaction.getTransaction();
                        // read transaction.hasAttachments
                        transactionHasAttachments = transaction.getHasAttachments();
                        // read transaction.amount
                        transactionAmount = transaction.getAmount();
                    }

                    // read transaction.emoji == null
                    emojiIsNull = transactionEmoji == null;
                // 0x800 marks a null emoji and 0x400 a non-null one; only the non-null case goes
                // on to test the length.
                if (emojiIsNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                    if (transactionOccurrence != null) {
                        // read transaction.transaction.transaction
                        transactionTransaction = transactionOccurrence.getTransaction();
                    }
                    // read transaction.amount > 0
                    amountPositive = ViewDataBinding.safeUnbox(transactionAmount) > 0.0;
                // Records the amount's sign only when not pending, since a pending row takes the
                // fwTextSecondary colour instead.
                if ((dirtyFlags & 0x1000L) != 0) {
                    if (amountPositive) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // A null occurrence or bean leaves recurrencyDescriptor null, which reads as
                    // not recurrent.
                    if (transactionTransaction != null) {
                        // read transaction.transaction.transaction.recurrencyDescriptor
                        recurrencyDescriptor = transactionTransaction.getRecurrencyDescriptor();
                    }
                    hasRecurrencyDescriptor = recurrencyDescriptor != null;
                // Inside this block 0x30 is always set, so the descriptor result is always
                // recorded here; 0x80 requests the recurrence test below.
                if ((dirtyFlags & 0x10030L) != 0) {
                    if (hasRecurrencyDescriptor) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // Only reached for a non-null emoji. Example: an emoji of length 2 gives emojiIsEmpty
        // false, so the icon is hidden.
        if ((dirtyFlags & 0x400L) != 0) {
                // read transaction.emoji.length() == 0
                emojiIsEmpty = ((transactionEmoji != null) ? transactionEmoji.length() : 0) == 0;
        }

        // Fallback reads for passes where the 0x30 block did not run, for example when only
        // isPending changed.
        if ((dirtyFlags & 0x5000L) != 0) {

            // hasAttachments matters only when there is no description, because description ||
            // attachments stops at the first true value.
            if ((dirtyFlags & 0x4000L) != 0) {
                if (transaction != null) {
                    // read transaction.hasAttachments
                    transactionHasAttachments = transaction.getHasAttachments();
                }
            }

            // Example: not pending with amount 12.5 gives 12.5 > 0.0 and the
            // budget_list_transaction_plus colour; an amount of 0, or null (unboxed to 0.0), gives
            // fwTextPrimary.
            if ((dirtyFlags & 0x1000L) != 0) {
                    // read transaction.amount > 0
                    amountPositive = ViewDataBinding.safeUnbox((transaction != null) ? transaction.getAmount() : transactionAmount) > 0.0;
                if (amountPositive) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }

                    // read transaction.amount > 0 ? budget_list_transaction_plus : fwTextPrimary
                    amountTextColor = (amountPositive) ? (getColorFromResource(this.amount, R.color.budget_list_transaction_plus)) : (getColorFromResource(this.amount, R.color.fwTextPrimary));
            }
        }

        // The icon shows when the emoji is null or has length 0.
        if ((dirtyFlags & 0x30L) != 0) {
                // read (transaction.emoji == null) || (transaction.emoji.length() == 0)
                iconVisible = emojiIsNull || emojiIsEmpty;
        }

        if ((dirtyFlags & 0x38L) != 0) {

            // When pending, 0x1000 is absent and the colour block above was skipped, so this is
            // the only colour set.
            if (booleanIsPending) {
                    // read isPending ? fwTextSecondary
                    amountTextColor = getColorFromResource(this.amount, R.color.fwTextSecondary);
            }

                // read hasDescription || transaction.hasAttachments
                descriptionOrAttachments = hasDescription || transactionHasAttachments;
            if (descriptionOrAttachments) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }

                // read (hasDescription || transaction.hasAttachments) || isPending
                descriptionOrAttachmentsOrPending = descriptionOrAttachments || booleanIsPending;
            // 0x10000 means no description, attachments or pending state, the one case where
            // recurrence alone decides middle visibility.
            if (descriptionOrAttachmentsOrPending) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }

        // Walks transaction.transaction.transaction again for passes where only isPending changed
        // and the three cheaper tests were all false.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (transaction != null) {
                    // read transaction.transaction
                    transactionOccurrence = transaction.getTransaction();
                }
                if (transactionOccurrence != null) {
                    // read transaction.transaction.transaction
                    transactionTransaction = transactionOccurrence.getTransaction();
                }
                if (transactionTransaction != null) {
                    // read transaction.transaction.transaction.recurrencyDescriptor
                    recurrencyDescriptor = transactionTransaction.getRecurrencyDescriptor();
                }
                hasRecurrencyDescriptor = recurrencyDescriptor != null;
            if ((dirtyFlags & 0x10030L) != 0) {
                if (hasRecurrencyDescriptor) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Recurrent means the descriptor's recurrency is not NONE, so a descriptor whose
        // recurrency is null also counts as recurrent.
        if ((dirtyFlags & 0x80L) != 0) {
                // read recurrencyDescriptor.recurrency != RecurrencyEnum.NONE
                isRecurrent = ((recurrencyDescriptor != null) ? recurrencyDescriptor.getRecurrency() : null) != RecurrencyEnum.NONE;
        }
        // Sets false when there is no descriptor or recurrence was not evaluated in this pass.
        if ((dirtyFlags & 0x10030L) == 0 || !hasRecurrencyDescriptor) {
                isRecurrent = false;
        }

        // Example: no description, no attachments, not pending, and a descriptor whose recurrency
        // is not NONE gives middleVisible true; with no descriptor it is false.
        if ((dirtyFlags & 0x38L) != 0) {

                // read hasDescription || transaction.hasAttachments || isPending || isRecurrent
                middleVisible = descriptionOrAttachmentsOrPending || isRecurrent;
            if (middleVisible) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }

        if ((dirtyFlags & 0x38L) != 0) {
                this.amount.setTextColor(amountTextColor);
                DatabindingAdapter.setVisible(this.mboundView7, middleVisible);
                // When the middle content is visible it stacks vertically; otherwise the middle
                // layout runs horizontally.
                this.middle.setOrientation(middleVisible ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        // Every value written here was computed in this pass, because 0x30 also opens the
        // transaction blocks above.
        if ((dirtyFlags & 0x30L) != 0) {
                TextViewBindingAdapter.setText(this.emojiTextView, transactionEmoji);
                DatabindingAdapter.setVisible(this.icon, iconVisible);
                DatabindingAdapter.setVisible(this.mboundView10, isRecurrent);
                DatabindingAdapter.setVisible(this.mboundView11, transactionHasAttachments);
                // mboundView12 follows the amount's sign alone, so it shows for a positive amount
                // even on a pending row.
                DatabindingAdapter.setVisible(this.mboundView12, amountPositive);
                DatabindingAdapter.setVisible(this.mboundView8, hasDescription);
                TextViewBindingAdapter.setText(this.mboundView8, transactionDescription);
                TextViewBindingAdapter.setText(this.title, transactionTitle);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only on a full invalidation, that is after construction or invalidateAll, never
            // on a single variable change.
            ViewKt.setHaptickClick(this.mboundView1, true);
        }
        if ((dirtyFlags & 0x21L) != 0) {
                DatabindingAdapter.setVisible(this.mboundView6, booleanIsPaid);
        }
        // 0x28 means isPending or a full invalidation; a null isPending hides the indicator.
        if ((dirtyFlags & 0x28L) != 0) {
                DatabindingAdapter.setVisible(this.mboundView9, booleanIsPending);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
