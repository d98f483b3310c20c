/*
 * Dialog fragment that lets the user pick a reminder unit from a list and type a number, then
 * hands the chosen bean back through a listener. newInstance packs the list, the initially
 * selected index and an accent colour into arguments, and onCreate reads them back. onCreateDialog
 * builds the edit field and the list, and onStart tints the OK button once the dialog exists. The
 * items list is shared with the adapter, so selection flags set on the beans appear after
 * notifyDataSetChanged. mSelectedIndex tracks which bean OK will return.
 */
package com.draladex.app.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.draladex.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class CustomReminderDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public final static String TAG = "CustomReminderDialog";

    /**
     * onCreate replaces this with the argument list. If that argument is missing it becomes null,
     * and onCreateDialog then skips all list setup.
     */
    List<CustomReminderBean> items = new ArrayList<>();

    int mSelectedIndex = 0;

    ListView lv;
    EditText edtValue;
    int customColor;

    public interface OnDialogSelectorListener {
        void onSelectedOption(CustomReminderBean reminder);
    }

    /**
     * This is called without a null check when OK is pressed, so it must be set before the user
     * confirms.
     */
    OnDialogSelectorListener mDialogSelectorCallback;

    public void setDialogSelectorListener(OnDialogSelectorListener listener) {
        mDialogSelectorCallback = listener;
    }

    public static CustomReminderDialog newInstance(ArrayList<CustomReminderBean> list, int selectedIndex, int customColor) {
        CustomReminderDialog dialog = new CustomReminderDialog();
        Bundle args = new Bundle();
        args.putSerializable("customReminderList", list);
        args.putInt("indexOfSelected", selectedIndex);
        args.putInt("customColor", customColor);
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectedIndex must be a valid position in this list, because onCreateDialog reads
        // items.get(mSelectedIndex) directly.
        items = (List<CustomReminderBean>) getArguments().getSerializable("customReminderList");
        mSelectedIndex = getArguments().getInt("indexOfSelected");
        customColor = getArguments().getInt("customColor");
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog d = (AlertDialog) getDialog();
        // The positive button exists only once the dialog has been created and shown, so it is
        // tinted here rather than in onCreateDialog.
        Button yesButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
        yesButton.setTextColor(customColor);

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(getResources().getString(R.string.custom_reminder_title));
        builder.setPositiveButton(R.string.common_ok, this);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.event_custom_reminder, null);
        builder.setView(layout);
        if (items != null) {

            edtValue = layout.findViewById(R.id.edtCounter);
            Drawable bg = edtValue.getBackground();
            bg.setColorFilter(customColor, PorterDuff.Mode.SRC_IN);

            edtValue.setText(items.get(mSelectedIndex).getReminderValue().toString());
            // Marking the bean selected before the adapter is created makes its row render
            // highlighted from the start.
            items.get(mSelectedIndex).setSelected(true);

            lv = layout.findViewById(R.id.listTimeUM);
            CustomReminderAdapter adapter = new CustomReminderAdapter(getActivity(), R.layout.event_param_list_item, items, customColor);
            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing every flag first keeps exactly one bean selected.
                    for(CustomReminderBean crb : items) {
                        crb.setSelected(false);
                    }
                    items.get(position).setSelected(true);
                    ((CustomReminderAdapter)lv.getAdapter()).notifyDataSetChanged();
                    mSelectedIndex=position;
                }

            });
        }
        return builder.create();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            mSelectedIndex = which;
            return;
        }
        dialog.dismiss();
        if (items != null) {
            CustomReminderBean itemSelected = items.get(mSelectedIndex);
            // The value stays -1 when the text is empty or not a number, so that input is handled
            // like a negative value.
            Integer reminderValue = -1;
            try {
                reminderValue = Integer.parseInt(edtValue.getText().toString());
            } catch (NumberFormatException e) {
            }
            // A missing or negative value means no reminder
            if (reminderValue < 0) {
                itemSelected.setReminderType(ReminderTypeEnum.NONE);
                itemSelected.setReminderUnit(ReminderUnitEnum.SOMETHING_ELSE);
                reminderValue = -1;
            }
            // Zero keeps the current type but forces the unit to MINUTE, so "0" gives value 0 in
            // minutes. "15" keeps the bean's existing type and unit and stores value 15.
            if (reminderValue == 0) {
                itemSelected.setReminderUnit(ReminderUnitEnum.MINUTE);
            }
            itemSelected.setReminderValue(reminderValue);
            mDialogSelectorCallback.onSelectedOption(itemSelected);
        }
    }

}
