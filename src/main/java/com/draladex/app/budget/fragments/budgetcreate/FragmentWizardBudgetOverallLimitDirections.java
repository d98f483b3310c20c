/*
 * Builds the navigation requests for the overall-limit step of the budget wizard. Three step
 * actions each wrap one fixed R.id action id in a new ActionOnlyNavDirections with no arguments,
 * leading to the share step, the categories-limit step or directly to the all-set step. The other
 * static methods forward their arguments unchanged to the factories of the same name on
 * BudgetNavgraphDirections, matching the other Directions classes in this package. None of the
 * methods reads or keeps state, so the caller picks the branch and passes the result to a
 * NavController.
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

public class FragmentWizardBudgetOverallLimitDirections {
  /**
   * Private so the class only ever serves as a holder of static factories.
   */
  private FragmentWizardBudgetOverallLimitDirections() {
  }

  /**
   * Returns a new object on each call that carries only the action id and an empty argument
   * Bundle.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetShare(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetOverallLimit_to_fragmentWizardBudgetShare);
  }

  /**
   * For example, while the overall-limit step is the current destination,
   * navigate(actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetCategoriesLimit())
   * resolves this action id and opens the categories-limit step without arguments. From any
   * destination that lacks this action, NavController throws an IllegalArgumentException instead.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetCategoriesLimit(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetOverallLimit_to_fragmentWizardBudgetCategoriesLimit);
  }

  /**
   * Bypasses both the share and categories-limit steps; nothing here checks whether skipping them
   * is appropriate.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetOverallLimitToFragmentWizardBudgetAllSet(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetOverallLimit_to_fragmentWizardBudgetAllSet);
  }

  /**
   * Arguments pass straight through; the annotations are hints for tooling, not run-time checks.
   */
  @NonNull
  public static GotoToCreateTransactionFragment gotoToCreateTransactionFragment(
      @NonNull MetaId metaId, @Nullable Integer occurence, boolean createMirrorAtBoot,
      @NonNull FocusAtLaunch focusAtLaunch) {
    return BudgetNavgraphDirections.gotoToCreateTransactionFragment(metaId, occurence, createMirrorAtBoot, focusAtLaunch);
  }

  /**
   * Both the transaction id and the occurrence may be null as declared.
   */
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
   * Forwards the account id and optional type in that order, with no checks.
   */
  @NonNull
  public static GotoToDetailMemberFragment gotoToDetailMemberFragment(@Nullable MetaId paymentMethodAccountId,
      @Nullable BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(paymentMethodAccountId, type);
  }
}
