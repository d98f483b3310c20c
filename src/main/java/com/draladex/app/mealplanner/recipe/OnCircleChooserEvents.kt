package com.draladex.app.mealplanner.recipe

import com.dranero.fiz.api.account.IExtendedFamily

/**
 * Choices made in [CircleChooserBottomSheet]: share through the apps of the device, or copy into
 * another circle (family).
 */
interface OnCircleChooserEvents {
    /** Share with the apps of the device (a link). */
    fun onStandardShare()

    /** Copy into [family]. */
    fun onFamilySelected(family: IExtendedFamily)
}
