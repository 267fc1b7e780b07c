/*
 * Turns one story item JSON object into a TrackedInstagramStory: Gson fills the plain fields, then
 * the owner id, the thumbnail and, for mediaType 2, the video are copied by hand from nested
 * objects.
 */
package com.evvavik.evvavik.instagram.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramImage;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramVideo;

import java.lang.reflect.Type;
import java.util.Date;

public class GetStoryItemDeserializer implements JsonDeserializer<TrackedInstagramStory> {
    @Override
    public TrackedInstagramStory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();

        // A fresh Gson with no adapters registered is used, so this call does not recurse back
        // into deserialize.
        TrackedInstagramStory trackedInstagramStory = new Gson().fromJson(json, TrackedInstagramStory.class);
        String userId = jsonObject.get("user").getAsJsonObject().get("pk").getAsString();
        // Only the first entry of image_versions2.candidates is kept; a missing object or an empty
        // array throws here. The image's URL then serves as its primary key.
        trackedInstagramStory.thumbnailImage = new Gson().fromJson(jsonObject.getAsJsonObject("image_versions2").getAsJsonArray("candidates").get(0), TrackedInstagramImage.class);
        trackedInstagramStory.thumbnailImage.setPk(trackedInstagramStory.thumbnailImage.getUrl());
        trackedInstagramStory.userId = userId;

        // video_versions is read only when mediaType is 2, again taking its first entry and keying
        // it by URL.
        if (trackedInstagramStory.mediaType == 2) {
            trackedInstagramStory.video = new Gson().fromJson(jsonObject.getAsJsonArray("video_versions").get(0), TrackedInstagramVideo.class);
            trackedInstagramStory.video.setPk(trackedInstagramStory.video.getUrl());
        }

        // createdAt is the time of parsing, not a value from the JSON.
        trackedInstagramStory.createdAt = new Date();
        return trackedInstagramStory;
    }
}
