package com.draladex.app.budget.fragments.transactions;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.draladex.BudgetNavgraphDirections;
import com.draladex.R;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.HashMap;

public class TransactionCategoryDetailsFragmentDirections {
  private TransactionCategoryDetailsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDetailCategoryFragmentToFragmentWizardBudgetCategoriesLimit() {
    return new ActionOnlyNavDirections(R.id.action_detailCategoryFragment_to_fragmentWizardBudgetCategoriesLimit);
  }

  @NonNull
  public static NavDirections actionDetailCategoryFragmentToFragmentWizardBudgetOverallLimit() {
    return new ActionOnlyNavDirections(R.id.action_detailCategoryFragment_to_fragmentWizardBudgetOverallLimit);
  }

  @NonNull
  public static BudgetNavgraphDirections.GotoToCreateTransactionFragment gotoToCreateTransactionFragment(@Nullable MetaId id, @Nullable Integer occurence, boolean duplicate, @NonNull FocusAtLaunch open) {
    return BudgetNavgraphDirections.gotoToCreateTransactionFragment(id, occurence, duplicate, open);
  }

  @NonNull
  public static BudgetNavgraphDirections.GotoToDetailTransactionFragment gotoToDetailTransactionFragment(@NonNull MetaId id, @Nullable Integer occurence) {
    return BudgetNavgraphDirections.gotoToDetailTransactionFragment(id, occurence);
  }

  @NonNull
  public static BudgetNavgraphDirections.GotoToUpcomingTransactionFragment gotoToUpcomingTransactionFragment(@NonNull MetaId id) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionFragment(id);
  }

  @NonNull
  public static BudgetNavgraphDirections.GotoToUpcomingTransactionSettingsFragment gotoToUpcomingTransactionSettingsFragment(@NonNull MetaId id) {
    return BudgetNavgraphDirections.gotoToUpcomingTransactionSettingsFragment(id);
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
  public static BudgetNavgraphDirections.GotoToDetailCategoryFragment gotoToDetailCategoryFragment(@NonNull MetaId id) {
    return BudgetNavgraphDirections.gotoToDetailCategoryFragment(id);
  }

  @NonNull
  public static BudgetNavgraphDirections.GotoToDetailPaymentMethodFragment gotoToDetailPaymentMethodFragment(@NonNull MetaId id, @NonNull BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailPaymentMethodFragment(id, type);
  }

  @NonNull
  public static BudgetNavgraphDirections.GotoToDetailMemberFragment gotoToDetailMemberFragment(@NonNull MetaId id, @NonNull BudgetTransactionType type) {
    return BudgetNavgraphDirections.gotoToDetailMemberFragment(id, type);
  }
}
