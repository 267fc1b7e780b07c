/*
 * Connects MyLikedImagesAdapter's view fields to views found in a page. The constructor looks up
 * each required view by id and casts it to the field's type, and unbind clears the fields again.
 * ButterKnife.bind locates this class from the target's class name, so its name and package must
 * match the adapter's.
 */
package com.evvavik.evvavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.magictouch.evvavik.R;

public class MyLikedImagesAdapter_ViewBinding implements Unbinder {
    private MyLikedImagesAdapter target;

    @UiThread
    public MyLikedImagesAdapter_ViewBinding(MyLikedImagesAdapter target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or of
        // another type, so the page layout must contain all seven ids.
        target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", ImageView.class);
        target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", ImageView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", AppCompatTextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", AppCompatTextView.class);
        target.btnComment = Utils.findRequiredViewAsType(source, com.evvavik.evvavik.R.id.btnComment, "field 'btnComment'", ImageView.class);
        target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tvCaption, "field 'tvCaption'", AppCompatTextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLikedImagesAdapter target = this.target;
        // Unbinding a second time throws, because the target reference is cleared before the
        // fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserImage = null;
        target.btnLike = null;
        target.tvLikeCount = null;
        target.tvCommentCount = null;
        target.btnComment = null;
        target.tvCaption = null;
        target.parentLayout = null;
    }
}
