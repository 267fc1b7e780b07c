// Stand-in for the MoPub rewarded video SDK (com.mopub), not used from a registry: an ad never loads (no fill) and nothing is sent; only the members the app calls.
package com.mopub.mobileads;

/** Why an ad did not load or play. */
public enum MoPubErrorCode {
    /** No ad was available for the ad unit. */
    NO_FILL,
    /** Show was asked for an ad that has not loaded. */
    VIDEO_NOT_AVAILABLE
}
