/*
 * Defines what the browse activity needs from a data-loading event view: selecting a day, storing
 * an account filter, receiving loaded events with their calendars, settings, families, contacts
 * and places, and reporting the first visible day.
 */
package com.draladex.app.event.browse;

import com.draladex.app.common.data.DataLoader;
import com.draladex.backend.event.Day;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

import java.util.List;
import java.util.Map;

public interface EventBrowseFragment extends DataLoader {

    void select(Day day);

    void filter(List<Long> filterAccountId);

    void onEventLoaded(Map<String, CalendarBean> calendarById, ISettingsPerFamily calendarSettings, List<IEvent> events, List<IExtendedFamily> familyList,
                       Map<MetaId, IContact> contactMap, Map<String, String> places);

    Day getFirstVisibleDay();
}
