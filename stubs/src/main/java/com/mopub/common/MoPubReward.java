// Stand-in for the MoPub rewarded video SDK (com.mopub), not used from a registry: an ad never loads (no fill) and nothing is sent; only the members the app calls.
package com.mopub.common;

/** What a completed rewarded video grants; the stand-in never completes one. */
public final class MoPubReward {

    private MoPubReward() {
    }
}
