/*
 * Dismisses dialogs from any thread by posting the work to the UI thread; a null dialog is
 * ignored, and any Throwable thrown while dismissing is logged as a warning instead of being
 * passed on.
 */
package com.draladex.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;

public class DialogUtil {
	
	public static void dismiss(final Dialog d) {
		if (d == null) return;
		HandlerUtil.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					if (d == null) return;

					// precaution : safe dismiss == ui thread always
					if (d instanceof SafeProgressDialog) {
						((SafeProgressDialog) d).dismissUnsafe();
					} else {
						d.dismiss();
					}
				} catch (Throwable t) {
					Log.w(t, "dismiss");
				}

			}
		});
	}

	public static void dismiss(final DialogInterface d) {
		// The cast runs before anything is posted, so a DialogInterface that is not a Dialog
		// throws ClassCastException here.
		dismiss(((Dialog) d));
	}
	
}
