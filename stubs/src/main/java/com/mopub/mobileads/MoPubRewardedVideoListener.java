// Stand-in for the MoPub rewarded video SDK (com.mopub), not used from a registry: an ad never loads (no fill) and nothing is sent; only the members the app calls.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Set;

/** Told what happens to rewarded videos. */
public interface MoPubRewardedVideoListener {

    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoStarted(String adUnitId);

    void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoClicked(String adUnitId);

    void onRewardedVideoClosed(String adUnitId);

    void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward);
}
