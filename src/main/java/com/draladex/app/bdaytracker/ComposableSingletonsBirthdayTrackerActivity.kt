/*
 * Holds six fixed composable lambdas in a singleton: three icons meant for a BoxScope slot and
 * three text labels meant for a ColumnScope slot, covering emoji, camera and media-library
 * choices. Each icon loads a vector drawable and tints it with the theme's onSurface color, and
 * each label reads a string resource in the theme's primary text color and body style. Because
 * they live in an object, every access returns the same lambda instance. @JvmField makes each one
 * a static field for Java callers.
 */
package com.draladex.app.bdaytracker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

object ComposableSingletonsBirthdayTrackerActivity {

    /**
     * The theme color is read when the icon is composed, not when the field is created, so the
     * tint follows the active theme.
     */
    @JvmField
    val emojiIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        val emoji = ImageVector.vectorResource(R.drawable.ic_emoji_24dp)
        Icon(
            emoji,
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    }

    @JvmField
    val showEmojiText: @Composable ColumnScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.message_show_emoji),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.body
            )
        }

    @JvmField
    val cameraIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        val camera = ImageVector.vectorResource(R.drawable.ic_camera_24dp)
        Icon(
            camera,
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    }

    @JvmField
    val takePictureText: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.imagePicker_takePicture),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.body
        )

    }

    @JvmField
    val photoIcon: @Composable (BoxScope.() -> Unit) = @Composable {
        val photo = ImageVector.vectorResource(R.drawable.ic_photo_black_24dp)
        Icon(
            photo,
            contentDescription = "",
            tint = FWTheme.colors.onSurface,
        )
    }

    @JvmField
    val mediaLibraryText: @Composable ColumnScope.() -> Unit = @Composable {
        Text(
            text = stringResource(R.string.files_upload_options_media_library),
            color = FWTheme.colors.textPrimary,
            style = FWTheme.typography.body
        )
    }


}
