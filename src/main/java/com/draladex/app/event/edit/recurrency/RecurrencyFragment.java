/*
 * Shows a list of recurrence choices: the standard options that fit the event's start date, the
 * event's current recurrence if it matches none of them, and a final custom entry. A tap on a
 * standard row hands that option straight to the hosting activity through
 * onRecurrenceSelectedListener. A tap on any later row opens CustomRecurrenceDialog, whose result
 * comes back through onSelectedOption, may be relabelled, and is forwarded the same way. onAttach
 * takes the listener from the activity and onCreate reads the arguments. The list and the final
 * value of mStandardListSize are built only in onCreateView.
 */
package com.draladex.app.event.edit.recurrency;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.draladex.R;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.util.EventUtil;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecurrencyFragment extends ListFragment implements
                                                     CustomRecurrenceDialog.OnDialogSelectorListener {

    private List<CustomRecurrenceBean> mRecurrenceList;
    private EventRecurrencyAdapter mAdapter;
    private onRecurrenceSelectedListener mListener;
    /**
     * Recurrence currently set on the event, taken from the arguments. After a standard row is
     * tapped it holds that row's bean, and it is the starting value for the custom dialog.
     */
    private CustomRecurrenceBean mSelectedRecurrence;
    /**
     * Set once an option is marked as selected. Later options are then not marked, and the current
     * recurrence is not inserted as an extra row.
     */
    private boolean isOneSelected;

    private String eventColor;
    private Date mStartDate;
    private int mCalendarFirstDayOfWeek;
    /**
     * Number of list rows that come from StandardRecurrenceEnum. Rows at or after this index open
     * the custom dialog instead of returning directly.
     */
    private int mStandardListSize;


    public interface onRecurrenceSelectedListener {
        public void onRecurrenceSelected(CustomRecurrenceBean recurrence);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();
        if (data != null) {
            eventColor = data.getString("EVENT_COLOR");
            if (data.getSerializable("EVENT_RECURRENCY") != null) {
                mSelectedRecurrence = (CustomRecurrenceBean) data.getSerializable("EVENT_RECURRENCY");
                if ((mSelectedRecurrence != null)) {
                    // Blank BYDAY and BYMONTHDAY strings become null because the matching in
                    // setAdapter requires a null BYDAY and compares BYMONTHDAY only when it is
                    // non-null.
                    if (mSelectedRecurrence.getByDay() != null && mSelectedRecurrence.getByDay().isBlank()) {
                        mSelectedRecurrence.setByDay(null);
                    }
                    if (mSelectedRecurrence.getByMonthDay() != null && mSelectedRecurrence.getByMonthDay().isBlank()) {
                        mSelectedRecurrence.setByMonthDay(null);
                    }
                }
            }

            mStartDate = (Date) data.getSerializable("EVENT_START_DATE");
            mCalendarFirstDayOfWeek = data.getInt(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, -1);
        }

        // Starts as the enum size; setAdapter lowers it by one when the last-day-of-month option
        // is left out.
        mStandardListSize = StandardRecurrenceEnum.values().length;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_parameters_selector, container, false);

        //adapter
        setAdapter();
        setListAdapter(mAdapter);

        return v;
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Rethrown with a message naming the activity, since every selection path calls
            // mListener.
            mListener = (onRecurrenceSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                                                activity + " must implement onRecurrenceSelectedListener");

        }
    }


    private void setAdapter() {

        mRecurrenceList = new ArrayList<>();
        // Without a start date the calendar keeps the current time, so the last-day check uses
        // today.
        Calendar cal = Calendar.getInstance();
        if (mStartDate != null) {
            cal.setTime(mStartDate);
        }
        int startDay = cal.get(Calendar.DAY_OF_MONTH);
        int endDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, a start on the 30th of a 30-day month makes startDay equal endDay, so the
        // last-day option is offered; the 30th of a 31-day month does not.
        boolean isLastDayOfMonth = (startDay == endDay);
        // The loop runs one step past the enum, and that extra step, where i equals
        // mStandardListSize, builds the custom entry.
        for (int i = 0; i <= mStandardListSize; i++) {
            //not add "every month on the last day of month" if not last day of the month
            if (isLastDayOfMonth || i >= mStandardListSize || !"-1".equals(StandardRecurrenceEnum.values()[i].getByMonthDay())) {
                CustomRecurrenceBean option = new CustomRecurrenceBean();
                if (i < mStandardListSize) {
                    option.setRecurrency(StandardRecurrenceEnum.values()[i].getRec());
                    option.setByMonthDay(StandardRecurrenceEnum.values()[i].getByMonthDay());
                    option.setLabel(getString(StandardRecurrenceEnum.values()[i].getLabel()));
                    option.repairRecurrency();
                } else {
                    //if custom recurrence -> put special label and no predefined recurrency
                    if (!isOneSelected) {
                        // Inserted just before the custom entry when no standard option matched,
                        // so the event's own recurrence appears as a row of its own after the
                        // standard ones.
                        mRecurrenceList.add(mSelectedRecurrence);
                    }
                    option.setLabel(getResources().getString(R.string.custom_recurrence_text));
                    option.setRecurrency(RecurrencyEnum.NONE);
                }

                //check recurrency selected
                if (!isOneSelected) {
                    // An option matches when there is no current recurrence and this is the first
                    // step, or when the current one has no BYDAY and the same frequency, with an
                    // interval that is unset or equal (ignored for NONE) and a BYMONTHDAY that is
                    // unset or equal. Only the first match is marked.
                    if ((mSelectedRecurrence == null && i == 0) || ((mSelectedRecurrence != null) &&
                                                                    mSelectedRecurrence.getByDay() == null &&
                                                                    mSelectedRecurrence.getRecurrency().equals(option.getRecurrency()) &&
                                                                    (option.getRecurrency() == RecurrencyEnum.NONE ||
                                                                     (mSelectedRecurrence.getInterval() == null) || (mSelectedRecurrence.getInterval() != null && mSelectedRecurrence.getInterval().equals(option.getInterval()))) &&
                                                                    (mSelectedRecurrence.getByMonthDay() == null || (mSelectedRecurrence.getByMonthDay() != null && mSelectedRecurrence.getByMonthDay().equals(option.getByMonthDay()))))) {
                        option.setSelected(true);
                        isOneSelected = true;
                    }
                }
                //add recurrency
                mRecurrenceList.add(option);
            }
        }

        //set correct index for mStandardListSize if last day not found
        if (!isLastDayOfMonth) {
            // The skipped option shortens the standard part of the list by one, and
            // onListItemClick relies on this reduced count to tell standard rows from the rest.
            mStandardListSize--;
        }
        mAdapter = new EventRecurrencyAdapter(getActivity(), mRecurrenceList);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // return recurrency clicked
        if (position < mStandardListSize) {
            mSelectedRecurrence = mRecurrenceList.get(position);
            // Only fills a missing start date and leaves one already on the bean untouched.
            if (mSelectedRecurrence != null && mSelectedRecurrence.getStartDate() == null && mStartDate != null) {
                mSelectedRecurrence.setStartDate(mStartDate);
            }
            mListener.onRecurrenceSelected(mSelectedRecurrence);
        } else {
            final CustomRecurrenceDialog dialog =
                    CustomRecurrenceDialog.newInstance(mSelectedRecurrence, mStartDate, Color.parseColor(EventUtil.getInstance().curateHexColor(getActivity(), eventColor)), mCalendarFirstDayOfWeek);
            dialog.setDialogSelectorListener(this);
            dialog.show(getActivity().getSupportFragmentManager(), CustomRecurrenceDialog.TAG);
        }
    }


    @Override
    public void onSelectedOption(CustomRecurrenceBean mSelection) {
        if (mSelection != null) {
            // A weekly rule every two weeks with no specific weekdays becomes BIWEEKLY so it can
            // take the standard biweekly label below.
            if (mSelection.getRecurrency().equals(RecurrencyEnum.WEEKLY) && mSelection.getInterval() != null && mSelection.getInterval() == 2 && mSelection.getByDay() == null) {
                mSelection.setRecurrency(RecurrencyEnum.BIWEEKLY);
            }

            //mSelection  is the standard recurrency selected in the dialog
            if (mSelection.getInterval() != null && mSelection.getByDay() == null && (mSelection.getInterval() == 1 || mSelection.getRecurrency().equals(RecurrencyEnum.BIWEEKLY))) {
                for (CustomRecurrenceBean option : mRecurrenceList) {
                    boolean mEqual = option.getRecurrency().equals(mSelection.getRecurrency());
                    if (mEqual) {
                        mSelection.setLabel(option.getLabel());
                    }
                }
            }
            mListener.onRecurrenceSelected(mSelection);
        }
    }
}
