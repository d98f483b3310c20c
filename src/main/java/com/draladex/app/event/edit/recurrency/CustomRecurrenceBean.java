/*
 * Wraps a recurrence descriptor with the extra state a recurrence picker needs: a display label, a
 * selected flag and the event start date. The main constructor copies the recurrence fields from
 * an existing descriptor, or sets NONE with interval -1 when there is none. It then builds the
 * label from those fields through composeCustomLabel. Static helpers map iCalendar-style weekday
 * codes such as "MO" to Calendar constants and localized short names, and map constants back to
 * codes.
 */
package com.draladex.app.event.edit.recurrency;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.util.Objects;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomRecurrenceBean extends RecurrencyDescriptor implements Serializable {

    private String label;
    private boolean isSelected;
    /**
     * Optional; null is accepted and stored as given.
     */
    private Date startDate;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(@Nullable Date mStartDate) {
        this.startDate = mStartDate;
    }

    /**
     * The label is set last because it is computed from the recurrence fields copied above. With a
     * null descriptor it resolves to the no-recurrence text.
     */
    public CustomRecurrenceBean(RecurrencyDescriptor recurrence, boolean isSelected, Context c, Date startDate) {
        if (recurrence != null) {
            setRecurrency(recurrence.getRecurrency());
            setInterval(recurrence.getInterval());
            setEndDate(recurrence.getEndDate());
            setEndOccurence(recurrence.getEndOccurence());
            setRrule(recurrence.getRrule());
            setByDay(recurrence.getByDay());
            setByMonthDay(recurrence.getByMonthDay());
            setExdate(recurrence.getExdate());
            setRecurrencyDeletedOccurence(recurrence.getRecurrencyDeletedOccurence());
        } else {
            setRecurrency(RecurrencyEnum.NONE);
            // -1 marks that there is no interval; the NONE check in composeCustomLabel returns
            // before the value could be used as a plural quantity.
            setInterval(-1);
        }
        setSelected(isSelected);
        setStartDate(startDate);
        setLabel(c, startDate);
    }

    public CustomRecurrenceBean() {

    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabel(@NonNull Context c, @Nullable Date startDate) {
        Calendar cal = Calendar.getInstance();
        if (startDate != null) {
            cal.setTime(startDate);
        }
        // The two trailing nulls mean no precomputed weekday label and no month-day value. Weekly
        // labels then derive names from byDay, and monthly labels never take the last-day branch.
        setLabel(composeCustomLabel(c, getRecurrency(), getInterval(), getByDay(), null, null));
    }


    /**
     * Builds a localized phrase from a base word and a plural quantity string; for example, DAILY
     * with interval 3 gives the base text, a space, and the days plural formatted with 3. A null
     * recurrence, NONE or a null interval yields the no-recurrence text, as does any enum value
     * not listed in the switch.
     */
    public static String composeCustomLabel(@NonNull Context c, RecurrencyEnum recurrency, Integer interval, String byDay,
                                            String byDayLabel, String byDayMonth) {
        if (recurrency == null || recurrency == RecurrencyEnum.NONE || interval == null) {
            return c.getResources().getString(R.string.no_recurrence_text);
        }

        String baseLabel = c.getResources().getString(R.string.custom_recurrence_each);
        switch (recurrency) {
            case DAILY:
                return String.format("%s %s",
                        baseLabel,
                        c.getResources().getQuantityString(R.plurals.custom_recurrence_days, interval, interval));
            case WEEKLY:
            case BIWEEKLY:
                // Weekly and biweekly share the weeks plural. A supplied byDayLabel wins over
                // byDay, and only byDay is converted into weekday names.
                if (byDay == null && byDayLabel == null) {
                    return String.format("%s %s",
                            baseLabel,
                            c.getResources().getQuantityString(R.plurals.custom_recurrence_weeks, interval, interval));
                } else if (byDayLabel != null) {
                    return String.format(c.getResources().getString(R.string.custom_recurrence_selected_value_on_days), baseLabel, c.getResources().getQuantityString(R.plurals.custom_recurrence_weeks, interval, interval), byDayLabel);
                }

                // byDay is non-null here, because both earlier branches have already returned.
                return String.format(c.getResources().getString(R.string.custom_recurrence_selected_value_on_days), baseLabel,
                        c.getResources().getQuantityString(R.plurals.custom_recurrence_weeks, interval, interval),
                        getByDayLabel(byDay));
            case MONTHLY:
                if (byDay == null && byDayLabel == null) {
                    return String.format(c.getResources().getString(R.string.custom_recurrence_selected_value_on_day), baseLabel,
                            c.getResources().getQuantityString(R.plurals.custom_recurrence_months, interval, interval));
                } else if (byDayLabel != null) {
                    return
                            String.format("%s %s",
                                    baseLabel,
                                    c.getResources().getQuantityString(R.plurals.custom_recurrence_months, interval, interval));
                } else if (Objects.equals(byDayMonth, "-1")) {
                    return c.getString(R.string.custom_recurrence_month_lastday);
                } else {
                    return String.format("%s %s",
                            baseLabel,
                            c.getResources().getQuantityString(R.plurals.custom_recurrence_months, interval, interval));
                }
            case YEARLY:
                return String.format("%s %s",
                        baseLabel,
                        c.getResources().getQuantityString(R.plurals.custom_recurrence_years, interval, interval));
            default:
                return c.getResources().getString(R.string.no_recurrence_text);
        }
    }

    /**
     * Turns a comma-separated code list into localized short names. For "MO, FR", each trimmed
     * code maps to its Calendar constant, and that constant indexes getShortWeekdays, giving "Mon,
     * Fri" in an English locale. Index 0 of that array is empty, so the cleanup loop starts at 1.
     */
    private static String getByDayLabel(@NonNull String byDay) {
        List<String> params = new ArrayList<>();
        String[] days = new DateFormatSymbols().getShortWeekdays();
        for (int i = 1; i < days.length; i++) {
            // Some locales end abbreviations with a dot, as in "lun."; the dot is removed before
            // the name is cut to at most three characters with a capital first letter.
            if (days[i].endsWith(".")) {
                days[i] = days[i].replace(".", "");
            }
            days[i] = days[i].substring(0, 1).toUpperCase() +
                    days[i].substring(1, Math.min(days[i].length(), 3)).toLowerCase();
        }
        String[] byDayArray = byDay.split(",");
        for (String day : byDayArray) {
            params.add(
                    days[getDayOfWeekIndex(day.trim())]
            );

        }
        return TextUtils.join(", ", params);
    }

    private static String getByDayLabelForMonth(@NonNull Context c, @NonNull String byDay) {
        Matcher byDayMatcher = Pattern.compile(".?\\d+").matcher(byDay);
        CharSequence[] ordinal = c.getResources().getTextArray(R.array.custom_recurrence_ordinal_strings);
        String[] days = new DateFormatSymbols().getWeekdays();
        List<String> params = new ArrayList<>();
        int monday = -1;
        String[] byDayArray = byDay.split(",");
        for (String day : byDayArray) {
            if (byDayMatcher.find()) {
                String number = byDayMatcher.group();
                monday = Integer.parseInt(number);
                // "20MO"
                day = day.replace(number, "").trim();
                // "MO"
            }
            params.add(
                    String.format(
                            c.getString(R.string.custom_recurrence_month_dayweek).toLowerCase(),
                            // case of  "MO", "TU" => -1
                            ordinal[monday == -1 ? 4 : monday - 1].toString(), days[getDayOfWeekIndex(day)]
                    )

            );
        }
        return TextUtils.join(", ", params);
    }

    /**
     * Any code other than the six listed, including lowercase forms, maps to SUNDAY.
     */
    private static int getDayOfWeekIndex(@NonNull String day) {
        switch (day) {
            case "MO":
                return Calendar.MONDAY;
            case "TU":
                return Calendar.TUESDAY;
            case "WE":
                return Calendar.WEDNESDAY;
            case "TH":
                return Calendar.THURSDAY;
            case "FR":
                return Calendar.FRIDAY;
            case "SA":
                return Calendar.SATURDAY;
            case "SU":
            default:
                return Calendar.SUNDAY;
        }
    }

    /**
     * Reverses getDayOfWeekIndex; any value outside Calendar.MONDAY to SATURDAY returns "SU".
     */
    static String getDayOfWeekFromIndex(int dayIndex) {
        switch (dayIndex) {
            case Calendar.MONDAY:
                return "MO";
            case Calendar.TUESDAY:
                return "TU";
            case Calendar.WEDNESDAY:
                return "WE";
            case Calendar.THURSDAY:
                return "TH";
            case Calendar.FRIDAY:
                return "FR";
            case Calendar.SATURDAY:
                return "SA";
            case Calendar.SUNDAY:
            default:
                return "SU";
        }
    }


    /**
     * Returns the primitive field autoboxed.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Lists the descriptor fields together with this class's start date, label and selection
        // on one line.
        return "RecurrenceBean[" + getRecurrency() + ", interval=" + getInterval() + ", byDay=" + getByDay()
                + ", byMonthDay=" + getByMonthDay() + ", startDate=" + startDate + ", untilDate=" + getEndDate()
                + ", untilIdx=" + getEndOccurence() + ", except=" + getRecurrencyDeletedOccurence()
                + ", label=" + label + ", isSelected=" + isSelected + "]";
    }

}
