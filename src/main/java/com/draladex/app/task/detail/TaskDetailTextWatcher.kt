package com.draladex.app.task.detail

import android.text.Editable
import android.text.TextWatcher

class TaskDetailTextWatcher internal constructor(private val originalText: String, private val activity: TaskDetailActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Empty text is ignored: an emptied field leaves the task text unchanged and raises no change
        // flag. Text equal to the original is written back but raises no change flag.
        if (s.isNotEmpty()) {
            activity.mTaskObject.originalTask?.text = s.toString()
            if (!s.toString().contentEquals(originalText)) activity.mSomethingHasBeenChanged = true
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
