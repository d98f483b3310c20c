/*
 * Describes one entry of the navigation drawer or dashboard: a Type, title and icon resource ids,
 * an optional target Activity class with optional extras, two flags and a dashboard view model.
 * Type turns each entry into analytics action tags, and getTypeFromSectionEnum turns a server
 * SectionEnum into a Type. When an entry is opened, its ClassicRunnable receives the item, an
 * Activity class and the host Activity. It first reports a section click to the backend for the
 * types it maps to a SectionEnum, then starts the given Activity with the item's extras. Every
 * field is final except the private extras, which only the constructors set.
 */
package com.draladex.app.navigationdrawer.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draladex.R;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.dashboard.DashBoardAdapter;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured;
import com.dranero.fiz.api.launchpad.SectionEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.Date;

public class NavigationItem {

    /**
     * Identifies what an entry opens, and the same constant drives analytics tags, server section
     * mapping and click reporting; a constant missing from a switch falls to its default, which is
     * UNKNOWN_IDENTIFIER in getTag and no click report in ClassicRunnable.run.
     */
    public enum Type {
        NONE, CATEGORY_LIST, CALENDAR, LOCATION_MAP, ALBUM_LIST, CONTACT_LIST, FAMILY_PROFILE,

        PREMIUM,

        SETTINGS, ACTIVITY, OTB, MESSAGES,

        APPS_PLUS,

        MEAL_PLANNER, TIMETABLE, BUDGET, RECIPE_BOX,

        FILER,

        BDAY_TRACKER;

        /**
         * Maps each constant to its analytics action; NONE and ACTIVITY have no case and return
         * UNKNOWN_IDENTIFIER.
         */
        public DralaDexEvent.Action getTag() {
            switch (this) {
                case CATEGORY_LIST:
                    return DralaDexEvent.Action.LISTS;
                case CALENDAR:
                    return DralaDexEvent.Action.CALENDAR;
                case LOCATION_MAP:
                    return DralaDexEvent.Action.MAP;
                case ALBUM_LIST:
                    return DralaDexEvent.Action.GALLERY;
                case CONTACT_LIST:
                    return DralaDexEvent.Action.CONTACT;
                case FAMILY_PROFILE:
                    return DralaDexEvent.Action.MY_FAMILY;
                case MEAL_PLANNER:
                    return DralaDexEvent.Action.MEAL_PLANNER;
                case RECIPE_BOX:
                    return DralaDexEvent.Action.RECIPE_BOX;
                case TIMETABLE:
                    return DralaDexEvent.Action.TIMETABLE;
                case PREMIUM:
                    return DralaDexEvent.Action.PREMIUM;
                case SETTINGS:
                    return DralaDexEvent.Action.SETTINGS;
                case OTB:
                    return DralaDexEvent.Action.TRUST_BADGE;
                case MESSAGES:
                    return DralaDexEvent.Action.MESSAGE;
                case APPS_PLUS:
                    return DralaDexEvent.Action.APPPLUS;
                case BUDGET:
                    return DralaDexEvent.Action.BUDGET;
                case FILER:
                    return DralaDexEvent.Action.FILER;
                case BDAY_TRACKER:
                    return DralaDexEvent.Action.BDAY_TRACKER;
                default:
                    return DralaDexEvent.Action.UNKNOWN_IDENTIFIER;
            }
        }

        /**
         * Used for explore screens: MESSAGES, CONTACT_LIST, MEAL_PLANNER and RECIPE_BOX get their
         * own actions, so MESSAGES gives MESSAGES here but MESSAGE from getTag, and every other
         * constant falls back to getTag.
         */
        public DralaDexEvent.Action getExploreTag() {
            switch (this) {
                case MESSAGES:
                    return DralaDexEvent.Action.MESSAGES;
                case CONTACT_LIST:
                    return DralaDexEvent.Action.CONTACTS;
                case MEAL_PLANNER:
                    return DralaDexEvent.Action.MEALS;
                case RECIPE_BOX:
                    return DralaDexEvent.Action.RECIPES;
                default:
                    return getTag();
            }
        }
    }

    public final int titleResId;
    public final int iconResId;
    public final Class<? extends Activity> activityClass;
    /**
     * The activity-based constructors create a plain ClassicRunnable, while the second constructor
     * stores the caller's instance.
     */
    public final ClassicRunnable runnable;
    public final boolean isNew;
    public final boolean animateOnValid;
    public final DashBoardAdapter.ViewHolderModel viewModel;
    public final Type type;

    /**
     * Copied into the launch Intent by ClassicRunnable.run, which skips putExtras when it is null;
     * it stays null for the first two constructors and is not final because only some constructors
     * assign it.
     */
    private Bundle extras;

    /**
     * Builds an entry that launches an Activity through a default ClassicRunnable with no extras;
     * _animateOnValid is unboxed into a boolean field, so passing null throws
     * NullPointerException.
     */
    public NavigationItem(Type _type, int _titleResId, int _iconResId, Class<? extends Activity> _activityClass, boolean _isNew, Boolean _animateOnValid, DashBoardAdapter.ViewHolderModel _viewModel) {
        titleResId = _titleResId;
        iconResId = _iconResId;
        activityClass = _activityClass;
        isNew = _isNew;
        runnable = new ClassicRunnable();
        animateOnValid = _animateOnValid;
        type = _type;
        viewModel = _viewModel;
    }

    /**
     * Builds an entry that carries its own runnable instead of an Activity class: activityClass is
     * null, animateOnValid is false and extras stay null.
     */
    public NavigationItem(final Type _type, final int _titleResId, final int _iconResId, final ClassicRunnable runnable, final boolean _isNew, DashBoardAdapter.ViewHolderModel _viewModel) {
        type = _type;
        titleResId = _titleResId;
        iconResId = _iconResId;
        activityClass = null;
        animateOnValid = false;
        this.runnable = runnable;
        isNew = _isNew;
        viewModel = _viewModel;
    }

    /**
     * Same as the first activity-based constructor, then adds extras for the launch Intent.
     */
    public NavigationItem(Type _type, int _titleResId, int _iconResId, Class<? extends Activity> _activityClass, boolean _isNew, Boolean _animateOnValid, DashBoardAdapter.ViewHolderModel _viewModel, Bundle _extras) {
        this(_type, _titleResId, _iconResId, _activityClass, _isNew, _animateOnValid, _viewModel);
        extras = _extras;
    }

    /**
     * Assigns every field directly instead of chaining, giving the same result as the extras
     * constructor; _animateOnValid is unboxed here too.
     */
    public NavigationItem(Type _type, int _titleResId, int _iconResId, Class<? extends Activity> _activityClass, boolean _isNew, Activity thiz, Boolean _animateOnValid, DashBoardAdapter.ViewHolderModel _viewModel, Bundle _extras) {
        titleResId = _titleResId;
        iconResId = _iconResId;
        activityClass = _activityClass;
        isNew = _isNew;
        runnable = new ClassicRunnable();
        animateOnValid = _animateOnValid;
        type = _type;
        extras = _extras;
        viewModel = _viewModel;
    }


    /**
     * Converts a server SectionEnum into the matching Type, for example SPECIAL_DAYS gives
     * BDAY_TRACKER; any section without a case returns null, so callers must handle null, and a
     * null argument makes the switch throw NullPointerException.
     */
    public static Type getTypeFromSectionEnum(final SectionEnum pSection) {
        switch (pSection) {
            case LIST:
                return Type.CATEGORY_LIST;
            case CALENDAR:
                return Type.CALENDAR;
            case MAP:
                return Type.LOCATION_MAP;
            case GALLERY:
                return Type.ALBUM_LIST;
            case CONTACT:
                return Type.CONTACT_LIST;
            case PREMIUM:
                return Type.PREMIUM;
            case ACTIVITY:
                return Type.ACTIVITY;
            case FAMILY:
                return Type.FAMILY_PROFILE;
            case MEALPLANNER:
                return Type.MEAL_PLANNER;
            case TIMETABLE:
                return Type.TIMETABLE;
            case BUDGET:
                return Type.BUDGET;
            case RECIPEBOX:
                return Type.RECIPE_BOX;
            case SETTINGS:
                return Type.SETTINGS;
            case MESSAGE:
                return Type.MESSAGES;
            case FILER:
                return Type.FILER;
            case SPECIAL_DAYS:
                return Type.BDAY_TRACKER;
        }
        return null;
    }

    /**
     * Default action of an entry: reports the click for sections the backend tracks, then
     * navigates.
     */
    public static class ClassicRunnable {
        /**
         * The target comes from the activityClass parameter, not item.activityClass, so the caller
         * decides it; with a null activityClass the click is still reported where a section
         * applies, but nothing opens.
         */
        public void run(NavigationItem item, Class activityClass, Activity thiz) {

            // Only ten types get a section below; CALENDAR, FAMILY_PROFILE, MESSAGES, FILER,
            // BDAY_TRACKER and the other unlisted types leave it null and skip the backend call.
            SectionEnum section = null;

            switch (item.type) {
                case LOCATION_MAP:
                    section = SectionEnum.MAP;
                    break;
                case ALBUM_LIST:
                    section = SectionEnum.GALLERY;
                    break;
                case CATEGORY_LIST:
                    section = SectionEnum.LIST;
                    break;
                case SETTINGS:
                    section = SectionEnum.SETTINGS;
                    break;
                case PREMIUM:
                    section = SectionEnum.PREMIUM;
                    break;
                case CONTACT_LIST:
                    section = SectionEnum.CONTACT;
                    break;

                case MEAL_PLANNER:
                    section = SectionEnum.MEALPLANNER;
                    break;
                case TIMETABLE:
                    section = SectionEnum.TIMETABLE;
                    break;
                case BUDGET:
                    section = SectionEnum.BUDGET;
                    break;
                case RECIPE_BOX:
                    section = SectionEnum.RECIPEBOX;
                    break;
            }

            if (section != null) {
                // The click is recorded on this request's stub with the current time, the
                // launchpad fetch with CacheControl.NETWORK is attached to the cache request built
                // from it, and doIt then executes that cache request.
                IApiClientRequest req = ApiClientRequestFactory.newRequest();
                CacheRequest cacheReq = DataAccessFactory.newCacheRequest(req);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                req.getStub(ILaunchpadApiFutured.class).clicksection(section, new Date());
                dataAccess.getLaunchpad(cacheReq, null, CacheControl.NETWORK);
                cacheReq.doIt();
            }

            if (activityClass != null) {
                Intent intent = new Intent(thiz, activityClass);
                if (item.extras != null) {
                    intent.putExtras(item.extras);
                }
                thiz.startActivity(intent);
                // Fades the new screen in while the current one uses R.anim.no_move as its exit;
                // the call has to follow startActivity so it applies to that transition.
                thiz.overridePendingTransition(android.R.anim.fade_in, R.anim.no_move);
            }
        }
    }

}
