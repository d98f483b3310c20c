/*
 * Gathers device facts: external storage state, a random per-install identifier kept in app
 * preferences, telephony presence, the current mobile network operator and a heuristic root check.
 * Operator lookup reads the MCC+MNC code from TelephonyManager and maps it to a NetworkOperator
 * constant. Only when that yields OTHER is the operator display name matched by substring instead.
 * Simulation settings in AppPrefsHelper take precedence over the real device for telephony
 * presence, MCC+MNC and operator name.
 */
package com.draladex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.UUID;

public class EnvironmentUtil {

    /**
     * Checks that the external storage (usually an SD card) is mounted as read-write attached to the system.
     */
    public static boolean isSdCardMountedReadWrite() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED means mounted with read and write access; MEDIA_MOUNTED_READ_ONLY and
        // every other state give false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getUniqueDeviceId(Context context) {
        // Locking on the class keeps two concurrent first calls from each generating and storing a
        // different UUID.
        synchronized (EnvironmentUtil.class) {
            String ret = AppPrefsHelper.get(context).getUniqueDeviceId();
            if (ret == null) {
                ret = UUID.randomUUID().toString();
                // commit() writes synchronously, so the id is persisted before it is returned;
                // every later call reads the same stored value.
                AppPrefsHelper.get(context).edit().putUniqueDeviceId(ret).commit();
            }
            Log.d("The unique device id is '" + ret + "'");
            return ret;
        }
    }

    /**
     * Enumeration of couple of network operatos (not exhaustive).
     */
    public enum NetworkOperator {
        /**
         * Declaration order matters: fromMccMnc and fromName return the first constant that
         * matches, in this order.
         */
        FR_ORANGE(new String[]{"orange"}, //$NON-NLS-1$
                "20801", "20802"), //$NON-NLS-1$ //$NON-NLS-2$
        FR_BOUYGUES(new String[]{"bouygues"}, //$NON-NLS-1$
                "20820", "20821", "20888"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        FR_FREE_MOBILE(new String[]{"free"}, //$NON-NLS-1$
                "20815"), //$NON-NLS-1$
        US_VERIZON(new String[]{"verizon"}, //$NON-NLS-1$
                "310003", "310004", "310005", "310006", "310010", "310012", "310013", "310110", "310280", "310390", "310480", "310590", "310890", "310910", "311110", "311270", "311271",
                "311272", "311273", "311274", "311275", "311276", "311277", "311278", "311279", "311280", "311281", "311282", "311283", "311284", "311285", "311286", "311287", "311288",
                "311289", "311390", "311480", "311481", "311482", "311483", "311484", "311485", "311486", "311487", "311488", "311489"), //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                                  //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
        DE_TMOBILE_TELEKOM(new String[]{"telekom", "t-mobile"}, //$NON-NLS-1$ //$NON-NLS-2$
                "26201"), //$NON-NLS-1$
        DE_TELEKOM_ALBANIA(new String[]{"deutsch_telekom", "albania"}, //$NON-NLS-1$ //$NON-NLS-2$
                "27601"), //$NON-NLS-1$
        EAGLEMOBILE_ALBANIA(new String[]{"eagle_mobile", "albania"}, //$NON-NLS-1$ //$NON-NLS-2$
                "27602"), //$NON-NLS-1$
        /**
         * "311489" is also listed under US_VERIZON, which is declared earlier, so
         * fromMccMnc("311489") returns US_VERIZON.
         */
        US_SPRINT(new String[]{"sprint"}, //$NON-NLS-1$
                "310120", "311489", "311490", "311870", "311880", "312190", "312530", "316010"), //$NON-NLS-3$
                                                                                               //$NON-NLS-4$
                                                                                               //$NON-NLS-5$
                                                                                               //$NON-NLS-6$
                                                                                               //$NON-NLS-7$
                                                                                               //$NON-NLS-8$
        BR_VIVO(new String[]{"vivo"}, //$NON-NLS-1$
                "72401", "72406", "72410", "72411", "72419", "72423"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                                                     //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        XX_NON_EXISTING(new String[]{"non-existing"}, //$NON-NLS-1$
                "04242"), //$NON-NLS-1$
        /**
         * With no codes given, mMccMnc is an empty array and mNames is null, so OTHER matches
         * nothing and serves only as the fallback of fromMccMnc and fromName.
         */
        OTHER(null /* no name, no MCC+MNC known. Must be last in list to be done last. */);

        /**
         * Lowercase substrings looked for inside the operator display name; getName returns only
         * the first entry.
         */
        private final String[] mNames;
        /**
         * Exact MCC+MNC codes; never null, because the varargs parameter yields an empty array
         * when no codes are passed.
         */
        private final String[] mMccMnc;

        /**
         * Creates a {@link NetworkOperator}.
         * 
         * @param name
         *            Can be <code>null</code>, so {@link #getName()} will also return <code>null</code>. This name will be used to match the {@link TelephonyManager#getNetworkOperatorName()} value ignoring case and if the
         *            name is somewhere inside this returned value.
         */
        private NetworkOperator(String[] name, String... mccMnc) {
            mNames = name;
            mMccMnc = mccMnc;
        }

        /**
         * Exact string equality only: "20801" matches FR_ORANGE, but "208010" or "208 01" match
         * nothing. Null or empty input is rejected up front.
         */
        public boolean matchesMccMnc(String ec) {
            if (TextUtils.isEmpty(ec))
                return false;
            for (String c : mMccMnc) {
                if (c.equals(ec))
                    return true;
            }
            return false;
        }

        public boolean matchesName(String operatorName) {
            if (TextUtils.isEmpty(operatorName))
                return false;
            if (mNames == null)
                return false;
            for (String name : mNames) {
                // Case-insensitive containment using Locale.US lowering: a display name "XYZ
                // Telekom DE" contains "telekom" and matches DE_TMOBILE_TELEKOM.
                if (operatorName.toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US)))
                    return true;
            }
            return false;
        }

        public static NetworkOperator fromMccMnc(String ec) {
            for (NetworkOperator no : values()) {
                if (no.matchesMccMnc(ec))
                    return no;
            }
            return OTHER;
        }

        public static NetworkOperator fromName(String operatorName) {
            for (NetworkOperator no : values()) {
                if (no.matchesName(operatorName))
                    return no;
            }
            return OTHER;
        }

        public String getFirstMccMnc() {
            if (mMccMnc == null || mMccMnc.length == 0)
                return null;
            return mMccMnc[0];
        }

        public String getName() {
            if (mNames == null)
                return null;
            return mNames[0];
        }
    }

    public static boolean hasTelephony(Context c) {
        if (AppPrefsHelper.get(c).getSimulateNoTelephony()) {
            return false;
        } else {
            return c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        }
    }

    /**
     * Returns false for every context; the argument is not read.
     */
    public static boolean isUserReadOnly(Context context) {
        return false;
    }

    public static NetworkOperator getCurrentNetworkOperator(Context c) {
        return getCurrentNetworkOperator(c, /* useName */true);
    }

    public static NetworkOperator getCurrentNetworkOperator(Context c, boolean useName) {
        NetworkOperator networkOperator = NetworkOperator.fromMccMnc(EnvironmentUtil.getMccMnc(c));
        // Name matching runs only when the code gave no match and useName is true. A code that
        // matches some constant always wins over the name.
        if (networkOperator == NetworkOperator.OTHER && useName)
            networkOperator = NetworkOperator.fromName(EnvironmentUtil.getOperatorName(c));
        return networkOperator;
    }

    /**
     * @return String such as "20801" result of {@link TelephonyManager#getNetworkOperator()}
     */
    public static String getMccMnc(Context c) {
        // A non-null simulated code from preferences replaces the real network code completely,
        // and TelephonyManager is not consulted.
        String simulateMccMnc = AppPrefsHelper.get(c).getSimulateMccMnc();
        if (simulateMccMnc != null) {
            return simulateMccMnc;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String res = telephonyManager.getNetworkOperator();
            Log.d("getMccMnc res=%s", res);
            return res;
        }
    }

    public static String getMcc(Context c) {
        String mccmnc = getMccMnc(c);
        if (TextUtils.isEmpty(mccmnc))
            return null;
        // Takes the first three characters: "20801" gives "208". A non-empty value shorter than
        // three characters makes substring throw StringIndexOutOfBoundsException.
        return mccmnc.substring(/* start */0, /*
                                                 * end
                                                 */3);
    }

    public static String getMnc(Context c) {
        String mccmnc = getMccMnc(c);
        if (TextUtils.isEmpty(mccmnc))
            return null;
        // Everything after the third character: "20801" gives "01" and "310003" gives "003".
        return mccmnc.substring(3);
    }

    /**
     * @return String such as "SFR" result of {@link TelephonyManager#getNetworkOperatorName()}
     */
    public static String getOperatorName(Context c) {
        String simulateMccMnc = AppPrefsHelper.get(c).getSimulateMccMnc();
        if (simulateMccMnc != null) {
            // With a simulated code, the name is derived from the enum rather than read from the
            // device: "20801" gives "orange". An unknown code maps to OTHER, whose name is null.
            NetworkOperator defaultNo = NetworkOperator.fromMccMnc(simulateMccMnc);
            return defaultNo.getName();
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String res = telephonyManager.getNetworkOperatorName();
            Log.d("getMccMnc res=%s", res);
            return res;
        }
    }

    public static boolean isDeviceRooted() {
        // Short-circuit order runs the cheap checks first; the third check, which spawns a
        // process, runs only when the first two find nothing.
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    private static boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        // Build.TAGS contains "test-keys" on builds signed with test keys rather than release
        // keys.
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean checkRootMethod2() {
        // Any one of these paths existing counts as root; the paths are only checked for
        // existence, and no file is read.
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
                "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    private static boolean checkRootMethod3() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any line of output from which means an su binary was found on its search path; no
            // output gives null and therefore false.
            return in.readLine() != null;
        } catch (Throwable t) {
            // Catching Throwable turns any failure, such as the which binary being absent, into a
            // plain "not rooted by this check".
            return false;
        } finally {
            // Destroying the process in finally releases it whether readLine returned, returned
            // null or threw.
            if (process != null) process.destroy();
        }
    }
}
