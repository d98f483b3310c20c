/*
 * Inflates the simple avatar layout as an AvatarView for whichever Context it is given.
 */
package com.draladex.app.bdaytracker.screens

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.draladex.R
import com.draladex.widget.AvatarView

class AvatarViewFactory(private val localView: View) : (Context) -> AvatarView {
    override fun invoke(context: Context): AvatarView {
        // The parent of localView only supplies layout params, since the view is not attached, and
        // it must be a ViewGroup.
        return (LayoutInflater.from(context)
            .inflate(R.layout.simple_avatarview, localView.parent as ViewGroup, false)
                as AvatarView)
    }
}
