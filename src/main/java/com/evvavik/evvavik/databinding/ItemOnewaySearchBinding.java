/*
 * Declares the eight view handles of the one-way search row and the static entry points that
 * produce its binding. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.item_oneway_search, and the bind overloads wrap a view that is already inflated.
 * Overloads without a component use DataBindingUtil's default. The row binds no model, so callers
 * work on the final view fields directly. The subclass sets those fields once through the
 * protected constructor.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

public abstract class ItemOnewaySearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnFollowsYou;

  @NonNull
  public final AppCompatTextView btnYouFollow;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CircleImageView profilePicList;

  @NonNull
  public final TextView username;

  /**
   * A plain View rather than a typed widget, so callers get only the generic View methods without
   * a cast.
   */
  @NonNull
  public final View viewToolbar;

  /**
   * Each field takes the parameter of the same name. The subclass must pass views in this exact
   * order, with parentLayout being the root.
   */
  protected ItemOnewaySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnFollowsYou, AppCompatTextView btnYouFollow, TextView fullname,
      Guideline guideline2, ConstraintLayout parentLayout, CircleImageView profilePicList,
      TextView username, View viewToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollowsYou = btnFollowsYou;
    this.btnYouFollow = btnYouFollow;
    this.fullname = fullname;
    this.guideline2 = guideline2;
    this.parentLayout = parentLayout;
    this.profilePicList = profilePicList;
    this.username = username;
    this.viewToolbar = viewToolbar;
  }

  @NonNull
  public static ItemOnewaySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnewaySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root. A null root leaves the row without parent
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_oneway_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOnewaySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent, non-attaching form that uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnewaySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add the row to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_oneway_search, null, false, component);
  }

  public static ItemOnewaySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOnewaySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_oneway_search.
    return (ItemOnewaySearchBinding)bind(component, view, R.layout.item_oneway_search);
  }
}
