/*
 * Lists the navigation actions available from the budget export screen. Each static method
 * forwards its parameters unchanged to the BudgetNavgraphDirections method of the same name and
 * returns its result. Nothing is stored between calls, and only annotations declare which
 * arguments may be null.
 */
package com.draladex.app.budget.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.draladex.BudgetNavgraphDirections;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;

public class BudgetExportFragmentDirections {
    /**
     * Private constructor keeps this a holder of static methods only.
     */
    private BudgetExportFragmentDirections() {
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToCreateTransactionFragment gotoToCreateTransactionFragment(
            @Nullable MetaId uId, @Nullable Integer occurence, boolean duplicate,
            @Nullable FocusAtLaunch focusAtLaunch) {
        // Nullable uId, occurence and focusAtLaunch are passed on as given, along with the
        // duplicate flag.
        return BudgetNavgraphDirections.gotoToCreateTransactionFragment(uId, occurence, duplicate, focusAtLaunch);
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToDetailTransactionFragment gotoToDetailTransactionFragment(
            @NonNull MetaId uId, @Nullable Integer occurence) {
        // No null check is made on uId despite @NonNull; the value is forwarded directly.
        return BudgetNavgraphDirections.gotoToDetailTransactionFragment(uId, occurence);
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToUpcomingTransactionFragment gotoToUpcomingTransactionFragment(
            @NonNull MetaId uId) {
        return BudgetNavgraphDirections.gotoToUpcomingTransactionFragment(uId);
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToUpcomingTransactionSettingsFragment gotoToUpcomingTransactionSettingsFragment(
            @NonNull MetaId uId) {
        return BudgetNavgraphDirections.gotoToUpcomingTransactionSettingsFragment(uId);
    }

    @NonNull
    public static NavDirections gotoToTransactionCategManagementFragment() {
        // Argument-free actions return plain NavDirections instead of a specific action type.
        return BudgetNavgraphDirections.gotoToTransactionCategManagementFragment();
    }

    @NonNull
    public static NavDirections gotoToTransactionPaymentManagementFragment() {
        return BudgetNavgraphDirections.gotoToTransactionPaymentManagementFragment();
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToDetailCategoryFragment gotoToDetailCategoryFragment(
            @NonNull MetaId uId) {
        return BudgetNavgraphDirections.gotoToDetailCategoryFragment(uId);
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToDetailPaymentMethodFragment gotoToDetailPaymentMethodFragment(
            @NonNull MetaId uId, @NonNull BudgetTransactionType transactionType) {
        // transactionType is required here but nullable for gotoToDetailMemberFragment; both are
        // forwarded without checks.
        return BudgetNavgraphDirections.gotoToDetailPaymentMethodFragment(uId, transactionType);
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToDetailMemberFragment gotoToDetailMemberFragment(
            @NonNull MetaId uId, @Nullable BudgetTransactionType transactionType) {
        return BudgetNavgraphDirections.gotoToDetailMemberFragment(uId, transactionType);
    }
}
