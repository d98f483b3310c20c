/*
 * Wraps one tag as a Predicate over notification ids, deciding each id through
 * NotificationManager.matchesTag with that tag.
 */
package com.draladex.applicationmanagement;

import java.util.function.Predicate;

public final class ClearNotificationPredicate implements Predicate<String> {
    public final String tag;

    public ClearNotificationPredicate(String tag) {
        this.tag = tag;
    }

    @Override
    public final boolean test(String id) {
        return NotificationManager.matchesTag(id, tag);
    }
}
