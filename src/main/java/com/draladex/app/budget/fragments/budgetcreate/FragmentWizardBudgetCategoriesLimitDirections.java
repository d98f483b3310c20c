/*
 * Builds the navigation requests for the categories-limit step of the budget wizard. Its two step
 * actions wrap a fixed R.id action id in a new ActionOnlyNavDirections, which carries that id and
 * an empty argument Bundle, so moving on to the share step or straight to the all-set step passes
 * no data. The remaining static methods forward their arguments unchanged to the factories of the
 * same name on BudgetNavgraphDirections, and the same set appears in every Directions class in
 * this package. No state is kept; the caller passes the returned object to a NavController.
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

public class FragmentWizardBudgetCategoriesLimitDirections {
  /**
   * Private constructor: only the static factories are meant to be used.
   */
  private FragmentWizardBudgetCategoriesLimitDirections() {
  }

  /**
   * Navigating with this object needs the current destination to define this action in the
   * navigation graph; otherwise NavController rejects it with an IllegalArgumentException.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetCategoriesLimitToFragmentWizardBudgetShare(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetCategoriesLimit_to_fragmentWizardBudgetShare);
  }

  /**
   * Skips the share step. Neither this method nor the one above looks at any wizard state, so the
   * caller alone decides which of the two to use.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetCategoriesLimitToFragmentWizardBudgetAllSet(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetCategoriesLimit_to_fragmentWizardBudgetAllSet);
  }

  /**
   * The four arguments go through in their declared order, and nothing here checks the non-null
   * ones at run time.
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

  /**
   * A null categoryId is allowed as declared and is forwarded without change.
   */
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
   * Both arguments may be null and are handed on as they are.
   */
  @NonNull
  public static GotoToDetailMemberFragment gotoToDetailMemberFragment(@Nullable MetaId paymentMethodAccountId,
      @Nullable BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(paymentMethodAccountId, type);
  }
}
