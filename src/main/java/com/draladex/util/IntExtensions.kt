package com.draladex.util

import com.ibm.icu.text.RuleBasedNumberFormat

import java.util.Locale

/**
 *
 * @param locale the desired locale to obtain the ordinal version of [Int]
 * @return the "ordinal" version of the formatted int in [locale] (example: 1 to 1st in English)
 */
fun Int.toOrdinal(locale: Locale = Locale.getDefault()): String {
    // Builds a new ICU formatter per call; e.g. 22 gives 22nd in English.
    return RuleBasedNumberFormat(locale, RuleBasedNumberFormat.ORDINAL).format(this)
}
