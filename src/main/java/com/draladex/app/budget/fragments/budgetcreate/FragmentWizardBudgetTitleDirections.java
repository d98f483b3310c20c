/*
 * Builds the navigation requests for the title step of the budget wizard. Its only step action
 * wraps a fixed R.id action id in a new ActionOnlyNavDirections, with no arguments, leading to the
 * type step; from there the type step's own class offers the next branches. The other static
 * methods forward their arguments unchanged to the factories of the same name on
 * BudgetNavgraphDirections, as in the sibling classes. No state is kept, and results are passed to
 * a NavController.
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

public class FragmentWizardBudgetTitleDirections {
  /**
   * Private constructor: the class is a holder for static factories only.
   */
  private FragmentWizardBudgetTitleDirections() {
  }

  /**
   * Carries only the action id and an empty argument Bundle, so nothing entered on this step
   * travels with the navigation.
   */
  @NonNull
  public static NavDirections actionFragmentWizardBudgetTitleToFragmentWizardBudgetType(
      ) {
    return new ActionOnlyNavDirections(R.id.action_fragmentWizardBudgetTitle_to_fragmentWizardBudgetType);
  }

  /**
   * Nothing here checks the non-null arguments; all four are passed on in the declared order.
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
   * A null categoryId is accepted as declared and forwarded unchanged.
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
   * Both arguments are nullable and handed on without checks.
   */
  @NonNull
  public static GotoToDetailMemberFragment gotoToDetailMemberFragment(@Nullable MetaId paymentMethodAccountId,
      @Nullable BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(paymentMethodAccountId, type);
  }
}
