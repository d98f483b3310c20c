package com.draladex.app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.dashboard.AppObsoleteActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity;
import com.draladex.app.rating.RatingActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FizApplicationVersionIncompatibleException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivityCompanion {

    private static final int DIALOG_PREMIUM = 6481;
    
    private boolean mFirstTime = true;
    private final DataActivity mainActivity;
    private boolean isRatingShowing;
    private boolean isTablet;

    /**
     * Written by the load callback and read from onDataLoaded and the rating runnable, so each
     * field is volatile and is replaced whole rather than changed in place.
     */
    private volatile IAccount mLoggedAccount;
    private volatile AccountStateBean mAccountState;
    private volatile List<IExtendedFamily> mExFamilyList;
    private volatile Map<Long, ILocation> mLocationByAccountId;
    private volatile CreditTypeOfPeriodEnum mPremiumIntroPopupFlag = null;
    private volatile boolean hasPremiumSuggestAtSubscriptionPopupAlreadyLaunched = false;
    private volatile boolean hasPremiumIntroPopupFlagReceivedFromServer = false;
    private volatile boolean launchTutorialBack= false;


    public MainActivityCompanion(DataActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    public void onInit(Bundle savedInstanceState) {
        AppPrefsHelper.get(mainActivity).incrementWallSeenCounter();
    }

    public void onLoadData(final CacheRequest cacheRequest, DataAccess dataAccess, CacheControl cacheControl, final CacheResult<IAccount> loggedAccount,
                           final CacheResult<AccountStateBean> accountState, final CacheResult<List<IExtendedFamily>> extendedFamilyList) {

        final CacheResult<List<ILocation>> locationList = dataAccess.getLocationList(cacheRequest, cacheControl);

        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                // A null result updates nothing, so the fields keep their last values.
                if (isNetwork != null) {
                    mLoggedAccount = loggedAccount.getCurrent();
                    mAccountState = accountState.getCurrent();
                    mExFamilyList = extendedFamilyList.getCurrent();
                    // The map is filled locally and published in one assignment, so readers never
                    // see it half built. If two locations share an account id, the later one wins.
                    HashMap<Long, ILocation> map = new HashMap<Long, ILocation>();
                    for (ILocation item : locationList.getCurrent()) {
                        map.put(item.getAccountId(), item);
                    }
                    mLocationByAccountId = map;

                    // The premium intro flag is taken only from a network result. A cache-only
                    // result leaves hasPremiumIntroPopupFlagReceivedFromServer false, and no
                    // premium branch runs until a network result arrives.
                    if (isNetwork) {
                        mPremiumIntroPopupFlag = mAccountState.getPremium().getPremiumIntroPopupTypeOfPeriod();
                        hasPremiumIntroPopupFlagReceivedFromServer = true;
                    } 
                }
            }

            @Override
            public void onException(Exception exception) {
                Log.w(exception, "onLoadData");
                // An incompatible app version gets the blocking update dialog instead of the
                // activity's normal error handling.
                if (ExceptionUtil.hasCause(exception, FizApplicationVersionIncompatibleException.class)) {
                    // not a normal situation: close app
                    showNeedUpdateDialog();
                } else {
                    mainActivity.onLoadDataException(exception);
                }
            }

        });
    }


    public void onDataLoaded() {
        if (mainActivity instanceof DashboardActivity) {
            ((DashboardActivity) mainActivity).checkPermissions();
        }

        // Skipped until account state has loaded at least once.
        if (mAccountState != null)
            showPremiumIntroPopupIfNeeded(mAccountState);

        isTablet = mainActivity.getResources().getBoolean(R.bool.isTablet);

        // The first call shows the location request and any blocked popup. Later calls try the
        // rating popup first and fall back to the location request only if rating was already seen
        // or is not shown now, so the two never open together.
        if (mFirstTime) {
            showLocationRequestIfNeeded();

            if (mAccountState != null && mAccountState.getBlockedPopup() != null) {
                mainActivity.startActivity(new Intent(mainActivity, AppObsoleteActivity.class));
                // A skippable blocked popup leaves this activity underneath it. A non-skippable
                // one closes this activity.
                if (!mAccountState.getBlockedPopup().isSkippable()) {
                    mainActivity.finish();
                }
            }
        } else if (AppPrefsHelper.get(mainActivity).getHasSeenRatingDialog() || !showRatingPopupIfNeeded()) {
            showLocationRequestIfNeeded();
        }
        mFirstTime = false;
    }

    /**
     * Depending on the launch intent, launch tutorials, show the premium intro popup, the premium popup or a received invitation,
     * or notify the dashboard that the app has just been updated.
     *
     * @param accountState
     */
    private void showPremiumIntroPopupIfNeeded(AccountStateBean accountState) {
    	
    	Intent intent = mainActivity.getIntent();
    	Bundle extras = intent.getExtras();
    	if (extras!=null) {
    		if(extras.getBoolean("EXTRA_DISPLAY_WELCOME_BOTTOMSHEET", false)) {
    			// Nothing in this branch runs until the server flag has arrived.
    			if(hasPremiumIntroPopupFlagReceivedFromServer) {
    				if(launchTutorialBack) {
    					if (mainActivity instanceof DashboardActivity) {
    						((DashboardActivity) mainActivity).launchTutorials();
    					}
    				}
    				else if(mPremiumIntroPopupFlag!=null)  {
                        // show the premium suggest screen only once
                        if(!hasPremiumSuggestAtSubscriptionPopupAlreadyLaunched) {
                            // Set before starting the activity so later onDataLoaded calls do not
                            // open it again.
                            hasPremiumSuggestAtSubscriptionPopupAlreadyLaunched = true;
                            launchTutorialBack = true; // back from the offer, the welcome sheet follows
                            Log.d("opening premium intro popup");
                            Intent premiumIntroIntent = new Intent(mainActivity, PremiumSuggestAtSubscriptionActivity.class);
                            premiumIntroIntent.putExtra("type", mPremiumIntroPopupFlag);
                            mainActivity.startActivity(premiumIntroIntent);
                        }
    				}
    				else {
    					if (accountState.getPremiumPopup()!=null) {
    						((DashboardActivity) mainActivity).showPremiumPopup(accountState.getPremiumPopup());
    					}
    				}
    	    	}
    		}
    		else {
    			Object invitationObj=intent.getSerializableExtra(ReceivedInvitationDialogActivity.EXTRA_RECEIVED_INVITATION);
    			if (invitationObj!=null) {
    				((DashboardActivity) mainActivity).showInvitationDialog((InvitationReceivedBean)intent.getSerializableExtra(ReceivedInvitationDialogActivity.EXTRA_RECEIVED_INVITATION));
    			}
    		}
    	}
    	else {
    		// With no extras at all, the dashboard is told the app was just updated.
    		if (mainActivity instanceof DashboardActivity) 
    			((DashboardActivity) mainActivity).onJustUpdatedApp(accountState);
    	}
    }


	/**
     * Show popup that ask for location if needed for a first member. This checks location request in current family only.
     */
    private void showLocationRequestIfNeeded() {
        // Read once into a local so the whole check uses one snapshot of the volatile field.
        Map<Long, ILocation> locationByAccountId = mLocationByAccountId;
        if (locationByAccountId != null) {
            // check if there is place request popup
            List<IExtendedFamilyMember> placeMembers = new ArrayList<IExtendedFamilyMember>(locationByAccountId.size());
            for (ILocation place : locationByAccountId.values()) {
                if (place.getAuthRequestPending() != GeolocSharingEnum.NEVER) {
                    IExtendedFamilyMember exFamMember = FamilyUtil.getCurrentExtendedFamily(mExFamilyList).getMember(place.getAccountId());
                    placeMembers.add(exFamMember);
                }
            }

            // HashMap iteration order is unspecified, so which pending member is shown first is
            // arbitrary. The others wait for a later call.
            if (!placeMembers.isEmpty()) {
                // open popup for the first member
                IExtendedFamilyMember exFamMember = placeMembers.iterator().next();
                Intent intent = new Intent(mainActivity, LocationRequestCallActivity.class);
                intent.setAction(LocationRequestCallActivity.ACTION_DIALOG);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                IntentUtil.setProfile(intent, exFamMember);
                IntentUtil.setId(intent, exFamMember.getAccountId());
                mainActivity.startActivity(intent);
            }
        }
    }

    /**
     * Show a rating popup at some conditions.
     *
     * @return true if needed and showing, false if not needed
     */
    private boolean showRatingPopupIfNeeded() {
        ConnectivityManager connMgr = (ConnectivityManager) mainActivity.getApplicationContext().getSystemService(mainActivity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        boolean isOnline = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        AppPrefsHelper prefsHelper = AppPrefsHelper.get(mainActivity);

        // calculate the difference of days between now and days stored in the different risk, fan and skip dates to calculate popup actions
        long daysRisk = calculateDaysDifference(prefsHelper.getRiskDays()); // Number of days (no hour/minutes) between not hour saved date in risk saved pref and now
        long daysFan = calculateDaysDifference(prefsHelper.getFanDays()); // Number of days (no hour/minutes) between not hour saved date in fan saved pref and now
        long daysSkip = calculateDaysDifference(prefsHelper.getSkipDays());// Number of days (no hour/minutes) between not hour saved date in skip saved pref and now

        // Number of initial app opens
        Long numberOfInitialOpens = prefsHelper.getInitialOpens();
        // A missing open count is treated as 0, which keeps the popup hidden until 30 opens are
        // recorded.
        long numberOfInitialOpensLong;
        if(numberOfInitialOpens != null)
            numberOfInitialOpensLong = numberOfInitialOpens.longValue();
        else
            numberOfInitialOpensLong = 0;
 
        // The rate popup is shown if the device is not a tablet, the app has been opened at least 30 times,
        // each of the risk, fan and skip dates is either unset or older than 365, 120 and 30 days respectively,
        // the device is online and the rate popup is not already displayed
        boolean shouldShowPopup = (!isTablet)
                        &&  (numberOfInitialOpensLong >= 30l) 
                        && (daysRisk > 365l) 
                        && (daysFan > 120l) 
                        && (daysSkip > 30l) ;
        // isRatingShowing is never reset in this class, so the popup is scheduled at most once per
        // companion.
        if ((isOnline) &&  shouldShowPopup && (!isRatingShowing) ) {
            //display the popup to rate the app
            isRatingShowing = true;
            // Returns true at once, although the activity only starts about 1000 ms later.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent  = new Intent(mainActivity, RatingActivity.class);
                    intent.putExtra("loggedAccount", mLoggedAccount);
                    mainActivity.startActivity(intent);
                }
            }, 1000); // Delay before opening the rating popup
            return true;
        } else {
            return false;
        }
    }


    /**
     * Calculate the difference in days between a TimeStamp and now.
     *
     * @param originalTimeStamp
     * @return difference in days between originalTimeStamp and now
     */
    private long calculateDaysDifference(Long originalTimeStamp) {
        // Null or 0 gives Long.MAX_VALUE, which the caller reads as an unset date. A date stored
        // today gives 0 and fails the caller's checks. A future date gives a negative value and fails every
        // check, which blocks the popup.
        long differenceResult = Long.MAX_VALUE;
        if(originalTimeStamp != null && originalTimeStamp != 0l) {
            // Both times are cut to local midnight, so the result counts calendar days: 23:50
            // yesterday to 00:10 today is 1. toDays rounds down, so a span over a spring-forward
            // change, for example 3 midnights apart but only 71 hours, gives 2.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(originalTimeStamp);
            cl.set(Calendar.HOUR_OF_DAY, 0);
            cl.set(Calendar.MINUTE, 0);
            cl.set(Calendar.SECOND, 0);
            cl.set(Calendar.MILLISECOND, 0);

            long timeDifference = c.getTimeInMillis() - cl.getTimeInMillis();
            differenceResult = TimeUnit.MILLISECONDS.toDays(timeDifference);
        }
        return  differenceResult;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onDestroy() {

    }

    private void showNeedUpdateDialog() {
        final MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(mainActivity);
        dialog.setTitle(R.string.splash_needUpdateDialg_title);
        dialog.setMessage(R.string.splash_needUpdateDialg_message);
        // Not cancelable, so the only way out is OK, which opens the store link and closes the
        // activity.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                mainActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.getString(R.string.store_link))), null));
                mainActivity.finish();
            }
        });
        // The failure callback may not run on the UI thread, so the dialog is shown through
        // runOnUiThread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

}
