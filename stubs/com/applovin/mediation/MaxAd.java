// Stand-in for the AppLovin MAX SDK (see com.applovin.sdk.AppLovinSdk): an ad that was loaded.
package com.applovin.mediation;

/**
 * Has no methods here, unlike the real MaxAd, which reports its ad unit.
 */
public interface MaxAd {
}
