/*
 * Hosts the screen where the user enters a mailbox name for AI email import and saves it through
 * AiImportViewModel. The activity builds the screen and turns its result into RESULT_OK or
 * RESULT_CANCELED before it finishes. The stateful screen reads the text field state, the inbox
 * bean and the channel event stream from the model. It asks the model to check the mail on every
 * text change and lets the model validate the address on save. The stateless content draws the
 * form, shows the inbox domain below the field, and turns channel messages into indefinite
 * snackbars.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.draladex.app.common.base.BaseActivity
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWRoundEditTextWithIcon
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.util.log.Log
import com.dranero.fiz.api.settings.AiInboxResponseBean
import java.util.Date
import kotlinx.coroutines.delay

class EventImportCreateEmailActivity : BaseActivity() {

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        setContent {
            // Resolved through the activity's ViewModelStore, so recompositions and recreations of
            // the activity reuse one AiImportViewModel instance.
            val model: AiImportViewModel by viewModels()
            EventImportCreateEmailActivityScreen(
                model = model,
                onResult = { success ->
                    if (success) {
                        setResult(Activity.RESULT_OK)
                    } else {
                        setResult(Activity.RESULT_CANCELED)
                    }
                    finish()
                }
            )
        }
    }
}

@Composable
@Preview
private fun EventImportCreateEmailActivityScreenPreview() {
    // Preview with an empty field and no inbox or channel data, so neither the domain line nor a
    // snackbar appears.
    EventImportCreateEmailActivityScreenContent(
        familyEmail = TextFieldState(),
        aiInboxResponseBean = null,
        channelEvents = null,
        onSave = {},
        onClose = {},
    )
}

/**
 * @param model AiImportViewModel - taken from the current ViewModelStoreOwner by default
 */
@Composable
internal fun EventImportCreateEmailActivityScreen(
        model: AiImportViewModel = viewModel(),
        onResult: (saved: Boolean) -> Unit = {},
) {
    val familyEmail = model.familyEmail
    // The LiveData and the Flow become Compose state. channelEvents stays null until its first
    // emission, which the content treats as "no message".
    val aiInboxResponseBean by model.aiInboxResponseBean.observeAsState()
    val channelEvents by model.channelEvents.collectAsState(initial = null)
    val context = LocalContext.current

    // Restarts on each text change, so every edit triggers a new check of the typed name. A
    // previous effect that is still running is cancelled first.
    LaunchedEffect(key1 = familyEmail.text) {
        model.checkMail(familyEmail.text.toString())
    }

    EventImportCreateEmailActivityScreenContent(
            familyEmail = familyEmail,
            aiInboxResponseBean = aiInboxResponseBean,
            channelEvents = channelEvents,
            onSave = {
                // save mail + back
                model.validateAndSetMail(mail = familyEmail.text.toString()) {
                    Toast.makeText(
                            context,
                            DralaDexApplication.getApplication().getString(R.string.calendar_email_import_setup_success),
                            Toast.LENGTH_SHORT,
                    ).show()
                    onResult(true)
                }
            },
            onClose = {
                onResult(false)
            },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventImportCreateEmailActivityScreenContent(
        familyEmail: TextFieldState,
        aiInboxResponseBean: AiInboxResponseBean?,
        channelEvents: Pair<Date, String?>?,
        onSave: () -> Unit,
        onClose: () -> Unit,
) {
    DralaDexTheme {

        // Remembered across recompositions. lastMessage starts as an empty string, which differs
        // both from null and from any non-blank message.
        val snackbarHostState = remember { SnackbarHostState() }
        val lastMessage = remember { mutableStateOf<String?>("") }
        val context = LocalContext.current

        val focusRequester = remember { FocusRequester() }
        // Keyed on the message text only, so a new Date with the same text does not restart the
        // effect. A changed message cancels the running effect, and cancelling showSnackbar
        // removes the snackbar it was showing.
        LaunchedEffect(key1 = channelEvents?.second) {
            // A null pair clears the remembered message and dismisses whatever snackbar is on
            // screen.
            if (channelEvents == null) {
                lastMessage.value = null
                snackbarHostState.currentSnackbarData?.dismiss()
                return@LaunchedEffect
            }
            val msg = channelEvents.second
            // Skips a repeat of the last fully shown message. It also skips null or blank text, so
            // an empty snackbar is never shown.
            if (msg == lastMessage.value) return@LaunchedEffect
            if (msg.isNullOrBlank()) return@LaunchedEffect

            // An indefinite snackbar has no timeout, and showSnackbar suspends until this one is
            // dismissed. The lines after it therefore run only after dismissal.
            snackbarHostState.showSnackbar(
                    msg,
                    duration = SnackbarDuration.Indefinite
            )
            // Recorded only after the snackbar has left the screen. If the effect is cancelled
            // while the snackbar shows, lastMessage keeps its older value.
            lastMessage.value = msg

            val snackMsg = snackbarHostState.currentSnackbarData?.visuals?.message
            Log.d("LLL $msg $snackMsg")
        }
        val surfaceColor = FWTheme.colors.surface
        Column(modifier = Modifier
                .background(surfaceColor)
                .fillMaxSize()) {

            // The Scaffold's snackbarHost slot also carries the save button, so the button is laid
            // out at the bottom together with the snackbar.
            Scaffold(
                    topBar = {
                        TopAppBar(
                                title = {

                                },
                                modifier = Modifier,
                                navigationIcon = {
                                    // Back
                                    IconButton(
                                            modifier = Modifier
                                                    .padding(8.dp)
                                                    .size(36.dp)
                                                    .clip(CircleShape)
                                                    .border(1.dp, FWTheme.colors.outline, shape = CircleShape),
                                            onClick = {
                                                onClose()
                                            }
                                    ) {
                                        Image(
                                                imageVector = Icons.Default.Close,
                                                contentDescription = "Localized description",
                                                colorFilter = ColorFilter.tint(FWTheme.colors.textPrimary)
                                        )
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors().copy(
                                        containerColor = surfaceColor,
                                )
                        )
                    },
                    snackbarHost = {
                        Column(
                                modifier = Modifier
                                        .imePadding()
                                        .padding(vertical = 32.dp)
                        ) {
                            // The snackbar sits above the save button in the same column.
                            // imePadding on that column keeps both above the on-screen keyboard.
                            SnackbarHost(hostState = snackbarHostState)

                            Row(
                                    modifier = Modifier
                                            .padding(horizontal = 32.dp),
                                    verticalAlignment = Alignment.Top
                            ) {
                                // Save only forwards to onSave; validation and the result belong
                                // to the caller.
                                FWButton(
                                        text = stringResource(com.draladex.R.string.calendar_email_import_setup_cta_save),
                                        onClick = {
                                            onSave()
                                        },
                                )
                            }
                        }
                    },
                    containerColor = surfaceColor
            ) { paddingValues ->

                Column(
                        modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues)
                                .padding(horizontal = 32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    Text(
                        text = stringResource(R.string.calendar_email_import_setup_title),
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.display
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.calendar_email_import_setup_description),
                        color = FWTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = FWTheme.typography.body
                    )

                    Spacer(modifier = Modifier.height(40.dp))

                    // The field is bound to focusRequester, which the delayed effect at the end of
                    // the content uses to focus it.
                    FWRoundEditTextWithIcon(

                        state = familyEmail,
                        requester = focusRequester,
                        textAlign = TextAlign.Center,
                        options = KeyboardOptions(keyboardType = KeyboardType.Email),
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    // The domain comes from the inbox bean. While the bean or its domain is null,
                    // no suffix line is drawn; a domain d is shown as "@d" under the field.
                    val domain = aiInboxResponseBean?.domain
                    if (domain != null) {
                        Text(
                                text = "@$domain",
                                color = FWTheme.colors.textPrimary,
                                textAlign = TextAlign.Center,
                                style = FWTheme.typography.body
                        )
                    }

                }

            }
            
            // Keyed on a constant, so this runs once when the content first enters composition.
            // After 500 ms it moves focus to the email field.
            LaunchedEffect(null) {
                delay(500)
                focusRequester.requestFocus()
            }
            
        }

    }
}
