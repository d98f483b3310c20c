/*
 * Builds the navigation requests for the period step of the budget wizard. Two step actions wrap a
 * fixed R.id action id in a new ActionOnlyNavDirections carrying no arguments, one leading to the
 * share step and one straight to the all-set step. The other static methods forward their
 * arguments unchanged to the factories of the same name on BudgetNavgraphDirections, identical to
 * those in the sibling Directions classes. No state is held, so calls may come in any order; the
 * caller passes the result to a NavController.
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

public class FragmentWizardBudgetPeriodDirections {
  /**
   * Private constructor keeps the class from being instantiated.
   */
  private FragmentWizardBudgetPeriodDirections() {
  }

  /**
   * Navigating with this needs the current destination to declare the action; otherwise
   * NavController throws an IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetPeriodToFragmentWizardBudgetShare(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetPeriod_to_fragmentWizardBudgetShare);
  }

  /**
   * Jumps past the share step; which of the two actions to use is left entirely to the caller.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetPeriodToFragmentWizardBudgetAllSet(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetPeriod_to_fragmentWizardBudgetAllSet);
  }

  /**
   * The non-null parameters are not checked here; all four values are passed on in order.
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

  /**
   * Takes the same single non-null id as the upcoming-transaction factory above and differs from
   * it only in which graph factory it calls.
   */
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
   * Both arguments are nullable and are forwarded untouched.
   */
  @NonNull
  public static GotoToDetailMemberFragment gotoToDetailMemberFragment(@Nullable MetaId paymentMethodAccountId,
      @Nullable BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(paymentMethodAccountId, type);
  }
}
