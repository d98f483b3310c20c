/*
 * Supplies FilerViewModel instances to a ViewModelProvider, keeping one per scope string in a map
 * on the companion object, so every request with the same scope gets the same object. Requests for
 * any other class throw.
 */
package com.draladex.app.filer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel factory which constructs a [FilerViewModel], giving it the passed scope.
 */
@Suppress("UNCHECKED_CAST")
class FilerViewModelFactory(private val scope: String) : ViewModelProvider.Factory {
    companion object {
        private val singletonView: MutableMap<String, FilerViewModel> = HashMap()
        private fun instantiate(scope: String): FilerViewModel =
            singletonView.getOrPut(scope) { FilerViewModel(scope) }
    }
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts FilerViewModel or any supertype of it, such as ViewModel itself.
        if (modelClass.isAssignableFrom(FilerViewModel::class.java)) {
            return instantiate(scope = scope) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
