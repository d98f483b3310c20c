package com.draladex.app.budget.fragments.budgetcreate;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.draladex.BudgetNavgraphDirections;
import com.draladex.R;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetInputBean;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.HashMap;

public class BudgetSettingsDirections {
  private BudgetSettingsDirections() {
  }

  @NonNull
  public static ActionBudgetSettingsFragmentToCurrencyChooserFragment actionBudgetSettingsFragmentToCurrencyChooserFragment(@NonNull BudgetInputBean budgetInput) {
    return new ActionBudgetSettingsFragmentToCurrencyChooserFragment(budgetInput);
  }

  @NonNull
  public static NavDirections actionBudgetSettingsFragmentToFragmentWizardBudgetPeriod() {
    return new ActionOnlyNavDirections(R.id.action_budgetSettingsFragment_to_fragmentWizardBudgetPeriod);
  }

  @NonNull
  public static NavDirections actionBudgetSettingsFragmentToFragmentWizardBudgetType() {
    return new ActionOnlyNavDirections(R.id.action_budgetSettingsFragment_to_fragmentWizardBudgetType);
  }

  @NonNull
  public static NavDirections actionBudgetSettingsFragmentToFragmentWizardBudgetOverallLimit() {
    return new ActionOnlyNavDirections(R.id.action_budgetSettingsFragment_to_fragmentWizardBudgetOverallLimit);
  }

  @NonNull
  public static NavDirections actionBudgetSettingsFragmentToFragmentWizardBudgetShare() {
    return new ActionOnlyNavDirections(R.id.action_budgetSettingsFragment_to_fragmentWizardBudgetShare);
  }

  @NonNull
  public static NavDirections actionBudgetSettingsFragmentToMainKPISettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_budgetSettingsFragment_to_mainKPISettingsFragment);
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

  public static final class ActionBudgetSettingsFragmentToCurrencyChooserFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionBudgetSettingsFragmentToCurrencyChooserFragment(@NonNull BudgetInputBean budgetInput) {
      if (budgetInput == null) {
        throw new IllegalArgumentException("Argument \"budgetInput\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("budgetInput", budgetInput);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionBudgetSettingsFragmentToCurrencyChooserFragment setBudgetInput(@NonNull BudgetInputBean budgetInput) {
      if (budgetInput == null) {
        throw new IllegalArgumentException("Argument \"budgetInput\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("budgetInput", budgetInput);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("budgetInput")) {
        BudgetInputBean budgetInput = (BudgetInputBean) arguments.get("budgetInput");
        if (Parcelable.class.isAssignableFrom(BudgetInputBean.class) || budgetInput == null) {
          __result.putParcelable("budgetInput", Parcelable.class.cast(budgetInput));
        } else if (Serializable.class.isAssignableFrom(BudgetInputBean.class)) {
          __result.putSerializable("budgetInput", Serializable.class.cast(budgetInput));
        } else {
          throw new UnsupportedOperationException(BudgetInputBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_budgetSettingsFragment_to_currencyChooserFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BudgetInputBean getBudgetInput() {
      return (BudgetInputBean) arguments.get("budgetInput");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionBudgetSettingsFragmentToCurrencyChooserFragment that = (ActionBudgetSettingsFragmentToCurrencyChooserFragment) object;
      if (arguments.containsKey("budgetInput") != that.arguments.containsKey("budgetInput")) {
        return false;
      }
      if (getBudgetInput() != null ? !getBudgetInput().equals(that.getBudgetInput()) : that.getBudgetInput() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBudgetInput() != null ? getBudgetInput().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionBudgetSettingsFragmentToCurrencyChooserFragment(actionId=" + getActionId() + "){"
          + "budgetInput=" + getBudgetInput()
          + "}";
    }
  }
}
