/*
 * Names the visual styles a button can be drawn in.
 */
package com.draladex.app.common.composetheme.components

enum class ButtonTypes {
    NORMAL, OUTLINED, SEMI_TRANSPARENT, GHOST
}
