/*
 * Renders the account-creation form: first name, email and password fields, a terms row with two
 * clickable links, and a bottom bar with close and next buttons. The caller owns the field text as
 * TextFieldState objects, while the screen keeps local "saved" flags that decide whether
 * client-side error messages show. Those flags are set only when the disabled next button is
 * tapped, and they are reset whenever the matching field's text changes. Server-side results
 * arrive through AccountCreateUiState, and user actions leave through onEvent or onNext.
 * AccountFieldDecoration and ClearTextIcon supply the row layout and underline shared by all three
 * fields.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.account.create.state.AccountCreateUiEvent
import com.draladex.app.account.create.state.AccountCreateUiState
import com.draladex.app.common.composetheme.FWPreviews
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWRadioButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexThemePreview
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import com.draladex.util.StringUtil
import com.draladex.view.extensions.dralaDexClickable

/**
 * The screen only reads the three TextFieldState objects, for validation and button enablement,
 * and holds no copy of their text. onNext is reached only through the enabled FWButton, so it
 * fires only after all three client checks pass and no submission is running.
 */
@Composable
fun AccountCreateScreen(
    state: AccountCreateUiState,
    onEvent: (AccountCreateUiEvent) -> Unit,
    firstname: TextFieldState,
    email: TextFieldState,
    password: TextFieldState,
    onNext: () -> Unit,
) {
    // Used by the first name and email keyboard actions to step to the next field, and by the
    // password action and terms tap to drop focus.
    val focusManager: FocusManager = LocalFocusManager.current
    // Attached to the terms radio row, so the password field's keyboard action can move focus past
    // the last text field onto that row.
    val textOnTermsFocusRequester = remember { FocusRequester() }

    // remember if next clicked
    val hasSavedFirstname = remember { mutableStateOf(false) }
    // Like the first name flag, these stay false until the disabled next button is tapped, which
    // keeps errors hidden on a fresh form.
    val hasSavedEmail = remember { mutableStateOf(false) }
    val hasSavedPassword = remember { mutableStateOf(false) }
    val isPasswordVisible = remember { mutableStateOf(false) }

    // Resolved here because stringResource is composable and cannot be called inside the
    // derivedStateOf lambdas below.
    val notEmptyAppError: String = stringResource(R.string.validation_notEmpty)
    val emailAppError: String = stringResource(R.string.validation_email)
    val passwordAppError: String = stringResource(R.string.validation_minLength_password)
    // Yields an empty string, meaning no error, unless the flag is set and the name is blank. For
    // example, after "   " is typed and the disabled next button is tapped, the flag is true and
    // the text is blank, so notEmptyAppError is shown.
    val appFirstnameError by remember {
        derivedStateOf {
            if (!hasSavedFirstname.value || firstname.text.isNotBlank()) {
                ""
            } else {
                notEmptyAppError
            }
        }
    }
    // The email is trimmed before StringUtil.isValidEmail, so surrounding spaces never count
    // against it. The same trimmed check gates the next button, so the two stay consistent.
    val appEmailError by remember {
        derivedStateOf {
            if (!hasSavedEmail.value || StringUtil.isValidEmail(email.text.trim().toString())) {
                ""
            } else {
                emailAppError
            }
        }
    }
    // The length counts characters: with the flag set, 7 characters give the error and 8 clear it.
    // The threshold of 8 is repeated in the next button's enabled check, so both must change
    // together.
    val appPasswordError by remember {
        derivedStateOf {
            if (!hasSavedPassword.value || password.text.length >= 8) {
                ""
            } else {
                passwordAppError
            }
        }
    }

    // observe the firstname and clear error.
    LaunchedEffect(firstname.text) {
        // Keyed on the text, so the effect restarts on every edit and hides the error while the
        // user types, until the next disabled tap. It also runs once on first composition, when
        // the flag is already false.
        hasSavedFirstname.value = false
    }
    // observe the email and clear server error.
    LaunchedEffect(email.text) {
        hasSavedEmail.value = false
        // EmailEdited is sent only while a server error is present, so ordinary typing does not
        // send an event on every keystroke.
        if (state.serverEmailError != null) {
            onEvent(AccountCreateUiEvent.EmailEdited)
        }
    }
    // observe the password and clear error.
    LaunchedEffect(password.text) {
        // Resets the password flag on every edit, so a short-password error hides while the user
        // types, until the next disabled tap.
        hasSavedPassword.value = false
    }

    // The client-side email error wins. The server error is shown only when the local check passes
    // or has not been triggered. The underline below receives only appEmailError, so a server-only
    // error shows as caption text without a red underline.
    val appAndServerEmailError = if (appEmailError.isNotBlank()) {
        appEmailError
    } else {
        // serverEmailError holds a string resource id; when it is null no server message is shown.
        state.serverEmailError?.let { stringResource(id = it) } ?: ""
    }

    // imePadding shrinks the box while the keyboard is open, which keeps the bottom-aligned button
    // bar visible above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
            .imePadding(),
    ) {
        // The form scrolls on its own, while the bottom bar is drawn over it inside the same Box.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboarding_account_title),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.display,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.onboarding_account_subtitle),
                color = FWTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = FWTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // maxLength(500) rejects any edit that would push the name past 500 characters; the
            // email and password fields use the same limit.
            BasicTextField(
                state = firstname,
                modifier = Modifier
                    .fillMaxWidth()
                    .clearFocusOnKeyboardDismiss(),
                inputTransformation = InputTransformation.maxLength(500),
                textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                onKeyboardAction = {
                    focusManager.moveFocus(FocusDirection.Next)
                },
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(FWTheme.colors.onSurface),
                decorator = { innerTextField ->
                    AccountFieldDecoration(
                        error = appFirstnameError,
                        innerTextField = innerTextField,
                    ) {
                        // The clear icon appears only when there is text. Clearing changes the
                        // text, which also resets the matching saved flag through the
                        // LaunchedEffect.
                        if (firstname.text.isNotEmpty()) {
                            ClearTextIcon(onClick = { firstname.clearText() })
                        }
                    }
                },
            )
            // The caption always holds the current error string and is empty when the field has no
            // error.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                text = appFirstnameError,
                color = FWTheme.colors.negative,
                style = FWTheme.typography.caption,
            )
            // The email field reuses the name field's setup but with the email keyboard type and
            // no auto-capitalization.
            BasicTextField(
                state = email,
                modifier = Modifier
                    .fillMaxWidth()
                    .clearFocusOnKeyboardDismiss(),
                inputTransformation = InputTransformation.maxLength(500),
                textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                onKeyboardAction = {
                    focusManager.moveFocus(FocusDirection.Next)
                },
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(FWTheme.colors.onSurface),
                decorator = { innerTextField ->
                    AccountFieldDecoration(
                        error = appEmailError,
                        innerTextField = innerTextField,
                    ) {
                        if (email.text.isNotEmpty()) {
                            ClearTextIcon(onClick = { email.clearText() })
                        }
                    }
                },
            )
            // Shows the combined text, so a server rejection appears here even when the email
            // passes the local check.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                text = appAndServerEmailError,
                color = FWTheme.colors.negative,
                style = FWTheme.typography.caption,
            )
            // The IME shows Next, but the action clears focus and sends it to the terms row, since
            // no text field follows the password.
            BasicSecureTextField(
                state = password,
                modifier = Modifier
                    .fillMaxWidth()
                    .clearFocusOnKeyboardDismiss(),
                inputTransformation = InputTransformation.maxLength(500),
                textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                onKeyboardAction = {
                    focusManager.clearFocus()
                    // Mock focus on the bottom of the terms and condition !
                    textOnTermsFocusRequester.requestFocus()
                },
                cursorBrush = SolidColor(FWTheme.colors.onSurface),
                decorator = { innerTextField ->
                    AccountFieldDecoration(
                        error = appPasswordError,
                        innerTextField = innerTextField,
                    ) {
                        // show/hide password
                        TextButton(
                            onClick = {
                                isPasswordVisible.value = !isPasswordVisible.value
                            },
                        ) {
                            // The label names the action the tap will perform: HIDE while the
                            // password is visible, SHOW while it is masked.
                            Text(
                                text = if (isPasswordVisible.value) {
                                    stringResource(R.string.common_hide).uppercase()
                                } else {
                                    stringResource(R.string.common_show).uppercase()
                                },
                                color = FWTheme.colors.textPrimary,
                                style = FWTheme.typography.caption,
                            )
                        }
                    }
                },
                textObfuscationMode = if (isPasswordVisible.value) {
                    TextObfuscationMode.Visible
                } else {
                    // Masks the text but briefly shows the most recently typed character.
                    TextObfuscationMode.RevealLastTyped
                },
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                text = appPasswordError,
                color = FWTheme.colors.negative,
                style = FWTheme.typography.caption,
            )
            // The four pieces are joined with no space between begin and the terms link, so any
            // spacing there must come from the resources themselves.
            val txtBegin = stringResource(R.string.account_create_terms_begin)
            val txtLinkTerms = stringResource(
                R.string.account_create_terms_link_terms,
            )
            val txtMiddle = stringResource(R.string.account_create_terms_middle)
            val txtLinkPrivacyPolicy =
                stringResource(
                    R.string.account_create_terms_link_privacy,
                )

            // Style and link ranges come from string lengths. For example, a 13-character begin
            // and a 5-character terms link give the range 13 to 18. The privacy range starts after
            // begin, terms, a space, middle and another space, which must match the append order
            // below.
            val textAnnotated = buildAnnotatedString {
                append(txtBegin)
                append(txtLinkTerms)
                // addStyle only colors the span; the separate addLink over the same range makes it
                // tappable.
                addStyle(
                    style = SpanStyle(color = FWTheme.colors.primary),
                    start = txtBegin.length,
                    end = txtBegin.length + txtLinkTerms.length,
                )
                addLink(
                    clickable = LinkAnnotation.Clickable(
                        tag = "ClickableLinkTag",
                        linkInteractionListener = {
                            onEvent(AccountCreateUiEvent.TermsLinkClicked)
                        },
                    ),
                    start = txtBegin.length,
                    end = txtBegin.length +
                        txtLinkTerms.length,
                )
                append(" ")
                append(txtMiddle)
                append(" ")
                append(txtLinkPrivacyPolicy)
                // The start offset rebuilds the exact prefix, including both single spaces, so any
                // change to the appended pieces must be mirrored here and in the addLink below.
                addStyle(
                    style = SpanStyle(color = FWTheme.colors.primary),
                    start = (txtBegin + txtLinkTerms + " " + txtMiddle + " ").length,
                    end = (txtBegin + txtLinkTerms + " " + txtMiddle + " ").length +
                        txtLinkPrivacyPolicy.length,
                )
                addLink(
                    clickable = LinkAnnotation.Clickable(
                        tag = "ClickableLinkTag",
                        linkInteractionListener = {
                            onEvent(AccountCreateUiEvent.PrivacyLinkClicked)
                        },
                    ),
                    start = (txtBegin + txtLinkTerms + " " + txtMiddle + " ").length,
                    end = (txtBegin + txtLinkTerms + " " + txtMiddle + " ").length +
                        txtLinkPrivacyPolicy.length,
                )
            }
            // The checked state comes from state. A tap sends the inverted value and first clears
            // focus, which also closes the keyboard.
            FWRadioButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(textOnTermsFocusRequester),
                checked = state.termsChecked,
                onClick = {
                    focusManager.clearFocus()
                    onEvent(AccountCreateUiEvent.TermsToggled(!state.termsChecked))
                },
                content = {
                    Text(
                        text = textAnnotated,
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.body,
                    )
                },
            )
            // The tall spacer lets the last rows scroll up clear of the overlaid bottom bar.
            Spacer(
                Modifier.height(300.dp),
            )
        }

        // Aligned to the bottom of the outer Box and given a background, so it covers form content
        // that scrolls beneath it.
        Row(
            modifier = Modifier
                .background(color = FWTheme.colors.surfaceContainer)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cancel button
            Box(
                modifier = Modifier
                    .dralaDexClickable(
                        onClick = {
                            onEvent(AccountCreateUiEvent.CloseClicked)
                        },
                    )
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(FWTheme.colors.black10),
                contentAlignment = Alignment.Center,
            ) {
                // The empty contentDescription gives the close icon no spoken label.
                Icon(
                    painter = painterResource(R.drawable.ic_common_close),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = FWTheme.colors.black100,
                )
            }
            Box(
                modifier = Modifier.width(162.dp),
            ) {
                // The enabled check mirrors the three validation rules plus the submitting state.
                // A tap while disabled sets all three flags, so only the failing fields show
                // errors. For example, with a valid name and email but a 5-character password,
                // only the password error appears.
                FWButton(
                    enabled = !state.isSubmitting &&
                        firstname.text.isNotBlank() &&
                        password.text.length >= 8 &&
                        StringUtil.isValidEmail(email.text.trim().toString()),
                    isLoading = state.isSubmitting,
                    text = stringResource(R.string.common_next),
                    modifier = Modifier.fillMaxWidth(),
                    onDisabledClick = {
                        hasSavedEmail.value = true
                        hasSavedFirstname.value = true
                        hasSavedPassword.value = true
                    },
                    onClick = onNext,
                )
            }
        }
        // The dialog stays up while state.termsDialogVisible is true. The dismiss request and the
        // OK button send the same event, leaving it to the state holder to hide the dialog.
        if (state.termsDialogVisible) {
            AlertDialog(
                onDismissRequest = {
                    onEvent(AccountCreateUiEvent.TermsDialogDismissed)
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            onEvent(AccountCreateUiEvent.TermsDialogDismissed)
                        },
                    ) {
                        // The title reuses the terms link text, and the body reuses the terms
                        // lead-in string.
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                title = {
                    Text(text = stringResource(R.string.account_create_terms_link_terms))
                },
                text = {
                    Text(text = stringResource(R.string.account_create_terms_begin))
                },
            )
        }
    }
}

// Field content with an optional trailing action and an underline showing the error state
@Composable
private fun AccountFieldDecoration(
    error: String,
    innerTextField: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
) {
    // The inner text box takes the remaining width through weight(1f), which pushes the trailing
    // content, such as the clear icon or the show button, to the right edge.
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp),
            ) {
                innerTextField()
            }
            trailingContent()
        }
        // The underline turns negative whenever the passed error is non-blank; otherwise it uses
        // onSurface.
        HorizontalDivider(
            color = if (error.isNotBlank()) {
                FWTheme.colors.negative
            } else {
                FWTheme.colors.onSurface
            },
        )
    }
}

/**
 * Sizing before dralaDexClickable limits the tappable area to the 20dp icon itself. The empty
 * contentDescription gives the icon no spoken label.
 */
@Composable
private fun ClearTextIcon(onClick: () -> Unit) {
    Icon(
        painter = painterResource(R.drawable.ic_common_close),
        contentDescription = "",
        modifier = Modifier
            .size(20.dp)
            .dralaDexClickable(onClick = onClick),
        tint = FWTheme.colors.textSecondary,
    )
}

/**
 * Previews the screen with a default UI state, fresh empty text states and no-op callbacks, so
 * every error is hidden and the next button is disabled.
 */
@FWPreviews
@Composable
fun AccountCreateScreenPreview() {
    DralaDexThemePreview {
        AccountCreateScreen(
            state = AccountCreateUiState(),
            onEvent = {},
            firstname = rememberTextFieldState(),
            email = rememberTextFieldState(),
            password = rememberTextFieldState(),
            onNext = {},
        )
    }
}
