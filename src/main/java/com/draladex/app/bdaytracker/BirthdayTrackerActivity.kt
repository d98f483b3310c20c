package com.draladex.app.bdaytracker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.draladex.ApplicationLifecycleManager
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.IAnalyticsHelper
import com.draladex.app.bdaytracker.screens.BirthDayCreateScreen
import com.draladex.app.bdaytracker.screens.DisplayPreferencesScreen
import com.draladex.app.bdaytracker.screens.SpecialDaysSearchScreen
import com.draladex.app.bdaytracker.screens.SpecialEventDetails
import com.draladex.app.bdaytracker.screens.UpdateExistingEventsBottomSheet
import com.draladex.app.bdaytracker.screens.BirthdayTrackerScreen
import com.draladex.app.bdaytracker.screens.OnBoardingAllSet
import com.draladex.app.bdaytracker.screens.OnBoardingContactAuthorization
import com.draladex.app.bdaytracker.screens.OnBoardingContactListScreen
import com.draladex.app.bdaytracker.screens.ContactsFromFamilyMembersScreen
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.createSlideInOutHorizontalNavigation
import com.draladex.app.common.composetheme.createSlideInOutVerticalNavigation
import com.draladex.app.common.composetheme.components.FWDatePickerDialog
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.dataextensions.orderForFamily
import com.draladex.util.IntentUtil
import com.draladex.util.log.Log
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.profile.IProfile
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.TimeZone
import javax.inject.Inject

@AndroidEntryPoint
class BirthdayTrackerActivity : Hilt_BirthdayTrackerActivity() {

    @Inject
    lateinit var analyticsHelper: IAnalyticsHelper

    val viewModel: SpecialDaysViewModel by viewModels {
        // The factory receives the launching intent, so the view model is built from the same
        // extras that give metaId.
        SpecialDaysViewModel.Companion.SpecialDaysFactory(intent)
    }

    var uriPhoto : Uri? = null

    // ────────────────────────────────────────────────────────────────────────────────────
    // Helpers
    // ────────────────────────────────────────────────────────────────────────────────────

    fun grantUriPermission(uri: Uri) {
        // Best effort: takePersistableUriPermission throws when the provider offers no persistable
        // grant, and any exception here is only logged, so callers go on without the permission.
        try {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This is the platform's three-argument Context.grantUriPermission, not a recursive
            // call to this one-argument helper.
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            Log.e(e, "ERROR")
        }
    }

    fun getIntentToPicture(): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no camera activity resolves, the intent comes back without EXTRA_OUTPUT and
        // uriPhoto keeps its previous value.
        if (cameraIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            // Création du fichier image
            val newFile = File(cacheDir, "filer/")
            if (!newFile.exists()) newFile.mkdirs()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")
            // The name has one-second resolution, so two captures in the same second point at the
            // same file.
            photoFile = File(newFile, "Photo-" + dateFormat.format(java.util.Date()) + ".jpeg")
            // Enregistrer une image sous forme de fichier
            val photoURI = FileProvider.getUriForFile(
                this, applicationContext.packageName + ".file.provider", photoFile
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            // Kept so the result handler can find the photo the camera wrote to this uri.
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
        val rq = ApiClientRequestFactory.newRequest()
        val crq = DataAccessFactory.newCacheRequest(rq)
        val dataAccess = DataAccessFactory.getDataAccess()
        // clicksection goes through rq, which crq wraps, and the launchpad refresh is registered
        // on crq; both are set up before doIt runs the request.
        rq.getStub(ILaunchpadApiFutured::class.java).clicksection(
            SectionEnum.SPECIAL_DAYS,
            java.util.Date(),
        )
        // NETWORK bypasses the cache so the launchpad reflects the click just recorded.
        dataAccess.getLaunchpad(crq, null, CacheControl.NETWORK)
        crq.doIt()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the click sent in onStart, so each visible period opens and closes the
        // section once.
        ApplicationLifecycleManager.notifySectionClosed(SectionEnum.SPECIAL_DAYS)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is applied before super.onCreate; isScreenWithCoverUnderStatus returns true
        // because content is drawn under the status bar.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val metaId = IntentUtil.getMetaId(intent)
        val composeView = ComposeView(this)
        composeView.setContent {
            val family: IExtendedFamily? by viewModel.family.observeAsState()
            val navController = rememberNavController()
            val showOnboarding = remember { mutableStateOf(false) }
            val context = LocalContext.current
            val currentDate by viewModel.currentDateFlow.collectAsState()
            val isPremium by viewModel.isPremium.observeAsState()
            val openDate = remember { mutableStateOf(false) }
            val unregistered by viewModel.familyMembersWithoutBirthdate.observeAsState()
            val currentEventDetails by viewModel.currentEventDetails.collectAsState()
            val temporaryEvent by viewModel.newEvent.collectAsState()
            val isAdmin by viewModel.isAdmin.observeAsState()
            val requestPermissionLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    if (isGranted) {
                        navController.navigate("fromcontacts")
                    }
                }
            val firstLoad by viewModel.firstLoadCompleted.observeAsState()

            LaunchedEffect(isPremium) {
                // Keyed on isPremium, so a refresh also happens when the value turns true after
                // the first composition.
                if (isPremium == true) viewModel.refresh()
            }

            /* ─ Date picker ─ */
            if (openDate.value) {
                val today = currentDate
                // The picker starts at midnight of currentDate in the device zone, as epoch
                // millis.
                val state = rememberDatePickerState(
                    ZonedDateTime.of(today.atStartOfDay(), ZoneId.systemDefault())
                        .toInstant().toEpochMilli()
                )
                // The confirmed millis are turned back into a date in the default zone before
                // being stored.
                FWDatePickerDialog(
                    state = state,
                    onConfirm = { millis ->
                        val localDate = LocalDate.ofInstant(
                            Instant.ofEpochMilli(millis),
                            TimeZone.getDefault().toZoneId()
                        )
                        viewModel.setCurrentDate(localDate)
                        openDate.value = false
                    },
                    onDismiss = { openDate.value = false },
                )
            }

            /* One-dialog-per-type, FIFO order */
            val currentPrompt = viewModel.bulkUpdatePrompts.collectAsState().value.firstOrNull()
            currentPrompt?.let { prompt ->
                val typeLabelRes = when (prompt.type) {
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
                // Keyed on the prompt, so the in-flight flag starts false for every new prompt.
                val isUpdating = remember(prompt) { mutableStateOf(false) }
                LaunchedEffect(prompt) {
                    analyticsHelper.trackEvent(
                        AnalyticEvents.SpecialDaysPrefsMigrationPromptShown(animationTypeName),
                    )
                }
                // Keyed by type so each prompt type gets its own sheet instead of reusing the
                // previous one's state.
                key(prompt.type) {
                    DralaDexTheme {
                        UpdateExistingEventsBottomSheet(
                            body = stringResource(R.string.special_days_preferences_update_alert_body_with_count, typeLabel, prompt.count),
                            confirmText = stringResource(R.string.special_days_preferences_update_confirm_with_count, prompt.count),
                            isUpdating = isUpdating.value,
                            onConfirm = onConfirm@{
                                // Ignores repeat taps while a bulk recolor is running, so the
                                // request and the accepted event go out once.
                                if (isUpdating.value) return@onConfirm
                                analyticsHelper.trackEvent(
                                    AnalyticEvents.SpecialDaysPrefsMigrationPromptAccepted(animationTypeName),
                                )
                                isUpdating.value = true
                                // The callback clears the flag and reports failure, but never
                                // dismisses the prompt, so a failed prompt stays on screen for a
                                // retry.
                                viewModel.bulkRecolorEvents(prompt) { success ->
                                    isUpdating.value = false
                                    if (!success) {
                                        analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsBulkUpdateFailed)
                                        BaseActivity.broadCastSnackBarText(getString(R.string.common_error), thiz, R.color.common_red)
                                    }
                                }
                            },
                            onDismiss = { viewModel.dismissBulkUpdatePrompt(prompt) },
                            onBackPress = onBackPress@{
                                // Back is ignored during an update; only an idle back press logs a
                                // dismissal and drops the prompt.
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
                // Onboarding is offered only without a metaId and only while the seen flag is
                // false; it is shown later by the home route.
                if (metaId == null) {
                    showOnboarding.value = !AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding
                }
            }

            /* ─ NavHost ─ */
            Box(modifier = Modifier
                .fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The NavHost is built only once isPremium has a value; until then a spinner fills
                // the screen.
                if (isPremium != null) {
                    // When a metaId is given the graph starts on details, so home and the
                    // onboarding are never on the back stack.
                    NavHost(navController = navController, startDestination = if (metaId != null) "details" else "home") {
                        /* Home */
                        createSlideInOutHorizontalNavigation(route = "home") {
                            val upcoming by viewModel.upcomingSpecialDays.collectAsState()
                            val nearest by viewModel.nearestSpecialDays.collectAsState()

                            // Runs each time home enters composition, including returns from other
                            // routes.
                            LaunchedEffect(Unit) {
                                viewModel.loadSpecialDays()
                            }
                            LaunchedEffect(showOnboarding.value) {
                                if (showOnboarding.value) {
                                    // The flag is cleared before navigating so that coming back to
                                    // home does not open the onboarding again.
                                    showOnboarding.value = false
                                    navController.navigate("onboardingpermissions")
                                }
                            }
                            BirthdayTrackerScreen(
                                firstLoad ?: false,
                                !unregistered.isNullOrEmpty(),
                                onDateClick = { openDate.value = true },
                                nearestSpecialDays = nearest,
                                upcomingSpecialDays = upcoming,
                                onCreateEvent = { eventType ->
                                    val members = (family?.extendedFamilyMembers?.orderForFamily(context) ?: emptyList()).toSet()
                                    val defaultColor = SpecialDaysViewModel.getEventDefaultColorFromType(
                                        eventType, context, viewModel.colorPrefs.value
                                    )
                                    viewModel.setNewEvent(
                                        SpecialDaysViewModel.AddEditEventObject(
                                            context = context,
                                            type = eventType,
                                            members = members,
                                            isFromExisting = false,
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
                                        // With members lacking a birthdate, setup jumps straight
                                        // to that step; otherwise the full onboarding starts
                                        // through the flag.
                                        navController.navigate("fromfamilymembers")
                                    } else {
                                        showOnboarding.value = true
                                    }
                                },
                                onPreferencesClick = {
                                    analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPreferencesOpened)
                                    navController.navigate("preferences")
                                },
                                onEventClick = { item ->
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

                            SpecialDaysSearchScreen(
                                eventList = data,
                                onItemClick = { item ->
                                    viewModel.setCurrentEventDetails(item)
                                    navController.navigate("details")
                                },
                                query = query,
                                onQueryChanged = { text ->
                                    viewModel.setSearchQuery(text)
                                },
                                onBack = { navController.navigateUp() },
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

                        // eventid only gates rendering; the fields come from temporaryEvent, which
                        // onEdit fills through setNewEventFromExisting before it navigates here.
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
                            // duplicate defaults to false, so the plain "edit/event/{id}" form
                            // edits in place.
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
                                // Null prefs are filled with each type's default color for display
                                // only; the stored prefs keep their nulls.
                                SpecialDaysColorPrefs(
                                    colorPrefs.birthday
                                        ?: SpecialDaysViewModel.getEventDefaultColorFromType(EventTypeEnum.BIRTHDAY_CUSTOM, context),
                                    colorPrefs.anniversary
                                        ?: SpecialDaysViewModel.getEventDefaultColorFromType(EventTypeEnum.ANNIVERSARY, context),
                                    colorPrefs.celebration
                                        ?: SpecialDaysViewModel.getEventDefaultColorFromType(EventTypeEnum.SPECIAL_DAYS, context),
                                )
                            }
                            // The colors are shown in ascending order of their order field, and
                            // re-sorted only when the list changes.
                            val sortedColors = remember(colorList) { colorList.sortedBy { it.order } }
                            DisplayPreferencesScreen(
                                colorPrefs = displayedPrefs,
                                colorList = sortedColors,
                                onBackClicked = { navController.navigateUp() },
                                onPrefsChanged = { newColorPrefs ->
                                    navController.navigateUp()
                                    trackChangedColorPrefs(viewModel.colorPrefs.value, newColorPrefs)
                                    viewModel.saveColorPrefs(newColorPrefs) {
                                        // This lambda only logs that the sync failed.
                                        analyticsHelper.trackEvent(AnalyticEvents.SpecialDaysPrefsSyncFailed)
                                    }
                                },
                            )
                        }

                        /* OnBoarding */
                        createSlideInOutVerticalNavigation(route = "onboardingpermissions") {
                            // Already granted goes straight to the contact list; otherwise the
                            // permission request is launched in both remaining cases, and the
                            // launcher callback navigates only when it is granted.
                            OnBoardingContactAuthorization(onAuthorize = {
                                if (ContextCompat.checkSelfPermission(
                                        context, Manifest.permission.READ_CONTACTS
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) navController.navigate("fromcontacts")
                                else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                        thiz, Manifest.permission.READ_CONTACTS
                                    )
                                ) requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                                else requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                            }, onSkip = { navController.navigateUp() })
                        }
                        createSlideInOutHorizontalNavigation(route = "fromcontacts") {
                            val contacts by viewModel.contactsWithBirthdate.observeAsState()
                            val loaded by viewModel.loadedContactsWithBirthdate.observeAsState()
                            // isCreating is handed to the list screen while the events are being
                            // created from the selected contacts.
                            var isCreating by remember { mutableStateOf(false) }
                            LaunchedEffect(loaded) {
                                // With no contacts that have a birthdate, this step is skipped
                                // once loading ends.
                                if (loaded == true && contacts.isNullOrEmpty()) {
                                    navController.navigate("fromfamilymembers")
                                }
                            }
                            if (loaded == true) {
                                OnBoardingContactListScreen(
                                    isCreating,
                                    contacts ?: ArrayList(),
                                    { selectedContacts ->
                                        isCreating = true
                                        // The callback navigates on without a result, so the next
                                        // step is reached once creation completes.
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
                        createSlideInOutHorizontalNavigation(route = "fromfamilymembers") {
                            val loaded by viewModel.loadedFamilyMembersWithoutBirthdate.observeAsState()
                            var isSaving by remember { mutableStateOf(false) }
                            val view = LocalView.current
                            LaunchedEffect(Unit) {
                                // Reloaded on every entry; unregistered is observed at activity
                                // scope and so reflects this load.
                                viewModel.loadFamilyMembersWithoutBirthdate()
                            }
                            LaunchedEffect(loaded) {
                                // With no members missing a birthdate, this step is skipped once
                                // loading ends.
                                if (loaded == true && unregistered.isNullOrEmpty()) {
                                    navController.navigate("allsetup")
                                }
                            }
                            if (loaded == true) {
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
                                        // Saving stays flagged until the callback, which then
                                        // always moves on to the final step.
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
                        createSlideInOutHorizontalNavigation(route = "allsetup") {
                            LaunchedEffect(Unit) {
                                // The seen flag is set on arrival, so leaving this screen by back
                                // also counts as having seen the onboarding.
                                AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding = true
                            }
                            OnBoardingAllSet {
                                AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding = true
                                // Popping home inclusively drops the onboarding routes and builds
                                // a fresh home on top of the stack.
                                navController.navigate("home") {
                                    popUpTo("home") { inclusive = true }
                                }
                            }}

                        /* Details */
                        createSlideInOutHorizontalNavigation(route = "details", enabled = metaId == null) {
                            currentEventDetails.let { item ->
                                if (item != null) {
                                    // All-day events are stored in UTC
                                    val startDateTime = item.eventOccurrence?.startDate?.toInstant()
                                        ?.atZone(if (item.eventMaster?.allDay == false) ZoneId.systemDefault() else ZoneId.of("UTC"))
                                        ?.toLocalDateTime()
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
        setContentView(composeView)
    }

    private fun trackChangedColorPrefs(old: SpecialDaysColorPrefs, new: SpecialDaysColorPrefs) {
        // A change is a different metaId; null on both sides logs nothing, and each type is logged
        // on its own.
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
     * Type labels shared by the prompt events and the color change events.
     */
    companion object {
        private const val ANALYTICS_TYPE_BIRTHDAY = "birthday"
        private const val ANALYTICS_TYPE_ANNIVERSARY = "anniversary"
        private const val ANALYTICS_TYPE_CELEBRATION = "celebration"
    }
}
