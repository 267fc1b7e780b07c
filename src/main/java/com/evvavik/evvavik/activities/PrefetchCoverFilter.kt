package com.evvavik.evvavik.activities

import com.evvavik.evvavik.models.StoryItemModel

private object PrefetchCoverFilter : (StoryItemModel) -> Boolean {
    override fun invoke(storyItemModel: StoryItemModel): Boolean {
        // expiringDate is in seconds, so it is scaled to milliseconds; a null date becomes 0 and
        // always passes.
        return (storyItemModel.expiringDate ?: 0L) * 1000 <= System.currentTimeMillis()
    }
}
