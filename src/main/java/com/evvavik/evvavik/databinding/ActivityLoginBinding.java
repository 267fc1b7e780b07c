/*
 * Exposes the views of the activity_login layout as typed final fields, so activity code can reach
 * the two web views, the pager, the progress bar and the other views without looking them up by
 * id. Callers get an instance from an inflate overload or from bind. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.activity_login, and the overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views
 * and passes them to the protected constructor.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.WrapContentViewPager;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final WrapContentViewPager instaLoginPager;

  @NonNull
  public final WebView instagramWebView;

  @NonNull
  public final AppCompatTextView learnMoreBtn;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final WebView loginWebView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final View toolbar;

  /**
   * Only subclasses call this. The fields are final, so they keep pointing at the views of one
   * inflation for as long as the binding lives.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WrapContentViewPager instaLoginPager, WebView instagramWebView,
      AppCompatTextView learnMoreBtn, LinearLayout linearLayout2, WebView loginWebView,
      ConstraintLayout parentLayout, ProgressBar progressBar, LinearLayout progressBarLayout,
      View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instaLoginPager = instaLoginPager;
    this.instagramWebView = instagramWebView;
    this.learnMoreBtn = learnMoreBtn;
    this.linearLayout2 = linearLayout2;
    this.loginWebView = loginWebView;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the inflated tree is added to root at
    // once; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the tree comes back detached and the root's XML layout parameters
    // are not resolved against a parent.
    return (ActivityLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLoginBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_login, because the library picks the binding class from the
    // layout id and the tags on that view tree.
    return (ActivityLoginBinding)ViewDataBinding.bind(component, view, R.layout.activity_login);
  }
}
