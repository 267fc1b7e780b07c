/*
 * Gives typed access to the views of the activity_open_ticket layout: the root ConstraintLayout,
 * an edit text, a spinner, a text view used as a button, and the included toolbar view. Every
 * inflate overload reaches ViewDataBinding.inflateInternal with R.layout.activity_open_ticket.
 * bind wraps a tree that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public abstract class ActivityOpenTicketBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityLogin;

  @NonNull
  public final AppCompatEditText appCompatEditText;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final View toolbar;

  /**
   * Called by the generated subclass with views it has already resolved; _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected ActivityOpenTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityLogin, AppCompatEditText appCompatEditText,
      AppCompatTextView button, Spinner spinner, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLogin = activityLogin;
    this.appCompatEditText = appCompatEditText;
    this.button = button;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form for callers that want the default component. attachToRoot decides whether the
    // tree is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument form below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attachToRoot give a detached tree that the caller must add to a window
    // or container.
    return (ActivityOpenTicketBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_ticket, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityOpenTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityOpenTicketBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_open_ticket, root, attachToRoot, component);
  }

  public static ActivityOpenTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from activity_open_ticket; the layout id must match
    // that view's tags.
    return (ActivityOpenTicketBinding)ViewDataBinding.bind(component, view, R.layout.activity_open_ticket);
  }
}
