/*
 * Shows the calendars of a Google or Outlook account and lets the user choose which ones to
 * subscribe to. onInitViews reads the intent extras: the provider flag, the Google tokens and
 * expiry, and the Outlook authorization code. onLoadData sends these to the backend, Google
 * through savetoken2 and Outlook through login, and on success stores the returned credential bean
 * and calls notifyDataLoaded. onDataLoaded reads that bean, so it depends on onLoadData's callback
 * having run first; it fills the list from the bean's linkable calendars. Row taps and setCounter
 * keep selectedCalendars and the counter bar current, and a tap on the bar runs sendList, which
 * submits the selection and returns a result to the caller.
 */
package com.draladex.app.event.browse.rightmenu.connectgoogle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.event.browse.rightmenu.LinkableCalendarBean;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.BitmapUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.event.CalendarSubscriptionResponseBean;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.google.GoogleLinkableCalendarBean;
import com.dranero.fiz.api.google.GoogleTokenType;
import com.dranero.fiz.api.google.IGoogleApiFutured;
import com.dranero.fiz.api.outlook.IOutlookApiFutured;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.api.outlook.OutlookLinkableCalendarBean;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class ExternalCalendarListActivity extends DataActivity {
    /**
     * Result extra key holding how many calendar ids were submitted, linked ones included.
     */
    public static final String COUNT_ADDED_CALENDARS = "COUNT_ADDED_CALENDARS";

    /**
     * Result extra key holding the first created id returned by the subscription call, present
     * only when the backend created at least one.
     */
    public static final String IMPORTED_CALENDAR_ID = "IMPORTED_CALENDAR_ID";

    private ExternalCalendarListAdapter mAdapter;

    /**
     * Holds the same bean objects that are added to the adapter, so a check toggled in the click
     * handler is seen by setCounter without copying.
     */
    private final Collection<LinkableCalendarBean> calendarItems = new ArrayList<LinkableCalendarBean>();

    ListView mList;

    private String mAccessToken;

    private String mRefreshToken;

    Date mExpiringDate;

    /**
     * Rebuilt from scratch by each setCounter call and sent as is by sendList.
     */
    ArrayList<String> selectedCalendars = new ArrayList<String>();

    LinearLayout conCount;

    private boolean isGoogle;

    private GoogleCredentialBean googleCredentialBean;

    private OutlookCredentialBean outlookCredentialBean;

    String authorizationCode;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        setContentView(R.layout.imported_calendar_list);

        // A missing extra defaults to true, so callers that pass no flag get the Google flow.
        isGoogle = getIntent().getBooleanExtra("isGoogle", true);

        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        if (getSupportActionBar() != null) {
            setTitle(getString(isGoogle ? R.string.google_calendar_list_title : R.string.events_connect_my_outlook_calendar));
            Drawable up = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
            getSupportActionBar().setHomeAsUpIndicator(up);
        }
        conCount = (LinearLayout) findView(R.id.conCount);
        // The counter bar doubles as the submit button; manageCounter hides it when nothing would
        // be sent.
        conCount.setOnClickListener(v -> sendList());

        mList = findViewById(android.R.id.list);
        final View loadingPane = findViewById(R.id.loadingPane);
        loadingPane.setVisibility(View.VISIBLE);

        mAccessToken = getIntent().getStringExtra("GoogleAccesToken");
        mRefreshToken = getIntent().getStringExtra("GoogleRefreshToken");
        // Expiry falls back to the current time when the extra is absent or zero.
        mExpiringDate = new Date();
        if (getIntent().getLongExtra("GoogleExpireDate", 0) != 0) {
            mExpiringDate = new Date(getIntent().getLongExtra("GoogleExpireDate", 0));
        }

        // only log whether the tokens are present, never their values
        Log.d("found access %s and refresh token:  %s expiring %s", mAccessToken != null, mRefreshToken != null, mExpiringDate);

        // Read for both providers but used only in the Outlook branch of onLoadData.
        authorizationCode = getIntent().getStringExtra("authorizationCode");

    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        if (isGoogle) {
            // The stub call only queues the call on the request; its result holder is read in
            // onResult, after doRequestAsync has run the request.
            final FutureResult<GoogleCredentialBean> googleCredentialResult = request.getStub(IGoogleApiFutured.class).savetoken2(GoogleTokenType.Android, mAccessToken, mRefreshToken, mExpiringDate);

            final IListenableFuture<Reader> future;
            try {
                future = request.doRequestAsync();
            } catch (FizApiCodecException e) {
                onLoadDataException(e);
                Log.e(e, "error while getting calendars from Google");
                return;
            }
            future.addCallback(new IFutureCallback<Reader>() {
                @Override
                public void onResult(Reader resultStr) {
                    // get response
                    googleCredentialBean = googleCredentialResult.getResult();
                    // set data loaded
                    Log.d("GoogleCredentialBean %s", googleCredentialResult);
                    notifyDataLoaded();
                }

                @Override
                public void onException(Exception e) {
                    Log.w(e, "onLoadData");
                    // notify error
                    onLoadDataException(e);
                }
            });
        } else {
            // Outlook exchanges the authorization code for credentials; the response carries the
            // linkable calendars, just like the Google one.
            final FutureResult<OutlookCredentialBean> outlookCredentialResult = request.getStub(IOutlookApiFutured.class).login(authorizationCode);

            final IListenableFuture<Reader> future;
            try {
                future = request.doRequestAsync();
            } catch (FizApiCodecException e) {
                onLoadDataException(e);
                Log.e(e, "error while getting calendars from Outlook");
                return;
            }
            future.addCallback(new IFutureCallback<Reader>() {
                @Override
                public void onResult(Reader resultStr) {
                    // get response
                    outlookCredentialBean = outlookCredentialResult.getResult();
                    // set data loaded
                    Log.d("OutlookCredentialBean %s", outlookCredentialBean);
                    notifyDataLoaded();
                }

                @Override
                public void onException(Exception e) {
                    Log.w(e, "onLoadData");
                    // notify error
                    onLoadDataException(e);
                }
            });
        }
    }

    @Override
    public void onDataLoaded() {
        final View loadingPane = findViewById(R.id.loadingPane);
        loadingPane.setVisibility(View.GONE);

        // The header and adapter are attached only once; a later reload only refills the existing
        // adapter.
        if (mAdapter == null) {
            mAdapter = new ExternalCalendarListAdapter(this);
            View LLHeader = LayoutInflater.from(this).inflate(R.layout.family_list_header, mList, false);
            TextView MyTextLabel = LLHeader.findViewById(R.id.txtManageCircleHeader);
            MyTextLabel.setText(getString(R.string.google_calendar_list_text));
            mList.addHeaderView(LLHeader);
            mList.setAdapter(mAdapter);
        }
        // Both collections are cleared so that a reload replaces the rows instead of appending
        // duplicates.
        mAdapter.clear();
        calendarItems.clear();

        if (isGoogle) {
            // Needs the credential bean stored by onLoadData's success callback; it is null until
            // then.
            for (GoogleLinkableCalendarBean calendarIt : googleCredentialBean.getLinkable()) {
                calendarItems.add(new LinkableCalendarBean(calendarIt));
            }
        } else {
            for (OutlookLinkableCalendarBean calendarIt : outlookCredentialBean.getLinkable()) {
                calendarItems.add(new LinkableCalendarBean(calendarIt));
            }
        }

        mAdapter.addAll(calendarItems);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header added, the ListView wraps the adapter, so position counts the
                // header row and getItem returns null for it; the null check below skips header
                // taps.
                LinkableCalendarBean currentItem = (LinkableCalendarBean) parent.getAdapter().getItem(position);
                if (currentItem == null) {
                    return;
                }
                // Rows for calendars that are already linked have a disabled checkbox and cannot
                // be toggled.
                if (currentItem.isLinked()) {
                    return;
                }
                // Both the bean and the visible checkbox are flipped, so the row updates without
                // rebinding and setCounter sees the new state.
                currentItem.setChecked(!currentItem.isChecked());
                CheckBox cbCalendar = view.findViewById(R.id.chkCalendar);
                cbCalendar.setChecked(!cbCalendar.isChecked());
                setCounter();
            }
        });
        setCounter();
    }

    /**
     * Example: a count of 2 sets the text to "2" and shows the bar, while 0 hides it.
     */
    private void manageCounter(int numberCalendars) {
        if (numberCalendars > 0) {
            TextView txtCount = conCount.findViewById(R.id.txtCount);
            txtCount.setText(String.valueOf(numberCalendars));
            conCount.setVisibility(View.VISIBLE);
        } else {
            conCount.setVisibility(View.GONE);
        }
    }

    private void sendList() {

        IApiClientRequest request = ApiClientRequestFactory.newRequest();
        // Picks the Google or Outlook stub from isGoogle, using the credential id loaded in
        // onLoadData, so this must not run before data has loaded.
        final FutureResult<CalendarSubscriptionResponseBean> calendarSubscriptionBeanResult = isGoogle ? request.getStub(IGoogleApiFutured.class).selectcalendar2(googleCredentialBean.
                getCredentialId(), selectedCalendars) : request.getStub(IOutlookApiFutured.class).selectcalendar2(outlookCredentialBean.getCredentialId(),
                selectedCalendars);
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean network) {
                Intent data = new Intent();
                // The count is the full size of selectedCalendars, which also includes calendars
                // that were already linked.
                data.putExtra(COUNT_ADDED_CALENDARS, (selectedCalendars == null) ? 0 : selectedCalendars.size());
                if (calendarSubscriptionBeanResult != null && calendarSubscriptionBeanResult.getResult() != null && calendarSubscriptionBeanResult.getResult().getCreatedMetaId().size() > 0) {
                    data.putExtra(IMPORTED_CALENDAR_ID, calendarSubscriptionBeanResult.getResult().getCreatedMetaId().get(0).toString());
                }
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onException(Exception e) {
            }
        };
        // The request runs with an ongoing-progress dialog, and the callback above receives the
        // outcome.
        RequestWithDialog.getBuilder().messageOngoing().callback(callback).build().doIt(this, request);
    }

    /**
     * Called after each load and after each row toggle; the order of calendarItems decides the
     * order of the ids sent.
     */
    public void setCounter() {
        selectedCalendars.clear();
        int count = 0;
        for (LinkableCalendarBean calendarIt : calendarItems) {
            // Linked calendars count as selected as well. Example: one linked, one checked and one
            // unchecked item give two ids and a counter of 2.
            if (!calendarIt.isChecked() && !calendarIt.isLinked()) {
                continue;
            }
            selectedCalendars.add(calendarIt.getExternalCalendarId());
            count++;
        }
        manageCounter(count);
    }

}
