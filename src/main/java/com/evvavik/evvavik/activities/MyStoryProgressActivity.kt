package com.evvavik.evvavik.activities

/**
 * Intent extra keys: the sender and the receiver must use these same strings.
 */
const val PARAM_SELECTED_STORY_INDEX = "param_selected_story_index"
const val PARAM_SELECTED_STORY_TYPE = "param_selected_story_type"
