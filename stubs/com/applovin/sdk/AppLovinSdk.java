// Stand-in for the AppLovin MAX SDK, an ad service that loads nothing here: the members this app
// calls, with no ad network behind them.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Calls back at once, where the real SDK calls back after initializing.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
