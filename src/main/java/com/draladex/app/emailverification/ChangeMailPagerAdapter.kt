package com.draladex.app.emailverification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of [ChangeEmailActivity]: 0 the new email, 1 the password confirming it.
 */
class ChangeMailPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) ChangeMailFragment() else ChangeMailAskPasswordFragment()
}
