/*
 * Publishes a card as the current event details, but only when its master event carries a meta id.
 */
package com.draladex.app.bdaytracker

suspend fun setCurrentEventDetails(
	specialDaysViewModel: SpecialDaysViewModel,
	currentEventDetails: ColorCardViewModel
) {
	if (currentEventDetails.eventMaster?.metaId != null) {
		specialDaysViewModel._currentEventDetails.emit(currentEventDetails)
	}
}
