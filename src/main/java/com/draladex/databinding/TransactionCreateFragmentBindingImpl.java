/*
 * Pushes the values of a transaction-entry screen (category, payer, recurrence, transaction,
 * budget, mark-as-paid permission and payment method) into the views of its layout. Most setters
 * store a value, set one bit in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and refreshes only the view groups whose inputs changed. invalidateAll sets a
 * separate bit that every group's mask includes, so one pass refreshes every group. The
 * constructor locates the views once through mapBindings and hands them to the superclass, whose
 * fields the binding code then uses.
 */
package com.draladex.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean;
import com.draladex.util.DateTimeUtil;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.BudgetCategoryBean;
import com.dranero.fiz.api.budget.BudgetTransactionInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.budget.PaymentMethodBean;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.util.Date;

public class TransactionCreateFragmentBindingImpl extends TransactionCreateFragmentBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slots in the bindings array. Slots 19
     * to 49 come from here, and slots 0 to 18 hold the views that carry bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.action_bar, 19);
        sViewsWithIds.put(R.id.txttitle, 20);
        sViewsWithIds.put(R.id.scrollView2, 21);
        sViewsWithIds.put(R.id.conRoot, 22);
        sViewsWithIds.put(R.id.conAmount, 23);
        sViewsWithIds.put(R.id.conTitle, 24);
        sViewsWithIds.put(R.id.conExpRev, 25);
        sViewsWithIds.put(R.id.conCategory, 26);
        sViewsWithIds.put(R.id.imgPaidBy, 27);
        sViewsWithIds.put(R.id.conPaidBy, 28);
        sViewsWithIds.put(R.id.conPaymentMethod, 29);
        sViewsWithIds.put(R.id.conDate, 30);
        sViewsWithIds.put(R.id.imgDate, 31);
        sViewsWithIds.put(R.id.conMarkAsPaid, 32);
        sViewsWithIds.put(R.id.iconMarkAsPaid, 33);
        sViewsWithIds.put(R.id.txtMarkAsPaid, 34);
        sViewsWithIds.put(R.id.infoMarkAsPaid, 35);
        sViewsWithIds.put(R.id.conRecurrency, 36);
        sViewsWithIds.put(R.id.imgRecurrency, 37);
        sViewsWithIds.put(R.id.imgEndRecurrency, 38);
        sViewsWithIds.put(R.id.txtRecurrencyEndDate, 39);
        sViewsWithIds.put(R.id.conReminder, 40);
        sViewsWithIds.put(R.id.imgEventReminder, 41);
        sViewsWithIds.put(R.id.btnReminderClear, 42);
        sViewsWithIds.put(R.id.txtEventReminder, 43);
        sViewsWithIds.put(R.id.conAttachmentsContainer, 44);
        sViewsWithIds.put(R.id.dividerAttachmentsAdd, 45);
        sViewsWithIds.put(R.id.conPhotoSelector, 46);
        sViewsWithIds.put(R.id.icoPhoto, 47);
        sViewsWithIds.put(R.id.txtPhoto, 48);
        sViewsWithIds.put(R.id.icoAddNote, 49);
    }
    /**
     * The only bound view that the superclass does not expose. It is kept here so executeBindings
     * can change its alpha together with the mark-as-paid switch.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView14;

    public TransactionCreateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 50 must cover every slot index used, which runs up to 49. A smaller size
        // would make the casts in the private constructor index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private TransactionCreateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. None are registered, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[19]
            , (com.draladex.widget.IconView) bindings[42]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.view.View) bindings[45]
            , (com.draladex.widget.TextView) bindings[1]
            , (com.draladex.widget.EditText) bindings[18]
            , (com.draladex.widget.EditText) bindings[2]
            , (com.draladex.widget.IconView) bindings[49]
            , (com.draladex.widget.IconView) bindings[47]
            , (com.draladex.widget.IconView) bindings[6]
            , (com.draladex.widget.IconView) bindings[33]
            , (com.draladex.widget.IconView) bindings[11]
            , (androidx.emoji2.widget.EmojiTextView) bindings[5]
            , (androidx.emoji2.widget.EmojiTextView) bindings[10]
            , (com.draladex.widget.IconView) bindings[31]
            , (com.draladex.widget.IconView) bindings[38]
            , (com.draladex.widget.IconView) bindings[41]
            , (android.widget.ImageView) bindings[3]
            , (com.draladex.widget.AvatarView) bindings[27]
            , (com.draladex.widget.IconView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (com.draladex.widget.TextView) bindings[7]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[43]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[34]
            , (com.draladex.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[48]
            , (com.draladex.widget.TextView) bindings[16]
            , (com.draladex.widget.TextView) bindings[39]
            , (com.draladex.widget.TextView) bindings[20]
            );
        // Clears the tag each bound view carried so mapBindings could find it. This leaves the
        // view's tag free for other uses once binding is set up.
        this.conRecurrencyEnd.setTag(null);
        this.edtAmount.setTag(null);
        this.edtDescription.setTag(null);
        this.edtTitle.setTag(null);
        this.iconCategory.setTag(null);
        this.iconPayment.setTag(null);
        this.imgCategory.setTag(null);
        this.imgCheckingAccount.setTag(null);
        this.imgExpRev.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.relativeLayout2.setTag(null);
        this.switchMarkAsPaid.setTag(null);
        this.txtCategory.setTag(null);
        this.txtCheckingAccount.setTag(null);
        this.txtDate.setTag(null);
        this.txtExpRev.setTag(null);
        this.txtPaidBy.setTag(null);
        this.txtPaidByMember.setTag(null);
        this.txtRecurrency.setTag(null);
        // Links the root view to this binding. invalidateAll must come after the view fields are
        // assigned, because the rebind it schedules reads them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x400 is included in every group mask in
                // executeBindings, so this one bit makes the next pass refresh all groups.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the invalidate-all bit. The read is done
            // under the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was ignored. A value of the wrong type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.budget.BudgetCategoryBean) variable);
        }
        else if (com.draladex.BR.payMember == variableId) {
            setPayMember((com.dranero.fiz.api.account.IExtendedFamilyMember) variable);
        }
        else if (com.draladex.BR.recurrency == variableId) {
            setRecurrency((com.draladex.app.event.edit.recurrency.CustomRecurrenceBean) variable);
        }
        else if (com.draladex.BR.currentUserId == variableId) {
            setCurrentUserId((java.lang.Long) variable);
        }
        else if (com.draladex.BR.transaction == variableId) {
            setTransaction((com.dranero.fiz.api.budget.BudgetTransactionInputBean) variable);
        }
        else if (com.draladex.BR.period == variableId) {
            setPeriod((java.lang.Integer) variable);
        }
        else if (com.draladex.BR.budgetBean == variableId) {
            setBudgetBean((com.dranero.fiz.api.budget.BudgetBean) variable);
        }
        else if (com.draladex.BR.canMarkAsPaid == variableId) {
            setCanMarkAsPaid((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.emoji == variableId) {
            setEmoji((java.lang.String) variable);
        }
        else if (com.draladex.BR.paymentMethod == variableId) {
            setPaymentMethod((com.dranero.fiz.api.budget.PaymentMethodBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.dranero.fiz.api.budget.BudgetCategoryBean Category) {
        // The value is stored before the bit is set. Bit 0x1 selects the category group (mask
        // 0x401), which sets the category icon, emoji and name.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    @Override
    public void setPayMember(@Nullable com.dranero.fiz.api.account.IExtendedFamilyMember PayMember) {
        // Bit 0x2 shares mask 0x40a with currentUserId. Changing either one recomputes whether the
        // payer is the current user.
        this.mPayMember = PayMember;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.payMember);
        super.requestRebind();
    }
    @Override
    public void setRecurrency(@Nullable com.draladex.app.event.edit.recurrency.CustomRecurrenceBean Recurrency) {
        this.mRecurrency = Recurrency;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.recurrency);
        super.requestRebind();
    }
    @Override
    public void setCurrentUserId(@Nullable java.lang.Long CurrentUserId) {
        // Bit 0x8 has no view of its own; it only feeds the payer comparison in the 0x40a group.
        this.mCurrentUserId = CurrentUserId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.currentUserId);
        super.requestRebind();
    }
    @Override
    public void setTransaction(@Nullable com.dranero.fiz.api.budget.BudgetTransactionInputBean Transaction) {
        // Bit 0x10 drives the 0x410 group (title, note, date, type icon, labels and amount colour)
        // and also the amount text through mask 0x450.
        this.mTransaction = Transaction;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.transaction);
        super.requestRebind();
    }
    @Override
    public void setPeriod(@Nullable java.lang.Integer Period) {
        // Stores the value only: no dirty bit is set and no rebind is requested, and
        // executeBindings does not read this field.
        this.mPeriod = Period;
    }
    @Override
    public void setBudgetBean(@Nullable com.dranero.fiz.api.budget.BudgetBean BudgetBean) {
        // Bit 0x40 falls only in mask 0x450, so a new budget reformats the amount with its
        // currency code and leaves the other transaction views alone.
        this.mBudgetBean = BudgetBean;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetBean);
        super.requestRebind();
    }
    @Override
    public void setCanMarkAsPaid(@Nullable java.lang.Boolean CanMarkAsPaid) {
        // Bit 0x80 drives the 0x480 group, which sets the row alpha and whether the switch is
        // enabled.
        this.mCanMarkAsPaid = CanMarkAsPaid;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.draladex.BR.canMarkAsPaid);
        super.requestRebind();
    }
    @Override
    public void setEmoji(@Nullable java.lang.String Emoji) {
        // Like setPeriod, this only stores the value. The emoji views are fed from the category
        // and payment method instead.
        this.mEmoji = Emoji;
    }
    @Override
    public void setPaymentMethod(@Nullable com.dranero.fiz.api.budget.PaymentMethodBean PaymentMethod) {
        // Bit 0x200 drives the 0x600 group: payment icon visibility, emoji and name.
        this.mPaymentMethod = PaymentMethod;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(com.draladex.BR.paymentMethod);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // sets fresh bits and triggers a later pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All fields are read once into locals after the lock is released, so each group in this
        // pass works from one consistent snapshot.
        BudgetCategoryBean category = mCategory;
        IExtendedFamilyMember payMember = mPayMember;
        CustomRecurrenceBean recurrency = mRecurrency;
        Long currentUserId = mCurrentUserId;
        BudgetTransactionInputBean transaction = mTransaction;
        BudgetBean budgetBean = mBudgetBean;
        Boolean canMarkAsPaidBoxed = mCanMarkAsPaid;
        PaymentMethodBean paymentMethod = mPaymentMethod;

        String paidByMemberText = null;
        String categoryEmoji;
        String categoryName;
        boolean categoryEmojiIsNull;

        // Runs when the category changed or on a full refresh. A null category gives a null name
        // and null emoji, and the icon-visibility check that follows treats that as "no emoji".
        if ((dirtyFlags & 0x401L) != 0) {
                if (category != null) {
                    categoryName = category.getName();
                    categoryEmoji = category.getEmoji();
                } else {
                    categoryEmoji = null;
                    categoryName = null;
                }
                categoryEmojiIsNull = categoryEmoji == null;
            // The high bits set in blocks like this record which branch was taken. 0x8000000
            // (emoji present) is later needed before the emoji length is checked.
            if((dirtyFlags & 0x401L) != 0) {
                if(categoryEmojiIsNull) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        } else {
            categoryEmoji = null;
            categoryName = null;
            categoryEmojiIsNull = false;
        }

        boolean payMemberIsCurrentUser;
        // Mask 0x40a covers the payer, the current user id and a full refresh. Example: payer
        // account id 7 with currentUserId 7 gives true, and currentUserId null gives false because
        // Long.equals(null) is false.
        if ((dirtyFlags & 0x40aL) != 0) {
                Long payMemberAccountId;
                if (payMember != null) {
                    payMemberAccountId = payMember.getAccountId();
                } else {
                    payMemberAccountId = null;
                }
                if (payMemberAccountId != null) {
                    // A payer without an account id never matches, even when currentUserId is also
                    // null.
                    payMemberIsCurrentUser = payMemberAccountId.equals(currentUserId);
                } else {
                    payMemberIsCurrentUser = false;
                }
            if((dirtyFlags & 0x40aL) != 0) {
                if(payMemberIsCurrentUser) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        } else {
            payMemberIsCurrentUser = false;
        }

        String recurrencyLabel;
        boolean recurrencyNotNull;
        // Bit 0x100000 marks a non-null recurrence. Only with that bit set does the end-date
        // visibility look at the recurrence kind.
        if ((dirtyFlags & 0x404L) != 0) {
                recurrencyNotNull = recurrency != null;
            if((dirtyFlags & 0x404L) != 0) {
                if(recurrencyNotNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                recurrencyLabel = recurrency != null ? recurrency.getLabel() : null;
        } else {
            recurrencyLabel = null;
            recurrencyNotNull = false;
        }

        Drawable transactionTypeDrawable;
        String paidByLabel;
        String expRevLabel;
        Double transactionAmount;
        String budgetBeanCurrencyCode;
        int amountColor;
        String transactionNote;
        String transactionDateText;
        String transactionTitle;
        // The outer mask 0x450 includes budget changes; the inner 0x410 limits the heavier work to
        // transaction changes or a full refresh. When only the budget changed, the inner values
        // stay null or 0 and are not applied, because their views are set under 0x410.
        if ((dirtyFlags & 0x450L) != 0) {
            if ((dirtyFlags & 0x410L) != 0) {
                Date transactionStartDate;
                BudgetTransactionType transactionBudgetTransactionType;
                if (transaction != null) {
                    transactionStartDate = transaction.getStartDate();
                    transactionBudgetTransactionType = transaction.getBudgetTransactionType();
                    transactionTitle = transaction.getTitle();
                    transactionNote = transaction.getNote();
                } else {
                    transactionBudgetTransactionType = null;
                    transactionTitle = null;
                    transactionStartDate = null;
                    transactionNote = null;
                }
                long transactionStartDateGetTime;
                if (transactionStartDate != null) {
                    transactionStartDateGetTime = transactionStartDate.getTime();
                } else {
                    // A missing start date is passed to the formatter as 0L rather than skipped.
                    // The date label is therefore always replaced when this group runs.
                    transactionStartDateGetTime = 0L;
                }
                // Anything other than EXPENSE, including a null type, takes the revenue branch.
                // Example: a null transaction gives the revenue icon, the plus colour and the
                // "received by" label.
                boolean transactionBudgetTransactionTypeIsEXPENSE = transactionBudgetTransactionType == BudgetTransactionType.EXPENSE;
                if((dirtyFlags & 0x410L) != 0) {
                    dirtyFlags |= transactionBudgetTransactionTypeIsEXPENSE ? 0x4051000L : 0x2028800L;
                }
                // Uses the root view's context so the relative date follows the screen's locale
                // and resources.
                transactionDateText = DateTimeUtil.formatRelativeDate(getRoot().getContext(), transactionStartDateGetTime);
                // AppCompatResources is used so a vector drawable resource can be loaded.
                transactionTypeDrawable = AppCompatResources.getDrawable(this.imgExpRev.getContext(),
                        transactionBudgetTransactionTypeIsEXPENSE ? R.drawable.ic_transaction_type_expense : R.drawable.ic_transaction_type_revenue);
                if (transactionBudgetTransactionTypeIsEXPENSE) {
                    amountColor = getColorFromResource(this.edtAmount, R.color.budget_transaction_minus);
                } else {
                    amountColor = getColorFromResource(this.edtAmount, R.color.budget_transaction_plus);
                }
                if (transactionBudgetTransactionTypeIsEXPENSE) {
                    paidByLabel = this.txtPaidBy.getResources().getString(R.string.budget_new_transaction_field_label_type_paidby);
                } else {
                    paidByLabel = this.txtPaidBy.getResources().getString(R.string.budget_new_transaction_field_label_type_receivedby);
                }
                Resources expRevResources = this.txtExpRev.getResources();
                int expRevLabelRes;
                if (transactionBudgetTransactionTypeIsEXPENSE) {
                    expRevLabelRes = R.string.budget_new_transaction_field_label_type_expense;
                } else {
                    expRevLabelRes = R.string.budget_new_transaction_field_label_type_revenue;
                }
                expRevLabel = expRevResources.getString(expRevLabelRes);
            } else {
                paidByLabel = null;
                transactionTypeDrawable = null;
                expRevLabel = null;
                transactionDateText = null;
                transactionTitle = null;
                amountColor = 0;
                transactionNote = null;
            }
                // The amount is read whenever the transaction or the budget changes. A currency
                // change can then re-render the same amount with the new code.
                transactionAmount = transaction != null ? transaction.getAmount() : null;
                if (budgetBean != null) {
                    budgetBeanCurrencyCode = budgetBean.getCurrencyCode();
                } else {
                    budgetBeanCurrencyCode = null;
                }
        } else {
            transactionDateText = null;
            transactionTitle = null;
            paidByLabel = null;
            transactionNote = null;
            transactionAmount = null;
            budgetBeanCurrencyCode = null;
            transactionTypeDrawable = null;
            expRevLabel = null;
            amountColor = 0;
        }

        boolean canMarkAsPaid;
        float markAsPaidAlpha;
        if ((dirtyFlags & 0x480L) != 0) {
                // safeUnbox turns a null Boolean into false. An unset permission therefore
                // disables the switch and dims the row to 0.5.
                canMarkAsPaid = ViewDataBinding.safeUnbox(canMarkAsPaidBoxed);
            if((dirtyFlags & 0x480L) != 0) {
                if(canMarkAsPaid) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // dimmed when the transaction cannot be marked as paid
                markAsPaidAlpha = canMarkAsPaid ? 1.0f : 0.5f;
        } else {
            // These defaults are never applied, because the views are only updated under the same
            // 0x480 mask.
            markAsPaidAlpha = 0.0f;
            canMarkAsPaid = false;
        }

        boolean paymentMethodEmojiIsNull;
        String paymentMethodName;
        String paymentMethodEmoji;
        // Mask 0x600 covers payment-method changes and a full refresh. A null method behaves like
        // one with no emoji and no name.
        if ((dirtyFlags & 0x600L) != 0) {
                if (paymentMethod != null) {
                    paymentMethodEmoji = paymentMethod.getEmoji();
                    paymentMethodName = paymentMethod.getName();
                } else {
                    paymentMethodName = null;
                    paymentMethodEmoji = null;
                }
                paymentMethodEmojiIsNull = paymentMethodEmoji == null;
            if((dirtyFlags & 0x600L) != 0) {
                if(paymentMethodEmojiIsNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        } else {
            paymentMethodEmoji = null;
            paymentMethodName = null;
            paymentMethodEmojiIsNull = false;
        }

        // Tests the length only when the emoji branch recorded a non-null value. Example: emoji ""
        // sets 0x8000000, its length is 0, and the result is true.
        boolean categoryEmojiIsEmpty = (dirtyFlags & 0x8000000L) != 0
                && (categoryEmoji != null ? categoryEmoji.length() : 0) == 0;
        boolean paymentMethodEmojiIsEmpty = (dirtyFlags & 0x800000L) != 0
                && (paymentMethodEmoji != null ? paymentMethodEmoji.length() : 0) == 0;

        boolean recurrencyEndVisible;
        // Example: a non-null recurrence whose kind is NONE hides the end-date row. A non-null
        // recurrence with a null kind counts as not NONE and shows it.
        if ((dirtyFlags & 0x100000L) != 0) {
                RecurrencyEnum recurrencyRecurrency;
                if (recurrency != null) {
                    recurrencyRecurrency = recurrency.getRecurrency();
                } else {
                    recurrencyRecurrency = null;
                }
                recurrencyEndVisible = recurrencyRecurrency != RecurrencyEnum.NONE;
        } else {
            recurrencyEndVisible = false;
        }

        // The first name is fetched only on the not-current-user branch (0x200000), because the
        // current user is shown with a fixed string.
        String payMemberFirstName = (dirtyFlags & 0x200000L) != 0 && payMember != null ? payMember.getFirstName() : null;

        // Forces the end row hidden when the recurrence is null or its group is not being
        // refreshed. The value computed above then never applies to a null recurrence.
        if ((dirtyFlags & 0x404L) == 0 || !recurrencyNotNull) {
            recurrencyEndVisible = false;
        }
        // When the ids match, the shared "you" string replaces the member's name. Otherwise the
        // first name is shown, which may be null.
        if ((dirtyFlags & 0x40aL) != 0) {
            if (payMemberIsCurrentUser) {
                paidByMemberText = this.txtPaidByMember.getResources().getString(R.string.common_you);
            } else {
                paidByMemberText = payMemberFirstName;
            }
        }

        // the placeholder icon shows when there is no emoji
        boolean paymentIconVisible;
        if ((dirtyFlags & 0x600L) != 0) {
            // True when the emoji is null or empty. Example: a method with emoji "" shows the
            // placeholder icon and sets empty text in the emoji view.
            paymentIconVisible = paymentMethodEmojiIsNull ? true : paymentMethodEmojiIsEmpty;
        } else {
            paymentIconVisible = false;
        }
        boolean categoryIconVisible;
        // Same rule as the payment icon, applied to the category emoji.
        if ((dirtyFlags & 0x401L) != 0) {
            categoryIconVisible = categoryEmojiIsNull ? true : categoryEmojiIsEmpty;
        } else {
            categoryIconVisible = false;
        }

            // Each block below repeats the mask of the group that computed its values. Views whose
            // inputs did not change keep their current content.
            if ((dirtyFlags & 0x404L) != 0) {
                DatabindingAdapter.setVisible(this.conRecurrencyEnd, recurrencyEndVisible);
                TextViewBindingAdapter.setText(this.txtRecurrency, recurrencyLabel);
            }
            if ((dirtyFlags & 0x410L) != 0) {
                this.edtAmount.setTextColor(amountColor);
                TextViewBindingAdapter.setText(this.edtDescription, transactionNote);
                TextViewBindingAdapter.setText(this.edtTitle, transactionTitle);
                ImageViewBindingAdapter.setImageDrawable(this.imgExpRev, transactionTypeDrawable);
                TextViewBindingAdapter.setText(this.txtDate, transactionDateText);
                TextViewBindingAdapter.setText(this.txtExpRev, expRevLabel);
                TextViewBindingAdapter.setText(this.txtPaidBy, paidByLabel);
            }
            if ((dirtyFlags & 0x450L) != 0) {
                // The amount uses mask 0x450, not 0x410, so it also updates when only the budget
                // currency changes.
                DatabindingAdapter.showPrice(this.edtAmount, transactionAmount, false, budgetBeanCurrencyCode);
            }
            if ((dirtyFlags & 0x401L) != 0) {
                DatabindingAdapter.setVisible(this.iconCategory, categoryIconVisible);
                TextViewBindingAdapter.setText(this.imgCategory, categoryEmoji);
                TextViewBindingAdapter.setText(this.txtCategory, categoryName);
            }
            if ((dirtyFlags & 0x600L) != 0) {
                DatabindingAdapter.setVisible(this.iconPayment, paymentIconVisible);
                TextViewBindingAdapter.setText(this.imgCheckingAccount, paymentMethodEmoji);
                TextViewBindingAdapter.setText(this.txtCheckingAccount, paymentMethodName);
            }
            if ((dirtyFlags & 0x480L) != 0) {
                // View.setAlpha only exists from API 11, so older builds skip the dimming but
                // still toggle the switch.
                if (getBuildSdkInt() >= 11) {
                    this.mboundView14.setAlpha(markAsPaidAlpha);
                }
                this.switchMarkAsPaid.setEnabled(canMarkAsPaid);
            }
            if ((dirtyFlags & 0x40aL) != 0) {
                TextViewBindingAdapter.setText(this.txtPaidByMember, paidByMemberText);
            }
    }
    /**
     * Bits 0x1 to 0x200 belong to the setters and 0x400 means "refresh all". The starting value -1
     * is replaced by 0x400 in the constructor.
     */
    private long mDirtyFlags = -1L;
}
