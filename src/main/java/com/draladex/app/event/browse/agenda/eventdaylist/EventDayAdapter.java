/*
 * Binds a day-by-day agenda of DayEvent rows to a RecyclerView, where each row may show a day
 * header above either an empty-day placeholder or a colored event card. setAccountProperties
 * supplies the lookup maps, the family list and the calendar settings, and setEventList supplies
 * the rows and refreshes the list. The settings must be set before the first bind, because
 * onBindViewHolder reads them with no null check. Each bind compares a row's day with its
 * neighbours' days to decide on the header and the padding, so rows for the same day are expected
 * to sit next to each other. A tap goes through onClickItem, which opens an event-creation screen
 * for an empty day or calls launchDetails, and launchDetails picks the detail activity from the
 * event's calendar type and meta type.
 */
package com.draladex.app.event.browse.agenda.eventdaylist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.bdaytracker.BirthdayTrackerActivity;
import com.draladex.app.bdaytracker.SpecialDaysViewModel;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.app.filer.FileManagerFolderItemViewModel;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.app.timetables.TimetableEventDetailActivity;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.backend.event.EventWithTask;
import com.draladex.backend.event.TaskBeanCalculated;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntExtensionsKt;
import com.draladex.util.IntentUtil;
import com.draladex.util.PictureUtil;
import com.draladex.widget.AvatarView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no per-row state of its own: everything a row shows comes from the DayEvent at its
 * position plus the shared lookup data set through setAccountProperties.
 */
public class EventDayAdapter extends RecyclerView.Adapter<EventDayAdapter.ViewHolder> {

    /**
     * Rows in display order, stored as handed to setEventList; a null list counts as zero rows in
     * getItemCount.
     */
    private List<DayEvent> eventList;
    /**
     * Place names keyed by placeId.toString(); onBindViewHolder swaps a null map for an empty one,
     * so an unknown place yields a null name and an empty subtitle text.
     */
    private Map<String, String> places; // place uid + name
    /**
     * Read on every bind for the first-day-of-week value and the week-number flag; it must be
     * non-null before the first row is bound.
     */
    private ISettingsPerFamily calendarSettings;
    /**
     * Consulted only for special-day events whose reference person is not an account; a null map
     * means no contact avatar or contact name.
     */
    private Map<MetaId, IContact> contactMap; // key MetaId of contact, value contact itself
    /**
     * When null, or when an event's calendar id is missing, bind works with a null calendar: no
     * timetable subtitle and default color inputs.
     */
    private Map<String, CalendarBean> calendars; // key calendar metaId as String, value calendar itself
    /**
     * Pixel offsets resolved once in the constructor; the first/last value pads a card at a day
     * boundary and the normal value pads between cards of the same day.
     */
    private final int mEventPaddingVerticalFirstLast;
    private final int mEventPaddingVerticalNormal;
    private final int mEventPaddingHorizontal;

    /**
     * Boxed flag that is unboxed during bind, so it must not be null. When false, no day header is
     * shown and the top padding stays normal, but the bottom padding still follows day boundaries.
     */
    private Boolean mShowDays = true;

    /**
     * Searched through FamilyUtil with a family MetaId built from each event's owner id, both when
     * binding and when a row is tapped.
     */
    private List<IExtendedFamily> mFamilyList;

    /**
     * Caches every sub-view once per inflated row, so binding a recycled row only changes
     * visibility, text and images.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Day of the row bound last; onClickItem reads it to prefill the date when an empty day is
         * tapped.
         */
        public Day day;

        View item;

        TextView txtEmptyEvent;
        TextView txtStartHour;
        TextView txtDuration;
        LinearLayout conNormalEvent;
        ImageView imgPicture;
        ImageView imgFilerAttachement;
        LinearLayout conTitleSubtitle;
        AvatarView vieAvatar;
        com.draladex.widget.TextView txtTitle;
        TextView txtSubtitle;
        TextView txtSecondSubtitle;
        TextView txtTimetable;

        LinearLayout conDaySeparator;
        TextView txtDay;
        FrameLayout bckTodayIndicator;

        ImageView imgTask; // Icon for event task

        LinearLayout conSearchBefore;
        LinearLayout conSearchAfter;

        ImageView specialDayCoverLeft;
        ImageView specialDayCoverRight;
        CircularImageView smallPhoto;

        /**
         * All ids are looked up in event_list_item, the only layout onCreateViewHolder inflates,
         * so each field refers to a view that layout provides.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;

            txtEmptyEvent = itemView.findViewById(R.id.txtEmptyEvent);

            txtStartHour = itemView.findViewById(R.id.txtStartHour);
            txtDuration = itemView.findViewById(R.id.txtDuration);

            conNormalEvent = itemView.findViewById(R.id.conNormalEvent);

            imgPicture = itemView.findViewById(R.id.imgPicture);
            imgFilerAttachement = itemView.findViewById(R.id.filerAttachementIcon);

            conTitleSubtitle = itemView.findViewById(R.id.conTitleSubtitle);
            vieAvatar = itemView.findViewById(R.id.vieAvatar);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
            txtSecondSubtitle = itemView.findViewById(R.id.txtSecondSubtitle);

            txtTimetable = itemView.findViewById(R.id.txtTimetable);

            conDaySeparator = itemView.findViewById(R.id.conDaySeparator);
            txtDay = itemView.findViewById(R.id.txtDay);
            bckTodayIndicator = itemView.findViewById(R.id.todayIndicator);

            imgTask = itemView.findViewById(R.id.imgTask);

            conSearchBefore = itemView.findViewById(R.id.conSearchBefore);
            conSearchAfter = itemView.findViewById(R.id.conSearchAfter);
            specialDayCoverLeft = itemView.findViewById(R.id.specialDayCoverLeft);
            specialDayCoverRight = itemView.findViewById(R.id.specialDayCoverRight);
            smallPhoto = itemView.findViewById(R.id.eventSmallPhoto);
        }
    }

    /**
     * Leaves mShowDays at its default of true, so day headers are shown.
     */
    public EventDayAdapter(Context context) {
        mEventPaddingVerticalFirstLast = context.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_firstLast);
        mEventPaddingVerticalNormal = context.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_normal);
        mEventPaddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_horizontal);
    }

    /**
     * showDays is unboxed later in bind; a null value there throws, so callers pass true or false.
     */
    public EventDayAdapter(Context context, Boolean showDays) {
        super();
        mShowDays = showDays;
        mEventPaddingVerticalFirstLast = context.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_firstLast);
        mEventPaddingVerticalNormal = context.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_normal);
        mEventPaddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_horizontal);
    }

    @Override
    public EventDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; viewType is
        // ignored and every row uses the same layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item, parent, false);
        return new EventDayAdapter.ViewHolder(v);
    }

    /**
     * No bounds check: callers keep pos within 0 to getItemCount() - 1.
     */
    public DayEvent getItem(int pos) {
        return eventList.get(pos);
    }

    @Override
    public void onBindViewHolder(final EventDayAdapter.ViewHolder holder, int position) {
        Context context = holder.item.getContext();

        // Holders are recycled, so every optional view is hidden first and the branches below
        // switch on only what the current event needs; without this a row could keep another
        // event's task icon, cover or photo.
        holder.imgFilerAttachement.setVisibility(View.GONE);
        holder.specialDayCoverRight.setVisibility(View.GONE);
        holder.specialDayCoverLeft.setVisibility(View.GONE);
        holder.smallPhoto.setVisibility(View.GONE);
        holder.imgTask.setVisibility(View.GONE);
        holder.txtSubtitle.setVisibility(View.GONE);
        holder.txtSecondSubtitle.setVisibility(View.GONE);
        com.draladex.util.ViewHolder.get(holder.itemView, R.id.emoji).setVisibility(View.GONE);
        com.draladex.util.ViewHolder.get(holder.itemView, R.id.vieAvatar).setVisibility(View.GONE);

        // A new listener is set on each bind; it reads the adapter position when the tap happens
        // and ignores NO_POSITION (-1), which is reported while a row is being removed.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getAdapterPosition() >= 0) {
                    onClickItem(holder.getAdapterPosition(),holder);
                }
            }
        });

        // The current adapter position is used, and the same position is used for the neighbour
        // comparisons below.
        DayEvent item = getItem(holder.getAdapterPosition());
        EventOccurrence event = item.event;
        Day day = item.day;

        // Saved on the holder so the click handler can build a new-event date without looking the
        // row up again.
        holder.day = item.day;

        int firstDayOfWeek;
        // The value picked here is only compared with this day's DAY_OF_WEEK at the week-number
        // check below; a setting outside the seven Calendar constants falls back to the day's own
        // Calendar first day.
        switch (calendarSettings.getCalendarFirstDayOfWeek()) {
            case java.util.Calendar.MONDAY:
                firstDayOfWeek = java.util.Calendar.TUESDAY;
                break;
            case java.util.Calendar.TUESDAY:
                firstDayOfWeek = java.util.Calendar.WEDNESDAY;
                break;
            case java.util.Calendar.WEDNESDAY:
                firstDayOfWeek = java.util.Calendar.THURSDAY;
                break;
            case java.util.Calendar.THURSDAY:
                firstDayOfWeek = java.util.Calendar.FRIDAY;
                break;
            case java.util.Calendar.FRIDAY:
                firstDayOfWeek = java.util.Calendar.SATURDAY;
                break;
            case java.util.Calendar.SATURDAY:
                firstDayOfWeek = java.util.Calendar.SUNDAY;
                break;
            case java.util.Calendar.SUNDAY:
                firstDayOfWeek = java.util.Calendar.MONDAY;
                break;
            default:
                // day.toCalendar() supplies the locale-based first day of week in this fallback.
                firstDayOfWeek = day.toCalendar().getFirstDayOfWeek();
                break;
        }

        // day separator
        boolean mustShowDay = false;
        // The first row always gets a header; any other row gets one only when its day differs
        // from the previous row's. For days [5, 5, 6], rows 0 and 2 get headers and row 1 does
        // not.
        if (holder.getAdapterPosition() == 0) {
            mustShowDay = true;
        } else {
            // check that item is not equal to previous day
            mustShowDay = !day.equals(getItem(holder.getAdapterPosition() - 1).day);
        }
        // A false mShowDays overrides the boundary check, and because mustShowDay also chooses the
        // top padding, every card then gets the normal top padding.
        if(!mShowDays)
            mustShowDay = false;
        View conDaySeparator = holder.conDaySeparator;
        TextView txtDay = holder.txtDay;

        if (!mustShowDay) {
            conDaySeparator.setVisibility(View.GONE);
        } else {
            conDaySeparator.setVisibility(View.VISIBLE);

            SpannableStringBuilder dateLabel = new SpannableStringBuilder();
            // The week number is prefixed only when the setting is on and this day's weekday
            // equals the value from the switch. WEEK_OF_YEAR is read from a Calendar set up by
            // setFirstDayOfWeekFromCalendarSettings, so the number follows the user's week start,
            // and the prefix is set in the medium typeface.
            if (calendarSettings.getCalendarWeekNb() && Integer.valueOf(item.day.toCalendar().get(java.util.Calendar.DAY_OF_WEEK)).equals(firstDayOfWeek)) {
                dateLabel.append(context.getString(R.string.calendar_view_week_number,
                        String.valueOf(CalendarExtensionsKt.setFirstDayOfWeekFromCalendarSettings(item.day.toCalendar(), calendarSettings).get(java.util.Calendar.WEEK_OF_YEAR))).toUpperCase());
                dateLabel.append(" ");
                dateLabel.setSpan(new TypefaceSpan("sans-serif-medium"), 0, dateLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String dayLabel = "";
            // dayLabel gathers the Today or Tomorrow word. The medium span placed here covers
            // everything appended so far, including any week prefix.
            if (item.day.isToday()) {
                dayLabel += holder.conNormalEvent.getContext().getString(R.string.event_eventDay_today) + " ";
                dateLabel.append(dayLabel);
                dateLabel.setSpan(new TypefaceSpan("sans-serif-medium"), 0, dateLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (item.day.isTomorrow()) {
                dayLabel += holder.conNormalEvent.getContext().getString(R.string.event_eventDay_tomorrow) + " ";
                dateLabel.append(dayLabel);
            }

            // The weekday and date are formatted for the device locale. The first character is
            // uppercased so that a weekday name given in lowercase still starts with a capital.
            StringBuilder strDate = new StringBuilder(DateUtils
                    .formatDateTime(context, day.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE));
            strDate.setCharAt(0, Character.toUpperCase(strDate.charAt(0)));
            dateLabel.append(strDate);

            // For today the whole label is colored, and the date part is set back to regular
            // sans-serif. The span starts at dateLabel.length() - strDate.length(), so only the
            // appended date is covered: for "Today " + "Monday, 5 May" it starts at index 6.
            if (item.day.isToday()) {
                int todayDateColor = ResourcesCompat.getColor(context.getResources(), R.color.calendar_day_today_date, null);
                dateLabel.setSpan(new ForegroundColorSpan(todayDateColor), 0, dateLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dateLabel.setSpan(new TypefaceSpan("sans-serif"), dateLabel.length() - strDate.length(), dateLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            txtDay.setText(dateLabel);

            // INVISIBLE rather than GONE keeps the indicator's space, so headers for other days
            // line up with today's.
            if (item.day.isToday()) {
                holder.bckTodayIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.bckTodayIndicator.setVisibility(View.INVISIBLE);
            }
        }

        // event
        View conNormalEvent = holder.conNormalEvent;
        TextView txtEmptyEvent = holder.txtEmptyEvent;

        // A null event marks a day with no events: the placeholder is shown, and tapping it starts
        // event creation for that day in onClickItem.
        if (event == null) {
            conNormalEvent.setVisibility(View.GONE);
            txtEmptyEvent.setVisibility(View.VISIBLE);
        } else {
            // calculate family
            ExtendedFamilyBean extendedFamilyBean = FamilyUtil.getExtendedFamily(mFamilyList, new MetaId(MetaIdTypeEnum.family, event.getMetaId().getOwnerId()).toString());

            // consider mustShowDay for vertical padding
            int vPadding = mustShowDay ? mEventPaddingVerticalFirstLast : mEventPaddingVerticalNormal;

            // mustShowDayAfter for bottom padding
            boolean mustShowDayAfter = false;
            // The larger bottom padding applies on the last row or when the next row is a
            // different day. For days [5, 5, 6], row 1 is followed by day 6 and gets it, while row
            // 0 does not.
            if (holder.getAdapterPosition() == eventList.size() - 1) {
                mustShowDayAfter = true;
            } else {
                mustShowDayAfter = !day.equals(getItem(holder.getAdapterPosition() + 1).day);
            }
            int vPaddingBottom = mustShowDayAfter ? mEventPaddingVerticalFirstLast : mEventPaddingVerticalNormal;
            conNormalEvent.setPadding(mEventPaddingHorizontal, vPadding, mEventPaddingHorizontal, vPaddingBottom);
            // end vertical padding

            // LINEARISING ALL INFO
            txtEmptyEvent.setVisibility(View.GONE);
            conNormalEvent.setVisibility(View.VISIBLE);

            // start and duration header
            TextView txtStartHour = holder.txtStartHour;
            TextView txtDuration = holder.txtDuration;
            // The time column has three cases: all-day events, the end day of a multi-day event,
            // and timed events. txtDuration shows an end date or end time, not a length.
            if (event.getAllDay()) {
                txtStartHour.setText(R.string.Event_allDay);
                // MULTIDAY
                if (event.isMultiDayStart()) {
                    txtDuration.setVisibility(View.VISIBLE);
                    Date d = new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(event.getEndDateOccurenceWhenMultiDay()));
                    txtDuration.setText(context.getString(R.string.event_eventDay_endDate, DateTimeUtil.formatDateNoYear(d)));
                    txtDuration.setCompoundDrawablesWithIntrinsicBounds(BitmapUtil.getDrawable(context.getResources(), R.drawable.ic_arrow_forward_12dp, null), null, null, null);
                } else {
                    txtDuration.setVisibility(View.GONE);
                }
                // end MULTIDAY
            } else if (event.isMultiDayEnd()) {
                txtStartHour.setText(R.string.event_eventDay_endEvent);
                txtDuration.setVisibility(View.VISIBLE);
                txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtDuration.setText(DateUtils.formatDateTime(context, event.getEndDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
            } else {
                txtStartHour.setText(DateUtils.formatDateTime(context, event.getStartDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
                // MULTIDAY
                if (event.isMultiDayStart()) {
                    txtDuration.setText(context.getString(R.string.event_eventDay_endDate, DateTimeUtil.formatDateNoYear(event.getEndDateOccurenceWhenMultiDay())));
                    txtDuration.setVisibility(View.VISIBLE);
                    txtDuration.setCompoundDrawablesWithIntrinsicBounds(BitmapUtil.getDrawable(context.getResources(), R.drawable.ic_arrow_forward_12dp, null), null, null, null);
                } else {
                    // A null end date gives endTime 0, so the difference is negative and the end
                    // time is hidden; an end equal to the start also gives 0 and hides it.
                    long endTime = event.getEndDate() == null ? 0 : event.getEndDate().getTime();
                    long duration = endTime - event.getStartDate().getTime();
                    // Despite the variable's name, the end clock time is what is shown, for
                    // example "10:30" for a 10:00 to 10:30 event.
                    if (duration > 0) {
                        txtDuration.setText(DateUtils.formatDateTime(context, event.getEndDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
                        txtDuration.setVisibility(View.VISIBLE);
                        txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        txtDuration.setVisibility(View.GONE);
                    }
                }
                // end MULTIDAY
            }


            // LINEARISING ALL INFO
            // (finally) the EVENT things (titles, images, etc.)
            com.draladex.widget.TextView txtTitle = holder.txtTitle;
            TextView txtSubtitle = holder.txtSubtitle;
            TextView txtSecondSubtitle = holder.txtSecondSubtitle;
            AvatarView vieAvatar = holder.vieAvatar;
            ImageView imgPicture = holder.imgPicture;
            ImageView imgTask = holder.imgTask;

            MetaId refPersonId = event.getRefPersonId();

            // The special-day, iCal and task flags choose the rendering branch below; isTask
            // depends on the runtime type of the original event.
            boolean isSpecialDay = event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays;
            boolean isIcal = event.getMetaId().getType() == MetaIdTypeEnum.icalEvent;
            boolean isTask = event.getOriginalEvent() instanceof EventWithTask;

            // A null URL means no thumbnail and no attachment icon in the picture section at the
            // end.
            String thumbUrl = PictureUtil.getPictureUrlStr(event);

            Boolean isImage = false;
            // Only the first media entry's MIME type decides whether the event counts as having an
            // image.
            if (event.getMedias() != null && event.getMedias().size() > 0) {
                isImage = FileManagerFolderItemViewModel.FileManagerFileViewModel.Companion.getFileTypeFromMime(event.getMedias().get(0).getMimeType())
                        == FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE;
            }


            View conTitleSubtitle = holder.conTitleSubtitle;
            // The shape used for a picture card differs, except for special days, which always get
            // the plain shape. mutate() gives this drawable its own state, so setColor below does
            // not recolor other rows built from the same resource.
            GradientDrawable shapeBack = (GradientDrawable) BitmapUtil.getDrawable(context.getResources(), isSpecialDay || !(isImage) ? R.drawable.shape_event_list_item_description_bg : R.drawable.shape_event_list_item_description_bg_picture, null).mutate();

            // Null when the map is unset or has no entry for this calendar id string.
            CalendarBean calendar = calendars != null ? calendars.get(event.getCalendarId().toString()) : null;

            // allow for no attendees (empty list)
            Collection<Long> attendeeAccountIds;
            // Events for everyone, or with no attendee list, pass an empty collection, so the
            // color calculation sees no attendees.
            if (event.getAttendeeIds() == null || event.isToAll()) {
                attendeeAccountIds = new HashSet<Long>();
            } else {
                attendeeAccountIds = event.getAttendeeIds();
            }

            // Color.parseColor throws IllegalArgumentException for an unparseable string, so
            // calculateEventColor has to return a valid color string.
            String colorHex = EventUtil.getInstance().calculateEventColor(context, event, new ArrayList<>(attendeeAccountIds), extendedFamilyBean, calendar);
            int color = Color.parseColor(colorHex);
            boolean isTimetable = calendar != null && calendar.getMetaId().getType() == MetaIdTypeEnum.calendarTimetable;

            // On picture cards the color gets 90 percent opacity: 0.9 * 255 = 229.5, cast down to
            // alpha 229, with red, green and blue unchanged.
            if (isImage) {
                int alpha = 90;
                int red = Color.red(color);
                int blue = Color.blue(color);
                int green = Color.green(color);
                color = Color.argb((int) ((alpha / 100d) * 255d), red, green, blue);
            }
            shapeBack.setColor(color);
            conTitleSubtitle.setBackground(shapeBack);

            int placeIconId = R.drawable.ic_event_info_location;
            int descriptionIconId = R.drawable.ic_event_info_note;
            int assigneeIconId = R.drawable.ic_event_info_assignee;
            int timetableIconId = R.drawable.ic_event_info_timetable;
            int repetitionIconId = R.drawable.ic_event_info_repeat;

            // The empty map is stored in the field, so later binds reuse it until
            // setAccountProperties replaces it.
            if (places == null) {
                places = new HashMap<>();
            }

            // Collected by the branches below and applied only after the task handling, which can
            // replace subtitle; a null value hides the matching view.
            String subtitle = null;
            String subtitleExtra = null;
            int subtitleIconId = 0;
            int subtitleExtraIconId = 0;
            // iCal events show only a title and a place line. The return ends the bind here, so
            // the picture section is skipped and the picture and attachment views stay hidden.
            if (isIcal) {
                // title
                txtTitle.setText(event.getText());

                // subtitle
                if (event.getPlaceId() != null) {
                    txtSubtitle.setVisibility(View.VISIBLE);
                    txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(placeIconId, 0, 0, 0);
                    // Place names come from the placeId lookup first and from the free-text where
                    // field second.
                    String place = places.get(event.getPlaceId().toString());
                    txtSubtitle.setText(place);
                } else if (TextUtils.isEmpty(event.getWhere()) == false) {
                    txtSubtitle.setVisibility(View.VISIBLE);
                    txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(placeIconId, 0, 0, 0);
                    txtSubtitle.setText(event.getWhere());
                } else {
                    txtSubtitle.setVisibility(View.GONE);
                }
                // avatar and vieImage
                vieAvatar.setVisibility(View.GONE);
                imgPicture.setVisibility(View.GONE);
                imgTask.setVisibility(View.GONE);
                txtSecondSubtitle.setVisibility(View.GONE);
                return;
            } else {
                // normal case, with title and such
                txtTitle.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.common_white, null));

                // Special Days Cover
                if (isSpecialDay) {
                    // Special-day cards show both cover images and use their own avatar, emoji,
                    // subtitle and title rules.
                    holder.specialDayCoverLeft.setVisibility(View.VISIBLE);
                    holder.specialDayCoverRight.setVisibility(View.VISIBLE);
                    IExtendedFamilyMember refPerson = null;
                    IContact refContact = null;
                    // An account reference is resolved through the event's extended family using
                    // the owner id; any other reference type is looked up in contactMap by the
                    // full MetaId.
                    if (refPersonId != null) {
                        if (refPersonId.getType() == MetaIdTypeEnum.account && extendedFamilyBean != null) {
                            refPerson = extendedFamilyBean.getMember(refPersonId.getOwnerId());
                        } else if (contactMap != null) {
                            refContact = contactMap.get(refPersonId);
                        }
                    }
                    View dayView = holder.item;
                    com.draladex.util.ViewHolder.get(dayView, R.id.conTitleSubtitle);
                    String emojiCode = event.getEmoji();
                    // Priority: family-member avatar, contact avatar, the event's own emoji, then
                    // the default emoji for the event type. All of these are skipped when the
                    // event has an image, because the small circular photo is shown instead.
                    if (refPerson != null && !isImage) {
                        com.draladex.util.ViewHolder.get(dayView, R.id.emoji).setVisibility(View.GONE);
                        com.draladex.util.ViewHolder.get(dayView, R.id.vieAvatar).setVisibility(View.VISIBLE);
                        ((AvatarView) com.draladex.util.ViewHolder.get(dayView, R.id.vieAvatar)).fill(refPerson);
                    } else if (refContact != null && !isImage) {
                        com.draladex.util.ViewHolder.get(dayView, R.id.emoji).setVisibility(View.GONE);
                        com.draladex.util.ViewHolder.get(dayView, R.id.vieAvatar).setVisibility(View.VISIBLE);
                        ((AvatarView) com.draladex.util.ViewHolder.get(dayView, R.id.vieAvatar)).fill(refContact);
                    } else if (emojiCode != null && !emojiCode.isBlank() && !isImage) {
                        com.draladex.util.ViewHolder.get(dayView, R.id.vieAvatar).setVisibility(View.GONE);
                        com.draladex.util.ViewHolder.get(dayView, R.id.emoji).setVisibility(View.VISIBLE);
                        ((AppCompatTextView) com.draladex.util.ViewHolder.get(dayView, R.id.emoji)).setText(emojiCode);
                    } else if (!isImage) {
                        // default emoji for the event type
                        com.draladex.util.ViewHolder.get(dayView, R.id.vieAvatar).setVisibility(View.GONE);
                        com.draladex.util.ViewHolder.get(dayView, R.id.emoji).setVisibility(View.VISIBLE);
                        // The default emoji comes from a per-type map, and a type with no entry
                        // leaves the emoji text unchanged.
                        Integer emojiResId = SpecialDaysViewModel.Companion.getDefaultEmojiesForTypes().get(event.getEventType());
                        if (emojiResId != null) {
                            ((AppCompatTextView) com.draladex.util.ViewHolder.get(dayView, R.id.emoji)).setText(dayView.getContext().getString(emojiResId));
                        }
                    }
                    // getBirthDateNoYear is a nullable Boolean, and null counts as not annual.
                    boolean isAnnual = false;
                    if (event.getBirthDateNoYear() != null) {
                        isAnnual = event.getBirthDateNoYear();
                    }
                    if (!isAnnual) {
                        if (event.getOccurenceIndex() != null && event.getOccurenceIndex() != 0) {
                            IntExtensionsKt.toOrdinal(event.getOccurenceIndex(), Locale.getDefault());
                        }
                    }
                    String dispatchedEmojiType;
                    // All three birthday types share one label, and anniversaries have their own;
                    // SPECIAL_DAYS and every other type get the celebration label.
                    switch (event.getEventType()) {
                        case BIRTHDAY_ACCOUNT:
                        case BIRTHDAY:
                        case BIRTHDAY_CUSTOM:
                            dispatchedEmojiType = dayView.getContext().getString(R.string.special_days_create_event_dispatcher_birthday_title);
                            break;
                        case ANNIVERSARY:
                            dispatchedEmojiType = dayView.getContext().getString(R.string.special_days_create_event_dispatcher_anniversary_title);
                            break;
                        case SPECIAL_DAYS:
                            dispatchedEmojiType = dayView.getContext().getString(R.string.special_days_create_event_dispatcher_celebration_title);
                            break;
                        default:
                            dispatchedEmojiType = dayView.getContext().getString(R.string.special_days_create_event_dispatcher_celebration_title);
                            break;
                    }
                    // An empty label string hides both subtitle lines.
                    if (dispatchedEmojiType.isEmpty()) {
                        txtSecondSubtitle.setVisibility(View.GONE);
                        txtSubtitle.setVisibility(View.GONE);
                    } else {
                        txtSubtitle.setVisibility(View.VISIBLE);
                        // With no where text, the type label is shown without an icon. Otherwise
                        // the place icon is shown with the place name from placeId, or the where
                        // text when there is no place id.
                        if (TextUtils.isEmpty(event.getWhere())) {
                            txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            txtSubtitle.setText(dispatchedEmojiType);
                        } else {
                            txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(placeIconId, 0, 0, 0);
                            if (event.getPlaceId() != null) {
                                String place = places.get(event.getPlaceId().toString());
                                txtSubtitle.setText(place);
                            } else if (!TextUtils.isEmpty(event.getWhere())) {
                                txtSubtitle.setText(event.getWhere());
                            }
                        }
                    }

                    Calendar.getInstance().setTime(event.getStartDate());
                    // A resolved person or contact gives a birthday-style title built from their
                    // first name; otherwise the event's own text is used.
                    if (refPerson != null) {
                        txtTitle.setText(txtTitle.getContext().getString(R.string.event_eventDay_birthday_title, refPerson.getFirstName()));
                    } else if (refContact != null) {
                        txtTitle.setText(txtTitle.getContext().getString(R.string.event_eventDay_birthday_title, refContact.getFirstName()));
                    } else {
                        txtTitle.setText(event.getText());
                    }
                }
                // End Special Days Cover
                else {
                    // A null text falls back to a generic no-title string; an empty string is
                    // shown as it is.
                    txtTitle.setText(event.getText() != null ? event.getText() : context.getString(R.string.event_no_title));

                    // subtitle
                    if (isTimetable) {
                        subtitle = calendar.getName();
                        subtitleIconId = timetableIconId;
                        if (TextUtils.isEmpty(event.getDescription())) {
                            if (event.getPlaceId() != null) {
                                subtitleExtra = places.get(event.getPlaceId().toString());
                                subtitleExtraIconId = placeIconId;
                            } else if (TextUtils.isEmpty(event.getWhere())) {
                                // nothing
                            } else {
                                subtitleExtra = event.getWhere();
                                subtitleExtraIconId = placeIconId;
                            }
                        } else {
                            subtitleExtra = event.getDescription();
                            subtitleExtraIconId = descriptionIconId;
                        }
                    } else if (event.isToAll()) { // for all
                        if (TextUtils.isEmpty(event.getDescription())) {
                            if (event.getPlaceId() != null) {
                                subtitle = places.get(event.getPlaceId().toString());
                                subtitleIconId = placeIconId;
                            } else if (TextUtils.isEmpty(event.getWhere())) {
                                // nothing
                            } else {
                                subtitle = event.getWhere();
                                subtitleIconId = placeIconId;
                            }
                        } else {
                            subtitle = event.getDescription();
                            subtitleIconId = descriptionIconId;
                            if (event.getPlaceId() != null) {
                                subtitleExtra = places.get(event.getPlaceId().toString());
                                subtitleExtraIconId = placeIconId;
                            } else if (TextUtils.isEmpty(event.getWhere())) {
                                // nothing
                            } else {
                                subtitleExtra = event.getWhere();
                                subtitleExtraIconId = placeIconId;
                            }
                        }
                    } else {
                        // Only attendees found in the extended family add a first name; ids with
                        // no matching member are skipped without a placeholder.
                        List<CharSequence> attendeesFirstNames = new ArrayList<>();
                        if (extendedFamilyBean != null) {
                            if (event.isToAll()) {
                                for (IFamilyMember familyMember : extendedFamilyBean.getFamilyMembers()) {
                                    IProfile eventAttendee = extendedFamilyBean.getMember(familyMember.getAccount().getAccountId());
                                    if (eventAttendee != null) {
                                        attendeesFirstNames.add(eventAttendee.getFirstName());
                                    }
                                }
                            } else {
                                for (Long attendeeId : attendeeAccountIds) {
                                    IProfile eventAttendee = extendedFamilyBean.getMember(attendeeId);
                                    if (eventAttendee != null) {
                                        attendeesFirstNames.add(eventAttendee.getFirstName());
                                    }
                                }
                            }
                        }
                        // Names are joined with a comma and a space, for example "Anna, Ben". The
                        // second line then shows the description, or the where text when there is
                        // no description; placeId is not looked up in this branch.
                        if (attendeesFirstNames.size() > 0) {
                            subtitle = TextUtils.join(", ", attendeesFirstNames);
                            subtitleIconId = assigneeIconId;
                            if (!TextUtils.isEmpty(event.getDescription())) {
                                subtitleExtra = event.getDescription();
                                subtitleExtraIconId = descriptionIconId;
                            }else if (!TextUtils.isEmpty(event.getWhere())) {
                                subtitleExtra = event.getWhere();
                                subtitleExtraIconId = placeIconId;
                            }
                        } else {
                            // With no attendee names, the same description-then-place rules as for
                            // events for everyone apply.
                            if (TextUtils.isEmpty(event.getDescription())) {
                                if (event.getPlaceId() != null) {
                                    subtitle = places.get(event.getPlaceId().toString());
                                    subtitleIconId = placeIconId;
                                } else if (TextUtils.isEmpty(event.getWhere())) {
                                    // nothing
                                } else {
                                    subtitle = event.getWhere();
                                    subtitleIconId = placeIconId;
                                }
                            } else {
                                subtitle = event.getDescription();
                                subtitleIconId = descriptionIconId;
                                if (event.getPlaceId() != null) {
                                    subtitleExtra = places.get(event.getPlaceId().toString());
                                    subtitleExtraIconId = placeIconId;
                                } else if (!TextUtils.isEmpty(event.getWhere())) {
                                    subtitleExtra = event.getWhere();
                                    subtitleExtraIconId = placeIconId;
                                }

                            }
                        }
                    }

                    // tuning for tasks
                    if (isTask) {
                        imgTask.setVisibility(View.VISIBLE);
                        TaskBeanCalculated calculatedTask = ((EventWithTask) event.getOriginalEvent()).getTaskBeanCalculated();
                        if ((!calculatedTask.isRecurrent() && calculatedTask.isCompleted())
                                || (calculatedTask.isRecurrent() && event.getOccurenceIndex() <= calculatedTask.getLastCompletedOccurrenceIndex())) {
                            imgTask.setImageResource(R.drawable.ic_checked_item);
                        } else {
                            imgTask.setImageResource(R.drawable.ic_unchecked_item);
                        }
                        // For a recurring task the recurrence text replaces the first subtitle,
                        // while any second subtitle is kept. The end time is always hidden for
                        // tasks.
                        if (calculatedTask.isRecurrent()) {
                            subtitle = calculatedTask.getRecurrenceText(context);
                            subtitleIconId = repetitionIconId;
                        }
                        holder.txtDuration.setVisibility(View.GONE);
                    } else {
                        imgTask.setVisibility(View.GONE);
                    }
                    // subtitle and description
                    if (subtitle != null) {
                        txtSubtitle.setVisibility(View.VISIBLE);
                        txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(subtitleIconId, 0, 0, 0);
                        txtSubtitle.setText(subtitle);
                    } else {
                        txtSubtitle.setVisibility(View.GONE);
                    }
                    // With a second subtitle, the first is limited to half the row width; without
                    // one, it may take almost the full width.
                    if (subtitleExtra != null) {
                        txtSecondSubtitle.setVisibility(View.VISIBLE);
                        txtSecondSubtitle.setCompoundDrawablesWithIntrinsicBounds(subtitleExtraIconId, 0, 0, 0);
                        txtSecondSubtitle.setText(subtitleExtra);
                        ((ConstraintLayout.LayoutParams) txtSubtitle.getLayoutParams()).matchConstraintPercentWidth = 0.5f;
                        txtSubtitle.requestLayout();
                    } else {
                        txtSecondSubtitle.setVisibility(View.GONE);
                        ((ConstraintLayout.LayoutParams) txtSubtitle.getLayoutParams()).matchConstraintPercentWidth = 0.99f;
                    }
                    // photo
                    vieAvatar.setVisibility(View.GONE);
                }
            }

            // picture thumb
            if (thumbUrl == null) {
                holder.imgFilerAttachement.setVisibility(View.GONE);
                imgPicture.setVisibility(View.GONE);
            } else {
                if (isImage) {

                    holder.imgFilerAttachement.setVisibility(View.GONE);

                    if (isSpecialDay) {
                        imgPicture.setVisibility(View.GONE);
                        imgPicture.setVisibility(View.GONE);
                        holder.smallPhoto.setVisibility(View.VISIBLE);
                        GlideApp.with(holder.smallPhoto.getContext())
                                .load(thumbUrl)
                                .centerCrop()
                                .into(holder.smallPhoto);
                    } else {
                        imgPicture.setVisibility(View.VISIBLE);
                        GlideApp.with(imgPicture.getContext()).load(thumbUrl).centerCrop().into(imgPicture);
                        // Clips the loaded picture to the view's outline.
                        imgPicture.setClipToOutline(true);
                    }
                } else {
                    holder.imgFilerAttachement.setVisibility(View.VISIBLE);
                    imgPicture.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before setEventList is
        // called.
        return eventList == null ? 0 : eventList.size();
    }


    /**
     * Stores references to the caller's maps and list and does not refresh rows already shown;
     * call it before setEventList, or notify afterwards, so the rows bind with the new data.
     */
    public void setAccountProperties(Map<String, String> places, List<IExtendedFamily> extendedFamilies, Map<MetaId, IContact> contacts,
                                     Map<String, CalendarBean> calendars, ISettingsPerFamily calendarSettings) {
        this.places = places;
        this.mFamilyList = extendedFamilies;
        this.contactMap = contacts;
        this.calendars = calendars;
        this.calendarSettings = calendarSettings;
    }

    /**
     * The list is kept as given, not copied, and the whole list is redrawn because the adapter has
     * no way to compute finer changes.
     */
    public void setEventList(List<DayEvent> eventList) {
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter reads from.
     */
    public List<DayEvent> getEventList() {
        return eventList;
    }

    /**
     * The range check guards against a position that changed between the tap and the call. An
     * empty day opens event creation for vh.day, and an event goes to launchDetails together with
     * its calendar and extended family.
     */
    public void onClickItem(int pos, ViewHolder vh) {
        if (pos < getItemCount() && pos >= 0) {
            DayEvent item = getItem(pos);
            if (item.event == null) {
                // Inside EventBrowseActivity the screen handles creation itself; any other host
                // must be a BaseActivity, because of the cast below, and gets EventEditActivity
                // with year, month and day extras and request code 1.
                if (vh.conDaySeparator.getContext() instanceof EventBrowseActivity) {
                    ((EventBrowseActivity) vh.conDaySeparator.getContext()).onAddEventClicked(null, vh.day.toCalendar(), false);
                } else {
                    Intent intent = new Intent(vh.conDaySeparator.getContext(), EventEditActivity.class);
                    intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, vh.day.getYear());
                    intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, vh.day.getMonth());
                    intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, vh.day.getDay());
                    ((BaseActivity) vh.conDaySeparator.getContext()).startActivityForResult(intent, 1);
                }
            } else {
                // Unlike bind, this lookup has no null check on the calendars map.
                CalendarBean calendar = calendars.get(item.event.getCalendarId().toString());
                launchDetails(vh.conDaySeparator.getContext(), item.event, item.day,
                        FamilyUtil.getExtendedFamily(mFamilyList, new MetaId(MetaIdTypeEnum.family, item.event.getMetaId().getOwnerId()).toString()), calendar);
            }
        }
    }

    /**
     * Picks one of four screens: the birthday tracker for special-day calendars, task detail for
     * task meta ids, timetable detail for timetable calendars, and event detail for everything
     * else. The last two are started for a result, so the context must be a BaseActivity.
     */
    public static void launchDetails(Context context, EventOccurrence event, Day day, ExtendedFamilyBean extendedFamilyBean, CalendarBean calendar) {
        Intent intent = new Intent(context, BirthdayTrackerActivity.class);
        if (event.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays) {
            if (event.getCalendarId() != null) {
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID, event.getCalendarId());
            }

            // The original event's id is set first; when the occurrence MetaId has content, it
            // replaces that id and is also passed as the occurrence extra.
            IntentUtil.setId(intent, event.getOriginalEvent());
            if (event.getMetaId().getMetaContent() != null) {
                IntentUtil.setId(intent, event.getMetaId());
                intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
            }
            context.startActivity(intent);
            return;
        }

        // redirect to events, task or else ?
        if (event.getMetaId().getType() == MetaIdTypeEnum.task) {
            Intent euci = new Intent(context, TaskDetailActivity.class);

            TaskBeanCalculated calculatedTask = ((EventWithTask) event.getOriginalEvent()).getTaskBeanCalculated();
            // A non-recurring task, or the upcoming occurrence, opens with only the task id. Any
            // other occurrence also passes its index, date, completed flag and overdue flag. With
            // the last completed index at 3 and occurrence 5 starting in the past, completed is
            // false and overdue is true.
            if (!calculatedTask.isRecurrent() || calculatedTask.getUpcomingOccurrenceIndex() == event.getOccurenceIndex()) {
                IntentUtil.setId(euci, event.getOriginalMetaId());
            } else {
                IntentUtil.setId(euci, event.getOriginalMetaId());
                euci.putExtra(TaskDetailActivity.TASK_OCCURRENCE_INDEX, event.getOccurenceIndex());
                boolean taskOccurrenceCompleted = event.getOccurenceIndex() <= calculatedTask.getLastCompletedOccurrenceIndex();
                euci.putExtra(TaskDetailActivity.TASK_OCCURRENCE_DATE, DateTimeUtil.formatDateForTaskOccurrence(context, event.getStartDate().getTime()));
                euci.putExtra(TaskDetailActivity.TASK_OCCURRENCE_COMPLETED, taskOccurrenceCompleted);
                euci.putExtra(TaskDetailActivity.TASK_OCCURRENCE_OVERDUE, !taskOccurrenceCompleted && event.getStartDate().before(new Date()));
            }
            context.startActivity(euci);

        } else {
            boolean isSpecialDay = event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT;
            Intent eventDetailIntent;
            if (isSpecialDay) {
                eventDetailIntent = new Intent(context, EventDetailActivity.class);
            } else {
                eventDetailIntent = new Intent(context, EventDetailActivity.class);
            }
            // Timetable events use the master event id for both the id and the occurrence extra,
            // and the detail screen is forced read-only.
            if (event.getCalendarId().getType() == MetaIdTypeEnum.calendarTimetable) {
                // timetable events open the timetable event detail, not editable from here
                eventDetailIntent = new Intent(context, TimetableEventDetailActivity.class);
                eventDetailIntent.putExtra("forceNotEditable", true);
                eventDetailIntent.putExtra("timetable", event.getCalendarId());
                IntentUtil.setId(eventDetailIntent, event.getOriginalEvent().getEventMasterId());
                eventDetailIntent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getOriginalEvent().getEventMasterId());

            } else {
                // The tapped row's day is passed as the selected date, so a repeating event opens
                // on the occurrence that was tapped.
                eventDetailIntent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, day.getYear());
                eventDetailIntent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, day.getMonth());
                eventDetailIntent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, day.getDay());
                if (event.getCalendarId() != null) {
                    eventDetailIntent.putExtra(EventDetailActivity.EXTRA_EVENT_CALENDAR_ID, event.getCalendarId());
                }
                IntentUtil.setId(eventDetailIntent, event.getOriginalEvent());
                if (event.getMetaId().getMetaContent() != null) {
                    eventDetailIntent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.getMetaId());
                }
            }

            // setSubtitle changes the CalendarBean that was passed in. When called from
            // onClickItem, that is the same object held in the calendars map, so the original text
            // is put back once the detail screen has been started.
            boolean calendarFromMemberExtendedFamily = calendar != null && calendar.isMine() && extendedFamilyBean != null;
            String originalCalendarSubtitle = calendar != null ? calendar.getSubtitle() : null;
            if (calendarFromMemberExtendedFamily) {
                for (IExtendedFamilyMember familyMember : extendedFamilyBean.getExtendedFamilyMembers()) {
                    if (familyMember.getAccountId().equals(calendar.getSharedByAccountId())) {
                        String calendarSubtitle = context.getString(R.string.calendar_type_sharedby_member, calendar.getSubtitle(), familyMember.getFirstName());
                        calendar.setSubtitle(calendarSubtitle);
                    }
                }
            }

            eventDetailIntent.putExtra("calendar", calendar);
            ((BaseActivity) context).startActivityForResult(eventDetailIntent, 1);
            if (calendarFromMemberExtendedFamily) {
                calendar.setSubtitle(originalCalendarSubtitle);
            }
        }
    }
}
