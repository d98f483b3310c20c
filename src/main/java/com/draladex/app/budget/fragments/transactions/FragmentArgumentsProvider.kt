/*
 * Gives a fragment's arguments Bundle on demand, throwing IllegalStateException instead of
 * returning null when the fragment has none.
 */
package com.draladex.app.budget.fragments.transactions

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
