/*
 * Builds a new AvatarView on every call by inflating the simple_avatarview layout.
 */
package com.draladex.app.common.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.draladex.R
import com.draladex.widget.AvatarView

private class SecondListAvatarFactory(
    val composeView: ComposeView,
    val currentView: View,
) : (Context) -> AvatarView {
    /**
     * The passed-in context is ignored. The parent of currentView must be a ViewGroup and only
     * provides layout params, while attachToRoot false keeps the inflated view unattached.
     */
    override fun invoke(context: Context): AvatarView {
        // Inflate with the ComposeView's context rather than the context given to the factory
        return LayoutInflater.from(composeView.context)
            .inflate(
                R.layout.simple_avatarview,
                currentView.parent as ViewGroup,
                false,
            ) as AvatarView
    }
}
