/*
 * Hosts the recurrence picker screen. It reads the event colour, title colour, current recurrence,
 * start date and first weekday from the launching intent, tints the toolbar with those colours,
 * and hands the rest to a RecurrencyFragment through its arguments. When the fragment reports a
 * choice through onRecurrenceSelected, the activity returns it to the caller as a RESULT_OK extra
 * under EXTRA_RECURRENCY_SELECTED and closes. The fragment arguments are built from fields that
 * onInit fills, so onInit has to run before onInitFragments.
 */
package com.draladex.app.event.edit.recurrency;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EventUtil;
import com.dranero.fiz.api.event.RecurrencyDescriptor;

import java.util.Date;

public class RecurrencyActivity extends BaseActivity implements
                                                    RecurrencyFragment.onRecurrenceSelectedListener {
    /**
     * Prefixing with the fully qualified class name namespaces the result extra key, keeping it
     * apart from other extras in the same intent.
     */
    private final static String PREFIX = RecurrencyActivity.class.getName() + ".";

    public static final String EXTRA_RECURRENCY_SELECTED = PREFIX + "EXTRA_RECURRENCY_SELECTED";

    /**
     * Raw hex colour string of the event, or null if the intent has none; it is curated by
     * EventUtil before parsing and forwarded to the fragment unchanged.
     */
    String eventColor;
    //customize the title font of the ActionBar -personalized event color
    String titleColor;

    private Date mStartDate;
    private RecurrencyDescriptor mEventRecurrence;
    /**
     * Stays -1 when the intent carries no first-day-of-week extra, and is passed through unchanged
     * to the fragment and its dialog.
     */
    private int mCalendarFirstDayOfWeek;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.event_param_activity);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        //get intent data
        Intent i = getIntent();
        eventColor = i.getStringExtra("EVENT_COLOR");
        titleColor = i.getStringExtra("TITLE_COLOR");
        // Falls back to white so that Color.parseColor below gets a non-null value.
        if (titleColor == null) {
            titleColor = "#FFFFFF";
        }
        // May be null when the event has no recurrence yet; the fragment then marks its first
        // option as selected.
        mEventRecurrence = (CustomRecurrenceBean) i.getSerializableExtra("EVENT_RECURRENCY");
        mStartDate = (Date) i.getSerializableExtra("EVENT_START_DATE");
        mCalendarFirstDayOfWeek = i.getIntExtra(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, -1);
        boolean noColoredBar = i.getBooleanExtra("NO_COLORED_BAR", false);

        DralaDexApplication app = (DralaDexApplication) DralaDexApplication.getApplication();
        // Colouring is skipped entirely in dark mode or when the caller asks for a plain bar,
        // leaving the toolbar as themed.
        if (!app.isDarkMode() && !noColoredBar) {
            if (getSupportActionBar() != null) {
                //customize the title font of the ActionBar - personalized event color
                Spannable text = new SpannableString(getSupportActionBar().getTitle());
                // The span covers the whole title, and inclusive bounds keep it applied to text
                // inserted at either end.
                text.setSpan(new ForegroundColorSpan(Color.parseColor(titleColor)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                getSupportActionBar().setTitle(text);

                //customize the arrow font of the ActionBar - personalized event color
                Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
                // SRC_ATOP keeps the arrow's shape and paints it in the title colour, so the arrow
                // matches the title.
                upArrow.setColorFilter(Color.parseColor(titleColor), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }

            applyEventColor(eventColor);
        }
    }

    //personalized event color
    private void applyEventColor(String eventColor) {
        //adjust the ActionBar color
        int bodyColor = Color.parseColor(EventUtil.getInstance().curateHexColor(this, eventColor));
        ColorDrawable colorDrawable = new ColorDrawable(bodyColor);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    protected void onInitFragments(FragmentTransaction transaction) {
        //pass data to the RecurrencyFragment
        Bundle data = new Bundle();
        data.putString("EVENT_COLOR", eventColor);
        data.putSerializable("EVENT_RECURRENCY", mEventRecurrence);
        data.putSerializable("EVENT_START_DATE", mStartDate);
        data.putInt(EventEditActivity.EXTRA_FIRST_DAY_OF_WEEK, mCalendarFirstDayOfWeek);

        RecurrencyFragment frag = new RecurrencyFragment();
        frag.setArguments(data);
        // The fragment is only added to the container here; this method does not commit the
        // transaction it is given.
        transaction.add(R.id.conList, frag);
    }

    @Override
    public void onRecurrenceSelected(CustomRecurrenceBean selectedRecurrency) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RECURRENCY_SELECTED, selectedRecurrency);
        // The chosen bean travels back as a Serializable extra, which the caller reads under
        // EXTRA_RECURRENCY_SELECTED.
        setResult(RESULT_OK, intent);
        finish();
    }
}
