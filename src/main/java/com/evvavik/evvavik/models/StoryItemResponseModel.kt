/*
 * Holds one story item's response data, with fields named after its keys; StoryItemModel copies
 * the id, owner, duration, image and display URLs, the first video_resources src, the video flag
 * and both timestamps.
 */
package com.evvavik.evvavik.models

import com.evvavik.evvavik.instagram.ApiModel.InstagramUser
import java.io.Serializable

class StoryItemResponseModel : Serializable {
    var tracking_token: String? = null
    var fact_check_information: Any? = null
    var gating_info: Any? = null
    var media_preview: String? = null
    var tappable_Objects: List<InstagramStoryItemResponseModel.TappableObject>? = null
    var id: String? = null
    var dimensions: InstagramStoryItemResponseModel.Dimensions? = null
    var display_resources: List<InstagramStoryItemResponseModel.DisplayResource>? = null
    var display_url: String? = null
    var audience: String? = null
    var edge_media_to_sponsor_user: InstagramStoryItemResponseModel.EdgeMediaToSponsorUser? = null
    var story_app_attribution: Any? = null
    var media_count: Int? = null
    /**
     * When null, StoryItemModel uses media_type instead: 2 means video, and a missing media_type
     * counts as 1, meaning not video.
     */
    var is_video: Boolean? = null
    var video_resources: List<InstagramStoryItemResponseModel.DisplayResource>? = null
    var __typename: String? = null
    /**
     * Non-null with default 0, so a missing key yields 0 rather than null.
     */
    var expiring_at_timestamp: Long = 0
    var video_versions: List<MediaModel.ItemsBean.VideoVersionsBean>? = null
    var image_versions2: MediaModel.ItemsBean.ImageVersionsBean? = null
    var story_view_count: Int? = null
    var edge_story_media_viewers: InstagramStoryItemResponseModel.EdgeStoryMediaViewers? = null
    var owner: InstagramUser? = null
    var media_type: Int? = null
    var story_cta_url: Any? = null
    var taken_at_timestamp: Long = 0
    /**
     * Defaults to 5 * 1000.0 = 5000.0 unless the data assigns a value.
     */
    var video_duration: Double? = 5*1000.0
}
