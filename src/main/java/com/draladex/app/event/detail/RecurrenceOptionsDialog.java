/*
 * Single-choice dialog fragment that asks which occurrences of a recurring event an action applies
 * to. The factories pack the option names, labels, title, color and positive label into arguments,
 * and onCreate reads them back. The callback is held only in a field, set by the factory or, after
 * recreation, by a host activity that listens. The selected index starts at -1, is saved across
 * recreation and gates the positive button. A positive click maps the enum name at that index to a
 * RecurrencyActionOptionEnum and hands it to the callback.
 */
package com.draladex.app.event.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;

/**
 * A dialog with radio selection buttons. Only one option can be selected.
 */
public class RecurrenceOptionsDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "RecurrenceOptionsDialog";

    // Use this instance of the interface to deliver action events
    OnDialogSelectorListener mDialogSelectorCallback;

    // Selected item index
    int mSelectedIndex = -1;
    // Dialog content
    CharSequence[] enumNames;
    /**
     * Labels shown in the list. enumNames runs parallel to it: the entry at the same index is the
     * enum constant name a row stands for, so if items[1] is the label for "OnlyOne", enumNames[1]
     * must be "OnlyOne".
     */
    CharSequence[] items;
    // Dialog Title
    String mTitle;

    /**
     * String resource id for the positive label; the shorter factory fills in common_ok.
     */
    int mPositiveText;

    /**
     * Looked up in onStart, because the dialog's buttons exist only once it is shown. The list
     * click handler relies on it being set.
     */
    Button positiveButton;

    /**
     * Used as a color value in setTextColor, not as a resource id, on the cancel button and on the
     * positive button once it is enabled.
     */
    int customColor;


    // --------------------------------------------------------------------------------------------
    // Constructors (private)

    public RecurrenceOptionsDialog() {}

    // --------------------------------------------------------------------------------------------
    // Static factories

    private static Bundle getDialogArguments(CharSequence[] enumNames, CharSequence[] items, String title, int colorId, int positiveRes) {
        // These keys must match the ones onCreate reads; a mismatch leaves the fields null or 0.
        Bundle args = new Bundle();
        args.putCharSequenceArray("RecurrenceExceptionOptionsNames", enumNames);
        args.putCharSequenceArray("RecurrenceExceptionOptions", items);
        args.putString("RecurrenceOptionsDialogTitle", title);
        args.putInt("customColor", colorId);
        args.putInt("RecurrenceOptionsDialogPositiveText", positiveRes);
        return args;
    }

    public static RecurrenceOptionsDialog newInstance(final CharSequence[] enumNames, final CharSequence[] items, final String title,
                                                      int colorId, OnDialogSelectorListener callback) {
        RecurrenceOptionsDialog frag = new RecurrenceOptionsDialog();
        // The callback is not in the Bundle, so a fragment the framework recreates loses it unless
        // onAttach finds a listening host.
        frag.mDialogSelectorCallback = callback;
        // Same as the factory below, with the positive label fixed to common_ok.
        frag.setArguments(getDialogArguments(enumNames, items, title, colorId, R.string.common_ok));
        return frag;
    }

    public static RecurrenceOptionsDialog newInstance(final CharSequence[] enumNames, final CharSequence[] items, final String title,
                                                      int colorId, int positiveRes, OnDialogSelectorListener callback) {
        RecurrenceOptionsDialog frag = new RecurrenceOptionsDialog();
        frag.mDialogSelectorCallback = callback;
        frag.setArguments(getDialogArguments(enumNames, items, title, colorId, positiveRes));
        return frag;
    }

    // --------------------------------------------------------------------------------------------
    // Interfaces/Listeners

    /**
     * Callback interface for the list dialog listener
     */
    public interface OnDialogSelectorListener {
        /**
         * Receives All, OnlyOne or OnlyAfter, depending on the row chosen.
         */
        void onRecurrenceSelectedOption(RecurrencyActionOptionEnum recurrencyActionOptionEnum);
    }

    // --------------------------------------------------------------------------------------------
    // Overriden methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After recreation the factories' callback is gone; a host that listens takes its place.
        if (mDialogSelectorCallback == null && context instanceof OnDialogSelectorListener) {
            mDialogSelectorCallback = (OnDialogSelectorListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the title, labels and names stay null and the color and label id stay
        // 0.
        if (getArguments() != null) {
            enumNames = getArguments().getCharSequenceArray("RecurrenceExceptionOptionsNames");
            items = getArguments().getCharSequenceArray("RecurrenceExceptionOptions");
            mTitle = getArguments().getString("RecurrenceOptionsDialogTitle");
            mPositiveText = getArguments().getInt("RecurrenceOptionsDialogPositiveText");
            customColor = getArguments().getInt("customColor");
        }
        // The list keeps its checked row across recreation, and so does the index.
        if (savedInstanceState != null) {
            // Without a saved state the index stays -1, meaning nothing is chosen yet.
            mSelectedIndex = savedInstanceState.getInt("RecurrenceOptionsSelectedIndex", -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("RecurrenceOptionsSelectedIndex", mSelectedIndex);
    }

    /**
     * Disable the positive button by default (until user selects an option).
     */
    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            // A fresh dialog has index -1, so the button starts disabled; a recreated one with a
            // saved index of 2 starts enabled.
            positiveButton.setEnabled(mSelectedIndex >= 0);
            Button negativeButton = d.getButton(Dialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(customColor);
        }
    }

    /**
     * Callback used to build the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(mTitle);
        builder.setPositiveButton(mPositiveText, this);
        builder.setNegativeButton(R.string.common_cancel, null);
        // The -1 checked item starts the list with no row checked. Picking a row enables and
        // colors the positive button and records its index.
        builder.setSingleChoiceItems(items, -1, (dialog, which) -> {
            positiveButton.setEnabled(true);
            positiveButton.setTextColor(customColor);
            mSelectedIndex = which;
        });

        return builder.create();
    }

    /**
     * Callback for onClick events.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The dialog is dismissed before the selection is mapped and delivered.
            dialog.dismiss();

            RecurrencyActionOptionEnum  raoe;

            // contentEquals compares the String name with the CharSequence entry. For example,
            // "OnlyAfter" maps to OnlyAfter and "OnlyOne" to OnlyOne, and any other name falls
            // through to All.
            if (RecurrencyActionOptionEnum.OnlyAfter.name().contentEquals(enumNames[mSelectedIndex])) {
                raoe = RecurrencyActionOptionEnum.OnlyAfter;
            } else if (RecurrencyActionOptionEnum.OnlyOne.name().contentEquals(enumNames[mSelectedIndex])) {
                raoe = RecurrencyActionOptionEnum.OnlyOne;
            } else {
                raoe = RecurrencyActionOptionEnum.All;
            }
            // After recreation only a listening host sets mDialogSelectorCallback again; otherwise it is null.
            if (mDialogSelectorCallback != null) {
                mDialogSelectorCallback.onRecurrenceSelectedOption(raoe);
            }
        } else {
            mSelectedIndex = which;
        }
    }
}
