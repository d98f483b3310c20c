/*
 * Contract between the timetable wizard host and its steps, exposing shared input, timetable,
 * settings, member profiles and emoji state, plus pager and navigation controls.
 */
package com.draladex.app.timetables

import androidx.lifecycle.MutableLiveData
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.event.TimetableInputBean
import com.dranero.fiz.api.settings.ISettingsPerFamily

interface TimetableWizardActions {
	val calendarSettings: ISettingsPerFamily?
	val profileMap: Map<Long, IExtendedFamilyMember>
	val timetableInput: TimetableInputBean
	val timetable: TimetableBean
	val emojiLiveData: MutableLiveData<String>
	
	fun setupPager()
	fun showHideEmojiKeyBoard(show: Boolean)
	fun goBack()
	fun goNext()
}
