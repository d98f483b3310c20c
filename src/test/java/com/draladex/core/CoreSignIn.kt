package com.draladex.core

import com.draladex.AppDriver

/**
 * AppDriver().signIn(); on a busy machine the first, cold start of a JVM may not have drawn the first-use screen within
 * signIn's settle time ("nothing to tap: Login on FirstUseActivity []"): then the same login steps go on once it is drawn.
 */
fun signedIn(): AppDriver {
    val driver = AppDriver()
    val email = "user${System.nanoTime()}@example.org"
    try {
        return driver.signIn(email)
    } catch (e: IllegalStateException) {
        if (e.message?.contains("on FirstUseActivity []") != true) throw e
    }
    driver.settle(5.0).tap("Login").type("edtLogin", email).type("edtPassword", "secret12").tap("id/btnLogin").settle(3.0)
    return if (driver.activity.javaClass.simpleName == "AcceptTermsActivity") driver.tap("btnAcceptTerms").settle(3.0) else driver
}
