/*
 * Marks the first load as completed and pushes the family and the three event lists from a load
 * result into the view model.
 */
package com.draladex.app.bdaytracker

internal class FamilyListsAction(
    private val viewModel: SpecialDaysViewModel,
    private val specialDayLoadDataResult: SpecialDaysViewModel.SpecialDayLoadDataResult
) {
    fun invoke() {
        viewModel._firstLoadCompleted.value = true
        viewModel._family.value = specialDayLoadDataResult.copy().family
        // toMutableList gives each LiveData its own list, so later edits to the result's lists do
        // not reach the published values.
        viewModel._nearestSpecialDays.value =
            specialDayLoadDataResult.nearestSpecialDays.toMutableList()
        viewModel._upcomingSpecialDays.value =
            specialDayLoadDataResult.upcomingSpecialDays.toMutableList()
        viewModel._searchEventList.value = specialDayLoadDataResult.searchEventList.toMutableList()
    }
}
