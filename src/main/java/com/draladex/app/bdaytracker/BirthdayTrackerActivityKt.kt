/*
 * Shows confetti from both top corners of the screen, optionally paired with a burst of haptic
 * pulses, and previews AnimatedCounter with a letter that changes every second. Both composables
 * use LaunchedEffect with a constant key, so each loop starts once on entering composition and
 * stops on leaving it.
 */
package com.draladex.app.bdaytracker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

@Composable
fun FWKonfettiView(
    durationMs: Long = 10000L,
    sizes: List<Size> = listOf(Size.SMALL, Size.MEDIUM, Size.LARGE),
    colors: List<Int> = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
    shapes: List<Shape> = listOf(Shape.Square, Shape.Circle),
    hapticEnabled: Boolean = false
) {
    val view = LocalView.current
    Box(modifier = Modifier.fillMaxSize()) {
        // Both parties emit 30 particles per second for durationMs, and each particle lives 9000
        // ms.
        val party = Party(
            // Emitted from the top-left corner
            angle = 90,
            spread = 180,
            speed = 10f,
            maxSpeed = 30f,
            damping = 0.9f,
            size = sizes,
            colors = colors,
            shapes = shapes,
            timeToLive = 9000L,
            position = Position.Relative(0.0, 0.0),
            emitter = Emitter(durationMs, TimeUnit.MILLISECONDS).perSecond(30)
        )

        // The copy gets its own Emitter instead of keeping the one copied from party.
        val party2 = party.copy(
            // Emitted from the top-right corner
            angle = 180,
            position = Position.Relative(1.0, 0.0),
            emitter = Emitter(durationMs, TimeUnit.MILLISECONDS).perSecond(30)
        )

        KonfettiView(
            modifier = Modifier.fillMaxSize(),
            parties = listOf(party, party2)
        )
    }
    if (hapticEnabled) {
        // Series of short haptic pulses accompanying the confetti
        LaunchedEffect(null) {
            repeat(21) {
                delay(50)
                view.performHapticFeedback(26)
            }
        }
    }
}

@Composable
fun AnimatedCounterPreview(modifier: Modifier = Modifier) {
    // remember keeps the count across recompositions, so each increment survives the redraw it
    // triggers.
    var count by remember { mutableStateOf(100) }
    LaunchedEffect(null) {
        delay(1_000)
        while (true) {
            count++
            delay(1_000)
        }
    }
    // The count is read as days since 1970-01-01, a Thursday. For example, day 100 falls on a
    // Saturday, so the counter shows "S", and each tick moves one weekday on.
    AnimatedCounter(LocalDate.ofEpochDay(count.toLong()).dayOfWeek.name.substring(0, 1))
}
