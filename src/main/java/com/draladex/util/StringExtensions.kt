/*
 * Removes accents by NFD decomposition and dropping combining marks, then expands œ/Œ.
 */
package com.draladex.util

import java.text.Normalizer

fun String.normalize(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .replace("œ", "oe")
            .replace("Œ", "OE")
}
