/*
 * Holds optional colors for three kinds of special day and maps an event type to its color. The
 * three birthday types share one color, and any unlisted type yields null.
 */
package com.draladex.app.bdaytracker

import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.color.ColorBean

data class SpecialDaysColorPrefs(
    val birthday: ColorBean? = null,
    val anniversary: ColorBean? = null,
    val celebration: ColorBean? = null,
) {
    fun forType(type: EventTypeEnum): ColorBean? = when (type) {
        EventTypeEnum.BIRTHDAY, EventTypeEnum.BIRTHDAY_ACCOUNT, EventTypeEnum.BIRTHDAY_CUSTOM -> birthday
        EventTypeEnum.ANNIVERSARY -> anniversary
        EventTypeEnum.SPECIAL_DAYS -> celebration
        else -> null
    }
}
