/*
 * Decides, for a FWPermission, whether to show the app's rationale sheet, the system prompt or a
 * redirect to settings. A per-constant "seen" flag in private shared preferences is set each time
 * the system prompt is requested. Once that flag is set, a permission that is still not granted
 * leads to settings instead. checkPermission, shouldShowRationale and shouldRedirectToSettings
 * feed askPermissionAndroid, which the rationale dialog calls back with forcePrompt set.
 */
package com.draladex.app.permissions;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draladex.app.common.base.BaseActivity;

import java.util.Objects;

import java.util.ArrayList;

public class PermissionManager {


    public static final String PERMISSION = "PermissionManager.FWPERMISSION";

    /**
     * Coarse and fine location always count as needing a rationale, whatever the system reports.
     */
    private static final ArrayList<String> alwaysRequestRationalePermissions = new ArrayList<String>() {{
        add(Manifest.permission.ACCESS_COARSE_LOCATION);
        add(Manifest.permission.ACCESS_FINE_LOCATION);
    }};

    public static Boolean checkPermission(Context context, FWPermission perm) {
        String[] neededPermissions = perm.getAndroidPermissions();
        for (String permission : neededPermissions) {
            // For example, LOCATION checks only coarse, so a coarse-only grant counts as granted.
            // An empty permission array returns true.
            if (Objects.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION))
                continue;  // the coarse permission alone is enough
            boolean permOK = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!permOK)
                return false;
        }
        return true;
    }

    private static void askPermissionPopup(BaseActivity activity, FWPermission perm, int reqCode) {
        activity.showPermissionRationale(perm, reqCode);
    }

    public static boolean shouldShowRationale(BaseActivity activity, FWPermission perm) {
        // Returns true at the first listed permission that is a location one, or for which the
        // system asks for an explanation.
        for (String permission : perm.getAndroidPermissions()) {
            if (alwaysRequestRationalePermissions.contains(permission))
                return true;
            boolean shouldAskForExplanation = activity.shouldShowRequestPermissionRationale(permission);
            if (shouldAskForExplanation) return shouldAskForExplanation;
        }
        return false;
    }

    public static boolean shouldRedirectToSettings(BaseActivity activity, FWPermission perm) {
        return getHasSeenPermission(activity, perm) && !checkPermission(activity, perm);
    }

    public static void askPermissionAndroid(BaseActivity activity, FWPermission perm, int reqCode) {
        askPermissionAndroid(activity, perm, false, reqCode);
    }

    public static void askPermissionAndroid(BaseActivity activity, FWPermission perm, boolean forcePrompt, int reqCode) {
        boolean shouldShowRationale = shouldShowRationale(activity, perm);
        String[] neededPermissions = perm.getAndroidPermissions();

        // Checked first: once the prompt has been shown and the permission is still missing, only
        // the sheet is shown, and its button then leads to settings.
        if (shouldRedirectToSettings(activity, perm)) {
            askPermissionPopup(activity, perm, reqCode);
            return;
        }

        // forcePrompt skips this branch, so a request made from the rationale sheet reaches the
        // system prompt instead of reopening the sheet.
        if (!checkPermission(activity, perm) && shouldShowRationale && !forcePrompt) {
            askPermissionPopup(activity, perm, reqCode);
            return;
        }

        if (neededPermissions.length > 0) {
            // The seen flag is written right after each system request, so the next call for an
            // ungranted permission goes to settings. An empty list requests nothing and leaves the
            // flag unset.
            ActivityCompat.requestPermissions(activity, neededPermissions, reqCode);
            setHasSeenPermission(activity, perm);
        }
    }

    public static void setHasSeenPermission(Context context, FWPermission perm) {
        SharedPreferences sharedPref = context.getSharedPreferences(PERMISSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // One boolean per constant, keyed by its enum name; apply writes it asynchronously.
        editor.putBoolean(perm.name(), true);
        editor.apply();
    }

    public static boolean getHasSeenPermission(Context context, FWPermission perm) {
        SharedPreferences sharedPref = context.getSharedPreferences(PERMISSION, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(perm.name(), false);
    }

}
