/*
 * Takes the same steps as the other select action: it saves the timezone to recents, passes its
 * zone to the dialog's callback and then dismisses the dialog.
 */
package com.draladex.app.event

internal class TimezoneSelectAction2(
    private val timezoneView: TimezoneListViewModel.TimezoneView,
    private val dialog: TimezoneListDialog,
    private val viewModelDelegate: Lazy<TimezoneListViewModel>
) : () -> Unit {
    override fun invoke() {
        this.selectTimezone()
    }

    private fun selectTimezone() {
        // The first use of the lazy value builds the view model.
        this.viewModelDelegate.value.addToRecentsTimezones(this.timezoneView)
        dialog.onTimezoneSelected.invoke(this.timezoneView.timeZone)
        dialog.dismiss()
    }
}
