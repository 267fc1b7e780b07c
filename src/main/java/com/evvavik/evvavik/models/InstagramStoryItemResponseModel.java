package com.evvavik.evvavik.models;

import com.evvavik.evvavik.instagram.ApiModel.InstagramUser;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the web API's story queries. The stories tray comes as
 * data.user.feed_reels_tray.edge_reels_tray_to_reel.edges[].node, one Node (reel) per account
 * without its items; the reels asked for by id come as data.reels_media[], each Node with its
 * items. The nested types are Serializable because StoryItemResponseModel holds them.
 */
public class InstagramStoryItemResponseModel implements Serializable {
    public Data data;
    public String status;

    public static class Data implements Serializable {
        public User user;
        public List<Node> reels_media;
    }

    public static class User implements Serializable {
        public FeedReelsTray feed_reels_tray;
    }

    public static class FeedReelsTray implements Serializable {
        public EdgeReelsTrayToReel edge_reels_tray_to_reel;
    }

    public static class EdgeReelsTrayToReel implements Serializable {
        public List<Edge> edges;
    }

    public static class Edge implements Serializable {
        public Node node;
    }

    /**
     * One account's reel. seen is the time (seconds) of the newest item the viewer has seen, 0 if
     * none; latest_reel_media that of the newest item.
     */
    public static class Node implements Serializable {
        public String id;
        public InstagramUser owner;
        public Long seen;
        public Long latest_reel_media;
        public Long expiring_at;
        public List<StoryItemResponseModel> items;
    }

    public static class TappableObject implements Serializable {
    }

    public static class Dimensions implements Serializable {
        public int height;
        public int width;
    }

    public static class DisplayResource implements Serializable {
        public String src;
        public int config_width;
        public int config_height;
    }

    public static class EdgeMediaToSponsorUser implements Serializable {
    }

    public static class EdgeStoryMediaViewers implements Serializable {
        public int count;
    }
}
