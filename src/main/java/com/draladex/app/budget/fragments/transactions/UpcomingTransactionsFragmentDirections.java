package com.draladex.app.budget.fragments.transactions;

import androidx.navigation.NavDirections;

import com.draladex.BudgetNavgraphDirections;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;

/**
 * All actions are forwarded to the shared BudgetNavgraphDirections. The upcoming-transactions
 * screen reaches the same destinations as the other transaction screens with identical arguments.
 */
public class UpcomingTransactionsFragmentDirections {
  private UpcomingTransactionsFragmentDirections() {
  }

  /**
   * duplicateMode is a primitive and always set. id and occurenceId are objects passed through as
   * given.
   */
  public static BudgetNavgraphDirections.GotoToCreateTransactionFragment gotoToCreateTransactionFragment(MetaId id,
      Integer occurenceId, boolean duplicateMode, FocusAtLaunch openActionAtLaunch) {
    return BudgetNavgraphDirections.gotoToCreateTransactionFragment(id, occurenceId, duplicateMode, openActionAtLaunch);
  }

  public static BudgetNavgraphDirections.GotoToDetailTransactionFragment gotoToDetailTransactionFragment(MetaId transactionId,
      Integer occurenceId) {
    return BudgetNavgraphDirections.gotoToDetailTransactionFragment(transactionId, occurenceId);
  }

  /**
   * This opens another upcoming-transactions screen for the given transactionId.
   */
  public static BudgetNavgraphDirections.GotoToUpcomingTransactionFragment gotoToUpcomingTransactionFragment(
      MetaId transactionId) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionFragment(transactionId);
  }

  public static BudgetNavgraphDirections.GotoToUpcomingTransactionSettingsFragment gotoToUpcomingTransactionSettingsFragment(
      MetaId transactionId) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionSettingsFragment(transactionId);
  }

  public static NavDirections gotoToTransactionCategManagementFragment() {
    return BudgetNavgraphDirections.gotoToTransactionCategManagementFragment();
  }

  public static NavDirections gotoToTransactionPaymentManagementFragment() {
    return BudgetNavgraphDirections.gotoToTransactionPaymentManagementFragment();
  }

  public static BudgetNavgraphDirections.GotoToDetailCategoryFragment gotoToDetailCategoryFragment(MetaId categId) {
    return BudgetNavgraphDirections.gotoToDetailCategoryFragment(categId);
  }

  /**
   * focusOnTransactionType is forwarded unchanged to the payment method detail screen.
   */
  public static BudgetNavgraphDirections.GotoToDetailPaymentMethodFragment gotoToDetailPaymentMethodFragment(
      MetaId paymentId, BudgetTransactionType focusOnTransactionType) {
    return BudgetNavgraphDirections.gotoToDetailPaymentMethodFragment(paymentId, focusOnTransactionType);
  }

  public static BudgetNavgraphDirections.GotoToDetailMemberFragment gotoToDetailMemberFragment(MetaId memberId,
      BudgetTransactionType focusOnTransactionType) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(memberId, focusOnTransactionType);
  }
}
