// Stand-in for the AppLovin MAX SDK (see com.applovin.sdk.AppLovinSdk): why an ad failed.
package com.applovin.mediation;

/**
 * Has no methods here, unlike the real MaxError, which gives a code and message.
 */
public interface MaxError {
}
