package com.draladex.app.common.composetheme

/**
 * This annotation should be used when previewing composables in the app.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class FWPreviews(
    val name: String = "",
)
