package com.draladex.app.account.create.state

/** One-shot side effects of the account creation flow. */
sealed interface AccountCreateEffect {
    data object FinishWithResult : AccountCreateEffect
    data object Close : AccountCreateEffect
    data object NavigateToAccountStep : AccountCreateEffect
    data object NavigateToCircleStep : AccountCreateEffect
    /**
     * Both url and title are Int values, not strings.
     */
    data class OpenUrl(val url: Int, val title: Int) : AccountCreateEffect
}
