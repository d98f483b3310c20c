/*
 * A RelativeLayout whose background drawable is tinted a fixed light grey in every constructor,
 * with tint to recolour it later.
 */
package com.draladex.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class TintedRelativeRoundedCorner : RelativeLayout {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        tint(0xFFF0F0F0.toInt())
    }

    fun tint(color: Int) {
        // With no background drawable set, the safe call skips tinting.
        this@TintedRelativeRoundedCorner.background?.setTint(color)
    }
}
