/*
 * Supplies the fragment captured at construction, returning that same instance on every call.
 */
package com.draladex.app.filer

import androidx.fragment.app.Fragment

class FilerSelectorDialogFragmentSupplier(private val thisViewModels: Fragment) :
	() -> Fragment {
	override fun invoke(): Fragment {
		return thisViewModels
	}
}
