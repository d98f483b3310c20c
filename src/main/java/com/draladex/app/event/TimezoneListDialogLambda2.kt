/*
 * Wraps the dialog's list-building call as a function value, holding the shared refs, the timezone
 * list, the lazy view model and the dialog until a list scope arrives.
 */
package com.draladex.app.event

import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Ref

class TimezoneListDialogLambda2(
    val lastSelectedTimezoneRef: Ref.ObjectRef<*>,
    val timezoneIdRef: Ref.ObjectRef<*>,
    val timezones: List<*>,
    val viewModelDelegate: Lazy<*>,
    val dialog: TimezoneListDialog
) : (Any?) -> Any? {
    /**
     * The argument must be a LazyListScope, or the cast throws.
     */
    override fun invoke(listScope: Any?): Any? {
        return TimezoneListDialog.timezoneListContent(
            lastSelectedTimezoneRef,
            timezoneIdRef,
            timezones,
            viewModelDelegate,
            dialog,
            listScope as LazyListScope
        )
    }
}
