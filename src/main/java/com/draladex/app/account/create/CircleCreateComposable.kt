/*
 * Renders the screen for creating a circle, with a cover-photo area, a single-line name field with
 * a blank-name check, a row of suggested names that type themselves into the field, and a footer
 * with back and next buttons. The caller owns the name text through the passed TextFieldState and
 * supplies the cover bitmap and submit status through AccountCreateUiState. The screen reports
 * taps only through its callbacks. The blank-name message appears only after a tap on the disabled
 * next button, and any change to the text hides it again. Choosing a suggestion sets targetName,
 * which restarts an effect that writes the name into the field one character cluster at a time.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.account.create.state.AccountCreateUiState
import com.draladex.app.common.composetheme.FWPreviews
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexThemePreview
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import com.draladex.view.extensions.dralaDexClickable

import java.text.BreakIterator
import java.text.StringCharacterIterator

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps no account data of its own. Local state covers only the error flag and the suggestion
 * being typed, and every text change goes into circleName, so the caller sees typed and animated
 * names alike.
 */
@Composable
fun CircleCreateScreen(
    state: AccountCreateUiState,
    circleName: TextFieldState,
    onPickCover: () -> Unit,
    onBack: () -> Unit,
    onSubmit: () -> Unit,
) {
    // Set to true only by a tap on the disabled next button, and set back to false by the
    // text-change effect below.
    var showNameError by remember { mutableStateOf(false) }

    // Validation derived directly from UI field state

    val nameError by remember {
        // Reads both showNameError and circleName.text, so it recomputes when either one changes.
        // An empty string means no error, and a non-empty string drives both isError on the field
        // border and the caption under the field.
        derivedStateOf {
            if (showNameError && circleName.text.isBlank()) {
                DralaDexApplication.getApplication().getString(R.string.validation_notEmpty)
            } else {
                ""
            }
        }
    }

    // UI side effect to clear visual errors dynamically when text changes
    LaunchedEffect(circleName.text) {
        // Keyed on the text, so it runs on first composition and after every change. That includes
        // each step of the typing animation, so picking a suggestion also clears a visible error.
        showNameError = false
    }

    // Typing animation
    var targetName by remember { mutableStateOf("") }
    // Starts empty, so on first composition the typing effect finds no boundaries and writes
    // nothing. Any initial text in circleName, such as the preview's name, is left as it is.
    val textToType = targetName
    // A fresh character BreakIterator is created whenever the target text changes.
    val iterator = remember(textToType) { BreakIterator.getCharacterInstance() }
    val typingJob = remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()

    // Keyed on textToType. Setting a new target cancels a running animation and starts over from
    // the first character of the new name, replacing whatever the field holds. Tapping the
    // suggestion already chosen leaves targetName unchanged, so nothing is retyped.
    LaunchedEffect(textToType) {
        // Waits 50 ms before the first character is written.
        delay(50)
        iterator.setText(StringCharacterIterator(textToType))
        // Each boundary from the character instance marks the end of one user-visible character. A
        // base letter followed by a combining accent therefore comes out in a single step and
        // never leaves a bare mark. For "Família" the boundaries are 1, 2, 3 … 7, giving "F",
        // "Fa", "Fam" and so on.
        var end = iterator.next()

        while (end != BreakIterator.DONE) {
            try {
                val substr = textToType.subSequence(0, end).toString()
                // Replaces the whole field with the prefix and puts the cursor at its end, so text
                // the user typed in the meantime is overwritten.
                circleName.setTextAndPlaceCursorAtEnd(substr)
                end = iterator.next()
                // Writes one step every 20 ms. A seven-character name takes about 140 ms after the
                // initial 50 ms wait.
                delay(20)
            } catch (e: Exception) {
                // Rethrowing cancellation lets a new target, or leaving the composition, stop the
                // loop. Other exceptions are swallowed and the loop keeps running.
                if (e is CancellationException) throw e
                // Other errors are ignored; typing goes on
            }
        }
    }

    // Holds string resource IDs rather than text. The same index gives both the chip label and the
    // name that gets typed.
    val suggestions = arrayListOf(
        R.string.onboarding_circle_name_suggestion_1,
        R.string.onboarding_circle_name_suggestion_2,
        R.string.onboarding_circle_name_suggestion_3,
        R.string.onboarding_circle_name_suggestion_4,
        R.string.onboarding_circle_name_suggestion_5,
        R.string.onboarding_circle_name_suggestion_6,
    )

    // The footer is aligned to the bottom of this Box and drawn over the scrolling column.
    // imePadding moves both above the on-screen keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .imePadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only this column scrolls, and the footer stays in place.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboarding_circle_title),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.display,
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.onboarding_circle_subtitle),
                color = FWTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.body,
            )

            Spacer(Modifier.height(32.dp))

            // Cover photo placeholder (ratio 1.95)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .dralaDexClickable { onPickCover() }
                    .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(8.dp))
                    .background(FWTheme.colors.fwScrim02)
                    .padding(vertical = if (state.coverBitmap != null) 0.dp else 48.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With a cover, the padding drops to zero and the image fills the width at a 1.95
                // to 1 ratio, cropped to fit. For example, a width of 312 dp gives a height of 160
                // dp. Without a cover, a camera icon and a label sit inside 48 dp of vertical
                // padding.
                if (state.coverBitmap != null) {
                    Image(
                        bitmap = state.coverBitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.95f),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_camera),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = FWTheme.colors.textPrimary,
                    )
                    Text(
                        text = stringResource(R.string.onboarding_circle_add_cover),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.body,
                    )
                }
            }

            Spacer(Modifier.height(16.dp))

            // Circle name input
            BasicTextField(
                state = circleName,
                modifier = Modifier
                    .fillMaxWidth()
                    .clearFocusOnKeyboardDismiss(),
                inputTransformation = InputTransformation.maxLength(500),
                textStyle = FWTheme.typography.body.copy(
                    color = FWTheme.colors.textPrimary,
                ),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done,
                ),
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(FWTheme.colors.onSurface),
                decorator = { innerTextField ->
                    FWTextFieldBorderSolid(
                        label = stringResource(R.string.onboarding_circle_name_label),
                        placeholder = "", // No placeholder displayed inside the box
                        isError = nameError.isNotEmpty(),
                        value = circleName,
                        innerTextField = innerTextField,
                    )
                },
            )

            // Laid out even when nameError is empty, so the rows below keep their position when
            // the message appears.
            Text(
                text = nameError,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                color = FWTheme.colors.negative,
                style = FWTheme.typography.caption,
            )

            // Dynamic Circle name suggestions section
            Text(
                text = stringResource(R.string.onboarding_circle_suggestions_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = FWTheme.colors.textSecondary,
                style = FWTheme.typography.heading,
            )
            Spacer(Modifier.height(8.dp))

            // Suggestion items row
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Builds one chip per entry in suggestions, addressed by index.
                items(suggestions.size) { idx ->
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(20.dp))
                            .dralaDexClickable {
                                // The launched job only assigns targetName and finishes right
                                // away. The typing itself runs in the textToType effect, which
                                // restarts on its own when the target changes.
                                typingJob.value?.cancel()
                                typingJob.value = scope.launch {
                                    // Resolved through the application, because stringResource is
                                    // composable and can't be called inside a click lambda.
                                    targetName = DralaDexApplication.getApplication().getString(suggestions[idx])
                                }
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = stringResource(suggestions[idx]),
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.heading,
                        )
                    }
                }
            }
            // Extra space at the end of the column so the suggestions can scroll up clear of the
            // footer drawn over it.
            Spacer(Modifier.height(50.dp))
        }
        // Bottom action footer row (Absolutely fixed to the bottom)
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .background(FWTheme.colors.surfaceContainer)
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .dralaDexClickable { onBack() }
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(FWTheme.colors.black10),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_left),
                    contentDescription = stringResource(R.string.common_back),
                    modifier = Modifier.size(20.dp),
                    tint = FWTheme.colors.black100,
                )
            }

            // Gives the next button a fixed 162 dp width, while the back button sits at the
            // opposite edge because of SpaceBetween.
            Box(
                modifier = Modifier.width(162.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Enabled only for non-blank text while no submit is in progress. A tap while
                // submitting also sets showNameError, but the message shows only for blank text.
                FWButton(
                    text = stringResource(R.string.common_next),
                    enabled = circleName.text.isNotBlank() && !state.isSubmitting,
                    isLoading = state.isSubmitting,
                    modifier = Modifier.fillMaxWidth(),
                    onDisabledClick = {
                        showNameError = true
                    },
                    onClick = { onSubmit() },
                )
            }
        }
    }
}

/**
 * Shows the screen with a default state, which has no cover, and a prefilled name. Because
 * targetName starts empty, the typing effect never changes that name.
 */
@FWPreviews
@Composable
fun CircleCreateScreenPreview() {
    DralaDexThemePreview {
        CircleCreateScreen(
            state = AccountCreateUiState(),
            circleName = TextFieldState("Família"),
            onPickCover = {},
            onBack = {},
            onSubmit = {},
        )
    }
}
