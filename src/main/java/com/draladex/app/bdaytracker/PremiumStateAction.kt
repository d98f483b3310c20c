/*
 * Sets the premium flag from a load result; a null result leaves the flag unchanged.
 */
package com.draladex.app.bdaytracker

internal class PremiumStateAction(
    private val viewModel: SpecialDaysViewModel,
    private val specialDayLoadDataResult: SpecialDaysViewModel.SpecialDayLoadDataResult?
) {
    fun invoke() = specialDayLoadDataResult?.let {
        viewModel._isPremium.value = specialDayLoadDataResult.isPremium
    }
}
