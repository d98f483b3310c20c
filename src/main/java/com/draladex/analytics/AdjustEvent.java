/*
 * Wraps one of a fixed set of Adjust event identifiers, each enum constant carrying the opaque
 * token that AdjustAnalyticsHelper sends to the SDK. newPremiumEvent maps a premium feature and a
 * view-versus-purchase flag to the matching constant. These events always report themselves
 * enabled, so the dispatcher never filters them out.
 */
package com.draladex.analytics;

import com.draladex.app.premium.Features;

import javax.annotation.CheckForNull;

public class AdjustEvent extends AAnalyticEvent {

    /**
     * Never reassigned; getToken reads the token through it, so a null here only fails when the
     * event is sent.
     */
    private final EventEnum eventId;

    public enum EventEnum {
        Login("o98huh"),
        Signup("uavrum"),
        Invite_member("rbwvdt"),
        Invite_link("nbq0xy"),
        Invite_child("p9gg45"),
        View_premium("usuocw"),
        View_premium_calendarsync("68hstq"),
        View_premium_location("ck9so1"),
        View_premium_mealplanner("w7v5vt"),
        View_premium_recipebox("f7aa4h"),
        View_premium_taskrepeat("mx7qh4"),
        View_premium_timetable("yx0em1"),
        View_premium_total("kx461u"),
        Go_premium("eifxd9"),
        Go_premium_calendarsync("93ktmg"),
        Go_premium_location("g55keb"),
        Go_Premium_mealplanner("62iylz"),
        Go_premium_recipebox("j4tty7"),
        Go_premium_taskrepeat("l5agxh"),
        Go_premium_timetable("1k9n1g"),
        Go_premium_total("kqhun0");

        String token;

        EventEnum(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    public AdjustEvent(EventEnum eventId) {
        this.eventId = eventId;
    }

    public EventEnum getEventId() {
        return eventId;
    }

    public String getToken() {
        return eventId.getToken();
    }

    @CheckForNull
    public static AdjustEvent newPremiumEvent(Features.Feature feature, boolean start) {
        EventEnum eventEnum = null;
        if (feature == null) {
            eventEnum = start ? EventEnum.View_premium : EventEnum.Go_premium;
        } else {
            switch (feature) {
                case CALENDAR:
                // Both calendar features share one event pair, as the four location features below
                // do.
                case GOOGLE_CALENDAR:
                    eventEnum = start ? EventEnum.View_premium_calendarsync : EventEnum.Go_premium_calendarsync;
                    break;
                case GEOTRACKING:
                case GEOFENCING:
                case PICK_ME_UP:
                case TEMP_LOCATION:
                    eventEnum = start ? EventEnum.View_premium_location : EventEnum.Go_premium_location;
                    break;
                case RECIPE_BOX:
                    eventEnum = start ? EventEnum.View_premium_recipebox : EventEnum.Go_premium_recipebox;
                    break;
                case TIMETABLE:
                    eventEnum = start ? EventEnum.View_premium_timetable : EventEnum.Go_premium_timetable;
                    break;
                case MEAL_PLANNER:
                    eventEnum = start ? EventEnum.View_premium_mealplanner : EventEnum.Go_Premium_mealplanner;
                    break;
                case REPEATING_TASKS:
                    eventEnum = start ? EventEnum.View_premium_taskrepeat : EventEnum.Go_premium_taskrepeat;
                    break;
            }
        }
        if (eventEnum == null) {
            return null;
        }
        return new AdjustEvent(eventEnum);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
