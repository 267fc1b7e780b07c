/*
 * Groups one owner's story items with best-friend and server-side seen flags, and works out
 * whether all of them were seen.
 */
package com.evvavik.evvavik.models

import com.evvavik.evvavik.instagram.ApiModel.InstagramUser
import java.io.Serializable

// this class holds information about the user and his/her story items
class StoryUserItemModel : Serializable {
    var owner: InstagramUser? = null
    var isBestFriend: Boolean? = false
    var isSeenAllByServer: Boolean? = false
    var stories: ArrayList<StoryItemModel>? = null

    /**
     * With no stories, returns the server flag; otherwise true only if every story has
     * seenByClientDate above 0, with null counting as 0.
     */
    fun isSeenAll(): Boolean? {
        val storiesList = stories
        if (storiesList.isNullOrEmpty()) {
            return isSeenAllByServer
        } else {
            return storiesList.filter { (it.seenByClientDate ?: 0) > 0 }.size == storiesList.size
        }
    }
}
