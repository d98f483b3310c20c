/*
 * Copies the admin flag, lists and color settings from a load result into the view model's state.
 * The current event details are replaced only when the result carries details with an event
 * master; otherwise the previous value stays.
 */
package com.draladex.app.bdaytracker

import com.dranero.fiz.api.account.FamilyAdminRightEnum

internal class AdminStateAction(
    private val viewModel: SpecialDaysViewModel,
    private val specialDayLoadDataResult: SpecialDaysViewModel.SpecialDayLoadDataResult
) {
    fun invoke() {
        viewModel._isAdmin.value = FamilyAdminRightEnum.isAdmin(specialDayLoadDataResult.loggedAdminRight)
        viewModel._listsLiveData.value = specialDayLoadDataResult.lists
        viewModel._colorPrefs.value = specialDayLoadDataResult.colorPrefs
        viewModel._colorList.value = specialDayLoadDataResult.colorList
        specialDayLoadDataResult.currentEventDetails?.eventMaster?.let {
            viewModel._currentEventDetails.value = specialDayLoadDataResult.currentEventDetails
        }
    }
}
