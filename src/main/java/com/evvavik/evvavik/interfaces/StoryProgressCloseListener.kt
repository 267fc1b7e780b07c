/*
 * Single-call hook through which the pager asks its owner to close.
 */
package com.evvavik.evvavik.interfaces

/**
 * Called when the story pager is swiped out past its first or last page.
 */
interface StoryProgressCloseListener {
    fun closeStory()
}
