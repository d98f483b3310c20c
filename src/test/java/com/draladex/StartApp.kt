package com.draladex

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test (surefire's default pattern skips it): starts the program against the stand-in server, runs the steps of
 * -Dsteps (separated by ";", see AppDriver), and after the start and each step prints the screen's texts and saves
 * target/screens/NN.png.   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="tap:Log in"
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun run() {
        val driver = AppDriver().start()
        val steps = System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
        show(driver, 0, "start")
        steps.forEachIndexed { i, step -> show(driver.step(step), i + 1, step) }
    }

    private fun show(driver: AppDriver, n: Int, step: String) {
        val file = File("target/screens/%02d.png".format(n))
        driver.screenshot(file)
        println("== $step -> ${driver.activity.javaClass.name} ($file)")
        driver.texts().forEach { println("   $it") }
    }
}
