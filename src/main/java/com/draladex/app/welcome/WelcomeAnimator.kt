/*
 * Builds an animated landing screen in which drawable icons circle a central logo on two rings
 * turning opposite ways, behind a bottom panel with a typing tagline and two buttons. CircularList
 * and CircularLayout each turn their children with a coroutine that changes a rotation state every
 * 16 ms. Their custom MeasurePolicy places each child from its index angle plus that rotation.
 * AppWelcomeScreen stacks several CircularList calls: those given a color and empty content paint
 * translucent rings that fade in, and those given content place the icons at matching radii and
 * directions. TextAnimated runs its own loops for the typing text and a blinking bar.
 */
package com.draladex.app.welcome

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.util.log.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Displays the welcome/landing screen with orbiting icons, an animated tagline
 * and the sign-up and login buttons.
 */
@Composable
fun AppWelcomeScreen(
    hapticFeedback: Boolean = true,
    onLogin: () -> Unit = {},
    onSignUp: () -> Unit = {}
) {
    val context = LocalContext.current
    // Drawable ids for the inner orbit; the list size sets the slot count (six) and list order is
    // placement order, starting from the top.
    val innerIcons = arrayListOf(
        R.drawable.onboarding_landing_orbit_checklist,
        R.drawable.onboarding_landing_orbit_avatar_1,
        R.drawable.onboarding_landing_orbit_calendar,
        R.drawable.onboarding_landing_orbit_avatar_2,
        R.drawable.onboarding_landing_orbit_birthday_cake,
        R.drawable.onboarding_landing_orbit_avatar_3
    )

    // Twelve ids for the outer orbit, alternating avatar images with other images.
    val outerIcons = arrayListOf(
        R.drawable.onboarding_landing_orbit_avatar_4,
        R.drawable.onboarding_landing_orbit_budget,
        R.drawable.onboarding_landing_orbit_avatar_5,
        R.drawable.onboarding_landing_orbit_folder,
        R.drawable.onboarding_landing_orbit_avatar_6,
        R.drawable.onboarding_landing_orbit_map,
        R.drawable.onboarding_landing_orbit_avatar_7,
        R.drawable.onboarding_landing_orbit_meal,
        R.drawable.onboarding_landing_orbit_avatar_8,
        R.drawable.onboarding_landing_orbit_photo,
        R.drawable.onboarding_landing_orbit_avatar_9,
        R.drawable.onboarding_landing_orbit_recipe
    )

    // Starts false and is flipped by the effect below, so animateFloatAsState sees a change from 0
    // to 1 and fades the ring group in over 1000 ms rather than showing it at full alpha at once.
    var enabled by remember { mutableStateOf(false) }

    // The effect runs after the first composition; the zero delay suspends once before the flag is
    // set.
    LaunchedEffect(Unit) {
        delay(0)
        enabled = true
    }

    DralaDexTheme {

        val alpha by animateFloatAsState(
            targetValue = if (enabled) 1f else 0f,
            animationSpec = tween(durationMillis = 1000),
            label = "alpha"
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = Brush.verticalGradient(listOf(FWTheme.colors.primaryContainer, FWTheme.colors.surface)))
                .navigationBarsPadding()
        ) {

            // Everything in this box takes the fading alpha, and the 253 dp bottom padding shrinks
            // the area its centred content is laid out in.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .alpha(alpha)
                    .padding(bottom = 253.dp),
                contentAlignment = Alignment.Center,
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // Outer ring backdrop: with a color and empty content, the twelve calls of
                    // itemContent emit nothing, so only the filled circle at 242 dp is drawn, plus
                    // its 2 dp border in the light theme.
                    CircularList(
                        itemCount = outerIcons.size,
                        radius = 242.dp,
                        clockwise = false,
                        speed = 10f,
                        color = FWTheme.colors.surface,
                        showBorder = !isSystemInDarkTheme(),
                    ) {}
                }

                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    CircularList(
                        itemCount = innerIcons.size,
                        radius = 130.dp,
                        clockwise = true,
                        speed = 10f,
                        color = FWTheme.colors.surface,
                        showBorder = !isSystemInDarkTheme(),
                    ) {}
                }

                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // With itemCount 0 nothing is placed, and only the 75 dp circle is painted
                    // behind the logo.
                    CircularList(
                        itemCount = 0,
                        radius = 75.dp,
                        clockwise = true,
                        speed = 10f,
                        color = FWTheme.colors.surface,
                        showBorder = !isSystemInDarkTheme(),
                    ) {}
                }

                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Box(modifier = Modifier.size(72.dp), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(R.drawable.onboarding_landing_orbit_logo),
                            contentDescription = "",
                            modifier = Modifier.size(72.dp)
                        )
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f), contentAlignment = Alignment.TopStart
            ) {
                CircularList(
                    itemCount = 0,
                    radius = 75.dp,
                    clockwise = true,
                    speed = 10f,
                ) {}
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f), contentAlignment = Alignment.TopStart
            ) {
                // Inner icon orbit: six icons at 60-degree steps on a 130 dp radius. The box is a
                // square as wide as the screen, so the centre sits at half the width on both axes.
                CircularList(
                    itemCount = innerIcons.size,
                    radius = 130.dp,
                    clockwise = true,
                    speed = 10f,
                ) { index ->
                    Box(modifier = Modifier.size(64.dp), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(innerIcons[index]),
                            contentDescription = "",
                            modifier = Modifier.size(64.dp)
                        )
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(556.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Outer icon orbit: twelve icons 30 degrees apart at 242 dp, turning the opposite
                // way from the inner ring; the 556 dp height puts the vertical centre at 278 dp.
                CircularList(
                    itemCount = outerIcons.size,
                    radius = 242.dp,
                    clockwise = false,
                    speed = 10f,
                ) { index ->
                    Box(modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(outerIcons[index]),
                            contentDescription = "",
                            modifier = Modifier.size(56.dp)
                        )
                    }
                }
            }

            // The bottom panel is drawn over the orbits. Its gradient runs from transparent to
            // solid surface colour, so icons passing under its top edge fade out instead of being
            // cut off.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                FWTheme.colors.surface.copy(alpha = 0f),
                                FWTheme.colors.surface
                            )
                        )
                    )
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // With the next spacer this leaves 220 dp of fading gradient above the trademark
                // logo.
                Spacer(modifier = Modifier.height(180.dp))

                Spacer(modifier = Modifier.height(40.dp))

                Icon(
                    modifier = Modifier,
                    painter = painterResource(id = R.drawable.onboarding_landing_orbit_logo_trademark),
                    contentDescription = "logo",
                    tint = FWTheme.colors.onSurface
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The fixed 72 dp height keeps the buttons below from moving while the tagline
                // grows and shrinks one character at a time.
                Column(
                    modifier = Modifier.height(72.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val welcomeTexts = arrayListOf(
                        stringResource(id = R.string.onboarding_landing_tagline_1),
                        stringResource(id = R.string.onboarding_landing_tagline_2),
                        stringResource(id = R.string.onboarding_landing_tagline_3),
                        stringResource(id = R.string.onboarding_landing_tagline_4)
                    )
                    TextAnimated(
                        hapticFeedback = hapticFeedback,
                        texts = welcomeTexts
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                FWButton(stringResource(id = R.string.firstUse_btnSignUp), onClick = onSignUp)

                Spacer(modifier = Modifier.height(16.dp))

                FWButton(
                    stringResource(id = R.string.login_title),
                    colorScheme = ButtonColorScheme.SECONDARY,
                    onClick = onLogin
                )

                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}

/**
 * Places [itemCount] items on a slowly rotating circle. Without a [radius],
 * half of the measured width is used.
 */
@Composable
fun CircularList(
    itemCount: Int,
    radius: Dp? = null,
    clockwise: Boolean,
    speed: Float = 4f,
    color: Color? = null,
    showBorder: Boolean = true,
    itemContent: @Composable (Int) -> Unit,
) {
    val density = LocalDensity.current
    // Pixel radius used for placement. Without a radius it starts at 0 and is set to half the
    // width once the size is known.
    var radiusPx = if (radius != null) with(density) { radius.toPx() } else 0f
    var addedRotation by remember { mutableStateOf(0f) }
    // Degrees added per 16 ms tick, so speed is in degrees per second: speed 10 gives 0.16 degrees
    // a tick, about one full turn every 36 seconds.
    val animSpeed = 16 * speed / 1000

    // Loops for as long as the composable stays in composition. Each write to addedRotation is
    // read during placement, which moves the items.
    LaunchedEffect(Unit) {
        while (true) {
            // clockwise subtracts the step from the angle; otherwise the step is added.
            addedRotation += if (clockwise) -animSpeed else animSpeed
            delay(16)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged {
                // Used only when no radius is given; for example, a 360 px wide box gives radiusPx
                // 180.
                if (radius == null) radiusPx = it.width / 2f
            }
    ) {
        Layout(
            content = {
                repeat(itemCount) {
                    itemContent.invoke(it)
                }
            },
            modifier = Modifier
                .clipToBounds()
                .fillMaxSize()
                .drawBehind {
                    // Paints behind the children, and only when a color is passed: a fill at 15%
                    // alpha, plus a 2 dp stroke of the same radius if showBorder is set. Both use
                    // drawCircle's default centre, the middle of the draw area.
                    if (color != null) {
                        val r = if (radius != null) radius.toPx() else radiusPx
                        drawCircle(color = color.copy(alpha = 0.15f), radius = r)
                        if (showBorder)
                            drawCircle(color = color, radius = r, style = Stroke(width = 2.dp.toPx()))
                    }
                },
            measurePolicy = object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    val maxWidth = constraints.maxWidth
                    val maxHeight = constraints.maxHeight
                    val centerX = maxWidth / 2f
                    val centerY = maxHeight / 2f
                    // With itemCount 0 this is an infinite float, but there are then no
                    // placeables, so the value is never used.
                    val angleStep = 360f / itemCount

                    // Each child is measured with the parent's full constraints, so items keep
                    // their own size and are not shrunk to fit the circle.
                    val placeables = measurables.map { it.measure(constraints) }
                    return layout(maxWidth, maxHeight) {
                        placeables.forEachIndexed { index, placeable ->
                            val angle = Math.toRadians((index * angleStep + addedRotation - 90).toDouble())
                            // Half the placeable's size is subtracted so the item's centre, not
                            // its corner, lies on the circle: a 64 px icon at angle 0, with centre
                            // 200 and radius 100, gets x = 200 + 100 - 32 = 268.
                            val x = centerX + radiusPx * cos(angle) - placeable.width / 2
                            val y = centerY + radiusPx * sin(angle) - placeable.height / 2
                            placeable.place(x.roundToInt(), y.roundToInt())
                        }
                    }
                }
            }
        )
    }
}

/**
 * Types each string in texts one character at a time, holds it, erases it faster and then moves on
 * to the next, wrapping to the first, with a bar after the text that blinks every 500 ms.
 */
@Composable
fun TextAnimated(
    hapticFeedback: Boolean = true,
    texts: ArrayList<String> = arrayListOf("Sed ut perspiciatis unde omnis iste natus error sit voluptatem"),
    style: TextStyle = FWTheme.typography.display
) {
    var text by remember { mutableStateOf("") }
    val color = FWTheme.colors.textPrimary.copy(alpha = 0.5f)
    var showPipe by remember { mutableStateOf(0) }
    var pipeColor by remember { mutableStateOf(false) }
    // Loop state for typing. p indexes texts and c is the number of characters to show next. m is
    // the step added to c each tick (1 while typing, -1 while erasing), and delay is the pause
    // after the tick in milliseconds.
    var p = 0
    var c = 1
    var m = 1
    var delay = 50L
    val coolDown = 2000L

    // Rebuilt when text or pipeColor changes. The bar is always appended and only switches between
    // transparent and half-alpha textPrimary, so it blinks without the text shifting.
    val displayText by remember {
        derivedStateOf {
            buildAnnotatedString {
                append(text)

                withStyle(
                    style = SpanStyle(
                        color = if (pipeColor) Color.Transparent else color
                    )
                ) {
                    append("|")
                }
            }
        }
    }

    val view = LocalView.current
    LaunchedEffect(Unit) {
        while (true) {
            pipeColor = !pipeColor
            delay(500)
        }
    }

    // Restarts when hapticFeedback changes. Since c starts at 1, the first tick shows one
    // character, so texts must hold at least one non-empty string for the first substring call.
    LaunchedEffect(hapticFeedback) {
        while (true) {
            text = texts[p].substring(0, c)

            // c beyond lastIndex means the whole string is shown, so erasing starts after the
            // cool-down. For "Hi": c=1 shows "H" and waits 50 ms; c=2 shows "Hi" and waits 2000
            // ms; then "H" and "" follow, 10 ms apart.
            if (c > texts[p].lastIndex) {
                m = -1
                delay = coolDown
            } else if (c == 0) {
                m = 1
                delay = 50
                p += 1
                if (p > texts.lastIndex) p = 0
            }

            c += m

            // Fires on every third character count, while typing and while erasing, but only when
            // hapticFeedback is on.
            if (c % 3 == 0 && hapticFeedback) view.performHapticFeedback(27)

            withContext(Dispatchers.IO) {
                delay(delay)
            }

            // Once the cool-down has elapsed, erasing runs at 10 ms a character until the c == 0
            // branch restores 50 ms.
            if (delay == coolDown) {
                delay = 10
            }
        }
    }

    // The bar's span colour overrides the base textPrimary; the text fills the width and is
    // centred.
    Text(text = displayText, modifier = Modifier.fillMaxWidth(), color = FWTheme.colors.textPrimary, style = style, textAlign = TextAlign.Center)
}

/**
 * Places one child per item on a circle whose radius is half the max width, turning 0.2 degrees
 * per 16 ms tick, about 12.5 degrees a second.
 */
@Composable
fun <T> CircularLayout(
    modifier: Modifier = Modifier,
    clockwise: Boolean,
    items: List<T>,
    content: @Composable (T) -> Unit,
) {
    var rotation by remember { mutableStateOf(0f) }

    val speed = 0.2f

    LaunchedEffect(Unit) {
        while (true) {
            rotation += if (clockwise) -speed else speed
            delay(16)
        }
    }

    // Remembered per items list. rotation is read when placing, not captured as a value, so each
    // tick still moves the children.
    val measurePolicy = remember(items) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val placeables = measurables.map { it.measure(constraints) }
                val radius = constraints.maxWidth / 2f
                val centerX = constraints.maxWidth / 2f
                val centerY = constraints.maxHeight / 2f
                Log.d("Max width ${constraints.maxWidth} ${constraints.maxHeight} $centerX $centerY")
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    // The angle is (index * step + rotation) mod 360, converted to radians. With
                    // no offset, index 0 starts right of the centre; with four items the rest sit
                    // at 90, 180 and 270 degrees, which on screen are below, left and above.
                    val angleStep = 360f / items.size
                    placeables.forEachIndexed { index, placeable ->

                        val angle = ((index * angleStep + rotation) % 360f) * PI.toFloat() / 180f

                        val x = centerX + radius * cos(angle) - placeable.width / 2
                        val y = centerY + radius * sin(angle) - placeable.height / 2

                        Log.d("Max width ${constraints.maxWidth} ${constraints.maxHeight} $centerX $centerY $x $y")
                        // toInt truncates toward zero instead of rounding.
                        placeable.place(x.toInt(), y.toInt())
                    }
                }
            }
        }
    }
    Layout(
        content = {
            items.forEach { item ->
                content(item)
            }
        },
        modifier = modifier.fillMaxSize(),
        measurePolicy = measurePolicy
    )
}
