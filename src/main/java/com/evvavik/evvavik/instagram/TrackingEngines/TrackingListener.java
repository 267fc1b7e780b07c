package com.evvavik.evvavik.instagram.TrackingEngines;

public interface TrackingListener {

    void OnTrackingProcessSuccess(String userId);
    void OnTrackingProcessFailure(String errorMessage);





}
