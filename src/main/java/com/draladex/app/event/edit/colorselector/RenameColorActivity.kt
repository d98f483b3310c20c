/*
 * Lets the user rename event colors. The list comes from ColorListViewModel.colorListEdit as pairs
 * of a TextFieldState and a ColorItem. Editing a row opens a bottom sheet that types straight into
 * that row's TextFieldState. The toolbar check button compares each row's text with
 * calculateColorName, writes the changed names into colorEnum.name and keeps undo closures in
 * restoreNames, then calls onSave. onSave sends one CacheRequest with all color puts plus color
 * and event list refreshes; failure runs the undo closures, success finishes with RESULT_OK.
 * showLoading is shared by the compose UI and the request callbacks to lock the button and show a
 * spinner.
 */
package com.draladex.app.event.edit.colorselector

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.draladex.R
import com.draladex.app.common.ToastHelper
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.CircularCheckBox
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.event.edit.ColorListViewModel
import com.draladex.app.task.list.clearFocusOnKeyboardDismiss
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EventUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.view.extensions.enableDralaDexEdgeToEdge
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.core.future.IFutureCallback
import kotlinx.coroutines.delay

/**
 * Activity whose state lives in three places: the view model's list of text/color pairs, the
 * showLoading flag and the restoreNames undo list. Only onSave and its callbacks write showLoading
 * back to false.
 */
class RenameColorActivity : BaseActivity() {

    /**
     * Set to true when onSave starts and back to false in both request callbacks. It is observed
     * in compose to disable the check button and swap its icon for a spinner. Every write happens
     * on the main thread, as LiveData.setValue requires.
     */
    var showLoading = MutableLiveData(false)

    // Puts back the stored names of the colors in the save that is in flight.
    private val restoreNames = mutableListOf<() -> Unit>()

    /**
     * Only delegates to the base class; the compose content is built in onInitViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Builds the whole screen in compose: an optional rename bottom sheet, a top bar with back and
     * save actions, a dismissible hint and the color list. The sheet and the list read and write
     * the same TextFieldState objects, so text typed in the sheet is what the save button later
     * compares and stores.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onInitViews(savedInstanceState: Bundle?) {
        enableDralaDexEdgeToEdge()
        setContent {
            // The viewModels delegate is lazy, so the activity-scoped view model is first resolved
            // when colorListEdit is read below.
            val viewModel: ColorListViewModel by viewModels()
            DralaDexTheme {
                // Holds the row being renamed; a null ColorItem means no sheet is shown, and the
                // fresh TextFieldState is then only a placeholder. Assigning a list row here
                // shares that row's TextFieldState, not a copy of its text.
                var pair by remember { mutableStateOf(TextFieldState() to (null as ColorItem?)) }
                val loadingState = showLoading.observeAsState()
                val colorListState = viewModel.colorListEdit.collectAsState(initial = null)
                // The sheet is composed only while a row is selected, so its remembered
                // FocusRequester and effect start over each time it opens.
                if (pair.second != null) {
                    val focusRequester = remember { FocusRequester() }
                    // Closing the sheet only swaps in a new placeholder pair; the text already
                    // typed stays in the row's shared TextFieldState and is not rolled back. The
                    // lambda is remembered so the sheet dismissal and the checkbox use the same
                    // instance.
                    val onDismiss = remember { { pair = TextFieldState() to null } }


                    // Swiping or tapping outside the sheet and tapping the checkbox both end in
                    // onDismiss, so the sheet has no cancel that discards the edit.
                    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = FWTheme.colors.surfaceContainer) {
                        Text(text = stringResource(id = R.string.rename_color_title),
                            color = FWTheme.colors.onSurface,
                            style = FWTheme.typography.headline, modifier = Modifier.padding(horizontal = 24.dp))

                        Spacer(modifier = Modifier.height(16.dp))

                        // The leading swatch is filled by parsing the selected color's cc string
                        // with android.graphics.Color.parseColor. The trailing checkbox is always
                        // drawn checked and acts only as a close button.
                        FWFieldText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp),
                            icon = {
                                Box(
                                    modifier = Modifier
                                        .size(20.dp)
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(Color(android.graphics.Color.parseColor(pair.second?.colorEnum?.cc)))
                                        .border(2.dp, FWTheme.colors.fwScrim08, RoundedCornerShape(4.dp)),
                                    contentAlignment = Alignment.TopStart,
                                ) { }
                            },
                            trailing = {
                                CircularCheckBox(checked = true, onCheckedChange = onDismiss)
                            }
                        ) {
                            // Edits pair.first in place, which is the selected row's own state, so
                            // the list headline and the dirty check follow each keystroke. The
                            // field is single line and its IME action is None, so the keyboard
                            // offers no submit step.
                            BasicTextField(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester)
                                    .clearFocusOnKeyboardDismiss(),
                                state = pair.first,
                                textStyle = FWTheme.typography.titleLarge.copy(
                                    color = FWTheme.colors.textPrimary,
                                ),
                                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.None),
                                lineLimits = TextFieldLineLimits.SingleLine,
                                cursorBrush = SolidColor(FWTheme.colors.onSurface),
                                decorator = TextFieldDecorator { innerTextField -> innerTextField() }
                            )
                            // The key is a constant, so the effect runs once each time the sheet
                            // enters composition. After 200 ms it moves focus into the text field.
                            LaunchedEffect(key1 = null) {
                                delay(200)
                                focusRequester.requestFocus()
                            }
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
                // The body stays empty until the view model emits a list, because the content
                // below only draws when colorListState is non-null.
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(FWTheme.colors.screenBackground),
                    topBar = {
                        Surface(shadowElevation = 2.dp) {
                            // The back button finishes without setting a result and without
                            // saving; any typed text is dropped with the activity.
                            TopAppBar(
                                title = { Text(text = stringResource(id = R.string.rename_color_title)) },
                                navigationIcon = {
                                    IconButton(onClick = {
                                        finish()
                                    }) {
                                        // Decorative back icon with an empty content description.
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_backbutton_medium_24dp),
                                            tint = FWTheme.colors.onSurface,
                                            contentDescription = "",
                                        )
                                    }
                                },
                                actions = {
                                    IconButton(onClick = {
                                        restoreNames.clear()
                                        val changedItems =
                                            colorListState.value?.filter { (textFields, color) ->
                                                calculateColorName(this@RenameColorActivity, color) != textFields.text.toString()
                                            }?.map { (textFields, color) ->
                                                val oldName = color.colorEnum.name
                                                // Runs only for rows whose text differs from the
                                                // name calculateColorName gives. For example, a row
                                                // shown as Red, where colorEnum.name is null and the
                                                // system name is Red, edited to Cherry: oldName is
                                                // null, and a failed save puts null back, so the row
                                                // shows Red again.
                                                restoreNames.add { color.colorEnum.name = oldName }
                                                // The enum is changed before any network call, so
                                                // onSave sends the new name; a failed request relies
                                                // on restoreNames to undo this. When newColorName is
                                                // set it still wins in calculateColorName, so such a
                                                // row stays dirty after this write.
                                                color.colorEnum.name = textFields.text.toString()
                                                // The map yields the same ColorItem objects that are
                                                // held in the list, now carrying the new names.
                                                return@map color
                                            }
                                        if (changedItems != null) {
                                            // changedItems is null only while the list has not
                                            // loaded. An empty list would still reach onSave,
                                            // which would then send only the two refresh requests.
                                            onSave(changedItems)
                                        }
                                    }, enabled = loadingState.value != true && colorListState.value?.any { (textFields, color) ->
                                        calculateColorName(this@RenameColorActivity, color) != textFields.text.toString()
                                    } == true) {
                                        // Both the enabled flag and this branch read showLoading,
                                        // so while a save is in flight the button shows a spinner
                                        // and a second save cannot start.
                                        if (loadingState.value == true) {
                                            CircularProgressIndicator(
                                                color = FWTheme.colors.primary,
                                                modifier = Modifier.size(24.dp),
                                                trackColor = FWTheme.colors.onSurface,
                                                strokeWidth = 2.dp
                                            )
                                        } else {
                                            // The check icon stays visible when nothing has
                                            // changed and is only dimmed by the alpha below.
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_check_black_24dp),
                                                contentDescription = "",
                                                tint = FWTheme.colors.onSurface.copy(
                                                    alpha = if (colorListState.value?.any { (textFields, color) ->
                                                            calculateColorName(this@RenameColorActivity, color) != textFields.text.toString()
                                                        } == true) {
                                                        // The alpha uses the same dirty check as enabled: 1
                                                        // when any row's text differs from the name it was shown with,
                                                        // 0.1 otherwise.
                                                        1f
                                                    } else {
                                                        .1f
                                                    }
                                                )
                                            )
                                        }
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = FWTheme.colors.surfaceContainer)
                            )
                        }
                    },
                ) {
                    // Fills the area inside the Scaffold's padding, so the hint and list start
                    // below the top bar.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(FWTheme.colors.screenBackground)
                            .padding(it),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The initial null from collectAsState keeps the hint and the list hidden
                        // until the first real emission.
                        colorListState.value?.let { list ->
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Kept with remember, not rememberSaveable, so a closed hint shows
                                // again after the activity is recreated; it is not stored anywhere
                                // else.
                                var isEmojiHintVisible by remember { mutableStateOf(true) }
                                if (isEmojiHintVisible) {
                                    // The outer row adds the screen margins around the bordered
                                    // hint card.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(
                                                start = 16.dp,
                                                end = 16.dp,
                                                top = 16.dp,
                                                bottom = 8.dp
                                            ),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                    ) {
                                        // Bordered card holding the emoji, the tooltip text and
                                        // the close icon in one line.
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .border(
                                                    width = 1.dp,
                                                    color = FWTheme.colors.fwScrim08,
                                                    shape = RoundedCornerShape(8.dp)
                                                )
                                                .background(
                                                    FWTheme.colors.primaryContainer,
                                                    RoundedCornerShape(8.dp)
                                                ),
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The emoji text is drawn at a fixed 20 sp, separate
                                            // from the theme typography.
                                            Text(
                                                fontSize = 20.sp,
                                                text = stringResource(id = R.string.common_emoji_art),
                                                modifier = Modifier.padding(16.dp)
                                            )
                                            // The weight lets the tooltip take the width left
                                            // between the emoji and the close icon, so long text
                                            // wraps instead of pushing the icon off screen.
                                            Text(
                                                text = stringResource(id = R.string.calendar_event_manage_colors_tooltip),
                                                color = FWTheme.colors.textPrimary,
                                                style = FWTheme.typography.subtitle,
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .padding(vertical = 16.dp)
                                            )
                                            // A 52 dp tap target around the close icon; tapping it
                                            // only flips the local hint flag.
                                            Image(
                                                painter = painterResource(id = R.drawable.common_close_24dp),
                                                contentDescription = "",
                                                contentScale = ContentScale.Inside,
                                                modifier = Modifier
                                                    .size(52.dp)
                                                    .dralaDexClickable(onClick = {
                                                        isEmojiHintVisible = false
                                                    }),
                                                colorFilter = ColorFilter.tint(FWTheme.colors.onSurface),
                                            )
                                        }
                                    }
                                }
                            }

                            // Vertical padding keeps the first and last rows off the hint and the
                            // screen edge.
                            LazyColumn(
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = PaddingValues(vertical = 8.dp)
                            ) {
                                // Rows are given no key, so they are tracked by position in the
                                // list.
                                items(list) { item ->
                                    val colorItem = item.second
                                    // The headline shows the row's live TextFieldState text, not
                                    // calculateColorName, so unsaved edits appear at once. The
                                    // edit button assigns this very pair to the sheet state, which
                                    // opens the sheet on the shared field.
                                    ListItem(
                                        modifier = Modifier.fillMaxWidth(),
                                        leadingContent = {
                                            Box(
                                                modifier = Modifier
                                                    .size(20.dp)
                                                    .clip(RoundedCornerShape(4.dp))
                                                    .background(Color(android.graphics.Color.parseColor(colorItem.colorEnum?.cc)))
                                                    .border(2.dp, FWTheme.colors.fwScrim08, RoundedCornerShape(4.dp)),
                                                contentAlignment = Alignment.TopStart,
                                            ) { }
                                        },
                                        headlineContent = {
                                            Text(
                                                text = item.first.text.toString(),
                                                color = FWTheme.colors.textPrimary,
                                                style = FWTheme.typography.subtitle
                                            )
                                        },
                                        trailingContent = {
                                            IconButton(onClick = {
                                                pair = item
                                            }) {
                                                // Decorative edit icon with an empty content
                                                // description.
                                                Icon(
                                                    painter = painterResource(id = R.drawable.ic_edit_black_24dp),
                                                    contentDescription = "",
                                                    tint = FWTheme.colors.onSurface
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
    }

    /**
     * Picks the name a row is compared against, in this order: newColorName, then colorEnum.name,
     * then the system name looked up from colorSystem, then an empty string. For example, with
     * newColorName null and colorEnum.name Blue, it returns Blue without the lookup. ctx is passed
     * to the lookup unchanged, even when null.
     */
    fun calculateColorName(ctx: Context?, colorItem: ColorItem): String {
        val newColorName = colorItem.newColorName ?: (colorItem.colorEnum.name ?: EventUtil.getInstance().getColorNameFromEnum(ctx, colorItem.colorEnum.colorSystem) ?: "")
        return newColorName
    }

    /**
     * Expects the items' colorEnum names to be written already and restoreNames to hold their undo
     * closures. The steps are: lock the UI, queue the writes and refreshes on one request, attach
     * the callback and only then start it.
     */
    fun onSave(changedItems: List<ColorItem>) {
        // Set before anything else, so the button is locked even if building the request takes
        // time.
        showLoading.value = true
        KeyboardUtil.hideKeyboard(this)
        // The puts and both refreshes are added to this one request, whose single callback reports
        // the outcome of the whole batch.
        val cacheRequest: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        for (changedItem in changedItems) {
            // One put per changed color, scoped to the current family and the logged-in account,
            // sending the colorEnum that holds the new name.
            dataAccess.colorPut(cacheRequest, MultiFamilyManager.get().getFamilyScope(), AppPrefsHelper.get(this).getLoggedAccountId(), changedItem.colorEnum)
        }
        // The color and event lists are added after the puts and forced to the network, so the
        // refreshed data is fetched through the same request rather than read from cache.
        dataAccess.getColorList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
        dataAccess.getEventList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null)
        // The callback may be called off the main thread, so both branches move to the UI thread
        // before touching LiveData or finishing.
        cacheRequest.addCallback(object : IFutureCallback<Boolean?> {

            // Failure undoes the in-memory renames and clears the undo list. The text fields keep
            // the typed text, so rows are dirty again and the user can retry.
            override fun onException(exception: Exception) {
                HandlerUtil.runOnUiThread {
                    restoreNames.forEach { it() }
                    restoreNames.clear()
                    ToastHelper.get().longToast(R.string.common_exception_io)
                    showLoading.value = false
                }
            }

            // A null result only clears the spinner and stays on screen, with the new names left
            // in place. Any non-null value, true or false, returns RESULT_OK and closes the
            // screen.
            override fun onResult(isNetwork: Boolean?) {
                HandlerUtil.runOnUiThread {
                    showLoading.value = false
                    if (isNetwork == null) {
                        return@runOnUiThread
                    }
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
        // Started last, after every call and the callback are attached to the request.
        cacheRequest.doIt()
    }
}
