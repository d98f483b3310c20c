/*
 * Carries the welcome dialog's text and cover; a null button text hides that button.
 */
package com.draladex.app.welcomesectionscreen

data class WelcomeScreenModel(
    val title: String,
    val description: String,
    val startButtonText: String?,
    val backButtonText: String?,
    val cover: Int
)
