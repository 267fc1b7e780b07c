/*
 * Builds a reel node from web-API JSON and makes a StoryItemModel from its item. The item counts
 * as seen when the reel's seen time (200) is later than its latest media (100). It stops counting
 * as seen when seen drops to 50. An item with no video resources has no video source. Last, a
 * StoryUserItemModel holding the owner and the item is written with Java serialization into
 * memory. Any stored object that is not Serializable makes writeObject throw and fails the test.
 */
package com.evvavik.evvavik.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The story models as MainActivity builds them from the web API's reels for the story row and the player. */
public class StoryModelsTest {

    @Test
    public void itemsOfAReelViewedAfterItsNewestMediaAreSeenAndThePlayerCanKeepThem() throws Exception {
        InstagramStoryItemResponseModel.Node reel = new Gson().fromJson("{'id':'1002','seen':200,'latest_reel_media':100,"
                + "'owner':{'pk':'1002','username':'anna','friendship_status':{'following':true}},"
                + "'items':[{'id':'s1','is_video':false,'display_url':'http://i/s1.jpg','video_resources':[]}]}",
                InstagramStoryItemResponseModel.Node.class);
        StoryItemModel item = new StoryItemModel(reel.getItems().get(0), reel);
        assertTrue(item.isSeen());
        assertNull(item.getVideo_src());
        reel.setSeen(50L);
        assertFalse(new StoryItemModel(reel.getItems().get(0), reel).isSeen());

        // StoryProgressFragment's arguments hold the reel's user and items as a Serializable
        StoryUserItemModel user = new StoryUserItemModel();
        user.setOwner(reel.getOwner());
        user.setStories(new ArrayList<>(Collections.singletonList(item)));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(user);
    }
}
