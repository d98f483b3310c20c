/*
 * Hosts the special-days feature (birthdays, anniversaries, celebrations) as one Compose
 * navigation graph inside an activity. The graph holds a home list, search, create and edit
 * dialogs, color preferences, a contacts and family onboarding flow and an event details screen.
 * Each screen reads LiveData or StateFlow from a SpecialDaysViewModel, calls its methods and moves
 * on by string routes; drafts such as the event being created, or the event whose details are
 * shown, are put into the view model before their route opens. Bulk recolor prompts from the view
 * model appear one at a time above the graph. The top-level functions add a comment input bar with
 * a GIF picker, a note editor, page dots, a comment row with links and previews, a rolling digit
 * counter and an options sheet, plus helpers that apply ReminderActivity results to a list of at
 * most three reminders and build the intents that open it.
 */
package com.draladex.app.bdaytracker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.content.MediaType
import androidx.compose.foundation.content.ReceiveContentListener
import androidx.compose.foundation.content.TransferableContent
import androidx.compose.foundation.content.consume
import androidx.compose.foundation.content.contentReceiver
import androidx.compose.foundation.content.hasMediaType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.draladex.ApplicationLifecycleManager
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.IAnalyticsHelper
import com.draladex.app.bdaytracker.screens.BirthDayCreateScreen
import com.draladex.app.bdaytracker.screens.BirthdayTrackerScreen
import com.draladex.app.bdaytracker.screens.ContactsFromFamilyMembersScreen
import com.draladex.app.bdaytracker.screens.DisplayPreferencesScreen
import com.draladex.app.bdaytracker.screens.OnBoardingAllSet
import com.draladex.app.bdaytracker.screens.OnBoardingContactAuthorization
import com.draladex.app.bdaytracker.screens.OnBoardingContactListScreen
import com.draladex.app.bdaytracker.screens.SpecialDaysSearchScreen
import com.draladex.app.bdaytracker.screens.SpecialEventDetails
import com.draladex.app.bdaytracker.screens.UpdateExistingEventsBottomSheet
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWDatePickerDialog
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.createSlideInOutVerticalNavigation
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.gifpickercompose.GifPickerCompose
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.dataextensions.orderForFamily
import com.draladex.util.IntentUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.dralaDexClickable
import com.draladex.widget.AvatarView
import com.draladex.widget.LinkShortener
import com.draladex.widget.UrlPreviewer
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.web.OpenGraphDataBean
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.LinkedHashMap
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.text.getOrNull

@AndroidEntryPoint(BaseActivity::class)
class BirthdayTrackerActivity : Hilt_BirthdayTrackerActivity() {

    @Inject
    lateinit var analyticsHelper: IAnalyticsHelper

    /**
     * Created lazily on first access, which happens inside the composition set up in onCreate. The
     * factory receives the launching intent, so the view model can read its extras. Composables
     * that ask this activity's store for SpecialDaysViewModel, as SpecialDayComment does, get this
     * same instance.
     */
    val viewModel: SpecialDaysViewModel by viewModels {
        SpecialDaysViewModel.Companion.SpecialDaysFactory(intent)
    }

    /**
     * Set by getIntentToPicture to the content URI the camera app is told to write into. It keeps
     * its previous value, possibly null, when no camera activity resolves.
     */
    var uriPhoto : Uri? = null

    // ────────────────────────────────────────────────────────────────────────────────────
    // Helpers
    // ────────────────────────────────────────────────────────────────────────────────────

    fun grantUriPermission(uri: Uri) {
        // The call below the persistable grant is the three-argument Context.grantUriPermission,
        // not this method. Both grants share one try block, so if the persistable grant throws
        // (the system throws SecurityException when the URI offers no persistable permission), the
        // second grant is skipped and the error is only logged.
        try {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            Log.e(e, "ERROR")
        }
    }

    /**
     * Returns an ACTION_IMAGE_CAPTURE intent. When some activity can handle it, a target file
     * under cacheDir/filer/ is chosen, its FileProvider URI is passed as EXTRA_OUTPUT, and the
     * same URI is kept in uriPhoto so the caller can find the picture after capture. The image
     * file itself is not created here; the camera app writes it through the URI. Without a
     * resolving activity, the intent carries no output URI.
     */
    fun getIntentToPicture(): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            // Création du fichier image
            val newFile = File(cacheDir, "filer/")
            if (!newFile.exists()) newFile.mkdirs()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")
            // The name carries the current time to the second, as Photo-yyyy-MM-dd-HH:mm:ss.jpeg.
            // The authority built below, packageName plus .file.provider, must match the
            // FileProvider this app declares, and that provider's paths must include this cache
            // folder, or getUriForFile throws IllegalArgumentException.
            photoFile = File(newFile, "Photo-" + dateFormat.format(java.util.Date()) + ".jpeg")
            // Enregistrer une image sous forme de fichier
            val photoURI = FileProvider.getUriForFile(
                this, applicationContext.packageName + ".file.provider", photoFile
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // Stored only after the URI was built, so a throwing getUriForFile leaves the old
            // value in place.
            uriPhoto = photoURI
        }
        return cameraIntent
    }

    override fun isScreenWithCoverUnderStatus(): Boolean = true

    // ────────────────────────────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ────────────────────────────────────────────────────────────────────────────────────

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, so each return to the
        // foreground records a click on the SPECIAL_DAYS section. The click goes through a stub of
        // rq, and the launchpad load with CacheControl.NETWORK is attached to crq, which wraps rq.
        // Both are set up before crq.doIt(), the last step.
        val rq = ApiClientRequestFactory.newRequest()
        val crq = DataAccessFactory.newCacheRequest(rq)
        val dataAccess = DataAccessFactory.getDataAccess()
        rq.getStub(ILaunchpadApiFutured::class.java).clicksection(
            SectionEnum.SPECIAL_DAYS,
            java.util.Date(),
        )
        dataAccess.getLaunchpad(crq, null, CacheControl.NETWORK)
        crq.doIt()
    }

    override fun onStop() {
        super.onStop()
        // Counterpart of onStart: the lifecycle manager is told the SPECIAL_DAYS section closed on
        // every stop, so open and close reports pair up as the activity enters and leaves the
        // foreground.
        ApplicationLifecycleManager.notifySectionClosed(SectionEnum.SPECIAL_DAYS)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the content draw behind the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A non-null metaId means the activity was opened for one event. The graph then starts at
        // details, onboarding is never requested, details is built with animate set to false, and
        // closing details finishes the activity instead of going back.
        val metaId = IntentUtil.getMetaId(intent)
        val composeView = ComposeView(this)
        composeView.setContent {
            val family: IExtendedFamily? by viewModel.family.observeAsState()
            val navController = rememberNavController()
            // One-shot trigger. It is set to true by the start-up check or by the setup button,
            // then consumed by the home destination, which resets it and opens the permissions
            // step.
            val showOnboarding = remember { mutableStateOf(false) }
            val context = LocalContext.current
            val currentDate by viewModel.currentDateFlow.collectAsState()
            val isPremium by viewModel.isPremium.observeAsState()
            // True while the date picker dialog is shown. The home screen's date button sets it,
            // and confirm or dismiss clears it.
            val openDate = remember { mutableStateOf(false) }
            val unregistered by viewModel.familyMembersWithoutBirthdate.observeAsState()
            val currentEventDetails by viewModel.currentEventDetails.collectAsState()
            val temporaryEvent by viewModel.newEvent.collectAsState()
            val isAdmin by viewModel.isAdmin.observeAsState()
            // Only a granted READ_CONTACTS permission moves on to fromcontacts; on denial the user
            // stays on the permissions step.
            val requestPermissionLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (isGranted) {
                        navController.navigate("fromcontacts")
                    }
                }
            val firstLoad by viewModel.firstLoadCompleted.observeAsState()

            // Keyed on isPremium, so the effect reruns each time the value changes. The view model
            // is refreshed only when the value becomes true, not while it is null or false.
            LaunchedEffect(isPremium) {
                if (isPremium == true) viewModel.refresh()
            }

            /* ─ Date picker ─ */
            if (openDate.value) {
                // The picker state is remembered inside this if block, so it is dropped when the
                // dialog closes and every opening starts again from the current date.
                val today = currentDate
                // The picker starts at midnight of currentDate in UTC, as epoch
                // millis.
                val state = rememberDatePickerState(
                    ZonedDateTime.of(today.atStartOfDay(), ZoneId.of("UTC"))
                        .toInstant().toEpochMilli()
                )
                // The confirmed millis are turned back into a date in UTC before
                // being stored.
                FWDatePickerDialog(
                    state = state,
                    onDateSelected = { millis ->
                        val localDate = LocalDate.ofInstant(
                            Instant.ofEpochMilli(millis),
                            ZoneId.of("UTC")
                        )
                        viewModel.setCurrentDate(localDate)
                        openDate.value = false
                    },
                    onDismiss = { openDate.value = false },
                )
            }

            /* One-dialog-per-type, FIFO order */
            val currentPrompt = viewModel.bulkUpdatePrompts.collectAsState().value.firstOrNull()
            // Only the head of the prompt list is shown. Confirming or dismissing a prompt removes
            // it in the view model, and the next prompt, if any, becomes the head on the following
            // recomposition.
            currentPrompt?.let { prompt ->
                val typeLabelRes = when (prompt.type) {
                    // Any type other than ANNIVERSARY and SPECIAL_DAYS, BIRTHDAY_CUSTOM included,
                    // gets the birthday label; the analytics name below follows the same mapping.
                    EventTypeEnum.ANNIVERSARY -> R.string.special_days_preferences_anniversary
                    EventTypeEnum.SPECIAL_DAYS -> R.string.special_days_preferences_celebration
                    else -> R.string.special_days_preferences_birthday
                }
                val typeLabel = stringResource(typeLabelRes)
                val animationTypeName = when (prompt.type) {
                    EventTypeEnum.ANNIVERSARY -> ANALYTICS_TYPE_ANNIVERSARY
                    EventTypeEnum.SPECIAL_DAYS -> ANALYTICS_TYPE_CELEBRATION
                    else -> ANALYTICS_TYPE_BIRTHDAY
                }
                // Keyed on the prompt, so a new prompt starts with loading off even if the
                // previous one was still marked as updating.
                val isUpdating = remember(prompt) { mutableStateOf(false) }
                // Keyed on the prompt, so the shown event is tracked once per prompt, not on each
                // recomposition.
                LaunchedEffect(prompt) {
                    analyticsHelper.trackEvent(
                        AnalyticEvents.SpecialDaysPrefsMigrationPromptShown(animationTypeName),
                    )
                }
                // Keying on the type gives each prompt type its own composition, so a sheet for a
                // new type starts with fresh internal state instead of reusing the previous
                // sheet's.
                key(prompt.type) {
                    DralaDexTheme {
                        UpdateExistingEventsBottomSheet(
                            bodyText = stringResource(R.string.special_days_preferences_update_alert_body_with_count, typeLabel, prompt.count),
                            confirmText = stringResource(R.string.special_days_preferences_update_confirm_with_count, prompt.count),
                            loading = isUpdating.value,
                            onConfirm = onConfirm@{
                                // Ignores repeated taps while a bulk recolor runs, so
                                // bulkRecolorEvents is not started again while isUpdating is true.
                                if (isUpdating.value) return@onConfirm
                                analyticsHelper.trackEvent(
                                    AnalyticEvents.SpecialDaysPrefsMigrationPromptAccepted(animationTypeName),
                                )
                                isUpdating.value = true
                                // The callback clears the loading flag in both outcomes. On
                                // failure it tracks a failure event and broadcasts a red snackbar
                                // with the common error text, and the prompt stays. The prompt
                                // leaves the list only through onConfirmFinished or onDismiss.
                                viewModel.bulkRecolorEvents(prompt) { success ->
                                    isUpdating.value = false
                                    if (!success) {
                                        analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsBulkUpdateFailed)
                                        BaseActivity.broadCastSnackBarText(getString(R.string.common_error), thiz, R.color.common_red)
                                    }
                                }
                            },
                            onConfirmFinished = { viewModel.dismissBulkUpdatePrompt(prompt) },
                            onDismiss = onBackPress@{
                                // While an update runs, dismiss requests are ignored, so the
                                // prompt cannot be dropped mid-request and no dismissal is
                                // tracked.
                                if (isUpdating.value) return@onBackPress
                                analyticsHelper.trackEvent(
                                    AnalyticEvents.SpecialDaysPrefsMigrationPromptDismissed(animationTypeName),
                                )
                                viewModel.dismissBulkUpdatePrompt(prompt)
                            },
                        )
                    }
                }
            }

            // Onboarding is requested when the screen is opened without a specific event
            LaunchedEffect(Unit) {
                // Runs once, when the content is first composed. The flag is read only for
                // launches without a metaId and stays true until the all-set step records that
                // onboarding was seen.
                if (metaId == null) {
                    showOnboarding.value = !AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding
                }
            }

            /* ─ NavHost ─ */
            Box(modifier = Modifier
                .fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // isPremium stays null until its LiveData first emits. Until then only a spinner
                // shows, and the NavHost, with its start destination, is not created.
                if (isPremium != null) {
                    // The start destination is taken when the NavHost is first created: details
                    // when launched for an event, home otherwise.
                    NavHost(navController = navController, startDestination = if (metaId != null) "details" else "home") {
                        /* Home */
                        createSlideInOutHorizontalNavigation("home") {
                            val upcoming by viewModel.upcomingSpecialDays.collectAsState()
                            val nearest by viewModel.nearestSpecialDays.collectAsState()

                            // Leaving home disposes its composition, so this effect runs again
                            // each time home is shown, for instance after coming back from
                            // details, and the list is reloaded every time.
                            LaunchedEffect(Unit) {
                                viewModel.loadSpecialDays()
                            }
                            // Fires when the flag turns true, including right after the start-up
                            // check sets it. The flag is reset before navigating, so coming back
                            // to home does not open the permissions step again.
                            LaunchedEffect(showOnboarding.value) {
                                if (showOnboarding.value) {
                                    showOnboarding.value = false
                                    navController.navigate("onboardingpermissions")
                                }
                            }
                            // The first two positional arguments are the first-load state, false
                            // until it is known, and whether any family member lacks a birthdate.
                            // Choosing an event type puts a draft into the view model before
                            // create/<type name> opens. The draft lists every family member as
                            // attendee, in family order, and carries that type's default color
                            // from the saved prefs; the create dialog reads it back.
                            BirthdayTrackerScreen(
                                firstLoad ?: false,
                                !unregistered.isNullOrEmpty(),
                                onShowDatePicker = { openDate.value = true },
                                nearestspecialDays = nearest,
                                groupedSpecialDays = upcoming,
                                onEventTypeSelected = { eventType ->
                                    val members = (family?.extendedFamilyMembers?.orderForFamily(context) ?: emptyList()).toSet()
                                    val defaultColor = SpecialDaysViewModel.getEventDefaultColorFromType(
                                        eventType, context, viewModel.colorPrefs.value
                                    )
                                    viewModel.setNewEvent(
                                        SpecialDaysViewModel.AddEditEventObject(
                                            context = context,
                                            type = eventType,
                                            attendees = members,
                                            metaId = null, // a new event, not from an existing one
                                            color = defaultColor,
                                        )
                                    )
                                    navController.navigate("create/" + eventType.name)
                                },
                                onSearchClick = {
                                    viewModel.setSearchQuery("")
                                    navController.navigate("search")
                                },
                                onSetupClick = { hasUnregistered ->
                                    if (hasUnregistered) {
                                        // A family with members lacking a birthdate goes straight
                                        // to that step; otherwise the whole onboarding starts
                                        // again through showOnboarding.
                                        navController.navigate("fromfamilymembers")
                                    } else {
                                        showOnboarding.value = true
                                    }
                                },
                                onSettings = {
                                    analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPreferencesOpened)
                                    navController.navigate("preferences")
                                },
                                onItemClick = { item ->
                                    viewModel.setCurrentEventDetails(item)
                                    navController.navigate("details")
                                },
                                onBack = { finish() },
                            )
                        }

                        /* Search */
                        createSlideInOutVerticalNavigation("search") {
                            val data = viewModel.searchEventListResult.collectAsState().value
                            val query = viewModel.searchQuery.collectAsState().value

                            // Results and query both come from the view model: each keystroke goes
                            // to setSearchQuery, and the list follows searchEventListResult. Home
                            // clears the query before opening search, so search always starts
                            // empty.
                            SpecialDaysSearchScreen(
                                list = data,
                                onEventClick = { item ->
                                    viewModel.setCurrentEventDetails(item)
                                    navController.navigate("details")
                                },
                                query = query,
                                onQueryChange = { text ->
                                    viewModel.setSearchQuery(text)
                                },
                                onBackClick = { navController.navigateUp() },
                            )
                        }

                        /* Add / Edit */
                        dialog(
                            "create/{eventtype}",
                            arguments = listOf(
                                navArgument("eventtype") { type = NavType.StringType }
                            ),
                            dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
                        ) { backStackEntry ->
                            EventTypeEnum.entries.firstOrNull { eventType -> eventType.name == backStackEntry.arguments?.getString("eventtype") }?.apply {
                                // The route argument is matched against EventTypeEnum names; when
                                // none matches, the dialog has no content. The form starts from
                                // temporaryEvent, the draft prepared on home, and each edit is
                                // pushed back with setNewEvent so the draft follows the form. On
                                // create, the dialog closes before createEvent is called.
                                BirthDayCreateScreen(
                                    modifier = Modifier.fillMaxSize(),
                                    eventType = this,
                                    familyMembers = family?.extendedFamilyMembers?.orderForFamily(context) ?: emptyList(),
                                    currentEvent = temporaryEvent,
                                    activity = this@BirthdayTrackerActivity,
                                    colorPrefs = viewModel.colorPrefs.collectAsState().value,
                                    onCreateEvent = { createdNewEvent ->
                                        navController.navigateUp()
                                        viewModel.createEvent(createdNewEvent, this@BirthdayTrackerActivity)
                                    },
                                    onCancelCreation = { navController.navigateUp() },
                                    onUpdateNewEvent = { newEvent ->
                                        viewModel.setNewEvent(newEvent)
                                    }
                                )
                            }

                        }

                        // Edit and duplicate share this route. eventid is only checked for
                        // presence; the form content comes from temporaryEvent, which the details
                        // screen fills with setNewEventFromExisting before navigating. duplicate
                        // is false when the query part is absent.
                        dialog(
                            "edit/event/{eventid}?duplicate={duplicate}",
                            arguments = listOf(
                                navArgument("eventid") { type = NavType.StringType },
                                navArgument("duplicate") {
                                    type = NavType.BoolType
                                    defaultValue = false
                                }
                            ),
                            dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
                        ) { backStackEntry ->
                            val eventId = backStackEntry.arguments?.getString("eventid")
                            val isDuplicate = backStackEntry.arguments?.getBoolean("duplicate") ?: false
                            eventId?.let {
                                BirthDayCreateScreen(
                                    modifier = Modifier.fillMaxSize(),
                                    eventType = temporaryEvent.type,
                                    familyMembers = family?.extendedFamilyMembers?.orderForFamily(context) ?: emptyList(),
                                    currentEvent = temporaryEvent,
                                    activity = this@BirthdayTrackerActivity,
                                    isDuplicate = isDuplicate,
                                    onCreateEvent = { eventToEdit ->
                                        navController.navigateUp()
                                        viewModel.createEvent(eventToEdit, this@BirthdayTrackerActivity)
                                    },
                                    onCancelCreation = { navController.navigateUp() },
                                    onUpdateNewEvent = { newEvent ->
                                        viewModel.setNewEvent(newEvent)
                                    }
                                )
                            }
                        }

                        /* Preferences */
                        dialog(
                            route = "preferences",
                            dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
                        ) { backStackEntry ->
                            val colorPrefs = viewModel.colorPrefs.collectAsState().value
                            val colorList = viewModel.colorList.collectAsState().value
                            // Missing colors fall back to the default color of each event type
                            val displayedPrefs = remember(colorPrefs) {
                                // Recomputed only when colorPrefs changes. The birthday fallback
                                // uses the default color of BIRTHDAY_CUSTOM.
                                SpecialDaysColorPrefs(
                                    colorPrefs.birthday
                                        ?: SpecialDaysViewModel.getEventDefaultColorFromType(EventTypeEnum.BIRTHDAY_CUSTOM, context),
                                    colorPrefs.anniversary
                                        ?: SpecialDaysViewModel.getEventDefaultColorFromType(EventTypeEnum.ANNIVERSARY, context),
                                    colorPrefs.celebration
                                        ?: SpecialDaysViewModel.getEventDefaultColorFromType(EventTypeEnum.SPECIAL_DAYS, context),
                                )
                            }
                            // A copy of the palette sorted by sortingIndex, recomputed only when
                            // the list changes.
                            val sortedColors = remember(colorList) { colorList.sortedBy { it.sortingIndex } }
                            // On save, the dialog closes first. The changed defaults are then
                            // tracked by comparing the view model's current prefs with the new
                            // ones, and only after that is saveColorPrefs called. Its trailing
                            // lambda only records SpecialDaysPrefsSyncFailed.
                            DisplayPreferencesScreen(
                                initialPrefs = displayedPrefs,
                                palette = sortedColors,
                                onDismiss = { navController.navigateUp() },
                                onSave = { newColorPrefs ->
                                    navController.navigateUp()
                                    trackChangedColorPrefs(viewModel.colorPrefs.value, newColorPrefs)
                                    viewModel.saveColorPrefs(newColorPrefs) {
                                        analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsSyncFailed)
                                    }
                                },
                            )
                        }

                        /* OnBoarding */
                        createSlideInOutVerticalNavigation("onboardingpermissions") {
                            // If READ_CONTACTS is already granted, the contacts step opens
                            // directly. Otherwise the permission request is launched whether or
                            // not a rationale should be shown, and the launcher's callback
                            // navigates on grant. Later just goes back.
                            OnBoardingContactAuthorization(onAllow = {
                                if (ContextCompat.checkSelfPermission(
                                        context, Manifest.permission.READ_CONTACTS
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) navController.navigate("fromcontacts")
                                else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        thiz, Manifest.permission.READ_CONTACTS
                                    )
                                ) requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                                else requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                            }, onLater = { navController.navigateUp() })
                        }
                        createSlideInOutHorizontalNavigation("fromcontacts") {
                            val contacts by viewModel.contactsWithBirthdate.observeAsState()
                            val loaded by viewModel.loadedContactsWithBirthdate.observeAsState()
                            // Remembered per visit of this destination; it drives the list's
                            // creating state.
                            var isCreating by remember { mutableStateOf(false) }
                            // Reruns whenever loaded changes. false starts reading the phone's
                            // contacts; true with no contacts skips to the family-members step;
                            // null, before the LiveData has a value, does nothing and the spinner
                            // stays.
                            LaunchedEffect(loaded) {
                                if (loaded == true && contacts.isNullOrEmpty()) {
                                    navController.navigate("fromfamilymembers")
                                }
                                // not loaded yet: the contacts are read from the phone's contacts
                                if (loaded == false) viewModel.loadContacts(thiz)
                            }
                            if (loaded == true) {
                                OnBoardingContactListScreen(
                                    isCreating,
                                    contacts ?: ArrayList(),
                                    { selectedContacts ->
                                        isCreating = true
                                        // The screen shows its creating state until the view model
                                        // calls back, then moves on to fromfamilymembers. Skipping
                                        // goes there without creating events.
                                        viewModel.createEventsFromContacts(selectedContacts, thiz) {
                                            isCreating = false
                                            navController.navigate("fromfamilymembers")
                                        }
                                    },
                                    { navController.navigate("fromfamilymembers") },
                                )
                            } else {
                                // Show a progress bar while loading
                                Box(modifier = Modifier.fillMaxSize()) {
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .align(Alignment.Center),
                                        color = FWTheme.colors.primary,
                                        strokeWidth = 4.dp,
                                        trackColor = Color.White
                                    )
                                }
                            }
                        }
                        createSlideInOutHorizontalNavigation("fromfamilymembers") {
                            val loaded by viewModel.loadedFamilyMembersWithoutBirthdate.observeAsState()
                            var isSaving by remember { mutableStateOf(false) }
                            val view = LocalView.current
                            // Loads members without a birthdate each time this step is shown,
                            // using CACHE_AND_NETWORK_IF_STALE.
                            LaunchedEffect(Unit) {
                                viewModel.loadFamilyMembersWithoutBirthdate(CacheControl.CACHE_AND_NETWORK_IF_STALE)
                            }
                            // Keyed on loaded only. When loading finishes and unregistered is null
                            // or empty, the step is skipped and allsetup opens.
                            LaunchedEffect(loaded) {
                                if (loaded == true && unregistered.isNullOrEmpty()) {
                                    navController.navigate("allsetup")
                                }
                            }
                            if (loaded == true) {
                                // Each row's avatar is a View-based AvatarView inflated from
                                // simple_avatarview. The host view's parent serves only as the
                                // layout-params root, since attachToRoot is false, and update
                                // fills the view with the member.
                                ContactsFromFamilyMembersScreen(
                                    { member: IProfile ->
                                        AndroidView(
                                            factory = { ctx ->
                                                LayoutInflater.from(ctx).inflate(
                                                    R.layout.simple_avatarview, view.parent as ViewGroup, false
                                                ) as AvatarView
                                            },
                                            modifier = Modifier
                                                .size(32.dp)
                                                .clip(CircleShape),
                                            update = { avatarView -> avatarView.fill(member) }
                                        )
                                    },
                                    unregistered ?: ArrayList(),
                                    { profiles ->
                                        isSaving = true
                                        // isSaving drives the screen's saving state until
                                        // setMembersBirthDate calls back; then allsetup opens.
                                        // Skipping opens allsetup directly.
                                        viewModel.setMembersBirthDate(profiles) {
                                            isSaving = false
                                            navController.navigate("allsetup")
                                        }
                                    },
                                    { navController.navigate("allsetup") },
                                    isSaving,
                                )
                            } else {
                                // Show a progress bar while loading
                                Box(modifier = Modifier.fillMaxSize()) {
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .align(Alignment.Center),
                                        color = FWTheme.colors.primary,
                                        strokeWidth = 4.dp,
                                        trackColor = Color.White
                                    )
                                }
                            }
                        }
                        createSlideInOutHorizontalNavigation("allsetup") {
                            LaunchedEffect(Unit) {
                                // The seen flag is stored as soon as this step is shown and again
                                // on the button, so leaving by back still counts onboarding as
                                // seen.
                                AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding = true
                            }
                            OnBoardingAllSet {
                                AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding = true
                                // popUpTo home with inclusive removes the existing home and every
                                // onboarding step above it before a new home is pushed, so back
                                // from the new home does not return into onboarding.
                                navController.navigate("home") {
                                    popUpTo("home") { inclusive = true }
                                }
                            }}

                        /* Details */
                        createSlideInOutHorizontalNavigation("details", animate = metaId == null) {
                            // Nothing is shown until currentEventDetails holds an item. The start
                            // is read in UTC unless allDay is exactly false, so a missing allDay
                            // is treated as all-day. An instant at 00:00 UTC reads as midnight of
                            // that day in UTC, but as 19:00 the day before in a UTC-5 zone.
                            currentEventDetails.let { item ->
                                if (item != null) {
                                    // All-day events are stored in UTC
                                    val startDateTime = item.eventOccurrence?.startDate?.toInstant()
                                        ?.atZone(if (item.eventMaster?.allDay == false) ZoneId.systemDefault() else ZoneId.of("UTC"))
                                        ?.toLocalDateTime()
                                    // onEdit acts only when the event master has a metaId, and it
                                    // prepares the draft first so the edit dialog finds it in
                                    // temporaryEvent. onClose finishes the activity when it was
                                    // launched for one event, since details is then the bottom
                                    // destination; otherwise it goes back. onSave hands edits
                                    // straight to editEvent.
                                    SpecialEventDetails(
                                        isAdmin = isAdmin ?: false,
                                        eventType = item.eventTypeEnum,
                                        dateTime = startDateTime,
                                        model = item,
                                        onEdit = { shouldDuplicate ->

                                            val eventMaster = item.eventMaster
                                            val eventId = eventMaster?.metaId

                                            if (eventId != null) {
                                                // Set the new event being edited in the ViewModel
                                                viewModel.setNewEventFromExisting(eventId, shouldDuplicate)
                                                // Navigate to the edit screen
                                                navController.navigate("edit/$eventId?duplicate=$shouldDuplicate")
                                            }
                                        },
                                        onClose = {
                                            if (metaId != null) {
                                                finish()
                                            } else {
                                                navController.navigateUp()
                                            }
                                        },
                                        onSave = { eventToEdit, shouldStopDuplicateTracking ->
                                            viewModel.editEvent(eventToEdit, shouldStopDuplicateTracking, context)
                                        }
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Show a progress bar while loading
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.Center),
                        color = FWTheme.colors.primary,
                        strokeWidth = 4.dp,
                        trackColor = Color.White
                    )
                }
            }
        }
        // The ComposeView built above becomes the whole content view.
        setContentView(composeView)
    }

    /**
     * Emits one analytics event per type whose default color metaId differs, so a save yields zero
     * to three events. Two nulls count as equal.
     */
    private fun trackChangedColorPrefs(old: SpecialDaysColorPrefs, new: SpecialDaysColorPrefs) {
        if (new.birthday?.metaId != old.birthday?.metaId) {
            analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsDefaultColorChanged(ANALYTICS_TYPE_BIRTHDAY))
        }
        if (new.anniversary?.metaId != old.anniversary?.metaId) {
            analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsDefaultColorChanged(ANALYTICS_TYPE_ANNIVERSARY))
        }
        if (new.celebration?.metaId != old.celebration?.metaId) {
            analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsDefaultColorChanged(ANALYTICS_TYPE_CELEBRATION))
        }
    }

    /**
     * Analytics type names shared by the migration prompt events and the color change events.
     */
    companion object {
        private const val ANALYTICS_TYPE_BIRTHDAY = "birthday"
        private const val ANALYTICS_TYPE_ANNIVERSARY = "anniversary"
        private const val ANALYTICS_TYPE_CELEBRATION = "celebration"
    }
}

/**
 * Comment input row with a GIF mode. One field swaps between two TextFieldStates, the comment
 * draft and the GIF search query, so a draft survives opening and closing the picker. onSave
 * receives whatever is sent: typed text from the send button, a picked GIF's URL, or the link of
 * an image the field receives. The field asks for focus once, when first composed.
 */
@Composable
fun CommentBottomSheet(
  modifier: Modifier = Modifier,
  onSave: (gifId: String) -> Unit = {}
) {
  val requester = remember { FocusRequester() }
  val state = remember { TextFieldState() }
  val gifSearchState = remember { TextFieldState() }
  val isGifPickerOpen = remember { mutableStateOf(false) }
  Column {
    // The picker sits above the input row and is fed the same search state that the field edits in
    // GIF mode.
    if (isGifPickerOpen.value) {
      GifPickerCompose(
        modifier = Modifier.fillMaxWidth(),
        gifQuery = gifSearchState,
        onGifSelected = {
          handleGifSelected(onSave, isGifPickerOpen, it)
        }
      )
    }
    Row(
      modifier = modifier.padding(8.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      val context = LocalContext.current
      // Toggles GIF mode and clears the previous search on every toggle, so the picker always
      // opens with an empty query.
      Box(
        modifier = Modifier
          .size(40.dp)
          .dralaDexClickable(onClick = {
            gifSearchState.clearText()
            setGifPickerOpen(isGifPickerOpen, !isGifPickerOpen.value)
          }),
        contentAlignment = Alignment.Center
      ) {
        // A back arrow in GIF mode, the GIF icon otherwise, each with its own tint.
        Icon(
          ImageVector.vectorResource(
            id =
              if (isGifPickerOpen.value) R.drawable.ic_arrow_left else R.drawable.ic_gif_duotone_24dp
          ),
          contentDescription = null,
          tint = colorResource(
            id =
              if (isGifPickerOpen.value) R.color.black_40 else R.color.gif_icon_color
          )
        )
      }
      val currentState = if (isGifPickerOpen.value) gifSearchState else state
      BasicTextField(
        state = currentState,
        modifier = Modifier
          .weight(weight = 1f)
          .focusRequester(requester)
          .clearFocusOnKeyboardDismiss()
          .contentReceiver(object : ReceiveContentListener {
            // ReceiveContentListener requires the drag callbacks; they do nothing here.
            override fun onDragStart() {}

            override fun onDragEnd() {}

            override fun onDragEnter() {}

            override fun onDragExit() {}

            // Content without an image type is returned unchanged, so ordinary insertion such as a
            // text paste still happens. For image content, the link URI, when present, is sent
            // through onSave, and consume { true } takes every item and leaves null, so nothing is
            // inserted into the field.
            override fun onReceive(transferableContent: TransferableContent): TransferableContent? =
              if (!transferableContent.hasMediaType(MediaType.Image)) {
                transferableContent
              } else {
                // A pasted image (e.g. from the keyboard) is sent as its link
                transferableContent.platformTransferableContent?.linkUri?.let { url ->
                  onSave(url.toString())
                }
                transferableContent.consume { true }
              }
          }),
        keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.Sentences,
          imeAction = ImeAction.None
        ),
        lineLimits =
          if (isGifPickerOpen.value) TextFieldLineLimits.SingleLine else TextFieldLineLimits.MultiLine(1, 15),
        textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
        decorator = CommentFieldDecorator(
          gifSearchState,
          state,
          isGifPickerOpen
        ),
        cursorBrush = SolidColor(value = FWTheme.colors.onSurface)
      )

      // The send button dims to half opacity while the draft is blank but stays clickable;
      // handleSendClick ignores blank text. In GIF mode an attribution image takes its place.
      if (!isGifPickerOpen.value) {
        Box(
          modifier = Modifier
            .alpha(if (state.text.toString().isBlank()) 0.5f else 1f)
            .dralaDexClickable(onClick = { handleSendClick(onSave, state) })
            .size(40.dp),
          contentAlignment = Alignment.Center
        ) {
          Icon(
            ImageVector.vectorResource(R.drawable.ic_arrow_top_ellipse_24dp),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = FWTheme.colors.primary
          )
        }
      } else {
        Box(
          modifier = Modifier,
          contentAlignment = Alignment.Center
        ) {
          Image(
            painter = painterResource(R.drawable.ic_powered_by_giphy),
            contentDescription = null,
            modifier = Modifier.width(70.dp),
            contentScale = ContentScale.FillWidth
          )
        }
      }
      // key1 = null never changes, so focus is requested only once, after the first composition,
      // when the focusRequester is already attached.
      LaunchedEffect(key1 = null) {
        requester.requestFocus()
      }
    }
  }
}

/**
 * Bottom sheet content to edit a note. [onDismiss] receives null on cancel, the entered text on save.
 */
@Composable
fun NoteBottomSheet(
    modifier: Modifier = Modifier,
    initialText: String,
    focusRequester: FocusRequester,
    onDismiss: (String?) -> Unit
) {
    // Remembered without a key, so initialText is read only on first composition; later changes
    // from the caller do not reset the text.
    val textFieldState = remember { TextFieldState(initialText) }
    Column(
        modifier = modifier.padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 32.dp)
    ) {
        Text(
            text = stringResource(R.string.common_notes),
            modifier = Modifier,
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.headline
        )
        Spacer(Modifier.height(16.dp))
        val context = LocalContext.current
        BasicTextField(
            state = textFieldState,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 200.dp)
                .focusRequester(focusRequester)
                .clearFocusOnKeyboardDismiss(),
            textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.None
            ),
            lineLimits = TextFieldLineLimits.MultiLine(1, 15),
            cursorBrush = SolidColor(FWTheme.colors.onSurface),
            decorator = TextFieldDecorator { innerTextField -> innerTextField() }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 50.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Cancel passes null and save passes the current text, possibly empty, so the caller
            // tells the two apart by null alone.
            FWButton(
                text = stringResource(R.string.common_cancel),
                colorScheme = ButtonColorScheme.SECONDARY,
                modifier = Modifier.weight(0.5f),
                onClick = { onDismiss(null) }
            )
            FWButton(
                text = stringResource(R.string.common_save),
                modifier = Modifier.weight(0.5f),
                onClick = { onDismiss(textFieldState.text.toString()) }
            )
        }
        // Requests focus once on entry. The caller owns focusRequester and may use it too.
        LaunchedEffect(null) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Draws count squares in a row, spaced by spacing, with the one at selectedIndex larger and in
 * selectedColor. A selectedIndex outside 0 until count selects none.
 */
@Composable
fun PageIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    selectedColor: Color = Color.Blue,
    unselectedColor: Color = Color.LightGray,
    dotSize: Dp = 20.dp,
    selectedSize: Dp = 60.dp,
    spacing: Dp = 30.dp,
    animationDuration: Int = 300
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            PageIndicatorView(
                selected = index == selectedIndex,
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                dotSize = dotSize,
                selectedSize = selectedSize,
                animationDuration = animationDuration
            )
        }
    }
}

/**
 * Color and size animate with a tween of animationDuration milliseconds whenever selected flips.
 * The corner radius is always dotSize, so with the defaults a 20dp dot with 20dp corners draws as
 * a circle, while the 60dp selected one is a square with 20dp rounded corners.
 */
@Composable
fun PageIndicatorView(
    selected: Boolean,
    selectedColor: Color,
    unselectedColor: Color,
    dotSize: Dp,
    selectedSize: Dp,
    animationDuration: Int,
    modifier: Modifier = Modifier
) {
    val color by animateColorAsState(
        targetValue = if (selected) selectedColor else unselectedColor,
        animationSpec = tween(animationDuration)
    )
    val size by animateDpAsState(
        targetValue = if (selected) selectedSize else dotSize,
        animationSpec = tween(animationDuration)
    )
    // The canvas size and the drawn size both follow the animated value, so neighbours shift as a
    // dot grows.
    Canvas(
        modifier = modifier.size(size, size)
    ) {
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(size.toPx(), size.toPx()),
            cornerRadius = CornerRadius(dotSize.toPx(), dotSize.toPx())
        )
    }
}

/**
 * Applies a ReminderActivity result to customReminderBeanList in place and returns the same list.
 * Nothing changes unless the result is RESULT_OK. Position -1 adds the returned reminder only
 * while the list holds fewer than three; a valid index replaces that entry, or removes it when no
 * reminder comes back; any other position is ignored. With two reminders, an OK result for
 * position 1 without a reminder leaves one.
 */
fun setReminderFromResult(position: Int, customReminderBeanList: ArrayList<CustomReminderBean>, result: ActivityResult): ArrayList<CustomReminderBean> {
    if (result.resultCode == Activity.RESULT_OK) {
        val customReminderBean: CustomReminderBean? = result.data?.let { data ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED, CustomReminderBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED) as? CustomReminderBean
            }
        }
        when {
            (position == -1 && customReminderBeanList.size < 3) -> {
                // Add new reminder
                if (result.data != null && customReminderBean != null) {
                    // The label is computed with the application context before the reminder
                    // enters the list.
                    customReminderBean.setReminderLabel(DralaDexApplication.getApplication(), false, true)
                    customReminderBeanList.add(customReminderBean)
                }
            }

            (position in 0..customReminderBeanList.lastIndex) -> {
                // Update item
                if (result.data != null && customReminderBean != null) {
                    customReminderBean.setReminderLabel(DralaDexApplication.getApplication(), false, true)
                    customReminderBeanList[position] = customReminderBean
                } else {
                    // Delete reminder
                    customReminderBeanList.removeAt(position)
                }
            }

            else -> {
                /* do nothing */
            }
        }
    }

    return customReminderBeanList
}

/**
 * Builds the intent to edit the reminder at position, which must be a valid index or the lookup
 * throws. The other reminders go out as EVENT_EXISTING_REMINDER1 and 2, numbered by the slots of a
 * three-slot list with position skipped. For three reminders and position 1, key 1 is the first
 * and key 2 the third; for two reminders and position 0, key 1 is the second and key 2 is absent.
 */
fun onReminderClick(context: Context, reminderList: ArrayList<CustomReminderBean>, color: String?, allDay: Boolean?, position: Int): Intent {
    val intent = Intent(context, ReminderActivity::class.java)
    intent.putExtra("EVENT_COLOR", color)
    intent.putExtra("EVENT_REMINDER", reminderList[position])
    var index = 1
    for (i in 0..<3) {
        if (i != position) {
            if (i <= reminderList.lastIndex) {
                intent.putExtra("EVENT_EXISTING_REMINDER" + index, reminderList[i])
            }
            // index advances even for slots beyond the list, so each key stays tied to its slot.
            index++
        }
    }
    intent.putExtra("IS_ALL_DAY", allDay)
    return intent
}

/**
 * Builds the intent to add a reminder. EVENT_REMINDER is present but null, and the first three
 * existing reminders go out as EVENT_EXISTING_REMINDER1 to 3; entries beyond three are not sent.
 */
fun onAddReminderClick(context: Context, reminderList: ArrayList<CustomReminderBean>, color: String?, allDay: Boolean?): Intent {
    val intent = Intent(context, ReminderActivity::class.java)
    intent.putExtra("EVENT_COLOR", color)
    // The cast selects the Serializable overload of putExtra, which a bare null could not pick
    // among the overloads.
    intent.putExtra("EVENT_REMINDER", null as Serializable?)
    for (i in 0..<3) {
        if (i <= reminderList.lastIndex) {
            intent.putExtra("EVENT_EXISTING_REMINDER" + (i + 1), reminderList[i])
        }
    }
    intent.putExtra("IS_ALL_DAY", allDay)
    return intent
}

/**
 * Shows one comment row: the avatar, the author's first name when a family member's accountId
 * matches, the text rendered from HTML with styled links, and a preview when metaImages has an
 * entry for the comment's id. The family comes from the activity's SpecialDaysViewModel when the
 * context is a BaseActivity; otherwise no author or avatar data is found.
 */
@Composable
fun SpecialDayComment(
    metaImages: Map<MetaId, OpenGraphDataBean> = LinkedHashMap(),
    comment: IComment? = null,
    modifier: Modifier = Modifier,
    bottomSpacing: Dp = 16.dp
) {

    val view = LocalView.current
    val context = LocalContext.current
    // Asks the activity's ViewModelStore for SpecialDaysViewModel, which returns the instance
    // already stored there, such as the one BirthdayTrackerActivity creates, so the family list is
    // shared.
    val viewModel = (context as? BaseActivity)?.let { viewModel<SpecialDaysViewModel>(viewModelStoreOwner = it) }
    val commentContent: Spanned = SpannableString("")

    // len holds the raw comment text. With no comment it is a placeholder in layout previews,
    // where isInEditMode is true, and empty otherwise.
    val len = comment?.text ?: if (view.isInEditMode) {
        "Le texte"
    } else ""

    var string = len

    if(comment != null){
        // Encoding comes first, so markup typed by the user shows as text; the <br> tags are added
        // afterwards so they stay real line breaks for fromHtml. Swapping the two steps would
        // escape the tags.
        string = TextUtils.htmlEncode(string).replace("\n", "<br>")

        // Gestion des URL
        if (LinkShortener.textContainsUrls(string)) {
            // When the comment has a GIF preview, every URL is removed, since the preview shows
            // it. Otherwise each URL becomes the wall_link_comment markup built from the URL and
            // its shortened form.
            for (url in LinkShortener.extractUrls(string)) {
                // On supprime les URL des gif car elles seront gérées par le preview

                if (metaImages.containsKey(comment.commentId) && UrlPreviewer.isAGif(metaImages[comment.commentId])) {
                    string = string.replace(url, "")
                } else {
                    string = string.replace(("(?<=\\s|^)" + Pattern.quote(url) + "(?=\\W+|$)").toRegex(), stringResource(R.string.wall_link_comment, url, LinkShortener.shortenLinks(url).toString()))
                }
            }
            // One pass that replaces each pair of spaces with one, tidying gaps left by removed
            // URLs: two spaces become one, three become two.
            string = string.replace(" {2}".toRegex(), " ")
        }
    }

    val uniqueString = string

    // Null when there is no view model. member stays null when no family member's accountId
    // matches the comment's, and the name line is then skipped.
    val family = viewModel?.family?.observeAsState()
    val member = family?.value?.extendedFamilyMembers?.firstOrNull { comment?.accountId == it.accountId }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(FWTheme.colors.outline)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // update fills the avatar only when a member matches; otherwise the inflated view keeps
        // its default look. The host view's parent serves only as the layout-params root.
        AndroidView(
            factory = { viewContext ->
                LayoutInflater.from(viewContext).inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView
            },
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            update = { avatarView ->
                family?.value?.extendedFamilyMembers?.firstOrNull() {comment?.accountId == it.accountId}?.let{
                    avatarView.fill(it)
                }
            }
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ){
            member?.let{
                Text(
                    text = it.firstName,
                    color= FWTheme.colors.textPrimary,
                    style = FWTheme.typography.heading
                )
            }
            Spacer(Modifier.height(2.dp))
            Text(
                text = AnnotatedString.fromHtml(
                    htmlString = uniqueString,
                    linkStyles = TextLinkStyles(
                        style = SpanStyle(
                            color = FWTheme.colors.primary, textDecoration = TextDecoration.Underline
                        )
                    )
                ),
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.body
            )

            // With a null comment, the lookup is for a null key.
            if(metaImages.containsKey(comment?.commentId) ){
                AndroidView(
                    factory = { UrlPreviewer(context) },
                    modifier = Modifier.fillMaxWidth(),
                    update = { urlPreviewer ->
                        specialDayCommentPreview(
                            metaImages,
                            comment,
                            urlPreviewer
                        )
                    }
                )
            }
            Spacer(Modifier.height(bottomSpacing))
        }
    }

}

/**
 * Renders count one character per AnimatedContent, so only positions whose character changes
 * animate: the new character slides in from below while the old one slides out upward. oldCount is
 * written in SideEffect, after each composition, so during composition it still holds the previous
 * value. From "99" to "100", positions 0 and 1 animate, and position 2 appears without a
 * transition because its AnimatedContent is new. Slots are matched by position from the left, not
 * by place value.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AnimatedCounter(count: String = "100", modifier: Modifier = Modifier, style: TextStyle = FWTheme.typography.display) {
    var oldCount by remember { mutableStateOf(count) }
    SideEffect {
        oldCount = count
    }
    Row(modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        count.withIndex().forEach { (index, char) ->
            AnimatedContent(
                targetState = if (oldCount.getOrNull(index) == char) { oldCount[index] } else { count[index] },
                transitionSpec = {
                    slideInVertically { it } togetherWith slideOutVertically { -it }
                }
            ) {
                Text(it.toString(), style = style)
            }
        }
    }
}

/**
 * Makes the preview visible, loads the comment's Open Graph data into it and then picks its
 * background; every non-GIF preview gets the messaging background.
 */
private fun specialDayCommentPreview(
  previewData: Map<MetaId, OpenGraphDataBean>,
  reminderComment: IComment?,
  previewView: UrlPreviewer
) {
  // A null comment looks up the null key and finds no preview.
  val ogBean = previewData[reminderComment?.commentId]
  previewView.isVisible = true
  previewView.setOgPreview(previewData[reminderComment?.commentId], false)

  if (!UrlPreviewer.isAGif(ogBean)) {
    previewView.setDescriptionMessagingBackground()
  } else if (reminderComment?.text != ogBean!!.url) {
    // A GIF whose comment text is its own URL keeps the default background.
    previewView.setDescriptionMessagingBackground()
  }
}

/**
 * Modal sheet listing the three add options inside the app theme. onSelect receives the option
 * index, and the sheet does not close itself on a choice; it goes away only when the caller stops
 * showing it, and onDismiss reports the sheet's own dismiss request.
 */
@Composable
fun AddPhotoOrEmojiBottomSheet(onDismiss: () -> Unit = {}, onSelect: (Int) -> Unit = {}) {
    DralaDexTheme {
        ModalBottomSheet(
            containerColor = FWTheme.colors.surfaceContainer,
            onDismissRequest = onDismiss,
        ) {
            AddPhotoOrEmojiContent(onSelect)
            Spacer(Modifier.height(8.dp))
        }
    }
}

// Options column: 0 = photo from gallery, 1 = emoji, 2 = emoji banter
@Composable
private fun AddPhotoOrEmojiContent(onClick: (clickId: Int) -> Unit = {}) {
        Column(
            modifier = Modifier
                .background(color = FWTheme.colors.surface)
                .padding(start = 12.dp, end = 12.dp, top = 0.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.offset(x = 12.dp),
                style = FWTheme.typography.headline,
                color = FWTheme.colors.onSurface,
                text = stringResource(R.string.common_options)
            )
            Spacer(Modifier.height(16.dp))
            // Each row pairs an icon with a title and a subtitle and reports its fixed index when
            // tapped.
            FWFieldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surface),
                icon = {
                    Icon(painter = painterResource(R.drawable.ic_add_photo), contentDescription = null)
                },
                content = {
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_photo_from_gallery))
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_photo_from_gallery_sub))
                },
                onClick = { onClick(0) }
            )
            FWFieldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surface),
                icon = {
                    Icon(painter = painterResource(R.drawable.ic_add_emoji), contentDescription = null)
                },
                content = {
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji))
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji_sub))
                },
                onClick = { onClick(1) }
            )
            FWFieldText(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(FWTheme.colors.surface),
                icon = {
                    Icon(painter = painterResource(R.drawable.ic_add_emoji_banter), contentDescription = null)
                },
                content = {
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji_banter))
                    Text(text = stringResource(R.string.widget_add_photo_or_emoji_emoji_banter_sub))
                },
                onClick = { onClick(2) }
            )
        }
}

/** A GIF picked in the comment sheet is sent as its URL, and the picker closes. */
private fun handleGifSelected(onSave: (String) -> Unit, isGifPickerOpen: MutableState<Boolean>, gifUrl: String) {
    // onSave runs before the picker closes, so the caller gets the URL while the sheet is still in
    // GIF mode.
    onSave(gifUrl)
    isGifPickerOpen.value = false
}

/** Sends the typed comment, unless it is blank, and empties the field. */
private fun handleSendClick(onSave: (String) -> Unit, state: TextFieldState) {
    val text = state.text.toString()
    if (text.isNotBlank()) {
        onSave(text)
        // Cleared only after onSave, and only for non-blank text, so a draft of spaces stays in
        // the field.
        state.clearText()
    }
}

/**
 * Only writes the flag; CommentBottomSheet recomposes from it.
 */
private fun setGifPickerOpen(isGifPickerOpen: MutableState<Boolean>, open: Boolean) {
    isGifPickerOpen.value = open
}
