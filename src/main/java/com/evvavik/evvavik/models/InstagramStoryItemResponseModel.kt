/*
 * Plain mutable holders that a JSON parser fills by field name, so every property name must match
 * its response key exactly, snake_case included. Every field is nullable and starts as null, so a
 * missing key leaves null instead of failing the parse. Each level is Serializable because Java
 * serialization of the whole tree fails on any nested object that is not.
 */
package com.evvavik.evvavik.models

import com.evvavik.evvavik.instagram.ApiModel.InstagramUser
import java.io.Serializable

// the web API's answer to the story queries: the followings' reels tray (data.user.feed_reels_tray)
// and the reels of given users (data.reels_media); each reel (Node) holds its story items
class InstagramStoryItemResponseModel : Serializable {
    var data: Data? = null
    var status: String? = null

    class Data : Serializable {
        var user: User? = null
        var reels_media: List<Node>? = null
    }

    class User : Serializable {
        var feed_reels_tray: FeedReelsTray? = null
    }

    class FeedReelsTray : Serializable {
        var edge_reels_tray_to_reel: EdgeReelsTrayToReel? = null
    }

    class EdgeReelsTrayToReel : Serializable {
        var edges: List<Edge>? = null
    }

    class Edge : Serializable {
        var node: Node? = null
    }

    class Node : Serializable {
        var id: String? = null
        var owner: InstagramUser? = null
        var seen: Long? = null
        var latest_reel_media: Long? = null
        var expiring_at: Long? = null
        /**
         * Null rather than empty when the key is absent, so readers must check for both.
         */
        var items: List<StoryItemResponseModel>? = null
    }

    class TappableObject : Serializable {
        var __typename: String? = null
        var x: Double? = null
        var y: Double? = null
    }

    class Dimensions : Serializable {
        var height: Int? = null
        var width: Int? = null
    }

    class DisplayResource : Serializable {
        var src: String? = null
        var config_width: Int? = null
        var config_height: Int? = null
    }

    class EdgeMediaToSponsorUser : Serializable {
        /**
         * List<Any> accepts edges of any shape without a dedicated type.
         */
        var edges: List<Any>? = null
    }

    class EdgeStoryMediaViewers : Serializable {
        var count: Int? = null
    }
}
