/*
 * Builds the navigation requests for the type step of the budget wizard. Three step actions each
 * wrap one fixed R.id action id in a new ActionOnlyNavDirections without arguments, leading to the
 * period step, the share step or directly to the all-set step. The remaining static methods
 * forward their arguments unchanged to the factories of the same name on BudgetNavgraphDirections,
 * the same set repeated in each Directions class here. None of the methods looks at state, so the
 * caller chooses the branch and passes the result to a NavController.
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

public class FragmentWizardBudgetTypeDirections {
  /**
   * Private so the class is never instantiated.
   */
  private FragmentWizardBudgetTypeDirections() {
  }

  /**
   * For example, while the type step is the current destination,
   * navigate(actionFragmentWizardBudgetTypeToFragmentWizardBudgetPeriod()) resolves this action id
   * and shows the period step with an empty argument Bundle. From a destination without this
   * action, NavController throws an IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetTypeToFragmentWizardBudgetPeriod(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetType_to_fragmentWizardBudgetPeriod);
  }

  /**
   * Skips the period step; like the other two actions it returns a new object on each call.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetTypeToFragmentWizardBudgetShare(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetType_to_fragmentWizardBudgetShare);
  }

  /**
   * Bypasses both the period and share steps; whether that suits the chosen type is decided by the
   * caller, not here.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetTypeToFragmentWizardBudgetAllSet(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetType_to_fragmentWizardBudgetAllSet);
  }

  /**
   * The four arguments are forwarded in order, and the non-null annotations are not enforced at
   * run time.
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
   * Both values may be null as declared and are forwarded without change.
   */
  @NonNull
  public static GotoToDetailMemberFragment gotoToDetailMemberFragment(@Nullable MetaId paymentMethodAccountId,
      @Nullable BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(paymentMethodAccountId, type);
  }
}
