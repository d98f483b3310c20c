/*
 * Supplies view-model creation extras from the given producer, or from the activity's defaults
 * when there is no producer.
 */
package com.draladex.app.task.category.list

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : (() -> CreationExtras) {

    /**
     * Only a null producer reaches the activity default.
     */
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
