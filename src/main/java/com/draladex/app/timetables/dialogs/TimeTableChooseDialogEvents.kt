package com.draladex.app.timetables.dialogs

import com.dranero.fiz.api.event.TimetableBean

/**
 * Receives the choice made in [TimeTableChooserDialog].
 */
interface TimeTableChooseDialogEvents {
    fun onItemSelected(item: TimetableBean?)

    fun onCreateNewClicked()
}
