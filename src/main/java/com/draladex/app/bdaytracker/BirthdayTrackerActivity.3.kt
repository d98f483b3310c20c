package com.draladex.app.bdaytracker

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BirthdayTrackerActivity : BaseComposeActivity(), BirthdayTrackerListener, BirthdayTrackerNavigationListener, BirthdayInCalendarListener {

    companion object {

        private const val GIFT_IDEA_TASK_TEMPLATE_ID = "GiftIdea"

        private const val EXTRA_OPERATOR_MEMBER_ID = "OPERATOR_MEMBER_ID"
    }

    private lateinit var operatorMemberId: String

    /**
     * This is assigned during the first composition in SetContent. Listener callbacks and
     * onBackPressed read it, so they must only fire after that.
     */
    private lateinit var state: BirthdayTrackerState

    private val viewModel: BirthdayTrackerViewModel by viewModels()

    /**
     * This and reportedMailFrom are assigned only in onReportMail. openReportedMail reads both, so
     * an OpenReportedMail event is only handled safely after onReportMail has run.
     */
    private lateinit var reportedMailId: String

    private lateinit var reportedMailFrom: String

    override val viewModelsList: List<FWViewModel<*, *, *>>
        get() = listOf(viewModel)

    @Composable
    override fun SetContent() {
        state = viewModel.viewStates().observeFromActivity()

        BirthdayTrackerScreen(
            state = state,
            listener = this,
            navigationListener = this,
            birthdayInCalendarListener = this
        )
    }

    override fun observeEvents() {
        // Each delivery may batch several events. contentIfNotHandled hands the content out once,
        // so a redelivered event matches no branch and is skipped.
        viewModel.viewEvents().observe(this) { events ->
            for (event in events) when (event) {
                is FWOneShotEvent.Content<*> -> when (event.contentIfNotHandled) {
                    is BirthdayTrackerEvent.BackToList -> setResult(Activity.RESULT_OK)
                    is BirthdayTrackerEvent.DeleteSuccess -> setResult(Activity.RESULT_OK)
                    is BirthdayTrackerEvent.OpenReminder -> openReminder()
                    is BirthdayTrackerEvent.OpenReportedMail -> openReportedMail()
                    is BirthdayTrackerEvent.ReportSuccess -> setResult(Activity.RESULT_OK)
                }
            }
        }
    }

    override fun onCreateAfterSuperCalled(savedInstanceState: Bundle?) {
        // The operator member id extra is required, and a missing extra throws here before
        // anything else runs.
        operatorMemberId = intent.getStringExtra(EXTRA_OPERATOR_MEMBER_ID)!!

        // Data is loaded only on first creation. After recreation the view model from viewModels()
        // already holds it.
        if (savedInstanceState == null) {
            viewModel.initData(assertUserLoggedIn().uid, operatorMemberId)
        }
    }

    /**
     * An operator edits the person, and anyone else edits the profile without gift-idea tracking.
     * eventId is not used.
     */
    override fun onEditProfile(eventId: String) {
        if (state.isOperator) {
            viewModel.onEditPerson()
        }
        else {
            viewModel.onEditProfile(trackGiftIdea = false)
        }
    }

    override fun onMoreInfoClick() {
        if (state.isOperator) {
            viewModel.onMoreInfo()
        }
        else {
            viewModel.onMoreInfo()
        }
    }

    override fun onSetReminderClicked(event: FamilyEvent, birthdayCard: BirthdayCard) {
        viewModel.onSetReminderClicked(event, birthdayCard)
    }

    override fun onDisplayMailsMoreInfo(birthdayCard: BirthdayCard) {
        viewModel.onDisplayMailsMoreInfo(birthdayCard)
    }

    /**
     * Only an operator edits the gift idea directly. Anyone else is sent to profile editing with
     * gift-idea tracking turned on.
     */
    override fun onGiftIdeaClick(birthdayCard: BirthdayCard) {
        if (state.isOperator) {
            viewModel.onGiftIdeaClick(birthdayCard)
        }
        else {
            viewModel.onEditProfile(trackGiftIdea = true)
        }
    }

    override fun onCancelGiftIdeaEdit() {
        viewModel.onCancelGiftIdeaEdit()
    }

    override fun onSaveGiftIdea(addNote: String?) {
        viewModel.onSaveGiftIdea(addNote)
    }

    override fun onLinksPreview(url: String) {
        viewModel.onLinksPreview(url)
    }

    override fun onReportMail(mailId: String, mailFrom: String) {
        reportedMailId = mailId
        reportedMailFrom = mailFrom
        viewModel.onReportMail()
    }

    override fun isTodoListSelected(): Boolean {
        // The gift idea list counts as selected when the task list id equals the gift idea
        // template id.
        return state.taskTemplateScreenState.taskListState.state.idTaskList == GIFT_IDEA_TASK_TEMPLATE_ID
    }

    override fun displayAddTodoToggle(): Boolean {
        // No need for gift idea to be displayed: it is handled in the specific popup appearing when exiting current screen
        return false
    }

    /**
     * The gift idea category is always required, whatever list is shown.
     */
    override fun mandatoryCategoriesIds(): List<String> {
        return listOf(GIFT_IDEA_TASK_TEMPLATE_ID)
    }

    override fun onEditTask(task: Task, share: Boolean) {
        // Nothing to do
    }

    override fun onTaskEdited(tasks: List<Task>, share: Boolean, addReminder: Boolean): Boolean {
        return viewModel.onTaskEdited(tasks)
    }

    override fun onTaskCanceled() {
        // Nothing to do
    }

    /**
     * Back first closes a visible bottom sheet. The view model's back handling runs only when no
     * sheet is shown.
     */
    override fun onBackPressed() {
        val stateValue = state.bottomSheetState
        if (stateValue.isVisible) {
            viewModel.onBottomSheetDismissed()
        }
        else {
            viewModel.onBackClick()
        }
    }

    override fun onDeleteBirthdayClick() {
        viewModel.onDeleteBirthdayClick()
    }

    override fun onReportBirthdayClick() {
        viewModel.onReportBirthdayClick()
    }

    override fun onDeleteBirthdayConfirmClick() {
        viewModel.onDeleteBirthdayConfirmClick()
    }

    override fun onReportBirthdayConfirmClick() {
        viewModel.onReportBirthdayConfirmClick()
    }

    override fun onDismiss() {
        viewModel.onBottomSheetDismissed()
    }

    private fun openReportedMail() {
        // Both the mail id and the sender must be non-empty. Otherwise nothing opens.
        if (reportedMailId.isEmpty()) {
            // TODO handle error?
            return
        }
        if (reportedMailFrom.isEmpty()) {
            // TODO handle error?
            return
        }
        launchWithCustomAnim(MailReaderActivity.startIntent(this, reportedMailId, reportedMailFrom, MailReaderActivity.ActionsType.NONE, "birthday"))
    }

    private fun openReminder() {
        launchWithCustomAnim(AddEventActivity.startIntent(this, state.reminderMember))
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
    // remember reads initialText only when this enters composition. Later changes to initialText
    // do not reset text already typed.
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
        // The field starts at one line and grows up to 15 lines. ImeAction.None keeps Enter as a
        // newline instead of a submit action.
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
        // The constant key makes this run once per entry into composition. It runs after the
        // focusRequester modifier above is attached, so the note field gets focus when the sheet
        // opens.
        LaunchedEffect(null) {
            focusRequester.requestFocus()
        }
    }
}
