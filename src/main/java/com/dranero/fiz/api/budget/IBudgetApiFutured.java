/*
 * Mirrors IBudgetApi operation for operation, but each method returns a FutureResult wrapping the
 * result type of the matching blocking call. This interface carries no annotations and declares no
 * checked exceptions. The varargs id parameters of the blocking interface become plain arrays
 * here, and several parameters are named differently from their blocking counterparts.
 */
package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface IBudgetApiFutured {

	FutureResult<BudgetBean> getBudget(MetaId id);

	FutureResult<BudgetBean> putBudget(BudgetInputBean date);

	/**
	 * Takes a plain array where IBudgetApi uses varargs, so callers must build the array
	 * themselves, the same as for the other delete methods here.
	 */
	FutureResult<Boolean> deleteBudget(MetaId[] metaId);

	FutureResult<Boolean> close(MetaId metaId);

	FutureResult<List<BudgetBean>> listBudget();

	FutureResult<BudgetSyncBean> listBudgetForsync(String syncToken);
	// Category

	FutureResult<BudgetCategoryBean> getBudgetCategory(MetaId id);

	FutureResult<BudgetCategoryBean> putBudgetCategory(BudgetCategoryInputBean date, MetaId prevId);

	FutureResult<Boolean> deleteBudgetCategory(MetaId[] metaId);

	/**
	 * Keeps the wildcard element type of the blocking listBudgetCategory inside the FutureResult.
	 */
	FutureResult<List<? extends BudgetCategoryBean>> listBudgetCategory(BudgetTransactionType budgetTransactionType,
			String locale);

	FutureResult<BudgetCategorySyncBean> listBudgetCategoryforSync(String syncToken);

	// /////// Transaction
	FutureResult<Boolean> deleteTransaction(RecurrencyActionOptionEnum option, MetaId[] metaId);

	FutureResult<BudgetTransactionBean> getTransaction(MetaId id);

	/**
	 * The parameter order matches IBudgetApi.putTransaction: option, input, then files.
	 */
	FutureResult<BudgetTransactionBean> putTransaction(RecurrencyActionOptionEnum option,
			BudgetTransactionInputBean date, FizFile[] file);

	FutureResult<List<BudgetTransactionBean>> listTransaction();

	FutureResult<BudgetTransactionSyncBean> listBudgetTransactionForsync(String syncToken);

	FutureResult<List<RecurrencyActionOptionEnum>> transactionUpdateOption(BudgetTransactionInputBean dateN);

	/**
	 * The public modifier is redundant, because interface methods are implicitly public.
	 */
	public FutureResult<List<RecurrencyActionOptionEnum>> transactionDeleteOption(MetaId id);

	FutureResult<Collection<BudgetTransactionBean>> markaspaid(MetaId[] metaIds, Boolean paidStatus);

	FutureResult<List<? extends PaymentMethodBean>> listPaymentMethod(String locale);

	FutureResult<PaymentMethodSyncBean> listPaymentMethodforSync(String syncToken);

	FutureResult<PaymentMethodBean> getPaymentMethod(MetaId metaId);

	FutureResult<PaymentMethodBean> putPaymentMethod(PaymentMethodInputBean date, MetaId prevId);

	FutureResult<Boolean> deletePaymentMethod(MetaId[] metaId);

	FutureResult<URI> exportcsvurl(Collection<MetaId> account, Date from, Date to);

}
