package com.draladex.settings

import android.content.Intent
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.rating.RatingActivity
import com.draladex.backend.preferences.AppPrefsHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RatingPromptTest {

    /** the rate-the-app prompt; answering "no" records the refusal and offers feedback. */
    @Test
    fun answerNoToTheRatingPrompt() {
        val d = AppDriver()
        d.open(Intent(d.app, RatingActivity::class.java))
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.app_review_love_dialog_title)))
        d.tap(d.app.getString(R.string.common_no))
        d.settle()
        assertTrue((AppPrefsHelper.get(d.app).riskDays ?: 0L) > 0L)
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.app_review_sorry_dialog_title)))
    }
}

/** The rating prompt when the phone turns (a class of its own: one app a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RatingPromptRotateTest {

    /** the phone turns while the prompt shows: the prompt is there again and still answers */
    @Test
    fun turnThePhoneThenAnswerNo() {
        val d = AppDriver()
        d.open(Intent(d.app, RatingActivity::class.java)).rotate()
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.app_review_love_dialog_title)))
        d.tap(d.app.getString(R.string.common_no)).settle()
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.app_review_sorry_dialog_title)))
    }
}
