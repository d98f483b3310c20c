package com.draladex.app.budget.fragments.transactions;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.HashMap;

public class TransactionMemberDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TransactionMemberDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TransactionMemberDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransactionMemberDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransactionMemberDetailsFragmentArgs __result = new TransactionMemberDetailsFragmentArgs();
    bundle.setClassLoader(TransactionMemberDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("id")) {
      MetaId id;
      if (Parcelable.class.isAssignableFrom(MetaId.class) || Serializable.class.isAssignableFrom(MetaId.class)) {
        id = (MetaId) bundle.get("id");
      } else {
        throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("id", id);
    } else {
      throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }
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
  public static TransactionMemberDetailsFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle savedStateHandle) {
    TransactionMemberDetailsFragmentArgs __result = new TransactionMemberDetailsFragmentArgs();
    if (savedStateHandle.contains("id")) {
      MetaId id;
      id = (MetaId) savedStateHandle.get("id");
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("id", id);
    } else {
      throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }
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
  public MetaId getId() {
    return (MetaId) arguments.get("id");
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
    if (arguments.containsKey("id")) {
      MetaId id = (MetaId) arguments.get("id");
      if (Parcelable.class.isAssignableFrom(MetaId.class) || id == null) {
        __result.set("id", Parcelable.class.cast(id));
      } else if (Serializable.class.isAssignableFrom(MetaId.class)) {
        __result.set("id", Serializable.class.cast(id));
      } else {
        throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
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
    TransactionMemberDetailsFragmentArgs that = (TransactionMemberDetailsFragmentArgs) object;
    if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
      return false;
    }
    if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
      return false;
    }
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
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TransactionMemberDetailsFragmentArgs{"
        + "id=" + getId()
        + ", type=" + getType()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TransactionMemberDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MetaId id, @NonNull BudgetTransactionType type) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public TransactionMemberDetailsFragmentArgs build() {
      TransactionMemberDetailsFragmentArgs result = new TransactionMemberDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setId(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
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
    public MetaId getId() {
      return (MetaId) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BudgetTransactionType getType() {
      return (BudgetTransactionType) arguments.get("type");
    }

  }
}
