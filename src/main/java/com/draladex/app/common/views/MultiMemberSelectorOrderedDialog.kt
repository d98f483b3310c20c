/*
 * Shows a full-screen dialog where the user picks which family members are selected and drags the
 * selected ones into an order, then returns both lists through a callback. The incoming pairs are
 * split once into two Compose state lists, selected and unselected. One LazyColumn draws the
 * selected rows, which can be dragged, then a fixed separator, then an optional header and the
 * unselected rows. Toggling a row moves its pair from one state list to the other. Save copies
 * both lists into onValidate and dismisses, while the close icon dismisses without calling it.
 */
package com.draladex.app.common.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.dranero.fiz.api.account.IExtendedFamilyMember
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * The Boolean in each pair is read only to build the initial split. Pairs keep their original flag
 * when they move between lists, so a caller of onValidate should go by which list a pair is in,
 * not by its flag.
 */
class MultiMemberSelectorOrderedDialog(
  val title: String = "",
  val subtitle: String = "",
  val description: String = "",
  val membersList: ArrayList<Pair<IExtendedFamilyMember, Boolean>> = ArrayList(), // second is selected
  val canReorder: Boolean = false,
  val onCannotReorder: () -> Unit = {},
  val onValidate: (ArrayList<Pair<IExtendedFamilyMember, Boolean>>, ArrayList<Pair<IExtendedFamilyMember, Boolean>>) -> Unit = { _, _ -> },
) : DialogFragment() {
  // Supplies the style resource the DialogFragment applies to its dialog window.
  override fun getTheme(): Int {
    return R.style.Theme_Filer
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
    if (savedInstanceState != null) dismissAllowingStateLoss()
  }

  // Builds the UI in a ComposeView instead of inflating a layout, so the inflater and container
  // are not used. The opt-in covers the experimental Material 3 TopAppBar.
  @OptIn(ExperimentalMaterial3Api::class)
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val composeView = ComposeView(requireContext())
    composeView.apply {
      setContent {
        DralaDexTheme {
          // remember runs the filter only on the first composition, and filter keeps the input
          // order. For example, [(A,true),(B,false),(C,true)] gives selected [A,C] and unselected
          // [B]. Later edits to membersList are not picked up.
          val selectedMembersList =
            remember { mutableStateOf(membersList.filter { it.second }) }
          val unselectedMembersList =
            remember { mutableStateOf(membersList.filter { !it.second }) }
          Box(
            modifier = Modifier
              .fillMaxSize()
              .background(FWTheme.colors.surface),
            contentAlignment = Alignment.TopStart, // No centering, full screen
          ) {
            Scaffold(
              topBar = {
                Surface(color = FWTheme.colors.surfaceContainer, shadowElevation = 2.dp) {
                  TopAppBar(
                    title = { Text(text = title, style = FWTheme.typography.headline) },
                    navigationIcon = {
                      Box(
                        modifier = Modifier
                          .size(52.dp)
                          .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                          ) {
                            // Closing here skips onValidate, so any selection or order changes are
                            // dropped.
                            dismiss()
                          },
                        contentAlignment = Alignment.Center,
                      ) {
                        Icon(
                          painter = painterResource(R.drawable.ic_common_close),
                          contentDescription = stringResource(R.string.common_close),
                        )
                      }
                    },
                    colors = TopAppBarColors(
                      containerColor = FWTheme.colors.surfaceContainer,
                      scrolledContainerColor = FWTheme.colors.surfaceContainer,
                      navigationIconContentColor = FWTheme.colors.onSurface,
                      titleContentColor = FWTheme.colors.textPrimary,
                      actionIconContentColor = FWTheme.colors.onSurface,
                    ),
                  )
                }
              },
              bottomBar = {
                val navBarPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
                Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().background(FWTheme.colors.surfaceContainer)) {
                  HorizontalDivider(thickness = 1.dp, color = FWTheme.colors.outline)
                }
                Box(
                  modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 32.dp + navBarPadding),
                  contentAlignment = Alignment.Center,
                ) {
                  // ArrayList(...) copies the current state values, so the callback gets lists
                  // that are separate from the Compose state. onValidate runs before dismiss.
                  FWButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.common_save),
                    onClick = {
                      val selectedList = ArrayList(selectedMembersList.value)
                      val unselectedList = ArrayList(unselectedMembersList.value)
                      onValidate(selectedList, unselectedList)
                      dismiss()
                    },
                  )
                }
              },
              containerColor = FWTheme.colors.surface,
              contentWindowInsets = WindowInsets(0, 0, 0, 0),
            ) { paddingValues ->
              val view = LocalView.current
              // Applying the Scaffold's padding keeps the content between the top bar and the Save
              // bar.
              Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                Column(modifier = Modifier.padding(16.dp)) {
                  Text(text = subtitle, color = FWTheme.colors.textPrimary, style = FWTheme.typography.title)
                  Spacer(modifier = Modifier.height(4.dp))
                  Text(text = description, color = FWTheme.colors.textSecondary, style = FWTheme.typography.subtitle)
                }
                // An object with no overrides takes the interface defaults, which consume no
                // scroll. It only attaches this column to the nested-scroll chain.
                val nestedScrollConnection = remember { object : NestedScrollConnection {} }
                Column(modifier = Modifier.nestedScroll(nestedScrollConnection)) {
                  // The same list state is passed to both the reorder state and the LazyColumn, so
                  // the drag logic reads the positions the list actually laid out.
                  val lazyListState = rememberLazyListState()
                  val reorderableLazyListState =
                    rememberReorderableLazyListState(lazyListState) { from, to ->
                      // Moves the dragged member to its new place among the selected members
                      selectedMembersList.value = selectedMembersList.value.toMutableList().apply {
                        // from.key and to.key are the lazy item keys, and the selected rows use
                        // the meta id hash as their key. Any key that does not match a selected
                        // member, such as the "separator" string, gives -1, and nothing moves.
                        val fromIndex = indexOfFirst { it.first.getMetaId().hashCode() == from.key }
                        val toIndex = indexOfFirst { it.first.getMetaId().hashCode() == to.key }
                        // When canReorder is false, a drag can still start, but this guard throws
                        // away every move, so the order stays the same.
                        if (canReorder && fromIndex >= 0 && toIndex >= 0) {
                          // removeAt comes before add, so toIndex counts positions after the
                          // removal. For example, moving A from 0 to 2 in [A,B,C] gives [B,C] and
                          // then [B,C,A]. The new list is assigned back to the state, which
                          // triggers recomposition.
                          add(toIndex, removeAt(fromIndex))
                        }
                      }
                    }
                  LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 8.dp).padding(bottom = 16.dp),
                    state = lazyListState,
                    contentPadding = PaddingValues(bottom = 16.dp),
                  ) {
                    // Puts a 16dp gap above the first row only when the system bars report a
                    // bottom inset.
                    item {
                      val navBarPadding = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()
                      if (navBarPadding > 0.dp) {
                        Spacer(modifier = Modifier.height(16.dp))
                      }
                    }
                    // LazyColumn needs unique keys across both item groups. Compose rejects
                    // duplicates, so each member's getMetaId().hashCode() has to be distinct.
                    items(
                      selectedMembersList.value,
                      key = { it.first.getMetaId().hashCode() },
                    ) { item ->
                      val hapticFeedback = LocalHapticFeedback.current
                      // This key must match the items() key above so the reorder state can find
                      // this row.
                      ReorderableItem(reorderableLazyListState, key = item.first.getMetaId().hashCode()) { isDragging ->
                        val elevation = 0.dp
                        Row(
                          modifier = Modifier.shadow(elevation).background(FWTheme.colors.surfaceContainerLow).padding(start = 0.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                          verticalAlignment = Alignment.CenterVertically,
                        ) {
                          // Only this handle icon starts a drag, so taps on the rest of the row
                          // still reach MemberSelectorItem.
                          Icon(
                            painter = painterResource(R.drawable.ic_common_drag_handle),
                            contentDescription = stringResource(R.string.common_drag_handle),
                            modifier = Modifier.draggableHandle(
                              onDragStarted = {
                                if (canReorder.not()) {
                                  // Lets the caller react, for example by explaining why the order
                                  // is locked.
                                  onCannotReorder()
                                } else {
                                  hapticFeedback.performHapticFeedback(HapticFeedbackType.GestureThresholdActivate)
                                  // Stops parent views from taking over the touch stream mid-drag.
                                  // onDragStopped releases this only under the same canReorder
                                  // condition, so a request and its release always come in pairs.
                                  view.parent?.requestDisallowInterceptTouchEvent(true)
                                }
                              },
                              onDragStopped = {
                                if (canReorder) {
                                  // Plays a click when the row is dropped.
                                  view.playSoundEffect(SoundEffectConstants.CLICK)
                                  view.parent?.requestDisallowInterceptTouchEvent(false)
                                }
                              },
                            ),
                          )
                          // Unchecking removes this pair's first equal occurrence from the
                          // selected list and adds it to the end of the unselected list. For
                          // example, deselecting A with unselected [B] gives [B,A].
                          MemberSelectorItem(item, selected = true, onChange = { selected ->
                            if (!selected) {
                              selectedMembersList.value = selectedMembersList.value - item
                              unselectedMembersList.value = unselectedMembersList.value + item
                            }
                          })
                        }
                      }
                    }
                    item {
                      // Wrapped as a disabled ReorderableItem so the reorder state knows about it
                      // but it cannot be dragged. Its string key never matches a member's Int key.
                      ReorderableItem(reorderableLazyListState, key = "separator", enabled = false) {
                        HorizontalDivider(thickness = 1.dp, color = FWTheme.colors.outline, modifier = Modifier.padding(bottom = 16.dp))
                      }
                    }
                    // The "other members" header only appears when there is at least one
                    // unselected member. Its text comes from the fragment's getString rather than
                    // stringResource.
                    if (unselectedMembersList.value.isNotEmpty()) {
                      item {
                        Box(
                          modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
                          contentAlignment = Alignment.TopStart,
                        ) {
                          Text(text = getString(R.string.event_member_filter_other_members), color = FWTheme.colors.onSurface, style = FWTheme.typography.title)
                        }
                      }
                    }
                    // Unselected rows are not wrapped in ReorderableItem, so they cannot be
                    // dragged.
                    items(
                      unselectedMembersList.value,
                      key = { it.first.getMetaId().hashCode() },
                    ) { item ->
                      MemberSelectorItem(item, selected = false, onChange = { selected ->
                        if (selected) {
                          // A newly selected member is added to the end of the selected list and
                          // can then be dragged into place.
                          unselectedMembersList.value = unselectedMembersList.value - item
                          selectedMembersList.value = selectedMembersList.value + item
                        } else {
                          // We can't deselect because it was not selected yet.
                        }
                      })
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // The fragment's view is just the ComposeView, and all the UI state lives inside its
    // composition.
    return composeView
  }
}
