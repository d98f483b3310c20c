/*
 * Shows the common error string as a short toast, which shareFile calls on the main thread.
 */
package com.draladex.app.filer

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.draladex.R

fun showCommonError(context: Context) = Toast.makeText(
	context, ContextCompat.getString(context, R.string.common_error), Toast.LENGTH_SHORT
).show()
