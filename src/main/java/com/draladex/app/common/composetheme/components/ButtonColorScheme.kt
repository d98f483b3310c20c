/*
 * Names the colour schemes a button can be styled with.
 */
package com.draladex.app.common.composetheme.components

enum class ButtonColorScheme {
    PRIMARY, SECONDARY, NEGATIVE, PREMIUM, HIGHLIGHT
}
