package com.evvavik.evvavik.models

import com.evvavik.evvavik.instagram.ApiModel.InstagramUser
import java.io.Serializable

// this class holds information about a single story item
class StoryItemModel(
    story: StoryItemResponseModel,
    item: InstagramStoryItemResponseModel.Node
) : Serializable {
    // important statistical information
    var id: String? = null
    /**
     * owner, video_duration, src, display_url, video_src, is_video, isSeen and the two dates are
     * set in init from the story and item passed in.
     */
    var owner: InstagramUser? = null
    var takenDate: Long? = 0L
    var expiringDate: Long? = 0L
    /**
     * Not set in init, so it stays 0 until recorded later; StoryUserItemModel counts only values
     * above 0 as viewed.
     */
    var seenByClientDate: Long? = 0L

    // techincal section
    var is_video: Boolean = false
    var src: String? = null
    var video_src: String? = null
    var display_url: String? = null
    var video_duration: Double? = 5 * 1000.0

    var isSeen: Boolean? = false

    // init the story item model using the story item data
    init {
        // technical information
        this.id = story.id
        this.owner = story.owner
        this.video_duration = story.video_duration

        // story url
        this.src = story.image_versions2?.url
        this.display_url = story.display_url
        this.video_src = story.video_resources?.firstOrNull()?.src

        // is video
        this.is_video = story.is_video ?: ((story.media_type ?: 1) == 2)

        // is seen data
        this.isSeen = false
        // Only a present seen value can mark the item seen; otherwise isSeen stays false.
        if (item.seen != null) {
            val seen = item.seen ?: 1L
            val seenTill = item.latest_reel_media ?: 1L
            // Seen when seen is not earlier than latest_reel_media; a missing latest_reel_media
            // counts as 1.
            this.isSeen = (seen >= seenTill)
        }

        // statistical information
        this.takenDate = story.taken_at_timestamp
        this.expiringDate = story.expiring_at_timestamp
    }
}
