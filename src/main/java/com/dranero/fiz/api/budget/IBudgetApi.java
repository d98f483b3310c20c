/*
 * Declares the remote operations for budgets, budget categories, transactions and payment methods,
 * grouped under the API name "budget". Each entity follows the same pattern of get, put, delete,
 * list and sync calls, and each call carries its own ApiMethod name. Every parameter is named
 * through Encodable, and isNullable marks the ones a caller may leave out. The transaction calls
 * share RecurrencyActionOptionEnum: two calls return the options that apply, and the put and
 * delete calls accept one of them.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.FizApiDuplicateModelException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The ApiMethod names are declared apart from the Java method names, so the two can differ, as
 * with listBudgetForsync, which is annotated "sync".
 */
@ApiInterface(name = "budget")
public interface IBudgetApi {

	@ApiMethod(name = "get")
	public BudgetBean getBudget(@Encodable(value = "id") MetaId id) throws FizApiModelDoesNotExistException;

	/**
	 * Declares both not-exist and duplicate failures, and the input bean is marked inlined rather
	 * than passed as one named value.
	 */
	@ApiMethod(name = "put")
	public BudgetBean putBudget(@Encodable(value = "input", isInlined = true) BudgetInputBean input)
			throws FizApiModelDoesNotExistException, FizApiDuplicateModelException;

	/**
	 * Varargs lets one call remove several budgets. The result is a Boolean wrapper, unlike the
	 * primitive boolean of close.
	 */
	@ApiMethod(name = "delete")
	public Boolean deleteBudget(@Encodable(value = "id") MetaId... metaId) throws FizApiModelDoesNotExistException;

	@ApiMethod(name = "close")
	public boolean close(@Encodable(value = "metaId", isNullable = true) MetaId metaId);

	@ApiMethod(name = "list")
	public List<BudgetBean> listBudget();

	/**
	 * The sync token is nullable, so a caller may omit it on a first call.
	 */
	@ApiMethod(name = "sync")
	public BudgetSyncBean listBudgetForsync(@Encodable(value = "syncToken", isNullable = true) String syncToken);
	// Category

	@ApiMethod(name = "categoryget")
	public BudgetCategoryBean getBudgetCategory(@Encodable(value = "id") MetaId id)
			throws FizApiModelDoesNotExistException;

	/**
	 * prevId is optional and travels as a separate named value next to the inlined input.
	 */
	@ApiMethod(name = "categoryput")
	public BudgetCategoryBean putBudgetCategory(
			@Encodable(value = "input", isInlined = true) BudgetCategoryInputBean input,
			@Encodable(value = "prevId", isNullable = true) MetaId prevId) throws FizApiDuplicateModelException;

	@ApiMethod(name = "categorydelete")
	public boolean deleteBudgetCategory(@Encodable(value = "id") MetaId... metaId);

	/**
	 * Both filters are nullable. The result uses a wildcard type, so callers can read elements as
	 * BudgetCategoryBean but cannot add to the list.
	 */
	@ApiMethod(name = "categorylist")
	public List<? extends BudgetCategoryBean> listBudgetCategory(
			@Encodable(value = "budgetTransactionType", isNullable = true) BudgetTransactionType budgetTransactionType,
			@Encodable(value = "locale", isNullable = true) String locale);

	@ApiMethod(name = "categorysync")
	public BudgetCategorySyncBean listBudgetCategoryforSync(
			@Encodable(value = "syncToken", isNullable = true) String syncToken);

	// /////// Transaction
	@ApiMethod(name = "transactiondelete")
	public Boolean deleteTransaction(@Encodable(value = "option", isNullable = true) RecurrencyActionOptionEnum option,
			@Encodable(value = "id") MetaId... metaId) throws FizApiModelDoesNotExistException;

	@ApiMethod(name = "transactionget")
	public BudgetTransactionBean getTransaction(@Encodable(value = "id") MetaId id)
			throws FizApiModelDoesNotExistException;

	/**
	 * The option and the attached files are both nullable. Attaching files can raise
	 * FizMediaQuotaExceededException, and the call can also raise
	 * FizApiDistinctOccurenceIntersectException.
	 */
	@ApiMethod(name = "transactionput")
	public BudgetTransactionBean putTransaction(
			@Encodable(value = "option", isNullable = true) RecurrencyActionOptionEnum option,
			@Encodable(value = "input", isInlined = true) BudgetTransactionInputBean input,
			@Encodable(value = "file", isNullable = true) FizFile[] file)
			throws FizMediaQuotaExceededException, FizApiDistinctOccurenceIntersectException;

	@ApiMethod(name = "transactionlist")
	public List<BudgetTransactionBean> listTransaction();

	@ApiMethod(name = "transactionsync")
	public BudgetTransactionSyncBean listBudgetTransactionForsync(
			@Encodable(value = "syncToken", isNullable = true) String syncToken);

	/**
	 * Returns values of the same enum that transactionput takes as its option, computed from the
	 * proposed input.
	 */
	@ApiMethod(name = "transactionupdateoption")
	public List<RecurrencyActionOptionEnum> transactionUpdateOption(
			@Encodable(value = "input", isInlined = true) BudgetTransactionInputBean inputRequest);

	/**
	 * Returns values of the enum that transactiondelete takes as its option, for the transaction
	 * with this id.
	 */
	@ApiMethod(name = "transactiondeleteoption")
	public List<RecurrencyActionOptionEnum> transactionDeleteOption(@Encodable(value = "id") MetaId id);

	/**
	 * The ids are a plain array rather than varargs because another parameter follows them. The
	 * paid value is nullable.
	 */
	@ApiMethod(name = "markaspaid")
	public Collection<BudgetTransactionBean> markaspaid(@Encodable(value = "metaId") MetaId[] metaIds,
			@Encodable(value = "value", isNullable = true) Boolean paidStatus);

	// payment method
	@ApiMethod(name = "paymentmethodlist")
	public List<? extends PaymentMethodBean> listPaymentMethod(
			@Encodable(value = "locale", isNullable = true) String locale);

	@ApiMethod(name = "paymentmethodsync")
	public PaymentMethodSyncBean listPaymentMethodforSync(
			@Encodable(value = "syncToken", isNullable = true) String syncToken);

	@ApiMethod(name = "paymentmethodget")
	public PaymentMethodBean getPaymentMethod(@Encodable(value = "id") MetaId id)
			throws FizApiModelDoesNotExistException;

	@ApiMethod(name = "paymentmethodput")
	public PaymentMethodBean putPaymentMethod(
			@Encodable(value = "input", isInlined = true) PaymentMethodInputBean date,
			@Encodable(value = "prevId", isNullable = true) MetaId prevId) throws FizApiDuplicateModelException;

	@ApiMethod(name = "paymentmethoddelete")
	public boolean deletePaymentMethod(@Encodable(value = "id") MetaId... metaId);

	/**
	 * The ids are sent under the name "id", and the from and to bounds are nullable. The call
	 * returns a URI rather than the CSV content.
	 */
	@ApiMethod(name = "exportcsvurl")
	public URI exportcsvurl(@Encodable(value = "id") Collection<MetaId> account,
			@Encodable(value = "from", isNullable = true) Date from, @Encodable(value = "to", isNullable = true) Date to);
}
