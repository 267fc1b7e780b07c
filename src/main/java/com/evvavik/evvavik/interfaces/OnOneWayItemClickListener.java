/*
 * A toggled check reports only the row's adapter position, while a tap hands over the user itself
 * and the ImageView that was touched.
 */
package com.evvavik.evvavik.interfaces;

import android.widget.ImageView;

import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;

/**
 * Row callbacks of the user lists (OneWayAdapter, EngagementAdapter): a check toggled in selection
 * mode, or a tap that opens the user.
 */
public interface OnOneWayItemClickListener {
    void onItemChecked(int position);

    void onItemClick(TrackedInstagramUser selectedUser, ImageView imageView);
}
