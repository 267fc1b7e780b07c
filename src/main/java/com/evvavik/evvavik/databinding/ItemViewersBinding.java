/*
 * Exposes five id-bearing views of item_viewers as final fields: three TextViews, the app's
 * CircleImageView from its ui package and a ConstraintLayout. It also provides the inflate and
 * bind entry points for R.layout.item_viewers. Every path ends in the data binding runtime, which
 * builds the concrete subclass and fills the fields once through the protected constructor.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

/**
 * Typed references to the item_viewers views: rank, avatar and the two names.
 */
public abstract class ItemViewersBinding extends ViewDataBinding {
  @NonNull
  public final TextView countNumber;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final CircleImageView profilePicList;

  @NonNull
  public final TextView username;

  @NonNull
  public final ConstraintLayout viewersRoot;

  /**
   * Parameters follow alphabetical field order. countNumber, fullname and username are all
   * TextViews, so swapping two of them compiles and silently wires a field to the wrong view.
   */
  protected ItemViewersBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView
      countNumber, TextView fullname, CircleImageView profilePicList, TextView username,
      ConstraintLayout viewersRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countNumber = countNumber;
    this.fullname = fullname;
    this.profilePicList = profilePicList;
    this.username = username;
    this.viewersRoot = viewersRoot;
  }

  /**
   * root supplies layout parameters; the view is added to it only when attachToRoot is true.
   */
  @NonNull
  public static ItemViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_viewers, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewersBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the current default component, which DataBindingUtil.getDefaultComponent
    // returns.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_viewers, null, false, component);
  }

  public static ItemViewersBinding bind(@NonNull View view) {
    // The view must be the root of an item_viewers layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewersBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already attached to the view when one exists. The cast holds because the
    // layout id selects this type.
    return (ItemViewersBinding)bind(component, view, R.layout.item_viewers);
  }
}
