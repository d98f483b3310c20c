/*
 * Lets the welcome dialog tell its caller whether the user chose to start or to go back.
 */
package com.draladex.app.welcomesectionscreen

interface WelcomeDialogCallbacks {
    fun onGetStarted()

    fun onGoBack()
}
