/*
 * Carries the arguments of the create-transaction screen in one string-keyed map and converts them
 * to and from a Bundle and a SavedStateHandle. Both readers require id, occurence, duplicate and
 * open, checked in that order, and throw IllegalArgumentException at the first one that is
 * missing. When idCategory, idPaidBy or idPaymentMethod are absent they become null, and an absent
 * transactionType becomes EXPENSE. The writers reverse this, storing each value as Parcelable or
 * Serializable. The nested Builder assembles or edits a map and hands a copy to the private
 * constructor; getters, equals, hashCode and toString all read that one map.
 */
package com.draladex.app.budget.fragments.transactioncreate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Instances are immutable from outside: the only ways in are fromBundle, fromSavedStateHandle and
 * Builder.build, and no public method writes to the map after construction.
 */
public class CreateTransactionFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Whether a key is present matters as well as its value:
     * equals compares presence, and the writers add defaults for optional keys only when they are
     * absent.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by both readers, which then fill the map key by key.
     */
    private CreateTransactionFragmentArgs() {
    }

    /**
     * Copies the entries, so later Builder setters do not change an already built instance. The
     * values themselves are shared, not copied.
     */
    private CreateTransactionFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Reads required keys in a fixed nested order, so a bundle with neither id nor open reports
     * only the missing id. Keys that are present may still hold null for id and occurence, and
     * those nulls are kept; open and transactionType reject null.
     */
    public static CreateTransactionFragmentArgs fromBundle(Bundle bundle) {
        CreateTransactionFragmentArgs createTransactionFragmentArgs = new CreateTransactionFragmentArgs();
        // Gives Bundle this class's loader so Parcelable values of app classes, such as MetaId if
        // it is Parcelable, can be unmarshalled by the get calls below.
        bundle.setClassLoader(CreateTransactionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("id")) {
            // Runtime type check: the value can travel in a Bundle only if MetaId is Parcelable or
            // Serializable. Otherwise UnsupportedOperationException is thrown, even though the key
            // was present.
            if (Parcelable.class.isAssignableFrom(MetaId.class) || Serializable.class.isAssignableFrom(MetaId.class)) {
                // A key present with a null value yields null here, and that null is stored, so
                // getId can return null.
                MetaId metaId = (MetaId) bundle.get("id");
                createTransactionFragmentArgs.arguments.put("id", metaId);
                if (bundle.containsKey("occurence")) {
                    // Integer is Serializable, so this check always passes and the
                    // UnsupportedOperationException further down is never reached for occurence.
                    if (Parcelable.class.isAssignableFrom(Integer.class) || Serializable.class.isAssignableFrom(Integer.class)) {
                        Integer occurence = (Integer) bundle.get("occurence");
                        createTransactionFragmentArgs.arguments.put("occurence", occurence);
                        if (bundle.containsKey("duplicate")) {
                            // getBoolean returns false when the stored value is not a boolean, so
                            // a mistyped duplicate entry reads as false rather than failing.
                            createTransactionFragmentArgs.arguments.put("duplicate", Boolean.valueOf(bundle.getBoolean("duplicate")));
                            if (bundle.containsKey("open")) {
                                if (Parcelable.class.isAssignableFrom(FocusAtLaunch.class) || Serializable.class.isAssignableFrom(FocusAtLaunch.class)) {
                                    FocusAtLaunch focusAtLaunch = (FocusAtLaunch) bundle.get("open");
                                    // Unlike id and occurence, open must be non-null: a
                                    // present-but-null value is rejected with
                                    // IllegalArgumentException.
                                    if (focusAtLaunch != null) {
                                        createTransactionFragmentArgs.arguments.put("open", focusAtLaunch);
                                        // From here on the keys are optional. Each missing one is
                                        // stored explicitly as null, so the map always holds the
                                        // key and equals treats it as present.
                                        if (bundle.containsKey("idCategory")) {
                                            if (Parcelable.class.isAssignableFrom(MetaId.class) || Serializable.class.isAssignableFrom(MetaId.class)) {
                                                MetaId metaId2 = (MetaId) bundle.get("idCategory");
                                                createTransactionFragmentArgs.arguments.put("idCategory", metaId2);
                                            } else {
                                                throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                            }
                                        } else {
                                            createTransactionFragmentArgs.arguments.put("idCategory", null);
                                        }
                                        if (bundle.containsKey("idPaidBy")) {
                                            if (Parcelable.class.isAssignableFrom(MetaId.class) || Serializable.class.isAssignableFrom(MetaId.class)) {
                                                MetaId metaId3 = (MetaId) bundle.get("idPaidBy");
                                                createTransactionFragmentArgs.arguments.put("idPaidBy", metaId3);
                                            } else {
                                                throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                            }
                                        } else {
                                            createTransactionFragmentArgs.arguments.put("idPaidBy", null);
                                        }
                                        if (bundle.containsKey("idPaymentMethod")) {
                                            if (Parcelable.class.isAssignableFrom(MetaId.class) || Serializable.class.isAssignableFrom(MetaId.class)) {
                                                MetaId metaId4 = (MetaId) bundle.get("idPaymentMethod");
                                                createTransactionFragmentArgs.arguments.put("idPaymentMethod", metaId4);
                                            } else {
                                                throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                            }
                                        } else {
                                            createTransactionFragmentArgs.arguments.put("idPaymentMethod", null);
                                        }
                                        // transactionType is optional but non-null: an absent key
                                        // takes a default, while a present null throws.
                                        if (bundle.containsKey("transactionType")) {
                                            if (Parcelable.class.isAssignableFrom(BudgetTransactionType.class) || Serializable.class.isAssignableFrom(BudgetTransactionType.class)) {
                                                BudgetTransactionType budgetTransactionType = (BudgetTransactionType) bundle.get("transactionType");
                                                if (budgetTransactionType != null) {
                                                    createTransactionFragmentArgs.arguments.put("transactionType", budgetTransactionType);
                                                } else {
                                                    throw new IllegalArgumentException("Argument \"transactionType\" is marked as non-null but was passed a null value.");
                                                }
                                            } else {
                                                throw new UnsupportedOperationException(BudgetTransactionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                            }
                                        } else {
                                            // Default when the key is absent. A bundle carrying
                                            // only id, occurence, duplicate and open yields
                                            // getTransactionType() == EXPENSE.
                                            createTransactionFragmentArgs.arguments.put("transactionType", BudgetTransactionType.EXPENSE);
                                        }
                                        // Reached only when all four required keys passed; every
                                        // optional key has been put by now, so the map holds all
                                        // eight keys.
                                        return createTransactionFragmentArgs;
                                    }
                                    throw new IllegalArgumentException("Argument \"open\" is marked as non-null but was passed a null value.");
                                }
                                throw new UnsupportedOperationException(FocusAtLaunch.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                            }
                            throw new IllegalArgumentException("Required argument \"open\" is missing and does not have an android:defaultValue");
                        }
                        throw new IllegalArgumentException("Required argument \"duplicate\" is missing and does not have an android:defaultValue");
                    }
                    throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                throw new IllegalArgumentException("Required argument \"occurence\" is missing and does not have an android:defaultValue");
            }
            throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }

    /**
     * Same order and rules as fromBundle, without the Parcelable or Serializable checks, because
     * SavedStateHandle returns values as stored and they are cast directly. A value of the wrong
     * type fails with ClassCastException at the cast.
     */
    public static CreateTransactionFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        CreateTransactionFragmentArgs createTransactionFragmentArgs = new CreateTransactionFragmentArgs();
        if (savedStateHandle.contains("id")) {
            MetaId metaId = (MetaId) savedStateHandle.get("id");
            createTransactionFragmentArgs.arguments.put("id", metaId);
            if (savedStateHandle.contains("occurence")) {
                Integer occurence = (Integer) savedStateHandle.get("occurence");
                createTransactionFragmentArgs.arguments.put("occurence", occurence);
                if (savedStateHandle.contains("duplicate")) {
                    // Unlike the Bundle reader, a null stored under duplicate is not read as
                    // false: the unboxing on the next line throws NullPointerException.
                    Boolean bool = (Boolean) savedStateHandle.get("duplicate");
                    bool.booleanValue();
                    createTransactionFragmentArgs.arguments.put("duplicate", bool);
                    if (savedStateHandle.contains("open")) {
                        FocusAtLaunch focusAtLaunch = (FocusAtLaunch) savedStateHandle.get("open");
                        if (focusAtLaunch != null) {
                            createTransactionFragmentArgs.arguments.put("open", focusAtLaunch);
                            if (savedStateHandle.contains("idCategory")) {
                                MetaId metaId2 = (MetaId) savedStateHandle.get("idCategory");
                                createTransactionFragmentArgs.arguments.put("idCategory", metaId2);
                            } else {
                                createTransactionFragmentArgs.arguments.put("idCategory", null);
                            }
                            if (savedStateHandle.contains("idPaidBy")) {
                                MetaId metaId3 = (MetaId) savedStateHandle.get("idPaidBy");
                                createTransactionFragmentArgs.arguments.put("idPaidBy", metaId3);
                            } else {
                                createTransactionFragmentArgs.arguments.put("idPaidBy", null);
                            }
                            if (savedStateHandle.contains("idPaymentMethod")) {
                                MetaId metaId4 = (MetaId) savedStateHandle.get("idPaymentMethod");
                                createTransactionFragmentArgs.arguments.put("idPaymentMethod", metaId4);
                            } else {
                                createTransactionFragmentArgs.arguments.put("idPaymentMethod", null);
                            }
                            if (savedStateHandle.contains("transactionType")) {
                                BudgetTransactionType budgetTransactionType = (BudgetTransactionType) savedStateHandle.get("transactionType");
                                if (budgetTransactionType != null) {
                                    createTransactionFragmentArgs.arguments.put("transactionType", budgetTransactionType);
                                } else {
                                    throw new IllegalArgumentException("Argument \"transactionType\" is marked as non-null but was passed a null value.");
                                }
                            } else {
                                // Same default as fromBundle, so both readers produce equal
                                // objects for the same set of keys and values.
                                createTransactionFragmentArgs.arguments.put("transactionType", BudgetTransactionType.EXPENSE);
                            }
                            return createTransactionFragmentArgs;
                        }
                        throw new IllegalArgumentException("Argument \"open\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Required argument \"open\" is missing and does not have an android:defaultValue");
                }
                throw new IllegalArgumentException("Required argument \"duplicate\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Required argument \"occurence\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }

    /**
     * May be null when the source held id with a null value; the key itself is always present on
     * instances produced by the readers or the Builder.
     */
    public MetaId getId() {
        return (MetaId) this.arguments.get("id");
    }

    public Integer getOccurence() {
        return (Integer) this.arguments.get("occurence");
    }

    /**
     * Unboxes the stored Boolean. Every construction path puts duplicate, so the key is always
     * present here.
     */
    public boolean getDuplicate() {
        return ((Boolean) this.arguments.get("duplicate")).booleanValue();
    }

    /**
     * Never null for instances from the readers or the Builder, since each of those rejects a null
     * open.
     */
    public FocusAtLaunch getOpen() {
        return (FocusAtLaunch) this.arguments.get("open");
    }

    /**
     * Null both when the source lacked the key and when it held null; the getter cannot tell them
     * apart, though equals can.
     */
    public MetaId getIdCategory() {
        return (MetaId) this.arguments.get("idCategory");
    }

    public MetaId getIdPaidBy() {
        return (MetaId) this.arguments.get("idPaidBy");
    }

    public MetaId getIdPaymentMethod() {
        return (MetaId) this.arguments.get("idPaymentMethod");
    }

    /**
     * Null only for instances built from the four-argument Builder constructor without
     * setTransactionType, because that path never puts the key.
     */
    public BudgetTransactionType getTransactionType() {
        return (BudgetTransactionType) this.arguments.get("transactionType");
    }

    /**
     * Writes only the required keys that are present, then always writes the three optional id
     * keys and transactionType. A Builder-built instance without transactionType therefore
     * produces a bundle carrying EXPENSE, which fromBundle reads back as EXPENSE.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("id")) {
            MetaId metaId = (MetaId) this.arguments.get("id");
            // Serializable is used only when MetaId is not Parcelable and the value is non-null. A
            // null id falls to putParcelable, since casting null always succeeds, so the key stays
            // present and fromBundle accepts it on the way back.
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    bundle.putSerializable("id", (Serializable) Serializable.class.cast(metaId));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // Also taken when MetaId is Parcelable, so Parcelable storage is preferred
                // whenever the type supports both.
                bundle.putParcelable("id", (Parcelable) Parcelable.class.cast(metaId));
            }
        }
        if (this.arguments.containsKey("occurence")) {
            Integer occurence = (Integer) this.arguments.get("occurence");
            if (!Parcelable.class.isAssignableFrom(Integer.class) && occurence != null) {
                if (Serializable.class.isAssignableFrom(Integer.class)) {
                    bundle.putSerializable("occurence", (Serializable) Serializable.class.cast(occurence));
                } else {
                    throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("occurence", (Parcelable) Parcelable.class.cast(occurence));
            }
        }
        // Stored as a primitive so fromBundle's getBoolean reads it directly. A null stored
        // Boolean would throw here while unboxing.
        if (this.arguments.containsKey("duplicate")) {
            bundle.putBoolean("duplicate", ((Boolean) this.arguments.get("duplicate")).booleanValue());
        }
        if (this.arguments.containsKey("open")) {
            FocusAtLaunch focusAtLaunch = (FocusAtLaunch) this.arguments.get("open");
            if (!Parcelable.class.isAssignableFrom(FocusAtLaunch.class) && focusAtLaunch != null) {
                if (Serializable.class.isAssignableFrom(FocusAtLaunch.class)) {
                    bundle.putSerializable("open", (Serializable) Serializable.class.cast(focusAtLaunch));
                } else {
                    throw new UnsupportedOperationException(FocusAtLaunch.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("open", (Parcelable) Parcelable.class.cast(focusAtLaunch));
            }
        }
        if (this.arguments.containsKey("idCategory")) {
            MetaId metaId2 = (MetaId) this.arguments.get("idCategory");
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId2 != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    bundle.putSerializable("idCategory", (Serializable) Serializable.class.cast(metaId2));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("idCategory", (Parcelable) Parcelable.class.cast(metaId2));
            }
        } else {
            // Absent optional ids are written as an explicit null, so the bundle always carries
            // these keys and fromBundle stores null for them.
            bundle.putSerializable("idCategory", null);
        }
        if (this.arguments.containsKey("idPaidBy")) {
            MetaId metaId3 = (MetaId) this.arguments.get("idPaidBy");
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId3 != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    bundle.putSerializable("idPaidBy", (Serializable) Serializable.class.cast(metaId3));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("idPaidBy", (Parcelable) Parcelable.class.cast(metaId3));
            }
        } else {
            bundle.putSerializable("idPaidBy", null);
        }
        if (this.arguments.containsKey("idPaymentMethod")) {
            MetaId metaId4 = (MetaId) this.arguments.get("idPaymentMethod");
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId4 != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    bundle.putSerializable("idPaymentMethod", (Serializable) Serializable.class.cast(metaId4));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("idPaymentMethod", (Parcelable) Parcelable.class.cast(metaId4));
            }
        } else {
            bundle.putSerializable("idPaymentMethod", null);
        }
        if (this.arguments.containsKey("transactionType")) {
            BudgetTransactionType budgetTransactionType = (BudgetTransactionType) this.arguments.get("transactionType");
            // Checks in the opposite order from the other keys: Parcelable types and null values
            // go through putParcelable, and a non-null enum that is not Parcelable goes to
            // putSerializable, because every enum is Serializable.
            if (Parcelable.class.isAssignableFrom(BudgetTransactionType.class) || budgetTransactionType == null) {
                bundle.putParcelable("transactionType", (Parcelable) Parcelable.class.cast(budgetTransactionType));
            } else if (Serializable.class.isAssignableFrom(BudgetTransactionType.class)) {
                bundle.putSerializable("transactionType", (Serializable) Serializable.class.cast(budgetTransactionType));
            } else {
                throw new UnsupportedOperationException(BudgetTransactionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Mirrors the reader default, so a round trip through toBundle and fromBundle yields
            // EXPENSE whether or not the key was in the map.
            bundle.putSerializable("transactionType", BudgetTransactionType.EXPENSE);
        }
        return bundle;
    }

    /**
     * Builds a fresh SavedStateHandle using the same branch rules as toBundle, so
     * fromSavedStateHandle can read the result back into an equal object.
     */
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("id")) {
            MetaId metaId = (MetaId) this.arguments.get("id");
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    savedStateHandle.set("id", (Serializable) Serializable.class.cast(metaId));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("id", (Parcelable) Parcelable.class.cast(metaId));
            }
        }
        if (this.arguments.containsKey("occurence")) {
            Integer occurence = (Integer) this.arguments.get("occurence");
            if (!Parcelable.class.isAssignableFrom(Integer.class) && occurence != null) {
                if (Serializable.class.isAssignableFrom(Integer.class)) {
                    savedStateHandle.set("occurence", (Serializable) Serializable.class.cast(occurence));
                } else {
                    throw new UnsupportedOperationException(Integer.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("occurence", (Parcelable) Parcelable.class.cast(occurence));
            }
        }
        // The unboxing rejects a null duplicate with NullPointerException before anything is
        // written.
        if (this.arguments.containsKey("duplicate")) {
            Boolean bool = (Boolean) this.arguments.get("duplicate");
            bool.booleanValue();
            savedStateHandle.set("duplicate", bool);
        }
        if (this.arguments.containsKey("open")) {
            FocusAtLaunch focusAtLaunch = (FocusAtLaunch) this.arguments.get("open");
            if (!Parcelable.class.isAssignableFrom(FocusAtLaunch.class) && focusAtLaunch != null) {
                if (Serializable.class.isAssignableFrom(FocusAtLaunch.class)) {
                    savedStateHandle.set("open", (Serializable) Serializable.class.cast(focusAtLaunch));
                } else {
                    throw new UnsupportedOperationException(FocusAtLaunch.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("open", (Parcelable) Parcelable.class.cast(focusAtLaunch));
            }
        }
        if (this.arguments.containsKey("idCategory")) {
            MetaId metaId2 = (MetaId) this.arguments.get("idCategory");
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId2 != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    savedStateHandle.set("idCategory", (Serializable) Serializable.class.cast(metaId2));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("idCategory", (Parcelable) Parcelable.class.cast(metaId2));
            }
        } else {
            // An absent key is still set, here to null, so contains() reports it and the reader
            // keeps it as present.
            savedStateHandle.set("idCategory", null);
        }
        if (this.arguments.containsKey("idPaidBy")) {
            MetaId metaId3 = (MetaId) this.arguments.get("idPaidBy");
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId3 != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    savedStateHandle.set("idPaidBy", (Serializable) Serializable.class.cast(metaId3));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("idPaidBy", (Parcelable) Parcelable.class.cast(metaId3));
            }
        } else {
            savedStateHandle.set("idPaidBy", null);
        }
        if (this.arguments.containsKey("idPaymentMethod")) {
            MetaId metaId4 = (MetaId) this.arguments.get("idPaymentMethod");
            if (!Parcelable.class.isAssignableFrom(MetaId.class) && metaId4 != null) {
                if (Serializable.class.isAssignableFrom(MetaId.class)) {
                    savedStateHandle.set("idPaymentMethod", (Serializable) Serializable.class.cast(metaId4));
                } else {
                    throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("idPaymentMethod", (Parcelable) Parcelable.class.cast(metaId4));
            }
        } else {
            savedStateHandle.set("idPaymentMethod", null);
        }
        if (this.arguments.containsKey("transactionType")) {
            BudgetTransactionType budgetTransactionType = (BudgetTransactionType) this.arguments.get("transactionType");
            if (Parcelable.class.isAssignableFrom(BudgetTransactionType.class) || budgetTransactionType == null) {
                savedStateHandle.set("transactionType", (Parcelable) Parcelable.class.cast(budgetTransactionType));
            } else if (Serializable.class.isAssignableFrom(BudgetTransactionType.class)) {
                savedStateHandle.set("transactionType", (Serializable) Serializable.class.cast(budgetTransactionType));
            } else {
                throw new UnsupportedOperationException(BudgetTransactionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Same EXPENSE default as toBundle.
            savedStateHandle.set("transactionType", BudgetTransactionType.EXPENSE);
        }
        return savedStateHandle;
    }

    /**
     * Compares key presence and then value for each of the eight keys. A Builder-built instance
     * without idCategory is not equal to one from fromBundle whose idCategory is an explicit null,
     * even though both getters return null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CreateTransactionFragmentArgs createTransactionFragmentArgs = (CreateTransactionFragmentArgs) obj;
        // Presence must match before the value is compared, because the getters return null both
        // for a missing key and for a stored null.
        if (this.arguments.containsKey("id") != createTransactionFragmentArgs.arguments.containsKey("id")) {
            return false;
        }
        // Null-safe comparison: two nulls match, and otherwise MetaId.equals decides.
        if (getId() == null ? createTransactionFragmentArgs.getId() != null : !getId().equals(createTransactionFragmentArgs.getId())) {
            return false;
        }
        if (this.arguments.containsKey("occurence") != createTransactionFragmentArgs.arguments.containsKey("occurence")) {
            return false;
        }
        if (getOccurence() == null ? createTransactionFragmentArgs.getOccurence() != null : !getOccurence().equals(createTransactionFragmentArgs.getOccurence())) {
            return false;
        }
        if (this.arguments.containsKey("duplicate") != createTransactionFragmentArgs.arguments.containsKey("duplicate")) {
            return false;
        }
        // Compared as primitives; getDuplicate unboxes, and every construction path stores this
        // key.
        if (getDuplicate() != createTransactionFragmentArgs.getDuplicate()) {
            return false;
        }
        if (this.arguments.containsKey("open") != createTransactionFragmentArgs.arguments.containsKey("open")) {
            return false;
        }
        if (getOpen() == null ? createTransactionFragmentArgs.getOpen() != null : !getOpen().equals(createTransactionFragmentArgs.getOpen())) {
            return false;
        }
        if (this.arguments.containsKey("idCategory") != createTransactionFragmentArgs.arguments.containsKey("idCategory")) {
            return false;
        }
        if (getIdCategory() == null ? createTransactionFragmentArgs.getIdCategory() != null : !getIdCategory().equals(createTransactionFragmentArgs.getIdCategory())) {
            return false;
        }
        if (this.arguments.containsKey("idPaidBy") != createTransactionFragmentArgs.arguments.containsKey("idPaidBy")) {
            return false;
        }
        if (getIdPaidBy() == null ? createTransactionFragmentArgs.getIdPaidBy() != null : !getIdPaidBy().equals(createTransactionFragmentArgs.getIdPaidBy())) {
            return false;
        }
        if (this.arguments.containsKey("idPaymentMethod") != createTransactionFragmentArgs.arguments.containsKey("idPaymentMethod")) {
            return false;
        }
        if (getIdPaymentMethod() == null ? createTransactionFragmentArgs.getIdPaymentMethod() != null : !getIdPaymentMethod().equals(createTransactionFragmentArgs.getIdPaymentMethod())) {
            return false;
        }
        if (this.arguments.containsKey("transactionType") != createTransactionFragmentArgs.arguments.containsKey("transactionType")) {
            return false;
        }
        if (getTransactionType() == null ? createTransactionFragmentArgs.getTransactionType() != null : !getTransactionType().equals(createTransactionFragmentArgs.getTransactionType())) {
            return false;
        }
        return true;
    }

    /**
     * Ignores key presence, so objects that equals separates only by presence share a hash, which
     * keeps the equals and hashCode contract intact.
     */
    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result * 31 + fieldHash, with 0 for null and 1
        // or 0 for duplicate. With id and occurence null and duplicate true: 1*31+0=31,
        // 31*31+0=961, 961*31+1=29792. Int overflow over the eight steps wraps silently.
        int result = 1;
        result = (result * 31) + (getId() != null ? getId().hashCode() : 0);
        result = (result * 31) + (getOccurence() != null ? getOccurence().hashCode() : 0);
        result = (result * 31) + (getDuplicate() ? 1 : 0);
        result = (result * 31) + (getOpen() != null ? getOpen().hashCode() : 0);
        result = (result * 31) + (getIdCategory() != null ? getIdCategory().hashCode() : 0);
        result = (result * 31) + (getIdPaidBy() != null ? getIdPaidBy().hashCode() : 0);
        result = (result * 31) + (getIdPaymentMethod() != null ? getIdPaymentMethod().hashCode() : 0);
        // Final fold with transactionType; an enum constant's hashCode is identity-based, so this
        // value can differ between runs.
        return (result * 31) + (getTransactionType() != null ? getTransactionType().hashCode() : 0);
    }

    /**
     * Writes the fields in a fixed order, and absent keys print as null just like stored nulls.
     * For example, an instance with all four optional values null prints idCategory=null,
     * idPaidBy=null, idPaymentMethod=null, transactionType=null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CreateTransactionFragmentArgs{id=");
        builder.append(getId());
        builder.append(", occurence=");
        builder.append(getOccurence());
        builder.append(", duplicate=");
        builder.append(getDuplicate());
        builder.append(", open=");
        builder.append(getOpen());
        builder.append(", idCategory=");
        builder.append(getIdCategory());
        builder.append(", idPaidBy=");
        builder.append(getIdPaidBy());
        builder.append(", idPaymentMethod=");
        builder.append(getIdPaymentMethod());
        builder.append(", transactionType=");
        builder.append(getTransactionType());
        builder.append("}");
        return builder.toString();
    }

    /**
     * Collects arguments in its own map; build copies that map into a new instance, so one Builder
     * can produce several independent argument sets.
     */
    public static final class Builder {

        /**
         * Separate from any instance's map; it is filled either from an existing instance or from
         * the four required values.
         */
        private final HashMap arguments;

        /**
         * Copies every key, including present-but-null optional ones, so an instance rebuilt
         * unchanged compares equal to its source.
         */
        public Builder(CreateTransactionFragmentArgs createTransactionFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(createTransactionFragmentArgs.arguments);
        }

        /**
         * Puts only the four required keys. Optional ids and transactionType stay absent until
         * their setters run, and the built instance then returns null from those getters.
         */
        public Builder(MetaId metaId, Integer occurence, boolean duplicate, FocusAtLaunch focusAtLaunch) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("id", metaId);
            hashMap.put("occurence", occurence);
            hashMap.put("duplicate", Boolean.valueOf(duplicate));
            // id and occurence may be null, but open may not; the Builder fails here, before build
            // is ever called.
            if (focusAtLaunch != null) {
                hashMap.put("open", focusAtLaunch);
                return;
            }
            throw new IllegalArgumentException("Argument \"open\" is marked as non-null but was passed a null value.");
        }

        /**
         * Each call returns a new instance holding a snapshot of the current map; later setters do
         * not reach instances already built.
         */
        public CreateTransactionFragmentArgs build() {
            return new CreateTransactionFragmentArgs(this.arguments);
        }

        public Builder setId(MetaId metaId) {
            this.arguments.put("id", metaId);
            return this;
        }

        public Builder setOccurence(Integer occurence) {
            this.arguments.put("occurence", occurence);
            return this;
        }

        public Builder setDuplicate(boolean duplicate) {
            this.arguments.put("duplicate", Boolean.valueOf(duplicate));
            return this;
        }

        /**
         * Rejects null like the readers do, keeping getOpen non-null on built instances.
         */
        public Builder setOpen(FocusAtLaunch focusAtLaunch) {
            if (focusAtLaunch != null) {
                this.arguments.put("open", focusAtLaunch);
                return this;
            }
            throw new IllegalArgumentException("Argument \"open\" is marked as non-null but was passed a null value.");
        }

        public Builder setIdCategory(MetaId metaId) {
            this.arguments.put("idCategory", metaId);
            return this;
        }

        public Builder setIdPaidBy(MetaId metaId) {
            this.arguments.put("idPaidBy", metaId);
            return this;
        }

        public Builder setIdPaymentMethod(MetaId metaId) {
            this.arguments.put("idPaymentMethod", metaId);
            return this;
        }

        /**
         * Rejects null, so getTransactionType on a built instance is null only when this setter
         * was never called and the source lacked the key.
         */
        public Builder setTransactionType(BudgetTransactionType budgetTransactionType) {
            if (budgetTransactionType != null) {
                this.arguments.put("transactionType", budgetTransactionType);
                return this;
            }
            throw new IllegalArgumentException("Argument \"transactionType\" is marked as non-null but was passed a null value.");
        }

        public MetaId getId() {
            return (MetaId) this.arguments.get("id");
        }

        public Integer getOccurence() {
            return (Integer) this.arguments.get("occurence");
        }

        /**
         * Unboxes the stored Boolean; both constructors put duplicate, so the key is present, but
         * a Builder copied from an instance whose map held null would throw here.
         */
        public boolean getDuplicate() {
            return ((Boolean) this.arguments.get("duplicate")).booleanValue();
        }

        public FocusAtLaunch getOpen() {
            return (FocusAtLaunch) this.arguments.get("open");
        }

        public MetaId getIdCategory() {
            return (MetaId) this.arguments.get("idCategory");
        }

        public MetaId getIdPaidBy() {
            return (MetaId) this.arguments.get("idPaidBy");
        }

        public MetaId getIdPaymentMethod() {
            return (MetaId) this.arguments.get("idPaymentMethod");
        }

        public BudgetTransactionType getTransactionType() {
            return (BudgetTransactionType) this.arguments.get("transactionType");
        }
    }
}
