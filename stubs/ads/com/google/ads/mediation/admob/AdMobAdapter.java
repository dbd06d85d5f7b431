// Stand-in for Google Mobile Ads (not served by any registry here): called members only.
package com.google.ads.mediation.admob;

/** Names the AdMob network when a request carries extras for it. */
public class AdMobAdapter {
}
