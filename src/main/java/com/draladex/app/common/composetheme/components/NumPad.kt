/*
 * A numeric keypad composable that keeps the entered amount as a string, edits it through key
 * presses and a minus/plus stepper, and reports it to the caller as a Float. FWNumPad seeds a
 * remembered string from its value parameter. Digit, dot and back keys go through addNumber, which
 * enforces the integer-digit and decimal limits, while the stepper icons go through addOrSub1. A
 * LaunchedEffect keyed on that string parses every change and passes it to onValueChange. Callers
 * may place extra content between the stepper row and the keypad.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.view.extensions.dralaDexClickable

/**
 * Renders the pad with a fixed title, a no-op callback and a non-null empty content slot, so the
 * 24dp spacer that follows content also shows in the preview.
 */
@FWThemePreviews
@Composable
private fun FWNumPadPreview(modifier: Modifier = Modifier) {
    FWNumPad(
        title = "Quantity",
        content = {},
        onValueChange = {}
    )
}

/**
 * Appends a key press ("0"-"9", "." or "back") to the current text, respecting
 * the maximum number of integer digits and decimals.
 */
private fun addNumber(
    value: String,
    number: String,
    maxDigits: Int = 7,
    maxDecimals: Int = 2,
    allowEmpty: Boolean = true
): String {
    // Back drops the last character. When allowEmpty is false, an emptied field becomes "0"
    // instead, so "5" followed by back gives "0" rather than "".
    if (number == "back") {
        var ret = ""
        if (value.isNotEmpty()) {
            ret = value.substring(0, value.length - 1)
        }
        if (ret.isEmpty() && !allowEmpty)
            return "0"
        return ret
    }
    // && binds tighter than ||, so these are two separate cases: a second zero after a lone "0" is
    // ignored, and so is any second decimal point.
    if (value == "0" && number == "0" || value.contains(".") && number == ".") {
        return value
    }
    // A dot on empty text yields "0." so that a digit always precedes the point.
    if (value == "" && number == ".") {
        return "0."
    }
    // The integer-digit cap applies only while there is no point, and a dot is still accepted at
    // the cap. With maxDigits 7, "1234567" plus "8" stays unchanged, but "1234567" plus "." gives
    // "1234567.".
    if (!value.contains(".") && number != "." && value.length >= maxDigits) {
        return value
    }
    // Once the fraction reaches maxDecimals, every further key is ignored. Back is handled
    // earlier, so it still works. With maxDecimals 2, "3.25" plus "1" stays "3.25".
    if (value.contains(".") && value.split(".")[1].length >= maxDecimals) {
        return value
    }
    // Replaces a lone leading zero, so "0" plus "5" gives "5". A dot never reaches this step on
    // "0", because it falls through to produce "0.".
    if (value == "0" && number != ".") {
        return number
    }
    return value + number
}

/**
 * Steps the value by toAdd, treating blank text as 0. If the text does not parse, or the result
 * would be negative, the original text is returned, so pressing minus at "0" leaves "0". It does
 * not consult maxDigits or maxDecimals.
 */
private fun addOrSub1(value: String, toAdd: Float): String {
    val current = (if (value.isBlank()) "0" else value).toFloatOrNull()
    if (current != null) {
        val new = current + toAdd
        if (new >= 0f) {
            // Whole results are printed without a fraction, so "2" plus 1 gives "3", not "3.0".
            // "2.5" plus 1 gives "3.5" via Float.toString.
            return if (new % 1f == 0f) {
                new.toInt().toString()
            } else {
                new.toString()
            }
        }
    }
    return value
}

/**
 * Shows a title, a minus/value/plus stepper, optional caller content and a 4x3 keypad. value seeds
 * the displayed text, and maxDigits and maxDecimals bound what the keypad accepts. allowEmpty
 * decides whether back may clear the field to empty. onValueChange receives the parsed number
 * after each edit.
 */
@Composable
fun FWNumPad(
    title: String,
    value: Float = 0f,
    maxDigits: Int = 7,
    maxDecimals: Int = 2,
    allowEmpty: Boolean = true,
    content: @Composable (() -> Unit)? = null,
    onValueChange: (Float) -> Unit = {}
) {

    // Keyed on value, so a different value from the caller recreates the state and replaces
    // whatever was typed. Whole floats display without ".0", so 3f shows "3" and 2.5f shows "2.5".
    val state = remember(value) {
        val intValue = value.toInt()
        mutableStateOf(if (value == intValue.toFloat()) "$intValue" else "$value")
    }

    // Runs on first composition and again whenever the text changes, so onValueChange also fires
    // once with the initial value. Blank text, or text that throws while parsing, is reported as
    // 0f.
    LaunchedEffect(state.value) {
        try {
            if (state.value.isBlank()) {
                onValueChange(0f)
            } else {
                onValueChange(state.value.toFloat())
            }
        } catch (e: Exception) {
            onValueChange(0f)
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = title,
            style = FWTheme.typography.headline,
            color = FWTheme.colors.onSurface
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The minus stepper subtracts 1 through addOrSub1, which keeps the value from going
            // below zero.
            Icon(
                painterResource(R.drawable.ic_remove_minus_ellipse),
                "",
                modifier = Modifier.dralaDexClickable(onClick = {
                    state.value = addOrSub1(state.value, -1f)
                }),
                tint = FWTheme.colors.primary
            )
            // Shows the raw string rather than the parsed number, so partial input such as "4."
            // stays visible while the user types.
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = state.value,
                style = FWTheme.typography.headline,
                color = FWTheme.colors.textPrimary
            )
            // The plus stepper adds 1 through addOrSub1. Like the keypad, it writes to the same
            // state, so both input paths feed the same LaunchedEffect.
            Icon(
                painterResource(R.drawable.ic_add_plus_ellipse),
                "",
                modifier = Modifier.dralaDexClickable(onClick = {
                    state.value = addOrSub1(state.value, 1f)
                }),
                tint = FWTheme.colors.primary
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The extra 24dp gap is added only when the caller supplies content, so the keypad sits
        // directly under the stepper spacer otherwise.
        if (content != null) {
            content()
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Each key has weight 1f, giving three equal columns. Because clickable comes before
        // padding in the modifier chain, the 4.5dp vertical padding lies inside the touch target.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Digit keys pass maxDigits and maxDecimals but not allowEmpty. That flag only affects
            // back, so the default in addNumber is never consulted on this path.
            Text(
                text = "1",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "1", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            Text(
                text = "2",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "2", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            Text(
                text = "3",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "3", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "4",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "4", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            Text(
                text = "5",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "5", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            Text(
                text = "6",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "6", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "7",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "7", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            Text(
                text = "8",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "8", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            Text(
                text = "9",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "9", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The dot key relies on addNumber to turn empty text into "0." and to ignore a second
            // point.
            Text(
                text = ".",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, ".", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            Text(
                text = "0",
                textAlign = TextAlign.Center,
                fontSize = 26.sp,
                fontWeight = FontWeight.W400,
                color = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(state.value, "0", maxDigits, maxDecimals)
                    })
                    .padding(vertical = 4.5.dp),
            )
            // Back is the only key that forwards allowEmpty, so it alone can produce empty text or
            // the "0" fallback. The icon has no content description.
            Icon(
                painterResource(R.drawable.ic_arrow_left),
                contentDescription = null,
                tint = FWTheme.colors.textPrimary,
                modifier = Modifier
                    .weight(1f)
                    .dralaDexClickable(onClick = {
                        state.value = addNumber(
                            state.value,
                            "back",
                            maxDigits,
                            maxDecimals,
                            allowEmpty
                        )
                    })
                    .padding(vertical = 4.5.dp),
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
    }
}
