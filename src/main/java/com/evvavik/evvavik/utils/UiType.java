/*
 * Ten fixed choices naming list and statistics views, with NONE for no selection.
 */
package com.evvavik.evvavik.utils;

public enum  UiType {
    FollowersGained,
    FollowersLost,
    NonFollowing,
    NonFollowers,
    Viewers,
    Blocked,
    Engagement,
    MyStories,
    Insights,
    NONE
}
