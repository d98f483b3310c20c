package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.budget.PaymentMethodBean

import kotlin.comparisons.compareValues

/**
 * Orders by objectId alone, so beans with equal objectIds but different owners tie.
 */
class PaymentMethodObjectIdComparator : Comparator<PaymentMethodBean> {
    /**
     * @return negative number if o1 is before o2, zero if they tie, positive number otherwise
     */
    override fun compare(o1: PaymentMethodBean, o2: PaymentMethodBean) = compareValues(o1.metaId.objectId, o2.metaId.objectId)
}
