/*
 * Asks the user how many times a recurring event should occur, using an alert dialog with a number
 * field and a live preview label. The caller creates it with newInstance, which stores the
 * starting count in the arguments that onCreate reads back. The caller also registers a listener
 * before showing it. onCreateDialog fills the field and keeps the preview in step through
 * updatePreview. The OK button parses the field and hands the number to the listener, while cancel
 * or back only hide the keyboard.
 */
package com.draladex.app.event.edit.endrecurrency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.draladex.util.KeyboardUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class EndRecurrenceChooseCountDialog extends DialogFragment implements DialogInterface.OnClickListener {

	public static final String TAG = EndRecurrenceChooseCountDialog.class.getSimpleName();

	/**
	 * Must be set through setDialogSelectorListener before OK is pressed, because onClick calls it
	 * directly.
	 */
	OnDialogSelectorListener mDialogSelectorCallback;
	EditText edtValue;
	TextView txtPreviewLabel;
	/**
	 * Starting count for the field; onCreate replaces it with the argument, or with 3 when the
	 * arguments hold no value.
	 */
	int mCount = 3;

	public void setDialogSelectorListener(OnDialogSelectorListener aDialogSelectorCallback) {
		this.mDialogSelectorCallback = aDialogSelectorCallback;
	}

	public static EndRecurrenceChooseCountDialog newInstance(int aSelected) {
		EndRecurrenceChooseCountDialog dialog = new EndRecurrenceChooseCountDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("selectedValue", aSelected);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the value stored by newInstance, so the dialog has to be built through newInstance
		// for the arguments to exist.
		mCount = getArguments().getInt("selectedValue", 3);
	}

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its buttons exist only after this call and can be
        // recoloured below.
        super.onStart();

		((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_primary, null));
		((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_primary, null));
    }

    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getActivity(), R.style.Theme_DralaDex2_Dialog);

		alertDialogBuilder.setPositiveButton(R.string.common_ok, this);
		alertDialogBuilder.setNegativeButton(R.string.common_cancel, this);
		alertDialogBuilder.setCancelable(true);

		View viewDialog = getActivity().getLayoutInflater().inflate(R.layout.event_custom_end_recurrence, null);
		alertDialogBuilder.setView(viewDialog);

		// Inflation des element du layout
		edtValue = (EditText) viewDialog.findViewById(R.id.edtCounter);
		txtPreviewLabel = (TextView) viewDialog.findViewById(R.id.txtLabel);

		edtValue.setText(String.valueOf(mCount));
		updatePreview();

		// The field is filled before the preview is updated so both show the same count, and the
		// cursor is then placed after the text, e.g. after "3".
		if (edtValue.getText() != null) {
			edtValue.setSelection(edtValue.getText().length());
		}

		edtValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, whatever keyboard made it.
				updatePreview();
			}
		});

		// Clearing and re-requesting focus on each tap makes setSelectAllOnFocus select the whole
		// number again, so typing replaces it; then the keyboard is shown.
		edtValue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.clearFocus();
				v.requestFocus();

				KeyboardUtil.showKeyboard(edtValue);
			}
		});

		edtValue.setSelectAllOnFocus(true);
		edtValue.requestFocus();

		return alertDialogBuilder.create();
	}

	/**
	 * Parses the field and writes the count into the preview string. Empty or non-numeric text, or
	 * a number beyond int range, shows 0: "12" gives 12, while "" gives 0.
	 */
	public void updatePreview() {

		Integer nb = null;
		try {
			nb = Integer.parseInt(edtValue.getText().toString());
		} catch (NumberFormatException e) {
			nb = 0;
		}

		txtPreviewLabel.setText(getString(R.string.custom_end_recurrence_preview, nb));

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Hidden first, whichever button was pressed.
		KeyboardUtil.hideKeyboard(getActivity());
		Integer nb;

		switch (which) {
			case Dialog.BUTTON_POSITIVE:
				dialog.dismiss();
				try {
					// Same parsing as updatePreview: text that is not a valid int becomes 0, and
					// that 0 is still passed to the listener.
					nb = Integer.parseInt(edtValue.getText().toString());
				} catch (NumberFormatException e) {
					nb = 0;
				}
				mDialogSelectorCallback.onSelectedOption(nb);

				break;
			case Dialog.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			default:
				dialog.dismiss();
				break;
		}
	}

	/**
	 * Back presses and taps outside the dialog end here rather than in onClick, so the keyboard is
	 * hidden here too and no count is reported.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		KeyboardUtil.hideKeyboard(getActivity());
	}

	/**
	 * Receives the parsed count when OK is pressed; 0 stands for a field that could not be parsed.
	 */
	public interface OnDialogSelectorListener {
		public void onSelectedOption(Integer countOccurence);
	}

}
