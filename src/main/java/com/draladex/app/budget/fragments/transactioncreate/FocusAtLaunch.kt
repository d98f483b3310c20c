package com.draladex.app.budget.fragments.transactioncreate

/**
 * The field of the create/edit transaction screen that is focused (or whose picker is opened)
 * when the screen opens. NONE opens the screen without focusing any field.
 */
enum class FocusAtLaunch {
    NONE,
    AMOUNT,
    TITLE,
    CATEGORY,
    PAID_BY,
    PAYMENT_METHOD,
    DATE,
    REPEAT,
    REPEAT_END,
    REMINDER,
    NOTE,
    PHOTO
}
