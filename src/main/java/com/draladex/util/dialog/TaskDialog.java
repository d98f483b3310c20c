package com.draladex.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.util.handler.HandlerUtil;

/**
 * Dialog shown while a request runs: a spinner and a message. It closes either at once
 * ({@link #dismiss()}) or after showing the success of the task for a moment
 * ({@link #dismiss(Type)}).
 */
public class TaskDialog extends Dialog {

    /** How long the success state stays before the dialog closes. */
    private static final long SUCCESS_DISPLAY_MS = 1000;

    /** Kind of success shown by {@link #dismiss(Type)}. */
    public enum Type {
        DONE(android.R.drawable.checkbox_on_background),
        SENT(android.R.drawable.ic_menu_send);

        final int iconRes;

        Type(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    private final ProgressBar mProgressBar;
    private final ImageView mImgDone;
    private final TextView mTxtMessage;
    private final Integer mColor;

    /**
     * @param color tint of the spinner and of the success icon (null: the theme's)
     */
    public TaskDialog(Activity activity, Integer color) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_task);
        setCancelable(false);
        mProgressBar = findViewById(R.id.pgbTaskDialog);
        mImgDone = findViewById(R.id.imgTaskDialogDone);
        mTxtMessage = findViewById(R.id.txtTaskDialogMessage);
        mColor = color;
        if (color != null) {
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public void setMessage(CharSequence message) {
        mTxtMessage.setText(message);
    }

    /**
     * Shows the success icon of the given kind, then closes the dialog.
     */
    public void dismiss(Type type) {
        if (!isShowing()) {
            dismiss();
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mImgDone.setImageResource(type.iconRes);
        if (mColor != null) {
            mImgDone.setImageTintList(ColorStateList.valueOf(mColor));
        }
        mImgDone.setVisibility(View.VISIBLE);
        HandlerUtil.postDelayed(() -> DialogUtil.dismiss(this), SUCCESS_DISPLAY_MS);
    }
}
