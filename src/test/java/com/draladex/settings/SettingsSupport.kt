package com.draladex.settings

import android.widget.ListView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.settings.SettingItem
import com.draladex.app.settings.SettingsActivity


/** signs in, opens settings from the home avatar and taps a row, scrolling the list to it as a person does */
internal fun settingsRow(title: Int, d: AppDriver = AppDriver().signIn()): AppDriver {
    if (d.activity !is SettingsActivity) d.tap("conMemberSelector")
    val text = d.app.getString(title)
    fun list() = d.activity.findViewById<ListView?>(android.R.id.list)
    fun row() = list()?.adapter?.let { a -> (0 until a.count).firstOrNull { (a.getItem(it) as? SettingItem)?.title?.let { t -> t != 0 && d.app.getString(t) == text } == true } }
    d.until { d.activity is SettingsActivity && row() != null }
    list()!!.setSelection(row()!!)
    d.tap(text)
    return d
}
