/*
 * Shows the settings screen for importing events by email: the import address to copy, a short
 * how-to, and the list of events imported so far, each with edit and delete actions. The activity
 * reads its launch extras, can open the address-creation screen once at start, and reloads the
 * view model's data on every resume. Compose callbacks carry clicks back to the activity, which
 * holds two remembered flags that decide whether the event-delete or address-delete confirmation
 * sheet is shown. The address string and the event list come from the view model through
 * EventImportAISettingsScreen. EventImportAISettingsScreenContent takes plain values only, so the
 * previews can render it without a view model.
 */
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
import android.content.ClipData
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.composetheme.components.FWFormHeader
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.util.DateTimeUtil
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.task.RecurrencyEnum
import kotlinx.coroutines.launch
import java.sql.Date

/**
 * Hosts the Compose screen and owns the navigation, confirmation sheets and view-model calls that
 * the composables ask for through their callbacks.
 */
class EventImportAISettingsActivity : BaseActivity() {

    /**
     * Activity-scoped; the viewModel() call inside EventImportAISettingsScreen resolves through
     * the same activity ViewModelStore with the same default key, so the activity and the
     * composable share this one instance.
     */
    val viewModel: AiImportViewModel by viewModels()

    // Closes this screen when the immediate mail creation is cancelled
    var resultAiCreateMailImmediatly: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_CANCELED) {
                // Any other result leaves the screen open, and onResume then reloads the data so a
                // newly created address can appear.
                finish()
            }
        }

    /**
     * Reads the launch extras, may start address creation, then installs the Compose content
     * together with the state that drives the two confirmation sheets.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        val activationSource = intent.getStringExtra(EXTRA_ACTIVATION_SOURCE)
        // A launch without the extra is recorded in the view model as coming from "right_menu".
        viewModel.activationSource = activationSource ?: "right_menu"

        // The savedInstanceState check limits this to the first creation, so a recreated activity,
        // for example after rotation, does not open the creation screen a second time.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_CREATE_MAIL, false)) {
            resultAiCreateMailImmediatly.launch(
                Intent(
                    this,
                    EventImportCreateEmailActivity::class.java
                )
            )
        }

        // Without the extra the caller counts as admin; the value becomes isEditable, which alone
        // decides whether the overflow delete menu and the refresh button are shown.
        val isAdmin = intent.getBooleanExtra(EXTRA_IS_ADMIN, true)
        setContent {
            // Holds the event awaiting delete confirmation; while it is non-null the delete sheet
            // below is composed, and confirm, cancel and dismiss each reset it to null.
            val eventToDelete = remember { mutableStateOf<IEvent?>(null) }
            // True while the address-removal sheet should be shown; cancel and dismiss set it back
            // to false.
            val remonveAddress = remember { mutableStateOf<Boolean>(false) }
            // Captured here so the deleteMail callback can show its toast after the view model
            // finishes.
            val context = LocalContext.current

            // The activity's isAdmin flag is passed on as isEditable; edit opens the event detail
            // screen, delete and the menu only set state, and refresh opens the address-creation
            // screen again without waiting for a result.
            EventImportAISettingsScreen(isAdmin,
                onBackClick = {
                    finish()
                },
                onEventEdit = { event ->
                    val intent = Intent(thiz, EventDetailActivity::class.java)
                    IntentUtil.setId(intent, event.metaId)
                    if (event.metaId.metaContent != null) {
                        // The occurrence meta id is added only when metaContent is present;
                        // otherwise the detail screen gets just the id set through IntentUtil.
                        intent.putExtra(
                            EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID,
                            event.metaId as Serializable
                        )
                    }
                    startActivity(intent)
                }, onEventDelete = { event -> eventToDelete.value = event },
                onMenuItemClick = {
                    remonveAddress.value = true
                },
                onRefreshAddress = {
                    startActivity(
                        Intent(
                            this,
                            EventImportCreateEmailActivity::class.java
                        )
                    )
                })
            // The sheet exists only while eventToDelete is set; clearing the state on any exit
            // path removes it from the composition at the next recomposition.
            if (eventToDelete.value != null) {
                GenericBottomSheetDialogV2(
                    options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                        title = stringResource(R.string.common_delete),
                        description = stringResource(R.string.event_detail_delete_confirm),
                        topButtonText = stringResource(R.string.common_delete)
                    ).apply {
                        lottieResource = R.raw.anim_face_with_monocle
                        topButtonColor = R.color.fwNegative
                        bottomButtonText = stringResource(R.string.common_cancel)

                        // Reads the state through let so that only a non-null event is deleted,
                        // then clears it so the sheet is not composed again.
                        topButtonPreDismiss = {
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
                    onDismissRequest = {
                        eventToDelete.value = null
                    }
                )
            }

            // Composed only while the flag is true.
            if (remonveAddress.value) {
                GenericBottomSheetDialogV2(
                    options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                        title = stringResource(R.string.calendar_email_import_delete_title),
                        description = stringResource(R.string.calendar_email_import_delete_description),
                        topButtonText = stringResource(R.string.calendar_email_import_delete_cta_confirm)
                    ).apply {
                        lottieResource = R.raw.anim_face_with_monocle
                        topButtonColor = R.color.fwNegative
                        bottomButtonText = stringResource(R.string.calendar_email_import_delete_cta_cancel)

                        // Confirming calls deleteMail, and the toast and finish run only in its
                        // completion callback, so the screen stays open until the view model
                        // reports back.
                        topButtonPreDismiss = {
                            viewModel.deleteMail {
                                Toast.makeText(
                                    context, DralaDexApplication.getApplication().getString(
                                        R.string.calendar_email_import_delete_success
                                    ), Toast.LENGTH_SHORT
                                ).show()

                                // The flag is not reset on this path because the activity is
                                // closing.
                                finish()
                            }
                        }

                        onBottomButton = {
                            remonveAddress.value = false
                        }
                    },
                    fragmentManager = supportFragmentManager,
                    onDismissRequest = {
                        remonveAddress.value = false
                    }
                )
            }
        }
    }

    /**
     * Runs on first display and on every return, for example from the detail screen or address
     * creation, so edits, deletions and a new address show without a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadData()
    }

    /**
     * Intent extra keys read in onInitViews; the boolean and string extras are optional and fall
     * back to false, "right_menu" and true respectively.
     */
    companion object {
        const val EXTRA_CREATE_MAIL = "createmail"
        const val EXTRA_ACTIVATION_SOURCE = "EXTRA_ACTIVATION_SOURCE"
        const val EXTRA_IS_ADMIN = "EXTRA_IS_ADMIN"
    }
}

/**
 * Builds the import address from the view model's inbox response and passes it, together with the
 * event list and the callbacks, to the stateless content composable.
 */
@Composable
fun EventImportAISettingsScreen(
    isEditable: Boolean = true,
    onBackClick: () -> Unit = {},
    onEventEdit: (IEvent) -> Unit,
    onEventDelete: (IEvent) -> Unit,
    onMenuItemClick: () -> Unit,
    onRefreshAddress: () -> Unit
) {
    // Called without a key or factory inside the activity, it returns the activity's view model,
    // so data loaded in onResume appears here.
    val viewModel: AiImportViewModel = viewModel()
    // on get la bonne adresse
    val aiInboxResponseBean = viewModel.aiInboxResponseBean.observeAsState(null)
    val emailAddress = if (aiInboxResponseBean.value?.current.isNullOrBlank().not() && aiInboxResponseBean.value?.domain.isNullOrBlank().not()) {
        "${aiInboxResponseBean.value?.current?.plus("@") ?: ""}${aiInboxResponseBean.value?.domain ?: ""}"
    } else ""
    // The list is read from the view model on every recomposition of this function and handed over
    // as a plain List.
    EventImportAISettingsScreenContent(
        isEditable = isEditable,
        emailAddress = emailAddress,
        onBackClick = onBackClick,
        onRefreshAddress = onRefreshAddress,
        onMenuItemClick = onMenuItemClick,
        onEventDelete = { onEventDelete(it) },
        onEventEdit = onEventEdit,
        events = viewModel.importedEventsList
    )
}

/**
 * Draws the whole screen from its parameters; its only own state is scroll position, snackbar and
 * menu expansion, so it can run in previews.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EventImportAISettingsScreenContent(
    isEditable: Boolean = true,
    emailAddress: String,
    onBackClick: () -> Unit,
    onRefreshAddress: () -> Unit,
    onMenuItemClick: () -> Unit = {},
    onEventDelete: (IEvent) -> Unit = {},
    onEventEdit: (IEvent) -> Unit = {},
    events: List<IEvent>
) {
    DralaDexTheme {
        val context = LocalContext.current
        val snackbarHostState = remember { SnackbarHostState() }
        // The large app bar shrinks as the list scrolls up and only expands again once the list is
        // back at its top.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
            state = rememberTopAppBarState(),
        )
        // Past half collapsed, the title and icons switch from the colours used over the cover
        // image to the theme's primary text colour, and the title uses the smaller headline style.
        val collapsed = scrollBehavior.state.collapsedFraction > 0.5f
        val coroutineScope = rememberCoroutineScope()
        Column(modifier = Modifier
            .background(FWTheme.colors.screenBackground)
            .fillMaxSize()) {
            Scaffold(
                modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = {
                    Box(
                        modifier = Modifier
                            .background(Color(0xFFB2DFF6))
                            .background(FWTheme.colors.surface.copy(0.2f))
                            .statusBarsPadding()
                            .fillMaxWidth(),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        // The cover height follows the collapse: fraction 0 gives 152dp, 0.5 gives
                        // 76dp and 1 gives 0dp. The app bar below keeps a transparent container
                        // until it is scrolled, so this image stays visible behind it.
                        Image(
                            painter = painterResource(R.drawable.cover_calendar_email),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(152.dp - (scrollBehavior.state.collapsedFraction.dp * 152)),
                            contentScale = ContentScale.Crop
                        )
                    }
                    LargeTopAppBar(
                        title = {
                            Text(
                                text = stringResource(id = R.string.calendar_email_import_manage_title),
                                color = if (collapsed) FWTheme.colors.textPrimary
                                else Color.White,
                                style = if (collapsed) FWTheme.typography.headline else FWTheme.typography.display,
                            )
                        },
                        navigationIcon = {
                            IconButton(
                                onClick = { onBackClick() },
                            ) {
                                // Black on the expanded cover, and the theme's text colour once
                                // collapsed.
                                Icon(
                                    painter = painterResource(id = R.drawable.abc_ic_ab_back_mtrl_am_alpha),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(24.dp),
                                    tint = if (collapsed) FWTheme.colors.textPrimary else Color.Black
                                )
                            }
                        },
                        actions = {
                            if (isEditable) {
                                // Remembered inside the actions slot and present only while
                                // isEditable is true, so the menu closes whenever the actions are
                                // recomposed without it.
                                val expanded = remember { mutableStateOf(false) }
                                IconButton(
                                    onClick = { expanded.value = true }
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_more_vert_black_24dp),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(24.dp),
                                        tint = if (collapsed) FWTheme.colors.textPrimary else Color.Black
                                    )
                                }
                                // Dismissing by tapping outside only closes the menu; the delete
                                // choice itself is handled by the item below.
                                DropdownMenu(
                                    expanded = expanded.value,
                                    onDismissRequest = { expanded.value = false }
                                ) {
                                    // The click reports to the caller first and then closes the
                                    // menu; the actual confirmation happens in the activity's
                                    // sheet.
                                    DropdownMenuItem(
                                        // the item removes the address (onMenuItemClick): its delete label and icon
                                        text = ComposableSingletonsEventImportAISettingsActivityKt.deleteMenuText,
                                        onClick = {
                                            onMenuItemClick()
                                            expanded.value = false
                                        },
                                        leadingIcon = ComposableSingletonsEventImportAISettingsActivityKt.deleteMenuIcon
                                    )
                                }
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors().copy(
                            containerColor = Color.Transparent,
                            scrolledContainerColor = FWTheme.colors.surface
                        ),
                        scrollBehavior = scrollBehavior
                    )
                },
                snackbarHost = {
                    Column(
                        modifier = Modifier
                            .imePadding()
                            .padding(vertical = 32.dp)
                    ) {
                        // Wrapped in a column with IME padding so snackbars rise above the
                        // keyboard and keep a 32dp vertical gap.
                        SnackbarHost(
                            snackbarHostState
                        )
                    }
                },
                containerColor = FWTheme.colors.screenBackground
            ) { parentPadding ->
                LazyColumn(
                    Modifier
                        .padding(parentPadding)
                        .fillMaxSize()
                        .background(FWTheme.colors.screenBackground)
                ) {
                    // The first list item holds the address card, the helper text with its link,
                    // and the three-step how-to block, so they all scroll together.
                    item {
                        // Read once per composition of this item and used later inside the click
                        // handler.
                        val clipboardManager = LocalClipboardManager.current
                        val title = stringResource(id = R.string.calendar_email_import_manage_section_email)
                        FWFormHeader(text = title)
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(FWTheme.colors.surface)
                                .dralaDexClickable {
                                    // The section title serves as the clip label. When the address
                                    // is empty, an empty text is still copied and the event is
                                    // still tracked.
                                    val data = ClipData.newPlainText(title, emailAddress)
                                    clipboardManager.setClip(ClipEntry(data))
                                    AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.EmailImportAddressCopied)
                                    // The snackbar runs in the composition's remembered scope,
                                    // which is cancelled if this content leaves the composition.
                                    coroutineScope.launch { showCopiedSnackbar(snackbarHostState, context) }
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Kept to one line and ellipsized, so a long address never grows the
                            // card.
                            Text(
                                text = emailAddress,
                                modifier = Modifier.padding(16.dp),
                                color = FWTheme.colors.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1
                            )
                            // Refresh is offered only to editors; it calls back to the activity,
                            // which opens the creation screen.
                            if (isEditable) {
                                IconButton(
                                    onClick = { onRefreshAddress() },
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_baseline_refresh_24),
                                        contentDescription = "",
                                        tint = FWTheme.colors.textPrimary,
                                        modifier = Modifier.size(16.dp)
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        // The helper sentence and the link label are separate strings joined with
                        // a single space into one text.
                        val helper = stringResource(id = R.string.calendar_email_import_manage_helper)
                        val learnMore = stringResource(id = R.string.calendar_email_import_manage_learn_more)
                        val link = "https://support.example/solutions/articles/event-import-via-email/"
                        // Read before buildAnnotatedString, whose builder is a plain lambda rather
                        // than a composable scope.
                        val primary = FWTheme.colors.primary
                        Text(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            text = buildAnnotatedString {
                                append(helper)
                                append(" ")
                                // Only the learn-more label carries the URL annotation and the
                                // primary colour; by default a tap on it is opened through the
                                // platform URI handler.
                                withLink(
                                    LinkAnnotation.Url(
                                        url = link,
                                        styles = TextLinkStyles(
                                            style = SpanStyle(
                                                color = primary
                                            )
                                        )
                                    )
                                ) {
                                    append(learnMore)
                                }
                            },
                            color = FWTheme.colors.textSecondary,
                            style = FWTheme.typography.caption,
                        )
                        FWFormHeader(text = stringResource(id = R.string.calendar_email_import_manage_section_how))
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(FWTheme.colors.surface)
                                .padding(16.dp)
                        ) {
                            // Three fixed steps, each an illustration plus a title and
                            // description, separated by 16dp spacers.
                            HowToStepRow(
                                R.drawable.illustration_mail_doc,
                                stringResource(R.string.calendar_email_import_manage_step1_title),
                                stringResource(R.string.calendar_email_import_manage_step1_desc)
                            )
                            Spacer(Modifier.height(16.dp))
                            HowToStepRow(
                                R.drawable.illustration_mailbox,
                                stringResource(R.string.calendar_email_import_manage_step2_title),
                                stringResource(R.string.calendar_email_import_manage_step2_desc)
                            )
                            Spacer(Modifier.height(16.dp))
                            HowToStepRow(
                                R.drawable.illustration_app_calendar_agenda,
                                stringResource(R.string.calendar_email_import_manage_step3_title),
                                stringResource(R.string.calendar_email_import_manage_step3_desc)
                            )
                        }
                    }
                    // Separate header item so it stays in place above the event rows even when the
                    // list is empty.
                    item {
                        FWFormHeader(stringResource(R.string.calendar_email_import_authorized_emails_title))
                    }
                    // Rows are keyed by metaId text, or by index when metaId is null; keys must be
                    // unique, so two events whose metaId strings are equal would make LazyColumn
                    // throw. Only the first row rounds its top corners and only the last its
                    // bottom ones: with three events, index 0 gets the top corners, index 2 the
                    // bottom ones and index 1 none, while a single event gets all four.
                    items(events.size, key = { events[it].metaId?.toString() ?: it }) { index ->
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                                .clip(
                                    RoundedCornerShape(
                                        topStart = if (index == 0) 8.dp else 0.dp,
                                        topEnd = if (index == 0) 8.dp else 0.dp,
                                        bottomEnd = if (index == events.lastIndex) 8.dp else 0.dp,
                                        bottomStart = if (index == events.lastIndex) 8.dp else 0.dp
                                    )
                                )
                                .background(FWTheme.colors.surface)
                                .padding(horizontal = 16.dp)
                                .padding(top = 12.dp, bottom = 8.dp),
                        ) {
                            // More than one comma means the "- " separator starts the new line;
                            // otherwise the first ", " does. For instance "a, b, c - d" becomes
                            // "a, b, c \nd", and "a, b" becomes "a\nb".
                            var text = DateTimeUtil.formatDateForEventNotification(context, events[index])
                            if (text.count { c -> c == ',' } > 1) {
                                text = text.replace("- ", "\n")
                            } else {
                                text = text.replace(", ", "\n")
                            }
                            // Takes all width left after the action buttons.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = events[index].text, color = FWTheme.colors.textPrimary,
                                    style = FWTheme.typography.title
                                )

                                // A missing descriptor, a null recurrency or NONE yields null, and
                                // the caption then falls back to the date text alone.
                                val recurrencyText = if (events[index].recurrencyDescriptor?.recurrency == null || events[index].recurrencyDescriptor?.recurrency == RecurrencyEnum.NONE) {
                                    null
                                } else {
                                    // Appends the recurrence label, built from the event's
                                    // descriptor and start date, on its own line under the date
                                    // text.
                                    text + "\n" + CustomRecurrenceBean(events[index].recurrencyDescriptor, true, context, events[index].startDate).label
                                }
                                // Date caption
                                Text(
                                    text = recurrencyText ?: text,
                                    color = FWTheme.colors.textSecondary,
                                    style = FWTheme.typography.subtitle,
                                )
                            }
                            // Both buttons hand the event at this index to the caller; delete only
                            // opens the activity's confirmation sheet.
                            Row(modifier = Modifier.wrapContentWidth(), horizontalArrangement = Arrangement.End) {
                                IconButton(
                                    onClick = { onEventEdit(events[index]) }
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_edit_black_24dp),
                                        contentDescription = "Edit",
                                        modifier = Modifier.size(18.dp),
                                        tint = FWTheme.colors.textPrimary
                                    )
                                }
                                IconButton(
                                    onClick = { onEventDelete(events[index]) }
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_delete_forever_black_24dp),
                                        contentDescription = "Delete",
                                        modifier = Modifier.size(18.dp),
                                        tint = FWTheme.colors.textPrimary
                                    )
                                }
                            }
                        }
                    }
                    // Footer item rendered after the last event row, or right after the header
                    // when there are none.
                    item {
                        Text(
                            text = stringResource(R.string.calendar_email_import_authorized_emails_description),
                            color = FWTheme.colors.textSecondary,
                            style = FWTheme.typography.caption,
                            modifier = Modifier.padding(16.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out one how-to step: a 50dp illustration, a 12dp gap, then a column with the title and
 * description that fills the remaining width.
 */
@Composable
private fun HowToStepRow(iconRes: Int, title: String, description: String) {
    Row {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(50.dp)
        )
        Spacer(Modifier.size(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = FWTheme.colors.textPrimary,
                style = FWTheme.typography.title
            )
            Text(
                text = description,
                color = FWTheme.colors.textSecondary,
                style = FWTheme.typography.subtitle
            )
        }
    }
}

/**
 * Both annotations render the same content; the range 0..10 is inclusive, so 11 sample events are
 * shown.
 */
@Preview(name = "Night Mode", showBackground = true)
@Preview(name = "Day Mode", showBackground = true)
@Composable
private fun EventImportAISettingsScreenPreviewNight() {
    // Each sample event gets only a text and a start and end date parsed in yyyy-mm-dd form, which
    // is enough for the row's title and date caption.
    val events = (0..10).map {
        val event = EventBean()
        event.text = "Event $it"
        event.startDate = Date.valueOf("2023-01-01")
        event.endDate = Date.valueOf("2023-01-02")
        event
    }
    // isEditable keeps its default of true, so the overflow menu and the refresh button appear in
    // the preview.
    EventImportAISettingsScreenContent(
        emailAddress = "example@mail.example", onBackClick = {},
        events = events, onRefreshAddress = {})
}

/**
 * Single day-mode preview that builds the same 11 sample events and calls the content with the
 * same arguments.
 */
@Preview(name = "Day Mode", showBackground = true)
@Composable
private fun EventImportAISettingsScreenPreview() {
    val events = (0..10).map {
        val event = EventBean()
        event.text = "Event $it"
        event.startDate = Date.valueOf("2023-01-01")
        event.endDate = Date.valueOf("2023-01-02")
        event
    }
    EventImportAISettingsScreenContent(
        emailAddress = "example@mail.example", onBackClick = {},
        events = events, onRefreshAddress = {})
}
