/*
 * A list adapter calls this when a row is touched. Tagged-photo rows have a single tap method.
 * Activity rows tell a tap on the row apart from a tap on the profile picture, and the latter
 * passes the touched ImageView along.
 */
package com.evvavik.evvavik.interfaces;

import android.widget.ImageView;

import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto;

/**
 * Row callbacks of the deleted lists (DeletedAdapter, DeletedAdapterForTaggedPhoto).
 */
public interface OnDeletedItemClickListener {
    void onItemClick(TrackedInstagramPostForTaggedPhoto selectedUser);

    void onPostItemClicked(TrackedInstagramActivity selectedUser);

    void onProfilePicItemClicked(TrackedInstagramActivity selectedUser, ImageView imageView);
}
