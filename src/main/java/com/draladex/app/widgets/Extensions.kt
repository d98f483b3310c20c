/*
 * Gives Glance widget modifiers a background with rounded corners and a color with adjustable
 * alpha. On Android 12 (API 31, S) and newer it uses Glance's own background and corner radius
 * modifiers. On older releases it draws a rounded rectangle into a bitmap and uses that bitmap as
 * the background.
 */
package com.draladex.app.widgets

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.glance.BitmapImageProvider
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background

/**
 * Returns this modifier with a tinted, rounded background. The color is a packed ARGB int, and
 * backgroundAlpha is a value from 0 to 1 that replaces the color's own alpha. The height and width
 * are read only on the pre-S path, where they set the bitmap size.
 */
fun GlanceModifier.cornerRadiusCompat(
    cornerRadius: Int,
    color: Int,
    height: Int,
    width: Int,
    backgroundAlpha: Float = 1f,
): GlanceModifier {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Here cornerRadius is taken as dp. The alpha is applied by copying the Compose Color, so
        // the packed int keeps its original alpha.
        background(Color(color).copy(alpha = backgroundAlpha)).cornerRadius(Dp(cornerRadius.toFloat()))
    } else {
        // Older versions lack native corner radius support, so draw a rounded bitmap as background
        val shapeDrawable = ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat()
                ), null, null
            )
        )
        // Alpha is scaled to 0..255 and truncated. For example, 0.5 gives 127.5, which becomes
        // 127.
        shapeDrawable.paint.color = ColorUtils.setAlphaComponent(color, (255 * backgroundAlpha).toInt())
        // Wrapping in Dp and reading value returns the same number, so the bitmap is exactly width
        // by height pixels. A width or height of zero or less makes the bitmap creation fail.
        val drawable = shapeDrawable.toBitmap(width = Dp(width.toFloat()).value.toInt(), height = Dp(height.toFloat()).value.toInt())
        // The bitmap is stretched as an image background. It does not clip the widget's content,
        // so children can still draw over the rounded corners.
        background(BitmapImageProvider(drawable))
    }
}
