package com.draladex.app.account.create.data

/**
 * Outcome of an email-availability lookup. A failed check is kept separate from the taken case.
 */
sealed interface EmailCheckResult {
    data object Available : EmailCheckResult
    data object Taken : EmailCheckResult
    /**
     * cause is nullable, so a failed check may carry no exception.
     */
    data class CheckFailed(val cause: Throwable?) : EmailCheckResult
}
