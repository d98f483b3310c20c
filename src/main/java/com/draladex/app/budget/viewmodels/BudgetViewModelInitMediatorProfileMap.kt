package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.account.IExtendedFamily
import kotlinx.coroutines.CoroutineScope

// coroutine body that publishes the family members, keyed by id, on the profile map
fun BudgetViewModel.updateProfileMap(family: IExtendedFamily): suspend CoroutineScope.() -> Unit = {
    profileMapLiveData.value = family.extendedFamilyMemberById
}
