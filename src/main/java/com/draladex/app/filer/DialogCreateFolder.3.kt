package com.draladex.app.filer

import android.app.Activity
import android.content.Context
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
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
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
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWFormHeader
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.util.KeyboardUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean

// Body of the folder dialog: cover, name field, colour swatches and sharing rows.
@Composable
private fun DialogCreateFolderContent(showSubfoldersInfo: Boolean,
	canChangeVisibility: Boolean, captionState: MutableState<Int>,
	backgroundState: State<Color>, context: Context,
	onMetaIdSelected: (MetaId) -> Unit, folderState: MutableState<FolderBean>,
	swatchColors: Array<Color>,
	selectionLabelState: MutableState<String>, pickerOpenState: MutableState<Boolean>,
	focusManager: FocusManager, keyboardController: SoftwareKeyboardController?,
	selectedColorState: MutableState<Int>, nameState: MutableState<String>,
	subfoldersState: MutableState<Boolean>, calendars: Map<MetaId, *>,
	visibleForState: MutableState<String>, iconState: MutableState<Int>,
) {
	// The background comes before the inset paddings, so the surface colour also fills behind the
	// status and navigation bars. The paddings sit inside the scroll, so they scroll with the
	// content.
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(FWTheme.colors.surface)
			.verticalScroll(rememberScrollState())
			.statusBarsPadding()
			.navigationBarsPadding()
	) {
		Column(modifier = Modifier.background(readBackgroundColor(backgroundState))) {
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
					val selectionLabel = readSelectionLabel(selectionLabelState)

					// A blank or missing label shows the add icon instead, so a whitespace-only
					// label never takes the place of the icon.
					if (!selectionLabel.isNullOrBlank()) {
						Text(
							text =  selectionLabel,
							modifier = Modifier.clickable {
								// Focus and keyboard are dropped before the picker opens. force =
								// true clears focus even when the text field would keep it.
								focusManager.clearFocus(force = true)
								keyboardController?.hide()
								pickerOpenState.value = true
							},
							style = TextStyle(fontSize = 28.sp),
						)
					} else {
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

					// Darkens the selected swatch to 70% on each RGB channel and keeps its alpha,
					// so (1.0, 0.5, 0.2) becomes (0.7, 0.35, 0.14). The selected index must lie
					// within swatchColors, or the lookup throws.
					val tintColor = swatchColors[readSelectedColor(selectedColorState)].let { it.copy(red = it.red * 0.7f, green = it.green * 0.7f, blue = it.blue * 0.7f) }


					val customizeTextSelectionColors = TextSelectionColors(
						handleColor = tintColor,
						backgroundColor = tintColor
					)

					Spacer(modifier = Modifier.width(12.dp))

					CompositionLocalProvider(LocalTextSelectionColors provides customizeTextSelectionColors) {
						// Each edit is written both to the state shown in the field and onto the
						// folder bean, so the two names stay the same.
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
									// The placeholder is drawn only while the name is empty and
									// uses the same style as the typed text, at half opacity.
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
			// Splits the swatches into rows of six, so 14 colours give rows of 6, 6 and 2.
			swatchColors.indices.chunked(6).forEach { chunk ->
				Row(
					modifier = Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.spacedBy(12.dp),
					verticalAlignment = Alignment.Top,
				) {
					chunk.forEach { colorIndex ->
						Surface(
							modifier = Modifier
								.weight(1f)
								.aspectRatio(1f),
							shape = RoundedCornerShape(50),
						) {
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
												// Remembered per swatch so the click lambda is kept
												// across recompositions while these keys stay the
												// same. The two states are read when the click
												// happens.
												colorSwatchClick(
													focusManager, keyboardController, colorIndex, swatchColors, selectedColorState, folderState
												)
											}
										}
									),
								contentAlignment = Alignment.Center,
							) {
								// Only the swatch whose index equals the selected colour gets the
								// check mark.
								if (readSelectedColor(selectedColorState) == colorIndex) {
									Icon(painter = painterResource(id = R.drawable.common_check_24dp), contentDescription = "", modifier = Modifier, tint = Color.White)
								}
							}
						}
					}
					// Fills a short last row with weighted spacers so its swatches keep the same
					// width as full rows. A row of 2 gets 4 spacers; a full row gets none.
					repeat(6 - chunk.size) {
						Spacer(modifier = Modifier.weight(1f))
					}
				}
			}
		}


		FWFormHeader(stringResource(R.string.calendar_sharing))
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
			// This gap is added only together with the subfolder info banner.
			Spacer(modifier = Modifier.height(8.dp))
		}

		val interactionSource = remember { MutableInteractionSource() }
		val baseModifier = Modifier
			.fillMaxWidth()
			.background(FWTheme.colors.surface)
			.padding(horizontal = 16.dp, vertical = 12.dp)

		// Make clickable only if possible
		val clickableModifier = if (canChangeVisibility) {
			// When visibility is locked, the row has no click handler and no ripple. The 0.5 alpha
			// on its icon and text shows the same state.
			Modifier.clickable(
				interactionSource = interactionSource,
				indication = rememberRipple(bounded = true),
			) {
				// Opening the sharing choice can update the subfolder flag, the visible-for label,
				// the icon and the caption, all through the states passed in.
				subfoldersRowClick(
					focusManager, keyboardController, context, subfoldersState, folderState, calendars, visibleForState, iconState, captionState
				)
			}
		} else {
			Modifier
		}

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
						// The leading space keeps the highlighted value apart from the "visible
						// for" label.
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
