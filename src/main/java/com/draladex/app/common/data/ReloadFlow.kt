/*
 * Broadcasts reload requests: askReload emits the current date into one shared flow, and each
 * ReloadFlow instance collects it in its activity's lifecycle scope and calls onReload.
 */
package com.draladex.app.common.data

import androidx.lifecycle.lifecycleScope
import com.draladex.app.common.base.BaseActivity
import java.time.LocalDate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ReloadFlow(val onReload: () -> Unit, val lifecycleOwner: BaseActivity) {

    companion object {
        /**
         * With no replay or buffer, a request emitted while nothing collects is dropped.
         */
        private var reloadLiveDate = MutableSharedFlow<LocalDate>()

        fun askReload(): Any? {
            GlobalScope.future {
                reloadLiveDate.emit(LocalDate.now())
            }
            return null
        }
    }

    init {
        lifecycleOwner.lifecycleScope.launch {
            reloadLiveDate.collect {
                onReload()
            }
        }
    }
}
