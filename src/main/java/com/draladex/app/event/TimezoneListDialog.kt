/*
 * Shows a full-screen dialog where the user searches and picks a time zone, then hands the chosen
 * zone to the caller's callback and closes. Each keystroke in the top-bar search field goes to the
 * view model, whose items flow drives the body: a spinner while it is null, a list once it has
 * entries, and an empty-state screen when it is an empty list. While the search is blank, recently
 * used zones from the view model's LiveData appear above the full list under their own headers.
 * Tapping a row from either section sends the same selection path: the view model turns the row
 * into a TimeZone, the callback runs, then the dialog dismisses.
 */
package com.draladex.app.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.draladex.R
import com.draladex.app.common.composetheme.components.EmptyScreen
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import java.util.TimeZone

/**
 * The callback comes in through the constructor and defaults to a no-op, so an instance built
 * without arguments still runs but reports the selection nowhere.
 */
class TimezoneListDialog(
    internal val onTimezoneSelected: (selectedTimezone: TimeZone) -> Unit = {},
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog window is built; setting it
        // later would not make the dialog full screen.
        setStyle(STYLE_NORMAL, R.style.emptyDialogFullScreenWithStatusBar)
        // A dialog rebuilt by the fragment manager has lost the caller's callback, so it closes
        // instead of dropping the chosen zone.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The delegate is created inside composition, but viewModels() resolves against the
            // fragment's ViewModelStore, so every recomposition gets the same view model instance
            // and its search state.
            val viewModel: TimezoneListViewModel by viewModels()
            val searchInput = remember { mutableStateOf("") }
            val timezones by viewModel.items.collectAsState()
            val recentlyUsedTimezones by viewModel.recentlyUsedTimezones.observeAsState()
            val focusRequester = remember { FocusRequester() }
            // The constant key makes this effect run once when the content first enters
            // composition, so the search field takes focus on open and is not refocused on later
            // recompositions.
            LaunchedEffect(null) {
                focusRequester.requestFocus()
            }

            DralaDexTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Surface(
                            shadowElevation = 1.dp
                        ) {
                            // Each edit stores the text locally for display and also forwards it
                            // to searchInTimezones, so the list filtering is owned by the view
                            // model while this screen only mirrors the query.
                            TopAppBar(
                                title = {
                                    // Search TextField
                                    BasicTextField(
                                        value = searchInput.value,
                                        onValueChange = {
                                            searchInput.value = it
                                            viewModel.searchInTimezones(it)
                                        },
                                        modifier = Modifier
                                            .background(Color.Transparent)
                                            .focusRequester(focusRequester),
                                        singleLine = true,
                                        cursorBrush = SolidColor(FWTheme.colors.primary),
                                        keyboardOptions = KeyboardOptions(
                                            capitalization = KeyboardCapitalization.Sentences
                                        ),
                                        textStyle = FWTheme.typography.headline.copy(color = FWTheme.colors.textPrimary),
                                        decorationBox = { innerTextField ->
                                            if (searchInput.value.isEmpty()) {
                                                // The hint is drawn only while the query is empty
                                                // and sits under the inner text field in the same
                                                // decoration box, so it vanishes on the first typed
                                                // character.
                                                Text(
                                                    text = stringResource(id = R.string.common_search),
                                                    modifier = Modifier.alpha(0.5f),
                                                    style = FWTheme.typography.headline.copy(color = FWTheme.colors.textSecondary)
                                                )
                                            }
                                            innerTextField()
                                        }
                                    )
                                },
                                navigationIcon = {
                                    // Close Icon
                                    Box(
                                        modifier = Modifier
                                            .size(56.dp)
                                            .clip(RoundedCornerShape(28.dp))
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = ripple(bounded = true),
                                                onClick = { dismiss() }
                                            ),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The 56dp box is clipped with a 28dp corner radius, half
                                        // its side, which makes it a circle, so the bounded ripple
                                        // on tap stays round around the close icon.
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_common_close),
                                            contentDescription = stringResource(id = R.string.common_close),
                                            tint = FWTheme.colors.onSurface
                                        )
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors().copy(
                                    containerColor = FWTheme.colors.surfaceContainer
                                )
                            )
                        }
                    }
                ) { paddings ->
                    val timezoneList = timezones
                    // Three states come from one value: null means results are not ready yet, a
                    // non-empty list is rendered, and an empty list means the current search
                    // matched nothing.
                    when {
                        timezoneList == null -> {
                            // This loading box does not apply the scaffold paddings; the spinner
                            // is centered with its own align modifier even though the box
                            // alignment is TopStart.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(FWTheme.colors.surface),
                                contentAlignment = Alignment.TopStart,
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .align(Alignment.Center),
                                    color = FWTheme.colors.primary,
                                    strokeWidth = 2.dp,
                                    trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
                                )
                            }
                        }

                        // Scaffold paddings push the rows below the top bar, and imePadding keeps
                        // the last rows reachable above the soft keyboard.
                        timezoneList.isNotEmpty() -> {
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(FWTheme.colors.surface)
                                    .padding(paddings)
                                    .imePadding(),
                            ) {
                                // The recent section is shown only for a blank query and only when
                                // the recent data and its timezonesIds list are both non-null;
                                // otherwise just the full list appears with no headers.
                                if (searchInput.value.isEmpty()) {
                                    recentlyUsedTimezones?.timezonesIds?.let { recentlyUsedTimezones ->
                                        item(key = "RecentHeader") {
                                            RecentlyUsedHeader()
                                        }
                                        // The "recent" suffix keeps these keys distinct from the
                                        // full list's keys, since the same zone can appear in both
                                        // sections and LazyColumn rejects duplicate keys; for
                                        // example an id "X" is keyed "Xrecent" here and "X" below.
                                        items(
                                            items = recentlyUsedTimezones,
                                            key = { timezone -> timezone.id + "recent" }
                                        ) { timezoneView ->
                                            TimezoneItemComposable(
                                                timezoneView = timezoneView,
                                                formatter = viewModel.timezoneFormatter,
                                                onTimezoneSelected = {
                                                    onTimezoneSelected.invoke(viewModel.getSelectedTimeZone(it))
                                                    dismiss()
                                                }
                                            )
                                        }
                                        // The second header is emitted inside the same let block,
                                        // so it appears only when the recent section above it was
                                        // shown.
                                        item(key = "OthersHeader") {
                                            OtherTimezonesHeader()
                                        }
                                    }
                                }
                                // Keys here are the raw ids, so each id must occur at most once in
                                // timezoneList or the lazy list fails when building items.
                                items(
                                    items = timezoneList,
                                    key = { it.id }
                                ) { timezoneView ->
                                    TimezoneItemComposable(
                                        timezoneView = timezoneView,
                                        formatter = viewModel.timezoneFormatter,
                                        onTimezoneSelected = {
                                            onTimezoneSelected.invoke(viewModel.getSelectedTimeZone(it))
                                            dismiss()
                                        }
                                    )
                                }
                            }
                        }

                        else -> {
                            // The empty state applies the same paddings as the list, keeping its
                            // text below the top bar and clear of the keyboard while the user
                            // edits a query that matched nothing.
                            EmptyScreen(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(paddings)
                                    .imePadding(),
                                title = stringResource(id = R.string.calendar_time_zone_search_empty_title),
                                description = stringResource(id = R.string.calendar_time_zone_search_empty_description),
                                illustration = {
                                    val icon = painterResource(id = R.drawable.ic_calendar_filled)
                                    val description = stringResource(id = R.string.calendar_time_zone_search_empty_title)
                                    Icon(
                                        painter = icon,
                                        contentDescription = description,
                                        tint = FWTheme.colors.onSurface.copy(
                                            alpha = 0.5f
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
