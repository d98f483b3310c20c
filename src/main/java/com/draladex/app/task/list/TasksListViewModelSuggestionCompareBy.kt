/*
 * Orders suggestions by the MetaId of their bean using the supplied comparator; a missing bean
 * passes null, so that comparator decides where null ranks.
 */
package com.draladex.app.task.list

import com.draladex.app.task.list.TasksListViewModel.SuggestValue
import com.dranero.fiz.api.common.MetaId

import java.util.Comparator

class TasksListViewModelSuggestionCompareBy(
    private val comparator: Comparator<MetaId?>
) : Comparator<SuggestValue> {
    override fun compare(o1: SuggestValue, o2: SuggestValue): Int {
        return comparator.compare(o1.bean?.getMetaId(), o2.bean?.getMetaId())
    }
}
