/*
 * Plays a video from a URI in a full-size Media3 PlayerView inside Compose, and reports loading
 * and failure through callbacks. One player is built for each URI. It calls onLoadStart when
 * created and starts preparing right away with autoplay on. onLoadEnd fires on the first rendered
 * frame, on every switch into playing, and on error, where onError follows it. The AndroidView
 * rebinds to whichever player is current, and the disposal effect releases each player it retires.
 */
package com.draladex.app.filer

import android.graphics.Color
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

@androidx.annotation.OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(
    videoUri: Uri,
    showControls: Boolean,
    onLoadStart: () -> Unit,
    onLoadEnd: () -> Unit,
    onError: () -> Unit
) {
    val context = LocalContext.current
    // Shutter background: dark when controls are shown, theme surface color otherwise.
    val surfaceArgb = FWTheme.colors.surface.toArgb()
    val parseColor = Color.parseColor("#202020")

    // create ExoPlayer instance in remember so it survives re-compositions
    val player = remember(videoUri) {
        // Network reads go through the OkHttp client from FilerUtils.getCacheClient(). The factory
        // is built every time but is installed only for non-content URIs.
        val fizDataSourceFactory = OkHttpDataSource.Factory(FilerUtils.getCacheClient())
        val builder = ExoPlayer.Builder(context)
        // If not content uri, set factory
        if (videoUri.scheme?.contains("content") != true) {
            val mediaSourceFactory = DefaultMediaSourceFactory(context)
            mediaSourceFactory.setDataSourceFactory(fizDataSourceFactory)
            builder.setMediaSourceFactory(mediaSourceFactory)
        }
            
        val exoPlayer = builder.build().apply {
            setMediaItem(MediaItem.fromUri(videoUri))
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // This fires on every move into playing, for example after each pause or
                    // buffering stall, so callers must tolerate repeated onLoadEnd calls.
                    if (this@apply.isPlaying) onLoadEnd()
                }
                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()
                    onLoadEnd()
                }
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    // On failure the loading state is closed first, so a caller always sees
                    // onLoadEnd before onError.
                    onLoadEnd()
                    onError()
                }
            })
        }
        // Being inside remember, this runs only when a player is created, not on every
        // recomposition.
        onLoadStart()
        // playWhenReady is set before prepare, so playback starts as soon as enough is buffered,
        // with no further call needed.
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        exoPlayer
    }

    // When a new URI produces a new player, update binds it to the existing PlayerView instead of
    // building another view.
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                this.player = player
                // showControls is read only when the view is created, so later changes affect
                // neither the controller nor the shutter color.
                if (showControls) {
                    controllerHideOnTouch = false
                    // A timeout of 0 together with hide-on-touch off keeps the controller
                    // permanently visible once shown.
                    controllerShowTimeoutMs = 0
                    showController()
                }
                setBackgroundResource(R.drawable.transparent)
                setShutterBackgroundColor(if (showControls) parseColor else surfaceArgb)
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { it.player = player }
    )

    // Keyed on the player: each player is released when replaced or when this leaves the
    // composition.
    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }
}
