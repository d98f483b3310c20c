// Stand-in for the Android Week View fork (com.alamkanak.weekview) the app uses, written from the app's calls.
package com.alamkanak.weekview;

import java.util.Calendar;

/** Texts of the day headers and of the hour labels. */
public interface DateTimeInterpreter {

    String interpretDate(Calendar date);

    String interpretTime(int hour, int minutes);
}
