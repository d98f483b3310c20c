package com.draladex.settings

import android.widget.ListView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.settings.SettingItem
import com.draladex.app.settings.SettingsActivity


/** signs in, opens settings from the home avatar and taps a row, scrolling the list to it as a person does */
internal fun settingsRow(title: Int, d: AppDriver = AppDriver().signIn()): AppDriver {
    if (d.activity !is SettingsActivity) d.tap("conMemberSelector").settle(3.0)
    val list = d.activity.findViewById<ListView>(android.R.id.list)!!
    val text = d.app.getString(title)
    list.setSelection((0 until list.adapter.count).first { (list.adapter.getItem(it) as? SettingItem)?.title?.let { t -> t != 0 && d.app.getString(t) == text } == true })
    d.settle(0.5)
    d.tap(text)
    return d
}
