package com.draladex.app.budget.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.HashMap;

public class TransactionCategoryEditFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TransactionCategoryEditFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TransactionCategoryEditFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransactionCategoryEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransactionCategoryEditFragmentArgs __result = new TransactionCategoryEditFragmentArgs();
    bundle.setClassLoader(TransactionCategoryEditFragmentArgs.class.getClassLoader());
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
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransactionCategoryEditFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle savedStateHandle) {
    TransactionCategoryEditFragmentArgs __result = new TransactionCategoryEditFragmentArgs();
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
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MetaId getId() {
    return (MetaId) arguments.get("id");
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
    TransactionCategoryEditFragmentArgs that = (TransactionCategoryEditFragmentArgs) object;
    if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
      return false;
    }
    if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TransactionCategoryEditFragmentArgs{"
        + "id=" + getId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TransactionCategoryEditFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    public TransactionCategoryEditFragmentArgs build() {
      TransactionCategoryEditFragmentArgs result = new TransactionCategoryEditFragmentArgs(arguments);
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

    @SuppressWarnings("unchecked")
    @NonNull
    public MetaId getId() {
      return (MetaId) arguments.get("id");
    }

  }
}
