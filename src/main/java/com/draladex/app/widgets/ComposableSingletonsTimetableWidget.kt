package com.draladex.app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.size

import com.draladex.R

/**
 * 时间表小部件的Composable单例
 * 将可复用的Composable保存为高阶函数
 */
object ComposableSingletonsTimetableWidget {
    /**
     * 左箭头
     */
    internal val chevronLeftLambda: @Composable() (() -> Unit) =
        {
            Image(
                provider = ImageProvider(R.drawable.ic_chevron_left_20dp),
                contentDescription = "Left",
                modifier = GlanceModifier.size(24.dp)
            )
        }

    /**
     * 右箭头
     */
    internal val chevronRightLambda: @Composable() (() -> Unit) =
        {
            Image(
                provider = ImageProvider(R.drawable.ic_chevron_right_20dp),
                contentDescription = "Right",
                modifier = GlanceModifier.size(24.dp)
            )
        }

    /**
     * 占位
     */
    internal val spacerItemLambda: @Composable() (LazyItemScope.() -> Unit) =
        {
            Spacer(GlanceModifier.height(40.dp))
        }
}
