/*
 * Defines one shared internal composable lambda whose body emits no UI.
 */
package com.draladex.app.filer

import androidx.compose.runtime.Composable

internal val emptyContent: @Composable () -> Unit = { }
