// Stand-in for the Meta Audience Network SDK, an ad service that loads nothing here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here, where the real call starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
