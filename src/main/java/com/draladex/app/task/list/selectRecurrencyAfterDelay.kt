/*
 * Waits half a second, then passes the given recurrence bean to the callback.
 */
package com.draladex.app.task.list

import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import kotlinx.coroutines.delay

suspend fun selectRecurrencyAfterDelay(onRecurrencySelected : (CustomRecurrenceBean) -> Unit, bean : CustomRecurrenceBean) {
    delay(500)
    onRecurrencySelected(bean)
}
