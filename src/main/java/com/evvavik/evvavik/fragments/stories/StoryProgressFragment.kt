package com.evvavik.evvavik.fragments.stories

/**
 * Argument keys; whoever builds and reads the Bundle must use these strings.
 */
private const val PARAM_FRAGMENT_POSITION = "param_fragment_position"
private const val PARAM_SELECTED_STORY_POSITION = "param_selected_story_position"
private const val PARAM_SELECTED_STORY_ITEMS = "param_selected_story_items"
private const val PARAM_PROGRESS_COUNT = "param_progress_count"
private const val PARAM_IS_SELECTED = "param_is_selected"
