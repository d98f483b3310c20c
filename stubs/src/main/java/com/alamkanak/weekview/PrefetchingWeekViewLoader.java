// Stand-in for the Android Week View fork (com.alamkanak.weekview) the app uses, written from the app's calls.
package com.alamkanak.weekview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loader wrapper that keeps the months already loaded and, on each request, also loads the month
 * before and the month after, so moving to a neighbouring month needs no new load.
 */
public class PrefetchingWeekViewLoader implements WeekViewLoader {

    private final WeekViewLoader loader;
    private final Map<Integer, List<? extends WeekViewEvent>> months = new HashMap<>();

    public PrefetchingWeekViewLoader(WeekViewLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<? extends WeekViewEvent> onLoad(int year, int month) {
        int index = year * 12 + month;
        List<? extends WeekViewEvent> events = load(index);
        load(index - 1);
        load(index + 1);
        return events;
    }

    private List<? extends WeekViewEvent> load(int index) {
        List<? extends WeekViewEvent> events = months.get(index);
        if (events == null) {
            events = loader.onLoad(Math.floorDiv(index, 12), Math.floorMod(index, 12));
            if (events == null) {
                events = new ArrayList<WeekViewEvent>();
            }
            months.put(index, events);
        }
        return events;
    }

    @Override
    public void invalidate() {
        months.clear();
        loader.invalidate();
    }
}
