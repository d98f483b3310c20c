package com.draladex.settings

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.AppDriver

/** Dialogs and bottom sheets are windows of their own, which AppDriver does not look into: these look into every window. */
object Windows {
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList().filter { it.isShown }
    }

    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun nodes(): List<SemanticsNode> = roots().flatMap { all(it) }.filterIsInstance<ViewRootForTest>().flatMap { root ->
        generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten() }

    /** texts shown in every window */
    fun texts(): List<String> = roots().flatMap { all(it) }.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } +
        nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** taps a text shown in any window */
    fun tap(d: AppDriver, text: String) {
        val view = roots().flatMap { all(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        if (view != null) {
            val chain = generateSequence(view) { it.parent as? View }.toList()
            val list = chain.indexOfFirst { it is AdapterView<*> }
            val clickable = chain.indexOfFirst { it.isClickable }
            if (list > 0 && (clickable < 0 || clickable > list)) {
                // a row of a list: the list reports the item click
                val row = chain[list - 1]
                val adapterView = chain[list] as AdapterView<*>
                val position = adapterView.getPositionForView(row)
                adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position))
            } else {
                (chain.getOrNull(clickable) ?: view).performClick()
            }
        } else {
            val node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: error("nothing to tap: $text in ${texts()}")
            generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
        d.settle()
    }
}
