/*
 * Contract for a wizard step that can take input focus.
 */
package com.draladex.app.timetables

interface TimetableWizardFocusOnEnterFragment {
	fun doFocus()
}
