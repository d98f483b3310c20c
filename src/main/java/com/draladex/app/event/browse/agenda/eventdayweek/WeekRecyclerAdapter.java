/*
 * Backs a RecyclerView of week rows. Each row shows seven day cells with the day number, a short
 * month label on the 1st, selected or today styling, and up to three event dots coloured per
 * event. When growing is enabled, binding a row within five places of either end sends a message
 * to a shared background HandlerThread. That thread builds 26 earlier or 52 later weeks and merges
 * their events into the day multimap, then posts the list insert and notify to the UI thread. Day
 * taps and setSelectedDay change the selection and rebind every row, and the fragment's callbacks
 * are told of the selected day and of newly reachable first and last days.
 */
package com.draladex.app.event.browse.agenda.eventdayweek;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.backend.event.Week;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.Multimap;
import com.draladex.util.UiUtil;
import com.draladex.util.handler.HandlerUtil;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.Objects;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The week adapter, used to display each line/day of week and handle click action, update layout for week and replace
 * the month on top if month has changed
 * 
 */
public class WeekRecyclerAdapter extends RecyclerView.Adapter<WeekRecyclerAdapter.WeekViewHolder> {

	private final WeekListRecyclerFragment mWeekListFragment;
	private ExtendedFamilyBean mFamily;
	private final Context mContext;

	private final List<Week> mObjects;
	/**
	 * Shared day-to-occurrences map, read by onBindViewHolder on the main thread; grown weeks have
	 * their events merged into it from the grow thread before their rows are inserted.
	 */
	private Multimap<Day, EventOccurrence> mEvents;
	private List<IEvent> mRawEvents;
	/**
	 * Keyed by the calendar id as a string; setDotColor looks up each dot's calendar here.
	 */
	private Map<String, CalendarBean> mCalendarById = new HashMap<>();
	/**
	 * Passed to EventManager only when events are loaded for grown weeks, so changing it affects
	 * later growth, not rows already loaded.
	 */
	private List<Long> mFilterAccountId;

	private final RecyclerView mListView;
	/**
	 * Once set true by a tap, the selected cell gets the bounce animation on every bind until
	 * setShouldAnimateDay(false) is called.
	 */
	private boolean mShouldAnimate;
	/**
	 * Computed once in the constructor and compared with each cell's Day to pick the today
	 * background.
	 */
	private final Day mToday;
	/**
	 * When false, binding never triggers growth, so the list keeps exactly the weeks it was given.
	 */
	private final boolean mWantGrow;

	/** the selected day, can be out of this instance range */
	private Day mSelectedDay;
	/**
	 * Compared with Day.getMonth(); cells and month labels outside this month get the light text
	 * colour, and their dots get the grey tint instead of event colours.
	 */
	private int mVisibleMonth;

	private final LayoutInflater mLayoutInflater;

	private final int mColorTextNormal;
	private final int mColorTextLight;
	private final int mColorTextSelected;

	private final Drawable mDayBkgSelected;
	private final Drawable mDayBkgNormal;

	private final int mDimensionDayPxNormal;
	private final int mDimensionDayPxSelected;
	/**
	 * Used to compute the negative top margins that lift the month label and day number when a
	 * 1st-of-month label is shown.
	 */
	private final int mDimenDayNumberPaddingBottom;

	/**
	 * Row height taken from the hosting activity and forced onto every row created.
	 */
	private final int mDimensionDayHeight;

	/**
	 * Month names come from the default locale when the class loads; the static block below
	 * adjusts the abbreviated ones.
	 */
	private static final String[] MONTHS = new DateFormatSymbols().getMonths();
	private static final String[] MONTHS_ABBREV = new DateFormatSymbols().getShortMonths();

	/**
	 * Set when a grow request is queued and cleared inside the posted UI runnable after the
	 * insert, so at most one request per direction is pending; volatile because the flags are also
	 * read on the grow thread and during binding.
	 */
	private volatile boolean mGrowingTop;
	private volatile boolean mGrowingBottom;
	/**
	 * Stays true until the first top growth is inserted; that first growth reports no
	 * onFirstAvailableDay and shows no top progress bar.
	 */
	private boolean mFirstGrowTop = true;

	/**
	 * Message codes handled by mGrowHandler: top growth prepends 26 weeks, bottom growth appends
	 * 52.
	 */
	protected static final int MSG_GROW_TOP = 0;
	protected static final int MSG_GROW_BOTTOM = 1;
	/**
	 * Runs growTop(int) and growBottom(int) on the background looper rather than on the main
	 * thread.
	 */
	private final Handler mGrowHandler;
	/**
	 * One background thread, created lazily and shared by every adapter instance.
	 */
	private static HandlerThread sGrowThread;

	/**
	 * Synchronized on the class so that two adapters built at once cannot each create a thread.
	 */
	private static synchronized Looper getGrowLooper() {
		if (sGrowThread == null) {
			sGrowThread = new HandlerThread(WeekRecyclerAdapter.class.getName(), Process.THREAD_PRIORITY_BACKGROUND);
			sGrowThread.start();
		}
		return sGrowThread.getLooper();
	}

	static {
		// add a trailing dot to abbreviated month names that are really shortened
		for (int i = 0; i < MONTHS_ABBREV.length; i++) {
			// For example, a short name of "Jan" next to the full "January" becomes "Jan.", while
			// "May", identical to its full name, is left unchanged.
			if (!MONTHS_ABBREV[i].endsWith(".") && !MONTHS_ABBREV[i].equals(MONTHS[i])) {
				MONTHS_ABBREV[i] = MONTHS_ABBREV[i] + ".";
			}
		}
	}

	/**
	 * The context must be an EventBrowseActivity, since it is cast for the row height and the
	 * expanded state. The week list is kept by reference and grown in place, so the caller's list
	 * sees inserted weeks.
	 */
	public WeekRecyclerAdapter(Context context, WeekListRecyclerFragment weekListFragment, List<Week> objects, List<IEvent> rawEvents,
			Multimap<Day, EventOccurrence> events, ExtendedFamilyBean family, List<Long> filterAccountId,
			Map<String, CalendarBean> calendarById, RecyclerView listView, boolean grow) {
		mContext = context;
		mWeekListFragment = weekListFragment;
		mObjects = objects;
		mEvents = events;
		mCalendarById = calendarById;
		mRawEvents = rawEvents;
		mFilterAccountId = filterAccountId;
		mListView = listView;
		mToday = new Day(new Date());
		mSelectedDay = mToday;
		mVisibleMonth = mToday.getMonth();
		mWantGrow = grow;
		mFamily = family;

		Resources res = context.getResources();
		mColorTextNormal = ResourcesCompat.getColor(res, R.color.calendar_week_text_normal, null);
		mColorTextLight = ResourcesCompat.getColor(res, R.color.calendar_week_text_light, null);
		mColorTextSelected = ResourcesCompat.getColor(res, R.color.calendar_week_text_selected, null);

		mDayBkgSelected = BitmapUtil.getDrawable(context.getResources(), R.drawable.shape_calendar_day_bg_selected, null);
		mDayBkgNormal = BitmapUtil.getDrawable(context.getResources(), R.drawable.shape_calendar_day_bg_today, null);
		mDimenDayNumberPaddingBottom = res.getDimensionPixelSize(R.dimen.week_listItem_textDayNumber_paddingBottom);
		mDimensionDayPxNormal = res.getDimensionPixelSize(R.dimen.common_text_medium);
		mDimensionDayPxSelected = res.getDimensionPixelSize(R.dimen.common_text_large);
		mDimensionDayHeight = ((EventBrowseActivity) context).getRowHeight();
		mLayoutInflater = LayoutInflater.from(context);

		// Growing runs on a shared background looper so that building weeks and loading their events
		// stays off the UI thread; only the list insert and notify are posted back to the main
		// thread.
		mGrowHandler = new Handler(getGrowLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 6 * 8 + 4 is 52 weeks appended per bottom growth, against 26 prepended per top
				// growth.
				switch (msg.what) {
				case MSG_GROW_TOP:
					growTop(26);
					break;
				case MSG_GROW_BOTTOM:
					// It seems to load only year by year
					growBottom(6 * 8 + 4);
					break;
				}
			}
		};
	}

	public Week getItem(int position) {
		return mObjects.get(position);
	}

	/**
	 * Synchronized check-then-set of mGrowingTop, so repeated binds near the top queue a single
	 * message until the UI runnable clears the flag.
	 */
	private synchronized void growTop() {
		if (mGrowingTop) {
			return;
		}
		mGrowingTop = true;

		Message msg = Message.obtain(mGrowHandler, MSG_GROW_TOP);
		mGrowHandler.sendMessage(msg);
	}

	/**
	 * Runs on the grow thread. Each step goes back seven days from the current earliest week and
	 * prepends, so newWeeks ends oldest first: with count 26 and a first week starting on day D,
	 * the new weeks start at D-182, D-175, … D-7.
	 */
	private void growTop(final int count) {
		Week firstWeek = mObjects.get(0);
		final List<Week> newWeeks = new ArrayList<>(count);
		Week week = firstWeek;
		for (int i = 0; i < count; i++) {
			Calendar firstDay = week.getFirstDay().toCalendar();
			firstDay.add(Calendar.DATE, -7);
			week = new Week(firstDay);
			newWeeks.add(0, week);
		}
		// Events for the whole new span are merged before the rows are inserted, so the first bind
		// of a new row already finds its dots.
		Multimap<Day, EventOccurrence> slistNewEvents = getEvents(newWeeks);
		mEvents.putAll(slistNewEvents);
		// Skipped on the first top growth; later growths report the earliest day that can now be
		// shown.
		if (!mFirstGrowTop) {
			Day firstNewDay = newWeeks.get(0).getFirstDay();
			mWeekListFragment.getCallbacks().onFirstAvailableDay(firstNewDay);
		}

		// The list change and its notify run together on the UI thread, so the RecyclerView sees
		// the data and the change in step. Clearing the flags afterwards lets a later bind near
		// the top trigger the next growth.
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mObjects.addAll(0, newWeeks);
				notifyItemRangeInserted(0, newWeeks.size());
				mGrowingTop = false;
				mFirstGrowTop = false;
			}
		});
	}

	/**
	 * Same guard as growTop(), for the bottom direction.
	 */
	private void growBottom() {
		if (mGrowingBottom) {
			return;
		}
		mGrowingBottom = true;

		Message msg = Message.obtain(mGrowHandler, MSG_GROW_BOTTOM);
		mGrowHandler.sendMessage(msg);
	}

	/**
	 * Runs on the grow thread. Each new week starts on the day after the previous week's last day,
	 * so with count 52 the list is extended by 52 consecutive weeks.
	 */
	private void growBottom(final int count) {
		// Captured before the posted insert and used only to find the current last week.
		final int initialSize = mObjects.size();
		Week lastWeek = mObjects.get(initialSize - 1);
		final List<Week> newWeeks = new ArrayList<Week>(count);
		Week week = lastWeek;
		for (int i = 0; i < count; i++) {
			if (week == null || week.getLastDay() == null) {
				continue;
			}
			Calendar lastDay = week.getLastDay().toCalendar();
			lastDay.add(Calendar.DATE, 1);
			week = new Week(lastDay);
			newWeeks.add(week);
		}
		Multimap<Day, EventOccurrence> slistNewEvents = getEvents(newWeeks);
		mEvents.putAll(slistNewEvents);

		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The size is read when the runnable runs, so the inserted range matches the list
				// even if a top insert ran in between.
				int insertStart = mObjects.size();
				mObjects.addAll(newWeeks);
				notifyItemRangeInserted(insertStart, newWeeks.size());
				mGrowingBottom = false;
			}
		});
		// Called on the grow thread right after posting, so the fragment can hear of the new last
		// day before the rows are actually inserted.
		Day lastNewDay = newWeeks.get(newWeeks.size() - 1).getLastDay();
		mWeekListFragment.getCallbacks().onLastAvailableDay(lastNewDay);
	}

	/**
	 * Load events for these weeks
	 * 
	 * Asynchronous
	 * 
	 * @param weeks
	 *            weeks
	 * @return a map of events for these weeks
	 */
	private Multimap<Day, EventOccurrence> getEvents(List<Week> weeks) {
		// Loads occurrences from the first day of the first week to the last day of the last week;
		// weeks must not be empty, because both ends are read by index.
		return EventManager.get().getEventsByDay(mRawEvents, mFilterAccountId, weeks.get(0).getFirstDay().toCalendar().getTime(),
				weeks.get(weeks.size() - 1).getLastDay().toCalendar().getTime());
	}

	/**
	 * Called on main thread
	 * 
	 * @param day
	 *            the selected day
	 */
	void setSelectedDay(Day day) {
		// Rebinds all rows, then scans for the row whose week contains day. If no week matches,
		// rowIndex ends equal to the list size, weekFound stays false and nothing scrolls.
		mSelectedDay = day;
		mVisibleMonth = day.getMonth();
		notifyDataSetChanged();
		int rowIndex = 0;
		boolean weekFound = false;
		for (Week week : mObjects) {
			if (week.contains(day)) {
				weekFound = true;
				break;
			}
			rowIndex++;
		}

		// The list must use a LinearLayoutManager, because it is cast here to read the visible
		// range.
		final int first = ((LinearLayoutManager) mListView.getLayoutManager()).findFirstVisibleItemPosition();
		final int last = ((LinearLayoutManager) mListView.getLayoutManager()).findLastVisibleItemPosition();
		// A collapsed week list counts as not visible, so the found row is always scrolled to in
		// that case.
		boolean isWeekVisible = ((EventBrowseActivity) mContext).isWeekListExpanded() && first <= rowIndex && rowIndex <= last;
		if (weekFound && !isWeekVisible) {
			scrollToPosition(mListView, rowIndex);
		}
	}

	/**
	 * Rebinds every row so the normal and light text colours and the dot tints follow the new
	 * month.
	 */
	void setVisibleMonth(int displayedMonth) {
		mVisibleMonth = displayedMonth;
		notifyDataSetChanged();
	}

	void setShouldAnimateDay(boolean shouldAnimate) {
		mShouldAnimate = shouldAnimate;
	}

	/**
	 * Really do scroll
	 * 
	 * @param listView list view
	 * @param weekIdx week index
	 */
	private void scrollToPosition(final RecyclerView listView, final int weekIdx) {
		// Posting lets the layout pass requested by notifyDataSetChanged run before the scroll.
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.scrollToPosition(weekIdx);
			}
		});
	}

	/**
	 * Called on main thread
	 * 
	 * @param rawEvents rawEvents
	 * @param events events
	 * @param family family
	 * @param calendarById calendarById
	 */
	public void swapObjects(List<IEvent> rawEvents, Multimap<Day, EventOccurrence> events, ExtendedFamilyBean family,
			Map<String, CalendarBean> calendarById) {
		// References are replaced, not merged; weeks grown later load their events from these new
		// raw events.
		mRawEvents = rawEvents;
		mEvents = events;
		mFamily = family;
		mCalendarById = calendarById;
		notifyDataSetChanged();
	}

	/**
	 * Rows already bound are not rebound; only later growth uses the new filter.
	 */
	public void setFilterAccountId(List<Long> accountIdList) {
		mFilterAccountId = accountIdList;
	}

	public List<Week> getObjects() {
		return mObjects;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WeekViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// Inflated with the parent but not attached, so its layout params are
		// RecyclerView.LayoutParams and can be cast and resized below.
		final View rowView = mLayoutInflater.inflate(R.layout.week_list_item, parent, false);
		// change the row's height
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rowView.getLayoutParams();
		layoutParams.height = mDimensionDayHeight;
		rowView.setLayoutParams(layoutParams);
		return new WeekViewHolder(rowView);
	}

	@Override
	public void onBindViewHolder(final WeekViewHolder aHolder, final int position) {
		// The holder's current binding position is used rather than the position argument; a
		// holder whose position is NO_POSITION is left untouched.
		int adapterPosition = aHolder.getBindingAdapterPosition();
		if (adapterPosition == RecyclerView.NO_POSITION) {
			return;
		}
		Week week = getItem(adapterPosition);

		// change views
		final View[] conDayX = { aHolder.conDay0, aHolder.conDay1, aHolder.conDay2, aHolder.conDay3, aHolder.conDay4, aHolder.conDay5,
				aHolder.conDay6, };
		final TextView[] monthX = { aHolder.txtMonth0, aHolder.txtMonth1, aHolder.txtMonth2, aHolder.txtMonth3, aHolder.txtMonth4,
				aHolder.txtMonth5, aHolder.txtMonth6, };
		final TextView[] textDayNumberX = { aHolder.txtDayNumber0, aHolder.txtDayNumber1, aHolder.txtDayNumber2, aHolder.txtDayNumber3,
				aHolder.txtDayNumber4, aHolder.txtDayNumber5, aHolder.txtDayNumber6, };
		final LinearLayout[] dotLayoutX = { aHolder.imgDot0, aHolder.imgDot1, aHolder.imgDot2, aHolder.imgDot3, aHolder.imgDot4, aHolder.imgDot5,
				aHolder.imgDot6 };
		// Cell index i matches the Day index i in the week and the view suffix 0 to 6 in the
		// holder.
		for (int i = 0; i < 7; i++) {
			final Day day = week.getDay(i);
			final boolean isSelected = day.equals(mSelectedDay);
			final boolean isToady = day.equals(mToday);

			// The tag carries the Day so that the shared click listener knows which cell was
			// tapped.
			conDayX[i].setOnClickListener(mDayOnClickListener);
			conDayX[i].setTag(day);
			textDayNumberX[i].setText(String.valueOf(day.getDay()));
			Set<EventOccurrence> eventOccurrenceSetDay = mEvents.get(day);

			// The day's set is copied into a list and sorted by start date, so the dots stand for
			// the earliest events of the day.
			List<EventOccurrence> eventOccurrenceListDay = new ArrayList<>(eventOccurrenceSetDay);
			Collections.sort(eventOccurrenceListDay, new Comparator<EventOccurrence>() {
				@Override
				public int compare(EventOccurrence o1, EventOccurrence o2) {
					return o1.getStartDate().compareTo(o2.getStartDate());
				}
			});

			// The selected day never shows dots, even when it has events.
			if (eventOccurrenceListDay.isEmpty() || isSelected) {
				dotLayoutX[i].setVisibility(View.GONE);
			} else {
				dotLayoutX[i].setVisibility(View.VISIBLE);
				boolean isFocus;
				if (day.getMonth() == mVisibleMonth) {
					isFocus = true;
				} else {
					isFocus = false;
				}
				// All three dots are first hidden and given a default tint (primary colour in the
				// visible month, grey outside it), because recycled holders keep the state of
				// their previous bind.
				for (int j = 0; j <= 2; j++) {
					((ImageView) dotLayoutX[i].getChildAt(j)).setVisibility(View.GONE);
					if (isFocus) {
						ImageViewCompat.setImageTintList(((ImageView) dotLayoutX[i].getChildAt(j)), ColorStateList.valueOf(ContextCompat.getColor(aHolder.conDay0.getContext(), R.color.common_primary)));
					} else {
						ImageViewCompat.setImageTintList(((ImageView) dotLayoutX[i].getChildAt(j)), ColorStateList.valueOf(ContextCompat.getColor(aHolder.conDay0.getContext(), R.color.black_5)));
					}
				}
				// One dot per event, up to three: two events show dots 0 and 1, and five events
				// show dots 0, 1 and 2.
				for (int j = 0; j < 3; j++) {
					if (eventOccurrenceListDay.size() >= j + 1) {
						dotLayoutX[i].getChildAt(j).setVisibility(View.VISIBLE);
						// setDotColor replaces the default tint with the event's colour only in
						// the visible month.
						setDotColor(aHolder, dotLayoutX, i, (EventOccurrence) Objects.requireNonNull(eventOccurrenceListDay.toArray())[j], isFocus, j);
					}
				}

			}

			// Styling order is selected first, then today, then a plain cell, whose text is normal
			// or light by month.
			int textSize;
			if (isSelected) {
				conDayX[i].setBackground(mDayBkgSelected);
				textDayNumberX[i].setTextColor(mColorTextSelected);
				if (mShouldAnimate) {
					conDayX[i].setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bounce_short));
				}
				textSize = mDimensionDayPxSelected;

			} else if (isToady) {
				conDayX[i].setBackground(mDayBkgNormal);
				textDayNumberX[i].setTextColor(mColorTextNormal);
				textSize = mDimensionDayPxNormal;
			} else {
				conDayX[i].setBackground(null);
				if (day.getMonth() == mVisibleMonth) {
					textDayNumberX[i].setTextColor(mColorTextNormal);
				} else {
					textDayNumberX[i].setTextColor(mColorTextLight);
				}
				textSize = mDimensionDayPxNormal;
			}
			// Pixel units, because both sizes come from getDimensionPixelSize.
			textDayNumberX[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

			RelativeLayout.LayoutParams layoutParamsMonth = ((RelativeLayout.LayoutParams) monthX[i].getLayoutParams());
			RelativeLayout.LayoutParams layoutParamsDayNum = ((RelativeLayout.LayoutParams) textDayNumberX[i].getLayoutParams());
			// The month label appears only on the 1st of a month that is neither today nor
			// selected; negative top margins shift the label and the number so both fit in the
			// cell.
			if (day.getDay() == 1 && !isToady && !isSelected) {
				monthX[i].setVisibility(View.VISIBLE);
				monthX[i].setText(MONTHS_ABBREV[day.getMonth()]);

				if (day.getMonth() == mVisibleMonth) {
					monthX[i].setTextColor(mColorTextNormal);
				} else {
					monthX[i].setTextColor(mColorTextLight);
				}
				layoutParamsMonth.topMargin = -(mDimenDayNumberPaddingBottom - UiUtil.getDpFromPx(aHolder.conDay0.getContext(), 5.0));
				layoutParamsDayNum.topMargin = -(mDimenDayNumberPaddingBottom + UiUtil.getDpFromPx(aHolder.conDay0.getContext(), 4.0));
			} else {
				// Margins are reset so a recycled cell that once showed a label does not keep the
				// shifted layout.
				monthX[i].setVisibility(View.GONE);
				layoutParamsMonth.topMargin = 0;
				layoutParamsDayNum.topMargin = 0;
			}

			monthX[i].setLayoutParams(layoutParamsMonth);
			textDayNumberX[i].setLayoutParams(layoutParamsDayNum);
		}

		// Growth triggers within five rows of either end. With 60 rows, binding position 55 or
		// higher requests bottom growth, and binding position 5 or lower requests top growth.
		if (mWantGrow && adapterPosition <= 5) {
			growTop();
		}
		if (mWantGrow && adapterPosition >= getItemCount() - 5) {
			growBottom();
		}
		ProgressBar pgbLoadingTop = aHolder.pgbLoadingTop;
		// The top spinner shows on row 0 only while a top growth other than the first is pending.
		if (adapterPosition == 0 && mGrowingTop && !mFirstGrowTop) {
			pgbLoadingTop.setVisibility(View.VISIBLE);
		} else {
			pgbLoadingTop.setVisibility(View.GONE);
		}

		ProgressBar pgbLoadingBottom = aHolder.pgbLoadingBottom;
		// The bottom spinner shows on the last row while a bottom growth is pending.
		if (adapterPosition == getItemCount() - 1 && mGrowingBottom) {
			pgbLoadingBottom.setVisibility(View.VISIBLE);
		} else {
			pgbLoadingBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Taps animate the new selection and rebind every row, then notify the fragment. Unlike
	 * setSelectedDay, the visible month is left as it is and no scroll happens.
	 */
	private final View.OnClickListener mDayOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Day day = (Day) v.getTag();
			mShouldAnimate = true;
			mSelectedDay = day;
			notifyDataSetChanged();
			mWeekListFragment.getCallbacks().onDaySelected(day);
		}
	};

	/**
	 * The colour is computed from the occurrence, its attendee ids (an empty list when the event
	 * is for everyone or has no ids), the family and the event's calendar. Color.parseColor throws
	 * IllegalArgumentException if the returned string is not a colour it can parse.
	 */
	private void setDotColor(WeekViewHolder aHolder, LinearLayout[] dotLayoutX, int i, EventOccurrence evtOccurrence, boolean isFocus, int j) {

		CalendarBean evtCalendar = mCalendarById.get(evtOccurrence.getCalendarId().toString());
		String colorRGB = EventUtil.getInstance().calculateEventColor(aHolder.conDay0.getContext(), evtOccurrence,
				new ArrayList<Long>(evtOccurrence.getAttendeeIds() != null && !evtOccurrence.isToAll() ? evtOccurrence.getAttendeeIds() : new HashSet<Long>()), mFamily,
				evtCalendar);
		if (isFocus) {
			ImageViewCompat.setImageTintList((ImageView) dotLayoutX[i].getChildAt(j), ColorStateList.valueOf(Color.parseColor(colorRGB)));
		}
	}

	@Override
	public int getItemCount() {
		return mObjects.size();
	}

	/**
	 * Caches each row's views once at creation: two progress bars and, for each of the seven
	 * cells, a container, month label, day number and dot layout.
	 */
	public class WeekViewHolder extends RecyclerView.ViewHolder {

		ProgressBar pgbLoadingTop;
		ProgressBar pgbLoadingBottom;

		RelativeLayout conDay0;
		RelativeLayout conDay1;
		RelativeLayout conDay2;
		RelativeLayout conDay3;
		RelativeLayout conDay4;
		RelativeLayout conDay5;
		RelativeLayout conDay6;

		com.draladex.widget.TextView txtMonth0;
		com.draladex.widget.TextView txtMonth1;
		com.draladex.widget.TextView txtMonth2;
		com.draladex.widget.TextView txtMonth3;
		com.draladex.widget.TextView txtMonth4;
		com.draladex.widget.TextView txtMonth5;
		com.draladex.widget.TextView txtMonth6;

		com.draladex.widget.TextView txtDayNumber0;
		com.draladex.widget.TextView txtDayNumber1;
		com.draladex.widget.TextView txtDayNumber2;
		com.draladex.widget.TextView txtDayNumber3;
		com.draladex.widget.TextView txtDayNumber4;
		com.draladex.widget.TextView txtDayNumber5;
		com.draladex.widget.TextView txtDayNumber6;

		LinearLayout imgDot0;
		LinearLayout imgDot1;
		LinearLayout imgDot2;
		LinearLayout imgDot3;
		LinearLayout imgDot4;
		LinearLayout imgDot5;
		LinearLayout imgDot6;

		public WeekViewHolder(View rowView) {
			super(rowView);
			pgbLoadingTop = rowView.findViewById(R.id.pgbLoadingTop);
			pgbLoadingBottom = rowView.findViewById(R.id.pgbLoadingBottom);

			conDay0 = rowView.findViewById(R.id.conDay0);
			conDay1 = rowView.findViewById(R.id.conDay1);
			conDay2 = rowView.findViewById(R.id.conDay2);
			conDay3 = rowView.findViewById(R.id.conDay3);
			conDay4 = rowView.findViewById(R.id.conDay4);
			conDay5 = rowView.findViewById(R.id.conDay5);
			conDay6 = rowView.findViewById(R.id.conDay6);

			txtMonth0 = rowView.findViewById(R.id.txtMonth0);
			txtMonth1 = rowView.findViewById(R.id.txtMonth1);
			txtMonth2 = rowView.findViewById(R.id.txtMonth2);
			txtMonth3 = rowView.findViewById(R.id.txtMonth3);
			txtMonth4 = rowView.findViewById(R.id.txtMonth4);
			txtMonth5 = rowView.findViewById(R.id.txtMonth5);
			txtMonth6 = rowView.findViewById(R.id.txtMonth6);

			txtDayNumber0 = rowView.findViewById(R.id.txtDayNumber0);
			txtDayNumber1 = rowView.findViewById(R.id.txtDayNumber1);
			txtDayNumber2 = rowView.findViewById(R.id.txtDayNumber2);
			txtDayNumber3 = rowView.findViewById(R.id.txtDayNumber3);
			txtDayNumber4 = rowView.findViewById(R.id.txtDayNumber4);
			txtDayNumber5 = rowView.findViewById(R.id.txtDayNumber5);
			txtDayNumber6 = rowView.findViewById(R.id.txtDayNumber6);

			imgDot0 = rowView.findViewById(R.id.imgDot0);
			imgDot1 = rowView.findViewById(R.id.imgDot1);
			imgDot2 = rowView.findViewById(R.id.imgDot2);
			imgDot3 = rowView.findViewById(R.id.imgDot3);
			imgDot4 = rowView.findViewById(R.id.imgDot4);
			imgDot5 = rowView.findViewById(R.id.imgDot5);
			imgDot6 = rowView.findViewById(R.id.imgDot6);
		}
	}

}
