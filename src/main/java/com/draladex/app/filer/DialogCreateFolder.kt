/*
 * Builds the Compose dialog that creates or edits a folder, along with the bottom sheets, save
 * request and direct-message helper it uses. DialogCreateFolder remembers the folder bean and
 * separate states for the colour index, name, emoji and the sharing label, icon and caption. It
 * passes these holders to DialogCreateFolderContent, whose handlers write both to the bean and to
 * the matching state so the UI recomposes. Tapping the sharing row runs showSharingTypeDialog,
 * which loads family members from cache, checks who owns the folder and shows sheets whose choices
 * change the bean; setSharedStatus then refreshes the labels. The confirm button passes the bean
 * to saveFolder, which sends a create-or-update request and hands back the metaId, or null, on the
 * main thread.
 */
package com.draladex.app.filer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.composetheme.components.FWFormHeader
import com.draladex.app.common.composetheme.components.SimpleAlertDialog
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.app.task.category.list.CategoryShareMembersAdapter
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.dataextensions.toHexCode
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EnvironmentUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.FizApiDuplicateModelException
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.core.future.IFutureCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.rememberUpdatedState
import kotlin.math.max

/**
 * A full-window dialog that stacks an empty tappable area over a 400 dp panel hosting the
 * view-based EmojiPickerView. Each pick is forwarded as its emoji string. The dialog goes away
 * only when show becomes false, through an outside tap, a tap on the empty area or a dismiss
 * request.
 */
@Composable
fun EmojiPicker(
    show: MutableState<Boolean>,
    onEmojiPicked: (String) -> Unit
) {
    // usePlatformDefaultWidth = false lets the content span the whole window, which the
    // fillMaxSize column below needs to push the picker panel to the bottom edge.
    Dialog(
        onDismissRequest = { show.value = false },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        )
    ) {
        DralaDexTheme {
            Column(modifier = Modifier.fillMaxSize()) {
                // Tapping the empty area above the picker dismisses it
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clickable { show.value = false }) {}
                // The fixed 400 dp height keeps the picker at the bottom, while the weighted
                // column above takes whatever height is left.
                Column(
                    modifier = Modifier
                        .height(400.dp)
                        .background(FWTheme.colors.surface)
                ) {
                    AndroidView(
                        factory = { ctx ->
                            EmojiPickerView(ctx).apply {
                                // The view is not registered as a scroll container, so the window
                                // leaves it out when deciding whether to resize or pan for the
                                // soft keyboard.
                                setScrollContainer(false)
                                // Picking an emoji does not close the dialog; the callback decides
                                // what happens, and the caller in this file only updates the
                                // folder and its emoji label.
                                setOnEmojiPickedListener { onEmojiPicked(it.emoji) }
                            }
                        }, modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

/**
 * Renders the dialog with every parameter at its default: a new top-level folder, no profile map,
 * no parent and an onDone that ignores the result.
 */
@Composable
fun DialogCreateFolderPreview() {
    DialogCreateFolder()
}

// Body of the folder dialog: cover, name field, colour swatches and sharing rows.
@Composable
private fun DialogCreateFolderContent(showSubfoldersInfo: Boolean,
	canChangeVisibility: Boolean, captionState: MutableState<Int>,
	backgroundState: State<Color>, context: Context,
	onMetaIdSelected: (MetaId?) -> Unit, folderState: MutableState<FolderBean>,
	swatchColors: Array<Color>,
	selectionLabelState: MutableState<String>, pickerOpenState: MutableState<Boolean>,
	focusManager: FocusManager, keyboardController: SoftwareKeyboardController?,
	selectedColorState: MutableState<Int>, nameState: MutableState<String>,
	subfoldersState: MutableState<Boolean>, calendars: Map<Long, IExtendedFamilyMember>?,
	visibleForState: MutableState<String>, iconState: MutableState<Int>,
) {
	// The whole form scrolls as one column and is padded for the status and navigation bars, so
	// the header, palette and sharing rows stay reachable on short screens.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(FWTheme.colors.surface)
			.verticalScroll(rememberScrollState())
			.statusBarsPadding()
			.navigationBarsPadding()
	) {
		// The header background is the animated colour derived from the selected swatch index, so
		// picking a swatch fades the cover area to the new colour.
		Column(modifier = Modifier.background(readBackgroundColor(backgroundState))) {
			// The top bar receives the bean itself; its confirm button saves whatever name, emoji,
			// colour and sharing the bean holds at that moment and passes the resulting metaId, or
			// null, to onMetaIdSelected.
			CreateFolderTopBar(
				readFolderBean(folderState),
				context,
				{ onMetaIdSelected(it) }
			)

			// Cover
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.height(128.dp), contentAlignment = Alignment.BottomEnd
			) {
				Image(
					painter = painterResource(id = R.drawable.create_folder_cover_illustration),
					contentDescription = ""
				)
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = 12.dp, vertical = 16.dp),
					verticalAlignment = Alignment.CenterVertically) {
					// The folder's emoji; when it is blank, the add-emoji icon is shown instead of
					// the emoji text.
					val selectionLabel = readSelectionLabel(selectionLabelState)

					if (!selectionLabel.isNullOrBlank()) {
						Text(
							text =  selectionLabel,
							modifier = Modifier.clickable {
								// Focus is cleared and the keyboard hidden before the picker
								// opens, so the name field's keyboard does not stay up over the
								// picker dialog.
								focusManager.clearFocus(force = true)
								keyboardController?.hide()
								pickerOpenState.value = true
							},
							style = TextStyle(fontSize = 28.sp),
						)
					} else {
						// Shown while there is no emoji yet; tapping it opens the picker just as
						// tapping an emoji does, with the Activity found by unwrapping the context
						// through getActivity.
						Icon(
							painter = painterResource(id = R.drawable.ic_add_recipe_emoji),
							contentDescription = "emoji",
							modifier = Modifier
								.size(32.dp)
								.clickable {
									KeyboardUtil.hideKeyboard(context.getActivity() as Activity)
									pickerOpenState.value = true
								},
							tint = Color.White
						)
					}

					// The selection handle and highlight use the selected swatch with red, green
					// and blue scaled by 0.7 and alpha kept. For 0xFFD50000, red drops from
					// 213/255 (about 0.835) to about 0.585, a darker red that stands out against
					// the coloured header.
					val tintColor = swatchColors[readSelectedColor(selectedColorState)].let { it.copy(red = it.red * 0.7f, green = it.green * 0.7f, blue = it.blue * 0.7f) }


					val customizeTextSelectionColors = TextSelectionColors(
						handleColor = tintColor,
						backgroundColor = tintColor
					)

					Spacer(modifier = Modifier.width(12.dp))

					// The provider applies the darker selection colours to this name field only.
					CompositionLocalProvider(LocalTextSelectionColors provides customizeTextSelectionColors) {
						// onValueChange writes both the local name state, which drives what the
						// field shows, and the bean, which is what saveFolder sends; the bean's
						// name is trimmed only at save time.
						BasicTextField(
							value = readNameText(nameState),
							onValueChange = {
								writeNameText(nameState, it)
								readFolderBean(folderState).setName(it)
							},
							modifier = Modifier.background(Color.Transparent) ,
							textStyle = FWTheme.typography.display.copy(color = Color.White),

							keyboardOptions = KeyboardOptions(
								capitalization = KeyboardCapitalization.Sentences,
							),
							singleLine = true,

							cursorBrush = SolidColor(Color.White),

							decorationBox = { innerTextField ->
								if (readNameText(nameState).isEmpty()) {
									// The half-opacity placeholder appears only while the name
									// state is empty; innerTextField is still emitted after it, so
									// the field stays editable.
									Text(text = stringResource(id = R.string.files_settings_name_input_placeholder), modifier = Modifier.alpha(0.5f), style = FWTheme.typography.display.copy(color = Color.White))
								}
								innerTextField()
							}
						)
					}
				}
			}
		}

		// Color selection
		FWFormHeader(stringResource(R.string.event_color_activity_title))
		Column(
			modifier = Modifier
				.background(FWTheme.colors.surface)
				.padding(horizontal = 16.dp, vertical = 14.dp),
			verticalArrangement = Arrangement.spacedBy(12.dp),
		) {
			// Swatch indices are split into rows of six, so the 18-colour palette gives three full
			// rows: indices 0–5, 6–11 and 12–17.
			swatchColors.indices.chunked(6).forEach { chunk ->
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(12.dp),
					verticalAlignment = Alignment.Top,
				) {
					// Each swatch is a circle of equal width, from weight 1 and a 1:1 aspect
					// ratio, filled with its palette colour.
					chunk.forEach { colorIndex ->
						Surface(
							modifier = Modifier
								.weight(1f)
								.aspectRatio(1f),
							shape = RoundedCornerShape(50),
						) {
							// Clicks go through a remembered lambda keyed on the focus manager,
							// keyboard controller, index and palette. The selected-colour and
							// folder state holders are remembered by the caller and only read
							// inside the lambda, so they are not keys.
							Box(
								modifier = Modifier
									.fillMaxSize()
									.background(
										color = swatchColors[colorIndex],
									)
									.clickable(
										onClick = remember(
											focusManager,
											keyboardController,
											colorIndex,
											swatchColors
										) {
											{
												colorSwatchClick(
													focusManager, keyboardController, colorIndex, swatchColors, selectedColorState, folderState
												)
											}
										}
									),
								contentAlignment = Alignment.Center,
							) {
								// The check mark shows on the swatch whose index equals the
								// selected state; reading the state here recomposes the swatches
								// when the selection changes.
								if (readSelectedColor(selectedColorState) == colorIndex) {
									Icon(painter = painterResource(id = R.drawable.common_check_24dp), contentDescription = "", modifier = Modifier, tint = Color.White)
								}
							}
						}
					}
					// Pads a short last row with empty weighted spacers so its swatches keep the
					// width of full rows. A row of 4 would get 2 spacers; the 18-colour palette
					// needs none.
					repeat(6 - chunk.size) {
						Spacer(modifier = Modifier.weight(1f))
					}
				}
			}
		}


		FWFormHeader(stringResource(R.string.calendar_sharing))
		// Subfolders take their sharing from the parent, so only they show this info banner, and
		// their sharing row below is disabled.
		if (showSubfoldersInfo) {
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.background(FWTheme.colors.primary.copy(alpha = 0.2f))
					.padding(horizontal = 16.dp, vertical = 16.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				Icon(
					painter = painterResource(R.drawable.ic_info),
					contentDescription = null,
					modifier = Modifier.size(24.dp),
					tint = FWTheme.colors.primary
				)
				Spacer(modifier = Modifier.width(16.dp))
				val infoText = stringResource(R.string.subfolders_sharing)

					Text(
						text = infoText,
						color = FWTheme.colors.onSurface,
						style = FWTheme.typography.body,
					)

			}
			Spacer(modifier = Modifier.height(8.dp))
		}

		// Remembered so the ripple's interaction state survives recomposition of the sharing row.
		val interactionSource = remember { MutableInteractionSource() }
		val baseModifier = Modifier
			.fillMaxWidth()
			.background(FWTheme.colors.surface)
			.padding(horizontal = 16.dp, vertical = 12.dp)

		// Make clickable only if possible
		val clickableModifier = if (canChangeVisibility) {
			// Only top-level folders get a click handler, because DialogCreateFolder passes the
			// negation of isSubfolder as canChangeVisibility; for subfolders the row stays plain
			// and is drawn at half opacity.
			Modifier.clickable(
				interactionSource = interactionSource,
				indication = ripple(bounded = true),
			) {
				// The state passed as subfoldersState is DialogCreateFolder's alert flag.
				// showSharingTypeDialog sets it to true when the folder belongs to another
				// account, which opens CantChangeSharingDialog.
				subfoldersRowClick(
					focusManager, keyboardController, context, subfoldersState, folderState, calendars, visibleForState, iconState, captionState
				)
			}
		} else {
			Modifier
		}

		// The row reads iconState and visibleForState, which setSharedStatus updates, so the icon
		// and audience text follow each sharing choice.
		Row(
			modifier = baseModifier.then(clickableModifier),
			verticalAlignment = Alignment.CenterVertically
		) {
			// Icon
			Icon(
				painter = painterResource(iconState.value),
				contentDescription = "",
				tint = FWTheme.colors.onSurfaceVariant.copy(alpha = if (canChangeVisibility) 1f else 0.5f)
			)
			Spacer(modifier = Modifier.width(16.dp))
			// Row content
			Text(
				buildAnnotatedString {
					append(stringResource(R.string.visible_for))
					withStyle(
						SpanStyle(
							color = FWTheme.colors.primary.copy(alpha = if (canChangeVisibility) 1f else 0.5f),
						)
					) {
						// The leading space separates the coloured audience text, such as joined
						// member names, from the prefix string.
						append(" ${visibleForState.value}")
					}
				},
				color = FWTheme.colors.onSurface.copy(alpha = if (canChangeVisibility) 1f else 0.5f),
				style = FWTheme.typography.body
			)
		}
		// Caption anyway
		Text(
			text = stringResource(captionState.value),
			modifier = Modifier
				.padding(horizontal = 16.dp, vertical = 6.dp),
			color = FWTheme.colors.black50,
			style = FWTheme.typography.caption
		)
	}
}

/**
 * Selecting swatch it clears focus and hides the keyboard, then stores the index, which drives
 * both the check mark and the animated header colour. It also writes the colour's hex code from
 * toHexCode(false) into the bean for saving. The index must lie within colors.
 */
private fun onColorSelected(
    focusManager: FocusManager,
    kc: SoftwareKeyboardController?,
    it: Int,
    colors: Array<Color>,
    colorIndex: MutableState<Int>,
    folderBean: MutableState<FolderBean>
) {
    focusManager.clearFocus(force = true)
    kc?.hide()
    setColorIndex(colorIndex, it)
    readFolderBean(folderBean).color = colors[it].toHexCode(false)
}

/**
 * Opens the sharing-type sheet with saveMembersImmediatly set to false, so choices change only the
 * in-memory bean until the confirm button saves it. Each validated choice goes to setSharedStatus,
 * which refreshes the label, icon and caption states held in the references.
 */
private fun onSharingRowClick(
    focusManager: FocusManager,
    kc: SoftwareKeyboardController?,
    context: Ref.ObjectRef<Context>,
    showSharingOptionsDialog: MutableState<Boolean>,
    folderBean: MutableState<FolderBean>,
    profileMap: Map<Long, IExtendedFamilyMember>,
    sharedStatus: Ref.ObjectRef<MutableState<String>>,
    iconShare: Ref.ObjectRef<MutableState<Int>>,
    descShare: Ref.ObjectRef<MutableState<Int>>
) {
    focusManager.clearFocus(force = true)
    kc?.hide()
    showSharingTypeDialog(
        context.element,
        readFolderBean(folderBean),
        LayoutInflater.from(context.element),
        false,
        showSharingOptionsDialog
    ) { sb: FolderBean? ->
        setSharedStatus(
            sb,
            profileMap,
            sharedStatus.element,
            iconShare.element,
            descShare.element
        )
    }
}

/**
 * An alert shown while the flag is true and a folder is given. It names the folder's owner by
 * looking up accountId in the view model's profile map; an unknown owner or a map not yet loaded
 * yields an empty name. Dismissing clears the flag. In edit mode, as in previews, the view model
 * factory gets an empty scope instead of reading MultiFamilyManager.
 */
@Composable fun CantChangeSharingDialog(
    showCantChangeSharingOptionsDialog: MutableState<Boolean>,
    folderBean: FolderBean?,
    filerViewModel: FilerViewModel = viewModel<FilerViewModel>(
        factory = FilerViewModelFactory(
            (if (LocalView.current.isInEditMode) "" else MultiFamilyManager.get().familyScope)!!
        )
    )
) {
    if (showCantChangeSharingOptionsDialog.value) {
        // The profile map is observed only while the alert is visible, and it stays null until the
        // LiveData holds a value.
        val sharedMember = filerViewModel.profileMap.observeAsState()
        folderBean?.let { folder ->
            SimpleAlertDialog(
                onDismissRequest = { showCantChangeSharingOptionsDialog.value = false },
                dialogTitle = stringResource(R.string.common_oops_emoji),
                dialogText = stringResource(
                    R.string.error_files_cant_change_sharing_settings_description,
                    readProfileMap(sharedMember)?.get(folder.accountId)?.firstName ?: ""
                )
            )
        }
    }
}

// Shows a bottom sheet listing the family members, sorted by first name, so the folder can be shared
// with a selection of them.
private fun showSharingMemberListDialog(
    activity: Context?,
    bean: FolderBean?,
    layoutInflater: LayoutInflater,
    mProfileMap: Map<Long, IExtendedFamilyMember>,
    saveImmediately: Boolean,
    onvalidate: () -> Unit
) {
    // The layout is inflated before the context check, so with a null activity the view is created
    // but no sheet is shown.
    val view: View = layoutInflater.inflate(R.layout.list_sharing_memberlist_bottomsheet, null)
    activity?.let { ctx ->
        val bottomSheetDialog = BottomSheetDialog(ctx, R.style.CustomBottomSheetDialogThemeTranslucent)
        val recycler: RecyclerView = view.findViewById(R.id.recycler)
        val btnClose: View = view.findViewById(R.id.btnClose)

        recycler.layoutManager = LinearLayoutManager(
            recycler.context,
            RecyclerView.VERTICAL,
            false
        )

        // Members are listed in first-name order and copied into an ArrayList for the adapter.
        val profiles = mProfileMap.values.toList().sortedBy { it.firstName }.mapTo(ArrayList()) { it }
        // Current members, as a HashSet of Long, for the adapter's preselection; null when there
        // is no bean or it has no member set.
        val memberIds = bean?.sharedMemberIds?.filterNotNull()?.map { it.toLong() }?.toHashSet()
        // Any change in the selection switches the folder from everyone to the listed members and
        // replaces its member set with newMembers. It saves right away only when saveImmediately
        // is true, then calls onvalidate so the caller can refresh its labels.
        recycler.adapter = CategoryShareMembersAdapter(profiles, memberIds, onSelectionChange = { newMembers ->
            bean?.setSharedToAll(false)
            bean?.sharedMemberIds = newMembers
            if (saveImmediately) {
                saveFolder(bean, ctx)
            }
            onvalidate.invoke()
        })
        // The close button dismisses without touching the folder; earlier selection changes have
        // already been written to the bean.
        btnClose.setOnClickListener { bottomSheetDialog.dismiss() }

        bottomSheetDialog.setContentView(view)
        // The design_bottom_sheet container is looked up in the show listener, after the content
        // view has been attached to the dialog.
        bottomSheetDialog.setOnShowListener {
            // Taps on the layout's mask view close the sheet as well.
            val maskView: View? = bottomSheetDialog.findViewById(R.id.mask)
            maskView?.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            val bottomSheet: FrameLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // skipCollapsed together with STATE_EXPANDED opens the list at full height and sends a
            // downward drag straight to the hidden state.
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheetView: View, newState: Int) {
                    // Reaching the hidden state dismisses the dialog, so no invisible dialog is
                    // left behind.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetDialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheetView: View, slideOffset: Float) {
                }
            })
        }
        bottomSheetDialog.show()
    }
}

// Opens the existing two-person thread with the given profile, or starts creating a new one.
fun onMessageClicked(
    profile: IProfile,
    mIMThreadsAndMessages: IMThreadsAndMessages?,
    activity: Context?
) {
    // Read-only users get no navigation, and nothing happens either when the thread list is null.
    if (!EnvironmentUtil.isUserReadOnly(activity)) {
        mIMThreadsAndMessages?.threadList?.let { threads ->
            var myThreadId: MetaId? = null
            // Only a thread with exactly two participants, one of them this profile, counts as the
            // direct thread, and the first such thread wins.
            for (thread in threads) {
                if (thread.getParticipant(profile.accountId) != null && thread.participants.size == 2) {
                    myThreadId = thread.metaId
                    break
                }
            }
            val intent: Intent
            // An existing thread opens its message list by id; otherwise thread creation starts
            // with this profile preselected and family selection off.
            if (myThreadId != null) {
                intent = Intent(activity, MessageListActivity::class.java)
                IntentUtil.setId(intent, myThreadId)
            } else {
                intent = Intent(activity, ThreadCreateActivity::class.java)
                intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, profile.accountId)
                intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false)
            }
            // The activity is started from the application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK when the starter is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            DralaDexApplication.getApplication().applicationContext?.startActivity(intent)
        }
    }
}

fun noRightDialog(
    activity: Context?,
    folderBean: FolderBean?,
    mProfileMap: Map<Long, IExtendedFamilyMember>,
    mIMThreadsAndMessages: IMThreadsAndMessages?
) {
}

// Dialog used to create or edit a folder: colour palette, folder state, sharing labels,
// the effect that applies the sharing status and the emoji picker.
@Composable
fun DialogCreateFolder(
    profileMap: Map<Long, IExtendedFamilyMember>? = null,
    parentFolderId: MetaId? = null,
    existingFolder: FolderBean? = null,
    isSubfolder: Boolean = false,
    parentFolder: FolderBean? = null,
    onDone: (MetaId?) -> Unit = {},
) {
    // Each state holder below is remembered for the life of this dialog's composition and handed
    // to DialogCreateFolderContent, which reads and writes it. onDone receives the saved folder's
    // metaId, or null on close or failure.
    val context = LocalContext.current

    // Palette offered for the folder colour; the first entry follows the theme.
    val folderColors = arrayOf(
        FWTheme.colors.primary,
        Color(0xFFD50000),
        Color(0xFFF6BF26),
        Color(0xFF0B8043),
        Color(0xFF33B679),
        Color(0xFF039BE5),
        Color(0xFF3F51B5),
        Color(0xFF7986CB),
        Color(0xFF8E24AA),
        Color(0xFFF4511E),
        Color(0xFFE67C73),
        Color(0xFF616161),
        Color(0xFFA57E53),
        Color(0xFFD25C80),
        Color(0xFF675E94),
        Color(0xFF66C0C6),
        Color(0xFFFFB07C),
        Color(0xFF1A2421),
    )

    // The folder under edit is remembered without keys, and an existing folder is edited in place.
    // A new bean starts with an empty name and emoji, the first palette colour and the given
    // parent id, and is shared with everyone unless it is a subfolder with a known parent, whose
    // sharing is then copied onto it.
    val newFolder = remember {
        mutableStateOf(
            existingFolder ?: FolderBean().apply {
                name = ""
                emoji = ""
                color = folderColors[0].toHexCode(false)
                this.parentFolderId = parentFolderId
                if (parentFolder == null || !isSubfolder) {
                    isSharedToAll = true
                }
            }
        ).apply {
            if (isSubfolder && parentFolder != null) copySharingFrom(value, parentFolder)
        }
    }

    // Index of the palette entry matching the folder colour, falling back to the first entry.
    val initialSelectedItemIndex = folderColors.indexOfFirst {
        // Hex codes are compared case-insensitively, and indexOfFirst then finds the position of
        // the matched colour. Because the colour searched for is either a palette entry or
        // folderColors[0], the index is never -1.
        it == folderColors.find { color -> color.toHexCode(false).uppercase() == newFolder.value.color.uppercase() } ?: folderColors[0]
    }
    // Remembered once; later taps change it through setColorIndex, and the initial index is not
    // recomputed.
    val defaultSelectedItemIndex = remember { mutableStateOf(initialSelectedItemIndex) }
    // A transition on the index animates the header colour between palette entries; max(index, 0)
    // keeps a negative index from reading outside the array.
    val animateDefaultItemIndex = updateTransition(defaultSelectedItemIndex.value, "animColor")
    val borderColor by animateDefaultItemIndex.animateColor(label = "animColor") { index ->
        folderColors[max(index, 0)]
    }
    // The name and emoji are mirrored into their own states so the text field and emoji label
    // recompose; changing the bean alone would not trigger recomposition.
    val mutStateFolderName = remember { mutableStateOf(newFolder.value.name) }
    val mutStateFolderEmoji = remember { mutableStateOf(newFolder.value.emoji) }

    // The sharing label, icon and caption start at the everyone values and are overwritten by
    // setSharedStatus in the LaunchedEffect below.
    val sharingText = remember { mutableStateOf(context.getString(R.string.event_visibleBy_all)) }
    val sharingIconId = remember { mutableStateOf(R.drawable.ic_select_list_sharing_state_everyone) }
    val sharingDescriptionId = remember { mutableStateOf(R.string.files_settings_sharing_description_everyone) }

    // The flag for CantChangeSharingDialog; it becomes true through the sharing row when the
    // folder's owner differs from the logged-in account.
    val isOpenAlertDialog = remember { mutableStateOf(false) }

    val showEmojiPicker = remember { mutableStateOf(false) }

    val notSubfolder = !isSubfolder
    // Receives existingFolder, so for a new folder (null) the alert never renders, even if the
    // flag is set.
    CantChangeSharingDialog(isOpenAlertDialog, existingFolder)

    // The keys are the subfolder flag and the parent's id, shared-to-all flag and member-set hash.
    // Sharing is therefore re-copied from the parent and the labels recomputed once on first
    // composition and again whenever any key changes.
    LaunchedEffect(
        isSubfolder,
        parentFolder?.metaId,
        parentFolder?.isSharedToAll,
        parentFolder?.sharedMemberIds?.hashCode()
    ) {
        if (isSubfolder && parentFolder != null) copySharingFrom(newFolder.value, parentFolder)
        setSharedStatus(newFolder.value, profileMap, sharingText, sharingIconId, sharingDescriptionId)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Dark mode is read from the application object, so the application context must be a
    // DralaDexApplication for this cast.
    val application: DralaDexApplication = LocalContext.current.applicationContext as DralaDexApplication
    DralaDexTheme(application.isDarkMode()) {
        DialogCreateFolderContent(
            focusManager = focusManager, showSubfoldersInfo = isSubfolder, canChangeVisibility = notSubfolder,
            captionState = sharingDescriptionId, backgroundState = rememberUpdatedState(borderColor), context = context, onMetaIdSelected = onDone,
            folderState = newFolder,
            swatchColors = folderColors, selectionLabelState = mutStateFolderEmoji, pickerOpenState = showEmojiPicker, keyboardController = keyboardController,
            selectedColorState = defaultSelectedItemIndex, nameState = mutStateFolderName, subfoldersState = isOpenAlertDialog, calendars = profileMap, visibleForState = sharingText, iconState = sharingIconId
        )
    }
    // The picker is composed only while its flag is true. A pick updates the bean for saving and
    // the label state for display, and it leaves the picker open.
    if (showEmojiPicker.value) {
        EmojiPicker(showEmojiPicker, { emoji: String ->
            newFolder.value.emoji = emoji
            mutStateFolderEmoji.value = emoji
        })
    }
}

// Top bar of the folder-creation dialog: a close button on the left and a confirm button on the right.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateFolderTopBar(bean: FolderBean, context: Context, callbackDialog: (MetaId?) -> Unit) {
    // The title is empty and the container transparent, so the coloured cover behind shows through
    // with just the two round buttons.
    TopAppBar(
        title = {},
        modifier = Modifier,
        navigationIcon = {
            Row {
                Spacer(modifier = Modifier.width(10.dp))
                Surface(
                    shadowElevation = 8.dp,
                    shape = RoundedCornerShape(50),
                    modifier = Modifier.size(36.dp)
                ) {
                    // Close reports null to the caller without saving; any edits already written
                    // into an existing bean remain in that object.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = {
                                // Closing the dialog: no folder was created
                                KeyboardUtil.hideKeyboard(getActivity(context) as Activity)
                                callbackDialog(null)
                            }
                        )
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.common_close_24dp),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
        },
        actions = {
            Row {
                // clip is applied before clickable so the ripple stays inside the circle; the
                // check action saves and reports the metaId.
                Surface(
                    shadowElevation = 8.dp,
                    shape = RoundedCornerShape(50),
                    modifier = Modifier
                        .size(36.dp)
                        .clip(RoundedCornerShape(50))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = {
                                KeyboardUtil.hideKeyboard(getActivity(context) as Activity)
                                // the folder is saved (created or updated), then its metaId is handed back
                                saveFolder(bean, context) { callbackDialog(it) }
                            }
                        )
                ) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = stringResource(R.string.common_done),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
    )
}

/**
 * Brings the folder's sharing into a consistent shape and publishes the matching label, icon and
 * caption resource ids. A missing member set becomes empty. If shared-to-all is set, the everyone
 * values are used. An empty set, or one holding only the logged-in account, is reset to that
 * account alone and shown as only me. Otherwise the logged-in account is added and the label joins
 * the first names found in profileMap.
 */
fun setSharedStatus(
    folderBean: FolderBean?,
    profileMap: Map<Long, IExtendedFamilyMember>?,
    sharedStatus: MutableState<String>,
    iconShare: MutableState<Int>,
    descShare: MutableState<Int>
) {
    // A null bean is left untouched but still lands in the only-me branch below, since
    // folderBean?.sharedMemberIds is then null; the states then get the only-me values.
    if (folderBean?.sharedMemberIds == null) {
        folderBean?.sharedMemberIds = HashSet()
    }
    if (folderBean?.isSharedToAll == true) {
        folderBean.isSharedToAll = true
        sharedStatus.value =
            DralaDexApplication.getApplication().applicationContext.getString(R.string.event_visibleBy_all)
        iconShare.value =  R.drawable.ic_select_list_sharing_state_everyone
        descShare.value =  R.string.files_settings_sharing_description_everyone
    } else if (folderBean?.sharedMemberIds == null ||
        folderBean.sharedMemberIds?.size == 0 ||
        (folderBean.sharedMemberIds?.size == 1 && folderBean.sharedMemberIds!!
            .contains(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId))) {
        // Example: with logged-in id 7, a set of {} or {7} becomes {7}, and the row shows the
        // only-me string.
        folderBean?.sharedMemberIds = HashSet()
        folderBean?.sharedMemberIds?.add(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId)
        sharedStatus.value =
            DralaDexApplication.getApplication().applicationContext.getString(R.string.share_only_me)
        iconShare.value =  R.drawable.ic_select_list_sharing_state_private
        descShare.value =  R.string.files_settings_sharing_description_private
    } else {
        // Example: set {3, 9} with logged-in id 7 becomes {3, 9, 7}. If profileMap holds first
        // names for 3 and 9 only, the label is those two joined with ", " in set iteration order.
        // Ids missing from the map are skipped, and a null profileMap gives an empty label.
        folderBean.sharedMemberIds?.let { ids ->
            val names = mutableListOf<String>()
            // The account is added to the same set the loop iterates, before the loop starts, so
            // the logged-in account's name is included when profileMap contains it.
            folderBean.sharedMemberIds?.add(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId)
            for (id in ids) {
                val name = profileMap?.get(id)?.firstName
                if (name != null) {
                    names.add(name)
                }
            }
            sharedStatus.value = names.joinToString(", ")
        }
        iconShare.value =  R.drawable.ic_select_list_sharing_state_specific_members
        descShare.value =  R.string.files_settings_sharing_description_some_members
    }
}

/**
 * Copies the parent's flag and a new HashSet of its member ids, so later edits to the subfolder's
 * set do not touch the parent's; a parent with no set gives an empty one.
 */
private fun copySharingFrom(target: FolderBean, parent: FolderBean) {
    target.isSharedToAll = parent.isSharedToAll
    target.sharedMemberIds = if (parent.sharedMemberIds != null) HashSet(parent.sharedMemberIds) else HashSet()
}

/**
 * Sends a create-or-update for the folder under the current family scope and logged-in account,
 * then reports the resulting metaId to callback on the main thread. A null folder returns without
 * calling callback.
 */
fun saveFolder(folder: FolderBean?, activity: Context, callback: (metaId: MetaId?) -> Unit = {}) {
    if (folder == null) return

    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    // The name is trimmed in the bean itself before sending, so callers see the trimmed name
    // afterwards.
    folder.name = folder.name?.trim()
    // Creation is recognised by a null metaId, read before the request runs; only new folders fire
    // the FolderCreated event.
    val isNew = folder.metaId == null
    val result = DataAccessFactory.getDataAccess().folderCreateOrUpdate(
        request, folder, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(activity).loggedAccountId
    )
    // Both success and failure are posted to the main looper so callback can update Compose state
    // or views; on success it gets result.current.metaId.
    request.addCallback({
        Handler(Looper.getMainLooper()).post {
            if (isNew) AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FolderCreated)
            callback(result.current.metaId)
        }
    }) { exception ->
        if (exception is FizApiDuplicateModelException) {
            Handler(Looper.getMainLooper()).post {
                callback(result.current.metaId)
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                callback(null)
            }
        }
    }
    // The request runs only here, after both callbacks are attached.
    request.doIt()
}

/**
 * Loads family members and message threads from cache in one request, then either raises
 * showNoRights or shows the three-choice sharing sheet. Each choice changes the folder, saves it
 * when saveMembersImmediatly is true, and calls onvalidate with it.
 */
fun showSharingTypeDialog(
    context: Context?,
    folder: FolderBean?,
    layoutInflater: LayoutInflater,
    saveMembersImmediatly: Boolean,
    showNoRights: MutableState<Boolean>,
    onvalidate: (folder: FolderBean?) -> Unit
) {
    //load members
    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    // Both reads are attached to the same request, and onResult reads their results through
    // current.
    val familyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.CACHE)
    val imThreadsAndMessages = DataAccessFactory.getDataAccess().getIMThreadsAndMessages(request,  CacheControl.CACHE)

    // Stays empty until onResult fills it; the member-list sheet gets whatever it holds when that
    // button is tapped.
    var profileMap: Map<Long, IExtendedFamilyMember> = HashMap()
    var mIMThreadsAndMessages: Any? = null
    request.addCallback(object : IFutureCallback<Boolean?> {
        override fun onResult(aBoolean: Boolean?) {
            mIMThreadsAndMessages = imThreadsAndMessages.current
            val families: List<IExtendedFamily> = familyList.current
            // Only the family whose metaId string equals the current family scope is used. The
            // loop stops at the first match, and no match leaves profileMap empty.
            for (family in families) {
                if (MultiFamilyManager.get().familyScope == family.metaId.toString()) {
                    val profiles = family.extendedFamilyMemberById

                    // Members of the current family, without the logged-in account
                    profileMap = profiles.filterKeys { key ->
                        val userId = AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId
                        // With no logged-in id, every member key is kept.
                        if (userId != null) {
                            key.toLong() != userId
                        } else {
                            true
                        }
                    }
                    break
                }
            }

            // Verify that we can share the folder
            if (folder?.accountId != null
                && folder.accountId?.toLong() != AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId) {
                // For a folder owned by another account, the flag opens the caller's can't-change
                // alert and no sheet is shown; a folder with a null accountId passes this check.
                showNoRights.value = true
                return;
            }

            // Building the sheet is posted to the main looper, so its views are created on the
            // main thread whichever thread delivers onResult.
            Handler(Looper.getMainLooper()).post {
                val contentView = layoutInflater.inflate(R.layout.list_sharing_type_bottomsheet, null)
                val dialog = BottomSheetDialog(context!!,  R.style.CustomBottomSheetDialogThemeTranslucent)

                // Only me clears shared-to-all and resets the set to the logged-in account alone.
                contentView.findViewById<View>(R.id.buttonOnlyMe).setOnClickListener {
                    folder?.isSharedToAll = false
                    folder?.sharedMemberIds = HashSet()
                    folder?.sharedMemberIds?.add(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId)

                    dialog.dismiss()

                    // With saveMembersImmediatly false, as from the folder dialog, nothing is
                    // saved here; the choice is saved later along with the rest of the folder.
                    if(saveMembersImmediatly) {
                        saveFolder(folder, DralaDexApplication.getApplication().applicationContext)
                    }

                    onvalidate(folder)
                }
                contentView.findViewById<View>(R.id.buttonEveryoneInCircle).setOnClickListener {
                    // Everyone sets the flag but leaves sharedMemberIds as they were;
                    // setSharedStatus checks the flag first, so the set does not affect the label.
                    folder?.isSharedToAll = true

                    dialog.dismiss()

                    if(saveMembersImmediatly) {
                        saveFolder(folder, DralaDexApplication.getApplication().applicationContext)
                    }

                    onvalidate(folder)
                }
                // Specific members hands over to the member-list sheet with the loaded profileMap,
                // which leaves out the logged-in account. onvalidate runs on every selection
                // change there, and this sheet closes at once.
                contentView.findViewById<View>(R.id.buttonSpecificMembers).setOnClickListener {
                    showSharingMemberListDialog(
                        context!!,
                        folder,
                        layoutInflater,
                        profileMap,
                        saveMembersImmediatly) {
                        onvalidate(folder)
                    }
                    dialog.dismiss()
                }
                dialog.setContentView(contentView)
                dialog.setOnShowListener {
                    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.skipCollapsed = true
                    // Peek height and expansion are set in a post, after the sheet view has been
                    // laid out. 800 dp becomes 2400 px at density 3, and a null context gives 0.
                    bottomSheet.post {
                        behavior.peekHeight = context?.let { it.dpToPx(800).toInt() } ?: 0
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                dialog.show()
            }
        }

        // A failed load shows no sheet and calls neither onvalidate nor showNoRights.
        override fun onException(e: Exception) {
            // nothing
        }
    })
    request.doIt()
}

// State readers and writers of the folder dialog's content.
private fun readFolderBean(state: State<FolderBean>): FolderBean = state.value

/**
 * When these helpers run during composition, each .value read subscribes the reading composable to
 * that state.
 */
private fun readBackgroundColor(state: State<Color>): Color = state.value

private fun readSelectionLabel(state: State<String>): String = state.value

private fun readSelectedColor(state: State<Int>): Int = state.value

private fun readNameText(state: State<String>): String = state.value

private fun writeNameText(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setColorIndex(colorIndex: MutableState<Int>, index: Int) {
    colorIndex.value = index
}

/**
 * Null while the profile LiveData has no value.
 */
private fun readProfileMap(state: State<Map<Long, IExtendedFamilyMember>?>): Map<Long, IExtendedFamilyMember>? = state.value

// A colour swatch tap selects that colour for the folder.
private fun colorSwatchClick(
    focusManager: FocusManager,
    kc: SoftwareKeyboardController?,
    index: Int,
    colors: Array<Color>,
    colorIndex: MutableState<Int>,
    folderBean: MutableState<FolderBean>
) = onColorSelected(focusManager, kc, index, colors, colorIndex, folderBean)

// The activity a context belongs to, unwrapping context wrappers; null when there is none.
private fun getActivity(context: Context): android.app.Activity? {
    // Follows baseContext links from the given context. A theme wrapper around an activity returns
    // the activity after one step. An application context unwraps to a base that is not a wrapper,
    // so the result is null.
    var current: Context? = context
    while (current is android.content.ContextWrapper) {
        if (current is android.app.Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * JvmName is needed because this extension and the top-level getActivity(Context) would otherwise
 * compile to the same JVM signature.
 */
@JvmName("getActivityOfContext")
private fun Context.getActivity(): android.app.Activity? = getActivity(this)

// The sharing row of the folder dialog opens the sharing choice, as onSharingRowClick does.
private fun subfoldersRowClick(
    focusManager: FocusManager,
    kc: SoftwareKeyboardController?,
    context: Context,
    showSharingOptionsDialog: MutableState<Boolean>,
    folderBean: MutableState<FolderBean>,
    profileMap: Map<Long, IExtendedFamilyMember>?,
    sharedStatus: MutableState<String>,
    iconShare: MutableState<Int>,
    descShare: MutableState<Int>,
) = onSharingRowClick(
    focusManager, kc,
    Ref.ObjectRef<Context>().apply { element = context },
    showSharingOptionsDialog, folderBean, profileMap ?: emptyMap(),
    Ref.ObjectRef<MutableState<String>>().apply { element = sharedStatus },
    Ref.ObjectRef<MutableState<Int>>().apply { element = iconShare },
    Ref.ObjectRef<MutableState<Int>>().apply { element = descShare },
)
