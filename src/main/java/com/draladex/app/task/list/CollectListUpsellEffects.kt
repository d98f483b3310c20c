package com.draladex.app.task.list

private suspend fun TaskListActivity.collectListUpsellEffects() {
    // Each Present effect opens the upsell for the placement id it carries.
    viewModel.listUpsellEffect.collect { effect ->
        when (effect) {
            is TasksListViewModel.ListUpsellEffect.Present -> presentListUpsell(effect.placementId)
        }
    }
}

/**
 * Collects the list screen's one-shot effects while the activity is started (called from
 * repeatOnLifecycle): each list upsell effect opens its paywall placement.
 */
internal suspend fun TaskListActivity.observeTaskListState(owner: androidx.lifecycle.LifecycleOwner) {
    collectListUpsellEffects()
}
