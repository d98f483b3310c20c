package com.draladex.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import com.draladex.R;
import com.draladex.util.log.Log;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

public class DatePickerDialog extends android.app.DatePickerDialog {

    private Function0 onCancel = null;

    public DatePickerDialog(Context context, final OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth, int firstDayOfWeek) {
        // The null listener keeps the framework from reporting the date itself. init() wires the
        // positive button to callBack instead.
        super(getContextForDialog(context), R.style.Theme_DateTimePicker, null, year, monthOfYear, dayOfMonth);
        init(callBack, firstDayOfWeek);
    }

    public DatePickerDialog setCancelLister(Function0 c) {
        onCancel = c;
        return this;
    }

    /**
     * This runs onCancel after any cancel() call, including the negative button set in init() and
     * the back key.
     */
    public void cancel() {
        super.cancel();
        if (onCancel != null) onCancel.invoke();
    }

    /**
     * The dialogs on Samsung devices running Android v21 or v22 do not follow the color theme. <br>
     * This forces Theme_Holo_Light_Dialog on the dialog for those devices.
     */
    public static Context getContextForDialog(Context context) {
        if (isBrokenSamsungDevice()) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        } else
            return context;
    }

    private static boolean isBrokenSamsungDevice() {
        // The version range is inclusive, so it covers API 21 and 22 only.
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersions(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    private void init(final OnDateSetListener callBack, int firstDayOfWeek) {
        final DatePicker picker;
        try {
            // The picker is read from the framework's private field. If the lookup fails, a
            // warning is logged and the default cancel button stays.
            Field mDatePickerField = android.app.DatePickerDialog.class.getDeclaredField("mDatePicker"); //$NON-NLS-1$
            mDatePickerField.setAccessible(true);
            picker = (DatePicker) mDatePickerField.get(this);
            // A firstDayOfWeek of 0 or less keeps the picker's default first day.
            if (picker != null && firstDayOfWeek > 0) picker.setFirstDayOfWeek(firstDayOfWeek);

            setCancelable(true);
            setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(R.string.common_cancel), (dialog, which) -> {
                cancel();
            });
        } catch (Exception e) {
            Log.w(e, "init"); //$NON-NLS-1$
        }
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(R.string.common_ok), (dialog, which) -> {
            DatePicker p = getDatePicker();
            p.clearFocus(); // Clear focus we otherwise do not get the date from after edit.
            // The month is zero-based, as DatePicker reports it (0 = January).
            callBack.onDateSet(p, p.getYear(), p.getMonth(), p.getDayOfMonth());
        });
    }
}
