/*
 * Shows a full-screen dialog in which the user picks, among the lists that have at least one
 * checked item, the ones to clean, and then deletes their checked items through the view model.
 * Three pieces of Compose state are remembered in onCreateView and passed to the private top-level
 * functions: the picked entries, the derived item count and the confirmation-sheet flag. A tap in
 * cleanUpItem edits the picked entries, which re-runs cleanUpCountUpdate and enables the clean
 * button once the count is above zero. The button opens the confirmation sheet, whose top button
 * runs deleteCheckedCategories; that function closes the sheet and dismisses the fragment, which
 * in turn fires the optional onDismiss callback.
 */
package com.draladex.app.task.category.list

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.draladex.R
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericBottomSheetDialogV2
import kotlinx.coroutines.launch

/**
 * The constructor callback is kept in a property and only read from the onDismiss override, so the
 * caller learns of every way the dialog closes.
 */
class ListCleanUpDialog(
    val onDismiss: (() -> Unit)? = null
) : DialogFragment() {

    /**
     * setStyle has to run here, before the DialogFragment builds its dialog, or the full-screen
     * translucent theme is not applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.Theme_DralaDex2_Dialog_FullScreen_Translucent
        )
    }

    /**
     * This runs for each dismissal, whether from the back arrow, from dismiss() after a deletion
     * or from a system dismissal. With a null callback it does nothing beyond the superclass work.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole UI is Compose, hosted in a ComposeView that the DialogFragment places inside
        // its dialog.
        return ComposeView(requireContext()).apply {
            setContent {
                // This holds the CompositionLocal itself, not its value; .current is read later
                // inside each lazy item, where a composition is active.
                val localContext = LocalContext

                DralaDexTheme {
                    // The viewModels() delegate gives the fragment-scoped instance, so every
                    // recomposition reaches the same view model held by the fragment's
                    // ViewModelStore.
                    val vm: CategListViewModel by viewModels()
                    // The value is null until the LiveData first emits, which is why every later
                    // use goes through a safe call.
                    val state by vm.taskListsLiveData.observeAsState()
                    val adminRights by vm.adminRights.observeAsState()
                    val scope = rememberCoroutineScope()

                    // Picked entries are compared by categ.metaId everywhere, never by object
                    // equality, so a pick survives when state delivers fresh objects for the same
                    // list.
                    val listToClean = remember {
                        mutableStateListOf<CategToDisplay>()
                    }

                    // The count is written only by cleanUpCountUpdate inside the LaunchedEffect
                    // and is read by the button label and its enabled flag.
                    val countToClean = remember {
                        mutableStateOf(0)
                    }

                    // While this is true the confirmation sheet is part of the composition;
                    // setting it to false removes the sheet on the next pass.
                    val cleanUpConfirmationDialog = remember {
                        mutableStateOf(false)
                    }
                    // Keyed on the size and the state, so the count is recomputed when an entry is
                    // added or removed or when the category data changes.
                    LaunchedEffect(listToClean.size, state) {
                        cleanUpCountUpdate(countToClean, state, listToClean)
                    }

                    if (cleanUpConfirmationDialog.value) {
                        // onDismissRequest resets the flag, so closing the sheet without
                        // confirming leaves the picks in place and lets the user confirm again.
                        GenericBottomSheetDialogV2(
                            options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                                title = getString(R.string.task_list_cleanup_confirmation_request_title),
                                description = getString(R.string.task_list_cleanup_confirmation_request_description),
                                topButtonText = getString(R.string.common_yes_delete_all)
                            ).apply {
                                this.isWarning = true
                                lottieResource = R.raw.anim_face_with_monocle
                                isTopButtonLoading = true
                                // The deletion is launched in the composition's coroutine scope
                                // because deleteCheckedCategories suspends; if the composition is
                                // torn down first, the scope and the coroutine are cancelled.
                                onTopButton = {
                                    scope.launch {
                                        deleteCheckedCategories(
                                            listToClean = listToClean,
                                            cleanUpConfirmationDialog = cleanUpConfirmationDialog,
                                            dialogFragment = this@ListCleanUpDialog,
                                            vm = vm
                                        )
                                    }
                                }
                                bottomButtonText = getString(R.string.common_cancel)
                            },
                            fragmentManager = parentFragmentManager,
                            onDismissRequest = {
                                cleanUpConfirmationDialog.value = false
                            }
                        )
                    }

                    Scaffold(
                        topBar = {
                            TopAppBar(
                                title = { Text(text = "") },
                                navigationIcon = {
                                    IconButton(onClick = {
                                        dismiss()
                                    }) {
                                        Icon(Icons.Default.ArrowBack, contentDescription = "")
                                    }
                                },
                                colors = TopAppBarDefaults.topAppBarColors(containerColor = FWTheme.colors.surface)
                            )
                        },
                        bottomBar = {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp, vertical = 0.dp)
                                    .fillMaxWidth()
                                    .navigationBarsPadding()
                            ) {
                                // With a zero count the label is the plain clean string. Otherwise
                                // the plural items-count string for that number is appended after
                                // a space, so a count of 8 adds the plural form chosen for 8.
                                val text =
                                    if (countToClean.value == 0)
                                        stringResource(R.string.common_clean)
                                    else
                                    stringResource(R.string.common_clean) + " " + pluralStringResource(
                                        R.plurals.category_list_items_count,
                                        countToClean.value,
                                        countToClean.value
                                    )
                                // Enabled only for a positive count, so the confirmation sheet
                                // cannot open when nothing is picked or when the picked lists no
                                // longer have checked items.
                                FWButton(
                                    text = text,
                                    enabled = countToClean.value > 0,
                                    colorScheme = ButtonColorScheme.NEGATIVE,
                                    modifier = Modifier.fillMaxWidth(),
                                    onClick = {
                                        cleanUpConfirmationDialog.value = true
                                    },
                                )
                                Spacer(Modifier.height(40.dp))
                            }
                        },
                        containerColor = FWTheme.colors.surface
                    ) { paddingValues ->

                        Column(
                            modifier = Modifier
                                .padding(paddingValues)
                                .padding(horizontal = 32.dp, vertical = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val titleText = stringResource(R.string.task_list_cleanup_settings_view_details_title)
                            Text(
                                text = titleText,
                                color = FWTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = FWTheme.typography.display,
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            val descriptionText = stringResource(R.string.task_list_cleanup_settings_view_details_description)
                            Text(
                                text = descriptionText,
                                color = FWTheme.colors.textSecondary,
                                textAlign = TextAlign.Center,
                                style = FWTheme.typography.body,
                            )
                            Spacer(modifier = Modifier.height(32.dp))
                            // weight(1f) gives the list the height left between the header texts
                            // and the footer. Clipping before the border keeps item ripples inside
                            // the rounded corners.
                            LazyColumn(
                                modifier = Modifier
                                    .weight(1f)
                                    .wrapContentHeight()
                                    .clip(RoundedCornerShape(8.dp))
                                    .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(8.dp))
                            ) {
                                // Only lists with at least one checked item are offered. The
                                // filter is rebuilt on each emission, so a list whose checked
                                // count falls to zero drops out of view.
                                val filteredList = state?.filter { it.countChecked > 0 }
                                // A null state and an empty filter both show the single
                                // placeholder row. In the null case the let below is skipped, and
                                // in the empty case it adds zero rows.
                                if (filteredList.isNullOrEmpty()) {
                                    item {
                                        Text(
                                            modifier = Modifier.padding(
                                                vertical = 16.dp,
                                                horizontal = 24.dp
                                            ),
                                            text = stringResource(R.string.task_list_cleanup_settings_view_details_none),
                                            color = FWTheme.colors.textSecondary,
                                            textAlign = TextAlign.Start,
                                            style = FWTheme.typography.body,
                                        )
                                    }
                                }
                                filteredList?.let {
                                    // LazyColumn keys must be unique, so the metaId serves as each
                                    // row's stable identity across updates. Two entries with the
                                    // same metaId would make LazyColumn throw.
                                    items(
                                        count = filteredList.size,
                                        key = {
                                            filteredList[it].categ.metaId
                                        },
                                    ) {
                                        // The whole filtered list and an index are passed, and
                                        // cleanUpItem reads the entry at that index itself.
                                        cleanUpItem(
                                            filteredList,
                                            listToClean,
                                            localContext.current,
                                            it
                                        )
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            val footerText = stringResource(R.string.task_list_cleanup_settings_view_details_supporting_footer)
                            Text(
                                text = footerText,
                                color = FWTheme.colors.textPrimary,
                                textAlign = TextAlign.Center,
                                style = FWTheme.typography.subtitle,
                            )
                            Spacer(modifier = Modifier.height(83.dp))
                        }
                    }
                }
            }
        }
    }
}

/** Number of checked items in the lists picked for the clean-up. */
private fun cleanUpCountUpdate(
    countToClean: MutableState<Int>,
    state: List<CategToDisplay>?,
    listToClean: List<CategToDisplay>
) {
    // Counts are read from the current state rather than from the stored picks, so they follow the
    // latest data. Example: state holds metaId 1 with 3 checked, 2 with 0 and 3 with 5; picking 1
    // and 3 gives 3 + 5 = 8. With a null state, or no picks, the result is 0.
    countToClean.value = state
        ?.filter { categ -> listToClean.any { it.categ.metaId == categ.categ.metaId } }
        ?.sumOf { it.countChecked }
        ?: 0
}

/** Deletes the checked items of the picked lists, then closes the sheet and the dialog. */
private suspend fun deleteCheckedCategories(
    listToClean: List<CategToDisplay>,
    cleanUpConfirmationDialog: MutableState<Boolean>,
    dialogFragment: ListCleanUpDialog,
    vm: CategListViewModel
) {
    // Only the metaIds of the picked entries are sent. Because this call suspends, the sheet and
    // dialog stay open until it returns.
    vm.deleteCompletedFromSelectedTasksLists(listToClean.map { it.categ.metaId })
    // The sheet flag is cleared before the fragment goes, so the sheet is removed from the
    // composition first.
    cleanUpConfirmationDialog.value = false
    // dismiss() reaches the onDismiss override, which invokes the constructor callback if one was
    // given.
    dialogFragment.dismiss()
}

/**
 * One list of the clean-up: a check mark when picked (else its emoji or icon), its name and its
 * number of checked items. A tap picks or unpicks it.
 */
@Composable
private fun cleanUpItem(
    items: List<CategToDisplay>,
    listToClean: SnapshotStateList<CategToDisplay>,
    context: Context,
    index: Int
) {
    val item = items[index]
    // isPicked is captured at composition time. The click lambda below uses that value, and the
    // tap changes the SnapshotStateList, which recomposes this row with the new value and also
    // changes the size the LaunchedEffect is keyed on.
    val isPicked = listToClean.any { it.categ.metaId == item.categ.metaId }
    // A tap on a picked row removes every entry with that metaId, and a tap on an unpicked row
    // adds the current object. The add happens only when no match exists, so one tap never adds a
    // duplicate.
    ListItem(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = {
                if (isPicked) listToClean.removeAll { it.categ.metaId == item.categ.metaId } else listToClean.add(item)
            },
        ),
        headlineContent = {
            Text(
                text = item.categ.getNameOrSystemName(context),
                style = FWTheme.typography.title,
                color = FWTheme.colors.textPrimary
            )
        },
        leadingContent = {
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                if (isPicked) {
                    Icon(
                        painter = painterResource(R.drawable.ic_common_check_circle_24dp),
                        contentDescription = null,
                        tint = FWTheme.colors.primary
                    )
                } else if (!item.categ.emoji.isNullOrBlank()) {
                    Text(text = item.categ.emoji, style = FWTheme.typography.headline)
                } else {
                    // The icon resource and its tint colour come from the dataextensions helpers,
                    // which take the context and the category, as their names suggest, and the
                    // colour value is wrapped in a Compose Color for the tint.
                    Icon(
                        painter = painterResource(item.categ.getIconOrSystemIcon(context)),
                        contentDescription = null,
                        tint = Color(item.categ.getIconColorOrSystemIconColor(context))
                    )
                }
            }
        },
        trailingContent = {
            Text(
                text = pluralStringResource(R.plurals.category_list_items_count, item.countChecked, item.countChecked),
                color = FWTheme.colors.textSecondary,
                style = FWTheme.typography.body
            )
        },
        colors = ListItemDefaults.colors(containerColor = FWTheme.colors.surface),
    )
}

