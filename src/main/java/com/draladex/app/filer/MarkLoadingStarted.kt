/*
 * Flags a load as in progress and clears any earlier error flag.
 */
package com.draladex.app.filer

import androidx.compose.runtime.MutableState

fun markLoadingStarted(isLoading: MutableState<Boolean>, isError: MutableState<Boolean>) {
    isLoading.value = true
    isError.value = false
}
