/*
 * Derives display values for task lists, treating a list with a systemId as a system list that
 * gets dedicated name, colour, icon and cover resources, while other lists use their own name and
 * stored colour string. A stored non-empty colour wins over the resource fallback;
 * setColorFromResource writes colours in the #RRGGBB form these readers parse.
 */
package com.draladex.dataextensions

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.draladex.R
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListTypeEnum

/**
 * A "SystemList" is one with a systemId, and has its own name
 */
val ITaskList.isSystemTodo get() = systemId != null && taskListType == TaskListTypeEnum.TODOS
val ITaskList.isSystemShopping get() = systemId != null && taskListType == TaskListTypeEnum.SHOPPING_LIST

/**
 * Only a system list still named with its placeholder key gets the localized string; a renamed
 * system list keeps its name, and a non-system list must have a name or the !! throws.
 */
fun ITaskList.getNameOrSystemName(context: Context) = when {
    systemId != null && taskListType == TaskListTypeEnum.SHOPPING_LIST ->
        if ("SYS-CAT-SHOPPINGLIST" != name) name else context.getString(R.string.task_category_shoppingList)

    systemId != null && taskListType == TaskListTypeEnum.TODOS ->
        if ("SYS-CAT-TODOS" != name) name else context.getString(R.string.task_category_todo)

    else -> name!!
}

@ColorInt
fun ITaskList.getBackgroundColorOrSystemBackgroundColor(context: Context): Int {
    // Local copy so the null and empty checks below apply to one read of the property.
    val color = color
    // Each branch resolves a type-specific fallback first and uses it only when the stored colour
    // is null or empty; e.g. a system shopping list with colour "" gets list_groceries_tile.
    return when {
        systemId != null && taskListType == TaskListTypeEnum.SHOPPING_LIST ->
            ContextCompat.getColor(context, R.color.list_groceries_tile)
                .let { fallback -> color?.ifEmpty { null }?.let { Color.parseColor(this.color) } ?: fallback }

        systemId != null && taskListType == TaskListTypeEnum.TODOS ->
            ContextCompat.getColor(context, R.color.list_todo_tile)
                .let { fallback -> color?.ifEmpty { null }?.let { Color.parseColor(this.color) } ?: fallback }

        else -> ContextCompat.getColor(context, R.color.tasklist_cover_background)
            .let { fallback -> color?.ifEmpty { null }?.let { Color.parseColor(this.color) } ?: fallback }
    }
}

/**
 * System lists get black_40 whatever colour they store; other lists use their stored colour,
 * falling back to the cover background.
 */
@ColorInt
fun ITaskList.getIconColorOrSystemIconColor(context: Context) =
    when {
        systemId != null ->
            ContextCompat.getColor(context, R.color.black_40)

        else ->
            ContextCompat.getColor(context, R.color.tasklist_cover_background)
                .let { fallback ->
                    color?.ifEmpty { null }?.let { Color.parseColor(this.color) } ?: fallback
                }
    }

/**
 * Chosen by list type alone, so system and user lists of the same type share an icon.
 */
@DrawableRes
fun ITaskList.getIconOrSystemIcon(context: Context) =
    when (taskListType) {
        TaskListTypeEnum.SHOPPING_LIST -> R.drawable.ic_list_item_type_groceries
        TaskListTypeEnum.TODOS -> R.drawable.ic_list_item_type_todo
        else -> R.drawable.ic_list_item_type_other
    }

/**
 * Only system lists of the two known types get an illustration; any other list, including a system
 * list of another type, gets the same type icon as getIconOrSystemIcon.
 */
@DrawableRes
fun ITaskList.getIconOrSystemCover(context: Context) =
    when {
        systemId != null && taskListType == TaskListTypeEnum.SHOPPING_LIST -> R.drawable.list_systemlist_illustration_groceries
        systemId != null && taskListType == TaskListTypeEnum.TODOS -> R.drawable.list_systemlist_illustration_todo
        else ->
            when (taskListType) {
                TaskListTypeEnum.SHOPPING_LIST -> R.drawable.ic_list_item_type_groceries
                TaskListTypeEnum.TODOS -> R.drawable.ic_list_item_type_todo
                else -> R.drawable.ic_list_item_type_other
            }
    }

fun ITaskList.setColorFromResource(context: Context, @ColorRes colorRes: Int) {
    // Keeps the resolved colour's low 24 bits (RGB) in upper-case hex, so 0xFF4784EC becomes #4784EC.
    color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))
}
