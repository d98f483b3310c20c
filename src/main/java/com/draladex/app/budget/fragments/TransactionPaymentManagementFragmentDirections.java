package com.draladex.app.budget.fragments;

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

public class TransactionPaymentManagementFragmentDirections {
  private TransactionPaymentManagementFragmentDirections() {
  }

  @NonNull
  public static ActionPaymentMethodManagementFragmentToPaymentEditFragment actionPaymentMethodManagementFragmentToPaymentEditFragment(@NonNull MetaId id) {
    return new ActionPaymentMethodManagementFragmentToPaymentEditFragment(id);
  }

  @NonNull
  public static NavDirections actionPaymentMethodManagementFragmentToHiddenPaymentMethodManagementFragment() {
    return new ActionOnlyNavDirections(R.id.action_paymentMethodManagementFragment_to_hiddenPaymentMethodManagementFragment);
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

  public static final class ActionPaymentMethodManagementFragmentToPaymentEditFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPaymentMethodManagementFragmentToPaymentEditFragment(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPaymentMethodManagementFragmentToPaymentEditFragment setId(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        MetaId id = (MetaId) arguments.get("id");
        if (Parcelable.class.isAssignableFrom(MetaId.class) || id == null) {
          __result.putParcelable("id", Parcelable.class.cast(id));
        } else if (Serializable.class.isAssignableFrom(MetaId.class)) {
          __result.putSerializable("id", Serializable.class.cast(id));
        } else {
          throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_paymentMethodManagementFragment_to_paymentEditFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MetaId getId() {
      return (MetaId) arguments.get("id");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionPaymentMethodManagementFragmentToPaymentEditFragment that = (ActionPaymentMethodManagementFragmentToPaymentEditFragment) object;
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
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
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentMethodManagementFragmentToPaymentEditFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }
  }
}
