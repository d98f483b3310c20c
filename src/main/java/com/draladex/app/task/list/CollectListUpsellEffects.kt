package com.draladex.app.task.list

private suspend fun TaskListActivity.collectListUpsellEffects() {
    // Each Present effect opens the upsell for the placement id it carries.
    viewModel.listUpsellEffect.collect { effect ->
        when (effect) {
            is TasksListViewModel.ListUpsellEffect.Present -> presentListUpsell(effect.placementId)
        }
    }
}
