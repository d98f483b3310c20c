/*
 * Filters the view model's date-grouped search list and publishes the matches as the search
 * result. Matching runs on the IO dispatcher, and the result is written on the main dispatcher.
 */
package com.draladex.app.bdaytracker

import com.draladex.util.normalize

import java.time.LocalDate
import java.util.Locale

import kotlin.Pair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(private val viewModel: SpecialDaysViewModel) : FlowCollector<String> {
    override suspend fun emit(query: String) {
        // An empty query clears the result instead of matching every card.
        if (query.isEmpty()) {
            viewModel._searchEventListResult.value = mutableListOf()
        } else {
            withContext(Dispatchers.IO) {
                var list: MutableList<Pair<LocalDate, List<ColorCardViewModel>>> = mutableListOf()
                // The first pass keeps whole date groups that have at least one matching card.
                // Matching compares viewModel.searchQuery.value, not the emitted query, with each
                // card's eventMaster text, with both lowercased and passed through normalize.
                viewModel._searchEventList.value.forEach { pair ->
                    if (pair.second.any { vm ->
                            vm.eventMaster?.text?.lowercase(Locale.ROOT)?.normalize()
                                ?.contains(viewModel.searchQuery.value.lowercase(Locale.ROOT).normalize(), ignoreCase = false) == true
                        }
                    ) {
                        list.add(pair)
                    }
                }
                //Then I make a copy in memory
                list = list.toMutableList()

                withContext(Dispatchers.Main) {
                    // The second pass trims each kept group down to its matching cards; cards with
                    // a null eventMaster or text never match.
                    viewModel._searchEventListResult.value = list.map{ pair ->
                        Pair<LocalDate, List<ColorCardViewModel>>(
                            pair.first,
                            pair.second.filter { vm ->
                                vm.eventMaster?.text?.lowercase(Locale.ROOT)?.normalize()
                                    ?.contains(viewModel.searchQuery.value.lowercase(Locale.ROOT).normalize(), ignoreCase = false) == true
                            }
                        )
                    }.toMutableList()
                }
            }
        }
    }
}
