/*
 * Static navigation helpers for the payment method details screen, each forwarding its arguments
 * unchanged to the factory of the same name on BudgetNavgraphDirections and returning that result.
 * Every destination offered here is therefore a graph-level action rather than one built by this
 * class. The class holds no state and is never instantiated.
 */
package com.draladex.app.budget.fragments.transactions;

import androidx.navigation.NavDirections;

import com.draladex.BudgetNavgraphDirections;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;

public class TransactionPaymentMethodDetailsFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only way to use the class.
   */
  private TransactionPaymentMethodDetailsFragmentDirections() {
  }

  /**
   * The id, occurrence id, duplicate flag and launch focus are passed through untouched, so any
   * null handling or validation is left to the graph-level factory.
   */
  public static BudgetNavgraphDirections.GotoToCreateTransactionFragment gotoToCreateTransactionFragment(MetaId id,
      Integer occurenceId, boolean duplicateMode, FocusAtLaunch openActionAtLaunch) {
    return BudgetNavgraphDirections.gotoToCreateTransactionFragment(id, occurenceId, duplicateMode, openActionAtLaunch);
  }

  public static BudgetNavgraphDirections.GotoToDetailTransactionFragment gotoToDetailTransactionFragment(MetaId transactionId,
      Integer occurenceId) {
    return BudgetNavgraphDirections.gotoToDetailTransactionFragment(transactionId, occurenceId);
  }

  public static BudgetNavgraphDirections.GotoToUpcomingTransactionFragment gotoToUpcomingTransactionFragment(
      MetaId transactionId) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionFragment(transactionId);
  }

  public static BudgetNavgraphDirections.GotoToUpcomingTransactionSettingsFragment gotoToUpcomingTransactionSettingsFragment(
      MetaId transactionId) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionSettingsFragment(transactionId);
  }

  /**
   * This returns a plain NavDirections because the destination takes no arguments, and the same
   * holds for the payment management action below.
   */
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
   * The transaction type is forwarded as given, together with the payment method id.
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
