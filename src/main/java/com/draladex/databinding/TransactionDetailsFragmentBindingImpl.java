/*
 * Keeps the views of a transaction details screen in step with nine bound values: category, paid
 * state, paying member, recurrence, current user id, transaction, period, budget and payment
 * method. Each setter stores its value, sets one bit in a shared dirty mask under the object lock
 * and asks for a rebind. executeBindings later takes and clears that mask, derives display values
 * only for the groups whose bits are set, and writes just those views. The period is stored but
 * never read here. Changes made inside a bound object reach the screen only after its setter or
 * invalidateAll is called again.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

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

/**
 * Bits 0x1 to 0x100 of mDirtyFlags mark category, paid, payMember, recurrency, currentUserId,
 * transaction, then 0x80 budgetBean and 0x100 paymentMethod; 0x40 is never set in this class, and
 * 0x200 means every group is stale. Higher bits are set only on the local copy inside
 * executeBindings, where they pick branches.
 */
public class TransactionDetailsFragmentBindingImpl extends TransactionDetailsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has no child bindings to create.
        sIncludes = null;
        // Maps the ids of views that carry no bound expression to their slots 18 to 45 in the
        // bindings array; the lower slots are the views with expressions, which are located
        // through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 18);
        sViewsWithIds.put(R.id.scrollView2, 19);
        sViewsWithIds.put(R.id.conAmount, 20);
        sViewsWithIds.put(R.id.conTitle, 21);
        sViewsWithIds.put(R.id.conCategory, 22);
        sViewsWithIds.put(R.id.conPaidBy, 23);
        sViewsWithIds.put(R.id.imgPaidBy, 24);
        sViewsWithIds.put(R.id.conMarkAsPaid, 25);
        sViewsWithIds.put(R.id.iconMarkAsPaid, 26);
        sViewsWithIds.put(R.id.txtMarkAsPaid, 27);
        sViewsWithIds.put(R.id.infoMarkAsPaid, 28);
        sViewsWithIds.put(R.id.conPaymentMethod, 29);
        sViewsWithIds.put(R.id.conDate, 30);
        sViewsWithIds.put(R.id.imgDate, 31);
        sViewsWithIds.put(R.id.conRecurrency, 32);
        sViewsWithIds.put(R.id.imgRecurrency, 33);
        sViewsWithIds.put(R.id.imgEndRecurrency, 34);
        sViewsWithIds.put(R.id.txtRecurrencyEndDate, 35);
        sViewsWithIds.put(R.id.conReminder, 36);
        sViewsWithIds.put(R.id.imgReminder, 37);
        sViewsWithIds.put(R.id.txtReminder, 38);
        sViewsWithIds.put(R.id.conAttachmentsContainer, 39);
        sViewsWithIds.put(R.id.dividerAttachmentsAdd, 40);
        sViewsWithIds.put(R.id.conPhotoSelector, 41);
        sViewsWithIds.put(R.id.icoPhoto, 42);
        sViewsWithIds.put(R.id.txtPhoto, 43);
        sViewsWithIds.put(R.id.conNote, 44);
        sViewsWithIds.put(R.id.icoAddNote, 45);
    }

    public TransactionDetailsFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 is the total slot count, one more than the highest index 45 used here; mapBindings
        // walks the view tree once and fills the array that the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private TransactionDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the count of observed fields means no listener is ever attached to the
        // bound objects. Each slot goes to the base class in its field order, and a slot whose
        // view has another type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.view.View) bindings[40]
            , (com.draladex.widget.TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[17]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.IconView) bindings[45]
            , (com.draladex.widget.IconView) bindings[42]
            , (com.draladex.widget.IconView) bindings[6]
            , (com.draladex.widget.IconView) bindings[26]
            , (com.draladex.widget.IconView) bindings[12]
            , (androidx.emoji2.widget.EmojiTextView) bindings[5]
            , (androidx.emoji2.widget.EmojiTextView) bindings[11]
            , (com.draladex.widget.IconView) bindings[31]
            , (com.draladex.widget.IconView) bindings[34]
            , (com.draladex.widget.AvatarView) bindings[24]
            , (com.draladex.widget.IconView) bindings[33]
            , (com.draladex.widget.IconView) bindings[37]
            , (android.widget.ImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (com.draladex.widget.TextView) bindings[7]
            , (com.draladex.widget.TextView) bindings[13]
            , (com.draladex.widget.TextView) bindings[14]
            , (com.draladex.widget.TextView) bindings[27]
            , (com.draladex.widget.TextView) bindings[8]
            , (com.draladex.widget.TextView) bindings[9]
            , (com.draladex.widget.TextView) bindings[43]
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[35]
            , (com.draladex.widget.TextView) bindings[38]
            , (com.draladex.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find the bound views, so those views hold no
        // binding markers once the fields are set.
        this.conRecurrencyEnd.setTag(null);
        this.edtAmount.setTag(null);
        this.edtDescription.setTag(null);
        this.edtTitle.setTag(null);
        this.iconCategory.setTag(null);
        this.iconPayment.setTag(null);
        this.imgCategory.setTag(null);
        this.imgCheckingAccount.setTag(null);
        this.paidIndicator.setTag(null);
        this.relativeLayout2.setTag(null);
        this.switchMarkAsPaid.setTag(null);
        this.txtCategory.setTag(null);
        this.txtCheckingAccount.setTag(null);
        this.txtDate.setTag(null);
        this.txtPaidBy.setTag(null);
        this.txtPaidByMember.setTag(null);
        this.txtRecurrency.setTag(null);
        this.txttitle.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the root later.
        setRootTag(root);
        // Marks every group stale, so the first executeBindings fills all views even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x200 alone matches every mask tested in
                // executeBindings, so any per-variable bits already set would add nothing.
                mDirtyFlags = 0x200L;
        }
        // requestRebind schedules the pass instead of running it now, so several setter calls
        // before the next frame are merged into one executeBindings with all their bits combined.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; there are no child bindings to ask, so the mask alone
            // gives the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the typed setter and returns false for an id this layout does
     * not declare. A value of the wrong type throws ClassCastException in the cast, while null is
     * accepted for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.budget.BudgetCategoryBean) variable);
        }
        else if (com.draladex.BR.paid == variableId) {
            setPaid((java.lang.Boolean) variable);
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
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    @Override
    public void setPaid(@Nullable java.lang.Boolean Paid) {
        this.mPaid = Paid;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.paid);
        super.requestRebind();
    }
    @Override
    public void setPayMember(@Nullable com.dranero.fiz.api.account.IExtendedFamilyMember PayMember) {
        this.mPayMember = PayMember;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.payMember);
        super.requestRebind();
    }
    @Override
    public void setRecurrency(@Nullable com.draladex.app.event.edit.recurrency.CustomRecurrenceBean Recurrency) {
        this.mRecurrency = Recurrency;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.recurrency);
        super.requestRebind();
    }
    @Override
    public void setCurrentUserId(@Nullable java.lang.Long CurrentUserId) {
        this.mCurrentUserId = CurrentUserId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.currentUserId);
        super.requestRebind();
    }
    @Override
    public void setTransaction(@Nullable com.dranero.fiz.api.budget.BudgetTransactionInputBean Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.transaction);
        super.requestRebind();
    }
    // The period is stored only; it is not bound to any view.
    @Override
    public void setPeriod(@Nullable java.lang.Integer Period) {
        this.mPeriod = Period;
    }
    @Override
    public void setBudgetBean(@Nullable com.dranero.fiz.api.budget.BudgetBean BudgetBean) {
        this.mBudgetBean = BudgetBean;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetBean);
        super.requestRebind();
    }
    @Override
    public void setPaymentMethod(@Nullable com.dranero.fiz.api.budget.PaymentMethodBean PaymentMethod) {
        this.mPaymentMethod = PaymentMethod;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.draladex.BR.paymentMethod);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step, so a setter that runs during this pass
        // sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass works on one snapshot, even if a setter
        // replaces a field meanwhile.
        BudgetCategoryBean category = mCategory;
        Boolean paid = mPaid;
        IExtendedFamilyMember payMember = mPayMember;
        CustomRecurrenceBean recurrency = mRecurrency;
        Long currentUserId = mCurrentUserId;
        BudgetTransactionInputBean transaction = mTransaction;
        BudgetBean budgetBean = mBudgetBean;
        PaymentMethodBean paymentMethod = mPaymentMethod;

        // These defaults stand when a group is skipped or its source is null. A skipped group's
        // views are not written, so for that group the defaults never reach the screen.
        String categoryName = null;
        String categoryEmoji = null;
        boolean categoryEmojiNull = false;
        boolean paidValue = false;
        Long payMemberId = null;
        boolean payMemberIsCurrentUser = false;
        boolean recurrencyNotNull = false;
        String recurrencyLabel = null;
        Date transactionStartDate = null;
        String transactionTitle = null;
        String transactionNote = null;
        String transactionDate = null;
        BudgetTransactionType transactionType = null;
        String currencyCode = null;
        boolean transactionExpense = false;
        String transactionTypeLabel = null;
        int amountColor = 0;
        String paidByLabel = null;
        String paymentEmoji = null;
        String paymentName = null;
        boolean paymentEmojiNull = false;
        boolean categoryEmojiEmpty = false;
        boolean paymentEmojiEmpty = false;
        RecurrencyEnum recurrencyValue = null;
        boolean recurrencyActive = false;
        String payMemberFirstName = null;
        double amountValue = 0;
        double amountValueMinus = 0;
        double displayedAmount = 0;
        boolean recurrencyEndVisible = false;
        String paidByMemberName = null;
        boolean paymentIconVisible = false;
        boolean categoryIconVisible = false;

        // In the category group a null category leaves the name and emoji null. The null test sets
        // one of two local-only bits, so the length check further down runs only for a non-null
        // emoji.
        if ((dirtyFlags & 0x201L) != 0) {
                if (category != null) {
                    categoryName = category.getName();
                    categoryEmoji = category.getEmoji();
                }
                categoryEmojiNull = categoryEmoji == null;
                if(categoryEmojiNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
        }
        if ((dirtyFlags & 0x202L) != 0) {
                // safeUnbox turns a null Boolean into false.
                paidValue = ViewDataBinding.safeUnbox(paid);
        }
        if ((dirtyFlags & 0x214L) != 0) {
                if (payMember != null) {
                    payMemberId = payMember.getAccountId();
                }
                // The member counts as the current user only when its account id is non-null and
                // equal to currentUserId, e.g. 42 and 42. A null member, a null id or a null user
                // id gives false, and the chosen bit decides whether the first name is fetched
                // below.
                payMemberIsCurrentUser = payMemberId != null && payMemberId.equals(currentUserId);
                if(payMemberIsCurrentUser) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
        }
        if ((dirtyFlags & 0x208L) != 0) {
                // Bit 0x80000 lets the recurrence kind be read further down only when a recurrence
                // is present.
                recurrencyNotNull = recurrency != null;
                if(recurrencyNotNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
                if (recurrency != null) {
                    recurrencyLabel = recurrency.getLabel();
                }
        }
        // Entered for a new transaction or a new budget, because the shown amount depends on both
        // the transaction type and the currency code.
        if ((dirtyFlags & 0x2a0L) != 0) {
            // Title, note and date are read only when the transaction itself changed, not on a
            // budget-only change.
            if ((dirtyFlags & 0x220L) != 0) {
                if (transaction != null) {
                    transactionStartDate = transaction.getStartDate();
                    transactionTitle = transaction.getTitle();
                    transactionNote = transaction.getNote();
                }
                // A missing start date is passed on as 0L instead of skipping the formatting call.
                transactionDate = DateTimeUtil.formatRelativeDate(getRoot().getContext(), transactionStartDate != null ? transactionStartDate.getTime() : 0L);
            }
                if (transaction != null) {
                    transactionType = transaction.getBudgetTransactionType();
                }
                if (budgetBean != null) {
                    currencyCode = budgetBean.getCurrencyCode();
                }
            // Only EXPENSE counts as an expense. Any other type, including null from a missing
            // transaction, takes the revenue path.
            transactionExpense = transactionType == BudgetTransactionType.EXPENSE;
            if((dirtyFlags & 0x220L) != 0) {
                dirtyFlags |= transactionExpense ? 0x28800L : 0x14400L;
            }
            // 0x2000 or 0x1000 picks which amount form is computed below. One of them is always
            // set here, so the amount is read whenever this group runs.
            if(transactionExpense) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            if((dirtyFlags & 0x220L) != 0) {
                // Labels and colour follow the type. An expense gets the expense title, the minus
                // colour and the paid-by label; anything else gets the revenue title, the plus
                // colour and the received-by label.
                transactionTypeLabel = transactionExpense ? txttitle.getResources().getString(R.string.budget_new_transaction_field_label_type_expense) : txttitle.getResources().getString(R.string.budget_new_transaction_field_label_type_revenue);
                amountColor = transactionExpense ? getColorFromResource(edtAmount, R.color.budget_transaction_minus) : getColorFromResource(edtAmount, R.color.budget_transaction_plus);
                paidByLabel = transactionExpense ? txtPaidBy.getResources().getString(R.string.budget_new_transaction_field_label_type_paidby) : txtPaidBy.getResources().getString(R.string.budget_new_transaction_field_label_type_receivedby);
            }
        }
        if ((dirtyFlags & 0x300L) != 0) {
                if (paymentMethod != null) {
                    paymentEmoji = paymentMethod.getEmoji();
                    paymentName = paymentMethod.getName();
                }
                paymentEmojiNull = paymentEmoji == null;
                if(paymentEmojiNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
        }

        // Runs only when the emoji was non-null; a zero-length emoji counts as empty.
        if ((dirtyFlags & 0x1000000L) != 0) {
                categoryEmojiEmpty = (categoryEmoji != null ? categoryEmoji.length() : 0) == 0;
        }
        if ((dirtyFlags & 0x400000L) != 0) {
                paymentEmojiEmpty = (paymentEmoji != null ? paymentEmoji.length() : 0) == 0;
        }
        // A present recurrence is active unless its kind is NONE.
        if ((dirtyFlags & 0x80000L) != 0) {
                if (recurrency != null) {
                    recurrencyValue = recurrency.getRecurrency();
                }
                recurrencyActive = recurrencyValue != RecurrencyEnum.NONE;
        }
        // The first name is read only when the member is not the current user, since only that
        // case shows it.
        if ((dirtyFlags & 0x100000L) != 0) {
                if (payMember != null) {
                    payMemberFirstName = payMember.getFirstName();
                }
        }
        if ((dirtyFlags & 0x3000L) != 0) {
                // A null transaction or a null amount unboxes to 0.0.
                amountValue = ViewDataBinding.safeUnbox(transaction != null ? transaction.getAmount() : null);
                if ((dirtyFlags & 0x2000L) != 0) {
                    // For an expense of 12.5 this gives -12.5, which is shown in the minus colour;
                    // a revenue of 12.5 stays 12.5 in the plus colour.
                    amountValueMinus = -amountValue;
                }
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
                // expenses are displayed as negative amounts
                displayedAmount = transactionExpense ? amountValueMinus : amountValue;
        }
        if ((dirtyFlags & 0x208L) != 0) {
                // The end row is shown only for a present recurrence whose kind is not NONE.
                recurrencyEndVisible = recurrencyNotNull && recurrencyActive;
        }
        if ((dirtyFlags & 0x214L) != 0) {
                // With member id 42 and current user 42 the shared "you" string is shown. With
                // member id 7 that member's first name is shown, and it may be null.
                paidByMemberName = payMemberIsCurrentUser ? txtPaidByMember.getResources().getString(R.string.common_you) : payMemberFirstName;
        }
        if ((dirtyFlags & 0x300L) != 0) {
                // the generic icon is shown when no emoji is set
                paymentIconVisible = paymentEmojiNull || paymentEmojiEmpty;
        }
        if ((dirtyFlags & 0x201L) != 0) {
                // The generic category icon is shown for a null or zero-length emoji, and a
                // non-empty emoji hides it.
                categoryIconVisible = categoryEmojiNull || categoryEmojiEmpty;
        }

        // In the apply phase each block writes its views only when its mask matched, using the
        // values worked out above.
        if ((dirtyFlags & 0x208L) != 0) {
            DatabindingAdapter.setVisible(this.conRecurrencyEnd, recurrencyEndVisible);
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtRecurrency, recurrencyLabel);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // Colour and labels are written only on a transaction change. The amount text is
            // written by the 0x2a0 block, so a budget change can update the currency alone.
            this.edtAmount.setTextColor(amountColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtDescription, transactionNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtTitle, transactionTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, transactionDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPaidBy, paidByLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txttitle, transactionTypeLabel);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            // The signed amount goes to the shared price adapter together with the false flag and
            // the budget's currency code, which is null when no budget is set.
            DatabindingAdapter.showPrice(this.edtAmount, displayedAmount, false, currencyCode);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            DatabindingAdapter.setVisible(this.iconCategory, categoryIconVisible);
            // The emoji text is set even when it is null, so a stale emoji from an earlier
            // category is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imgCategory, categoryEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCategory, categoryName);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            DatabindingAdapter.setVisible(this.iconPayment, paymentIconVisible);
            // As with the category, the payment emoji text is replaced on every payment change,
            // including with null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imgCheckingAccount, paymentEmoji);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCheckingAccount, paymentName);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            DatabindingAdapter.setVisible(this.paidIndicator, paidValue);
            // The switch and the paid indicator always reflect the same unboxed value;
            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchMarkAsPaid, paidValue);
        }
        if ((dirtyFlags & 0x214L) != 0) {
            // Written whenever the member or the current user id changed, so the text can flip
            // between the "you" string and the first name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtPaidByMember, paidByMemberName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
