/*
 * Handles a choice in the photo dialog: index 0 opens the picker and marks the event as changed,
 * any other index clears the media, and the dialog is dismissed in both cases.
 */
package com.draladex.app.event.edit

import android.content.DialogInterface
import android.view.View
import com.draladex.util.dialog.DialogUtil

class EventEditPhotoClickListener(private val activity: EventEditActivity, private val v: View) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        if (i == 0) {
            activity.onPhotoPickerClicked(v)
            activity.mSomethingHasBeenChanged = true
        } else {
            activity.clearEventMedia()
        }
        DialogUtil.dismiss(dialogInterface)
    }
}
