/*
 * Acts on a click by recording a timezone as recent, passing it to the dialog's listener and then
 * closing the dialog.
 */
package com.draladex.app.event

internal class TimezoneSelectAction(
    private val timezoneView: TimezoneListViewModel.TimezoneView,
    private val dialog: TimezoneListDialog,
    private val viewModelDelegate: Lazy<TimezoneListViewModel>
) : () -> Unit {
    override fun invoke() {
        selectTimezone()
    }

    private fun selectTimezone() {
        // The first read of the lazy value creates the view model.
        viewModelDelegate.value.addToRecentsTimezones(timezoneView)
        dialog.onTimezoneSelected.invoke(timezoneView.timeZone)
        dialog.dismiss()
    }
}
