/*
 * Holds the fields of one budget transaction as a client supplies them: title, amount, budget and
 * category ids, payment method, type, note, reminders, recurrence and paid occurrences. It also
 * fills the date, reminder and recurrence interfaces it implements. The end date is derived from
 * the start date, while all-day and time zone are fixed constants whose setters do nothing.
 * BudgetTransactionBean extends this class, and its clone copies these fields back through the
 * getters and setters.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IHasReminder;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.tools.recur.IHasDate;
import com.dranero.tools.recur.IHasRecurrencyException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@EncodableClass(id=59)
public class BudgetTransactionInputBean implements IHasReminder, IHasMetaId, Serializable,IHasClientSideOperationId,IHasRecurrencyException,IHasDate{
	private static final long serialVersionUID = -7053352978010803486L;

	private String title;
	private MetaId budgetId;
	private Date startDate;
	private MetaId metaId;
	private Double amount;
	private String clientOpId;
	private MetaId budgetCategoryId;
	private MetaId paymentMethodId;
	private MetaId recurrencyExceptionOfId;
	private Long relatedAccountId;
	private BudgetTransactionType budgetTransactionType;
	private List<? extends IReminder> reminderList;
	private RecurrencyDescriptor recurrencyDescriptor;
	private String note;
	private SortedSet<Integer> paidOccurence;

	public String getTitle() {
		return title;
	}

	/**
	 * The 60 cap is a literal here, not a MaxLength constant like the budget name's.
	 */
	@Encodable(isNullable = true, maxUTF8length = 60)
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	@Override
	public MetaId getRecurrencyExceptionOfId() {
		return recurrencyExceptionOfId;
	}

	@Override
	@Encodable(isNullable = true, serverinput = false)
	public void setRecurrencyExceptionOfId(MetaId recurrencyExceptionOfId) {
		this.recurrencyExceptionOfId = recurrencyExceptionOfId;
	}

	public MetaId getBudgetId() {
		return budgetId;
	}

	@Encodable(isNullable = true)
	public void setBudgetId(MetaId budget) {
		this.budgetId = budget;
	}

	@Override
	public String getClientOpId() {
		return clientOpId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	public Double getAmount() {
		return amount;
	}

	@Encodable(isNullable = true)
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public MetaId getBudgetCategoryId() {
		return budgetCategoryId;
	}

	@Encodable(isNullable = true)
	public void setBudgetCategoryId(MetaId budgetCategoryId) {
		this.budgetCategoryId = budgetCategoryId;
	}

	public MetaId getPaymentMethodId() {
		return paymentMethodId;
	}

	@Encodable(isNullable = true)
	public void setPaymentMethodId(MetaId paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public BudgetTransactionType getBudgetTransactionType() {
		return budgetTransactionType;
	}

	@Encodable(isNullable = true)
	public void setBudgetTransactionType(BudgetTransactionType budgetTransactionType) {
		this.budgetTransactionType = budgetTransactionType;
	}

	public Long getRelatedAccountId() {
		return relatedAccountId;
	}

	@Encodable(isNullable = true)
	public void setRelatedAccountId(Long relatedAccountId) {
		this.relatedAccountId = relatedAccountId;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	@Encodable(isNullable = true)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public Date getEndDate() {
		// A null start date means the end date is null too, which avoids a NullPointerException on
		// getTime.
		if (getStartDate() == null) {
			return null;
		}
		// Derived, never stored: the start plus one hour. For example, a start of 10:00 gives
		// 10:00 + 3,600,000 ms = 11:00. Each call returns a new Date, so changing the result does
		// not touch the start.
		return new Date(getStartDate().getTime() + TimeUnit.HOURS.toMillis(1));
	}

	/**
	 * Drops its argument because the end date is always computed; to move the end, change the
	 * start date.
	 */
	@Override
	public void setEndDate(Date endDate) {
		// NO_OP
	}

	@Override
	public Boolean getAllDay() {
		// Always false, whatever setAllDay was given, since that setter stores nothing.
		return false;
	}

	@Override
	public void setAllDay(Boolean allDay) {
		// NO_OP
	}

	@Override
	public TimeZone getTimeZone() {
		// Always null, and setTimeZone ignores its argument, so the transaction keeps no time zone
		// of its own.
		return null;
	}

	@Override
	public void setTimeZone(TimeZone tzname) {
		// NO_OP
	}

	@Override
	public List<? extends IReminder> getReminderList() {
		return reminderList;
	}

	@Override
	@Encodable(isNullable = true)
	public void setReminderList(List<? extends IReminder> reminderList) {
		this.reminderList = reminderList;
	}

	@Override
	public RecurrencyDescriptor getRecurrencyDescriptor() {
		return recurrencyDescriptor;
	}

	@Override
	@Encodable(isInlined = true, isNullable = true)
	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor) {
		this.recurrencyDescriptor = recurrencyDescriptor;
	}

	public String getNote() {
		return note;
	}

	@Encodable(isNullable = true, maxUTF8length = 5000)
	public void setNote(String note) {
		// Notes are capped at 5000, far above the 60 allowed for the title.
		this.note = note;
	}

	public SortedSet<Integer> getPaidOccurence() {
		return paidOccurence;
	}

	@Encodable(isNullable = true)
	public void setPaidOccurence(SortedSet<Integer> paidOccurence) {
		// Stored as given, with no range check on the integers and no link to the recurrence
		// descriptor enforced here.
		this.paidOccurence = paidOccurence;
	}

	@Override
	public String toString() {
		// Leaves out reminders, paid occurrences and the recurrence-exception id, so these do not
		// appear in logs.
		return "BudgetTransactionInputBean [title=" + title + ", metaId=" + metaId + ", budgetId=" + budgetId
				+ ", startDate=" + startDate + ", amount=" + amount + ", clientOpId=" + clientOpId
				+ ", budgetCategoryId=" + budgetCategoryId + ", paymentMethodId=" + paymentMethodId
				+ ", relatedAccountId=" + relatedAccountId + ", transactionType=" + budgetTransactionType
				+ ", recurrencyDescriptor=" + recurrencyDescriptor + ", note=" + note + "]";
	}

}
