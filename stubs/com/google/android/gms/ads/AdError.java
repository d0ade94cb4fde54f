// Stand-in for the Mobile Ads SDK: no ad network is reached here.
package com.google.android.gms.ads;

/**
 * Carries no code, message or domain here, unlike the SDK's AdError.
 */
public class AdError {
}
