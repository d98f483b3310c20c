/*
 * Returns the same Fragment, given at construction, on every call.
 */
package com.draladex.app.task.category.list

import androidx.fragment.app.Fragment

class FragmentSupplier(private val thisViewModels: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment = thisViewModels

}
