/*
 * Hosts the invitation fragment in the conList container behind a toolbar. When the fragment
 * reports an invitation through inviteToFamily, the activity returns RESULT_OK to its caller and
 * closes.
 */
package com.draladex.app.invitation.othercircles

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.draladex.R
import com.draladex.app.common.base.BaseActivity

class InvitationFromCirclesActivity : BaseActivity(), InvitationFromCirclesCallbacks {

	private var mFragment: InvitationFromCirclesFragment? = null

	override fun onInitViews(savedInstanceState: Bundle?) {
		super.onInitViews(savedInstanceState)
		setContentView(R.layout.contact_data)

		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		setSupportActionBar(toolbar)

		// Called only for its side effect of attaching the fragment; the returned instance is not
		// used here.
		getInvitationFromCirclesFragment()

	}


	/**
	 * Reuses a fragment the manager already holds, for example after the activity is recreated, so
	 * a second copy is not added over the first; otherwise it creates one and commits a replace.
	 */
	private fun getInvitationFromCirclesFragment(): InvitationFromCirclesFragment {
		if (mFragment == null) {
			if (supportFragmentManager.findFragmentById(R.id.conList) != null) {
				mFragment = supportFragmentManager.findFragmentById(R.id.conList) as InvitationFromCirclesFragment
			} else {
				mFragment = InvitationFromCirclesFragment()
				val ft = supportFragmentManager.beginTransaction()
				ft.replace(R.id.conList, mFragment!!)
				ft.commit()
			}
		}

		return mFragment!!
	}

	//From CallBack
	override fun inviteToFamily() {
		setResult(RESULT_OK)
		finish()
	}

}
