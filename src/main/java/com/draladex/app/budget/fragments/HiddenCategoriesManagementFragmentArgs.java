package com.draladex.app.budget.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import java.io.Serializable;
import java.util.HashMap;

public class HiddenCategoriesManagementFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private HiddenCategoriesManagementFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HiddenCategoriesManagementFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HiddenCategoriesManagementFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HiddenCategoriesManagementFragmentArgs __result = new HiddenCategoriesManagementFragmentArgs();
    bundle.setClassLoader(HiddenCategoriesManagementFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      BudgetTransactionType type;
      if (Parcelable.class.isAssignableFrom(BudgetTransactionType.class) || Serializable.class.isAssignableFrom(BudgetTransactionType.class)) {
        type = (BudgetTransactionType) bundle.get("type");
      } else {
        throw new UnsupportedOperationException(BudgetTransactionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HiddenCategoriesManagementFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle savedStateHandle) {
    HiddenCategoriesManagementFragmentArgs __result = new HiddenCategoriesManagementFragmentArgs();
    if (savedStateHandle.contains("type")) {
      BudgetTransactionType type;
      type = (BudgetTransactionType) savedStateHandle.get("type");
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public BudgetTransactionType getType() {
    return (BudgetTransactionType) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      BudgetTransactionType type = (BudgetTransactionType) arguments.get("type");
      if (Parcelable.class.isAssignableFrom(BudgetTransactionType.class) || type == null) {
        __result.putParcelable("type", Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(BudgetTransactionType.class)) {
        __result.putSerializable("type", Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(BudgetTransactionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("type")) {
      BudgetTransactionType type = (BudgetTransactionType) arguments.get("type");
      if (Parcelable.class.isAssignableFrom(BudgetTransactionType.class) || type == null) {
        __result.set("type", Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(BudgetTransactionType.class)) {
        __result.set("type", Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(BudgetTransactionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    HiddenCategoriesManagementFragmentArgs that = (HiddenCategoriesManagementFragmentArgs) object;
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HiddenCategoriesManagementFragmentArgs{"
        + "type=" + getType()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull HiddenCategoriesManagementFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BudgetTransactionType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public HiddenCategoriesManagementFragmentArgs build() {
      HiddenCategoriesManagementFragmentArgs result = new HiddenCategoriesManagementFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setType(@NonNull BudgetTransactionType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BudgetTransactionType getType() {
      return (BudgetTransactionType) arguments.get("type");
    }

  }
}
