/*
 * Builds the navigation requests for the share step of the budget wizard. Its only step action
 * wraps a fixed R.id action id in a new ActionOnlyNavDirections with an empty argument Bundle and
 * leads to the all-set step. The remaining static methods forward their arguments unchanged to the
 * factories of the same name on BudgetNavgraphDirections, the same set found in every Directions
 * class in this package. Nothing is stored; each result is meant to be passed to a NavController.
 */
package com.draladex.app.budget.fragments.budgetcreate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.draladex.BudgetNavgraphDirections;
import com.draladex.BudgetNavgraphDirections.GotoToCreateTransactionFragment;
import com.draladex.BudgetNavgraphDirections.GotoToDetailCategoryFragment;
import com.draladex.BudgetNavgraphDirections.GotoToDetailMemberFragment;
import com.draladex.BudgetNavgraphDirections.GotoToDetailPaymentMethodFragment;
import com.draladex.BudgetNavgraphDirections.GotoToDetailTransactionFragment;
import com.draladex.BudgetNavgraphDirections.GotoToUpcomingTransactionFragment;
import com.draladex.BudgetNavgraphDirections.GotoToUpcomingTransactionSettingsFragment;
import com.draladex.R;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;

public class FragmentWizardBudgetShareDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private FragmentWizardBudgetShareDirections() {
  }

  /**
   * The single forward action from this step; it resolves only where the current destination
   * defines this action id, and otherwise NavController throws an IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetShareToFragmentWizardBudgetAllSet(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetShare_to_fragmentWizardBudgetAllSet);
  }

  /**
   * Arguments go through unchanged and in order; a null occurence is allowed, and the non-null
   * ones are not checked at run time.
   */
  @NonNull
  public static GotoToCreateTransactionFragment gotoToCreateTransactionFragment(
      @NonNull MetaId metaId, @Nullable Integer occurence, boolean createMirrorAtBoot,
      @NonNull FocusAtLaunch focusAtLaunch) {
    return BudgetNavgraphDirections.gotoToCreateTransactionFragment(metaId, occurence, createMirrorAtBoot, focusAtLaunch);
  }

  @NonNull
  public static GotoToDetailTransactionFragment gotoToDetailTransactionFragment(@Nullable MetaId transactionId,
      @Nullable Integer occurrence) {
    return BudgetNavgraphDirections.gotoToDetailTransactionFragment(transactionId, occurrence);
  }

  @NonNull
  public static GotoToUpcomingTransactionFragment gotoToUpcomingTransactionFragment(
      @NonNull MetaId directTransactionScheduledId) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionFragment(directTransactionScheduledId);
  }

  @NonNull
  public static GotoToUpcomingTransactionSettingsFragment gotoToUpcomingTransactionSettingsFragment(
      @NonNull MetaId directTransactionScheduledId) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionSettingsFragment(directTransactionScheduledId);
  }

  /**
   * Returns plain NavDirections without arguments, like the payment-management factory that
   * follows.
   */
  @NonNull
  public static NavDirections gotoToTransactionCategManagementFragment() {
    return BudgetNavgraphDirections.gotoToTransactionCategManagementFragment();
  }

  @NonNull
  public static NavDirections gotoToTransactionPaymentManagementFragment() {
    return BudgetNavgraphDirections.gotoToTransactionPaymentManagementFragment();
  }

  @NonNull
  public static GotoToDetailCategoryFragment gotoToDetailCategoryFragment(
      @Nullable MetaId categoryId) {
    return BudgetNavgraphDirections.gotoToDetailCategoryFragment(categoryId);
  }

  @NonNull
  public static GotoToDetailPaymentMethodFragment gotoToDetailPaymentMethodFragment(
      @Nullable MetaId paymentMethodId, @Nullable BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailPaymentMethodFragment(paymentMethodId, type);
  }

  /**
   * Both the account id and the type may be null and are forwarded as is.
   */
  @NonNull
  public static GotoToDetailMemberFragment gotoToDetailMemberFragment(@Nullable MetaId paymentMethodAccountId,
      @Nullable BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(paymentMethodAccountId, type);
  }
}
