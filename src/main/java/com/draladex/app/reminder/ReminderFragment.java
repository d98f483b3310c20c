/*
 * Shows a list of reminder choices for an event or task and reports the chosen one to the host
 * activity. onCreate reads the current reminder and up to two existing reminders from the
 * arguments. onCreateView builds the rows through createAdapter. onListItemClick reports null for
 * the first row, reports the bean of any other standard row, and otherwise opens
 * CustomReminderDialog, whose answer comes back through onSelectedOption. Rows equal to an
 * existing reminder are left out, and dialog results equal to one are reported as null.
 * createAdapter must run after onCreate, because it reads the reminders and flags set there.
 */
package com.draladex.app.reminder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.draladex.R;
import com.draladex.util.EventUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.event.ReminderUnitEnum;

import java.util.ArrayList;
import java.util.List;

public class ReminderFragment extends ListFragment implements CustomReminderDialog.OnDialogSelectorListener {

    /**
     * Built by createAdapter over mRemindersList; its count tells onListItemClick whether a custom
     * reminder row was inserted before the custom row.
     */
    private EventReminderAdapter mAdapter;

    /**
     * The reminder currently marked as chosen, read from the EVENT_REMINDER argument and replaced
     * when a standard row is clicked; null means no reminder, which selects the first row.
     */
    private CustomReminderBean mSelectedReminder;

    /**
     * Host activity, set in onAttach; every result of this fragment goes through it.
     */
    private onReminderSelectedListener mListener;

    /**
     * Row labels from reminder_strings or all_day_reminder_strings, filled by createAdapter before
     * the set*Reminder helpers read them by row index.
     */
    String[] mLabels;

    /**
     * Color string from the arguments, used only to tint the custom reminder dialog.
     */
    private String eventColor;

    /**
     * Read from the NO_COLORED_BAR argument and passed on whenever a label is built through the
     * context.
     */
    private boolean isTask;

    /**
     * Rows shown by the adapter; positions from onListItemClick index straight into it, so it must
     * stay in step with the adapter.
     */
    private List<CustomReminderBean> mRemindersList;

    /**
     * A reminder the event already has: rows with the same unit and value are not listed, and a
     * dialog result matching it is reported as null.
     */
    private CustomReminderBean mExistingReminder1;

    /**
     * Second existing reminder, handled the same way as mExistingReminder1.
     */
    private CustomReminderBean mExistingReminder2;

    /**
     * Set once a row matches mSelectedReminder, or the first row when none is chosen; if still
     * false at the custom row, the chosen reminder is inserted as its own row. createAdapter does
     * not clear it.
     */
    private boolean isOneSelected;

    /**
     * Row count before the custom entries, used by onListItemClick. createAdapter sets it from
     * the rows that are actually listed.
     */
    private int mStandardListSize;

    /**
     * Picks the all-day value and label arrays and the all-day branch of createAdapter.
     */
    private boolean isAllDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all flags stay false and no reminder is chosen, so the first row ends
        // up selected.
        Bundle extras = getArguments();

        if (extras != null) {
            eventColor = extras.getString("EVENT_COLOR");
            isTask = extras.getBoolean("NO_COLORED_BAR", false);
            isAllDay = extras.getBoolean("IS_ALL_DAY", false);

            // Only the chosen reminder is built with true as its second argument; the two existing
            // ones get false.
            if (extras.getSerializable("EVENT_REMINDER") != null) {
                mSelectedReminder = new CustomReminderBean((IReminder) extras.getSerializable("EVENT_REMINDER"),
                        true, requireActivity(), isTask, isAllDay);
            }

            if (extras.getSerializable("EVENT_EXISTING_REMINDER1") != null) {
                mExistingReminder1 = new CustomReminderBean((IReminder) extras.getSerializable("EVENT_EXISTING_REMINDER1"),
                        false, requireActivity(), isTask, isAllDay);
            }

            if (extras.getSerializable("EVENT_EXISTING_REMINDER2") != null) {
                mExistingReminder2 = new CustomReminderBean((IReminder) extras.getSerializable("EVENT_EXISTING_REMINDER2"),
                        false, requireActivity(), isTask, isAllDay);
            }
        }

        // First estimate of mStandardListSize: one row per label, less one for each existing
        // reminder that will be left out; 10 labels and one existing reminder give 9.
        // createAdapter overwrites it when it reaches the custom row.
        int n = getResources().getTextArray(isAllDay ? R.array.all_day_reminder_strings : R.array.reminder_strings).length;

        mStandardListSize = n;
        if (mExistingReminder1 != null) {
            mStandardListSize--;
        }

        if (mExistingReminder2 != null) {
            mStandardListSize--;
        }

    }

    @Override
    public void onAttach(@NonNull Context activity) {
        super.onAttach(activity);

        // Fails at attach time with a message naming the context if the host cannot receive
        // results, rather than at the first click.
        try {
            mListener = (onReminderSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement onReminderSelectedListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_event_parameters_selector, container, false);
        // The adapter is built here because it needs the arguments parsed in onCreate; setting it
        // on the list makes the rows visible.
        createAdapter();
        setListAdapter(mAdapter);
        return view;

    }

    /**
     * Builds one row per entry in the value array, sets type, unit and label by index, marks the
     * chosen row and drops rows equal to an existing reminder. Switch cases are array indexes, not
     * list positions, since skipped rows shift the list.
     */
    private void createAdapter() {

        CustomReminderBean reminderBean;
        mRemindersList = new ArrayList<>();

        int[] lReminderValues = getResources().getIntArray(isAllDay ? R.array.all_day_reminder_values : R.array.reminder_values);
        mLabels = getResources().getStringArray(isAllDay ? R.array.all_day_reminder_strings : R.array.reminder_strings);

        for (int i = 0; i < lReminderValues.length; i++) {

            reminderBean = new CustomReminderBean();

            // The all-day arrays map units to indexes differently, so each branch has its own
            // switch; the value set from the array is kept except by setDefaultReminder.
            if (isAllDay) {
                reminderBean.setReminderValue(lReminderValues[i]);
                switch (i) {
                    case 0:
                        setNoReminder(reminderBean);
                        break;
                    case 1:
                        setMinutesReminder(reminderBean, i);
                        break;
                    case 2:
                        setHoursReminder(reminderBean, i);
                        break;
                    case 3:
                    case 4:
                        setDaysReminder(reminderBean, i);
                        break;
                    case 5:
                        // The rows added so far are the standard ones; every position from here on
                        // opens the custom dialog.
                        mStandardListSize = mRemindersList.size();
                        if (!isOneSelected) { // If a custom reminder already exists we will add it on the adapter list and delete it later after we check it is similar to the existing reminders or not
                            // When no standard row matched, the chosen reminder gets its own row
                            // just before the custom row, which pushes the adapter count past
                            // mStandardListSize + 1.
                            mRemindersList.add(mSelectedReminder);
                        }
                        setCustomReminder(reminderBean);
                        break;
                    case 6:
                        setHoursReminder(reminderBean, i);
                        break;
                    case 7:
                    case 8:
                        setDaysReminder(reminderBean, i);
                        break;
                    case 9:
                        if (!isOneSelected) {
                            mRemindersList.add(mSelectedReminder);
                        }
                        setCustomReminder(reminderBean);
                        break;
                    default:
                        setDefaultReminder(reminderBean);
                        break;
                }
            } else {
                reminderBean.setReminderValue(lReminderValues[i]);
                switch (i) {
                    case 0:
                        setNoReminder(reminderBean);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        setMinutesReminder(reminderBean, i);
                        break;
                    case 5:
                    case 6:
                        setHoursReminder(reminderBean, i);
                        break;
                    case 7:
                    case 8:
                        setDaysReminder(reminderBean, i);
                        break;
                    case 9:
                        // Example: with one existing reminder equal to row 3, indexes 0 to 8 give
                        // 8 entries, so this becomes 8; an inserted chosen reminder then sits at
                        // position 8 and the custom row at 9.
                        mStandardListSize = mRemindersList.size();
                        if (!isOneSelected) { // If a custom reminder already exists we will add it on the adapter list and delete it later after we check it is similar to the existing reminders or not
                            mRemindersList.add(mSelectedReminder);
                        }
                        setCustomReminder(reminderBean);
                        break;
                    default:
                        setDefaultReminder(reminderBean);
                        break;
                }
            }

            // A null chosen reminder selects the first row; otherwise every row with the same unit
            // and value is marked.
            if ((mSelectedReminder == null && i == 0) || isSimilar(mSelectedReminder, reminderBean)) {
                reminderBean.setSelected(true);
                isOneSelected = true;
            }

            if (!isSimilar(reminderBean, mExistingReminder1) && !isSimilar(reminderBean, mExistingReminder2)) {//Remove any default reminder if it is already existing ....
                mRemindersList.add(reminderBean);
            }
        }

        mAdapter = new EventReminderAdapter(getActivity(), mRemindersList);
    }

    /**
     * True only when both are non-null and unit and value match. Type is not compared, so the
     * no-reminder row and the custom row, which share the SOMETHING_ELSE unit, differ only by
     * value.
     */
    private boolean isSimilar(CustomReminderBean reminder, CustomReminderBean reminder2) {
        return reminder != null && reminder2 != null
                && reminder.getReminderUnit() == reminder2.getReminderUnit()
                && reminder.getReminderValue().equals(reminder2.getReminderValue());
    }

    /**
     * Used for indexes the switch does not map; it replaces the array value with 10 and builds the
     * label through the context.
     */
    private void setDefaultReminder(CustomReminderBean reminderBean) {
        reminderBean.setReminderType(ReminderTypeEnum.SNOOZE);
        reminderBean.setReminderUnit(ReminderUnitEnum.SOMETHING_ELSE);
        reminderBean.setReminderValue(10);
        reminderBean.setReminderLabel(requireActivity(), isTask, isAllDay);
    }

    /**
     * Keeps the value from the array and uses the fixed custom_reminder_text label instead of
     * mLabels.
     */
    private void setCustomReminder(CustomReminderBean reminderBean) {
        reminderBean.setReminderType(ReminderTypeEnum.SNOOZE);
        reminderBean.setReminderUnit(ReminderUnitEnum.SOMETHING_ELSE);
        reminderBean.setReminderLabel(getResources().getString(R.string.custom_reminder_text));
    }

    private void setDaysReminder(CustomReminderBean reminderBean, int i) {
        reminderBean.setReminderType(ReminderTypeEnum.SNOOZE);
        reminderBean.setReminderUnit(ReminderUnitEnum.DAY);
        reminderBean.setReminderLabel(mLabels[i]);
    }

    private void setHoursReminder(CustomReminderBean reminderBean, int i) {
        reminderBean.setReminderType(ReminderTypeEnum.SNOOZE);
        reminderBean.setReminderUnit(ReminderUnitEnum.HOUR);
        reminderBean.setReminderLabel(mLabels[i]);
    }

    private void setMinutesReminder(CustomReminderBean reminderBean, int i) {
        reminderBean.setReminderType(ReminderTypeEnum.SNOOZE);
        reminderBean.setReminderUnit(ReminderUnitEnum.MINUTE);
        // In the timed list the first minutes row gets its label through the context rather than
        // from mLabels; the all-day list keeps the array label.
        if (i == 1 && !isAllDay) {
            reminderBean.setReminderLabel(requireActivity(), isTask, isAllDay);
        } else {
            reminderBean.setReminderLabel(mLabels[i]);
        }
    }

    private void setNoReminder(CustomReminderBean reminderBean) {
        // Type NONE marks the no-reminder row; its label is built through the context.
        reminderBean.setReminderType(ReminderTypeEnum.NONE);
        reminderBean.setReminderUnit(ReminderUnitEnum.SOMETHING_ELSE);
        reminderBean.setReminderLabel(requireActivity(), isTask, isAllDay);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // Position 0 is the no-reminder row and is reported as null, not as its bean.
        if(position == 0){
           mListener.onReminderSelected(null);
        }else if (position >= mStandardListSize) {
            boolean addNew;
            // More than one row past the standard ones means a custom reminder was inserted, so
            // the dialog edits it; with mStandardListSize 8, a count of 10 edits and a count of 9
            // adds.
            if (mAdapter.getCount() > mStandardListSize + 1){
                Log.d(" Edit custom reminder  - there is already one added ");
                addNew = false;
            }else{
                Log.d(" Add custom reminder ");
                addNew = true;
            }
            openCustomReminderDialog(addNew);
        } else {
            // Standard positions equal list indexes because only standard rows come before
            // mStandardListSize.
            mSelectedReminder = mRemindersList.get(position);
            mListener.onReminderSelected(mSelectedReminder);
        }
    }

    /**
     * Builds one option per custom_reminder_strings label for CustomReminderDialog and, when
     * editing, preselects the option whose unit matches the inserted custom reminder.
     */
    private void openCustomReminderDialog(boolean addNew) {

        String[] customStringsArray = getResources().getStringArray(R.array.custom_reminder_strings);
        ArrayList<CustomReminderBean> reminderList = new ArrayList<>();
        CustomReminderBean reminderBean;
        ReminderUnitEnum reminderType;
        int position = 0;
        int i = 0;

        for(String reminderString : customStringsArray){

            reminderBean = new CustomReminderBean();
            reminderBean.setReminderLabel(reminderString);
            reminderBean.setReminderType(ReminderTypeEnum.SNOOZE);

            // Units are taken from the enum in reverse: with 3 labels, i = 0 gets values()[2] and
            // i = 2 gets values()[0]. The label array must not be longer than the enum.
            reminderType = ReminderUnitEnum.values()[customStringsArray.length - i - 1];
            reminderBean.setReminderUnit(reminderType);

            // The row before the last is read as the inserted custom reminder; this lookup runs
            // even when addNew is true, so the list needs at least two rows.
            CustomReminderBean existingReminder = mRemindersList.get(mAdapter.getCount() - 2);

            // New reminders and units other than the existing one start at
            // custom_reminder_default_value; the matching unit keeps the existing value and
            // becomes the preselected position.
            if (addNew || !reminderType.equals(existingReminder.getReminderUnit())) {
                reminderBean.setReminderValue(getResources().getInteger(R.integer.custom_reminder_default_value));
            }else{
                reminderBean.setReminderValue(existingReminder.getReminderValue());
                position = i;
            }
            reminderList.add(reminderBean);
            i++;
        }

        String color = EventUtil.getInstance().curateHexColor(getActivity(), eventColor);
        // A white color is replaced with black before it is parsed into the color int passed to
        // the dialog.
        color = color.equals("#FFFFFF") ? "#000000" : color;

        CustomReminderDialog customReminderDialog = CustomReminderDialog.newInstance(reminderList, position,  Color.parseColor(color));
        // The dialog answers through onSelectedOption on this fragment.
        customReminderDialog.setDialogSelectorListener(this);
        customReminderDialog.show(getActivity().getSupportFragmentManager(), CustomReminderDialog.TAG);

    }

    @Override
    public void onSelectedOption(CustomReminderBean reminderBean) {
        // A NONE choice becomes null, meaning no reminder; any other choice gets its label rebuilt
        // through the context.
        if (reminderBean.getReminderType().equals(ReminderTypeEnum.NONE)) {
            reminderBean = null;
        } else{
            reminderBean.setReminderLabel(requireActivity(), isTask, isAllDay);
        }

        // A result equal to an existing reminder is reported as null, so the same reminder is not
        // added twice; a null result also ends in the else branch as null.
        if(isSimilar(reminderBean, mExistingReminder1) || isSimilar(reminderBean, mExistingReminder2)){
            mListener.onReminderSelected(null);
        }else{
            mListener.onReminderSelected(reminderBean);
        }
    }

    /**
     * Host contract; a null argument means no reminder or a duplicate of an existing one.
     */
    public interface onReminderSelectedListener {
        void onReminderSelected(CustomReminderBean reminderBean);
    }

}
