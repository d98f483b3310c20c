package com.draladex.util.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.draladex.util.log.Log;

/**
 * Progress dialog that can be shown and dismissed from any state: it is not shown over a finishing
 * activity, and dismiss goes to the UI thread and never throws (through {@link DialogUtil}).
 */
@SuppressWarnings("deprecation")
public class SafeProgressDialog extends ProgressDialog {

    public SafeProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            Log.w(e, "SafeProgressDialog not shown");
        }
    }

    @Override
    public void dismiss() {
        DialogUtil.dismiss(this);
    }

    /**
     * The real dismiss, to be called on the UI thread (DialogUtil does).
     */
    void dismissUnsafe() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
