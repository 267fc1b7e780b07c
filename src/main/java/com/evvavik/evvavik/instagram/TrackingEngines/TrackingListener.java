package com.evvavik.evvavik.instagram.TrackingEngines;

public interface TrackingListener {

    void OnTrackingProcessSuccess(String uerId);
    void OnTrackingProcessFailure(String errorMessage);





}
