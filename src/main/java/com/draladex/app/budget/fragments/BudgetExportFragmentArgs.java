/*
 * Holds the one required id argument of the budget export screen and moves it between a Bundle, a
 * SavedStateHandle and a typed MetaId. A raw HashMap keyed by "id" is the only state. The two
 * static factories fill it and throw if the key is missing or holds null. toBundle and
 * toSavedStateHandle serialize it back, and Builder edits a copy that build turns into a new
 * instance. equals, hashCode and toString all read the value through getId.
 */
package com.draladex.app.budget.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.HashMap;

public class BudgetExportFragmentArgs implements NavArgs {
    /**
     * Single-entry map keyed by "id"; the getter casts the raw value back to MetaId.
     */
    private final HashMap arguments = new HashMap();

    private BudgetExportFragmentArgs() {
    }

    private BudgetExportFragmentArgs(HashMap argumentsMap) {
        // putAll into this object's own map keeps a built instance independent of the Builder map
        // it came from.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static BudgetExportFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BudgetExportFragmentArgs __result = new BudgetExportFragmentArgs();
        // Setting the class loader lets the Bundle rebuild MetaId from its parcelled or serialized
        // form.
        bundle.setClassLoader(BudgetExportFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("id")) {
            // Fails with UnsupportedOperationException when MetaId can be stored neither as
            // Parcelable nor as Serializable.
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
            // There is no default value, so a Bundle without "id" is rejected outright.
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static BudgetExportFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        BudgetExportFragmentArgs __result = new BudgetExportFragmentArgs();
        // Only presence and non-null are checked here; the class loader and type checks of
        // fromBundle are skipped.
        if (savedStateHandle.contains("id")) {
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
        // Non-null in practice, because both factories throw when the key is absent and the
        // Builder always starts with an id.
        return (MetaId) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("id")) {
            MetaId id = (MetaId) arguments.get("id");
            // Parcelable wins when MetaId supports it; a null id also lands here and is written as
            // a null Parcelable.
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
            // Same branch order as in toBundle, writing into a new SavedStateHandle instead.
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
        BudgetExportFragmentArgs that = (BudgetExportFragmentArgs) object;
        // Compares key presence before values, so the mere presence or absence of "id" affects
        // equality.
        if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
            return false;
        }
        // Null-safe: two null ids are equal, otherwise MetaId.equals decides.
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With id hashing to 7 the result is 31*1+7 = 38; a null id yields 31.
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BudgetExportFragmentArgs{"
            + "id=" + getId()
            + "}";
    }

    public static final class Builder {
        /**
         * Builder's own map, which build copies into the new args object.
         */
        private final HashMap arguments = new HashMap();

        public Builder(BudgetExportFragmentArgs original) {
            // Copies every entry of an existing args object so only the changed value has to be
            // set.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull MetaId id) {
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("id", id);
        }

        @NonNull
        public BudgetExportFragmentArgs build() {
            BudgetExportFragmentArgs result = new BudgetExportFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setId(@NonNull MetaId id) {
            // Keeps the non-null rule of the constructor, so setId(null) throws instead of
            // clearing the value.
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
