/*
 * Holds app-wide constants for ads and links, plus two device checks: whether a network connection
 * is active and whether the screen is tablet-sized. The ad unit ids and web address are public
 * static fields that are not final, so any code can replace them at run time.
 */
package com.belvetix.MothersDayQuotes.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BelvetixUtils {
    public static final String PACKAGE_NAME = "com.belvetix.MothersDayQuotes";
    public static final boolean ADS_STATUS = true;
    public static final String APP_URL = "https://play.google.com/store/apps/details?id=com.belvetix.MothersDayQuotes";

    public static String full_ad_id = "YOUR_FULL_AD_UNIT_ID";
    public static String banner_ad_id = "YOUR_BANNER_AD_UNIT_ID";
    public static String native_ad_id = "YOUR_NATIVE_AD_UNIT_ID";

    public static String WEB_URL = "http://adserver.example/advt/json/advertiseAll?id=com.belvetix.MothersDayQuotes&device=p";

    /**
     * Returns true only when an active network exists and is both available and connected. With no
     * active network it returns false.
     */
    public static boolean isNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {

                return true;
            } else {

                return false;
            }
        } else {

            return false;
        }

    }


    /**
     * An instance method, unlike isNetworkConnection, so callers need an object. screenLayout is
     * masked down to its size bits before the comparison, because the field also packs other
     * layout flags.
     */
    public boolean isTablet(Context context) {
        // Large and xlarge screens both count as tablets.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
}
