/*
 * Holds a ready-made composable lambda that draws a CircularCheckBox in its checked state.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.runtime.Composable

internal val checkedCircularCheckBoxContent: @Composable () -> Unit = {
          CircularCheckBox(
            isChecked = true,
            )
        }
