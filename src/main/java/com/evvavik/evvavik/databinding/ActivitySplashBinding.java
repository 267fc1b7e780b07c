/*
 * Holds typed references to the thirteen views of the activity_splash layout, including its logos,
 * login text and button, and the views for terms of use and privacy policy. Instances come from
 * the inflate overloads, which end in ViewDataBinding.inflateInternal with
 * R.layout.activity_splash, or from bind on an existing tree. The component defaults to
 * DataBindingUtil.getDefaultComponent() when none is given. A subclass resolves the views from the
 * inflated tree before this class's constructor stores them.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityLogin;

  @NonNull
  public final TextView btnLogin;

  /**
   * A ConstraintLayout Group only applies visibility and elevation to the views it references; it
   * draws nothing itself.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageViewLinearLayout;

  @NonNull
  public final ConstraintLayout layoutLogin;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final View loginbtnLine;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoInsta;

  @NonNull
  public final View privacyPolicyView;

  @NonNull
  public final TextView termsOfUseTV;

  @NonNull
  public final View termsOfUseView;

  /**
   * The argument order is fixed and must match the order in which the subclass passes its casts;
   * two arguments of the same type in swapped places would still compile.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityLogin, TextView btnLogin, Group group, ImageView imageView2,
      ImageView imageViewLinearLayout, ConstraintLayout layoutLogin, TextView loginText,
      View loginbtnLine, ImageView logo, ImageView logoInsta, View privacyPolicyView,
      TextView termsOfUseTV, View termsOfUseView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLogin = activityLogin;
    this.btnLogin = btnLogin;
    this.group = group;
    this.imageView2 = imageView2;
    this.imageViewLinearLayout = imageViewLinearLayout;
    this.layoutLogin = layoutLogin;
    this.loginText = loginText;
    this.loginbtnLine = loginbtnLine;
    this.logo = logo;
    this.logoInsta = logoInsta;
    this.privacyPolicyView = privacyPolicyView;
    this.termsOfUseTV = termsOfUseTV;
    this.termsOfUseView = termsOfUseView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout parameters in the XML are not applied until the caller
    // adds the view to a container.
    return (ActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under the given parent and attaches the tree only when attachToRoot is true.
    return (ActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_splash; the library picks the binding class from the layout
    // id and the tags on the view.
    return (ActivitySplashBinding)ViewDataBinding.bind(component, view, R.layout.activity_splash);
  }
}
