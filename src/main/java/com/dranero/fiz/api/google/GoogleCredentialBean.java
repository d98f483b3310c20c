package com.dranero.fiz.api.google;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.event.AWebCalendarCredentialBean;
import com.dranero.fiz.api.event.CalendarBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Connected Calendar User for google
 *
 */
@EncodableClass
public class GoogleCredentialBean extends AWebCalendarCredentialBean implements Serializable
{
    private static final long     serialVersionUID = 8222350744573878627L;
    /**
     * Left null unless set; null means the linkable calendars were not requested and are not sent.
     */
    private Collection<GoogleLinkableCalendarBean> linkable;
    /**
     * Starts as an empty list, so a new bean returns an empty collection rather than null until
     * setLinked replaces it.
     */
    private Collection<CalendarBean> linked = new ArrayList<>();
    
    public GoogleCredentialBean() {
    }

    /**
     * List of the google calendar linkable with their details
     * this filed is null by default it MUST be request to be sent.
     * @return non null if the field has been requested or null
     * if the field should not be sent.
     */
    public Collection<GoogleLinkableCalendarBean> getLinkable()
    {
        return linkable;
    }

    /**
     * Marked nullable so linkable may stay null; setLinked carries no such flag.
     */
    @Encodable(isNullable = true)
    public void setLinkable(Collection<GoogleLinkableCalendarBean> linkable)
    {
        this.linkable = linkable;
    }

    /**
     * @return
     * List of the calendar linked with this credential.
     * Not empty by default
     */
    public Collection<CalendarBean> getLinked()
    {
        return linked;
    }

    @Encodable
    public void setLinked(Collection<CalendarBean> linked)
    {
        this.linked = linked;
    }
   
}
