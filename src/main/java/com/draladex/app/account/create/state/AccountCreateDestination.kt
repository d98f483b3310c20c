/*
 * Names the account creation steps by route string and maps a route back to its place in flow
 * order.
 */
package com.draladex.app.account.create.state

sealed class AccountCreateDestination private constructor(val route: String) {

    data object AccountStep : AccountCreateDestination("account_create_account_step")

    data object CircleStep : AccountCreateDestination("account_create_circle_step")

    companion object {
        /** Destinations in flow order. */
        val ordered: List<AccountCreateDestination> = listOf(AccountStep, CircleStep)

        /**
         * A null or unknown route falls back to index 0.
         */
        fun indexOf(route: String?): Int = ordered.indexOfFirst { it.route == route }.coerceAtLeast(0)
    }
}
