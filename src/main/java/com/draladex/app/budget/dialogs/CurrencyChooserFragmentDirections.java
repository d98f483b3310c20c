/*
 * Lists the navigation actions reachable from the currency chooser screen. Each static method
 * forwards its arguments unchanged to the BudgetNavgraphDirections method of the same name and
 * returns that result. Nothing is stored between calls, and no argument is checked here;
 * nullability is only declared through annotations.
 */
package com.draladex.app.budget.dialogs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.draladex.BudgetNavgraphDirections;
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch;
import com.dranero.fiz.api.budget.BudgetTransactionType;
import com.dranero.fiz.api.common.MetaId;

public class CurrencyChooserFragmentDirections {
    /**
     * Private constructor: the class only holds static factory methods and is never instantiated.
     */
    private CurrencyChooserFragmentDirections() {
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToCreateTransactionFragment gotoToCreateTransactionFragment(
            @Nullable MetaId uId, @Nullable Integer occurence, boolean duplicate,
            @Nullable FocusAtLaunch focusAtLaunch) {
        // uId, occurence and focusAtLaunch may all be null and are passed on as given, together
        // with the duplicate flag.
        return BudgetNavgraphDirections.gotoToCreateTransactionFragment(uId, occurence, duplicate, focusAtLaunch);
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToDetailTransactionFragment gotoToDetailTransactionFragment(
            @NonNull MetaId uId, @Nullable Integer occurence) {
        // @NonNull on uId is only an annotation; no runtime null check happens before the call is
        // forwarded.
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
        // Actions without arguments return the plain NavDirections type instead of a dedicated
        // action class.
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
        // transactionType is declared required here but optional in gotoToDetailMemberFragment
        // below; only the annotations differ, and both forward the value in the same way.
        return BudgetNavgraphDirections.gotoToDetailPaymentMethodFragment(uId, transactionType);
    }

    @NonNull
    public static BudgetNavgraphDirections.GotoToDetailMemberFragment gotoToDetailMemberFragment(
            @NonNull MetaId uId, @Nullable BudgetTransactionType transactionType) {
        return BudgetNavgraphDirections.gotoToDetailMemberFragment(uId, transactionType);
    }
}
