/*
 * Receives each special day result from a flow and pushes it into the view model on the main
 * thread. Every result, null included, is applied first. Only non-null premium results go on to
 * show the premium offer and the special days and to drive highlighting. Highlighting and
 * selection need a current event and occurrence already in the view model.
 */
package com.draladex.app.bdaytracker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class SpecialDayResultCollector<T>(val viewModel: SpecialDaysViewModel) :
    FlowCollector<SpecialDaysViewModel.SpecialDayLoadDataResult?> {

    override suspend fun emit(specialDayLoadDataResult: SpecialDaysViewModel.SpecialDayLoadDataResult?) {
        //pass the cache result to the view model
        withContext(Dispatchers.Main) {
            viewModel.applySpecialDayResult(specialDayLoadDataResult)
        }

        if (specialDayLoadDataResult == null || !specialDayLoadDataResult.isPremium) return

        withContext(Dispatchers.Main) {
            viewModel.showPremiumOffer(specialDayLoadDataResult)
        }

        withContext(Dispatchers.Main) {
            viewModel.showSpecialDays(specialDayLoadDataResult)
        }

        // With no current event or occurrence there is nothing to match against, so the method
        // returns here.
        val viewModelEvent = viewModel._currentEventDetails.value?.eventMaster ?: return
        val viewModelOccurrence = viewModel.currentEventDetails.value?.eventOccurrence ?: return

        // we highlight every nearest day matching the current event occurrence
        specialDayLoadDataResult.nearestSpecialDays.forEach {
            // A day matches when both its metaId and its occurrence index equal the current ones.
            if (it.eventMaster?.metaId == viewModelEvent.metaId && it.eventOccurrence?.occurenceIndex == viewModelOccurrence.occurenceIndex) {
                withContext(Dispatchers.Main) { viewModel.highlightNearestEvent(it) }
            }
        }

        // we also select the first matching recurrence of each upcoming group
        specialDayLoadDataResult.upcomingSpecialDays.forEach {
            for (details in it.second) {
                if (details.eventMaster?.metaId == viewModelEvent.metaId && details.eventOccurrence?.occurenceIndex == viewModelOccurrence.occurenceIndex) {
                    withContext(Dispatchers.Main) {
                        // we must set the details to show in the bottom component.
                        if (details.eventMaster?.metaId != null) {
                            viewModel._currentEventDetails.value = details
                        }
                    }
                    // This break leaves only this group's inner loop, so each group sets the
                    // details at most once, and a later group can still overwrite them.
                    break
                }
            }
        }
    }
}
