// Stand-in for the Mobile Ads SDK: names the adapter whose extras an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
