/*
 * Holds the nine view handles of the one-way user row and one bindable TrackedInstagramUser model.
 * The static inflate overloads route through ViewDataBinding.inflateInternal with
 * R.layout.item_oneway, and the bind overloads wrap an already inflated view. Overloads without a
 * component use DataBindingUtil's default. The model is written only through the abstract setter
 * that the subclass implements and is read back through the getter. The view fields are final and
 * fixed at construction.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.ui.CircleImageView;

public abstract class ItemOnewayBinding extends ViewDataBinding {
  /**
   * The two text views, the info and follow containers, and the guideline are exposed so callers
   * can change them directly, since the binding itself writes nothing to them.
   */
  @NonNull
  public final AppCompatTextView btnFollowsYou;

  @NonNull
  public final AppCompatTextView btnYouFollow;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final LinearLayout llYouFollow;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final CircleImageView profilePicList;

  @NonNull
  public final TextView username;

  @Bindable
  protected TrackedInstagramUser trackedInstagramUserModel;

  /**
   * Assigns each view handle from the parameter of the same name. The order here is the one the
   * subclass must follow when it casts mapBindings slots.
   */
  protected ItemOnewayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnFollowsYou, AppCompatTextView btnYouFollow, TextView fullname,
      Guideline guideline2, LinearLayout llUserInfo, LinearLayout llYouFollow,
      ConstraintLayout parentLayout, CircleImageView profilePicList, TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollowsYou = btnFollowsYou;
    this.btnYouFollow = btnYouFollow;
    this.fullname = fullname;
    this.guideline2 = guideline2;
    this.llUserInfo = llUserInfo;
    this.llYouFollow = llYouFollow;
    this.parentLayout = parentLayout;
    this.profilePicList = profilePicList;
    this.username = username;
  }

  /**
   * Implemented by the subclass. A setVariable call with the model's variable id also arrives
   * here.
   */
  public abstract void setTrackedInstagramUserModel(@Nullable TrackedInstagramUser trackedInstagramUserModel);

  @Nullable
  public TrackedInstagramUser getTrackedInstagramUserModel() {
    return trackedInstagramUserModel;
  }

  @NonNull
  public static ItemOnewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root. A null root means no parent layout params
    // are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_oneway, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOnewayBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form that uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOnewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so the caller must add the view to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_oneway, null, false, component);
  }

  public static ItemOnewayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOnewayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_oneway, the layout id given to
    // bind.
    return (ItemOnewayBinding)bind(component, view, R.layout.item_oneway);
  }
}
