/*
 * Draws a 20 dp square swatch with 4 dp rounded corners and a 2 dp scrim-colored border, filled
 * with the color string of the pair's ColorItem. It is a composable lambda over BoxScope, so it
 * can be passed wherever Box content is expected.
 */
package com.draladex.app.event.edit.colorselector

import android.graphics.Color as AndroidColor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.draladex.app.common.composetheme.theme.FWTheme

import kotlin.Pair

internal class RenameColorActivityColorBox(
    private val pair: Pair<TextFieldState, ColorItem>,
) : @Composable BoxScope.() -> Unit {

    @Composable
    override fun invoke(box: BoxScope) {
        // parseColor turns the color string, in forms such as #RRGGBB or #AARRGGBB or a color
        // name, into an ARGB int that Compose's Color(Int) then wraps.
        val parseColor = AndroidColor.parseColor(pair.second.colorEnum?.cc)
        // clip comes before background so the fill is cut to the rounded shape, and the border
        // reuses that shape so its outline matches.
        val modifier = Modifier
            .size(20.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color(parseColor))
            .border(
                width = 2.dp,
                color = FWTheme.colors.fwScrim08,
                shape = RoundedCornerShape(4.dp)
            )
        // Empty swatch showing the color being renamed
        Box(modifier = modifier)
    }
}
