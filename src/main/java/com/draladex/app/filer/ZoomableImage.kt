/*
 * Loads an image from a Uri on a background thread with Glide and shows it with two-finger zoom,
 * zoomed-in panning, and a reset to the untransformed view once every finger lifts. The
 * LaunchedEffect writes the decoded bitmap into remembered state and reports progress through the
 * three callbacks. The Image then appears, and its graphicsLayer reads the zoom and offset state
 * on each frame. The pointerInput gesture loop writes that same state, so a touch changes the
 * drawn transform without recomposing the image. Transforms last only while fingers are down,
 * because the end of each gesture restores zoom 1 and zero offsets.
 */
package com.draladex.app.filer

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import com.bumptech.glide.Glide
import com.draladex.DralaDexApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

@Composable
@Preview
fun ZoomableImagePreview() {

}

/**
 * onLoadStart runs on the effect's coroutine before any loading. onLoadEnd and onError are invoked
 * from inside the IO dispatcher, so they run on a background thread. A null bitmap calls onError
 * before onLoadEnd, while an exception calls onLoadEnd before onError.
 */
@Composable
fun ZoomableImage(
        uri: Uri,
        onLoadStart: () -> kotlin.Unit,
        onLoadEnd: () -> kotlin.Unit,
        onError: () -> kotlin.Unit
) {
    // This state is not keyed on uri, so after a uri change the previous bitmap stays on screen
    // until the new one decodes, and it also stays if that load fails.
    var myImageBitmap by remember { mutableStateOf<ImageBitmap?>(null) }
    // Keyed on uri, this effect starts when the composable enters composition and restarts
    // whenever a different uri is passed.
    LaunchedEffect(key1 = uri) {
        // do IO stuff in there
        onLoadStart()
        // submit().get() blocks its thread until Glide finishes decoding, so the load is moved to
        // the IO dispatcher to keep the composition thread free.
        withContext(Dispatchers.IO) {
            // A failed request surfaces as an exception from get(), so the catch below is the
            // usual error path. The null check covers only a request that completes without a
            // bitmap.
            try {
                // Using Glide to do image operations.
                val bitmap: Bitmap? = Glide.with(DralaDexApplication.getApplication())
                        .asBitmap()
                        .load(uri)
                        .submit()
                        .get()
                if (bitmap == null) {
                    onError()
                } else {
                    // Writing the state triggers recomposition, which makes the Image branch below
                    // render for the first time.
                    myImageBitmap = bitmap.asImageBitmap()
                }
                // Reached both on success and on a null bitmap, so callers always receive an end
                // signal once get() returns.
                onLoadEnd()
            } catch (e: Exception) {
                // In this path the end signal comes first and the error second, the reverse of the
                // null-bitmap path.
                onLoadEnd()
                onError()
            }
        }
    }

    // zoom 1 means no scaling, and pinching keeps it within 0.5 to 2. offsetX and offsetY are
    // translations in pixels and stay within plus or minus 3000.
    var zoom by remember { mutableStateOf(1f) }
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    var rotation by remember { mutableStateOf(0f) }
    // Nothing is composed until a bitmap has loaded, so the gesture handler exists only while an
    // image is shown.
    if (myImageBitmap != null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // graphicsLayer scales about the layer's centre by default and then applies the
            // translation. pointerInput is keyed on Unit, so the gesture coroutine survives
            // recomposition and reads and writes the delegated state directly.
            Image(
                    bitmap = myImageBitmap!!,
                    contentDescription = null,
                    modifier =
                            Modifier.align(Alignment.Center)
                                    .graphicsLayer(
                                            scaleX = zoom,
                                            scaleY = zoom,
                                            translationX = offsetX,
                                            translationY = offsetY,
                                            rotationZ = rotation
                                    )
                                    .pointerInput(Unit) {
                                        // Each pass of this block handles one gesture, from the
                                        // first finger down until no finger is pressed.
                                        awaitEachGesture {
                                            // With requireUnconsumed set to false, a gesture
                                            // starts even if another handler has already consumed
                                            // the down event.
                                            val firstDown = awaitFirstDown(false)
                                            // isDragging records that movement has passed touch
                                            // slop or a pinch has begun, so later moves skip the
                                            // slop test. isSwiping locks the rest of the gesture
                                            // out of all processing.
                                            var isDragging = false
                                            var isSwiping = false
                                            // The first event after the down is read here. Each
                                            // later event is read at the bottom of the loop, after
                                            // the current one has been handled.
                                            var event = awaitPointerEvent()
                                            while (true) {
                                                val eventAnyPressed =
                                                        event.changes.filter { c -> c.pressed }
                                                // Once the last finger lifts, every transform snaps
                                                // back to identity. A pinch to 1.8x therefore
                                                // returns to 1x when the gesture ends.
                                                if (eventAnyPressed.isEmpty()) {
                                                    zoom = 1f
                                                    rotation = 0f
                                                    offsetX = 0f
                                                    offsetY = 0f
                                                    break
                                                }
                                                // if swiping is enabled then do not process another
                                                // touch interaction
                                                if (!isSwiping) {
                                                    // Only the first two pressed pointers drive the
                                                    // pinch, and any extra fingers are ignored.
                                                    if (eventAnyPressed.size >= 2) {
                                                        // calculate the new distance
                                                        // between two fingers
                                                        val newDistance =
                                                                (eventAnyPressed[0].position -
                                                                                eventAnyPressed[
                                                                                                1]
                                                                                        .position)
                                                                        .getDistance()
                                                        // calculate the old
                                                        // distance between two
                                                        // fingers
                                                        val oldDistance =
                                                                (eventAnyPressed[0]
                                                                                .previousPosition -
                                                                                eventAnyPressed[
                                                                                                1]
                                                                                        .previousPosition)
                                                                        .getDistance()
                                                        // A zero previous distance would divide by zero, so
                                                        // the zoom is left unchanged in that case. For
                                                        // example, at zoom 1, fingers moving from 200 to 240
                                                        // px apart give 1 * 240 / 200 = 1.2. The ratio
                                                        // compounds across events and is clamped to 0.5..2.
                                                        if (oldDistance > 0f) {
                                                            zoom =
                                                                    (zoom * newDistance / oldDistance)
                                                                            .coerceIn(0.5f, 2f)
                                                        }
                                                        // Panning during a pinch happens only while zoomed
                                                        // in, and it follows the movement of the midpoint
                                                        // between the two fingers. For example, fingers
                                                        // moving from (100,100) and (300,100) to (110,120)
                                                        // and (310,120) shift the midpoint by (10,20).
                                                        if (zoom > 1.0) {
                                                            val offset =
                                                                    (eventAnyPressed[0].position +
                                                                            eventAnyPressed[1]
                                                                                    .position) /
                                                                            2f -
                                                                            (eventAnyPressed[0]
                                                                                            .previousPosition +
                                                                                    eventAnyPressed[
                                                                                                    1]
                                                                                            .previousPosition) /
                                                                                    2f

                                                            // The running offset is clamped to plus or minus
                                                            // 3000 px on each axis, so a long drag stops at that
                                                            // bound.
                                                            offsetX =
                                                                    (offsetX + offset.x)
                                                                            .coerceIn(
                                                                                    -3.0f * 1000f,
                                                                                    3.0f * 1000f
                                                                            )
                                                            offsetY =
                                                                    (offsetY + offset.y)
                                                                            .coerceIn(
                                                                                    -3.0f * 1000f,
                                                                                    3.0f * 1000f
                                                                            )
                                                        }
                                                        // After a pinch, lifting one finger lets the
                                                        // remaining finger pan straight away, without the
                                                        // slop test.
                                                        isDragging = true
                                                        // All pressed changes are consumed so that other
                                                        // pointer handlers ignore this pinch.
                                                        eventAnyPressed.forEach { c -> c.consume() }
                                                    } else
                                                            eventAnyPressed[0].let { c ->
                                                                if (!isDragging) {
                                                                    // ignore moves that stay within
                                                                    // the touch slop of the first
                                                                    // down event
                                                                    if ((c.position -
                                                                                    firstDown.position)
                                                                                    .getDistance() <=
                                                                                    viewConfiguration
                                                                                            .touchSlop
                                                                    )
                                                                            // This returns only from the let block, so nothing
                                                                            // is applied and the loop waits for the next event.
                                                                            // isDragging stays false, so the slop test runs
                                                                            // again on that event.
                                                                            return@let
                                                                    // horizontal swipe
                                                                    if (zoom <= 1.0f &&
                                                                                    abs(
                                                                                            (c.position -
                                                                                                            firstDown.position)
                                                                                                    .x
                                                                                    ) >
                                                                                            abs(
                                                                                                    (c.position -
                                                                                                                    firstDown.position)
                                                                                                            .y
                                                                                            )
                                                                    ) {
                                                                        // At zoom 1 or below, a move past slop that is
                                                                        // mostly horizontal marks a swipe. For example, a
                                                                        // move of (30, 10) from the first down qualifies.
                                                                        // From then on nothing is consumed for the rest of
                                                                        // the gesture, which leaves those events to other
                                                                        // handlers.
                                                                        isSwiping = true
                                                                        // the zoom level is normal
                                                                        // enable a dragging event
                                                                    }
                                                                    // Set for every move past slop, whether a swipe or
                                                                    // not. A mostly vertical drag at zoom 1 also sets
                                                                    // it, but changes nothing, because the panning below
                                                                    // needs zoom above 1.
                                                                    isDragging = true
                                                                }

                                                                // A single finger pans only while zoomed in, using
                                                                // its movement since the previous event. At zoom 1
                                                                // or below its moves stay unconsumed.
                                                                if (zoom > 1.0f) {
                                                                    val offset =
                                                                            c.position -
                                                                                    c.previousPosition

                                                                    offsetX =
                                                                            (offsetX + offset.x)
                                                                                    .coerceIn(
                                                                                            -3.0f *
                                                                                                    1000f,
                                                                                            3.0f *
                                                                                                    1000f
                                                                                    )
                                                                    offsetY =
                                                                            (offsetY + offset.y)
                                                                                    .coerceIn(
                                                                                            -3.0f *
                                                                                                    1000f,
                                                                                            3.0f *
                                                                                                    1000f
                                                                                    )
                                                                    // The pointer is consumed only when it actually
                                                                    // panned the image.
                                                                    c.consume()
                                                                }
                                                            }
                                                }
                                                // Suspends until the next pointer event of this same
                                                // gesture, then loops to handle it.
                                                event = awaitPointerEvent()
                                            }
                                        }
                                    }
                                    .fillMaxSize()
            )
        }
    }
}
