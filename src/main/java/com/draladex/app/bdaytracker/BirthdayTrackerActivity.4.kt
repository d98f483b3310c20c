package com.draladex.app.bdaytracker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draladex.DralaDexApplication
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import java.io.Serializable

@Composable
fun PageIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    selectedColor: Color = Color.Blue,
    unselectedColor: Color = Color.LightGray,
    dotSize: Dp = 20.dp,
    selectedSize: Dp = 60.dp,
    spacing: Dp = 30.dp,
    animationDuration: Int = 300
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // If selectedIndex is outside 0 until count, no dot is selected.
        repeat(count) { index ->
            PageIndicatorView(
                selected = index == selectedIndex,
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                dotSize = dotSize,
                selectedSize = selectedSize,
                animationDuration = animationDuration
            )
        }
    }
}

@Composable
fun PageIndicatorView(
    selected: Boolean,
    selectedColor: Color,
    unselectedColor: Color,
    dotSize: Dp,
    selectedSize: Dp,
    animationDuration: Int,
    modifier: Modifier = Modifier
) {
    val color by animateColorAsState(
        targetValue = if (selected) selectedColor else unselectedColor,
        animationSpec = tween(animationDuration)
    )
    val size by animateDpAsState(
        targetValue = if (selected) selectedSize else dotSize,
        animationSpec = tween(animationDuration)
    )
    Canvas(
        modifier = modifier.size(size, size)
    ) {
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(size.toPx(), size.toPx()),
            cornerRadius = CornerRadius(dotSize.toPx(), dotSize.toPx())
        )
    }
}

/**
 * Mutates and returns the same list, capped at three. Position -1 adds, a valid index updates, and
 * a valid index with no reminder in the result deletes. Any other position, adding to a full list,
 * or a non-OK result leaves it unchanged.
 */
fun setReminderFromResult(position: Int, customReminderBeanList: ArrayList<CustomReminderBean>, result: ActivityResult): ArrayList<CustomReminderBean> {
    if (result.resultCode == Activity.RESULT_OK) {
        val customReminderBean: CustomReminderBean? = result.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed overload exists only from API 33. Older versions use the deprecated
                // call with a safe cast, so a bean of another type becomes null.
                data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED, CustomReminderBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as? CustomReminderBean
            }
        }
        when {
            (position == -1 && customReminderBeanList.size < 3) -> {
                // Add new reminder
                if (result.data != null && customReminderBean != null) {
                    customReminderBean.setReminderLabel(DralaDexApplication.getApplication(), inNativeForum = false, toStorage = true)
                    customReminderBeanList.add(customReminderBean)
                }
            }

            (position in 0..customReminderBeanList.lastIndex) -> {
                // Update item
                if (result.data != null && customReminderBean != null) {
                    customReminderBean.setReminderLabel(DralaDexApplication.getApplication(), inNativeForum = false, toStorage = true)
                    customReminderBeanList[position] = customReminderBean
                } else {
                    // Delete reminder
                    customReminderBeanList.removeAt(position)
                }
            }

            else -> {
                /* do nothing */
            }
        }
    }

    return customReminderBeanList
}

fun onReminderClick(context: Context, reminderList: ArrayList<CustomReminderBean>, color: String?, allDay: Boolean?, position: Int): Intent {
    val intent = Intent(context, ReminderActivity::class.java)
    intent.putExtra("EVENT_COLOR", color)
    // position must be a valid index here, or this throws.
    intent.putExtra("EVENT_REMINDER", reminderList[position])
    var index = 1
    for (i in 0..<3) {
        if (i != position) {
            if (i <= reminderList.lastIndex) {
                // index counts every slot other than position, even slots past the list end, so
                // the numbering follows slot order with the edited slot left out. With three
                // reminders and position 1, EVENT_EXISTING_REMINDER1 holds item 0 and
                // EVENT_EXISTING_REMINDER2 holds item 2.
                intent.putExtra("EVENT_EXISTING_REMINDER" + index, reminderList[i])
            }
            index++
        }
    }
    intent.putExtra("IS_ALL_DAY", allDay)
    return intent
}

fun onAddReminderClick(context: Context, reminderList: ArrayList<CustomReminderBean>, color: String?, allDay: Boolean?): Intent {
    val intent = Intent(context, ReminderActivity::class.java)
    intent.putExtra("EVENT_COLOR", color)
    // The cast selects the Serializable overload; a bare null would be ambiguous between putExtra
    // overloads.
    intent.putExtra("EVENT_REMINDER", null as Serializable?)
    for (i in 0..<3) {
        if (i <= reminderList.lastIndex) {
            intent.putExtra("EVENT_EXISTING_REMINDER" + (i + 1), reminderList[i])
        }
    }
    intent.putExtra("IS_ALL_DAY", allDay)
    return intent
}
