package com.draladex.app.budget.fragments.transactions;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.HashMap;

public class TransactionDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TransactionDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TransactionDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransactionDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransactionDetailsFragmentArgs __result = new TransactionDetailsFragmentArgs();
    bundle.setClassLoader(TransactionDetailsFragmentArgs.class.getClassLoader());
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
    if (bundle.containsKey("occurence")) {
      Integer occurence;
      if (Parcelable.class.isAssignableFrom(Integer.class) || Serializable.class.isAssignableFrom(Integer.class)) {
        occurence = (Integer) bundle.get("occurence");
      } else {
        throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("occurence", occurence);
    } else {
      throw new IllegalArgumentException("Required argument \"occurence\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TransactionDetailsFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle savedStateHandle) {
    TransactionDetailsFragmentArgs __result = new TransactionDetailsFragmentArgs();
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
    if (savedStateHandle.contains("occurence")) {
      Integer occurence;
      occurence = (Integer) savedStateHandle.get("occurence");
      __result.arguments.put("occurence", occurence);
    } else {
      throw new IllegalArgumentException("Required argument \"occurence\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public MetaId getId() {
    return (MetaId) arguments.get("id");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Integer getOccurence() {
    return (Integer) arguments.get("occurence");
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
    if (arguments.containsKey("occurence")) {
      Integer occurence = (Integer) arguments.get("occurence");
      if (Parcelable.class.isAssignableFrom(Integer.class) || occurence == null) {
        __result.putParcelable("occurence", Parcelable.class.cast(occurence));
      } else if (Serializable.class.isAssignableFrom(Integer.class)) {
        __result.putSerializable("occurence", Serializable.class.cast(occurence));
      } else {
        throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    if (arguments.containsKey("occurence")) {
      Integer occurence = (Integer) arguments.get("occurence");
      if (Parcelable.class.isAssignableFrom(Integer.class) || occurence == null) {
        __result.set("occurence", Parcelable.class.cast(occurence));
      } else if (Serializable.class.isAssignableFrom(Integer.class)) {
        __result.set("occurence", Serializable.class.cast(occurence));
      } else {
        throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    TransactionDetailsFragmentArgs that = (TransactionDetailsFragmentArgs) object;
    if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
      return false;
    }
    if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
      return false;
    }
    if (arguments.containsKey("occurence") != that.arguments.containsKey("occurence")) {
      return false;
    }
    if (getOccurence() != null ? !getOccurence().equals(that.getOccurence()) : that.getOccurence() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    result = 31 * result + (getOccurence() != null ? getOccurence().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TransactionDetailsFragmentArgs{"
        + "id=" + getId()
        + ", occurence=" + getOccurence()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TransactionDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull MetaId id, @Nullable Integer occurence) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      this.arguments.put("occurence", occurence);
    }

    @NonNull
    public TransactionDetailsFragmentArgs build() {
      TransactionDetailsFragmentArgs result = new TransactionDetailsFragmentArgs(arguments);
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
    public Builder setOccurence(@Nullable Integer occurence) {
      this.arguments.put("occurence", occurence);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MetaId getId() {
      return (MetaId) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Integer getOccurence() {
      return (Integer) arguments.get("occurence");
    }

  }
}
