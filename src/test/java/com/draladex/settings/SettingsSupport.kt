package com.draladex.settings

import com.draladex.AppDriver
import com.draladex.app.settings.SettingsActivity


/** signs in, opens settings from the home avatar and taps a row (the driver scrolls the list to it as a person does) */
internal fun settingsRow(title: Int, d: AppDriver = AppDriver().signIn()): AppDriver {
    if (d.activity !is SettingsActivity) d.tap("conMemberSelector")
    return d.tap(d.app.getString(title))
}
