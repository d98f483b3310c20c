/*
 * Shows one calendar's details and settings screen, saves the user's edits when they leave, and
 * handles removing the calendar and managing its iCal link. The calendar comes in as an intent
 * extra and is swapped for the matching fresh copy once onLoadData finishes; onDataLoaded then
 * fills the share list, the meal schedule and the public holiday text. Listeners write edits
 * straight into mCalendar and set mSomethingHasBeenChanged, and onBackPressedCompat sends the
 * whole bean in one update only when that flag is set. Server calls queue API stubs on a request,
 * then add a calendar list reload to the same cache request, so the change and the refresh run
 * together.
 */
package com.draladex.app.event.browse.rightmenu;

import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.DralaDexApplication;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.event.browse.CalendarListAdapterCallbacks;
import com.draladex.appwidget.CalendarMonthWidgetProvider;
import com.draladex.appwidget.CalendarWidgetProvider;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.CalendarDetailsBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.StringUtil;
import com.draladex.util.color.ColorUtil;
import com.draladex.util.log.Log;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Comparator;
import java.util.stream.Collectors;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CalendarDetailActivity extends DataActivity implements CalendarListAdapterCallbacks {

    /**
     * Static predicates on a calendar's type or meta id type, each returning a boxed Boolean; in
     * this class only isPublicHolidays is called directly, from the remove dialog.
     */
    public static class CalendarDetailsDisplayConditions {
        /**
         * True for any of the three public holiday calendar types: the calendar itself, its
         * folder, or the holidays-only variant.
         */
        public static Boolean isPublicHolidays(CalendarBean cal) {
            return cal.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS ||
                    cal.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS_FOLDER ||
                    cal.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS_ONLY;
        }

        /**
         * True only for calendars subscribed by URL, judged by the meta id type rather than the
         * calendar type.
         */
        public static Boolean showUrlHeader(CalendarBean cal) {
            return cal.getMetaId().getType() == MetaIdTypeEnum.extCalendarByUrl;
        }

        /**
         * True for calendars linked through a Google or Outlook account, which are the two meta id
         * types handled by the reconnect path in showConnectedCalendarError.
         */
        public static Boolean showExternalUnlink(CalendarBean cal) {
            return cal.getMetaId().getType() == MetaIdTypeEnum.extCalendarGoogle ||
                    cal.getMetaId().getType() == MetaIdTypeEnum.extCalendarOutlook;
        }

        public static Boolean showPublicHolidaysHeader(CalendarBean cal) {
            return isPublicHolidays(cal);
        }

        /**
         * True for meal planner, generic external and task calendars.
         */
        public static Boolean showNormalHeader(CalendarBean cal) {
            return (cal.getMetaId().getType() == MetaIdTypeEnum.calendarMealPlanner) ||
                    (cal.getMetaId().getType() == MetaIdTypeEnum.extCalendar) ||
                    (cal.getMetaId().getType() == MetaIdTypeEnum.calendarTask);
        }
    }

    /**
     * The calendar being edited; listeners change this bean in place, and onLoadData may replace
     * it with the server copy that has the same meta id.
     */
    CalendarBean mCalendar;
    /**
     * Current iCal link, or null when none exists; set by onLoadData, getICalLink and the stop
     * sharing action, and read by the copy and send buttons.
     */
    String mICalUrl;
    /**
     * Member who shared the calendar, taken from the intent; when present, the subtitle becomes
     * "shared by" that member's first name.
     */
    IExtendedFamilyMember member;
    private CalendarDetailsBinding mBinding;
    /**
     * Set by user edits and successful server changes; when false, back just finishes without
     * sending an update.
     */
    private boolean mSomethingHasBeenChanged = false;
    /**
     * Share list adapter, null until onDataLoaded builds it; onBackPressedCompat reads sharing
     * choices from it only when it exists.
     */
    private CalendarShareListAdapter adapter;
    IExtendedFamily mFamily;
    private CacheResult<IAccount> loggedAccount;
    /**
     * Members of the current extended family, read in onDataLoaded to build the share list without
     * the logged-in account.
     */
    private Set<? extends IExtendedFamilyMember> members;
    private MealSettingsBean mealSettingsBean;
    /**
     * Child calendars of a folder, copied from mCalendar in onInitViews; the list is new but holds
     * the same CalendarBean objects, so color changes made through it reach the folder's children.
     */
    ArrayList<CalendarBean> subCalendars = new ArrayList<>();
    private SubCalendarsAdapter subCalendarsAdapter;
    /**
     * Makes sure the connection error sheet opens by itself at most once per activity instance,
     * although onDataLoaded can run many times.
     */
    private boolean displayedConnetionError = false;


    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Reads the "calendar" extra, which later code dereferences without a null check, so
        // callers must always supply it.
        mCalendar = (CalendarBean) getIntent().getSerializableExtra("calendar");
        member = (IExtendedFamilyMember) getIntent().getSerializableExtra("member");

    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        // Skips setup when there is no action bar or calendar, leaving the default toolbar.
        if (actionBar == null || mCalendar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable upArrow = BitmapUtil.getDrawable(getResources(), com.draladex.R.drawable.abc_ic_ab_back_material, null);
        int iconColor = ResourcesCompat.getColor(getResources(), com.draladex.R.color.common_white, null);
        // Tints the back arrow white with SRC_ATOP, so only its opaque pixels take the color.
        upArrow.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(upArrow);

        /* Custom Toolbar setup */
        View customView = getLayoutInflater().inflate(com.draladex.R.layout.action_calendar_details, null);
        TextView txtTitle = customView.findViewById(com.draladex.R.id.txtTitle);
        TextView txtSubtitle = customView.findViewById(com.draladex.R.id.txtSubtitle);
        txtTitle.setText(StringUtil.notNull(mCalendar.getName()));

        String subtitleText = StringUtil.notNull(mCalendar.getSubtitle());
        // With a sharing member, the subtitle is rebuilt from the raw subtitle and the member's
        // first name, replacing the null-safe version above.
        if (member != null) {
            subtitleText = getString(com.draladex.R.string.calendar_type_sharedby_member, mCalendar.getSubtitle(), member.getFirstName());
        }

        // The subtitle is hidden for Google, Outlook and other-families folder calendars, and
        // whenever the computed text is empty.
        if (mCalendar.getMetaId().getType() == MetaIdTypeEnum.extCalendarGoogle
                || mCalendar.getMetaId().getType() == MetaIdTypeEnum.extCalendarOutlook
                || mCalendar.getMetaId().getType() == MetaIdTypeEnum.calendarFolderOtherFamilies
                || subtitleText.isEmpty()
        ) {
            txtSubtitle.setVisibility(View.GONE);
        } else {
            txtSubtitle.setText(subtitleText);
            txtSubtitle.setVisibility(View.VISIBLE);
        }

        // Attach custom view
        actionBar.setCustomView(customView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    /**
     * Applies edge-to-edge by padding the root view for the status bar at the top
     * and for the navigation bar + IME at the bottom.
     */
    @Override
    protected void applyEdgeToEdgeLayout() {
        // Uses mBinding, so this needs onInitViews to have set the content view first.
        View rootView = mBinding.getRoot();

        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            // Status and Display Cutout as TOP
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int systemTopInset = systemBarInsets.top;

            Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            int statusTopInset = statusInsets.top;

            Insets cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            int cutoutTopInset = cutoutInsets.top;

            // Takes the largest of the system bar, status bar and cutout tops; for example 24, 24
            // and 32 px give 32 px.
            int topInset = Math.max(systemTopInset, Math.max(statusTopInset, cutoutTopInset));

            if (topInset <= 0) {
                topInset = dpToPx(24); // Fallback when no top inset is reported
            }

            // Navigation bar (and IME if keyboard pushes up)
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Uses the taller of the keyboard and navigation bar, so with the keyboard open (800
            // px) over a 48 px navigation bar the padding becomes 800 px and the content sits
            // above the keyboard.
            int bottomInset = Math.max(imeInsets.bottom, navInsets.bottom);

            // Apply padding to the root view with appropriate insets
            v.setPadding(
                    v.getPaddingLeft(),
                    topInset,
                    v.getPaddingRight(),
                    bottomInset
            );

            // Returns the insets unconsumed, so child views still receive them.
            return insets;
        });

        // Asks for an insets pass now, so the listener runs even if the window already dispatched
        // insets before it was set.
        ViewCompat.requestApplyInsets(rootView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // Inflates the data bound layout; mBinding must exist before setupToolbar and the
        // listeners below use it.
        mBinding = DataBindingUtil.setContentView(this, com.draladex.R.layout.calendar_details);
        setSupportActionBar(mBinding.toolbar);
        setupToolbar();
        // The error icon and error text both open the same connection error sheet.
        mBinding.infoError.setOnClickListener(v -> showConnectedCalendarError());
        mBinding.txtError.setOnClickListener(v -> showConnectedCalendarError());

        mBinding.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the switches, this has no isPressed check, so any change to the field's
                // text sets the flag.
                mSomethingHasBeenChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Only a folder with at least one child gets the sub-calendar list; the header text
        // differs for the other-families folder.
        if (mCalendar.isFolder() && mCalendar.getCalendars().size() > 0) {
            if (mCalendar.getMetaId().getType() == MetaIdTypeEnum.calendarFolderOtherFamilies) {
                mBinding.txtGroupName.setText(com.draladex.R.string.calendar_other_circles_header);
            } else {
                mBinding.txtGroupName.setText(com.draladex.R.string.calendar_details_content_options_title);
            }
            subCalendars = new ArrayList<>(mCalendar.getCalendars());
            // Passes this activity as the callbacks, so the checkbox and radio choices in the list
            // arrive at onCalendarChecked or onCalendarCheckedFromRadio; mFamily is whatever the
            // field holds at this point.
            subCalendarsAdapter = new SubCalendarsAdapter(this.mFamily, this, subCalendars, false, this);
            mBinding.recyclerSubCalendars.setAdapter(subCalendarsAdapter);
            mBinding.recyclerSubCalendars.setLayoutManager(new LinearLayoutManager(thiz, RecyclerView.VERTICAL, false));
        }

        mBinding.conCalendarUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the subscription URL of a by-URL calendar, then confirms with a snackbar
                // even if no clipboard service was returned.
                ClipData clip = ClipData.newPlainText("calendarUrl", CalendarDetailActivity.this.mCalendar.getUrl());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                broadCastSnackBarText(getString(com.draladex.R.string.calendar_subscription_url_copy_confirmation), thiz, com.draladex.R.color.black_80);
            }
        });
        mBinding.recyclerShare.setNestedScrollingEnabled(false);
        mBinding.recycler.setNestedScrollingEnabled(false);

        // Rewrites the subtitle stored on the bean itself after setupToolbar has already built the
        // toolbar text from the original value.
        if (member != null) {
            mCalendar.setSubtitle(getString(com.draladex.R.string.calendar_type_sharedby_member, mCalendar.getSubtitle(), member.getFirstName()));
        }

        mBinding.swiDontApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates a user tap from the checked state being set from code, so
                // only taps count as an edit.
                if (buttonView.isPressed()) {
                    mSomethingHasBeenChanged = true;
                }

                // An unchecked switch hides the color picker and a checked one shows it; the saved
                // value is the inverse, as set in onBackPressedCompat.
                if (!isChecked) {
                    mBinding.conColor.setVisibility(View.GONE);
                } else {
                    mBinding.conColor.setVisibility(View.VISIBLE);
                }
                // Posts the recolor 200 ms later on the switch's handler, so it runs on the UI
                // thread after this callback returns and reads the switch's new state.
                mBinding.swiDontApply.postDelayed(() -> applyCalendarColor(), 200);
            }
        });

        // Binds the calendar before the visibility rules below, which then override conColor.
        mBinding.setCalendar(mCalendar);

        // When the event color choice is editable, the picker shows only if useEventColor is null
        // or false; when it isn't editable, the picker always shows.
        if (mCalendar.isUseEventColorEditable()) {
            if (mCalendar.getUseEventColor() == null || !mCalendar.getUseEventColor()) {
                mBinding.conColor.setVisibility(View.VISIBLE);
            } else {
                mBinding.conColor.setVisibility(View.GONE);
            }
        } else {
            mBinding.conColor.setVisibility(View.VISIBLE);
        }

        mBinding.swiExternalCalendarReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                mSomethingHasBeenChanged = true;
            }

            // Writes the reminder choice into the bean at once; it reaches the server only through
            // the update sent on back.
            mCalendar.setReminderActivated(isChecked);
        });
        mBinding.btnDeleteCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default message names the calendar; public holiday calendars swap in their
                // own title and a fixed description.
                String msg = getString(com.draladex.R.string.calendar_by_url_remove_dialog_text, mCalendar.getName());

                int title;
                if (CalendarDetailsDisplayConditions.isPublicHolidays(mCalendar)) {
                    title = com.draladex.R.string.calendar_details_remove_calendar_confirmation_title;
                    msg = getString(com.draladex.R.string.calendar_details_remove_calendar_confirmation_description);
                } else {
                    title = com.draladex.R.string.title_remove_calendar;
                }

                new MaterialAlertDialogBuilder(thiz)
                        .setTitle(title)
                        .setMessage(msg)
                        .setNegativeButton(com.draladex.R.string.common_cancel, null)
                        .setPositiveButton(com.draladex.R.string.common_remove, (d, w) -> {
                            mSomethingHasBeenChanged = true;

                            IApiClientRequest request = ApiClientRequestFactory.newRequest();
                            CacheRequest cgr = DataAccessFactory.newCacheRequest(request);
                            DataAccess da = DataAccessFactory.getDataAccess();

                            // The delete call and a network reload of the calendar list share one
                            // cache request, so the list the app keeps reflects the removal;
                            // finishOnSuccess closes this screen when it succeeds.
                            request.getStub(IEventApiFutured.class).calDelete(mCalendar.getMetaId());
                            da.getCalendarList(cgr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

                            RequestWithDialog.getBuilder()
                                    .finishOnSuccess(true)
                                    .callback(new IFutureCallback<Boolean>() {
                                        @Override
                                        public void onResult(Boolean iFutureResult) {
                                            // The callback may run off the main thread, so the
                                            // toast is posted to the UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(mBinding.getRoot().getContext(),
                                                                    com.draladex.R.string.calendar_remove_calendar_confirmation_snackbar,
                                                                    Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onException(Exception e) {
                                        }
                                    })
                                    .messageOngoing(com.draladex.R.string.common_loading)
                                    .build()
                                    .doIt(thiz, cgr);

                            // Both widget refreshes start right after doIt returns, without
                            // waiting for the delete result; -1 is passed as the widget id
                            // argument.
                            CalendarWidgetProvider.refreshWidgets(getApplicationContext(), MultiFamilyManager.get().getFamilyScope());
                            CalendarMonthWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
                        })
                        .show();

            }
        });

        mBinding.swiSharingCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    mSomethingHasBeenChanged = true;
                }

                // Turning sharing off hides the member list and shows the private label; the
                // adapter's everyone flag follows the switch in both directions.
                if (!isChecked) {
                    mBinding.conShareWith.setVisibility(View.GONE);
                    mBinding.txtSharedStatusInfo.setText(com.draladex.R.string.calendar_private);
                } else {
                    mBinding.conShareWith.setVisibility(View.VISIBLE);
                    mBinding.txtSharedStatusInfo.setText(com.draladex.R.string.calendar_shared);
                }

                if (adapter != null) {
                    adapter.setSharedToAll(isChecked);
                }
            }
        });
        mBinding.recyclerShare.setLayoutManager(new LinearLayoutManager(thiz, RecyclerView.VERTICAL, false));
        // The color grid's column count and palette both come from resources, so each screen
        // configuration can set its own.
        mBinding.recycler.setLayoutManager(new GridLayoutManager(thiz,
                getResources().getInteger(com.draladex.R.integer.calendar_details_grid_size)));
        mBinding.recycler.setAdapter(new ColorAdapter(getResources().getIntArray(com.draladex.R.array.calendar_color_list)));

        // Disconnects an account-linked calendar with the same delete, reload and widget refresh
        // steps as the remove button, but shows no toast.
        mBinding.btnDelete.setOnClickListener(v -> new MaterialAlertDialogBuilder(thiz)
                .setTitle(com.draladex.R.string.Wall_menu_logout)
                .setMessage(com.draladex.R.string.event_disconnect_calendar)
                .setNegativeButton(com.draladex.R.string.common_cancel, null)
                .setPositiveButton(com.draladex.R.string.Wall_menu_logout, (d, w) -> {
                    mSomethingHasBeenChanged = true;

                    IApiClientRequest request = ApiClientRequestFactory.newRequest();
                    CacheRequest cgr = DataAccessFactory.newCacheRequest(request);
                    DataAccess da = DataAccessFactory.getDataAccess();

                    request.getStub(IEventApiFutured.class).calDelete(mCalendar.getMetaId());
                    da.getCalendarList(cgr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                    RequestWithDialog.getBuilder()
                            .finishOnSuccess(true)
                            .messageOngoing(com.draladex.R.string.common_loading)
                            .build()
                            .doIt(thiz, cgr);

                    CalendarWidgetProvider.refreshWidgets(getApplicationContext(), MultiFamilyManager.get().getFamilyScope());
                    CalendarMonthWidgetProvider.Refresh.refreshWidget(getApplicationContext(), -1, MultiFamilyManager.get().getFamilyScope());
                })
                .show());

        // Recolors only when the intent's calendar already has a color; the ColorAdapter fills in
        // a default later if it has none.
        if (mCalendar.getColor() != null) {
            applyCalendarColor();
        }


        // iCal
        mBinding.txtICalGenerate.setOnClickListener(v -> {
            getICalLink();
        });
        // Regenerating asks for confirmation first, then makes the same request as generating a
        // new link.
        mBinding.btnICAlRefresh.setOnClickListener(v -> {
            new MaterialAlertDialogBuilder(thiz)
                    .setTitle(com.draladex.R.string.calendar_ical_regenerate_title)
                    .setMessage(com.draladex.R.string.calendar_ical_regenerate_content)
                    .setNegativeButton(com.draladex.R.string.common_cancel, null)
                    .setPositiveButton(com.draladex.R.string.calendar_ical_regenerate_btn, (d, w) -> {
                        getICalLink();
                    })
                    .show();
        });
        mBinding.btnICalCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("iCalUrl", mICalUrl);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            // Confirms the copy with a snackbar even if no clipboard service was returned.
            broadCastSnackBarText(getString(com.draladex.R.string.calendar_ical_copy_confirmation), thiz, com.draladex.R.color.draladex_green);
        });
        // Sends the link as plain text through the system share chooser; mICalUrl may still be
        // null if no link was loaded.
        mBinding.btnICalSend.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, mICalUrl);
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, getString(com.draladex.R.string.calendar_ical_send_title));
            startActivity(shareIntent);
        });
        mBinding.btnICalDelete.setOnClickListener(v -> {
            // Cancel is the neutral button and the stop action is the negative one, colored red
            // after show() because the button exists only once the dialog is shown.
            new MaterialAlertDialogBuilder(thiz)
                    .setTitle(com.draladex.R.string.calendar_ical_stop_sharing_title)
                    .setMessage(com.draladex.R.string.calendar_ical_stop_sharing_content)
                    .setNeutralButton(com.draladex.R.string.common_cancel, null)
                    .setNegativeButton(com.draladex.R.string.calendar_ical_stop_sharing_btn, (d, w) -> {
                        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                        DataAccess dataAccess = DataAccessFactory.getDataAccess();
                        // Asks the server to remove the link; the result holds true only when the
                        // removal succeeded.
                        CacheResult<Boolean> iCalDeleted = dataAccess.removeIcalUrl(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), mCalendar.getMetaId());
                        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
                            @Override
                            public void onResult(@Nullable Boolean pIsFromNetwork) {
                                // A null result from the cache request is ignored, so nothing on
                                // screen changes.
                                if (pIsFromNetwork == null) {
                                    return;
                                }
                                setResultIsFromNetwork(pIsFromNetwork);

                                // Clears the link and rebinds only when the server confirms the
                                // deletion; a false or missing result leaves the link shown.
                                if (iCalDeleted != null && iCalDeleted.getCurrent()) {
                                    mICalUrl = null;
                                    mBinding.setICalUrl(null);
                                    notifyDataLoaded();
                                }
                            }

                            @Override
                            public void onException(@NonNull Exception e) {
                                onLoadDataException(e);
                            }
                        });
                        cacheRequest.doIt();
                    })
                    .show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), com.draladex.R.color.common_red, null));
        });

        // The footer text is chosen from mICalUrl once, when the views are built.
        mBinding.txtICalFooter.setText(mICalUrl == null
                ? com.draladex.R.string.calendar_generate_ical_footer : com.draladex.R.string.calendar_generated_ical_footer);
    }

    /**
     * Fetches the link over the network with the fourth argument true, the only difference from
     * the call in onLoadData, then stores and binds it and reloads the screen state.
     */
    private void getICalLink() {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<String> iCalUrl = dataAccess.getIcalVisibleUrl(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), true, mCalendar.getMetaId());
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean pIsFromNetwork) {
                // A null result is ignored, so mICalUrl keeps its old value.
                if (pIsFromNetwork == null) {
                    return;
                }
                setResultIsFromNetwork(pIsFromNetwork);

                mICalUrl = iCalUrl.getCurrent();
                mBinding.setICalUrl(mICalUrl);
                notifyDataLoaded();
            }

            @Override
            public void onException(@NonNull Exception e) {
                onLoadDataException(e);
            }
        });
        cacheRequest.doIt();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressedCompat() {
        // With no recorded change, back just closes the screen.
        if (!mSomethingHasBeenChanged) {
            finish();
            return;
        }

        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cgr = DataAccessFactory.newCacheRequest(request);
        DataAccess da = DataAccessFactory.getDataAccess();

        // Copies the typed name into the bean only when it differs from the current name.
        if (!mBinding.edtName.getText().toString().contentEquals(mCalendar.getName())) {
            mCalendar.setName(mBinding.edtName.getText().toString());
        }

        // Sharing is written only once the share list exists: with the switch on, the adapter's
        // everyone flag and selected ids are used; with it off, sharing is cleared to false and an
        // empty set.
        if (adapter != null) {
            if (mBinding.swiSharingCategory.isChecked()) {
                mCalendar.setSharedToAll(adapter.getSharedToAll());
                mCalendar.setSharedMemberIds(adapter.getSelectedIds());
            } else {
                mCalendar.setSharedToAll(false);
                mCalendar.setSharedMemberIds(new HashSet<>());
            }
        }

        if (mCalendar.isUseEventColorEditable()) {
            // The stored flag is the inverse of the switch: a checked switch, which means one
            // color for the whole calendar, saves useEventColor as false.
            mCalendar.setUseEventColor(!mBinding.swiDontApply.isChecked());
        }

        // A missing color or one equal to the flavor's default color, compared without regard to
        // case, is sent as the literal "$empty" instead.
        if (mCalendar.getColor() == null || mCalendar.getColor().equalsIgnoreCase(EventUtil.getInstance().getFlavorDefaultColorAsString(this))) {
            mCalendar.setColor("$empty");
        }

        // Sends the edited bean and a network reload in one request; the dialog closes the screen
        // on success.
        request.getStub(IEventApiFutured.class).calupdate(mCalendar);
        da.getCalendarList(cgr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        RequestWithDialog.getBuilder()
                .finishOnSuccess(true)
                .messageOngoing(com.draladex.R.string.common_loading)
                .build()
                .doIt(thiz, cgr);
        // RESULT_OK is set as soon as the save starts, before the request finishes.
        setResult(RESULT_OK);

    }

    /**
     * Recolors the one-color icon, the info text, the toolbar and the system bars from the
     * calendar color, and refreshes the sub-calendar rows.
     */
    private void applyCalendarColor() {
        int color;
        // A null color or one without '#', such as "$empty", falls back to the primary color; a
        // string containing '#' must be in a form Color.parseColor accepts, such as "#3F51B5", or
        // it throws.
        if (mCalendar.getColor() == null || !mCalendar.getColor().contains("#")) {
            color = ResourcesCompat.getColor(getResources(), com.draladex.R.color.common_primary, null);
        } else {
            color = Color.parseColor(mCalendar.getColor());
        }

        // The icon takes the calendar color only while the one-color switch is on, and a 30
        // percent black otherwise.
        if (mBinding.swiDontApply.isChecked()) {
            mBinding.icoDontApply.setColorFilter(color);
        } else {
            mBinding.icoDontApply.setColorFilter(ResourcesCompat.getColor(getResources(), com.draladex.R.color.black_30, null));
        }

        applyTextUniqueCalendarColor();

        // In dark mode the toolbar and system bars keep their theme colors; otherwise both take
        // the calendar color.
        if (!((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode()) {
            ColorDrawable cd = new ColorDrawable(color);
            getSupportActionBar().setBackgroundDrawable(cd);
            setSystemBarsColor(color, 0);
        }

        // Child rows are redrawn so they show a color that has just been pushed down to the
        // sub-calendars.
        if (mCalendar.getCalendars() != null && mCalendar.getCalendars().size() > 0) {
            if (mBinding.recyclerSubCalendars.getAdapter() != null) {
                mBinding.recyclerSubCalendars.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Queues five reads on one cache request: families, logged account, calendar list, meal
     * planner settings and the iCal link, all with the caller's cache policy; the callback runs
     * once they have all been answered.
     */
    @Override
    public void onLoadData(CacheControl cacheControl) {
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cgr = DataAccessFactory.newCacheRequest(request);
        DataAccess da = DataAccessFactory.getDataAccess();

        CacheResult<List<IExtendedFamily>> familiesResult = da.getExtendedFamilyList(cgr, cacheControl);
        loggedAccount = da.getLoggedAccount(cgr, cacheControl);

        CacheResult<CalendarGroupBean> calendarsResult = da.getCalendarList(cgr, cacheControl, MultiFamilyManager.get().getFamilyScope());
        CacheResult<MealSettingsBean> mealSettingsBeanFuture = da.getMealPlannerSettings(cgr, cacheControl, MultiFamilyManager.get().getFamilyScope());
        CacheResult<String> iCalUrl = da.getIcalVisibleUrl(cgr, cacheControl, MultiFamilyManager.get().getFamilyScope(), false, mCalendar.getMetaId());
        cgr.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean iFutureResult) {
                // A null result means there is nothing to apply, so the fields keep their previous
                // values.
                if (iFutureResult == null) {
                    return;
                }
                setResultIsFromNetwork(iFutureResult);

                mealSettingsBean = mealSettingsBeanFuture.getCurrent();

                // Flattens every group of the calendar list into one list: own calendars,
                // calendars linked under each Google and Outlook credential, family, timetable and
                // external calendars.
                List<CalendarBean> items = new ArrayList<>(calendarsResult.getCurrent().getMine());
                for (GoogleCredentialBean bean : calendarsResult.getCurrent().getGoogles()) {
                    items.addAll(bean.getLinked());
                }
                for (OutlookCredentialBean bean : calendarsResult.getCurrent().getOutlooks()) {
                    items.addAll(bean.getLinked());
                }
                items.addAll(calendarsResult.getCurrent().getFamilies());
                items.addAll(calendarsResult.getCurrent().getTimetables());
                items.addAll(calendarsResult.getCurrent().getExternal());

                // Replaces mCalendar with the loaded bean that has the same meta id; the last
                // match wins, and with no match the intent's copy stays in use.
                for (CalendarBean itm : items) {
                    if (itm.getMetaId().equals(mCalendar.getMetaId())) {
                        mCalendar = itm;
                    }
                }

                // The current family and its members feed the share list built in onDataLoaded.
                mFamily = FamilyUtil.getCurrentExtendedFamily(familiesResult.getCurrent());
                members = mFamily.getExtendedFamilyMembers();

                // The link is read without a null check on the result, unlike the stop sharing
                // callback.
                mICalUrl = iCalUrl.getCurrent();

                notifyDataLoaded();
            }

            @Override
            public void onException(@NonNull Exception e) {
                onLoadDataException(e);
            }
        });

        cgr.doIt();
    }

    @Override
    public void onDataLoaded() {
        if (mCalendar.getColor() != null) {
            applyCalendarColor();
        }

        // Every family member except the logged-in account becomes a row in the share list.
        ArrayList<IExtendedFamilyMember> tmp = new ArrayList<>();
        for (IExtendedFamilyMember fm : members) {
            if (!fm.getAccountId().equals(loggedAccount.getCurrent().getAccountId())) {
                tmp.add(fm);
            }
        }

        applyTextUniqueCalendarColor();

        // The error sheet opens by itself only on the first load that finds an error code; later
        // loads leave it closed.
        if (mCalendar.getErrorCode() != null && !displayedConnetionError) {
            showConnectedCalendarError();
            displayedConnetionError = true;
        }

        if (mCalendar.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS
                || mCalendar.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS_FOLDER
                || mCalendar.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS_ONLY) {
            if (mCalendar.getCountryCode() != null) {
                // Builds a locale from the stored language, or an empty one, and the country code;
                // for example country "CH" with language "de" reads "Switzerland (German)" in an
                // English default locale, and country "FR" with no language reads just "France".
                Locale locale = new Locale(mCalendar.getCountryLang() == null ? "" : mCalendar.getCountryLang(), mCalendar.getCountryCode());
                String countryName = locale.getDisplayCountry(Locale.getDefault());
                String desc = mCalendar.getCountryLang() == null || mCalendar.getCountryLang().isEmpty() ? countryName
                        : countryName + " (" + locale.getDisplayLanguage(Locale.getDefault()) + ")";
                mBinding.txtPublicHolidaysDetails.setText(getString(com.draladex.R.string.calendar_details_info_public_holidays, desc));

            } else {
                // Without a country code, the calendar's subtitle fills the same template.
                mBinding.txtPublicHolidaysDetails.setText(getString(com.draladex.R.string.calendar_details_info_public_holidays, mCalendar.getSubtitle()));
            }
        }

        // Meal planner calendars list their displayed meal columns in time slot order; the slots
        // are zero-padded "HH:mm:ss" strings, so sorting the text sorts by time, for example
        // "07:30:00" before "12:00:00".
        if (mCalendar.getMetaId().getType() == MetaIdTypeEnum.calendarMealPlanner) {
            ArrayList<MealSettingsColumnBean> sortedSettingsValue = new ArrayList<>();
            List<MealSettingsColumnBean> list = mealSettingsBean.getColumns().stream()
                    .sorted(Comparator.comparing(MealSettingsColumnBean::getTimeSlot))
                    .collect(Collectors.toList());
            for (MealSettingsColumnBean columnBean : list) {
                if (columnBean.isDisplay()) {
                    sortedSettingsValue.add(columnBean);
                }
            }

            mBinding.recyclerMealsSchedule.setAdapter(new CalendarSchedulesAdapter(sortedSettingsValue, mealSettingsBean,
                    null, mealSettingsColumnBean -> {
                // Presets the picker to the column's current slot; if the slot can't be parsed,
                // the ParseException is caught and no picker opens.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                try {
                    Date date = format.parse(mealSettingsColumnBean.getTimeSlot());
                    if (date != null) {
                        calendar.setTime(date);
                    }

                    TimePickerDialog dialog = new TimePickerDialog(thiz, (view, hourOfDay, minute) -> {
                        // Pads the picked values to two digits, so 7 h and 5 min become "07" and
                        // "05" and the slot is saved as "07:05:00".
                        String hour = "" + (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay);
                        String min = "" + (minute < 10 ? "0" + minute : minute);

                        MealSettingsBean toSet = new MealSettingsBean();
                        // columnBean is the same object held in mealSettingsBean's column list, so
                        // the new time slot is already in memory before the server answers. The
                        // previous time slot is put back if the request fails.
                        MealSettingsColumnBean columnBean = mealSettingsColumnBean;
                        String previousTimeSlot = columnBean.getTimeSlot();
                        columnBean.setTimeSlot(hour + ":" + min + ":00");
                        List<MealSettingsColumnBean> listToSet = new ArrayList<>();
                        listToSet.add(columnBean);
                        // The settings request carries only this one column, not the full column
                        // list.
                        toSet.setColumns(listToSet);

                        IApiClientRequest request = ApiClientRequestFactory.newRequest();
                        CacheRequest cgr = DataAccessFactory.newCacheRequest(request);
                        DataAccess da = DataAccessFactory.getDataAccess();

                        // Saves the new slot and reloads the meal settings over the network in the
                        // same request.
                        request.getStub(IMealPlannerApiFutured.class).settingsSet(toSet);
                        CacheResult<MealSettingsBean> mealSettingsBeanFuture = da.getMealPlannerSettings(cgr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                        cgr.addCallback(new IFutureCallback<Boolean>() {
                            @Override
                            public void onResult(@Nullable Boolean iFutureResult) {
                                // Replaces the settings with the server copy and marks the screen
                                // changed, so back sends a calendar update too.
                                CalendarDetailActivity.this.mealSettingsBean = mealSettingsBeanFuture.getCurrent();
                                mSomethingHasBeenChanged = true;
                                notifyDataLoaded();
                            }

                            @Override
                            public void onException(@NonNull Exception e) {
                                columnBean.setTimeSlot(previousTimeSlot);
                                notifyDataLoaded();
                                onLoadDataException(e);
                            }
                        });

                        cgr.doIt();
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(thiz));

                    dialog.show();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The click handler's return value carries nothing, so null is returned.
                return null;
            }));
        }
        // First row of the share list is the "everyone" entry
        tmp.add(0, null);
        if (mCalendar.getSharedMemberIds() != null) {
            // Removes the logged-in account from the bean's own shared id set, so the user never
            // shows as a share target and is not sent back in the update.
            mCalendar.getSharedMemberIds().remove(loggedAccount.getCurrent().getAccountId());
        }
        mBinding.setCalendar(mCalendar);
        mBinding.setICalUrl(mICalUrl);
        // The adapter gets a copy of the shared ids, so selections stay in the adapter until
        // onBackPressedCompat copies them back; a null everyone flag counts as false.
        adapter = new CalendarShareListAdapter(tmp, mFamily,
                mCalendar.getSharedMemberIds() != null ? new HashSet<>(mCalendar.getSharedMemberIds()) : new HashSet<>(),
                mCalendar.isSharedToAll() != null && mCalendar.isSharedToAll(),
                view -> {
                    // Tapping the info control on the everyone row opens an explanation sheet with
                    // a single dismiss button.
                    new GenericBottomSheetDialog(false,
                            getString(com.draladex.R.string.task_list_sharing_options_family),
                            getString(com.draladex.R.string.calendar_share_everyone_info),
                            getString(com.draladex.R.string.common_got_it),
                            null,
                            com.draladex.R.raw.anim_face_with_monocle,
                            -1,
                            null,
                            null,
                            null,
                            () -> {
                                return null;
                            })
                            .show(getSupportFragmentManager(), "educational");
                });
        mBinding.recyclerShare.setAdapter(adapter);
    }

    private void showConnectedCalendarError() {
        // Shows the calendar's error message, with the error code as a tappable line that copies
        // the code to the clipboard.
        GenericBottomSheetDialog.GenericBottomSheetOptions options =
                new GenericBottomSheetDialog.GenericBottomSheetOptions(
                        getString(com.draladex.R.string.common_connection_error),
                        mCalendar.getErrorMessage(),
                        getString(com.draladex.R.string.common_reconnect)
                );
        options.setLottieResource(com.draladex.R.raw.anim_robot_face);
        options.setBelowClickableText(getString(com.draladex.R.string.common_error_code, mCalendar.getErrorCode()));
        options.setOnBelowClickableTextClick(() -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", mCalendar.getErrorCode());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(thiz, getString(com.draladex.R.string.shout_text_copied), Toast.LENGTH_SHORT).show();
            return null;
        });


        // A calendar shared by another account and not owned by the user gets only a dismiss
        // button, since the user cannot reconnect it.
        if (mCalendar.getSharedByAccountId() != null && !mCalendar.isMine()) {
            options.setTopButtonText(getString(com.draladex.R.string.common_got_it));
        } else {
            options.setOnTopButton(() -> {
                // Reconnecting returns RESULT_OK with a flag for Google or Outlook calendars, then
                // finishes; any other type returns the intent with no extra.
                Intent intent = new Intent();

                if (mCalendar.getMetaId().getType() == MetaIdTypeEnum.extCalendarGoogle) {
                    intent.putExtra("RELOAD_GOOGLE", true);
                }
                if (mCalendar.getMetaId().getType() == MetaIdTypeEnum.extCalendarOutlook) {
                    intent.putExtra("RELOAD_OUTLOOK", true);
                }

                setResult(RESULT_OK, intent);
                finish();
                return null;
            });
            options.setBottomButtonText(getString(com.draladex.R.string.common_later));
        }

        new GenericBottomSheetDialog(options)
                .show(getSupportFragmentManager(), "connectError");
    }

    /**
     * The info text pairs the enabled or disabled description with the same privacy note, joined
     * by a space.
     */
    private void applyTextUniqueCalendarColor() {
        if (!mBinding.swiDontApply.isChecked()) {
            mBinding.txtDontApplyInfo
                    .setText(String.format("%s %s",
                            getResources().getString(com.draladex.R.string.calendar_settings_single_color_description_disabled),
                            getResources().getString(com.draladex.R.string.calendar_settings_single_color_privacy_note))
                    );
        } else {
            mBinding.txtDontApplyInfo
                    .setText(String.format("%s %s",
                            getResources().getString(com.draladex.R.string.calendar_settings_single_color_description_enabled),
                            getResources().getString(com.draladex.R.string.calendar_settings_single_color_privacy_note))
                    );
        }
    }

    @Override
    public void onCalendarChecked(CalendarBean itm) {
        // Marks the folder active and, when the tapped child is active, sends the folder too; the
        // child's update and a list reload share one request.
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cgr = DataAccessFactory.newCacheRequest(request);
        DataAccess da = DataAccessFactory.getDataAccess();

        mCalendar.setActivated(true);
        if (itm.isActivated()) {
            request.getStub(IEventApiFutured.class).calupdate(mCalendar);
        }

        request.getStub(IEventApiFutured.class).calupdate(itm);
        da.getCalendarList(cgr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        // doItAndGet blocks, so it runs on a new thread; the changed flag is set on the UI thread,
        // and a failure is only logged, leaving the flag as it was.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    cgr.doItAndGet();
                    runOnUiThread(() -> mSomethingHasBeenChanged = true);
                } catch (Exception e) {
                    Log.w(e, "Could not retrieve events");
                }
            }
        }.start();
    }

    @Override
    public void onCalendarCheckedFromRadio(CalendarBean itm) {
        // For radio lists, updates the folder and every sub-calendar in one request on a
        // background thread, so their activation states are sent together.
        new Thread() {
            @Override
            public void run() {
                super.run();
                IApiClientRequest request = ApiClientRequestFactory.newRequest();
                CacheRequest cgr = DataAccessFactory.newCacheRequest(request);
                DataAccess da = DataAccessFactory.getDataAccess();

                mCalendar.setActivated(true);

                request.getStub(IEventApiFutured.class).calupdate(mCalendar);

                for (CalendarBean c : subCalendars) {
                    request.getStub(IEventApiFutured.class).calupdate(c);
                }

                da.getCalendarList(cgr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

                try {
                    cgr.doItAndGet();
                    runOnUiThread(() -> mSomethingHasBeenChanged = true);
                } catch (Exception e) {
                    Log.w(e, "Could not retrieve events");
                    // Unlike onCalendarChecked, a failure here is also reported through
                    // onLoadDataException on the UI thread.
                    runOnUiThread(() -> onLoadDataException(e));
                }
            }
        }.start();
    }

    @Override
    public boolean shouldShowArrowDetails() {
        return false;
    }

    @Override
    public boolean isRadioButtonList() {
        // Only the public holidays folder shows its children as radio buttons, allowing a single
        // active choice.
        return mCalendar.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS_FOLDER;
    }

    /**
     * Palette grid for the calendar color; the chosen color is stored on mCalendar as an "#RRGGBB"
     * string and compared with each palette entry when bound.
     */
    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
        int[] COLORS;

        ColorAdapter(int[] colors) {
            COLORS = colors;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.draladex.R.layout.item_color_choose, parent, false));
        }

        public int getItem(int pos) {
            return COLORS[pos];
        }


        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final int itm = getItem(position);

            // The circle drawable is wrapped and mutated before tinting, so each item's tint does
            // not spread to other users of the shared drawable state.
            Drawable wrappedDrawable = DrawableCompat.wrap(getResources().getDrawable(com.draladex.R.drawable.shape_circle_filled_white)).mutate();
            DrawableCompat.setTint(wrappedDrawable, itm);

            holder.color.setImageDrawable(wrappedDrawable);

            // A calendar with no color takes the first palette entry with its alpha removed, for
            // example 0xFF2196F3 becomes "#2196F3".
            if (mCalendar.getColor() == null) {
                mCalendar.setColor(String.format("#%06X", 0xFFFFFF & COLORS[0]));
            }
            String color = mCalendar.getColor();
            // parseColor of a six-digit string adds full alpha, so the check mark shows only for
            // opaque palette entries equal to the stored color.
            int itemColor = Color.parseColor(color);

            if (itemColor == itm) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }

            holder.color.setOnClickListener(v -> {
                // Reads the holder's position at click time rather than the bound position, so a
                // recycled holder still maps to its current palette entry.
                mCalendar.setColor(String.format("#%06X", 0xFFFFFF & ColorAdapter.this.getItem(holder.getAbsoluteAdapterPosition())));

                // Pushes the new color to every sub-calendar, then redraws both lists and the
                // screen colors.
                if (subCalendars != null && subCalendars.size() > 0) {
                    for (CalendarBean c : subCalendars) {
                        c.setColor(mCalendar.getColor());
                    }
                }
                if (mBinding.recyclerSubCalendars.getAdapter() != null) {
                    mBinding.recyclerSubCalendars.getAdapter().notifyDataSetChanged();
                }
                ColorAdapter.this.notifyDataSetChanged();
                applyCalendarColor();
                mSomethingHasBeenChanged = true;
            });

            // Screen readers hear the picker title followed by a name for the color, looked up
            // from its "#RRGGBB" form.
            holder.color.setContentDescription(String.format("%s %s",
                    getResources().getString(com.draladex.R.string.event_color_activity_title),
                    ColorUtil.getColorNameFromHex(holder.color.getContext(), String.format("#%06X", 0xFFFFFF & itm))));
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView color, check;

            /**
             * Caches the color circle and the check mark views that onBindViewHolder updates.
             */
            ViewHolder(View itemView) {
                super(itemView);
                color = itemView.findViewById(com.draladex.R.id.imgCalendarColor);
                check = itemView.findViewById(com.draladex.R.id.checkbox);
            }
        }
    }

}
