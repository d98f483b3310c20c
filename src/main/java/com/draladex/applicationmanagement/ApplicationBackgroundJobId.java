/*
 * Assigns each background job a fixed integer id and maps ids back to constants.
 * fromJobInfoIntValue returns null for null and throws for an unknown number. isJobIntValueValid
 * turns that lookup into a boolean.
 */
package com.draladex.applicationmanagement;

import com.draladex.util.log.Log;

/**
 * Every background job need a unique Id that must be declared here.
 */

public enum ApplicationBackgroundJobId {

    /**
     * Each id must be distinct and must have a matching case in fromJobInfoIntValue, so adding a
     * constant needs a new case there too.
     */
    GeofencingManager(666 + 2), GeotrackingManager(666 + 3), PushBackgroundService(555), WriteBackCache(666), MealPlannerReminder(666 + 4),
    BudgetDailyReminder(666+7);

    private final int JobInfoIntValue;

    public int getJobInfoIntValue() {
        return JobInfoIntValue;
    }

    ApplicationBackgroundJobId(int jobInfoIntValue) {
        JobInfoIntValue = jobInfoIntValue;
    }

    public static boolean isJobIntValueValid(final Integer val) {
        boolean ret=false;
        if (val == null)
            return false;
        // Validity is tested by the lookup itself, and an unknown id makes it throw, which is
        // caught here and gives false.
        try {
            fromJobInfoIntValue(val);
            ret = true;
        } catch (Throwable t) {
            ret = false;
        }
        return ret;
    }

    /**
     * @param val
     * @return null if val is null
     * @throws RuntimeException if val is unknown
     */
    public static ApplicationBackgroundJobId fromJobInfoIntValue(final Integer val) {
        if (val == null)
            return null;

        // The switch unboxes val; for example 669 (666 + 3) returns GeotrackingManager.
        switch (val) {
            case 555:
                return PushBackgroundService;
            case 666:
                return WriteBackCache;

            case 666 + 2:
                return GeofencingManager;
            case 666 + 3:
                return GeotrackingManager;
            case 666 + 4:
                return MealPlannerReminder;
            case 666+7:
                return BudgetDailyReminder;
        }

        // Any id with no case, such as 667, is logged and then rejected with a RuntimeException.
        Log.e("unknown jobid enum :" + val);
        throw new RuntimeException("unknown jobid enum :" + val);
    }

}
