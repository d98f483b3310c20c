package com.draladex.app.proximus.auth

import android.os.SystemClock
import com.draladex.sync.AccountHelper
import com.dranero.fiz.api.account.IAccount

/**
 * After a partner login: creates the phone's sync account for the logged account, 25 s later, off
 * the UI thread (as the login screen does).
 */
class LoginResultTask(private val loggedAccount: IAccount) : Thread() {
    override fun run() {
        SystemClock.sleep(25L * 1000)
        AccountHelper.get().createSyncAccount(loggedAccount.name)
    }
}
