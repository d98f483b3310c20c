/*
 * Binds a list of day-grouped event occurrences into RecyclerView rows for search results, and
 * sends taps to a detail or edit screen. The owner supplies data through the constructor, setAll
 * or setEventList, then reports growth with updateObjectsTopAndNotify or
 * updateObjectsBottomAndNotify, which defer their notifications to the list view's message queue.
 * onBindViewHolder compares each item's Day with its neighbours to decide whether to show a day
 * header and which vertical padding to use. Because of this, items added at either end also change
 * how the adjacent existing row must be drawn. The lookup maps for places, contacts and calendars,
 * and the family bean, are read by both binding and click handling, and setAll replaces them
 * together.
 */
package com.draladex.app.event.browse.search;

import com.dranero.fiz.api.common.MetaId;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.event.detail.BirthdayDetailActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.glide.CustomImageSizeModel;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every row uses the single event_list_item layout. The viewType argument is ignored, and header,
 * empty-day and normal-event parts are shown or hidden per item during binding.
 */
public class EventSearchAdapter extends RecyclerView.Adapter<EventSearchAdapter.EventViewHolder> {

    private final Context mContext;
    /**
     * Maps a place id, in its string form, to the text shown as an event's location subtitle.
     */
    private Map<String, String> mPlaces;
    private ExtendedFamilyBean mFamily;
    /**
     * Contacts keyed by MetaId. A birthday whose reference person is not an account is looked up
     * here.
     */
    private Map<MetaId, IContact> mContactMap;
    /**
     * Kept so that notifications can be posted to its message queue and its LinearLayoutManager
     * can be scrolled after insertions.
     */
    private RecyclerView mListView;
    /**
     * Calendar beans keyed by calendar id string. They are read for the row colour and, on click,
     * lent to the detail intent with a temporary subtitle.
     */
    private Map<String, CalendarBean> calendarById;

    /**
     * Stays null until setEventList or setAll is called, and getItemCount reports 0 while it is
     * null.
     */
    private List<DayEvent> eventList;

    /**
     * Pixel paddings read once in the constructor. The firstLast value is used on the side of a
     * row that borders another day or the list end, and the normal value is used between two
     * events of the same day.
     */
    private int mEventPaddingVerticalFirstLast;
    private int mEventPaddingVerticalNormal;
    private final int mEventPaddingHorizontal;

    /**
     * Stores the lookup data by reference rather than copying it, and caches the three padding
     * dimensions so that binding does not query resources for every row.
     */
    EventSearchAdapter(Context context, Map<String, String> places, ExtendedFamilyBean family, Map<MetaId, IContact> contactMap,
        RecyclerView listView, Map<String, CalendarBean> calendarById) {
        super();
        mContext = context;
        mPlaces = places;
        mFamily = family;
        mContactMap = contactMap;
        mListView = listView;
        this.calendarById = calendarById;
        // init cache values
        mEventPaddingVerticalFirstLast = mContext.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_firstLast);
        mEventPaddingVerticalNormal = mContext.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_vertical_normal);
        mEventPaddingHorizontal = mContext.getResources().getDimensionPixelOffset(R.dimen.event_list_item_normalEvent_padding_horizontal);
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_list_item, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EventViewHolder holder, int position) {
        // The position is read again when the tap happens, not captured here, because rows can be
        // inserted above after binding. A value below 0 (NO_POSITION) means the item has since
        // been removed, so the tap is ignored.
        holder.item.setOnClickListener(v -> {
            // is it still valid
            if (holder.getAdapterPosition() >= 0) {
                onClickItem(holder.getAdapterPosition(), holder);
            }
        });

        // Uses the holder's current adapter position rather than the position parameter. The
        // neighbour checks below rely on the same index.
        final DayEvent dayEvent = getItem(holder.getAdapterPosition());
        EventOccurrence event = dayEvent.event;
        Day day = dayEvent.day;
        // Kept on the holder so that onClickItem can put the year, month and day into the launched
        // intent.
        holder.day = dayEvent.day;

        // A row starts a day when it is at index 0 or when the previous item's Day differs. For
        // days A, A, B, items 0 and 2 show the header and item 1 does not.
        boolean dayFirstEvent = holder.getAdapterPosition() == 0 || !day.equals(getItem(holder.getAdapterPosition() - 1).day);

        View conDaySeparator = holder.conDaySeparator;
        TextView txtDay = holder.txtDay;

        if (!dayFirstEvent) {
            conDaySeparator.setVisibility(View.GONE);
        } else {
            conDaySeparator.setVisibility(View.VISIBLE);
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            String dayStr = "";
            // For today the prefix gets bold on API levels below 23, or sans-serif-medium from API
            // 23, so it stands out from the date text that follows it.
            if (dayEvent.day.isToday()) {
                dayStr = holder.conNormalEvent.getContext().getString(R.string.event_eventDay_today) + " ";
                sb.append(dayStr);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(new TypefaceSpan("sans-serif-medium"), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Tomorrow gets only the text prefix, with no extra span and no today indicator.
            if (dayEvent.day.isTomorrow()) {
                dayStr = holder.conNormalEvent.getContext().getString(R.string.event_eventDay_tomorrow) + " ";
                sb.append(dayStr);
            }

            // Gives a localised weekday-and-date string. Its first character is upper-cased
            // because some locales start weekday names in lower case, and the code assumes the
            // string is not empty.
            String dayStrRes = DateUtils.formatDateTime(mContext, day.toCalendar().getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
            StringBuilder stringBuilder = new StringBuilder(dayStrRes);
            stringBuilder.setCharAt(0, Character.toUpperCase(stringBuilder.charAt(0)));
            sb.append(stringBuilder);

            // The colour span covers the prefix and the date together. The plain sans-serif span
            // starts at dayStr.length(), so it covers only the date and leaves the prefix in its
            // medium weight.
            if (dayEvent.day.isToday()) {
                sb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(mContext.getResources(), R.color.calendar_day_today_date, null)),
                        0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                sb.setSpan(new TypefaceSpan("sans-serif"), dayStr.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.bckTodayIndicator.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so header text lines up
                // whether or not the day is today.
                holder.bckTodayIndicator.setVisibility(View.INVISIBLE);
            }
            txtDay.setText(sb);
        }

        View conNormalEvent = holder.conNormalEvent;
        TextView txtEmptyEvent = holder.txtEmptyEvent;

        // A null event hides the day header too, even when this row is the first of its day. A tap
        // on such a row is treated by onClickItem as a request to create an event.
        if (event == null) {
            // no event: hide the whole row
            conNormalEvent.setVisibility(View.GONE);
            conDaySeparator.setVisibility(View.GONE);
            txtEmptyEvent.setVisibility(View.GONE);
        } else {
            // Set correct padding
            int paddingTop = dayFirstEvent ? mEventPaddingVerticalFirstLast : mEventPaddingVerticalNormal;

            // The size check must come first: it stops a read at index size() for the final row.
            // For days A, A, B, item 1 is the last of day A and gets the firstLast bottom padding.
            boolean dayLastEvent = holder.getAdapterPosition() == eventList.size() - 1 || !day.equals(getItem(holder.getAdapterPosition() + 1).day);
            int paddingBottom = dayLastEvent ? mEventPaddingVerticalFirstLast : mEventPaddingVerticalNormal;

            conNormalEvent.setPadding(mEventPaddingHorizontal, paddingTop, mEventPaddingHorizontal, paddingBottom);

            // put event's data in the row
            txtEmptyEvent.setVisibility(View.GONE);
            conNormalEvent.setVisibility(View.VISIBLE);

            TextView txtStartHour = holder.txtStartHour;
            TextView txtDuration = holder.txtDuration;

            // Four cases decide what appears in the time column: all-day, the closing part of a
            // multi-day event, the opening part of a multi-day event, and a single-day timed
            // event.
            if (event.getAllDay()) {
                txtStartHour.setText(R.string.Event_allDay);
                if (event.isMultiDayStart()) {
                    txtDuration.setVisibility(View.VISIBLE);
                    // In the all-day branch the multi-day end time is passed through the
                    // GMT-to-local calendar translation before formatting. The timed branch below
                    // formats it directly.
                    String dateText = DateTimeUtil.formatDateNoYear(new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(
                            event.getEndDateOccurenceWhenMultiDay())));
                    txtDuration.setText(mContext.getString(R.string.event_eventDay_endDate, dateText));
                    txtDuration.setCompoundDrawablesWithIntrinsicBounds(BitmapUtil.getDrawable(mContext.getResources(), R.drawable.ic_arrow_forward_12dp,
                            null), null, null, null);
                } else {
                    txtDuration.setVisibility(View.GONE);
                }
            } else {
                // The closing part of a multi-day event shows an end label and the end time. The
                // compound drawable is cleared because a recycled holder may still carry the arrow
                // icon.
                if (event.isMultiDayEnd()) {
                    txtStartHour.setText(R.string.event_eventDay_endEvent);
                    txtDuration.setVisibility(View.VISIBLE);
                    txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    txtDuration.setText(DateUtils.formatDateTime(mContext, event.getEndDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
                } else {
                    txtStartHour.setText(DateUtils.formatDateTime(mContext, event.getStartDate()
                            .getTime(), DateUtils.FORMAT_SHOW_TIME));

                    if (event.isMultiDayStart()) {
                        String dateText = DateTimeUtil.formatDateNoYear(event.getEndDateOccurenceWhenMultiDay());
                        txtDuration.setText(mContext.getString(R.string.event_eventDay_endDate, dateText));
                        txtDuration.setVisibility(View.VISIBLE);
                        txtDuration.setCompoundDrawablesWithIntrinsicBounds(BitmapUtil.getDrawable(mContext.getResources(), R.drawable.ic_arrow_forward_12dp,
                                null), null, null, null);
                    } else {
                        // Duration in milliseconds. For example, 10:00 to 11:30 gives 5,400,000
                        // ms, which is passed to formatDurationHoursMinutes. A zero or negative
                        // span hides the duration view.
                        long occuredMS = event.getEndDate().getTime() - event.getStartDate().getTime();
                        if (occuredMS > 0L) { // end may be before start
                            txtDuration.setText(DateTimeUtil.formatDurationHoursMinutes(mContext, occuredMS, false));
                            txtDuration.setVisibility(View.VISIBLE);
                            txtDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            txtDuration.setVisibility(View.GONE);
                        }
                    }
                }
            }

            TextView txtTitle = holder.txtTitle;
            TextView txtSubtitle = holder.txtSubtitle;
            AvatarView vieAvatar = holder.vieAvatar;
            ImageView imgPicture = holder.imgPicture;
            ImageView imgTask = holder.imgTask;

            final MetaId refPersonId = event.getRefPersonId();
            // A birthday type counts as a birthday only when a reference person exists. Without
            // one, the row falls through to the normal-event branch for title, subtitle and task
            // icon.
            final boolean isBirthday = (event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) && refPersonId != null;

            // The MetaId type sorts rows into three kinds: iCal events (location subtitle, no
            // avatar or picture), tasks (task icon), and all others.
            final boolean isIcalEvent = event.getMetaId().getType() == MetaIdTypeEnum.icalEvent;
            final boolean isTask = event.getMetaId().getType() == MetaIdTypeEnum.task;
            String pictureUrl = PictureUtil.getPictureUrlStr(event);

            LinearLayout conTitleSubtitle = holder.conTitleSubtitle;

            // background
            GradientDrawable normalShape;
            // c is the alpha used when a picture is shown. 229 out of 255 is about 90 % opacity,
            // so the background is slightly translucent behind picture rows.
            int bkgcolor, c = 229;
            if (pictureUrl == null) {
                // mutate() gives this row its own copy of the drawable state, so setColor does not
                // recolour every other view that uses the same drawable resource.
                normalShape = (GradientDrawable) BitmapUtil.getDrawable(mContext.getResources(), R.drawable.shape_event_list_item_description_bg, null)
                        .mutate();
                // The colour comes from EventUtil as a colour string, using the event, a copy of
                // its attendee ids, the family and the event's calendar, and is parsed into an
                // ARGB int.
                bkgcolor = Color.parseColor(EventUtil.getInstance()
                        .calculateEventColor(mContext, event, new ArrayList<>(event.getAttendeeIds()), mFamily, calendarById.get(event.getCalendarId()
                                .toString())));
            } else {
                normalShape = (GradientDrawable) BitmapUtil.getDrawable(mContext.getResources(), R.drawable.shape_event_list_item_description_bg_picture,
                        null).mutate();
                bkgcolor = Color.parseColor(EventUtil.getInstance()
                        .calculateEventColor(mContext, event, new ArrayList<>(event.getAttendeeIds()), mFamily, calendarById.get(event.getCalendarId()
                                .toString())));
                // Keeps the red, green and blue of the computed colour and replaces only the alpha
                // with c.
                bkgcolor = Color.argb(c, Color.red(bkgcolor), Color.green(bkgcolor), Color.blue(bkgcolor));

            }

            normalShape.setColor(bkgcolor);
            conTitleSubtitle.setBackground(normalShape);

            if (isIcalEvent) {
                // ICal event
                txtTitle.setText(event.getText());
                // A known place id takes priority over the free-text where field. The subtitle is
                // then whatever mPlaces holds for that id.
                if (event.getPlaceId() != null) {
                    // place
                    txtSubtitle.setVisibility(View.VISIBLE);
                    txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_locate_12dp, 0, 0, 0);
                    txtSubtitle.setText(mPlaces.get(event.getPlaceId().toString()));
                } else if (TextUtils.isEmpty(event.getWhere())) {
                    // no where
                    txtSubtitle.setVisibility(View.GONE);
                } else {
                    // where
                    txtSubtitle.setVisibility(View.VISIBLE);
                    txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_locate_12dp, 0, 0, 0);
                    txtSubtitle.setText(event.getWhere());
                }
                vieAvatar.setVisibility(View.GONE);
                imgPicture.setVisibility(View.GONE);
                imgTask.setVisibility(View.GONE);
            } else {
                // Forum event or Birthday event
                txtTitle.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_white, null));

                if (isBirthday) {
                    IExtendedFamilyMember familyMember = null;
                    IContact contact = null;
                    boolean isSelfBirthday = false;
                    // Check if the reference is a family member
                    if (refPersonId.getType() == MetaIdTypeEnum.account) {
                        familyMember = mFamily.getMember(refPersonId.getOwnerId());

                    } else {
                        contact = mContactMap.get(refPersonId);
                    }
                    if (familyMember != null) {
                        // A self birthday uses its own title string and, further down, hides the
                        // birthday subtitle.
                        if (mFamily.isSelf(mContext, familyMember)) {
                            // own birthday
                            isSelfBirthday = true;
                            txtTitle.setText(mContext.getString(R.string.event_eventDay_birthday_title_self, familyMember.getFirstName()));
                        } else {
                            txtTitle.setText(mContext.getString(R.string.event_eventDay_birthday_title, familyMember.getFirstName()));
                        }
                    } else {
                        if (contact != null) {
                            txtTitle.setText(mContext.getString(R.string.event_eventDay_birthday_title, contact.getFirstName()));
                        } else {
                            // With neither a family member nor a contact found, the event text is
                            // shown, or the no-title string when the text is null.
                            txtTitle.setText(event.getText() != null ? event.getText() : mContext.getString(R.string.event_no_title));
                        }
                    }

                    if (isSelfBirthday) {
                        txtSubtitle.setVisibility(View.GONE);
                    } else {
                        txtSubtitle.setVisibility(View.VISIBLE);
                        txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_birthday_white_12dp, 0, 0, 0);
                        txtSubtitle.setText(R.string.event_eventDay_birthday_subtitle);
                    }

                    // The avatar is filled from whichever source was found. When neither was found
                    // it is hidden again, so a birthday row with an unknown person shows no
                    // avatar.
                    vieAvatar.setVisibility(View.VISIBLE);
                    if (familyMember != null) {
                        vieAvatar.fill(familyMember);
                    } else if (contact != null) {
                        vieAvatar.fill(contact);
                    } else {
                        vieAvatar.setVisibility(View.GONE);
                    }
                    imgTask.setVisibility(View.GONE);

                } else {
                    txtTitle.setText(event.getText() != null ? event.getText() : mContext.getString(R.string.event_no_title));

                    // Events for everyone show a location, built the same way as for iCal rows.
                    // Otherwise the subtitle lists the first names of attendees.
                    if (event.isToAll()) {
                        // for all
                        if (event.getPlaceId() != null) {
                            // place
                            txtSubtitle.setVisibility(View.VISIBLE);
                            txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_locate_12dp, 0, 0, 0);
                            txtSubtitle.setText(mPlaces.get(event.getPlaceId().toString()));
                        } else if (TextUtils.isEmpty(event.getWhere())) {
                            // no where
                            txtSubtitle.setVisibility(View.GONE);
                        } else {
                            // where
                            txtSubtitle.setVisibility(View.VISIBLE);
                            txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_locate_12dp, 0, 0, 0);
                            txtSubtitle.setText(event.getWhere());
                        }
                    } else {
                        // for a part of family
                        txtSubtitle.setVisibility(View.VISIBLE);
                        txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_family_white_12dp, 0, 0, 0);

                        // Attendee ids that are not found in the family are skipped, and a null
                        // family leaves the list empty. An empty list hides the subtitle instead
                        // of showing an empty line.
                        List<String> attendeeNames = new ArrayList<>(); // Current attendee names List CAN BE EMPTY
                        if (null != mFamily) {
                            if (event.isToAll()) {
                                for (IFamilyMember aFamily : mFamily.getFamilyMembers()) {
                                    IProfile attendee = mFamily.getMember(aFamily.getAccount().getAccountId());
                                    if (attendee != null) {
                                        attendeeNames.add(attendee.getFirstName());
                                    }
                                }
                            } else {
                                for (Long attendeeId : event.getAttendeeIds()) {
                                    IProfile attendee = mFamily.getMember(attendeeId);
                                    if (attendee != null) {
                                        //Maybe the attendee has been removed from the family
                                        attendeeNames.add(attendee.getFirstName());
                                    }
                                }
                            }
                        }
                        if (attendeeNames.size() > 0) {
                            txtSubtitle.setVisibility(View.VISIBLE);
                            txtSubtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_family_white_12dp, 0, 0, 0);
                            // Names are joined with a comma and a space. For example, attendees
                            // Anna and Ben give "Anna, Ben".
                            txtSubtitle.setText(TextUtils.join(", ", attendeeNames));
                        } else {
                            txtSubtitle.setVisibility(View.GONE);
                        }
                    }

                    if (isTask) {
                        imgTask.setVisibility(View.VISIBLE);
                    } else {
                        imgTask.setVisibility(View.GONE);
                    }

                    vieAvatar.setVisibility(View.GONE);
                }

                // Picture loading applies only to non-iCal rows. iCal rows hid imgPicture earlier
                // and never load an image.
                if (pictureUrl == null) {
                    imgPicture.setVisibility(View.GONE);
                } else {
                    imgPicture.setVisibility(View.VISIBLE);
                    // Glide loads the picture through the size-aware model, shows a placeholder
                    // until it arrives, then centre-crops it and rounds its corners using the
                    // common widget radius.
                    GlideApp.with(mContext)
                            .load(new CustomImageSizeModel(pictureUrl))
                            .placeholder(R.drawable.common_placeholder_photo)
                            .transforms(new CenterCrop(), new RoundedCorners(mContext.getResources()
                                    .getDimensionPixelSize(R.dimen.common_widget_radius)))
                            .into(imgPicture);
                }
            }
        }
    }

    /**
     * Replaces the list reference only. The caller must send the matching adapter notification.
     */
    void setEventList(List<DayEvent> eventList) {
        this.eventList = eventList;
    }

    /**
     * Empties the previous list object before adopting the new one, then swaps all lookup data. No
     * notification is sent, so the caller must refresh the adapter afterwards.
     */
    void setAll(List<DayEvent> eventList, Map<String, String> places, ExtendedFamilyBean family, Map<MetaId, IContact> contactMap, Map<String, CalendarBean> calendarById) {
        if (this.eventList != null) {
            this.eventList.clear();
        }
        this.eventList = eventList;

        mPlaces = places;
        mFamily = family;
        mContactMap = contactMap;
        this.calendarById = calendarById;
    }

    /**
     * Dispatches a tap: an empty-day row opens the editor for that date, a task opens its details,
     * a birthday opens the birthday screen, and any other event opens the event detail screen.
     */
    private void onClickItem(int position, EventViewHolder holder) {
        // Guards against positions that no longer exist by the time the tap is handled.
        if (position >= getItemCount() || position < 0) {
            return;//IndexOutOfBoundException when clicking a non-existing item
        }
        DayEvent dayEvent = getItem(position);
        if (dayEvent.event == null) {
            // no event, then the click
            // means that the user want
            // to create a new event
            Intent intent = new Intent(holder.conDaySeparator.getContext(), EventEditActivity.class);
            // Year, month and day come from holder.day, which was stored during binding, not from
            // the event.
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, holder.day.getYear());
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, holder.day.getMonth());
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, holder.day.getDay());
            holder.conDaySeparator.getContext().startActivity(intent);
        } else {
            if (dayEvent.event.getMetaId().getType() == MetaIdTypeEnum.task) {
                // clicked on a task, so show the task details
                Intent intent = new Intent(holder.conDaySeparator.getContext(), TaskDetailActivity.class);
                // A task is identified by the occurrence's own MetaId, while events below are
                // identified by their original event.
                IntentUtil.setId(intent, dayEvent.event.getMetaId());
                holder.conDaySeparator.getContext().startActivity(intent);
            } else {
                // clicked on a event, so show the event details
                final boolean isBirthday = dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY
                        || dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT;
                Intent intent;
                if (isBirthday) {
                    intent = new Intent(holder.conDaySeparator.getContext(), BirthdayDetailActivity.class);
                } else {
                    intent = new Intent(holder.conDaySeparator.getContext(), EventDetailActivity.class);
                }
                // Event and birthday screens get the selected day, so a recurring event opens on
                // the tapped occurrence's date.
                intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, holder.day.getYear());
                intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, holder.day.getMonth());
                intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, holder.day.getDay());
                IntentUtil.setId(intent, dayEvent.event.getOriginalEvent());

                // The occurrence MetaId is added only when it carries meta content.
                if (dayEvent.event.getMetaId().getMetaContent() != null) {
                    intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, dayEvent.event.getMetaId());
                }
                if (!isBirthday) {
                    // The CalendarBean from calendarById is changed in place while the intent is
                    // sent, then its subtitle is restored. For a calendar not marked as mine, its
                    // subtitle gets the first name of the sharing member, and the bean is then
                    // sent as the "calendar" extra.
                    CalendarBean c = calendarById.get(dayEvent.event.getCalendarId().toString());
                    String originalSubtitle = c.getSubtitle();
                    if (!c.isMine()) {
                        // If the calendar belongs to an another account
                        for (IExtendedFamilyMember m : mFamily.getExtendedFamilyMembers()) {
                            if (m.getAccountId().equals(c.getSharedByAccountId())) {
                                c.setSubtitle(holder.conDaySeparator.getContext()
                                        .getString(R.string.calendar_type_sharedby_member, c.getSubtitle(), m.getFirstName()));
                            }
                        }
                    }
                    intent.putExtra("calendar", c);
                    holder.conDaySeparator.getContext().startActivity(intent);
                    // startActivity has already marshalled the intent when it returns, so
                    // restoring the cached bean here does not change what the launched screen
                    // receives.
                    c.setSubtitle(originalSubtitle);
                } else {
                    holder.conDaySeparator.getContext().startActivity(intent);
                }
            }
        }
    }

    public DayEvent getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can attach the adapter before any data
        // is set.
        return eventList == null ? 0 : eventList.size();
    }

    /**
     * Holds the row's views, found once per inflated layout, and the Day of the item last bound to
     * it.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        View item;
        TextView txtEmptyEvent;
        TextView txtStartHour;
        TextView txtDuration;
        LinearLayout conNormalEvent;
        ImageView imgPicture;
        LinearLayout conTitleSubtitle;
        AvatarView vieAvatar;
        com.draladex.widget.TextView txtTitle;
        TextView txtSubtitle;
        LinearLayout conDaySeparator;
        TextView txtDay;
        FrameLayout bckTodayIndicator;
        ImageView imgTask;
        LinearLayout conSearchBefore;
        LinearLayout conSearchAfter;

        /**
         * Set on every bind. onClickItem reads it to fill the date extras.
         */
        public Day day;

        EventViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            this.txtEmptyEvent = itemView.findViewById(R.id.txtEmptyEvent);
            this.txtStartHour = itemView.findViewById(R.id.txtStartHour);
            this.txtDuration = itemView.findViewById(R.id.txtDuration);
            this.conNormalEvent = itemView.findViewById(R.id.conNormalEvent);
            this.imgPicture = itemView.findViewById(R.id.imgPicture);
            this.conTitleSubtitle = itemView.findViewById(R.id.conTitleSubtitle);
            this.vieAvatar = itemView.findViewById(R.id.vieAvatar);
            this.txtTitle = itemView.findViewById(R.id.txtTitle);
            this.txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
            this.conDaySeparator = itemView.findViewById(R.id.conDaySeparator);
            this.txtDay = itemView.findViewById(R.id.txtDay);
            this.bckTodayIndicator = itemView.findViewById(R.id.todayIndicator);
            this.imgTask = itemView.findViewById(R.id.imgTask);
            this.conSearchBefore = itemView.findViewById(R.id.conSearchBefore);
            this.conSearchAfter = itemView.findViewById(R.id.conSearchAfter);
        }
    }

    /**
     * The argument is the number of items placed at indices 0 to n−1. A value of 0 or less does
     * nothing.
     */
    void updateObjectsTopAndNotify(final int nbObjectAdded) {
        // call it in a runnable later, so index will be aligned with document change
        mListView.post(() -> {
            if (nbObjectAdded > 0) {
                notifyItemRangeInserted(0, nbObjectAdded);
                // refresh last objects of top list that could previously been displayed as a last (because of UI separators)
                notifyItemChanged(nbObjectAdded);
                // scroll immediately for correcting layout
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mListView.getLayoutManager());
                // Jumps to the new first row with no offset, so the list shows the prepended items
                // from the top.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
    }

    /**
     * The argument is used as the index where the appended items begin. With 30 items and an
     * argument of 20, items 20 to 29 are reported inserted and item 19 is refreshed.
     */
    void updateObjectsBottomAndNotify(final int nbObjectsAdded) {
        // call it in a runnable later, so index will be aligned with document change
        mListView.post(() -> {
            notifyItemRangeInserted(nbObjectsAdded, eventList.size() - nbObjectsAdded);
            // refresh top last objects of top list that could previously been displayed as a first (because of UI separators)
            notifyItemChanged(nbObjectsAdded - 1);
            // scroll immediately for correcting layout
            LinearLayoutManager layoutManager = ((LinearLayoutManager) mListView.getLayoutManager());
            // Scrolls so the final row is at the top edge, showing the newly appended items.
            layoutManager.scrollToPositionWithOffset(eventList.size() - 1, 0);
        });
    }
}
