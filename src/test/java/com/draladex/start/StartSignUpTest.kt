package com.draladex.start

import com.draladex.AppDriver
import com.draladex.app.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A3 welcome, A4 sign up (account form, then the circle) to the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSignUpTest {
    @Test
    fun newUserSignsUpCreatesCircleAndSeesHome() {
        val d = AppDriver().start().settle(4.0).tap("First use sign up")
        assertEquals("AccountCreateActivity", d.activity.javaClass.simpleName)
        d.type("edtFirstName", "Alex").type("edtLastName", "Martin").type("edtEmail", "alex${System.nanoTime()}@example.org")
            .type("edtPassword", "secret123").tap("chkTerms").tap("btnSend").settle(3.0)
        assertEquals("FamilyCreateActivity", d.activity.javaClass.simpleName)
        d.type("edtName", "The Martins").tap("btnSend").settle(6.0)
        assertEquals(DashboardActivity::class.java, d.activity.javaClass)
        assertTrue(d.texts().toString(), d.texts().contains("The Martins"))
    }
}
