package com.draladex.app.event.browse.rightmenu.aiimport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericBottomSheetDialogV2
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.event.IEvent
import java.io.Serializable

/**
 * Settings screen for importing events from mail, with confirmation sheets for deleting one
 * imported event or the import address.
 */
class EventImportAISettingsActivity : BaseActivity() {

    val viewModel: AiImportViewModel by viewModels()

    // Closes this screen when the immediate mail creation is cancelled
    var resultAiCreateMailImmediatly: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                // Only a cancelled result closes this screen; any other result leaves the user on
                // the settings.
                finish()
            }
        }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        val activationSource = intent.getStringExtra(EXTRA_ACTIVATION_SOURCE)
        // Falls back to "right_menu" when the caller passes no source.
        viewModel.setActivationSource(activationSource ?: "right_menu")

        if (intent.getBooleanExtra(EXTRA_CREATE_MAIL, false)) {
            // Opens mail creation straight away, above this screen, only when the caller asks for
            // it.
            resultAiCreateMailImmediatly.launch(
                Intent(
                    this,
                    EventImportCreateEmailActivity::class.java
                )
            )
        }

        // A missing extra counts as admin, so callers must pass false to restrict the screen.
        val isAdmin = intent.getBooleanExtra(EXTRA_IS_ADMIN, true)
        setContent {
            // A non-null value shows the delete sheet for that event; setting it back to null
            // removes the sheet.
            val eventToDelete = remember { mutableStateOf<IEvent?>(null) }
            val remonveAddress = remember { mutableStateOf<Boolean>(false) }
            val context = LocalContext.current

            EventImportAISettingsScreen(isAdmin,
                onBack = {
                    finish()
                },
                onEventClick = { event ->
                    val intent = Intent(thiz, EventDetailActivity::class.java)
                    IntentUtil.setId(intent, event.metaId)
                    if (event.metaId.metaContent != null) {
                        // The occurrence id is added only when metaContent is set; otherwise the
                        // detail screen gets just the base id.
                        intent.putExtra(
                            EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID,
                            event.metaId as Serializable
                        )
                    }
                    startActivity(intent)
                }, onConfirmNotification = { event -> eventToDelete.value = event },
                onDeleteMail = {
                    remonveAddress.value = true
                },
                onChangeObject = {
                    startActivity(
                        Intent(
                            this,
                            EventImportCreateEmailActivity::class.java
                        )
                    )
                })
            if (eventToDelete.value != null) {
                GenericBottomSheetDialogV2(
                    parentFragment = null,
                    options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                        title = stringResource(R.string.common_delete),
                        description = stringResource(R.string.event_detail_delete_confirm),
                        topButtonText = stringResource(R.string.common_delete)
                    ).apply {
                        lottieResource = R.raw.anim_face_with_monocle
                        topButtonColor = R.color.fwNegative
                        bottomButtonText = stringResource(R.string.common_cancel)

                        // Reads the event before clearing the state, since clearing it drops the
                        // sheet from composition.
                        setTopButtonPreDismiss {
                            eventToDelete.value?.let {
                                viewModel.deleteEvent(it)
                                eventToDelete.value = null
                            }
                        }

                        onBottomButton = {
                            eventToDelete.value = null
                        }
                    },
                    fragmentManager = supportFragmentManager,
                    onDismiss = {
                        eventToDelete.value = null
                    }
                )
            }

            if (remonveAddress.value) {
                GenericBottomSheetDialogV2(
                    parentFragment = null,
                    options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                        title = stringResource(R.string.calendar_email_import_delete_title),
                        description = stringResource(R.string.calendar_email_import_delete_description),
                        topButtonText = stringResource(R.string.calendar_email_import_delete_cta_confirm)
                    ).apply {
                        lottieResource = R.raw.anim_face_with_monocle
                        topButtonColor = R.color.fwNegative
                        bottomButtonText = stringResource(R.string.calendar_email_import_delete_cta_cancel)

                        setTopButtonPreDismiss {
                            // The toast and finish run only from the callback given to deleteMail,
                            // so the address flag is not reset on this path.
                            viewModel.deleteMail {
                                Toast.makeText(
                                    context, DralaDexApplication.getApplication().getString(
                                        R.string.calendar_email_import_delete_success
                                    ), Toast.LENGTH_SHORT
                                ).show()

                                finish()
                            }
                        }

                        onBottomButton = {
                            remonveAddress.value = false
                        }
                    },
                    fragmentManager = supportFragmentManager,
                    onDismiss = {
                        remonveAddress.value = false
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from mail creation, event detail or a deletion
        // shows fresh data.
        viewModel.loadData()
    }

    companion object {
        /**
         * These keys are read by this screen from the starting intent and must match what callers
         * put.
         */
        const val EXTRA_CREATE_MAIL = "createmail"
        const val EXTRA_ACTIVATION_SOURCE = "EXTRA_ACTIVATION_SOURCE"
        const val EXTRA_IS_ADMIN = "EXTRA_IS_ADMIN"
    }
}
