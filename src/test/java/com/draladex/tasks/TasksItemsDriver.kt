package com.draladex.tasks

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.draladex.AppDriver
import com.draladex.app.task.category.list.CategoryCreateDialog
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.app.task.list.TaskListActivity
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import java.io.File

/** Draws the screen, as a device does each frame: Compose lays out (and so composes lazy rows) only when drawn, which settle() doesn't do. */
internal fun AppDriver.look(): AppDriver = also { screenshot(File("target/tasks-screen.png")) }

/** Signs in (or takes [d], signed in) and makes the list [name] from the lists screen, landing in it. */
internal fun newList(name: String, type: TaskListTypeEnum = TaskListTypeEnum.OTHER, d: AppDriver = AppDriver().signIn()): AppDriver {
    d.open(Intent(d.app, CategoryListActivity::class.java)).until { d.texts().contains("Lists empty state") }
    // what the "+" button's type sheet does on "other list" (the sheet itself keeps the paused looper from going idle here)
    CategoryCreateDialog.display((d.activity as CategoryListActivity).supportFragmentManager,
        TaskListBean().apply { setSharedToAll(true); setTaskListType(type) }) {}
    return d.settle().type("name", name).tap("icSave").until { d.activity is TaskListActivity && d.texts().contains(name) }
}

/** Adds [item] with the quick-add field and waits for its row. */
internal fun AppDriver.addItem(item: String): AppDriver = type("text", item).submit("text").until { look(); texts().contains(item) }

/** The ticked state of the items' checkboxes, top to bottom. */
internal fun AppDriver.ticks(): List<Boolean> = look().nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }.map { it == ToggleableState.On }

/** Taps the checkbox of the [index]th item. */
internal fun AppDriver.tick(index: Int): AppDriver {
    look().nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }[index].config[SemanticsActions.OnClick].action!!.invoke()
    return settle()
}

/** Taps the icon button described as [description] (AppDriver.tap finds texts only). */
internal fun AppDriver.tapIcon(description: String): AppDriver =
    tapNode { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

/** Waits for the Compose node that [find] picks, then taps the clickable node that holds it. */
internal fun AppDriver.tapNode(find: (SemanticsNode) -> Boolean): AppDriver {
    until { nodes().any(find) }
    generateSequence(nodes().first(find)) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    return settle()
}
