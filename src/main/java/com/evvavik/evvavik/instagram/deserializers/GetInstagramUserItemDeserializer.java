package com.evvavik.evvavik.instagram.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;

import java.lang.reflect.Type;

/**
 * Gson fills the plain fields, and followsMe is copied by hand from friendship_status.followed_by.
 * If friendship_status is missing, get returns null and this throws.
 */
public class GetInstagramUserItemDeserializer implements JsonDeserializer<TrackedInstagramUser> {
    @Override
    public TrackedInstagramUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();

        TrackedInstagramUser trackedInstagramUser = new Gson().fromJson(json, TrackedInstagramUser.class);
        trackedInstagramUser.followsMe = jsonObject.get("friendship_status").getAsJsonObject().get("followed_by").getAsBoolean();
        // The high-resolution URL is the profile picture URL without its 150x150 size segment.
        trackedInstagramUser.highResolutionProfilePicUrl = trackedInstagramUser.getProfilePicUrl() == null ? null : trackedInstagramUser.highResolutionProfilePicUrl();
        return trackedInstagramUser;
    }
}
