package com.draladex.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.member.AvatarGridAdapter;
import com.draladex.util.PictureUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Dialog built in chain: {@code NewDialogUtil.newInstance(DialogType.CLASSIC).title(..).message(..)
 * .positiveButton(..).negativeButton(..).setDialogListener(..).show(activity)}.
 * <p>
 * Texts and options live in the fragment arguments, so they survive recreation; the listener does
 * not: without one (or after recreation) the hosting fragment or activity is told when it is a
 * {@link DialogListener}.
 */
public class NewDialogUtil extends DialogFragment {

    /**
     * CLASSIC: title, message, buttons. COVER: the same under a cover picture (and an avatar).
     * SINGLE_TEXTFIELD: one text field, read with {@link #getEditInput1()} from
     * onPositiveButtonClick(). AVATAR_SELECTOR: a grid of preset avatars, the chosen URL goes to
     * onPositiveButtonClick(String).
     */
    public enum DialogType {
        CLASSIC,
        COVER,
        SINGLE_TEXTFIELD,
        AVATAR_SELECTOR
    }

    /**
     * Told about the buttons of the dialog; every method does nothing by default.
     */
    public interface DialogListener {
        default void onPositiveButtonClick() {
        }

        default void onPositiveButtonClick(String selectedAvatarURL) {
        }

        default void onPositiveButtonClick(String input1, String input2) {
        }

        default void onNegativeButtonClick() {
        }

        default void onNeutralButtonClick() {
        }

        default void onDismiss() {
        }
    }

    /**
     * Listener only interested in the positive button.
     */
    public abstract static class SimpleListener implements DialogListener {

        public abstract void onDialogClickPositive(Object payload);

        @Override
        public void onPositiveButtonClick() {
            onDialogClickPositive(null);
        }
    }

    /**
     * Kotlin-style access, {@code NewDialogUtil.Companion.newInstance(type)}.
     */
    public static final class Companion {
        private Companion() {
        }

        public static NewDialogUtil newInstance(DialogType type) {
            return NewDialogUtil.newInstance(type);
        }
    }

    private static final String ARG_TYPE = "type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TITLE_RES = "titleRes";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_RES = "messageRes";
    private static final String ARG_NOTE = "note";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_POSITIVE_RES = "positiveRes";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEGATIVE_RES = "negativeRes";
    private static final String ARG_NEUTRAL_RES = "neutralRes";
    private static final String ARG_POSITIVE_CRITICAL = "positiveIsCritical";
    private static final String ARG_CANCEL_IS_NEGATIVE = "cancelIsNegative";
    private static final String ARG_COVER_RES = "coverRes";
    private static final String ARG_COVER_URL = "coverUrl";
    private static final String ARG_AVATAR_URL = "avatarUrl";
    private static final String ARG_EMAIL_PREVIEW = "emailPreview";

    private DialogListener mDialogListener;
    private String mEditInput1;
    private String mSelectedAvatarUrl;
    private EditText mEdtInput1;

    public static NewDialogUtil newInstance(DialogType type) {
        NewDialogUtil dialog = new NewDialogUtil();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    private Bundle args() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    private DialogType getType() {
        DialogType type = (DialogType) args().getSerializable(ARG_TYPE);
        return type == null ? DialogType.CLASSIC : type;
    }

    // ---------------------------------------------------------------- builder

    public NewDialogUtil title(int titleRes) {
        args().putInt(ARG_TITLE_RES, titleRes);
        return this;
    }

    public NewDialogUtil title(CharSequence title) {
        args().putCharSequence(ARG_TITLE, title);
        return this;
    }

    public NewDialogUtil message(int messageRes) {
        args().putInt(ARG_MESSAGE_RES, messageRes);
        return this;
    }

    public NewDialogUtil message(CharSequence message) {
        args().putCharSequence(ARG_MESSAGE, message);
        return this;
    }

    /**
     * Smaller text under the message.
     */
    public NewDialogUtil note(CharSequence note) {
        args().putCharSequence(ARG_NOTE, note);
        return this;
    }

    public NewDialogUtil positiveButton(int textRes) {
        args().putInt(ARG_POSITIVE_RES, textRes);
        return this;
    }

    public NewDialogUtil positiveButton(CharSequence text) {
        args().putCharSequence(ARG_POSITIVE, text);
        return this;
    }

    public NewDialogUtil negativeButton(int textRes) {
        args().putInt(ARG_NEGATIVE_RES, textRes);
        return this;
    }

    public NewDialogUtil negativeButton(CharSequence text) {
        args().putCharSequence(ARG_NEGATIVE, text);
        return this;
    }

    public NewDialogUtil neutralButton(int textRes) {
        args().putInt(ARG_NEUTRAL_RES, textRes);
        return this;
    }

    /**
     * The positive button is shown in the error color (deleting, leaving...).
     */
    public NewDialogUtil positiveIsCritical(boolean critical) {
        args().putBoolean(ARG_POSITIVE_CRITICAL, critical);
        return this;
    }

    /**
     * Cancelling the dialog (back, outside touch) counts as the negative button.
     */
    public NewDialogUtil cancelIsNegative(boolean cancelIsNegative) {
        args().putBoolean(ARG_CANCEL_IS_NEGATIVE, cancelIsNegative);
        return this;
    }

    public NewDialogUtil cover(int drawableRes) {
        args().putInt(ARG_COVER_RES, drawableRes);
        return this;
    }

    /**
     * Cover picture loaded from the url (nothing shown when empty).
     */
    public NewDialogUtil cover(String url) {
        args().putString(ARG_COVER_URL, url);
        return this;
    }

    /**
     * Text put in the text field of a SINGLE_TEXTFIELD dialog when it opens.
     */
    public NewDialogUtil emailPreview(String text) {
        args().putString(ARG_EMAIL_PREVIEW, text);
        return this;
    }

    /**
     * Shows the inviter's avatar over the cover.
     */
    public NewDialogUtil setAvatarProfile(InvitationReceivedBean invitationReceived) {
        args().putString(ARG_AVATAR_URL, invitationReceived == null ? null : PictureUtil.getAvatarUrlStr(invitationReceived));
        return this;
    }

    public NewDialogUtil setDialogListener(DialogListener listener) {
        mDialogListener = listener;
        return this;
    }

    /**
     * @return the text typed in the field of a SINGLE_TEXTFIELD dialog ("" when none)
     */
    public String getEditInput1() {
        if (mEdtInput1 != null) {
            mEditInput1 = mEdtInput1.getText().toString();
        }
        return mEditInput1 == null ? "" : mEditInput1;
    }

    public NewDialogUtil show(FragmentActivity activity) {
        if (activity == null) {
            Log.w("NewDialogUtil not shown: no activity");
            return this;
        }
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        return this;
    }

    public NewDialogUtil show(Fragment fragment) {
        show(fragment.getChildFragmentManager(), getClass().getSimpleName());
        return this;
    }

    /**
     * Shows the dialog, unless the fragment manager has already saved its state.
     */
    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        if (fragmentManager.isStateSaved()) {
            Log.w("NewDialogUtil not shown: state already saved");
            return;
        }
        super.show(fragmentManager, tag);
    }

    // ---------------------------------------------------------------- dialog

    private DialogListener getListener() {
        if (mDialogListener != null) {
            return mDialogListener;
        }
        if (getParentFragment() instanceof DialogListener) {
            return (DialogListener) getParentFragment();
        }
        if (getActivity() instanceof DialogListener) {
            return (DialogListener) getActivity();
        }
        return null;
    }

    private CharSequence text(String key, String resKey) {
        Bundle args = args();
        if (args.getInt(resKey) != 0) {
            return getText(args.getInt(resKey));
        }
        return args.getCharSequence(key);
    }

    private static void setTextOrHide(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = args();
        DialogType type = getType();
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_new_util, null, false);

        setTextOrHide(content.findViewById(R.id.txtNewDialogTitle), text(ARG_TITLE, ARG_TITLE_RES));
        setTextOrHide(content.findViewById(R.id.txtNewDialogMessage), text(ARG_MESSAGE, ARG_MESSAGE_RES));
        setTextOrHide(content.findViewById(R.id.txtNewDialogNote), args.getCharSequence(ARG_NOTE));

        // cover (and avatar over it)
        int coverRes = args.getInt(ARG_COVER_RES);
        String coverUrl = args.getString(ARG_COVER_URL);
        if (coverRes != 0 || !TextUtils.isEmpty(coverUrl)) {
            content.findViewById(R.id.conNewDialogCover).setVisibility(View.VISIBLE);
            ImageView imgCover = content.findViewById(R.id.imgNewDialogCover);
            if (coverRes != 0) {
                imgCover.setImageResource(coverRes);
            } else {
                GlideApp.with(this).load(coverUrl).centerCrop().into(imgCover);
            }
            String avatarUrl = args.getString(ARG_AVATAR_URL);
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageView imgAvatar = content.findViewById(R.id.imgNewDialogAvatar);
                imgAvatar.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(avatarUrl).circleCrop().into(imgAvatar);
            }
        }

        if (type == DialogType.SINGLE_TEXTFIELD) {
            mEdtInput1 = content.findViewById(R.id.edtNewDialogInput1);
            mEdtInput1.setVisibility(View.VISIBLE);
            String preview = savedInstanceState == null ? args.getString(ARG_EMAIL_PREVIEW) : null;
            if (preview != null) {
                mEdtInput1.setText(preview);
                mEdtInput1.setSelection(preview.length());
            }
        } else if (type == DialogType.AVATAR_SELECTOR) {
            GridView grid = content.findViewById(R.id.grdNewDialogAvatars);
            grid.setVisibility(View.VISIBLE);
            final AvatarGridAdapter adapter = new AvatarGridAdapter(context);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> {
                mSelectedAvatarUrl = adapter.getItem(position);
                adapter.setCheckedImageId(position);
                adapter.notifyDataSetChanged();
            });
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context).setView(content);
        CharSequence positive = text(ARG_POSITIVE, ARG_POSITIVE_RES);
        if (positive != null) {
            builder.setPositiveButton(positive, (dialog, which) -> onPositive());
        }
        CharSequence negative = text(ARG_NEGATIVE, ARG_NEGATIVE_RES);
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                DialogListener listener = getListener();
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
            });
        }
        if (args.getInt(ARG_NEUTRAL_RES) != 0) {
            builder.setNeutralButton(args.getInt(ARG_NEUTRAL_RES), (dialog, which) -> {
                DialogListener listener = getListener();
                if (listener != null) {
                    listener.onNeutralButtonClick();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        if (args.getBoolean(ARG_POSITIVE_CRITICAL)) {
            dialog.setOnShowListener(d -> {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.setTextColor(ContextCompat.getColor(context, R.color.common_red));
                }
            });
        }
        return dialog;
    }

    private void onPositive() {
        // read before the dialog's views go away
        getEditInput1();
        DialogListener listener = getListener();
        if (listener == null) {
            return;
        }
        if (getType() == DialogType.AVATAR_SELECTOR) {
            if (mSelectedAvatarUrl != null) {
                listener.onPositiveButtonClick(mSelectedAvatarUrl);
            }
        } else {
            listener.onPositiveButtonClick();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (args().getBoolean(ARG_CANCEL_IS_NEGATIVE)) {
            DialogListener listener = getListener();
            if (listener != null) {
                listener.onNegativeButtonClick();
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        getEditInput1();
        mEdtInput1 = null;
        super.onDismiss(dialog);
        DialogListener listener = getListener();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
