// Stand-in for the AppLovin MAX SDK (see AppLovinSdk): what initializeSdk hands its listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
