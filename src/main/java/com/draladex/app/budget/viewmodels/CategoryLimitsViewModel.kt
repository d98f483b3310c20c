/*
 * Holds one category's limit, spending, percentage, currency and optional daily figure for
 * display.
 */
package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.common.MetaId

data class CategoryLimitsViewModel(val metaId: MetaId, val percent : Int, val currencyCode : String, val name: String, val emoji: String, val limit: Double, val expense: Double, val perDay : Double?)
