package com.draladex.app.common.views.multipledatesbottomsheet

import java.util.Comparator

class DatesDescendingComparatorSecond : Comparator<Triple<Int, Int, Int>> {
    // Keys are first + zero-padded second + third; b's key is compared to a's for descending order
    override fun compare(a: Triple<Int, Int, Int>, b: Triple<Int, Int, Int>): Int {
        // Padding keeps keys comparable as strings: unpadded, (2024,12,1) gives "2024121" and
        // sorts below "202435".
        val aInt = "${b.first}${b.second.toString().padStart(2, '0')}${b.third.toString().padStart(2, '0')}"
        // Example: a=(2024,3,5), b=(2024,12,1) gives "20241201" vs "20240305", positive, so b
        // sorts first.
        val bInt = "${a.first}${a.second.toString().padStart(2, '0')}${a.third.toString().padStart(2, '0')}"
        return compareValues(aInt, bInt)
    }
}
