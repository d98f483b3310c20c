/*
 * Carries the one required budgetInput argument of the currency chooser screen and converts it
 * between a Bundle, a SavedStateHandle and a typed object. Values live in a raw HashMap keyed by
 * the argument name. fromBundle and fromSavedStateHandle fill the map and reject a missing or null
 * value, while toBundle and toSavedStateHandle write it back out. Builder assembles or edits a
 * copy before build, and equality and hashing depend only on the stored budgetInput.
 */
package com.draladex.app.budget.dialogs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.dranero.fiz.api.budget.BudgetInputBean;

import java.io.Serializable;
import java.util.HashMap;

public class CurrencyChooserFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "budgetInput" is the only key used, so each typed getter
     * casts on read.
     */
    private final HashMap arguments = new HashMap();

    private CurrencyChooserFragmentArgs() {
    }

    private CurrencyChooserFragmentArgs(HashMap argumentsMap) {
        // Copies the entries into this instance's own map, so later Builder edits do not change an
        // object that was already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static CurrencyChooserFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CurrencyChooserFragmentArgs __result = new CurrencyChooserFragmentArgs();
        // A Bundle needs the app class loader to rebuild a custom Parcelable or Serializable
        // stored under the key.
        bundle.setClassLoader(CurrencyChooserFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("budgetInput")) {
            // Runtime check that BudgetInputBean can travel in a Bundle at all; if it is neither
            // Parcelable nor Serializable, reading fails with UnsupportedOperationException
            // instead of a later cast error.
            if (Parcelable.class.isAssignableFrom(BudgetInputBean.class) || Serializable.class.isAssignableFrom(BudgetInputBean.class)) {
                BudgetInputBean budgetInput = (BudgetInputBean) bundle.get("budgetInput");
                if (budgetInput == null) {
                    throw new IllegalArgumentException("Argument \"budgetInput\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("budgetInput", budgetInput);
            } else {
                throw new UnsupportedOperationException(BudgetInputBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // The argument has no default, so an absent key is an error rather than an empty map.
            throw new IllegalArgumentException("Required argument \"budgetInput\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static CurrencyChooserFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        CurrencyChooserFragmentArgs __result = new CurrencyChooserFragmentArgs();
        // Unlike fromBundle, this sets no class loader and makes no Parcelable or Serializable
        // check; only presence and non-null are enforced on the stored object.
        if (savedStateHandle.contains("budgetInput")) {
            BudgetInputBean budgetInput = (BudgetInputBean) savedStateHandle.get("budgetInput");
            if (budgetInput == null) {
                throw new IllegalArgumentException("Argument \"budgetInput\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("budgetInput", budgetInput);
        } else {
            throw new IllegalArgumentException("Required argument \"budgetInput\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public BudgetInputBean getBudgetInput() {
        // The map always holds the key, because each factory throws when the key is absent and
        // each Builder starts from a value or from an existing args object.
        return (BudgetInputBean) arguments.get("budgetInput");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("budgetInput")) {
            BudgetInputBean budgetInput = (BudgetInputBean) arguments.get("budgetInput");
            // Parcelable is preferred when the type supports it, and Serializable is the fallback.
            // A null value also takes this branch and is stored as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(BudgetInputBean.class) || budgetInput == null) {
                __result.putParcelable("budgetInput", (Parcelable) Parcelable.class.cast(budgetInput));
            } else if (Serializable.class.isAssignableFrom(BudgetInputBean.class)) {
                __result.putSerializable("budgetInput", (Serializable) Serializable.class.cast(budgetInput));
            } else {
                throw new UnsupportedOperationException(BudgetInputBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("budgetInput")) {
            BudgetInputBean budgetInput = (BudgetInputBean) arguments.get("budgetInput");
            if (Parcelable.class.isAssignableFrom(BudgetInputBean.class) || budgetInput == null) {
                // Same choice as in toBundle, but the value goes into a fresh SavedStateHandle
                // under the same key.
                __result.set("budgetInput", (Parcelable) Parcelable.class.cast(budgetInput));
            } else if (Serializable.class.isAssignableFrom(BudgetInputBean.class)) {
                __result.set("budgetInput", (Serializable) Serializable.class.cast(budgetInput));
            } else {
                throw new UnsupportedOperationException(BudgetInputBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        CurrencyChooserFragmentArgs that = (CurrencyChooserFragmentArgs) object;
        // Key presence is compared first, so an object holding the key never equals one without
        // it, even when both values read as null.
        if (arguments.containsKey("budgetInput") != that.arguments.containsKey("budgetInput")) {
            return false;
        }
        // Null-safe comparison: two nulls match, otherwise BudgetInputBean.equals decides.
        if (getBudgetInput() != null ? !getBudgetInput().equals(that.getBudgetInput()) : that.getBudgetInput() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and adds the value's hash, so a null value gives 31*1+0 = 31 and a value
        // hashing to 5 gives 36.
        result = 31 * result + (getBudgetInput() != null ? getBudgetInput().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CurrencyChooserFragmentArgs{"
            + "budgetInput=" + getBudgetInput()
            + "}";
    }

    public static final class Builder {
        /**
         * Mutable working copy; build passes it to the private constructor, which copies it again.
         */
        private final HashMap arguments = new HashMap();

        public Builder(CurrencyChooserFragmentArgs original) {
            // Starts from an existing args object's values, so only the changed argument needs to
            // be set.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull BudgetInputBean budgetInput) {
            if (budgetInput == null) {
                throw new IllegalArgumentException("Argument \"budgetInput\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("budgetInput", budgetInput);
        }

        @NonNull
        public CurrencyChooserFragmentArgs build() {
            CurrencyChooserFragmentArgs result = new CurrencyChooserFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setBudgetInput(@NonNull BudgetInputBean budgetInput) {
            // Repeats the constructor's null check, so no path through the Builder can store a
            // null budgetInput.
            if (budgetInput == null) {
                throw new IllegalArgumentException("Argument \"budgetInput\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("budgetInput", budgetInput);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public BudgetInputBean getBudgetInput() {
            return (BudgetInputBean) arguments.get("budgetInput");
        }
    }
}
