package com.draladex.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.draladex.util.log.Log;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Alert dialog built in chain: {@code AlertDialogFragment.newInstance(tag).title(..).message(..)
 * .positiveButton(..).show(activity)}. Answers go to the hosting fragment, else the activity, when
 * it is an {@link AlertDialogListener}, with the tag and the payload.
 * Texts live in the arguments, so they survive recreation.
 */
public class AlertDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "AlertDialogFragment";

    private static final String ARG_TAG = "tag";
    private static final String ARG_TITLE = "title";
    private static final String ARG_TITLE_RES = "titleRes";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_RES = "messageRes";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_POSITIVE_RES = "positiveRes";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_NEGATIVE_RES = "negativeRes";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_ITEMS_RES = "itemsRes";
    private static final String ARG_VIEW_RES = "viewRes";
    private static final String ARG_PAYLOAD = "payload";

    private Object mPayload;

    public static AlertDialogFragment newInstance(int tag) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    private Bundle args() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    public AlertDialogFragment title(int titleRes) {
        args().putInt(ARG_TITLE_RES, titleRes);
        return this;
    }

    public AlertDialogFragment title(CharSequence title) {
        args().putCharSequence(ARG_TITLE, title);
        return this;
    }

    public AlertDialogFragment message(int messageRes) {
        args().putInt(ARG_MESSAGE_RES, messageRes);
        return this;
    }

    public AlertDialogFragment message(CharSequence message) {
        args().putCharSequence(ARG_MESSAGE, message);
        return this;
    }

    public AlertDialogFragment positiveButton(int textRes) {
        args().putInt(ARG_POSITIVE_RES, textRes);
        return this;
    }

    public AlertDialogFragment positiveButton(CharSequence text) {
        args().putCharSequence(ARG_POSITIVE, text);
        return this;
    }

    public AlertDialogFragment negativeButton(int textRes) {
        args().putInt(ARG_NEGATIVE_RES, textRes);
        return this;
    }

    public AlertDialogFragment negativeButton(CharSequence text) {
        args().putCharSequence(ARG_NEGATIVE, text);
        return this;
    }

    /**
     * List of choices (a string-array resource); a click gives onDialogClickListItem.
     */
    public AlertDialogFragment items(int arrayRes) {
        args().putInt(ARG_ITEMS_RES, arrayRes);
        return this;
    }

    public AlertDialogFragment items(List<? extends CharSequence> items) {
        args().putCharSequenceArray(ARG_ITEMS, items.toArray(new CharSequence[0]));
        return this;
    }

    /**
     * Layout shown as the content of the dialog.
     */
    public AlertDialogFragment view(int layoutRes) {
        args().putInt(ARG_VIEW_RES, layoutRes);
        return this;
    }

    /**
     * Object handed back with every answer (kept across recreation when Serializable).
     */
    public AlertDialogFragment payload(Object payload) {
        mPayload = payload;
        if (payload instanceof Serializable) {
            args().putSerializable(ARG_PAYLOAD, (Serializable) payload);
        }
        return this;
    }

    public AlertDialogFragment show(FragmentActivity activity) {
        if (activity == null) {
            Log.w("AlertDialogFragment not shown: no activity");
            return this;
        }
        show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
        return this;
    }

    public AlertDialogFragment show(Fragment fragment) {
        show(fragment.getChildFragmentManager(), FRAGMENT_TAG);
        return this;
    }

    /**
     * Shows the dialog, unless the fragment manager has already saved its state.
     */
    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        if (fragmentManager.isStateSaved()) {
            Log.w("AlertDialogFragment not shown: state already saved");
            return;
        }
        super.show(fragmentManager, tag);
    }

    private int getDialogTag() {
        return args().getInt(ARG_TAG);
    }

    private Object getPayload() {
        if (mPayload == null) {
            mPayload = args().getSerializable(ARG_PAYLOAD);
        }
        return mPayload;
    }

    private AlertDialogListener getListener() {
        if (getParentFragment() instanceof AlertDialogListener) {
            return (AlertDialogListener) getParentFragment();
        }
        if (getActivity() instanceof AlertDialogListener) {
            return (AlertDialogListener) getActivity();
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

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = args();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        CharSequence title = text(ARG_TITLE, ARG_TITLE_RES);
        if (title != null) {
            builder.setTitle(title);
        }
        CharSequence message = text(ARG_MESSAGE, ARG_MESSAGE_RES);
        if (message != null) {
            builder.setMessage(message);
        }
        if (args.getInt(ARG_VIEW_RES) != 0) {
            builder.setView(args.getInt(ARG_VIEW_RES));
        }
        DialogInterface.OnClickListener itemListener = (dialog, which) -> {
            AlertDialogListener listener = getListener();
            if (listener != null) {
                listener.onDialogClickListItem(getDialogTag(), which, getPayload());
            }
        };
        if (args.getInt(ARG_ITEMS_RES) != 0) {
            builder.setItems(args.getInt(ARG_ITEMS_RES), itemListener);
        } else if (args.getCharSequenceArray(ARG_ITEMS) != null) {
            builder.setItems(args.getCharSequenceArray(ARG_ITEMS), itemListener);
        }
        CharSequence positive = text(ARG_POSITIVE, ARG_POSITIVE_RES);
        if (positive != null) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                AlertDialogListener listener = getListener();
                if (listener != null) {
                    listener.onDialogClickPositive(getDialogTag(), getPayload());
                }
            });
        }
        CharSequence negative = text(ARG_NEGATIVE, ARG_NEGATIVE_RES);
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                AlertDialogListener listener = getListener();
                if (listener != null) {
                    listener.onDialogClickNegative(getDialogTag(), getPayload());
                }
            });
        }
        return builder.create();
    }
}
