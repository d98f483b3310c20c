/*
 * Orders lists of TaskBeanCalculated by composing comparator chains that end with the same
 * tie-breakers: client op id with "coid-" removed, then meta id. Each sortTaskListBy function
 * passes its chain to splitByCompletedAndApplyFilter, which sorts active and completed tasks
 * separately and puts active tasks first. taskDefaultSorting does the same split but uses its own
 * comparator for each group. A null input list gives an empty result in every sort function.
 */
package com.draladex.util

import com.draladex.backend.event.TaskBeanCalculated
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import java.text.Collator
import java.util.Comparator
import java.util.Date
import java.util.Locale

/**
 * Tertiary strength makes case and accent differences count, so "apple" and "Apple" still compare
 * unequal.
 */
fun localCollator(): Comparator<in String> {
    val collator = Collator.getInstance(Locale.getDefault())
    collator.strength = Collator.TERTIARY

    return collator
}

/**
 * Returns a new list. Active tasks with the higher sortingIndex come first, and among equal
 * indices a task without a display date precedes dated ones.
 */
fun taskDefaultSorting(list: List<TaskBeanCalculated>?): List<TaskBeanCalculated> {
    val listResult = ArrayList<TaskBeanCalculated>()
    if (list != null) {
        // active tasks: sorting index DESC, display date (nulls first), creation date DESC, text, client op id, meta id
        val listSort = compareByDescending<TaskBeanCalculated> { it.task.sortingIndex }
            .thenBy(nullsFirst(naturalOrder())) { it.displayDate }
            .thenByDescending { it.task.creationDate }
            .thenBy { it.task.text }
            .thenBy { it.task.clientOpId?.replace("coid-", "") }
            .thenBy { it.task.metaId }

        val listActive = list.filter { !it.isCompleted }
        val listActiveSorted = listActive.sortedWith(listSort)

        // completed tasks: completed date DESC (nulls last), creation date DESC, text, client op id, meta id
        val completedDateDESC = compareByDescending(nullsFirst(naturalOrder())) { task: TaskBeanCalculated -> task.task.completedDate }

        // Reversing a nullsFirst comparator through compareByDescending moves tasks with no
        // completed date to the end, so the newest completion comes first and undated tasks come
        // last.
        val listSortCompleted = completedDateDESC
            .thenByDescending { it.task.creationDate }
            .thenBy { it.task.text }
            .thenBy { it.task.clientOpId?.replace("coid-", "") }
            .thenBy { it.task.metaId }

        val listCompleted = list.filter { it.isCompleted }

        val listCompletedSorted = listCompleted.sortedWith(listSortCompleted)
        listResult.addAll(listActiveSorted)
        listResult.addAll(listCompletedSorted)
    }
    return listResult
}


/**
 * Joins the lists in argument order and keeps duplicates. With no arguments the result is an empty
 * list.
 */
fun <T> concatenate(vararg lists: List<T>): List<T> {
    return listOf(*lists).flatten()
}

/**
 * Uses one comparator for both groups. Reversal flips each group on its own, so completed tasks
 * stay after active ones.
 */
fun splitByCompletedAndApplyFilter(
    list: List<TaskBeanCalculated>?,
    comparator: java.util.Comparator<TaskBeanCalculated>,
    reverse: Boolean?
): List<TaskBeanCalculated> {
    var listActiveSorted: List<TaskBeanCalculated> = listOf()
    list?.let {
        val listActive = list.filter { !it.isCompleted }
            listActiveSorted = listActive.sortedWith(comparator)
    }
    // takeIf yields null unless reverse is true (null counts as false), and the elvis then keeps
    // the sorted list unreversed.
    listActiveSorted = listActiveSorted
        .takeIf { reverse == true }?.reversed()
        ?: listActiveSorted
    var listCompletedSorted: List<TaskBeanCalculated> = listOf()
    list?.let {
        val listCompleted = list.filter { it.isCompleted }
        listCompletedSorted = listCompleted.sortedWith(comparator)
    }

    listCompletedSorted = listCompletedSorted
        .takeIf { reverse == true }?.reversed()
        ?: listCompletedSorted

    val listResult = ArrayList<TaskBeanCalculated>()
    listResult.addAll(listActiveSorted)
    listResult.addAll(listCompletedSorted)
    return listResult
}

/**
 * Uses the locale collator for names. The due-date, creation-date and recipe sorts break ties on
 * lowercased or raw text instead.
 */
fun sortTaskListByName(list: List<TaskBeanCalculated>?, reverse: Boolean?): List<TaskBeanCalculated> {

    //order: 1. Task Name ASC
    val nameAlphaASC = compareBy(localCollator()) { task: TaskBeanCalculated -> task.task.text }

    val listSort = nameAlphaASC
        .thenBy { it.task.clientOpId?.replace("coid-", "") }
        .thenBy { it.task.metaId }

    return splitByCompletedAndApplyFilter(list, listSort, reverse)
}

/**
 * The first key is whether the display date lies before now. It sorts null (no date) first, then
 * false (future), then true (past); within each key the later date comes first.
 */
fun sortTaskListByDueDate(list: List<TaskBeanCalculated>?, reverse: Boolean?): List<TaskBeanCalculated> {
        //order: 1. to do(past date, future date, blank), 2. done (same as above), 3.task name
    //Past date first (above the future date)
    val dueDateASC = compareBy<TaskBeanCalculated, Boolean?>(nullsFirst(naturalOrder())) { it.displayDate?.before(Date()) }
        .thenByDescending(nullsLast(naturalOrder())) { it.displayDate }

    val nameAlphaASC = dueDateASC
        .thenBy { it.task.text.lowercase(Locale.getDefault()) }
        .thenBy { it.task.clientOpId?.replace("coid-", "") }
        .thenBy { it.task.metaId }


    // The flag is inverted, so by default each group is reversed, which also turns the name
    // tie-breaker descending. Example: tasks due two days ago, yesterday, tomorrow and never come
    // out in that order by default, and as never, tomorrow, yesterday, two days ago when reverse
    // is true.
    return splitByCompletedAndApplyFilter(list, nameAlphaASC, reverse != true)
}

/**
 * The oldest creation date comes first, and ties fall back to lowercased text.
 */
fun sortTaskListByCreationDate(list: List<TaskBeanCalculated>?, reverse: Boolean?): List<TaskBeanCalculated> {
    //order:creation date (asc)
    val creationDateASC = compareBy<TaskBeanCalculated> { it.task.creationDate }
    val listSort =
        creationDateASC
            .thenBy { it.task.text.lowercase(Locale.getDefault()) }
            .thenBy { it.task.clientOpId?.replace("coid-", "") }
            .thenBy { it.task.metaId }

    return splitByCompletedAndApplyFilter(list, listSort, reverse)
}

fun sortTaskListByRecipeName(
    list: List<TaskBeanCalculated>?,
    recipeBeanMap: Map<MetaId, RecipeBean>?,
    dishBeanMap: Map<MetaId, DishBean>,
    reverse: Boolean?
): List<TaskBeanCalculated> {
    // recipe name of the referenced dish or recipe, tasks without one last
    val nullCheckAlphaAsc = compareBy<TaskBeanCalculated, String?>(nullsLast(naturalOrder())) {
        // A dish reference resolves through dishBeanMap to its recipeId and then through
        // recipeBeanMap. A recipe reference looks up recipeBeanMap directly. A missing entry, a
        // null recipeBeanMap or any other ref type gives null.
        val refId = it.task.refId
        when {
            refId == null -> null
            refId.type == MetaIdTypeEnum.dish -> recipeBeanMap?.get(dishBeanMap[refId]?.recipeId)?.name
            refId.type == MetaIdTypeEnum.recipe -> recipeBeanMap?.get(refId)?.name
            else -> null
        }
    }

    // Names compare in plain case-sensitive String order. nullsLast puts tasks without a resolved
    // name after named ones, or before them when reverse is true.
    val listSort =nullCheckAlphaAsc
        .thenBy { it.task.text.lowercase(Locale.getDefault()) }
        .thenBy { it.task.clientOpId?.replace("coid-", "") }
        .thenBy { it.task.metaId }

    return splitByCompletedAndApplyFilter(list, listSort, reverse)
}
