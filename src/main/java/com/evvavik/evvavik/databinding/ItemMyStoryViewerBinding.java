/*
 * Declares the view handles of the my-story-viewer row and the static entry points that create a
 * binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_my_story_viewer, and the bind overloads wrap a view that is already inflated.
 * Overloads that take no component pass DataBindingUtil's default component. The concrete subclass
 * fills the five final fields through the protected constructor, so the handles are set once and
 * do not change afterwards.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

public abstract class ItemMyStoryViewerBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final ImageView ivStoryMedia;

  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleText;

  /**
   * Each field takes the parameter of the same name. The subclass passes views cast from
   * mapBindings slots, with the root ConstraintLayout arriving as rootview.
   */
  protected ItemMyStoryViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivProfilePic, ImageView ivStoryMedia, ConstraintLayout rootview,
      TextView tvTime, TextView tvTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfilePic = ivProfilePic;
    this.ivStoryMedia = ivStoryMedia;
    this.rootview = rootview;
    this.tvTime = tvTime;
    this.tvTitleText = tvTitleText;
  }

  @NonNull
  public static ItemMyStoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, so callers without a custom component follow the
    // same path as the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyStoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row is added to root. root may be null, in which case
    // the row gets no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_story_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyStoryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form, with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyStoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so parent layout params are not applied and
    // the caller must add the view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_story_viewer, null, false, component);
  }

  public static ItemMyStoryViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyStoryViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_my_story_viewer, the layout id
    // passed to bind.
    return (ItemMyStoryViewerBinding)bind(component, view, R.layout.item_my_story_viewer);
  }
}
