package com.draladex.app.account.create.data

/** Outcome of an account creation attempt. */
sealed interface AccountCreateResult {
    data object Success : AccountCreateResult
    data object AccountAlreadyExists : AccountCreateResult
    /**
     * cause is nullable, so a failure may carry no exception.
     */
    data class Failure(val cause: Throwable?) : AccountCreateResult
}
