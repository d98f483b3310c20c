/*
 * Receives an emoji chosen in a picker, passes onChange a copy of the event holding that emoji,
 * then hides the picker.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.runtime.MutableState
import androidx.core.util.Consumer
import androidx.emoji2.emojipicker.EmojiViewItem
import com.draladex.app.bdaytracker.SpecialDaysViewModel

class EmojiSelectedConsumer internal constructor(
    val onChange: (SpecialDaysViewModel.AddEditEventObject) -> Unit,
    val newEvent: SpecialDaysViewModel.AddEditEventObject,
    val showEmojiPickerView: MutableState<Boolean>
) : Consumer<EmojiViewItem> {
  override fun accept(value: EmojiViewItem) {
    onChange(newEvent.copy(emojiOrPhoto = SpecialDaysViewModel.EmojiOrPhoto(value.emoji)))
    // Clearing the flag closes the picker after a single choice.
    showEmojiPickerView.value = false
  }
}
