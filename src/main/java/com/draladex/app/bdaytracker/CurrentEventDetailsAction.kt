/*
 * Publishes the color card as the current event details only when its event master has a meta id.
 */
package com.draladex.app.bdaytracker

internal class CurrentEventDetailsAction(
    private val viewModel: SpecialDaysViewModel,
    private val colorCardViewModel: ColorCardViewModel
) {
    fun invoke() {
        colorCardViewModel.eventMaster?.metaId?.let {
            viewModel._currentEventDetails.value = colorCardViewModel
        }
    }
}
