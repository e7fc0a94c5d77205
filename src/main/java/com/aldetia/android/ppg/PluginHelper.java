/*
 * Builds and launches the intent for the pre-roll ad activity, attaching only the ad parameters
 * that were supplied. The activity is started for a result under AdTechActivity.REQUEST_CODE, so
 * the calling Activity's onActivityResult receives the outcome; PluginActivity stores its ad
 * callback before calling here.
 */
package com.aldetia.android.ppg;

import android.app.Activity;
import android.content.Intent;

public class PluginHelper {

    /**
     * Null strings and -1 ids are left out of the intent. The request code must match the check in
     * PluginActivity.onActivityResult, which reports the ad result.
     */
    public static void launchPreRollAd(Activity context, String vastTag, String domain, String publisherAlias, String appName, int networkId, int subNetworkId)
    {
        Intent launchAdIntent = new Intent(context, AdTechActivity.class);
        if(vastTag != null)
            launchAdIntent.putExtra("KEY_URL", vastTag);

        if(domain != null)
            launchAdIntent.putExtra("KEY_DOMAIN", domain);

        if(publisherAlias != null)
            launchAdIntent.putExtra("KEY_ALIAS", publisherAlias);

        if(appName != null)
            launchAdIntent.putExtra("KEY_APP_NAME", appName);

        if(networkId != -1)
            launchAdIntent.putExtra("KEY_NETWORK", networkId);

        if(subNetworkId != -1)
            launchAdIntent.putExtra("KEY_SUBNETWORK", subNetworkId);

        context.startActivityForResult(launchAdIntent, AdTechActivity.REQUEST_CODE);
    }

    /**
     * Passes only a VAST tag; every other extra is left out.
     */
    public static void launchPreRollAd(Activity context, String vastTag)
    {
        launchPreRollAd(context, vastTag, null, null, null, -1, -1);
    }
}
