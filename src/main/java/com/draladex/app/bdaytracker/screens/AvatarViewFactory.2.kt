package com.draladex.app.bdaytracker.screens

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draladex.R
import com.draladex.widget.AvatarView

private class AvatarViewFactory(private val localView: View) : (Context) -> AvatarView {
    override fun invoke(context: Context): AvatarView {
        // The parent supplies layout params only; with attachToRoot false the caller adds the
        // view. The cast fails if localView has no ViewGroup parent.
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.simple_avatarview, localView.parent as ViewGroup, false
            ) as AvatarView
        return view
    }
}
