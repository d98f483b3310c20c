/*
 * Lets the user build a custom repeat rule around an event start date. The rule has a unit picked
 * in a spinner (day, week, month or year) and an interval typed in a text field. A weekly rule
 * adds a set of weekdays, and a monthly rule adds one of four day-of-month forms. onCreate derives
 * the start date's weekday, day of month and week ordinals, and onCreateDialog builds the views
 * from those values and from any earlier bean. Each edit calls updatePreview, which rewrites the
 * shared fields mDaysServer, mDaysLabels and mMonthDay and shows a sentence built from them; on
 * OK, onClick turns the same fields into a new CustomRecurrenceBean and hands it to the listener
 * set through setDialogSelectorListener.
 */
package com.draladex.app.event.edit.recurrency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.databinding.EventCustomRecurrenceBinding;
import com.draladex.util.KeyboardUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own button and spinner listener, so OK and Cancel presses arrive in onClick and unit
 * changes arrive in onItemSelected.
 */
public class CustomRecurrenceDialog extends DialogFragment implements DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {

    public static final String TAG = CustomRecurrenceDialog.class.getSimpleName();

    CustomRecurrenceBean mSelectedBean;
    /**
     * Start date the rule is built around; recalculateStartDate replaces it when OK moves the rule
     * to a chosen weekday.
     */
    Date mStartDate;

    int customColor;
    // Additional variables
    List<DayWeekItem> mDays;

    /**
     * Calendar.DAY_OF_WEEK of the start date, from 1 for Sunday to 7 for Saturday.
     */
    int mStartDateIndex;
    int dayOfMonth;
    /**
     * Which occurrence of its weekday the start date is within its month, from 1 to 5.
     */
    int dayIndex;
    /**
     * Ordinal of the last occurrence of the start date's weekday in its month; it equals dayIndex
     * exactly when the start date is that last occurrence.
     */
    int lastDayInMonth;
    boolean isLastDayOfMonth;
    CharSequence dayOfWeekForMonth;
    /**
     * Comma-joined two-letter weekday codes such as MO,WE for weekly rules, or one
     * ordinal-plus-code value such as 2WE or -1WE for monthly rules; null when no by-day part
     * applies.
     */
    private String mDaysServer;
    /**
     * Display text that matches mDaysServer, or the text of the checked monthly option.
     */
    private String mDaysLabels;
    /**
     * By-month-day value, either restored from the bean or set to "-1" for the last-day-of-month
     * option.
     */
    private String mMonthDay;
    /**
     * Calendar weekday that the weekday grid starts with, or -1 to start the grid at today's
     * weekday.
     */
    private int mCalendarFirstDayOfWeek;
    private EventCustomRecurrenceBinding mBinding;
    /**
     * Receives the finished bean on OK; onClick calls it without a null check, so it must be set
     * before the user can confirm.
     */
    OnDialogSelectorListener mDialogSelectorCallback;

    public void setDialogSelectorListener(OnDialogSelectorListener callback) {
        mDialogSelectorCallback = callback;
    }

    /**
     * Packs the inputs into the fragment arguments so they survive recreation; onCreate reads them
     * back under the same keys.
     */
    public static CustomRecurrenceDialog newInstance(CustomRecurrenceBean selectedBean, Date startDate, int customColor, int firstDayOfWeek) {
        CustomRecurrenceDialog frag = new CustomRecurrenceDialog();
        Bundle args = new Bundle();
        args.putInt("customColor", customColor);
        args.putInt("firstDayOfWeek", firstDayOfWeek);
        args.putSerializable("selectedBean", selectedBean);
        args.putSerializable("startDate", startDate);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored bean's own start date takes priority over the separate startDate argument.
        if (getArguments() != null && getArguments().getSerializable("selectedBean") != null) {
            mSelectedBean = (CustomRecurrenceBean) getArguments().getSerializable("selectedBean");
        }
        if (mSelectedBean != null) {
            mStartDate = mSelectedBean.getStartDate();
        } else {
            mStartDate = (Date) getArguments().getSerializable("startDate");
        }

        customColor = getArguments().getInt("customColor");
        mCalendarFirstDayOfWeek = getArguments().getInt("firstDayOfWeek", -1);

        // With no start date the calendar keeps the current time, so every derived value below
        // describes today.
        Calendar cal = Calendar.getInstance();
        if (mStartDate != null) {
            cal.setTime(mStartDate);
        }

        mStartDateIndex = cal.get(Calendar.DAY_OF_WEEK);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        // True only on the final day of the month, which decides whether the last-day option is
        // offered.
        isLastDayOfMonth = dayOfMonth == cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Adds whole weeks while staying inside the month, then rounds up to an ordinal: for day
        // 10 of a 31-day month, (31-10)/7*7 = 21, 10+21 = 31, and (31+6)/7 = 5, so the last such
        // weekday is the fifth.
        lastDayInMonth = (dayOfMonth + (cal.getActualMaximum(Calendar.DAY_OF_MONTH) - dayOfMonth) / 7 * 7 + 6) / 7;
        // Ceiling of dayOfMonth/7: day 10 gives 10/7+1 = 2, so it is the second; day 14 gives 14/7
        // = 2, also the second.
        dayIndex = dayOfMonth % 7 > 0 ? (dayOfMonth / 7) + 1 : dayOfMonth / 7;
        dayOfWeekForMonth = DateFormat.format("EEEE", cal.getTime());
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart() has already shown the dialog, so its buttons exist here.
        AlertDialog d = (AlertDialog) getDialog();

        Button okButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setTextColor(customColor);

        Button cancelButton = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelButton.setTextColor(customColor);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Back press or an outside touch cancels without reaching onClick, so the keyboard is
        // hidden here as well.
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());

        // Both buttons report to onClick, which tells them apart by its which argument.
        builder.setPositiveButton(R.string.common_ok, this);
        builder.setNegativeButton(R.string.common_cancel, this);
        builder.setCancelable(true);
        builder.setTitle(R.string.custom_recurrence_dialog_title);
        // set elements
        mBinding = DataBindingUtil.inflate(
            getActivity().getLayoutInflater(),
            R.layout.event_custom_recurrence,
            null,
            false
            );

        // Set adapter to the spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.custom_recurrence_strings, R.layout.simple_spinner_item);
        // Apply the adapter to the spinner
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Spinner positions map to units through getSpinnerIndexForRecurrence and
        // getRecurrenceEnumForSpinnerIndex: 0 daily, 1 weekly, 2 monthly, 3 yearly.
        mBinding.spinner.setAdapter(adapter);
        mBinding.spinner.setOnItemSelectedListener(this);

        // Set default value
        mBinding.edtCounter.setText(R.string.custom_recurrence_default_value);
        // mDaysServer and mMonthDay must be restored before initWeekDays and initMonthOptions run
        // further down, because those methods read them to pre-select the saved weekdays and
        // monthly option.
        if (hasCustomRecurrenceSelection(mSelectedBean)) {
            mDaysServer = mSelectedBean.getByDay();
            mMonthDay = mSelectedBean.getByMonthDay();
            mBinding.spinner.setSelection(getSpinnerIndexForRecurrence(mSelectedBean.getRecurrency()));
            if (mSelectedBean.getInterval() != null && mSelectedBean.getInterval() > 0) {
                mBinding.edtCounter.setText(mSelectedBean.getInterval().toString());
            }
        } else {
            // Without a usable earlier rule the dialog opens on the weekly unit.
            mBinding.spinner.setSelection(1);
        }
        if (mBinding.edtCounter.getText() != null) {
            // Puts the cursor after the last digit of the default or restored interval.
            mBinding.edtCounter.setSelection(mBinding.edtCounter.getText()
                .length());
        }

        mBinding.edtCounter.getBackground().setColorFilter(customColor, PorterDuff.Mode.SRC_IN);
        mBinding.edtCounter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // An empty interval disables OK, and updatePreview then clears the preview line.
                disableOkButton(TextUtils.isEmpty(s));
                updatePreview();
            }
        });
        // Dropping and retaking focus lets select-all-on-focus take effect again before the
        // keyboard opens.
        mBinding.edtCounter.setOnClickListener(v -> {
            v.clearFocus();
            v.requestFocus();
            KeyboardUtil.showKeyboard(mBinding.edtCounter);
        });
        mBinding.edtCounter.setSelectAllOnFocus(true);
        mBinding.edtCounter.requestFocus();

        //Days
        initWeekDays();
        // Grid column count comes from a resource, so the weekday cells can wrap over several
        // rows.
        mBinding.conDays.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.event_custom_days_grid_size)));
        // The adapter shares mDays, so toggling a cell changes the same items that updatePreview
        // and recalculateStartDate read.
        mBinding.conDays.setAdapter(new DayWeekAdapter(mDays));

        //month options
        initMonthOptions();

        builder.setView(mBinding.getRoot());
        AlertDialog alertDialog = builder.create();
        // Once the dialog is shown, both buttons get fixed theme colors.
        alertDialog.setOnShowListener(dialog -> {
            final AlertDialog d = (AlertDialog) dialog;

            Button negative = d.getButton(AlertDialog.BUTTON_NEGATIVE);
            negative.setTextColor(ContextCompat.getColor(mBinding.getRoot().getContext(), R.color.black_40));

            Button okButton = d.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setTextColor(ContextCompat.getColor(mBinding.getRoot().getContext(), R.color.common_primary));
        });

        return alertDialog;
    }

    private void disableOkButton(boolean isDisabled) {
        // getDialog() is null until the fragment's dialog exists, so calls made before that do
        // nothing.
        if (getDialog() == null) {
            return;
        }
        // A disabled OK button is both unclickable and dimmed to 48% opacity.
        if (isDisabled) {
            ((AlertDialog) getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setEnabled(false);
            ((AlertDialog) getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setAlpha(.48f);
        } else {
            ((AlertDialog) getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setEnabled(true);
            ((AlertDialog) getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE)
                .setAlpha(1.0f);
        }
    }

    private void initWeekDays() {
        mDays = new ArrayList<>(7);

        // Capitalize day of week in proper case
        DateFormatSymbols myDateFormatSymbols = new DateFormatSymbols();
        // Array indexed by Calendar.DAY_OF_WEEK values 1 to 7; the loop starts at 1 because index
        // 0 is not a weekday.
        String[] localeDaysOfWeek = myDateFormatSymbols.getShortWeekdays();
        for (int i = 1; i < localeDaysOfWeek.length; i++) {
            // A short name such as "lun." becomes "Lun": each period is removed, then the first
            // letter is upper-cased and the rest lower-cased.
            if (localeDaysOfWeek[i].endsWith(".")) {
                localeDaysOfWeek[i] = localeDaysOfWeek[i].replace(".", "");
            }
            localeDaysOfWeek[i] = localeDaysOfWeek[i].substring(0, 1)
                .toUpperCase() + localeDaysOfWeek[i].substring(1)
                .toLowerCase();
        }

        Calendar cal = Calendar.getInstance();

        // The calendar starts at today and steps forward at most six days to reach the configured
        // first day; with no configured day, the grid begins with today's weekday.
        if (mCalendarFirstDayOfWeek != -1) {
            // move forward to the configured first day of the week
            while (cal.get(Calendar.DAY_OF_WEEK) != mCalendarFirstDayOfWeek) {
                cal.add(Calendar.DATE, 1);
            }
        }
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            DayWeekItem day = new DayWeekItem(localeDaysOfWeek[dayOfWeek], dayOfWeek);
            // Restored codes select cells by substring match, so a monthly value such as 2WE also
            // selects WE; with nothing restored, only the start date's weekday is pre-selected.
            if (mDaysServer != null) {
                day.setIsSelected(mDaysServer.contains(day.getDayForServer()));
            } else if (mStartDateIndex == dayOfWeek) {
                day.setIsSelected(true);
            }

            mDays.add(day);
            cal.add(Calendar.DATE, 1);
        }
    }

    private void initMonthOptions() {
        // dayIndex 1 to 5 picks ordinal entries 0 to 4, while the last-occurrence option always
        // uses entry 4.
        CharSequence[] ordinalStrings = getResources().getTextArray(R.array.custom_recurrence_ordinal_strings);

        ((RadioButton) mBinding.rdMonthDay).setText(getString(R.string.custom_recurrence_month_day, dayOfMonth));
        ((RadioButton) mBinding.rdMonthWeek).setText(getString(R.string.custom_recurrence_month_dayweek, ordinalStrings[dayIndex - 1], dayOfWeekForMonth));
        ((RadioButton) mBinding.rdMonthLast).setText(getString(R.string.custom_recurrence_month_dayweek, ordinalStrings[4], dayOfWeekForMonth));
        ((RadioButton) mBinding.rdMonthLastDay).setText(R.string.custom_recurrence_month_lastday);

        // restore selected value
        if (mDaysServer != null) {
            // Checks the saved by-day text against the start date's ordinal form, such as 2WE,
            // then against its last-occurrence form, -1WE; anything else falls back to the plain
            // day-of-month option. Every branch here checks exactly one option, which
            // updatePreview relies on. Locale.FRANCE fixes the formatting locale, so the digits do
            // not follow the device locale.
            if (mDaysServer.contains(String.format(Locale.FRANCE, "%d%s", dayIndex, CustomRecurrenceBean.getDayOfWeekFromIndex(mStartDateIndex)))) {
                ((RadioButton) mBinding.rdMonthWeek).setChecked(true);
            } else if (mDaysServer.contains(String.format(Locale.FRANCE, "%d%s", -1, CustomRecurrenceBean.getDayOfWeekFromIndex(mStartDateIndex)))) {
                ((RadioButton) mBinding.rdMonthLast).setChecked(true);
            } else {
                ((RadioButton) mBinding.rdMonthDay).setChecked(true);
            }
        } else {
            // "-1" as the month day restores the last-day-of-month option.
            if ("-1".equals(mMonthDay)) {
                ((RadioButton) mBinding.rdMonthLastDay).setChecked(true);
            } else {
                ((RadioButton) mBinding.rdMonthDay).setChecked(true);
            }
        }

        // On the 31st of a 31-day month, dayIndex is 5, so the ordinal option is hidden;
        // lastDayInMonth is (31+0+6)/7 = 5, so the last-occurrence option shows; and the last-day
        // option shows too.
        mBinding.rdMonthWeek.setVisibility(dayIndex <= 4 ? View.VISIBLE : View.GONE);
        mBinding.rdMonthLast.setVisibility(dayIndex == lastDayInMonth ? View.VISIBLE : View.GONE);
        mBinding.rdMonthLastDay.setVisibility(isLastDayOfMonth ? View.VISIBLE : View.GONE);

        // Each radio click recomputes the monthly by-day fields and the preview.
        mBinding.rdMonthDay.setOnClickListener(v -> updatePreview());
        mBinding.rdMonthWeek.setOnClickListener(v -> updatePreview());
        mBinding.rdMonthLast.setOnClickListener(v -> updatePreview());
        mBinding.rdMonthLastDay.setOnClickListener(v -> updatePreview());
    }

    /**
     * BIWEEKLY shares the weekly entry, and any unlisted value such as NONE shows daily; this is
     * called only after hasCustomRecurrenceSelection has ruled out a null unit.
     */
    private int getSpinnerIndexForRecurrence(RecurrencyEnum rec) {
        switch (rec) {
            case DAILY:
                return 0;
            case MONTHLY:
                return 2;
            case YEARLY:
                return 3;
            case WEEKLY:
            case BIWEEKLY:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * An earlier rule is restored only when it has a real unit and a positive interval.
     */
    private boolean hasCustomRecurrenceSelection(CustomRecurrenceBean selectedBean) {
        return selectedBean != null &&
               selectedBean.getRecurrency() != null &&
               selectedBean.getRecurrency() != RecurrencyEnum.NONE &&
               selectedBean.getInterval() != null &&
               selectedBean.getInterval() > 0;
    }

    /**
     * Inverse of getSpinnerIndexForRecurrence, except that it never yields BIWEEKLY; positions
     * outside 0 to 3 read as DAILY.
     */
    private RecurrencyEnum getRecurrenceEnumForSpinnerIndex(int idx) {
        switch (idx) {
            case 0:
                return RecurrencyEnum.DAILY;
            case 2:
                return RecurrencyEnum.MONTHLY;
            case 3:
                return RecurrencyEnum.YEARLY;
            case 1:
                return RecurrencyEnum.WEEKLY;
            default:
                return RecurrencyEnum.DAILY;
        }
    }

    public void updatePreview() {
        // return if edittext is empty
        if (mBinding.edtCounter.getText()
            .toString()
            .isEmpty()) {
            mBinding.txtLabel.setText("");
            return;
        }

        // Reaching this point means the field holds text, which is parsed as the interval.
        int counter = Integer.parseInt(mBinding.edtCounter.getText()
            .toString());
        // The weekday grid is visible only for the weekly unit; its selected cells, in grid order,
        // are joined into codes and labels.
        if (mBinding.conDays.getVisibility() == View.VISIBLE) {
            List<String> days = new ArrayList<>();
            List<String> daysLabels = new ArrayList<>();
            for (DayWeekItem day : mDays) {
                if (day.getIsSelected()) {
                    days.add(day.getDayForServer());
                    daysLabels.add(day.getDayLabel());
                }

            }
            // Selecting Monday and Wednesday gives "MO,WE" for the rule and "Mon, Wed" for
            // display.
            mDaysServer = TextUtils.join(",", days);
            mDaysLabels = TextUtils.join(", ", daysLabels);

            // A weekly rule with no day selected cannot be confirmed.
            disableOkButton(mDaysServer.isEmpty());

            // Empty joins become null, so onClick and composeCustomLabel treat them as absent.
            if (mDaysServer.isEmpty()) {
                mDaysServer = null;
            }
            if (mDaysLabels.isEmpty()) {
                mDaysLabels = null;
            }
        } else if (mBinding.conMonthDays.getVisibility() == View.VISIBLE) {
            // Monthly branch: the option's text becomes the label, and only the ordinal forms set
            // mDaysServer.
            int selectedRadio = mBinding.conMonthDays.getCheckedRadioButtonId();
            RadioButton radioButton = mBinding.conMonthDays.findViewById(selectedRadio);
            mDaysLabels = radioButton.getText()
                .toString();
            mDaysServer = null;
            // Both fields are reset first, so the plain day-of-month option leaves them both null.
            mMonthDay = null;
            if (radioButton.getId() == mBinding.rdMonthWeek.getId()) {
                mDaysServer = String.format(Locale.FRANCE, "%d%s", dayIndex, CustomRecurrenceBean.getDayOfWeekFromIndex(mStartDateIndex));
            } else if (radioButton.getId() == mBinding.rdMonthLast.getId()) {
                mDaysServer = String.format(Locale.FRANCE, "%d%s", -1, CustomRecurrenceBean.getDayOfWeekFromIndex(mStartDateIndex));
            } else if (radioButton.getId() == mBinding.rdMonthLastDay.getId()) {
                mDaysServer = null;
                mMonthDay = "-1";
            }
        }

        // For the daily and yearly units neither branch above runs, so the three fields keep their
        // last values.
        String label = CustomRecurrenceBean.composeCustomLabel(
            getActivity(),
            getRecurrenceEnumForSpinnerIndex(mBinding.spinner.getSelectedItemPosition()),
            counter,
            mDaysServer,
            mDaysLabels,
            mMonthDay
            );

        // The composed label is lower-cased at its first letter so it reads correctly inside the
        // preview sentence.
        label = label.substring(0, 1)
            .toLowerCase() + label.substring(1);
        mBinding.txtLabel.setText(getString(R.string.event_detail_txtRecurrency, label));

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Update view depending on selected item
        mBinding.conDays.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        // Position 1 (weekly) shows the weekday grid and position 2 (monthly) shows the month
        // options.
        mBinding.conMonthDays.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        // OK is re-enabled on every unit change, and updatePreview disables it again if the weekly
        // grid has no day selected.
        disableOkButton(false);

        updatePreview();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Get back values selected from dialog
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden for both buttons.
        KeyboardUtil.hideKeyboard(getActivity());

        if (which == AlertDialog.BUTTON_POSITIVE) {
            dialog.dismiss();

            CustomRecurrenceBean recurrence = new CustomRecurrenceBean();
            recurrence.setStartDate(mStartDate);
            recurrence.setRecurrency(getRecurrenceEnumForSpinnerIndex(mBinding.spinner.getSelectedItemPosition()));

            // An unparsable interval keeps counter at -1.
            int counter = -1;
            try {
                counter = Integer.parseInt(mBinding.edtCounter.getText()
                    .toString());
            } catch (NumberFormatException e) {
            }
            // A non-positive or unparsable interval yields a NONE rule with no interval or end
            // date, although the label is still composed from that counter.
            if (counter <= 0) {
                recurrence.setRecurrency(RecurrencyEnum.NONE);
                recurrence.setEndDate(null);
                recurrence.setInterval(null);
            } else {
                recurrence.setInterval(counter);
            }

            // By-day values are kept only while the weekly or monthly view is showing. When the
            // start weekday's code is absent, for example a Wednesday start with only MO,FR
            // chosen, the start date moves to a chosen day. Monthly values are built from the
            // start weekday's code, so they never move it.
            if (mDaysServer != null && (mBinding.conDays.getVisibility() == View.VISIBLE || mBinding.conMonthDays.getVisibility() == View.VISIBLE)) {
                if (!mDaysServer.contains(CustomRecurrenceBean.getDayOfWeekFromIndex(mStartDateIndex))) {
                    recurrence.setStartDate(recalculateStartDate());
                }
                recurrence.setByDay(mDaysServer);
            }
            // The last-day-of-month value applies only while the monthly view is showing.
            if (mMonthDay != null && mBinding.conMonthDays.getVisibility() == View.VISIBLE) {
                recurrence.setByMonthDay(mMonthDay);
            }

            recurrence.setLabel(
                CustomRecurrenceBean.composeCustomLabel(
                    getActivity(),
                    getRecurrenceEnumForSpinnerIndex(mBinding.spinner.getSelectedItemPosition()),
                    counter,
                    mDaysServer,
                    mDaysLabels,
                    mMonthDay
                    )
                );
            // The returned bean is flagged as the chosen option for the caller's list.
            recurrence.setSelected(true);

            // return to parent
            mDialogSelectorCallback.onSelectedOption(recurrence);
        } else {
            dialog.dismiss();
        }

    }

    /**
     * Moves the start date onto a selected weekday: a later weekday in the same Sunday-to-Saturday
     * week if one is selected, otherwise an earlier weekday in the following week.
     */
    private Date recalculateStartDate() {
        Calendar cal = Calendar.getInstance();
        // A Sunday-first week makes set(DAY_OF_WEEK) stay within the Sunday-to-Saturday week that
        // holds the start date.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        if (mStartDate != null) {
            cal.setTime(mStartDate);
        }
        int minFutureAvailableDay = 0;
        int maxPreviousAvailableDay = 0;
        for (DayWeekItem day : mDays) {
            if (day.getIsSelected()) {
                // On each side of the start weekday, this takes the first selected day met in grid
                // order, compared by Calendar index, and not necessarily the nearest one.
                if (maxPreviousAvailableDay == 0 && day.getIdxDayOfWeek() < mStartDateIndex) {
                    maxPreviousAvailableDay = day.getIdxDayOfWeek();
                } else if (minFutureAvailableDay == 0 && mStartDateIndex < day.getIdxDayOfWeek()) {
                    minFutureAvailableDay = day.getIdxDayOfWeek();
                }
            }
        }

        // Wednesday start (4) with MO and FR selected: Friday (6) is later, so the Friday of the
        // same week is used. With only MO selected, the Monday of that week plus one week gives
        // the next Monday.
        if (mStartDateIndex < minFutureAvailableDay) {
            cal.set(Calendar.DAY_OF_WEEK, minFutureAvailableDay);
        } else {
            cal.set(Calendar.DAY_OF_WEEK, maxPreviousAvailableDay);
            cal.add(Calendar.WEEK_OF_YEAR, 1);
        }

        // mStartDate is updated as well, so later reads see the moved date.
        mStartDate = cal.getTime();

        return mStartDate;
    }

    public interface OnDialogSelectorListener {
        void onSelectedOption(CustomRecurrenceBean bean);
    }

    /**
     * Binds each DayWeekItem to a toggle button and writes toggle changes back into the shared
     * item list.
     */
    private class DayWeekAdapter extends RecyclerView.Adapter<DayWeekAdapter.ViewHolder> {

        private final List<DayWeekItem> mItems;

        DayWeekAdapter(List<DayWeekItem> items) {
            mItems = items;
        }

        @Override
        public DayWeekAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_custom_recurrence_week_item, parent, false);

            return new DayWeekAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DayWeekAdapter.ViewHolder holder, int position) {
            DayWeekItem item = mItems.get(position);
            // On and off texts are the same, so the day label stays shown in either state.
            holder.day.setTextOn(item.getDayLabel());
            holder.day.setTextOff(item.getDayLabel());
            holder.day.setChecked(item.getIsSelected());
            // Each toggle writes its state into the shared item and refreshes the preview, which
            // also updates the OK button for the weekly unit.
            holder.day.setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.setIsSelected(isChecked);
                updatePreview();
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
            return mItems == null ? 0 : mItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ToggleButton day;

            ViewHolder(View v) {
                super(v);
                day = v.findViewById(R.id.btnDay);
            }
        }
    }
}
