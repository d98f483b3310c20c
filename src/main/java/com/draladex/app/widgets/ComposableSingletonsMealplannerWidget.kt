package com.draladex.app.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width

import com.draladex.R

/**
 * 餐表小部件的Composable单例
 * 将可复用的Composable保存为高阶函数
 */
object ComposableSingletonsMealplannerWidget {
    /**
     * 占位
     */
    internal val spacerItemLambda: @Composable() (LazyItemScope.() -> Unit) =
        {
            Spacer(GlanceModifier.height(40.dp))
        }

    /**
     * 空行
     */
    internal val emptyRowLambda: @Composable() (RowScope.() -> Unit) =
        {
        }

    /**
     * 上一周 / 下一周按钮
     */
    internal val chevronButtonsLambda: @Composable() (RowScope.() -> Unit) =
        {
            Image(
                provider = ImageProvider(R.drawable.ic_chevron_left_20dp),
                contentDescription = "Left",
                modifier = GlanceModifier
                    .width(40.dp)
                    .fillMaxHeight()
                    .padding(vertical = 12.dp)
                    .clickable(onClick = actionRunCallback<PreviousWeekClickAction>())
            )

            Image(
                provider = ImageProvider(R.drawable.ic_chevron_right_20dp),
                contentDescription = "Right",
                modifier = GlanceModifier
                    .width(40.dp)
                    .fillMaxHeight()
                    .padding(vertical = 12.dp)
                    .clickable(onClick = actionRunCallback<NextWeekClickAction>())
            )
        }

    /**
     * 左右切换按钮
     */
    internal val chevronRowLambda: @Composable() (RowScope.() -> Unit) =
        {
            Row(
                modifier = GlanceModifier
                    .fillMaxHeight()
                    .fillMaxHeight(),
                content = chevronButtonsLambda
            )
        }
}
