package com.draladex.app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height

/**
 * 列表小部件的Composable单例
 * 将可复用的Composable保存为高阶函数
 */
object ComposableSingletonsTasklistWidget {
    /**
     * 占位
     */
    internal val spacerItemLambda: @Composable() (LazyItemScope.() -> Unit) =
        {
            Spacer(GlanceModifier.height(80.dp))
        }

    /**
     * 进度条
     */
    internal val progressIndicatorLambda: @Composable() (() -> Unit) =
        {
            CircularProgressIndicator()
        }
}
