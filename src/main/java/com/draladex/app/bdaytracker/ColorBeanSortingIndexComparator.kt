/*
 * Orders ColorBean values by ascending sortingIndex; passing a null bean throws a
 * NullPointerException from the non-null assertions.
 */
package com.draladex.app.bdaytracker

import com.dranero.fiz.color.ColorBean
import java.util.Comparator
import kotlin.comparisons.compareValues

class ColorBeanSortingIndexComparator : Comparator<ColorBean?> {

    override fun compare(o1: ColorBean?, o2: ColorBean?): Int {
        return compareValues(o1!!.sortingIndex, o2!!.sortingIndex)
    }
}
