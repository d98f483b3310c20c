package com.draladex.backend.cache

import com.dranero.fiz.core.codec.IApiClientRequest
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Reader
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Performs this Fiz API client request as a suspend function, awaiting the (empty) result.
 *
 * [IApiClientRequest.doRequestAsync] is invoked, and the returned
 * [com.dranero.fiz.core.future.IListenableFuture] is bridged via [suspendCancellableCoroutine]
 * using its `addCallback`. Cancellation cancels the underlying future.
 */
suspend fun IApiClientRequest.awaitResult() {
    // Resuming after the coroutine was cancelled or already resumed is skipped by the isActive
    // checks below.
    suspendCancellableCoroutine<Unit> { cont ->
        val future =
            try {
                doRequestAsync()
            } catch (exc: Throwable) {
                // If the request cannot even start, fail the caller at once and return, so no
                // callback is registered.
                cont.resumeWithException(exc)
                return@suspendCancellableCoroutine
            }
        future.addCallback(
            object : IFutureCallback<Reader> {
                override fun onResult(data: Reader?) {
                    if (cont.isActive) {
                        cont.resume(Unit)
                    }
                }

                override fun onException(exc: Exception?) {
                    if (cont.isActive) {
                        // A null exception still fails the caller, with a generic
                        // RuntimeException.
                        cont.resumeWithException(exc ?: RuntimeException("Request failed"))
                    }
                }
            },
        )
        // Cancelling the coroutine also cancels the request future, with interruption allowed.
        cont.invokeOnCancellation {
            future.cancel(true)
        }
    }
}
