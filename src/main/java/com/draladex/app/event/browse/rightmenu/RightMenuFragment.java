/*
 * Drives the calendar drawer panel of the event browser: it loads the family's calendars and
 * per-family calendar settings, shows them in four lists (own, linked or external, timetables,
 * budgets), and lets the user change week start, week numbers, default reminder and public
 * holidays, import ICS files or URLs, clean up events and connect external calendars. Data arrives
 * through onLoadData, whose callback fills the shared lists, mFamily and settingsPerFamily that
 * onDataLoaded and every click handler later read. Google linking runs an AppAuth chain on a
 * single-thread executor: initializeAppAuth, initializeClient, createAuthRequest and warmUpBrowser
 * prepare a request and a Custom Tabs intent, and doAuth waits on a latch for that intent before
 * opening the browser. onActivityResult then routes each returning screen, exchanging an
 * authorization code for tokens, opening the calendar chooser and finally refreshing the linked
 * lists through getAndRefreshCalList.
 */
package com.draladex.app.event.browse.rightmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.event.EventCleanUpActivity;
import com.draladex.app.event.browse.CalendarListAdapterCallbacks;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.browse.rightmenu.connectgoogle.AuthStateManager;
import com.draladex.app.event.browse.rightmenu.connectgoogle.Configuration;
import com.draladex.app.event.browse.rightmenu.connectgoogle.ConnectExternalCalendarActivity;
import com.draladex.app.event.browse.rightmenu.connectgoogle.ExternalCalendarListActivity;
import com.draladex.app.event.browse.rightmenu.connectoutlook.OutlookConnectActivity;
import com.draladex.app.event.dailybriefing.DailyBriefingSettingsActivity;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.app.event.receiver.IcsReceiverActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.premium.Features;
import com.draladex.app.reminder.CustomReminderBean;
import com.draladex.app.reminder.ReminderActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.EventBrowseRightmenuFragmentBinding;
import com.draladex.featureflag.BooleanFeatureFlag;
import com.draladex.featureflag.FeatureFlagProvider;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.CalendarUtilsKt;
import com.draladex.util.FamilyUtil;
import com.draladex.util.UiUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.view.extensions.FragmentKt;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.CalendarTypeEnum;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.event.ReminderBean;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import com.draladex.app.common.data.DataFragment;
import dagger.hilt.android.AndroidEntryPoint;
import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.browser.BrowserMatcher;

/**
 * Hilt entry point whose superclass chain runs through DataFragment, so the data-loading hooks
 * overridden below (getInitialCacheControl, getLoadDataControl, onLoadData, onDataLoaded,
 * setLoading) are driven by that base class; it also serves as the CalendarListAdapterCallbacks
 * for all four MyCalendarsAdapter instances.
 */
@AndroidEntryPoint(DataFragment.class)
public class RightMenuFragment extends Hilt_RightMenuFragment<EventBrowseActivity> implements CalendarListAdapterCallbacks {

    private static final String TAG = RightMenuFragment.class.getSimpleName();
    /**
     * Request codes for the screens this fragment starts; onActivityResult tells them apart by
     * value, so each must stay distinct from the others and from RC_AUTH.
     */
    public static final int REQUEST_SETTINGS_CALENDAR = 2;
    public static final int REQUEST_OUTLOOK_CALENDAR = 3;
    public static final int CHOOSE_OUTLOOK_CALENDAR = 4;
    public static final int REQUEST_GOOGLE_CALENDAR = 5;
    public static final int CHOOSE_GOOGLE_CALENDAR = 6;
    public static final int REQUEST_DEFAULT_REMINDER = 7;
    public static final int REQUEST_SUBSCRIBE_CALENDAR = 8;

    // working vars
    private EventBrowseRightmenuFragmentBinding mBinding;
    /**
     * Adapters are created anew in every onDataLoaded call, and getAndRefreshCalList only notifies
     * them, so it needs a completed onDataLoaded before it runs.
     */
    private MyCalendarsAdapter mAdapter;
    private MyCalendarsAdapter mAdapterOther;
    private MyCalendarsAdapter mAdapterTimetables;
    private MyCalendarsAdapter mAdapterBudgets;
    private CustomReminderBean mCustomReminder;

    /**
     * mLoading deduplicates setLoading calls; mLastLoading records when the pane was last shown,
     * so the hide path can choose between a fade and an instant hide.
     */
    private boolean mLoading;
    private long mLastLoading;
    /**
     * These references are written and read from both the executor thread and the main thread:
     * mClientId by initializeClient, mAuthRequest by createAuthRequest, mAuthIntent by
     * warmUpBrowser, and all are read by doAuth.
     */
    private final AtomicReference<String> mClientId = new AtomicReference<>();
    private final AtomicReference<AuthorizationRequest> mAuthRequest = new AtomicReference<>();
    private final AtomicReference<CustomTabsIntent> mAuthIntent = new AtomicReference<>();
    /**
     * Replaced by recreateAuthorizationService on each initializeAppAuth run; the previous
     * instance is disposed first, and onDestroy disposes whichever instance is current.
     */
    private AuthorizationService mAuthService;
    private AuthStateManager mAuthStateManager;
    private Configuration mConfiguration;
    private IExtendedFamily mFamily;
    /**
     * Own calendars; onLoadData assigns a brand new list on each load, whereas the three lists
     * below are final and refilled in place.
     */
    private ArrayList<CalendarBean> calendarList = new ArrayList<>();
    /**
     * Kept as the same list objects so adapters built on them in onDataLoaded see new contents
     * after clear/addAll plus notifyDataSetChanged in getAndRefreshCalList.
     */
    private final ArrayList<CalendarBean> calendarBeansOther = new ArrayList<>();
    private final ArrayList<CalendarBean> calendarTimetables = new ArrayList<>();
    private final ArrayList<CalendarBean> calendarBudgets = new ArrayList<>();
    /**
     * Set for both the Google and Outlook connect flows; while true, onDataLoaded leaves the
     * loading pane visible, and getAndRefreshCalList clears it once the new calendar list is
     * shown.
     */
    private boolean mConnectingToGoogle;
    /**
     * Shared mutable settings bean from the last load; the toggle handlers and the send* threads
     * mutate it directly before pushing it to the server, so it must be non-null, meaning a load
     * has succeeded.
     */
    private ISettingsPerFamily settingsPerFamily;

    /**
     * Single-thread executor, so AppAuth tasks run one at a time in the order submitted; onStop
     * shuts it down and several methods recreate it when they find it shut down.
     */
    private ExecutorService mExecutor;
    /**
     * Released by warmUpBrowser once the Custom Tabs intent is built; doAuth blocks on it so it
     * never launches without that intent. warmUpBrowser swaps in a fresh latch each time it
     * prepares a request.
     */
    private CountDownLatch mAuthIntentLatch = new CountDownLatch(1);

    /**
     * Code used when launching the AppAuth browser intent; onActivityResult has no branch naming
     * it, and such a result reaches the final RESULT_OK branch that parses an AppAuth response
     * from the data.
     */
    private final static int RC_AUTH = 100;

    /**
     * Lets AppAuth pick any installed browser for the Custom Tab, not only a restricted set.
     */
    @NonNull
    private final BrowserMatcher mBrowserMatcher = AnyBrowserMatcher.INSTANCE;

    /**
     * Shared by the file picker and the ICS URL screen: on RESULT_OK with a URI it closes the
     * drawer and hands the URI to IcsReceiverActivity.
     */
    ActivityResultLauncher<Intent> pickICS = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // A RESULT_OK without a URI is ignored, so nothing opens and the drawer stays
                    // as it is.
                    if (result.getData().getData() != null) {
                        try {
                            // Persisting read access only applies to document-provider URIs; URIs
                            // that do not support it throw, which is logged and the import still
                            // proceeds with the temporary grant.
                            getActivity().getContentResolver().takePersistableUriPermission(result.getData().getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            Log.e(e, "ERROR");
                        }
                        ((EventBrowseActivity) getActivity()).closeDrawer();
                        Intent intent = new Intent(getActivity(), IcsReceiverActivity.class);
                        intent.setData(result.getData().getData());
                        intent.putExtra("FORCE_CURRENT_FAMILY", true);
                        startActivity(intent);
                    }
                }
            });
    /**
     * Handles the clean-up screen: on RESULT_OK it forwards the number of deleted events to the
     * activity, otherwise it just closes the drawer.
     */
    ActivityResultLauncher<Intent> resultCleanup = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    int toSuppress = 0;
                    if (result.getData() != null) {
                        // Missing data or a missing "deleted" extra both count as zero deleted
                        // events.
                        toSuppress = result.getData().getIntExtra("deleted", 0);
                    }
                    if (getActivity() instanceof EventBrowseActivity) {
                        ((EventBrowseActivity) getActivity()).handleCalendarCleanupResult(toSuppress);
                    }
                } else {
                    // Any non-OK result, including a user cancel, closes the drawer instead of
                    // reporting a count.
                    if (getActivity() instanceof EventBrowseActivity) {
                        ((EventBrowseActivity) getActivity()).closeDrawer();
                    }
                }
            });

    public static RightMenuFragment newInstance() {
        return new RightMenuFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so the sync-native button disappears as soon as the calendar
        // permission has been granted elsewhere and the user returns.
        if (!PermissionManager.checkPermission(getContext(), FWPermission.CALENDAR)) {
            mBinding.btnSyncNative.setVisibility(View.VISIBLE);
        } else {
            mBinding.btnSyncNative.setVisibility(View.GONE);
        }

    }

    private void launchImportICSViaUrl() {
        // Full-screen dialog built from the subscription layout; its add button only dismisses the
        // dialog.
        View sheetView = getLayoutInflater().inflate(R.layout.activity_subscribe_calendar, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_DralaDex2_Dialog_FullScreen);
        dialog.setContentView(sheetView);
        dialog.show();
        sheetView.findViewById(R.id.btnAdd).setOnClickListener(view -> dialog.dismiss());
    }

    public void launchImportICS() {

        View sheetView = getLayoutInflater().inflate(R.layout.import_ics_bottomsheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(sheetView);
        // Work on the bottom-sheet container must wait until the dialog is shown, because
        // design_bottom_sheet only exists inside the dialog's view tree after that.
        dialog.setOnShowListener(dialog1 -> {
            View bottomSheetInternal = dialog.findViewById(com.draladex.R.id.design_bottom_sheet);
            final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal);
            bottomSheetBehavior.setSkipCollapsed(true);
            // Posted so the peek height and expanded state apply after the sheet's first layout;
            // skipCollapsed means a downward drag hides the sheet instead of stopping at the peek
            // height.
            bottomSheetInternal.post(() -> {
                bottomSheetBehavior.setPeekHeight((int) FragmentKt.dpToPx(RightMenuFragment.this, 800));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        });
        dialog.show();

        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limited to text/calendar lets the system
        // picker return a streamable ICS URI, which pickICS then handles.
        sheetView.findViewById(R.id.addViaFile).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/calendar");
            pickICS.launch(intent);
            dialog.dismiss();
        });
        // The URL path also goes through pickICS, so ImportFromICSURLActivity is expected to
        // return RESULT_OK with a URI in its data for the import to continue.
        sheetView.findViewById(R.id.addViaUrl).setOnClickListener(view2 -> {
            Intent intent = new Intent(getActivity(), ImportFromICSURLActivity.class);
            pickICS.launch(intent);
            dialog.dismiss();
        });

    }

    /* ************************** */
    /*        LIFECYCLE           */
    /* ************************** */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets up views, listeners and the AppAuth machinery; data is not read here, since mFamily
        // and settingsPerFamily are filled later by onLoadData, so the button handlers assume a
        // load has completed before they are tapped.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.event_browse_rightmenu_fragment, container, false);
        FeatureFlagProvider featureFlagProvider = ((EventBrowseActivity) getActivity()).featureFlagProvider;

        // recycler views
        mBinding.recyclerCalendars.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mBinding.recyclerOtherCalendars.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mBinding.recyclerTimetables.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mBinding.recyclerBudgets.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // btn clean up events
        mBinding.btnCleanUp.setOnClickListener(view -> {
            // The result comes back through resultCleanup rather than onActivityResult.
            final Intent intent = new Intent(getContext(), EventCleanUpActivity.class);
            resultCleanup.launch(intent);
        });
        mBinding.btnSyncNative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the platform for calendar access; onResume hides this button once the
                // permission is held.
                PermissionManager.askPermissionAndroid((BaseActivity) getActivity(), FWPermission.CALENDAR, 457);
            }
        });
        // btn google
        mBinding.btnGoogleCalendar.setOnClickListener(view -> {
            // The family's premium right decides the outcome: OK starts the connect screen in
            // Google mode, KO_PREMIUM shows the upsell, and KO_HIDE does nothing because
            // onDataLoaded hides the button in that case.
            switch (mFamily.getState().getPremium().getCanLinkGoogleCalendar()) {
                case OK:
                    final Intent intent = new Intent(getActivity(), ConnectExternalCalendarActivity.class);
                    intent.putExtra("ASK_GOOGLE", true);
                    startActivityForResult(intent, REQUEST_GOOGLE_CALENDAR);
                    break;
                case KO_PREMIUM:
                    suggestPremium(Features.Feature.GOOGLE_CALENDAR);
                    break;
                case KO_HIDE:
                default:
                    break;
            }
        });
        // btn outlook
        mBinding.btnOutlookCalendar.setOnClickListener(view -> {
            // Same right-driven switch as the Google button, with ASK_GOOGLE false and the Outlook
            // request code, so an OK result goes to doOutlookAuth.
            switch (mFamily.getState().getPremium().getCanLinkOutlookCalendar()) {
                case OK:
                    final Intent intent = new Intent(getActivity(), ConnectExternalCalendarActivity.class);
                    intent.putExtra("ASK_GOOGLE", false);
                    startActivityForResult(intent, RightMenuFragment.REQUEST_OUTLOOK_CALENDAR);
                    break;
                case KO_PREMIUM:
                    suggestPremium(Features.Feature.GOOGLE_CALENDAR);
                    break;
                case KO_HIDE:
                default:
                    break;
            }
        });
        // The AI import entry is shown and wired only when the remote feature flag is on;
        // otherwise it stays hidden and has no listener.
        if (featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.AI_EVENT_IMPORT)) {
            mBinding.btnAiImport.setVisibility(View.VISIBLE);
            mBinding.btnAiImport.setOnClickListener(view -> {
                ((EventBrowseActivity) getActivity()).launchAiImport();
            });
        } else {
            mBinding.btnAiImport.setVisibility(View.GONE);
        }
        mBinding.btnCalendarSubscription.setOnClickListener(view -> {
            // This button is gated by the same Outlook-link right as the Outlook button, and its
            // RESULT_OK comes back under REQUEST_SUBSCRIBE_CALENDAR, which triggers a refresh of
            // the linked lists.
            switch (mFamily.getState().getPremium().getCanLinkOutlookCalendar()) {
                case OK:
                    final Intent intent = new Intent(getActivity(), SubscribeCalendarActivity.class);
                    intent.putExtra("ASK_GOOGLE", false);
                    startActivityForResult(intent, REQUEST_SUBSCRIBE_CALENDAR);
                    break;
                case KO_PREMIUM:
                    suggestPremium(Features.Feature.GOOGLE_CALENDAR);
                    break;
                case KO_HIDE:
                default:
                    break;
            }
        });
        mBinding.btnCalendarImportation.setOnClickListener(view -> {
            launchImportICS();
        });
        // Daily briefing
        mBinding.btnDailyBriefing.setOnClickListener(view -> startActivity(new Intent(getActivity(), DailyBriefingSettingsActivity.class)));
        // The pane starts visible until onDataLoaded or an activity result hides it; setLoading is
        // only called when the binding actually has a loading pane.
        if (mBinding.loadingPane != null) {
            setLoading(true);
        }

        // google auth
        mExecutor = Executors.newSingleThreadExecutor();
        // Both helpers are obtained through getInstance with a context, and the rest of the auth
        // code reads stored state and static settings from them.
        mAuthStateManager = AuthStateManager.getInstance(getContext());
        mConfiguration = Configuration.getInstance(getContext());

        // An invalid auth configuration stops fragment creation with a RuntimeException carrying
        // the reason.
        if (!mConfiguration.isValid()) {
            throw new RuntimeException("Cannot configure appAuth because:" + mConfiguration.getConfigurationError());
        }

        // A stored AuthState built for earlier settings is replaced with an empty one, and the new
        // configuration is marked accepted so this runs only once per change.
        if (mConfiguration.hasConfigurationChanged()) {
            // discard any existing authorization state due to the change of configuration
            Log.i(TAG, "Configuration change detected, discarding old state");
            mAuthStateManager.replace(new AuthState());
            mConfiguration.acceptConfiguration();
        }
        // AppAuth setup does network and disk work, so it runs on the executor rather than the
        // main thread.
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                initializeAppAuth();
            }
        });
        // Initial service; initializeAppAuth disposes and replaces it through
        // recreateAuthorizationService when it runs on the executor.
        mAuthService = new AuthorizationService(
                getContext(),
                new AppAuthConfiguration.Builder()
                        .setConnectionBuilder(mConfiguration.getConnectionBuilder())
                        .build());

        return mBinding.getRoot();
    }

    /**
     * send new value to relay
     *
     * @param newValue the new value
     */
    private void sendShowWeekNumber(boolean newValue) {
        // Runs on a plain background thread because the request blocks; the UI is not touched
        // until the refresh callback is posted back.
        new Thread() {
            @Override
            public void run() {
                super.run();
                IApiClientRequest request = ApiClientRequestFactory.newRequest();
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                // Mutates the shared settings bean, then queues it as a write on the settings stub
                // of this request.
                settingsPerFamily.setCalendarWeekNb(newValue);
                ISettingsApiFutured futured = request.getStub(ISettingsApiFutured.class);
                futured.setPerFamily(settingsPerFamily);
                // A network read of the settings is attached to the same cache request, so the
                // doItAndGet call below carries both the write and a fresh read into the cache.
                dataAccess.getSettingsPerFamily(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                try {
                    // Blocks until done; only on success is the activity asked to refresh its
                    // calendar content on the UI thread, and any failure is just logged.
                    cacheRequest.doItAndGet();
                    // sync
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((EventBrowseActivity) getActivity()).setRefreshContentWhenCalendarListChanged();
                        }
                    });

                } catch (Exception e) {
                    Log.w(e, "Could not retrieve events");
                }
            }
        }.start();
    }

    /**
     * send first day of week to relay
     */
    private void sendFirstDayOfWeek(Integer firstDay) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                IApiClientRequest request = ApiClientRequestFactory.newRequest();
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                // The click handler has already set this value; setting it again here means the
                // sent bean carries firstDay even if the method is called on its own.
                settingsPerFamily.setCalendarFirstDayOfWeek(firstDay);
                ISettingsApiFutured futured = request.getStub(ISettingsApiFutured.class);
                futured.setPerFamily(settingsPerFamily);
                dataAccess.getSettingsPerFamily(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                try {
                    cacheRequest.doItAndGet();
                    // sync
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((EventBrowseActivity) getActivity()).setRefreshContentWhenCalendarListChanged();
                        }
                    });

                } catch (Exception e) {
                    Log.w(e, "Could not retrieve events");
                }
            }
        }.start();
    }

    /**
     * send reminder to relay
     */
    private void sendDefaultReminder(CustomReminderBean mReminder) {
        // A null reminder sends nothing.
        if (mReminder == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                IApiClientRequest request = ApiClientRequestFactory.newRequest();
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                // The three reminder fields are copied from the chosen CustomReminderBean into the
                // shared settings bean before it is attached to the request.
                settingsPerFamily.setDefaultReminderType(mReminder.getReminderType());
                settingsPerFamily.setDefaultReminderValue(mReminder.getReminderValue());
                settingsPerFamily.setDefaultReminderUnit(mReminder.getReminderUnit());
                ISettingsApiFutured futured = request.getStub(ISettingsApiFutured.class);
                futured.setPerFamily(settingsPerFamily);
                dataAccess.getSettingsPerFamily(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                // doIt is used instead of doItAndGet, so the thread does not wait for a result and
                // no UI refresh is posted afterwards.
                cacheRequest.doIt();
            }
        }.start();
    }

    /**
     * launch the premium express
     *
     * @param featureToShowcase the feature to showcase in the express
     */
    public void suggestPremium(Features.Feature featureToShowcase) {
        // A detached fragment has no activity to host the upsell, so the call is dropped.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).suggestPremium(featureToShowcase);
    }

    /**
     * Pushes one calendar's changed state to the server from a background thread; the caller
     * updates the bean beforehand.
     */
    public void calActivate(CalendarBean calendar) {
        new Thread() {
            @Override
            public void run() {
                // remote
                IApiClientRequest request = ApiClientRequestFactory.newRequest();
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                IEventApiFutured futured = request.getStub(IEventApiFutured.class);
                // calupdate queues the remote update, and the calendar-list read on the same
                // request pulls a fresh list into the cache afterwards; failures are only logged.
                futured.calupdate(calendar);
                // local
                dataAccess.getCalendarList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
                try {
                    cacheRequest.doItAndGet();

                } catch (Exception e) {
                    Log.w(e, "Could not retrieve events");
                }
            }
        }.start();
    }

    /* ************************** */
    /*          DATA LOAD         */
    /* ************************** */
    @Override
    public CacheControl getInitialCacheControl() {
        // First load serves cached data when present and goes to the network only when the cache
        // is stale.
        return CacheControl.CACHE_AND_NETWORK_IF_STALE;
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        // Loading is started when the fragment is created rather than on later lifecycle events.
        return LoadDataControl.ON_CREATE;
    }

    @Override
    public void requestLoadData(CacheControl cacheControl) {
        // Only delegates; kept as an override so subclasses or callers go through this class.
        super.requestLoadData(cacheControl);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // first time display loading pane
        if (mBinding.loadingPane != null && calendarList.isEmpty()) {
            // Only when no own calendars are shown yet, so reloads over existing content do not
            // flash the loading pane.
            setLoading(true);
        }
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The three results are registered on one cache request, so the single callback below sees
        // them all filled by the same doIt.
        final CacheResult<List<IExtendedFamily>> dataExtendedFamilies = dataAccess.getExtendedFamilyList(request, cacheControl);
        final CacheResult<CalendarGroupBean> dataCalendarList = dataAccess.getCalendarList(request, cacheControl, MultiFamilyManager.get().getFamilyScope());
        final CacheResult<ISettingsPerFamily> dataSettings = dataAccess.getSettingsPerFamily(request, cacheControl, MultiFamilyManager.get().getFamilyScope());
        // A null result leaves every field untouched; otherwise the settings and family are taken
        // first, and the lists are rebuilt only if a family for the current scope exists and the
        // activity is still alive.
        request.addCallback(new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean hasMore) {
                if (hasMore != null) {
                    settingsPerFamily = dataSettings.getCurrent();
                    mFamily = FamilyUtil.getExtendedFamily(dataExtendedFamilies.getCurrent(), MultiFamilyManager.get().getFamilyScope());
                    FragmentActivity activity = getActivity();
                    if (mFamily != null && activity != null && !activity.isFinishing()) {

                        // calendars
                        calendarList = new ArrayList<>();
                        // Folders whose activated sub-calendars number zero are marked deactivated
                        // before being shown, so a folder is never shown as on with all its
                        // children off. This changes the beans in the cache result itself.
                        for (CalendarBean item : dataCalendarList.getCurrent().getMine()) {
                            if (item.isFolder() && CalendarUtilsKt.getActivatedSubCalendars(item).size() == 0) item.setActivated(false);
                        }
                        calendarList.addAll(dataCalendarList.getCurrent().getMine());
                        // Other calendars are assembled in order: each Google credential's linked
                        // calendars, each Outlook credential's linked calendars, then external and
                        // family calendars.
                        calendarBeansOther.clear();
                        for (GoogleCredentialBean google : dataCalendarList.getCurrent().getGoogles()) {
                            calendarBeansOther.addAll(google.getLinked());
                        }
                        for (OutlookCredentialBean outlook : dataCalendarList.getCurrent().getOutlooks()) {
                            calendarBeansOther.addAll(outlook.getLinked());
                        }
                        calendarBeansOther.addAll(dataCalendarList.getCurrent().getExternal());
                        calendarBeansOther.addAll(dataCalendarList.getCurrent().getFamilies());
                        calendarTimetables.clear();
                        calendarTimetables.addAll(dataCalendarList.getCurrent().getTimetables());
                        calendarBudgets.clear();
                        calendarBudgets.addAll(dataCalendarList.getCurrent().getBudgets());

                        // format
                        notifyDataLoaded();
                    }
                }
            }

            // Errors are ignored here, so the previous lists and the loading pane state are left
            // as they were.
            @Override
            public void onException(Exception e) {

            }

        });
        // Starts the request; results arrive later through the callback.
        request.doIt();
    }

    /**
     * Returns the live list, not a copy, so callers see and share later changes.
     */
    public ArrayList<CalendarBean> getCalendarList() {
        return calendarList;
    }

    /**
     * Replaces the field and asks mAdapter to redraw; it needs onDataLoaded to have created
     * mAdapter first.
     */
    public void updateCalendarList(ArrayList<CalendarBean> newList) {
        this.calendarList = newList;
        mAdapter.notifyDataSetChanged();
    }

    public void displayFirstDayOfWeek() {
        // Formats only the weekday name of the date produced by moveDownToDralaDexDay for the
        // stored first-day value, in the user's locale.
        StringBuilder mText = new StringBuilder(DateUtils.formatDateTime(getContext(), CalendarExtensionsKt.moveDownToDralaDexDay(Calendar.getInstance(), settingsPerFamily.getCalendarFirstDayOfWeek()).getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));
        // Weekday names are lowercase in some locales, so the first character is upper-cased for
        // display.
        mText.setCharAt(0, Character.toUpperCase(mText.charAt(0)));
        mBinding.textFirstDayOfWeek.setText(mText);
    }

    @Override
    public void onDataLoaded() {
        // Reads mFamily and settingsPerFamily from the last successful load. Linking buttons
        // disappear only for KO_HIDE, while the lock icons below show for any right that is not
        // OK, so a KO_PREMIUM button stays visible with a lock.
        if (mFamily.getState().getPremium().getCanLinkOutlookCalendar() == PremiumRightFlagEnum.KO_HIDE) {
            mBinding.btnOutlookCalendar.setVisibility(View.GONE);
        }
        if (mFamily.getState().getPremium().getCanLinkGoogleCalendar() == PremiumRightFlagEnum.KO_HIDE) {
            mBinding.btnGoogleCalendar.setVisibility(View.GONE);
        }
        // Each lock tracks its own right: Google, Outlook and subscription by URL; the
        // email-import lock and beta label depend instead on the activity's premium state.
        mBinding.imgGoogleLocked.setVisibility(mFamily.getState().getPremium().getCanLinkGoogleCalendar() != PremiumRightFlagEnum.OK ? View.VISIBLE : View.GONE);
        mBinding.imgOutlookLocked.setVisibility(mFamily.getState().getPremium().getCanLinkOutlookCalendar() != PremiumRightFlagEnum.OK ? View.VISIBLE : View.GONE);
        mBinding.imgSubscriptionLocked.setVisibility(mFamily.getState().getPremium().getCanLinkCalendarByUrl() != PremiumRightFlagEnum.OK ? View.VISIBLE : View.GONE);
        boolean isPremium = getActivity() != null && ((EventBrowseActivity) getActivity()).isPremium();
        mBinding.imgImportEmailLocked.setVisibility(isPremium ? View.GONE : View.VISIBLE);
        mBinding.txtImportEmailBeta.setVisibility(isPremium ? View.VISIBLE : View.GONE);

        // my cals
        mAdapter = new MyCalendarsAdapter(mFamily, (EventBrowseActivity) getActivity(), calendarList, false, this);
        // Four adapters share this fragment as callback; only the own-calendar adapter is built
        // with false for its boolean flag, and the other three with true.
        mBinding.recyclerCalendars.setAdapter(mAdapter);
        // other cals
        mAdapterOther = new MyCalendarsAdapter(mFamily, (EventBrowseActivity) getActivity(), calendarBeansOther, true, this);
        mBinding.recyclerOtherCalendars.setAdapter(mAdapterOther);
        // Each section header is hidden when its adapter has no items, so empty sections show
        // neither header nor rows.
        if (mAdapterOther.getItemCount() == 0) {
            mBinding.txtConnectedCalendar.setVisibility(View.GONE);
        } else {
            mBinding.txtConnectedCalendar.setVisibility(View.VISIBLE);
        }
        mAdapterTimetables = new MyCalendarsAdapter(mFamily, (EventBrowseActivity) getActivity(), calendarTimetables, true, this);
        mBinding.recyclerTimetables.setAdapter(mAdapterTimetables);
        if (mAdapterTimetables.getItemCount() == 0) {
            mBinding.txtTimetable.setVisibility(View.GONE);
        } else {
            mBinding.txtTimetable.setVisibility(View.VISIBLE);
        }
        mAdapterBudgets = new MyCalendarsAdapter(mFamily, (EventBrowseActivity) getActivity(), calendarBudgets, true, this);
        mBinding.recyclerBudgets.setAdapter(mAdapterBudgets);
        if (mAdapterBudgets.getItemCount() == 0) {
            mBinding.txtBudget.setVisibility(View.GONE);
        } else {
            mBinding.txtBudget.setVisibility(View.VISIBLE);
        }

        // First Day of Week
        displayFirstDayOfWeek();
        mBinding.btnFirstDay.setOnClickListener(view -> {
            // Flips between the two stored values: 7 becomes 1, and any other value, including 1,
            // becomes 7. The label is refreshed and the new value sent in the background.
            if (settingsPerFamily.getCalendarFirstDayOfWeek() == 7) {
                settingsPerFamily.setCalendarFirstDayOfWeek(1);
            } else {
                settingsPerFamily.setCalendarFirstDayOfWeek(7);
            }
            displayFirstDayOfWeek();
            sendFirstDayOfWeek(settingsPerFamily.getCalendarFirstDayOfWeek());
        });

        // Public holidays
        String publicHolidays = "";
        // The first holiday calendar with a country code names the country; each later one with a
        // code adds one to countries, which counts the extra countries beyond the first. For FR,
        // DE and ES calendars the text becomes the many-form with the French country name and 2.
        Integer countries = 0;
        String countryName = "";
        for (CalendarBean calendarBean : calendarList) {
            if (calendarBean.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS || calendarBean.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS_ONLY || calendarBean.getType() == CalendarTypeEnum.PUBLIC_HOLIDAYS_FOLDER) {
                if (publicHolidays.isEmpty()) {
                    if (calendarBean.getCountryCode() != null) {
                        // A null language becomes an empty one, giving a country-only Locale; with
                        // "fr" and "CA" the display country is Canada and, because the language is
                        // set, " (French)" is appended in an English UI.
                        final Locale l = new Locale(calendarBean.getCountryLang() == null ? "" : calendarBean.getCountryLang(), calendarBean.getCountryCode());
                        countryName = l.getDisplayCountry(Locale.getDefault());
                        if (calendarBean.getCountryLang() != null && !calendarBean.getCountryLang().isEmpty())
                            countryName += " (" + l.getDisplayLanguage(Locale.getDefault()) + ")";
                        publicHolidays = getString(R.string.calendar_settings_public_holidays_value_one, countryName);
                    }
                } else {
                    // A first holiday calendar with no country code leaves publicHolidays empty,
                    // so the next holiday calendar is then treated as the first.
                    if (calendarBean.getCountryCode() != null) {
                        countries++;
                        publicHolidays = getString(R.string.calendar_settings_public_holidays_value_many, countryName, countries);
                    }
                }
            }
        }

        // No holiday calendar with a country code gives the none label.
        if (publicHolidays.isEmpty()) {
            publicHolidays = getString(R.string.calendar_settings_public_holidays_value_none);
        }
        mBinding.textPublicHolidays.setText(publicHolidays);
        mBinding.btnPublicHolidays.setOnClickListener(view -> {

            Intent i = new Intent(getActivity(), CalendarSuggestCountriesActivity.class);
            // Started through the activity, so the result goes to the activity's onActivityResult
            // rather than this fragment's.
            getActivity().startActivityForResult(i, REQUEST_SETTINGS_CALENDAR);
        });

        // default reminder
        setDefaultReminderText();
        // The current default is passed in so the reminder screen opens on it; the choice returns
        // under REQUEST_DEFAULT_REMINDER.
        mBinding.btnDefaultReminder.setOnClickListener(view -> {
            final Intent intent = new Intent(getActivity(), ReminderActivity.class);
            intent.putExtra("EVENT_REMINDER", mCustomReminder);
            intent.putExtra("NO_COLORED_BAR", true);
            startActivityForResult(intent, REQUEST_DEFAULT_REMINDER);
        });

        // Show Week Number
        mBinding.switchShowWeekNumber.setChecked(settingsPerFamily.getCalendarWeekNb());
        mBinding.switchShowWeekNumber.setOnCheckedChangeListener((buttonView, isChecked) -> sendShowWeekNumber(isChecked));

        // While an external calendar connection is in progress the pane stays up until
        // getAndRefreshCalList hides it.
        if (!mConnectingToGoogle) {
            setLoading(false);
        }
    }

    /**
     * Builds the display bean from the settings only once; after that a reminder chosen in
     * onActivityResult is kept even if a later load brings different settings.
     */
    private void setDefaultReminderText() {
        if (mCustomReminder == null) {
            ReminderBean mReminder = new ReminderBean();
            mReminder.setReminderType(settingsPerFamily.getDefaultReminderType());
            mReminder.setReminderValue(settingsPerFamily.getDefaultReminderValue());
            mReminder.setReminderUnit(settingsPerFamily.getDefaultReminderUnit());
            mCustomReminder = new CustomReminderBean(mReminder, true, requireContext(), true, false);
        }
        mBinding.txtReminderDefaultValue.setText(mCustomReminder.getShortLabel(requireContext()));
    }

    // -------------------------------------------------------------------------------------------
    // AppAuth -----------------------------------------------------------------------------------
    // -------------------------------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RELOAD_GOOGLE extra starts the Google flow from any request code and result code. The
        // flow shows the pane, makes sure an executor exists, and runs doAuth off the main thread
        // because it blocks on the auth latch.
        if ((requestCode == REQUEST_GOOGLE_CALENDAR && resultCode == Activity.RESULT_OK) || (data != null && data.getBooleanExtra("RELOAD_GOOGLE", false))) {
            setLoading(true);
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newSingleThreadExecutor();
            }
            mConnectingToGoogle = true;
            mExecutor.submit(() -> RightMenuFragment.this.doAuth());
        } else if ((requestCode == REQUEST_OUTLOOK_CALENDAR && resultCode == Activity.RESULT_OK) || (data != null && data.getBooleanExtra("RELOAD_OUTLOOK", false))) {
            // The Outlook path needs no AppAuth: it opens OutlookConnectActivity, whose OK result
            // comes back as CHOOSE_OUTLOOK_CALENDAR.
            setLoading(true);
            mConnectingToGoogle = true;
            doOutlookAuth();
        } else if ((requestCode == CHOOSE_GOOGLE_CALENDAR || requestCode == CHOOSE_OUTLOOK_CALENDAR || requestCode == REQUEST_SUBSCRIBE_CALENDAR) && resultCode == Activity.RESULT_OK) {
            // Any of the three choose/subscribe screens returning OK with data refreshes the
            // linked lists; missing data does nothing.
            if (data != null) {
                // The count defaults to 1 when absent, so a result carrying only a calendar ID
                // still gets the single-calendar confirmation.
                int nbCalendars = data.getIntExtra("COUNT_ADDED_CALENDARS", 1);
                String calendarId = data.getStringExtra("IMPORTED_CALENDAR_ID");
                getAndRefreshCalList(nbCalendars, calendarId);
            }
        } else if (requestCode == REQUEST_DEFAULT_REMINDER && resultCode == Activity.RESULT_OK) {
            // With no reminder in the result, a CustomReminderBean over a null ReminderBean is
            // stored. The choice is sent to the server and the label updated;
            // setDefaultReminderText keeps this bean as mCustomReminder is no longer null.
            mCustomReminder = (CustomReminderBean) data.getSerializableExtra(ReminderActivity.EXTRA_REMINDER_SELECTED);
            if (mCustomReminder == null) {
                mCustomReminder = new CustomReminderBean(null, true, requireContext(), true, false);
            }
            sendDefaultReminder(mCustomReminder);
            setDefaultReminderText();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Reached by the browser result under RC_AUTH, among any other OK results with data;
            // both parsers return null when the intent holds no AppAuth response or error, and
            // then nothing happens.
            AuthorizationResponse resp = AuthorizationResponse.fromIntent(data);
            AuthorizationException ex = AuthorizationException.fromIntent(data);
            AuthStateManager authState = AuthStateManager.getInstance(requireContext());

            if (resp != null || ex != null) {
                // The stored auth state records the response or error before any token exchange.
                authState.updateAfterAuthorization(resp, ex);

                if (resp != null && resp.authorizationCode != null) {
                    // authorization code exchange is required
                    ClientAuthentication clientAuth;
                    try {
                        // The client authentication comes from the stored state; if it cannot be
                        // built no token request is made and the pane stays as it is.
                        clientAuth = authState.getCurrent().getClientAuthentication();
                    } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex2) {
                        Log.e(ex2, "Token request cannot be made, client authentication for the token endpoint could not be constructed (%s)");
                        return;
                    }
                    // Exchanges the authorization code for tokens; the callback stores the token
                    // result and then opens the calendar chooser with the resulting state.
                    mAuthService.performTokenRequest(
                            resp.createTokenExchangeRequest(),
                            clientAuth,
                            new AuthorizationService.TokenResponseCallback() {
                                @Override
                                public void onTokenRequestCompleted(
                                        TokenResponse tokenResponse,
                                        AuthorizationException ex) {
                                    authState.updateAfterTokenResponse(tokenResponse, ex);
                                    sendTokenToServer(authState.getCurrent());
                                }
                            });

                } else {
                    // do nothing
                }
            }
        } else {
            // Every other case, such as a cancelled connect screen, only hides the loading pane.
            setLoading(false);
        }
    }

    /**
     * Reloads the calendar list from the network after an external calendar was added, refills the
     * three non-own lists in place and notifies their adapters on the UI thread; it relies on the
     * adapters created in onDataLoaded.
     */
    private void getAndRefreshCalList(int nbCalendars, String calId) {
        final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final CacheResult<CalendarGroupBean> dataCalendarList = DataAccessFactory.getDataAccess().getCalendarList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean hasMore) {
                if (hasMore == null) {
                    return;
                }
                // Same assembly order as in onLoadData, so the list reads the same after a load or
                // a refresh.
                calendarBeansOther.clear();
                for (GoogleCredentialBean google : dataCalendarList.getCurrent().getGoogles()) {
                    calendarBeansOther.addAll(google.getLinked());
                }
                for (OutlookCredentialBean outlook : dataCalendarList.getCurrent().getOutlooks()) {
                    calendarBeansOther.addAll(outlook.getLinked());
                }
                calendarBeansOther.addAll(dataCalendarList.getCurrent().getExternal());
                calendarBeansOther.addAll(dataCalendarList.getCurrent().getFamilies());
                calendarTimetables.clear();
                calendarTimetables.addAll(dataCalendarList.getCurrent().getTimetables());
                calendarBudgets.clear();
                calendarBudgets.addAll(dataCalendarList.getCurrent().getBudgets());
                CalendarBean connectedCal = null;
                // Only a single added calendar with an ID is looked up, by comparing the ID to
                // each linked calendar's metaId string; the first match wins.
                if (nbCalendars == 1 && calId != null) {
                    for (CalendarBean calendarBean : calendarBeansOther) {
                        if (calId.equals(calendarBean.getMetaId().toString())) {
                            connectedCal = calendarBean;
                            break;
                        }
                    }
                }
                final CalendarBean finalConnectedCal = connectedCal;
                // View changes run on the UI thread because this callback is not assumed to be on
                // it.
                HandlerUtil.runOnUiThread(() -> {
                    mAdapterOther.notifyDataSetChanged();
                    mAdapterTimetables.notifyDataSetChanged();
                    mAdapterBudgets.notifyDataSetChanged();
                    if (mAdapterOther.getItemCount() == 0) {
                        mBinding.txtConnectedCalendar.setVisibility(View.GONE);
                    } else {
                        mBinding.txtConnectedCalendar.setVisibility(View.VISIBLE);
                    }
                    ((EventBrowseActivity) getActivity()).setRefreshContentWhenCalendarListChanged();
                    // Ends the connecting state so later loads may hide the pane again.
                    mConnectingToGoogle = false;
                    setLoading(false);
                    // the single-calendar confirmation needs the connected calendar, the many one does not
                    if (finalConnectedCal == null && nbCalendars <= 1) return;
                    // Outcomes: count 1 with a match shows the single sheet; count 1 without a
                    // match, or count 0, shows nothing; count 2 or more shows the many sheet even
                    // without a match.
                    if (nbCalendars == 1) {
                        new GenericBottomSheetDialog(false, getString(R.string.calendar_external_calendar_connection_confirmation_single_title), getString(R.string.calendar_external_calendar_connection_confirmation_single_description),
                                getString(R.string.common_share), getString(R.string.common_continue), R.raw.anim_explore_pin_success, 0, null, null, null, () -> {
                            // Opens the calendar's detail screen from the single sheet's action
                            // when a calendar was found.
                            if (finalConnectedCal != null) {
                                Intent intent = new Intent(getActivity(), CalendarDetailActivity.class);
                                intent.putExtra("calendar", finalConnectedCal);
                                startActivityForResult(intent, REQUEST_SETTINGS_CALENDAR, null);
                            }
                            return null;
                        }).show(getChildFragmentManager(), "Calendar Added");
                    } else {
                        // The many-calendar sheet has only a continue button and a no-op action.
                        new GenericBottomSheetDialog(false, getString(R.string.calendar_external_calendar_connection_confirmation_many_title), getString(R.string.calendar_external_calendar_connection_confirmation_many_description),
                                getString(R.string.common_continue), null, R.raw.anim_explore_pin_success, 0, null, null, null, () -> null).show(getChildFragmentManager(), "Calendar Added");

                    }
                });
            }

            @Override
            public void onException(Exception e) {
                // A failed refresh hides the pane but leaves mConnectingToGoogle and the lists
                // unchanged.
                setLoading(false);
            }
        });
        request.doIt();
    }

    /**
     * The chosen calendars come back under CHOOSE_OUTLOOK_CALENDAR and lead to
     * getAndRefreshCalList.
     */
    private void doOutlookAuth() {
        final Intent intent = new Intent(getActivity(), OutlookConnectActivity.class);
        startActivityForResult(intent, RightMenuFragment.CHOOSE_OUTLOOK_CALENDAR);
    }

    /**
     * Opens the Google calendar list with the obtained tokens.
     */
    private void sendTokenToServer(AuthState currentState) {
        // Passes the access token, refresh token and access-token expiry from the AppAuth state to
        // the chooser screen; its OK result arrives as CHOOSE_GOOGLE_CALENDAR.
        final Intent intent = new Intent(getActivity(), ExternalCalendarListActivity.class);
        intent.putExtra("isGoogle", true);
        intent.putExtra("GoogleAccesToken", currentState.getAccessToken());
        intent.putExtra("GoogleRefreshToken", currentState.getRefreshToken());
        intent.putExtra("GoogleExpireDate", currentState.getAccessTokenExpirationTime());
        startActivityForResult(intent, RightMenuFragment.CHOOSE_GOOGLE_CALENDAR);
    }

    /**
     * Runs on the executor. It resets the service and request, then takes one of three paths to a
     * service configuration: reuse the stored one, build one from static endpoints, or fetch a
     * discovery document. The first two go straight to initializeClient.
     */
    private void initializeAppAuth() {
        Log.i(TAG, "Initializing AppAuth");
        try {
            // Disposes any previous service and clears the request and intent, so doAuth cannot
            // reuse ones from a previous configuration.
            recreateAuthorizationService();
            // A stored AuthState that already has a service configuration skips both building and
            // discovery.
            if (mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration() != null) {
                // configuration is already created, skip to client initialization
                initializeClient();
                return;
            }

            // if we are not using discovery, build the authorization service configuration directly
            // from the static configuration values.
            if (mConfiguration.getDiscoveryUri() == null) {
                Log.i(TAG, "Creating auth config from res/raw/auth_config.json");
                AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                        mConfiguration.getAuthEndpointUri(),
                        mConfiguration.getTokenEndpointUri(),
                        mConfiguration.getRegistrationEndpointUri());

                // The new state with the built configuration replaces the stored one before the
                // client is set up.
                mAuthStateManager.replace(new AuthState(config));
                initializeClient();
                return;
            }

            // WrongThread inference is incorrect for lambdas
            // noinspection WrongThread
            AuthorizationServiceConfiguration.fetchFromUrl(
                    mConfiguration.getDiscoveryUri(),
                    new AuthorizationServiceConfiguration.RetrieveConfigurationCallback() {
                        @Override
                        public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration serviceConfiguration,
                                                                  AuthorizationException ex) {
                            // The discovery fetch completes asynchronously, and its result goes to
                            // handleConfigurationRetrievalResult.
                            handleConfigurationRetrievalResult(serviceConfiguration, ex);
                        }
                    },
                    mConfiguration.getConnectionBuilder());
        } catch (Exception e) {
            Log.e(e, "uncatched in initializeAppAuth");
        }
    }

    @MainThread
    private void handleConfigurationRetrievalResult(
            AuthorizationServiceConfiguration config,
            AuthorizationException ex) {

        // A failed discovery only logs, so no auth request or intent is prepared and a later
        // doAuth would wait on the latch.
        if (config == null) {
            Log.i(TAG, "Failed to retrieve discovery document", ex);
            return;
        }

        // Stores the discovered configuration, then sets up the client on the executor, recreating
        // it first if onStop had shut it down.
        mAuthStateManager.replace(new AuthState(config));
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                initializeClient();
            }
        });
    }

    @WorkerThread
    private void initializeClient() {
        try {
            // Only a static client ID is handled: it is stored, then the request is built and the
            // browser warmed on the UI thread, in that order, because warmUpBrowser reads the
            // request. Without a static ID nothing is posted.
            if (mConfiguration.getClientId() != null) {
                Log.i(TAG, "Using static client ID: " + mConfiguration.getClientId());
                // noinspection ConstantConditions,WrongThread
                mClientId.set(mConfiguration.getClientId());
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RightMenuFragment.this.createAuthRequest();
                        RightMenuFragment.this.warmUpBrowser();
                    }
                });
                return;
            }
        } catch (Exception e) {
            Log.e(e, "exception in initializeClient");
        }
    }

    /**
     * Runs on the executor: it waits for warmUpBrowser to release the latch, then starts the
     * AppAuth intent built from the prepared request and Custom Tabs intent. Any failure is logged
     * and the loading pane stays shown.
     */
    private void doAuth() {
        try {
            try {
                // An interrupt, such as from shutdownNow in onStop, ends the wait early; the
                // launch is still attempted.
                mAuthIntentLatch.await();
            } catch (InterruptedException ex) {
                Log.w(ex, "Interrupted while waiting for auth intent");
            }
            Log.w("" + mAuthRequest.get() + " intent " + mAuthIntent.get());
            startActivityForResult(
                    mAuthService.getAuthorizationRequestIntent(
                            mAuthRequest.get(),
                            mAuthIntent.get()),
                    RC_AUTH
            );

        } catch (Exception e) {
            Log.e(e, "uncatched in doAuth");
        }
    }

    /**
     * Clearing both references means a new request and intent must be prepared before doAuth can
     * launch.
     */
    private void recreateAuthorizationService() {
        if (mAuthService != null) {
            mAuthService.dispose();
        }
        mAuthService = createAuthorizationService();
        mAuthRequest.set(null);
        mAuthIntent.set(null);
    }

    /**
     * The service uses the shared browser matcher and the configuration's connection builder.
     */
    private AuthorizationService createAuthorizationService() {
        Log.i(TAG, "Creating authorization service");
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();

        builder.setBrowserMatcher(mBrowserMatcher);
        builder.setConnectionBuilder(mConfiguration.getConnectionBuilder());
        return new AuthorizationService(getContext(), builder.build());
    }

    @MainThread
    private void createAuthRequest() {
        // access_type=offline is added as an extra parameter so the provider issues a refresh
        // token along with the access token.
        Map<String, String> additionalParameters = new HashMap<>();
        additionalParameters.put("access_type", "offline");

        AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                mAuthStateManager.getCurrent().getAuthorizationServiceConfiguration(),
                mClientId.get(),
                ResponseTypeValues.CODE,
                mConfiguration.getRedirectUri())
                .setPrompt("consent") // prompt=consent for 1st time auth to get a refresh_token
                .setScope(mConfiguration.getScope())
                .setAdditionalParameters(additionalParameters);


        mAuthRequest.set(authRequestBuilder.build());
    }

    @MainThread
    private void warmUpBrowser() {
        // A fresh latch per prepared request makes doAuth wait for this intent, not one built for
        // an earlier request.
        mAuthIntentLatch = new CountDownLatch(1);
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        // Building the Custom Tabs intent runs on the executor; only a successful build stores the
        // intent and releases the latch, while a disposed service or other error is logged and the
        // latch stays closed.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mAuthService == null || mAuthRequest == null)
                    return;
                try {
                    CustomTabsIntent.Builder intentBuilder =
                            mAuthService.createCustomTabsIntentBuilder(mAuthRequest.get().toUri());

                    intentBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.common_primary));
                    mAuthIntent.set(intentBuilder.build());
                    mAuthIntentLatch.countDown();
                } catch (IllegalStateException e) {
                    Log.w(e, "Service mAuthService has been disposed and rendered inoperable");
                } catch (Exception e) {
                    Log.w("Service mAuthService %s", e);
                }
            }
        });
    }

    /**
     * Enables or disables the "please wait" screen.
     */
    @Override
    public void setLoading(final boolean loading) {
        // Repeated calls with the same state are ignored, so the pane's show time is not reset by
        // duplicate requests.
        if (mLoading == loading) {
            return;
        }
        mLoading = loading;
        if (loading) {
            // Only the show time is recorded; the hide branch measures against it.
            mLastLoading = System.currentTimeMillis();
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    mBinding.loadingPane.setVisibility(View.VISIBLE);
                } else {
                    // A pane shown more than 800 ms fades out, shorter ones vanish at once: shown
                    // at 1000 and hidden at 2000 gives 1000 ms and a fade, while hidden at 1500
                    // gives 500 ms and an instant hide.
                    if (System.currentTimeMillis() - mLastLoading > 800) {
                        UiUtil.setVisible(mBinding.loadingPane, View.GONE, android.R.anim.fade_out);
                    } else {
                        mBinding.loadingPane.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop shuts the executor down, so a new one is made when the fragment starts again; one
        // still running from onCreateView is kept.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // shutdownNow interrupts a running task, such as doAuth waiting on the latch, and drops
        // queued ones.
        if (mExecutor != null) mExecutor.shutdownNow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the AppAuth service's browser binding once the fragment is destroyed.
        if (mAuthService != null) {
            mAuthService.dispose();
        }
    }

    /**
     * A toggled calendar is sent to the server through the activity's right-menu fragment, and the
     * activity is told to refresh its calendar content.
     */
    @Override
    public void onCalendarChecked(CalendarBean itm) {
        ((EventBrowseActivity) getActivity()).getRightMenuFragment().calActivate(itm);
        ((EventBrowseActivity) getActivity()).setRefreshContentWhenCalendarListChanged();
    }

    /**
     * Left empty; isRadioButtonList returns false for these lists.
     */
    @Override
    public void onCalendarCheckedFromRadio(CalendarBean itm) {

    }

    /**
     * Each row in these lists shows a details arrow, and the lists use checkboxes rather than
     * radio buttons.
     */
    @Override
    public boolean shouldShowArrowDetails() {
        return true;
    }

    @Override
    public boolean isRadioButtonList() {
        return false;
    }
}
