/*
 * Holds the special-day widget's reusable Glance content as stored lambdas, so callers pass them
 * as ready-made content blocks. The event-item skin is meant for a Row: the left and right skin
 * images fill the row's height, and the weighted spacer between them takes the leftover width,
 * pushing the two images to opposite edges.
 */
package com.draladex.app.widgets

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight

import com.draladex.R

/**
 * 重要日小部件的Composable单例
 * 将可复用的Composable保存为高阶函数
 */
object ComposableSingletonsSpecialDayTrackerWidget {
    /**
     * 进度条指示器
     */
    internal val progressIndicatorLambda: @Composable() (() -> Unit) =
        {
            CircularProgressIndicator()
        }

    /**
     * Draws the same CircularProgressIndicator as progressIndicatorLambda, but is held as a
     * separate lambda object.
     */
    internal val progressIndicatorSecondLambda: @Composable() (() -> Unit) =
        {
            CircularProgressIndicator()
        }

    /**
     * 事件条目背景（左右两部分）
     */
    internal val eventItemSkinLambda: @Composable() (RowScope.() -> Unit) =
        {
            Image(
                provider = ImageProvider(R.drawable.special_day_event_item_skin_left_part),
                contentDescription = "",
                modifier = GlanceModifier.fillMaxHeight()
            )

            Spacer(GlanceModifier.defaultWeight())

            Image(
                provider = ImageProvider(R.drawable.special_day_event_item_skin_right_part),
                contentDescription = "",
                modifier = GlanceModifier.fillMaxHeight()
            )
        }
}
