/*
 * Abstract base for the app's activities. Its onCreate runs a fixed sequence around the subclass
 * hooks onInit, onInitViews, onInitFragments and onPostInitViews: it applies the locale, turns on
 * edge-to-edge with inset padding, sets up the optional home navigation drawer and the
 * shared-element title transition. App-wide notifications travel through one static LiveData:
 * sendNotifyBroadCast posts an intent, and each resumed activity observes it. The observer offers
 * the intent to onNotifyBroadcast, falls back to the default network-banner or snackbar handling,
 * then clears the value. The class also runs the loading pane, menu tinting, back and home
 * handling, and error dialogs and toasts.
 */
package com.draladex.app.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionRationaleDialog;
import com.draladex.app.premium.Features;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.TypefaceSpan;
import com.draladex.util.UiUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.draladex.view.extensions.ActivityKt;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Strings;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

import java.util.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Subclasses change behaviour by overriding the boolean switches (isHomeDrawer, shouldTintIcons,
 * shouldFixAnimations, isFlightmodeIndicatorAtBottom) and the empty hooks, not by replacing
 * onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // Notification classes
    /**
     * All the notification events which will trigger the corresponding receiver
     * It might be implemented in specific fragments
     * action = "BaseActivity.NOTIFY_RECEIVER_FILTER"
     * BaseActivityBroadcastTypeEnum = see in extras for type
     */
    public static final String NOTIFY_RECEIVER_FILTER = "BaseActivity.NOTIFY_RECEIVER_FILTER";

    public static final int REQUEST_SUGGEST_PREMIUM = 61440;

    /**
     * Bundle key that onSaveInstanceState writes isDrawerLocked under and onRestoreInstanceState
     * reads it back from; both must use this exact string.
     */
    private static final String STATE_DRAWER = "BaseActivity.DrawerState ";

    /**
     * Holds the activity itself, so anonymous classes below can pass it as a Context or
     * LifecycleOwner without writing BaseActivity.this.
     */
    public BaseActivity thiz= this;

    /**
     * Inner, so every instance is tied to an enclosing activity. Its dispatch matches the LiveData
     * observer set up in onResume: the subclass hook runs first, and the default behaviour runs
     * only when the hook returns false.
     */
    public class NotifyReceiver extends BroadcastReceiver {
        /**
         * Extra key holding the BaseActivityBroadcastTypeEnum as a Serializable; both dispatch
         * paths ignore intents that lack it.
         */
        public static final String TYPE_EXTRA = "NotifyReceiver.type";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras or without a type never reach the switch in
            // defaultBroadcastReceivedBehaviour, where a null enum would throw a
            // NullPointerException.
            if(intent != null && intent.getExtras()!=null && intent.hasExtra(TYPE_EXTRA)){
                BaseActivityBroadcastTypeEnum type = (BaseActivityBroadcastTypeEnum) intent.getSerializableExtra(TYPE_EXTRA);
                if (!onNotifyBroadcast(context, intent, type)) {
                    defaultBroadcastReceivedBehaviour(context, intent, type);
                }
            }
        }
    }

    /**
     * A null array, the default, means onResume reports no analytics page; null entries and
     * disabled pages in a returned array are skipped.
     */
    protected IAnalyticPage[] getAnalyticsPage() {
        return null;
    }

	/**
	 * Returns a color resource id, not a color value; callers resolve it with
	 * ContextCompat.getColor before tinting.
	 */
	public int getIconTextColor() {
		return R.color.actionBar_button_icon;
	}

	/**
	 * Picks the bottom or top slide animations for the flight-mode banner, both when it appears
	 * and when it leaves.
	 */
	protected boolean isFlightmodeIndicatorAtBottom() {
		return false;
	}

	/**
	 * When false, onCreateOptionsMenu and onPrepareOptionsMenu leave both the icons and the
	 * submenu titles untouched.
	 */
	public boolean shouldTintIcons() {
		return true;
	}

    public boolean isScreenWithCoverUnderStatus() {
        return false;
    }

	/**
	 * When true, onCreate calls initHomeDrawer, getSupportActionBar installs R.id.toolbar, and the
	 * back and home actions take the drawer into account.
	 */
	protected boolean isHomeDrawer() {
		return false;
	}

    /**
     * Static, so all activities share it and it holds at most the latest posted intent. If a value
     * is posted while no activity is observing, the next activity to resume still receives it,
     * because LiveData hands its current value to new active observers. Two posts made before the
     * main thread runs can merge into one, since postValue keeps only the last value.
     */
    public static MutableLiveData<Intent> broadCastNotifier = new MutableLiveData<>();

	/**
     * To send a notification to all observing activity listening to event on main ui thread
     *
     * @param c         - current context
     * @param i         - intent to pass
     * @param eBCAction - action description of the intent
     */
    public static void sendNotifyBroadCast(Context c, Intent i, BaseActivityBroadcastTypeEnum eBCAction) {
        // The caller's intent is changed in place, gaining this action, the receiver class and the
        // type extra, before it is posted.
        i.setAction(NOTIFY_RECEIVER_FILTER);
        i.setClass(c, NotifyReceiver.class);
        i.putExtra(NotifyReceiver.TYPE_EXTRA, eBCAction);
        // Observers run later on the main thread, not inside this call, so the intent must not be
        // changed after sending.
        HandlerUtil.runOnUiThread(() -> broadCastNotifier.postValue(i));
    }

    /**
     * Function to create a snackbar with a custom text
     *
     * @param text   custom text
     * @param color the background color
     */
    public static void broadCastSnackBarText(String text, Context c, int color) {
        Intent intent = new Intent();
        // The "text" and "color" keys are read back by the SNACKBAR branch of
        // defaultBroadcastReceivedBehaviour; color must be a color resource id, because that
        // branch passes it through ContextCompat.getColor.
        intent.putExtra("text", text);
        intent.putExtra("color", color);

        BaseActivity.sendNotifyBroadCast(c, intent, BaseActivityBroadcastTypeEnum.SNACKBAR);
    }

    // Activities that do not get the edge-to-edge insets padding
    // /////////////////////////////////////////////////////////////////////
    private static final Set<String> EXCLUDED_CLASSES = new HashSet<>(Arrays.asList(
            "com.draladex.app.mealplanner.MealPlannerActivity",
            "com.draladex.app.task.category.list.CategoryListActivity",
            "com.draladex.app.task.list.TaskListActivity",
            "com.draladex.app.wall.WallActivity",
            "com.draladex.app.contact.draladex.detail.ContactDetailActivity",
            "com.draladex.app.filer.FilerActivity",
            "com.draladex.app.invitation.child.InvitationChildActivity",
            "com.draladex.app.premium.suggest.FamilyPayWall",
            "com.draladex.app.mealplanner.recipe.AddIngredientsActivity",
            "com.draladex.app.invitation.child.InvitationChildActivity",
            "com.draladex.app.bdaytracker.BirthdayTrackerActivity",
            "com.draladex.app.dashboard.FeaturePromotionActivity",
            "com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity",
            "com.draladex.app.premium.suggest.PremiumFeatureActivity",
            "com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity",
            "com.draladex.app.task.list.ListHistoryActivity",
            "com.draladex.app.event.edit.colorselector.RenameColorActivity",
            "com.draladex.app.event.EventCleanUpActivity",
            "com.draladex.app.settings.CustomizeHomeActivity",
            "com.draladex.app.firstuse.FirstUseActivity",
            "com.draladex.app.event.browse.rightmenu.aiimport.EventImportCreateEmailActivity",
            "com.draladex.app.event.browse.rightmenu.aiimport.EventImportAISettingsActivity",
            "com.draladex.app.account.create.AccountCreateComposeActivity"
    ));

    /**
     * You can override this method and do your specific action.<br/>
     * You notified about the action type.<br/>
     *
     * @param type   the type of the notification
     * @param intent - to be able to access extra data if needed
     * @param context the current context
     * @return true if you have done your action, false otherwise
     */
    protected boolean onNotifyBroadcast(Context context, Intent intent, BaseActivityBroadcastTypeEnum type) {
        // RELOAD_TASKS starts a reload but still returns false, so the default handler also
        // receives the type; its switch has no case for it.
        if(type == BaseActivityBroadcastTypeEnum.RELOAD_TASKS){
            DataActivity.sendReloadBroadcast(this, CacheControl.CACHE_AND_NETWORK_IF_STALE);
        }
        // An override that returns true stops the default network-banner and snackbar handling for
        // that notification.
        return false;
    }

    /**
     * Shows the message for flightmode
     */
    protected void showFlightMode() {
        // Animates only from a hidden state, so repeated offline notifications do not restart the
        // slide-in or post more hide timers.
        if (findViewById(R.id.txtFlightmode).getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils
                    .loadAnimation(
                            thiz,
                            isFlightmodeIndicatorAtBottom() ?
                                    R.anim.slide_in_bottom : R.anim.slide_in_up);
            // The slide-in starts 2000 ms after this call, and the hide is posted for 5000 ms
            // after it, so the banner is on screen for about 3 seconds once it appears.
            anim.setStartOffset(2000);
            findViewById(R.id.txtFlightmode).startAnimation(anim);
            // Posts on the handler that onPause clears, so a pending hide never fires after the
            // activity has paused.
            handlerFlightMode.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideFlightMode();
                }
            }, 5000);
        }
        // The view is marked visible at once, even though the animation starts later; the check
        // above therefore blocks a second show until hideFlightMode runs.
        findViewById(R.id.txtFlightmode).setVisibility(View.VISIBLE);
    }

    /**
     * Hide the message for flightmode
     */
    protected void hideFlightMode() {
        // Plays the slide-out only when the banner is showing; the view is set to GONE either way.
        if (findViewById(R.id.txtFlightmode).getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils
                    .loadAnimation(
                            thiz,
                            isFlightmodeIndicatorAtBottom() ?
                                    R.anim.slide_out_bottom : R.anim.slide_out_up);
            findViewById(R.id.txtFlightmode).startAnimation(anim);
        }
        findViewById(R.id.txtFlightmode).setVisibility(View.GONE);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, which is the main thread.
     */
    Handler handlerFlightMode = new Handler();

    /**
     * To manage the flightmode
     *
     * @param isNetworkAvail -
     */
    protected void manageNetworkStatus(boolean isNetworkAvail) {
        // Layouts without R.id.txtFlightmode skip the banner entirely, since show and hide both
        // assume the view exists.
        if (findViewById(R.id.txtFlightmode) != null) {
            if (isNetworkAvail) {
                hideFlightMode();
            } else {
                showFlightMode();
            }
        }
    }

    /**
     * Function to manage the default behaviour for notifications
     *
     * @param context the current context
     * @param intent - to be able to access extra data if needed
     * @param type   the type of the notification according to the action
     */
    @SuppressWarnings("deprecation")
    private void defaultBroadcastReceivedBehaviour(Context context, Intent intent, BaseActivityBroadcastTypeEnum type) {
        // Only NETWORK_STATUS and SNACKBAR have a default behaviour; every other type falls into
        // the empty default branch.
        switch (type) {
            case NETWORK_STATUS:
                // A missing extra counts as network available, so the banner is hidden.
                manageNetworkStatus(intent.getBooleanExtra("isNetworkAvail", true));
                break;
            case SNACKBAR:
                // The snackbar attaches to a dedicated R.id.snackbar view when the layout has one,
                // and to the window's content frame otherwise.
                View targetView = findViewById(R.id.snackbar);
                targetView = targetView != null ? targetView : findViewById(android.R.id.content);

                Snackbar snackbar = Snackbar.make(targetView, intent.getStringExtra("text"), Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                // "color" holds a color resource id, not a color value. It defaults to
                // draladex_green.
                view.setBackgroundColor(ContextCompat.getColor(BaseActivity.this, intent.getIntExtra("color",
                        R.color.draladex_green)));
                ((AppCompatTextView) view.findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);

                snackbar.show();
                break;
            default:
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this precedes
		// super.onCreate and the subclass hooks that inflate layouts.
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		super.onCreate(savedInstanceState);
        // From API 33 a platform back callback is registered as well as the AndroidX one below;
        // both go to onBackPressedCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new OnBackInvokedCallback() {
                @Override
                public void onBackInvoked() {
                    BaseActivity.this.onBackPressedCompat();
                }
            });
        }
        // The callback is always enabled and tied to this activity's lifecycle, so
        // onBackPressedCompat handles every back press instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BaseActivity.this.onBackPressedCompat();
            }
        });
		// The app-level locale wins when set. When it is null, the system's first locale is used
		// on API 24 and up, and older versions keep the current JVM default.
		Locale locale = ((DralaDexApplication) DralaDexApplication.getApplication()).getLocale();
		Configuration config = new Configuration();
		if (locale == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Locale.setDefault(Resources.getSystem().getConfiguration().getLocales().get(0));
			} else {
				Locale.setDefault(Locale.getDefault());
			}
			config.locale = Locale.getDefault();
		} else {
			Locale.setDefault(locale);
			config.locale = locale;
		}
		Log.d("Locale should update to %s from %s", locale, config.locale);
		// Applies the chosen locale to this activity's Resources before the hooks below inflate
		// layouts, so strings resolve in that language.
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // Saved so onRestart can tell whether the global night mode changed while this activity
        // was stopped.
        mLastDayNightMode = AppCompatDelegate.getDefaultNightMode();

		// The family scope from the launching intent is set globally before onInit, so subclass
		// setup already sees it.
		String scope = IntentUtil.getFamilyScope(getIntent());
		if (scope != null) {
			MultiFamilyManager.get().setFamilyScope(scope);
		}

		// onInit may call finish(); in that case the views, fragments and transitions are never
		// set up.
		onInit(savedInstanceState);
		if (isFinishing()) {
			return;
		}
        // Edge-to-edge is switched on before the views are built, and the inset padding is applied
        // only after onInitViews, because applyEdgeToEdgeLayout looks at the content frame's
        // children.
        ActivityKt.enableDralaDexEdgeToEdge(thiz);
		onInitViews(savedInstanceState);
        applyEdgeToEdgeLayout();

		// special actions requested at launch
		if (getIntent().getBooleanExtra(DralaDexSpecialActionLaunchHelper.Companion.getEXTRA_LAUNCH_ADD(), false)) {
			// Launch actions requested through intent extras run after the views exist but before
			// the fragments are added.
			onAddAtActivityLaunch();
		}
		if (getIntent().getBooleanExtra(DralaDexSpecialActionLaunchHelper.Companion.getEXTRA_LAUNCH_SETTINGS(), false)) {
			onLaunchSettingsAtActivityLaunch();
		}

		// init fragments
        if (savedInstanceState == null) {
			// Static fragments are added only on a fresh start; after recreation the
			// FragmentManager restores them itself, and adding them again would duplicate them.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			onInitFragments(ft);
			ft.commit();
		}

		if (findViewById(R.id.txttitle) != null) {
			// The enter transition is held back until the pre-draw listener below resumes it; that
			// listener is added only when the intent does not set animateCover.
			supportPostponeEnterTransition();
		}

		// The drawer is set up after the fragments, so it can find views that onInitViews
		// inflated.
		if (isHomeDrawer()) {
			initHomeDrawer();
		}

		// onInitViews, the launch hooks or the drawer setup may have finished the activity, so the
		// transition setup is skipped in that case.
		if (isFinishing()) {
			return;
		}

		// Replacing a null title with "" sends it down the empty-title shortcut in the setTitle
		// override.
		if (getTitle() == null) {
			setTitle("");
		}

		// shared element transition used for the title
		TransitionSet set = new TransitionSet();
		// The same set, image matrix plus bounds, 300 ms and linear, serves as both the enter and
		// the return shared-element transition.
		set.addTransition(new ChangeImageTransform());
		set.addTransition(new ChangeBounds());
		set.setDuration(300);
		set.setInterpolator(new LinearInterpolator());
		getWindow().setSharedElementEnterTransition(set);
		getWindow().setSharedElementReturnTransition(set);

		View titleTextView = findViewById(R.id.txttitle);
		if (titleTextView != null && (getIntent().getExtras() == null || (getIntent().getExtras() != null && !getIntent()
				.getExtras().getBoolean("animateCover")))) {
			// Shared elements are matched by this transition name, "title".
			ViewCompat.setTransitionName(titleTextView, "title");

			// We should start the enter transition as soon as we have finished drawing
			// and we need to do this in order to support activities that are launched with a
			// postponed entering transition.
			titleTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					// The listener removes itself, so it runs only on the first pre-draw.
					// Returning true lets that first frame draw once the postponed transition is
					// released.
					View txttitle = findViewById(R.id.txttitle);
					if (txttitle != null) {
						txttitle.getViewTreeObserver().removeOnPreDrawListener(this);
					}
					supportStartPostponedEnterTransition();
					return true;
				}
			});
		}

		// onPostInitViews runs last, after the title transition is set up.
		onPostInitViews(savedInstanceState);

		if (isFinishing()) {
			return;
		}
	}

    /**
     * Pads the first visible child of the content frame that is a ViewGroup but not a Toolbar, or
     * the content frame itself when there is no such child. The exclusion list matches the runtime
     * class name exactly, so a subclass of a listed activity is not excluded unless it is listed
     * too.
     */
    protected void applyEdgeToEdgeLayout() {
        View rootView = findViewById(android.R.id.content);

        // Exclude the class from applying system window insets padding
        if (EXCLUDED_CLASSES.contains(this.getClass().getName())) {
            return; // Skip applying insets to this class
        }

        // Ensure the root view is a ViewGroup
        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            View visibleView = null;

            for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
                View child = rootViewGroup.getChildAt(i);
                // Child views that are not ViewGroups, Toolbars and hidden children are passed
                // over.
                if (child instanceof ViewGroup && !(child instanceof Toolbar) && child.getVisibility() == View.VISIBLE) {
                    visibleView = child;
                    break;
                }
            }

            if (visibleView != null) {
                applyInsetsToView(visibleView);
            } else {
                applyInsetsToView(rootViewGroup);
            }
        }
    }

    private void applyInsetsToView(View view) {
        // Top padding is the largest of the system-bar, status-bar and cutout top insets, for
        // example max(63, 63, 84) = 84 px. Bottom padding follows the keyboard or the navigation
        // bar. Padding is recomputed from the insets on every dispatch, not added to the current
        // value, so repeated dispatches do not add up. Left and right padding are kept.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Get insets
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets displayCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

            // Apply padding for the status bar
            int statusBarHeight = Math.max(barInsets.top, Math.max(statusBarInsets.top, displayCutoutInsets.top));
            int defaultStatusBarHeight = dpToPx(24); // Convert 24dp to pixels
            // When all three top insets are 0, 24 dp is used instead; at density 2.75 that is 66
            // px.
            statusBarHeight = statusBarHeight > 0 ? statusBarHeight : defaultStatusBarHeight;
            // Caches the measured value, so getStatusBarHeight returns it without a resource
            // lookup.
            this.statusBarHeight = statusBarHeight;

            // Bottom padding follows the keyboard or the navigation bar, whichever is taller
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            // For example, with the keyboard open (800 px) over a 48 px navigation bar, the bottom
            // padding is 800.
            int navigationBarHeight = Math.max(imeInsets.bottom, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);

            // Apply padding to the root view
            v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), navigationBarHeight);

            // Return the insets to allow further processing
            return insets;
        });

        // Request insets to be applied
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Rounds to the nearest pixel: 24 dp at density 2.625 gives 63 px.
     */
    protected int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 0 means not yet known; the insets listener or getStatusBarHeight fills it in.
     */
    private int statusBarHeight = 0;

    /**
     * Prefers the height measured by the insets listener, then the platform dimen
     * "status_bar_height", then 24 dp. Whatever it finds is stored, so later calls return at once.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }

        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
            statusBarHeight = result;
        } else {
            statusBarHeight = dpToPx(24); // Default value if resource is not found
        }
        return statusBarHeight;
    }

    /**
     * Unlike the status bar height, this is not cached, and it returns 0 when the platform dimen
     * is missing.
     */
    private int getNavigationBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Darkness is 1 minus the weighted luma scaled to 0..1. White gives 0 (light). Pure red gives
     * 1 − 0.299 = 0.701 (dark). Grey 128 gives 1 − 128/255 ≈ 0.498, just under the 0.5 limit, so
     * it counts as light.
     */
    private boolean isColorLight(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5; // Light color if darkness is less than 0.5
    }

    @Deprecated
    protected void setSystemBarsColor(int statusBarColor, int navigationBarColor) {
    }

	/**
	 * Initialize the nav drawer in home activities
	 */
	protected void initHomeDrawer() {
		// R.bool.isDrawerLocked comes from resources, so it can differ by device configuration.
		// When it is true, isDrawerLocked is set even for EventBrowseActivity, which keeps its
		// drawer unlocked; back then never closes the drawer, and home-as-up stays hidden.
		mConNavigationDrawer = findViewById(R.id.conNavigationDrawer);

		if (mConNavigationDrawer != null) {
			mConNavigationDrawer.addDrawerListener(mNavigationDrawerListener);
			if (getResources().getBoolean(R.bool.isDrawerLocked)) {
				if (!(this instanceof EventBrowseActivity)) {
					mConNavigationDrawer.setDrawerLockMode(//
							DrawerLayout.LOCK_MODE_LOCKED_OPEN, //
							findViewById(R.id.conNavigation));
				}
				isDrawerLocked = true;
			} else if (!getResources().getBoolean(R.bool.isDrawerLocked)) {
				mConNavigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				mConNavigationDrawer.closeDrawer(GravityCompat.START);
				isDrawerLocked = false;
			}
			// Called for its side effect: the override below installs R.id.toolbar as the action
			// bar the first time.
			if (!mHasInitToolbar) {
				getSupportActionBar();
			}

		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Empty or null titles go straight to the platform; otherwise the whole title gets the
		// font named by the theme's actionBarTitleTypeface attribute, unless the theme leaves it
		// empty.
		if (TextUtils.isEmpty(title)) {
			super.setTitle(title);
			return;
		}
		SpannableString spannableTitle = new SpannableString(title);
		TypedValue typedvalueattr = new TypedValue();
		getTheme().resolveAttribute(R.attr.actionBarTitleTypeface, typedvalueattr, true);
		if (TextUtils.isEmpty(typedvalueattr.string)) {
			super.setTitle(title);
			return;
		}
		String font = typedvalueattr.string.toString();
		int start = 0;
		int end = spannableTitle.length();
		spannableTitle.setSpan(new TypefaceSpan(this, font), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		super.setTitle(spannableTitle);
	}

	@Override
	public ActionBar getSupportActionBar() {
		// Installs the toolbar lazily and once. mHasInitToolbar is set only when an action bar
		// really exists, so a failed attempt is retried on the next call. The up arrow shows only
		// while the drawer is not locked open.
		if (isHomeDrawer() && !mHasInitToolbar) {
			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
			ActionBar supportActionBar = super.getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.setDisplayHomeAsUpEnabled(!isDrawerLocked);
				mHasInitToolbar = true;
			}
		}
		return super.getSupportActionBar();
	}

	/**
	 * Show new indicator if required
	 * 
	 * @param isNewOn
	 *            -
	 */
	public void showNewOnIndicator(boolean isNewOn) {
		// Only acts in home-drawer activities. The "new" indicator drawable is used as it is,
		// while the plain drawer icon is tinted with actionBar_button_icon before it is set.
		if (isHomeDrawer()) {
			ActionBar actionBar = getSupportActionBar();
			if (isNewOn) {
				actionBar.setHomeAsUpIndicator(R.drawable.ic_navigation_drawer_new);
			} else {
				if (getSupportActionBar() != null) {
					Drawable icon =
                            ContextCompat.getDrawable(thiz, R.drawable.ic_navigation_drawer);
                    Objects.requireNonNull(icon).setColorFilter(
							ResourcesCompat.getColor(this.getResources(),
                                    R.color.actionBar_button_icon, null), PorterDuff.Mode.SRC_ATOP);
					Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(icon);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Tints top-level icons in place with the color from getIconTextColor, except the ids
		// returned by getNotTintedMenuItemIds.
		if (shouldTintIcons()) {
			for (int i = 0; i < menu.size(); i++) {
				MenuItem mi = menu.getItem(i);
				Set<Integer> notTintedMenuItems = getNotTintedMenuItemIds();
				if (mi.getIcon() != null && !notTintedMenuItems.contains(mi.getItemId())) {
					mi.getIcon().setColorFilter(
                            ContextCompat.getColor(thiz, getIconTextColor()),
							PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is about to show. Submenu titles are restyled to 16 dip in
		// fwTextPrimary, except action_delete, and the top-level icons are tinted as in
		// onCreateOptionsMenu.
		if (shouldTintIcons()) {
			for (int i = 0; i < menu.size(); i++) {
				MenuItem mi = menu.getItem(i);
				Set<Integer> notTintedMenuItems = getNotTintedMenuItemIds();
				if (mi.hasSubMenu()) {
					for (int j = 0; j < mi.getSubMenu().size(); j++) {
						MenuItem itemSub = mi.getSubMenu().getItem(j);

						// The delete item keeps its own style
						if (itemSub.getItemId() != R.id.action_delete) {
							SpannableString spanString = new SpannableString(itemSub.getTitle());
							spanString.setSpan(new AbsoluteSizeSpan(16, true), 0, spanString
									.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
									BaseActivity.this, R.color.fwTextPrimary)), 0, spanString.length(), 0);
							itemSub.setTitle(spanString);
						}
					}

				}
				if (mi.getIcon() != null && !notTintedMenuItems.contains(mi.getItemId())) {
					mi.getIcon().setColorFilter(
                            ContextCompat.getColor(thiz, getIconTextColor()),
							PorterDuff.Mode.SRC_ATOP);
				}
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The default empty set means every menu icon is tinted.
	 */
	protected Set<Integer> getNotTintedMenuItemIds() {
		return Collections.emptySet();
	}

	// /////////////////////////////////////////////////////////
	// saved state
	// /////////////////////////////////////////////////////////
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the lock flag is saved; the drawer's open state is not.
		outState.putBoolean(STATE_DRAWER, isDrawerLocked);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The assignment inside the condition runs only when initHomeDrawer found a drawer. The
		// lock mode is reapplied only when the saved flag differs from the current resource value,
		// for example after a configuration change that flips isDrawerLocked.
		if (mConNavigationDrawer != null && (isDrawerLocked = savedInstanceState.getBoolean(STATE_DRAWER)) != //
				getResources().getBoolean(R.bool.isDrawerLocked) //
				&& findViewById(R.id.conNavigationDrawer) != null) {

			if (mConNavigationDrawer == null) {
				mConNavigationDrawer = findViewById(R.id.conNavigationDrawer);
				mConNavigationDrawer.addDrawerListener(mNavigationDrawerListener);
			}
			// The lock setup mirrors initHomeDrawer: locked open with the flag set, or unlocked,
			// closed and the flag cleared.
			if (getResources().getBoolean(R.bool.isDrawerLocked)) {
				if (!(this instanceof EventBrowseActivity) || mConNavigationDrawer == null) {
					mConNavigationDrawer.setDrawerLockMode(//
							DrawerLayout.LOCK_MODE_LOCKED_OPEN, //
							findViewById(R.id.conNavigation));
				}
				isDrawerLocked = true;

			} else {
				mConNavigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				mConNavigationDrawer.closeDrawer(GravityCompat.START);
				isDrawerLocked = false;
			}
		}
	}

	// /////////////////////////////////////////////////////////
	// On resume / on destroy / other activity life cycle events
	// /////////////////////////////////////////////////////////

	// resume
	@Override
	protected void onResume() {
		super.onResume();

		// Each enabled, non-null page gets its own analytics resume call, every time the activity
		// resumes.
		IAnalyticPage[] pages = getAnalyticsPage();
		if (pages != null) {
			for (IAnalyticPage page : pages) {
				if (page != null && page.isEnabled()) {
					AnalyticsHelperFactory.get().onAnalyticPageResume(this, page);
				}
			}
		}

		// track promopush event when application is launched by the push
		String trackingId = getIntent().getStringExtra(NotificationManager.EXTRA_FROM_NOTIFICATION_CAMPAIGN);
		if (trackingId != null) {
			getIntent().removeExtra(NotificationManager.EXTRA_FROM_NOTIFICATION_CAMPAIGN);
			// An empty tracking id still records the promo push tap but sends no campaign event.
			// The extra is removed once tracked, so later resumes do not send it again.
			if (!Strings.isNullOrEmpty(trackingId)) {
				NotificationManager.sendPromoPushCampainTrackingEvent(trackingId);
			}
			AnalyticsHelperFactory.get().trackEvent(
					new Event(Event.Category.USER_ACTIVITY, Event.Action.PROMOPUSH_TAP, Event.Label.UNKNOWN));
		}
		// Cleared after the analytics calls, so isPaused stays true until resume handling is done.
		mPaused = false;

		// get current network status and apply it to UI
		boolean isNetworkConnected = WriteCacheAndroidJobService.isNetworkConnected(this);
		// The network state is read on every resume, so the banner shows changes missed while
		// paused; onPause always leaves it hidden.
		manageNetworkStatus(isNetworkConnected);

		// do the job for the action
		IntentFilter iF = new IntentFilter(NOTIFY_RECEIVER_FILTER);
        // Removing this activity's observers first keeps exactly one observer per activity across
        // repeated resumes. With the activity as owner, delivery stops while it is stopped, and
        // the observer is removed when it is destroyed.
        broadCastNotifier.removeObservers(thiz);
        broadCastNotifier.observe(thiz, new Observer<Intent>() {
			@Override
			public void onChanged(Intent intent) {
				// Uses the same guard as NotifyReceiver, so the null reset posted below is ignored
				// when it arrives.
				if(intent != null && intent.getExtras()!=null && intent.hasExtra(NotifyReceiver.TYPE_EXTRA)){
					BaseActivityBroadcastTypeEnum type = (BaseActivityBroadcastTypeEnum) intent.getSerializableExtra(NotifyReceiver.TYPE_EXTRA);
					if (!onNotifyBroadcast(thiz, intent, type)) {
						defaultBroadcastReceivedBehaviour(thiz, intent, type);
					}
					// Resets the shared value, so activities that resume later do not replay a
					// handled intent. Every observer active at delivery still sees the intent,
					// because the reset is applied on a later main-thread pass.
					broadCastNotifier.postValue(null);
				}
			}
		});
	}

	// pause
	@Override
	protected void onPause() {
		// Flags the pause before anything else, so callbacks that check isPaused during this
		// method already see true.
		mPaused = true;
		AnalyticsHelperFactory.get().onPause(this);

		// Release the network event handler
		handlerFlightMode.removeCallbacksAndMessages(null);
		// The banner is hidden without animation, so the next showFlightMode starts from GONE and
		// plays its slide-in again.
		View txtFlightmode = findViewById(R.id.txtFlightmode);
		if (txtFlightmode != null) {
			txtFlightmode.setVisibility(View.GONE);
		}

		super.onPause();
	}

    @SuppressWarnings("deprecation")
	public void tintMenu(Menu menu) {
		// Unlike the menu callbacks, this ignores shouldTintIcons and getNotTintedMenuItemIds:
		// every icon is replaced by a tinted copy from BitmapUtil, and every title gets the same
		// color.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem mi = menu.getItem(i);
			if (mi.getIcon() != null) {
				mi.setIcon(BitmapUtil.getTintedDrawableWithColor(mi.getIcon(), ContextCompat.getColor(BaseActivity.this,
						getIconTextColor())));
			}
			if (mi.getTitle() != null) {
				// The title is turned into a plain string first, so any spans it had are dropped
				// before the color span is applied.
				SpannableString spanString = new SpannableString(mi.getTitle().toString());
				int end = spanString.length();
				spanString.setSpan(
						new ForegroundColorSpan(ContextCompat.getColor(BaseActivity.this, getIconTextColor())), 0,
						end, 0);
				mi.setTitle(spanString);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy, so code running during teardown already sees isDestroyed_ as
		// true.
		mDestroyed = true;
		super.onDestroy();
	}

	// /////////////////////////////////////////////////////////
	// Life cycle state
	// /////////////////////////////////////////////////////////

	private boolean mPaused;
	private boolean mDestroyed;
	/**
	 * Night mode captured in onCreate and compared in onRestart.
	 */
	private int mLastDayNightMode;

	/**
	 * Allows to get paused active
	 * 
	 * @return True if this activity is on pause
	 */
	public boolean isPaused() {
		return mPaused;
	}

	/**
	 * @return true once {@link #onDestroy()} has been called
	 */
	public boolean isDestroyed_() {
		return mDestroyed;
	}

	/**
	 * Allow callbacks to know if this activity is alive and should handle result
	 */
	public boolean isStillALive() {
		// Becomes false as soon as finish() is called, before onDestroy runs.
		return !isFinishing() && !isDestroyed_();
	}

	// /////////////////////////////////////////////////////////
	// get views
	// /////////////////////////////////////////////////////////

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int resId) {
		// The cast is unchecked: asking for the wrong view type fails with a ClassCastException
		// where the result is assigned, not here.
		return (T) this.findViewById(resId);
	}

	// /////////////////////////////////////////////////////////
	// BaseActivity/ HomeActivity / NavigationDrawer /OnBackPress
	// /////////////////////////////////////////////////////////

	private static final int UNAUTHORIZED_ACTIONS = 5;
	private static final int DIALOG_ERROR = Color.BLACK;

	/**
	 * Guards the one-time toolbar setup in getSupportActionBar.
	 */
	private boolean mHasInitToolbar = false;
	/**
	 * Stays null in activities without R.id.conNavigationDrawer; the back and home handlers check
	 * for that.
	 */
	private DrawerLayout mConNavigationDrawer;
    /**
     * True when the drawer is locked open by resources; it hides the up arrow and stops back from
     * closing the drawer.
     */
    private boolean isDrawerLocked = false;

	private final int mExtraDuration = 8000;

	/**
	 * Extension point for subclasses to special-case home drawer stuff.
	 */
	protected void onNavigationDrawerStateChanged() {

	}

    /**
	 * Listen to events in the navigation drawer
	 */
	private final DrawerLayout.DrawerListener mNavigationDrawerListener = new DrawerLayout.DrawerListener() {

		@Override
		public void onDrawerStateChanged(int newState) {
			// Only state changes are passed on to subclasses; slide, open and close events are
			// ignored.
			onNavigationDrawerStateChanged();
		}

		@Override
		public void onDrawerSlide(View drawerView, float slideOffset) {
		}

		@Override
		public void onDrawerOpened(View drawerView) {
		}

		@Override
		public void onDrawerClosed(View drawerView) {
		}
	};

	// called when the activity is launched with the "add" special action
	public void onAddAtActivityLaunch() {
        // implemented in main activities
	}

	// called when the activity is launched with the "settings" special action
	public void onLaunchSettingsAtActivityLaunch() {
        // implemented in main activities
	}

	/**
	 * In home-drawer activities the home button finishes the activity, after looking up the drawer
	 * if it was never found. Everywhere else it acts like back.
	 */
	public void onHomePressed() {
		if (isHomeDrawer()) {
            if (mConNavigationDrawer == null) {
                initHomeDrawer();
            }
			finish();
		} else {
			onBackPressedCompat();
		}
	}

    /**
     * When true, finish() replaces the pending transition with the theme's activity-close
     * animations.
     */
    protected boolean shouldFixAnimations() {
        return true;
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, so it does not stay on screen over the activity
        // underneath.
        KeyboardUtil.hideKeyboard(thiz);
        super.finish();
        if (shouldFixAnimations()) {
            // Reads the theme's windowAnimationStyle, then the close-enter and close-exit
            // animations from that style. A missing value reads as 0, which
            // overridePendingTransition treats as no animation.
            TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
            int defaultStyleId = ta.getResourceId(0, 0);
            // Each TypedArray must be recycled after use; the variable is then reused for the
            // second lookup.
            ta.recycle();
            ta = getTheme().obtainStyledAttributes(defaultStyleId,
                    new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
            int enterAnim = ta.getResourceId(0, 0);
            int exitAnim = ta.getResourceId(1, 0);
            ta.recycle();
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
	protected void onRestart() {
		super.onRestart();
        // Recreates the activity if the global night mode changed while it was stopped, because
        // its views were inflated under the old mode.
        if (AppCompatDelegate.getDefaultNightMode() != mLastDayNightMode) {
            recreate();
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both the app's R.id.home and the platform's android.R.id.home count as the home button.
		switch (item.getItemId()) {
		case R.id.home:
		case android.R.id.home:
			onHomePressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** If you override, make sure to call through for isHomeDrawer behavior. */
    public void onBackPressedCompat() {
		// Back closes the drawer only when it is open and not locked; in every other case it
		// finishes the activity, with the keyboard and animation handling in finish().
		if (isHomeDrawer() && mConNavigationDrawer != null && mConNavigationDrawer.isDrawerOpen(Gravity.LEFT) //
				&& !isDrawerLocked) {
			mConNavigationDrawer.closeDrawers();
		} else {
			finish();
		}
	}

	public void onShowPremiumDialog() {
        suggestPremium(null);
	}

    public void suggestPremium(Features.Feature featureToShowcase) {
        DralaDexSpecialActionLaunchHelper.Companion.launchPremiumFeatureScreen(this, featureToShowcase);
    }

    /**
     * newInstance can return null, as the check shows; in that case no dialog is shown. The
     * dialog's own tag is used as the fragment tag.
     */
    public void showPermissionRationale(FWPermission permission, int requestCode) {
        PermissionRationaleDialog dialog = PermissionRationaleDialog.newInstance(permission, requestCode);
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

    public void showPermissionRationale(FWPermission permission, int requestCode, int textAccept, int textRefuse, View.OnClickListener onRationaleRefuse) {
        PermissionRationaleDialog dialog = PermissionRationaleDialog.newInstance(permission, requestCode, textAccept, textRefuse, onRationaleRefuse);
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
    }

	// /////////////////////////////////////////////////////////
	// Loading pane
	// /////////////////////////////////////////////////////////

	private long mLastLoading;
	/**
	 * Tracks the requested loading state. It flips on the caller's thread, before the UI work
	 * runs, so setLoading can skip repeated calls at once.
	 */
	private boolean mLoading;
	/**
	 * Looked up from R.id.vieLoading on first use, or created and added over the content when the
	 * layout has none.
	 */
	private LoadingPaneView mLoadingPaneView;

	public boolean isLoading() {
		return mLoading;
	}

	/**
	 * Repeated calls with the same state return at once. Showing stamps the time. Hiding fades the
	 * pane out only when it has been up for more than 800 ms: shown at t=0 and hidden at 500 ms it
	 * vanishes at once, while hidden at 1200 ms it fades.
	 */
	public void setLoading(final boolean loading) {
		if (mLoading == loading) {
			return;
		}
		mLoading = loading;
		if (loading) {
			mLastLoading = System.currentTimeMillis();
		}
		// setLoading can be triggered on response callback, ensure the UI thread
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mLoadingPaneView == null) {
					mLoadingPaneView = findView(R.id.vieLoading);
					if (mLoadingPaneView == null) {
						// no loading view in the layout, add one over the content
						ViewGroup root = findViewById(android.R.id.content);
						mLoadingPaneView = new LoadingPaneView(thiz);
						FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams( //
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						// Added last to the content frame, so it draws above the other children
						// and fills the whole area.
						root.addView(mLoadingPaneView, fl);
					}
				}
				if (loading) {
					mLoadingPaneView.setVisibility(View.VISIBLE);
					// Clickable and focusable while shown, so touches on the pane do not reach the
					// views underneath.
					mLoadingPaneView.setClickable(true);
					mLoadingPaneView.setFocusable(true);
				} else {
					// fade out only when the pane has been shown for more than 800ms
					if (System.currentTimeMillis() - mLastLoading > 800) {
						UiUtil.setVisible(mLoadingPaneView, View.GONE, android.R.anim.fade_out);
					} else {
						mLoadingPaneView.setVisibility(View.GONE);
					}
				}

			}
		});

	}

	// /////////////////////////////////////////////////////////
	// Toast / dialog
	// /////////////////////////////////////////////////////////

	public void shortToast(String msg) {
		// All toast variants delegate to the ToastHelper singleton, not to this activity.
		ToastHelper.get().shortToast(msg);
	}

	public void shortToast(int msg) {
		ToastHelper.get().shortToast(msg);
	}

	public void longToast(String msg) {
		ToastHelper.get().longToast(msg);
	}

	public void longToast(int msg) {
		ToastHelper.get().longToast(msg);
	}

	public void extraLongToast(String msg) {
		// The extra-long variants pass an 8000 ms duration.
		ToastHelper.get().extraLongToast(msg,8000);
	}

	public void extraLongToast(int msg) {
		ToastHelper.get().extraLongToast(msg,8000);
	}

	public void errorMessage(String msg) {
		// The keyboard is hidden first so the dialog is not covered. The message is parsed as
		// HTML, so markup in it is rendered, not shown as text.
		KeyboardUtil.hideKeyboard(thiz);
		Spanned spanned = HtmlUtil.fromHtml(thiz, msg);
		AlertDialogFragment.newInstance(DIALOG_ERROR) //
				.message(spanned) //
				.positiveButton(R.string.common_ok) //
				.show(thiz);
	}

	public void errorMessage(int msg) {
		// The resource is turned into a string and then takes the same HTML dialog path.
		errorMessage(getString(msg));
	}

	public void errorMessage(Throwable e) {
		errorMessage(e, null);
	}

	public void errorMessage(Throwable e, String eMsg) {
		// Limit exceptions get a message per meta type, with the limit as the format argument; the
		// generic mapping below is not tried for them.
		if (e instanceof FizLimitReachedException) {
			FizLimitReachedException ex = (FizLimitReachedException) e;
			if (ex.getType() == MetaIdTypeEnum.taskList) {
				errorMessage(getString(R.string.error_lists_limit_reached_description, ex.getLimit()));
			} else if (ex.getType() == MetaIdTypeEnum.task) {
				errorMessage(getString(R.string.error_items_limit_reached_description, ex.getLimit()));
			} else if (ex.getType() == MetaIdTypeEnum.taskCategory) {
				errorMessage(getString(R.string.error_categories_limit_reached_description, ex.getLimit()));
			}
			return;
		}
		// GlobalExceptionHandler maps the exception to a string resource. 0 means no mapping, and
		// then the caller's message or the generic failure text is shown.
		int msg = GlobalExceptionHandler.get().getMessageForException(e);
		if (msg == 0) {
			if (eMsg == null) {
				errorMessage(R.string.common_failToast);
			} else {
				errorMessage(eMsg);
			}
		} else {
			errorMessage(msg);
		}
	}

	// /////////////////////////////////////////////////////////
	// Init callbacks
	// /////////////////////////////////////////////////////////

	/** Callback before the views are created. */
	protected void onInit(Bundle savedInstanceState) {
	}

	/** Callback when the views must be created. */
	protected void onInitViews(Bundle savedInstanceState) {
	}

	/** Callback when static fragments must be added. */
	protected void onInitFragments(FragmentTransaction ft) {
	}

	/** Callback at the end of onCreate. */
	protected void onPostInitViews(Bundle savedInstanceState) {
	}

	// /////////////////////////////////////////////////////////
	// members / access
	// /////////////////////////////////////////////////////////

	/** Runs the runnable on the application background executor. */
	public void runOnBackgroundThread(final Runnable runnable) {
		// Runs on the application's shared executor, not AsyncTask's default serial one. There is
		// no result or UI-thread callback, so the runnable must post any UI updates itself.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				runnable.run();
                return null;
            }
		}.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
	}

}
