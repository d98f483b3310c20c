/*
 * Lists the ways a recurring event can end and reports the user's choice to the host activity. Its
 * arguments carry the current end date, count, start date and first weekday, and the adapter uses
 * them to mark the active option. Tapping the first row reports no end, the second opens a date
 * picker and the third opens the count dialog, whose result arrives in onSelectedOption. Each path
 * ends in the host's onDateSelected.
 */
package com.draladex.app.event.edit.endrecurrency;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.draladex.R;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.event.edit.recurrency.CustomRecurrenceDialog;
import com.draladex.util.DatePickerDialog;
import com.draladex.util.log.Log;

import java.util.Calendar;
import java.util.Date;

public class EndRecurrencyFragment extends ListFragment implements EndRecurrenceChooseCountDialog.OnDialogSelectorListener {

	/**
	 * The host activity, set in onAttach; a host that does not implement onDateSelectedListener
	 * makes attaching fail with ClassCastException.
	 */
	private onDateSelectedListener mListener;

	private EventEndRecurrencyAdapter mAdapter;
	private Calendar mRecurrencyEndDate;
	private int mCountOccurrences;
	private Date mStartDate;
	private int mCalendarFirstDayOfWeek;

	public interface onDateSelectedListener {
		void onDateSelected(Calendar selectedDate, int countOccurrences);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		// Without arguments the fields stay null and 0, which the adapter shows as the first
		// option being active.
		if (bundle != null) {
			mRecurrencyEndDate = (Calendar) bundle.getSerializable(EndRecurrencyActivity.EXTRA_END_RECURRENCY_SELECTED);
			mStartDate = (Date) bundle.getSerializable("EVENT_START_DATE");
			mCountOccurrences = bundle.getInt(EndRecurrencyActivity.EXTRA_END_RECURRENCE_OCCURRENCE, 0);
			mCalendarFirstDayOfWeek = bundle.getInt(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, -1);
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mListener = (onDateSelectedListener) activity;
		} catch (final ClassCastException e) {

			throw new ClassCastException(activity + " must implement onRecurrenceSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_event_parameters_selector, container, false);

		// The adapter is rebuilt each time the view is created and reads the fields as they are at
		// that moment.
		setAdapter();

		setListAdapter(mAdapter);

		return root;
	}

	private void setAdapter() {

		mAdapter = new EventEndRecurrencyAdapter(getActivity(), mRecurrencyEndDate, mCountOccurrences);
		// Row labels come from the same array that the adapter reads in getView, so the order of
		// that array fixes what positions 0, 1 and 2 mean in onListItemClick.
		mAdapter.addAll(getContext().getResources().getTextArray(R.array.event_edit_recurrencyEndDate));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		switch (position) {
			case 0:
				mListener.onDateSelected(null, 0);
				break;
			case 1:
				showCalendar();
				break;
			case 2:
				showCountAlert();
				break;
		}
	}

	/**
	 * Opens at the saved end date, or else one month after the event start; e.g. a start of 15
	 * March opens on 15 April.
	 */
	private void showCalendar() {
		try {
			Calendar currentDate = mRecurrencyEndDate;
			// When no end date exists, mStartDate must be non-null, because it is passed straight
			// to setTime.
			if (currentDate == null) {
				currentDate = Calendar.getInstance();
				currentDate.setTime(mStartDate);
				currentDate.add(Calendar.MONTH, 1);
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
				if (mRecurrencyEndDate == null) {
					mRecurrencyEndDate = Calendar.getInstance();
				}
				// The end is set to 23:59:59 so it covers the whole chosen day; choosing a date
				// reports the count as 0, so the date replaces any count.
				mRecurrencyEndDate.set(year, month, dayOfMonth, 23, 59, 59);
				mListener.onDateSelected(mRecurrencyEndDate, 0);
			}, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), mCalendarFirstDayOfWeek);
			datePickerDialog.show();
		} catch (IllegalArgumentException e) {
			// If building or showing the picker throws IllegalArgumentException, the error is only
			// logged and no choice is reported.
			Log.w(e, "onPickRecurrencyEndDate");
		}
	}

    private void showCountAlert() {

        // With no current count the dialog opens at 3: a stored 0 gives 3, while a stored 5 gives
        // 5.
        int counter = mCountOccurrences == 0 ? 3 : mCountOccurrences;

        EndRecurrenceChooseCountDialog mEndRecurrencyCount = EndRecurrenceChooseCountDialog.newInstance(counter);
        mEndRecurrencyCount.setDialogSelectorListener(this);
        mEndRecurrencyCount.show(getChildFragmentManager(), CustomRecurrenceDialog.TAG);
    }

    @Override
    public void onSelectedOption(Integer countOccurence) {
		mCountOccurrences = countOccurence;
        mListener.onDateSelected(null, countOccurence);
    }
}
