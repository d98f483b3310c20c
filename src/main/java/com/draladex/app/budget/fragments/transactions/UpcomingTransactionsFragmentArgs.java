/*
 * Holds the single required MetaId argument of the upcoming transactions screen in a string-keyed
 * map, and converts it to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle build an instance from incoming navigation data and reject a missing or
 * null id. toBundle and toSavedStateHandle write the id back out, choosing Parcelable or
 * Serializable storage by inspecting the MetaId class at run time. The Builder seeds or copies the
 * same map, and build hands it to the private constructor, which copies it again. equals, hashCode
 * and toString all read the id through getId.
 */
package com.draladex.app.budget.fragments.transactions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.HashMap;

public class UpcomingTransactionsFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; the only key ever stored is "id", and the factories and Builder
   * constructors either put a non-null id or throw.
   */
  private final HashMap arguments = new HashMap();

  private UpcomingTransactionsFragmentArgs() {
  }

  private UpcomingTransactionsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static UpcomingTransactionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UpcomingTransactionsFragmentArgs __result = new UpcomingTransactionsFragmentArgs();
    // Setting the class loader lets the Bundle resolve the app's MetaId class when it unmarshals
    // parceled data.
    bundle.setClassLoader(UpcomingTransactionsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("id")) {
      // This check depends only on MetaId's declared class, so it gives the same answer on every
      // call; if MetaId were neither Parcelable nor Serializable, every bundle carrying an id
      // would fail here.
      if (Parcelable.class.isAssignableFrom(MetaId.class) || Serializable.class.isAssignableFrom(MetaId.class)) {
        MetaId id = (MetaId) bundle.get("id");
        if (id == null) {
          throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("id", id);
      } else {
        throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static UpcomingTransactionsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    UpcomingTransactionsFragmentArgs __result = new UpcomingTransactionsFragmentArgs();
    if (savedStateHandle.contains("id")) {
      // Unlike fromBundle, no type check is done here: the stored value is cast directly, so a
      // value of another type fails with ClassCastException.
      MetaId id = (MetaId) savedStateHandle.get("id");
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
  public MetaId getId() {
    return (MetaId) arguments.get("id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("id")) {
      MetaId id = (MetaId) arguments.get("id");
      // The "id == null" clause sends a null id to putParcelable, where casting null succeeds;
      // when MetaId is Parcelable, the Serializable branch is never reached.
      if (Parcelable.class.isAssignableFrom(MetaId.class) || id == null) {
        __result.putParcelable("id", (Parcelable) Parcelable.class.cast(id));
      } else if (Serializable.class.isAssignableFrom(MetaId.class)) {
        __result.putSerializable("id", (Serializable) Serializable.class.cast(id));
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
        __result.set("id", (Parcelable) Parcelable.class.cast(id));
      } else if (Serializable.class.isAssignableFrom(MetaId.class)) {
        __result.set("id", (Serializable) Serializable.class.cast(id));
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
    UpcomingTransactionsFragmentArgs that = (UpcomingTransactionsFragmentArgs) object;
    // Key presence is compared before the value because getId returns null both for a missing key
    // and for a stored null.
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
    // This uses the usual 31-multiplier pattern; with a null id the hash is 31 * 1 + 0 = 31.
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UpcomingTransactionsFragmentArgs{"
        + "id=" + getId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The original's map is copied, so setId on this Builder leaves the original instance
     * unchanged.
     */
    public Builder(UpcomingTransactionsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    public UpcomingTransactionsFragmentArgs build() {
      // The constructor copies the map, so later setId calls on this Builder do not alter an
      // instance that was already built.
      UpcomingTransactionsFragmentArgs result = new UpcomingTransactionsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setId(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    public MetaId getId() {
      return (MetaId) arguments.get("id");
    }
  }
}
