package com.draladex;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.draladex.R;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;
import java.io.Serializable;
import java.util.HashMap;

public class BudgetNavgraphDirections {
  private BudgetNavgraphDirections() {
  }

  @NonNull
  public static GotoToCreateTransactionFragment gotoToCreateTransactionFragment(@Nullable MetaId id, @Nullable Integer occurence, boolean duplicate, @NonNull FocusAtLaunch open) {
    return new GotoToCreateTransactionFragment(id, occurence, duplicate, open);
  }

  @NonNull
  public static GotoToDetailTransactionFragment gotoToDetailTransactionFragment(@NonNull MetaId id, @Nullable Integer occurence) {
    return new GotoToDetailTransactionFragment(id, occurence);
  }

  @NonNull
  public static GotoToUpcomingTransactionFragment gotoToUpcomingTransactionFragment(@NonNull MetaId id) {
    return new GotoToUpcomingTransactionFragment(id);
  }

  @NonNull
  public static GotoToUpcomingTransactionSettingsFragment gotoToUpcomingTransactionSettingsFragment(@NonNull MetaId id) {
    return new GotoToUpcomingTransactionSettingsFragment(id);
  }

  @NonNull
  public static NavDirections gotoToTransactionCategManagementFragment() {
    return new ActionOnlyNavDirections(R.id.gotoToTransactionCategManagementFragment);
  }

  @NonNull
  public static NavDirections gotoToTransactionPaymentManagementFragment() {
    return new ActionOnlyNavDirections(R.id.gotoToTransactionPaymentManagementFragment);
  }

  @NonNull
  public static GotoToDetailCategoryFragment gotoToDetailCategoryFragment(@NonNull MetaId id) {
    return new GotoToDetailCategoryFragment(id);
  }

  @NonNull
  public static GotoToDetailPaymentMethodFragment gotoToDetailPaymentMethodFragment(@NonNull MetaId id, @NonNull BudgetTransactionType type) {
    return new GotoToDetailPaymentMethodFragment(id, type);
  }

  @NonNull
  public static GotoToDetailMemberFragment gotoToDetailMemberFragment(@NonNull MetaId id, @NonNull BudgetTransactionType type) {
    return new GotoToDetailMemberFragment(id, type);
  }

  public static final class GotoToCreateTransactionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private GotoToCreateTransactionFragment(@Nullable MetaId id, @Nullable Integer occurence, boolean duplicate, @NonNull FocusAtLaunch open) {
      this.arguments.put("id", id);
      this.arguments.put("occurence", occurence);
      this.arguments.put("duplicate", duplicate);
      if (open == null) {
        throw new IllegalArgumentException("Argument \"open\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open", open);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setId(@Nullable MetaId id) {
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setOccurence(@Nullable Integer occurence) {
      this.arguments.put("occurence", occurence);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setDuplicate(boolean duplicate) {
      this.arguments.put("duplicate", duplicate);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setOpen(@NonNull FocusAtLaunch open) {
      if (open == null) {
        throw new IllegalArgumentException("Argument \"open\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("open", open);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setIdCategory(@Nullable MetaId idCategory) {
      this.arguments.put("idCategory", idCategory);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setIdPaidBy(@Nullable MetaId idPaidBy) {
      this.arguments.put("idPaidBy", idPaidBy);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setIdPaymentMethod(@Nullable MetaId idPaymentMethod) {
      this.arguments.put("idPaymentMethod", idPaymentMethod);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToCreateTransactionFragment setTransactionType(@NonNull BudgetTransactionType transactionType) {
      if (transactionType == null) {
        throw new IllegalArgumentException("Argument \"transactionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionType", transactionType);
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
      if (arguments.containsKey("duplicate")) {
        boolean duplicate = (Boolean) arguments.get("duplicate");
        __result.putBoolean("duplicate", duplicate);
      }
      if (arguments.containsKey("open")) {
        FocusAtLaunch open = (FocusAtLaunch) arguments.get("open");
        if (Parcelable.class.isAssignableFrom(FocusAtLaunch.class) || open == null) {
          __result.putParcelable("open", Parcelable.class.cast(open));
        } else if (Serializable.class.isAssignableFrom(FocusAtLaunch.class)) {
          __result.putSerializable("open", Serializable.class.cast(open));
        } else {
          throw new UnsupportedOperationException(FocusAtLaunch.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("idCategory")) {
        MetaId idCategory = (MetaId) arguments.get("idCategory");
        if (Parcelable.class.isAssignableFrom(MetaId.class) || idCategory == null) {
          __result.putParcelable("idCategory", Parcelable.class.cast(idCategory));
        } else if (Serializable.class.isAssignableFrom(MetaId.class)) {
          __result.putSerializable("idCategory", Serializable.class.cast(idCategory));
        } else {
          throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("idCategory", null);
      }
      if (arguments.containsKey("idPaidBy")) {
        MetaId idPaidBy = (MetaId) arguments.get("idPaidBy");
        if (Parcelable.class.isAssignableFrom(MetaId.class) || idPaidBy == null) {
          __result.putParcelable("idPaidBy", Parcelable.class.cast(idPaidBy));
        } else if (Serializable.class.isAssignableFrom(MetaId.class)) {
          __result.putSerializable("idPaidBy", Serializable.class.cast(idPaidBy));
        } else {
          throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("idPaidBy", null);
      }
      if (arguments.containsKey("idPaymentMethod")) {
        MetaId idPaymentMethod = (MetaId) arguments.get("idPaymentMethod");
        if (Parcelable.class.isAssignableFrom(MetaId.class) || idPaymentMethod == null) {
          __result.putParcelable("idPaymentMethod", Parcelable.class.cast(idPaymentMethod));
        } else if (Serializable.class.isAssignableFrom(MetaId.class)) {
          __result.putSerializable("idPaymentMethod", Serializable.class.cast(idPaymentMethod));
        } else {
          throw new UnsupportedOperationException(MetaId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("idPaymentMethod", null);
      }
      if (arguments.containsKey("transactionType")) {
        BudgetTransactionType transactionType = (BudgetTransactionType) arguments.get("transactionType");
        if (Parcelable.class.isAssignableFrom(BudgetTransactionType.class) || transactionType == null) {
          __result.putParcelable("transactionType", Parcelable.class.cast(transactionType));
        } else if (Serializable.class.isAssignableFrom(BudgetTransactionType.class)) {
          __result.putSerializable("transactionType", Serializable.class.cast(transactionType));
        } else {
          throw new UnsupportedOperationException(BudgetTransactionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("transactionType", BudgetTransactionType.EXPENSE);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.gotoToCreateTransactionFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public MetaId getId() {
      return (MetaId) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Integer getOccurence() {
      return (Integer) arguments.get("occurence");
    }

    @SuppressWarnings("unchecked")
    public boolean getDuplicate() {
      return (boolean) (Boolean) arguments.get("duplicate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FocusAtLaunch getOpen() {
      return (FocusAtLaunch) arguments.get("open");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public MetaId getIdCategory() {
      return (MetaId) arguments.get("idCategory");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public MetaId getIdPaidBy() {
      return (MetaId) arguments.get("idPaidBy");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public MetaId getIdPaymentMethod() {
      return (MetaId) arguments.get("idPaymentMethod");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BudgetTransactionType getTransactionType() {
      return (BudgetTransactionType) arguments.get("transactionType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      GotoToCreateTransactionFragment that = (GotoToCreateTransactionFragment) object;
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
      if (arguments.containsKey("duplicate") != that.arguments.containsKey("duplicate")) {
        return false;
      }
      if (getDuplicate() != that.getDuplicate()) {
        return false;
      }
      if (arguments.containsKey("open") != that.arguments.containsKey("open")) {
        return false;
      }
      if (getOpen() != null ? !getOpen().equals(that.getOpen()) : that.getOpen() != null) {
        return false;
      }
      if (arguments.containsKey("idCategory") != that.arguments.containsKey("idCategory")) {
        return false;
      }
      if (getIdCategory() != null ? !getIdCategory().equals(that.getIdCategory()) : that.getIdCategory() != null) {
        return false;
      }
      if (arguments.containsKey("idPaidBy") != that.arguments.containsKey("idPaidBy")) {
        return false;
      }
      if (getIdPaidBy() != null ? !getIdPaidBy().equals(that.getIdPaidBy()) : that.getIdPaidBy() != null) {
        return false;
      }
      if (arguments.containsKey("idPaymentMethod") != that.arguments.containsKey("idPaymentMethod")) {
        return false;
      }
      if (getIdPaymentMethod() != null ? !getIdPaymentMethod().equals(that.getIdPaymentMethod()) : that.getIdPaymentMethod() != null) {
        return false;
      }
      if (arguments.containsKey("transactionType") != that.arguments.containsKey("transactionType")) {
        return false;
      }
      if (getTransactionType() != null ? !getTransactionType().equals(that.getTransactionType()) : that.getTransactionType() != null) {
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
      result = 31 * result + (getOccurence() != null ? getOccurence().hashCode() : 0);
      result = 31 * result + (getDuplicate() ? 1 : 0);
      result = 31 * result + (getOpen() != null ? getOpen().hashCode() : 0);
      result = 31 * result + (getIdCategory() != null ? getIdCategory().hashCode() : 0);
      result = 31 * result + (getIdPaidBy() != null ? getIdPaidBy().hashCode() : 0);
      result = 31 * result + (getIdPaymentMethod() != null ? getIdPaymentMethod().hashCode() : 0);
      result = 31 * result + (getTransactionType() != null ? getTransactionType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GotoToCreateTransactionFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", occurence=" + getOccurence()
          + ", duplicate=" + getDuplicate()
          + ", open=" + getOpen()
          + ", idCategory=" + getIdCategory()
          + ", idPaidBy=" + getIdPaidBy()
          + ", idPaymentMethod=" + getIdPaymentMethod()
          + ", transactionType=" + getTransactionType()
          + "}";
    }
  }

  public static final class GotoToDetailTransactionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private GotoToDetailTransactionFragment(@NonNull MetaId id, @Nullable Integer occurence) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      this.arguments.put("occurence", occurence);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToDetailTransactionFragment setId(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToDetailTransactionFragment setOccurence(@Nullable Integer occurence) {
      this.arguments.put("occurence", occurence);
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

    @Override
    public int getActionId() {
      return R.id.gotoToDetailTransactionFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      GotoToDetailTransactionFragment that = (GotoToDetailTransactionFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + (getOccurence() != null ? getOccurence().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GotoToDetailTransactionFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", occurence=" + getOccurence()
          + "}";
    }
  }

  public static final class GotoToUpcomingTransactionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private GotoToUpcomingTransactionFragment(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToUpcomingTransactionFragment setId(@NonNull MetaId id) {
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
      return R.id.gotoToUpcomingTransactionFragment;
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
      GotoToUpcomingTransactionFragment that = (GotoToUpcomingTransactionFragment) object;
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
      return "GotoToUpcomingTransactionFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }
  }

  public static final class GotoToUpcomingTransactionSettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private GotoToUpcomingTransactionSettingsFragment(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToUpcomingTransactionSettingsFragment setId(@NonNull MetaId id) {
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
      return R.id.gotoToUpcomingTransactionSettingsFragment;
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
      GotoToUpcomingTransactionSettingsFragment that = (GotoToUpcomingTransactionSettingsFragment) object;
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
      return "GotoToUpcomingTransactionSettingsFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }
  }

  public static final class GotoToDetailCategoryFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private GotoToDetailCategoryFragment(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToDetailCategoryFragment setId(@NonNull MetaId id) {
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
      return R.id.gotoToDetailCategoryFragment;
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
      GotoToDetailCategoryFragment that = (GotoToDetailCategoryFragment) object;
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
      return "GotoToDetailCategoryFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + "}";
    }
  }

  public static final class GotoToDetailPaymentMethodFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private GotoToDetailPaymentMethodFragment(@NonNull MetaId id, @NonNull BudgetTransactionType type) {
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
    @SuppressWarnings("unchecked")
    public GotoToDetailPaymentMethodFragment setId(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToDetailPaymentMethodFragment setType(@NonNull BudgetTransactionType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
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

    @Override
    public int getActionId() {
      return R.id.gotoToDetailPaymentMethodFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      GotoToDetailPaymentMethodFragment that = (GotoToDetailPaymentMethodFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GotoToDetailPaymentMethodFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", type=" + getType()
          + "}";
    }
  }

  public static final class GotoToDetailMemberFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private GotoToDetailMemberFragment(@NonNull MetaId id, @NonNull BudgetTransactionType type) {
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
    @SuppressWarnings("unchecked")
    public GotoToDetailMemberFragment setId(@NonNull MetaId id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public GotoToDetailMemberFragment setType(@NonNull BudgetTransactionType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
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

    @Override
    public int getActionId() {
      return R.id.gotoToDetailMemberFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      GotoToDetailMemberFragment that = (GotoToDetailMemberFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GotoToDetailMemberFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", type=" + getType()
          + "}";
    }
  }
}
