/*
 * Provides inflate and bind entry points for R.layout.fragment_viewers without exposing any view
 * fields, so the only way into the inflated tree is getRoot(). Each overload without a component
 * reads DataBindingUtil.getDefaultComponent and forwards to the matching component-taking form.
 * That form hands the layout id to the data binding runtime, which returns the concrete subclass.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

/**
 * Binding for fragment_viewers, whose root is its only view.
 */
public abstract class FragmentViewersBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 for _localFieldCount because this layout observes nothing.
   */
  protected FragmentViewersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root provides layout parameters; the view is added to it only if attachToRoot is true.
   */
  @NonNull
  public static FragmentViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_viewers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes are not applied; the caller must
    // attach the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_viewers, null, false, component);
  }

  public static FragmentViewersBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_viewers layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentViewersBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the view's existing binding when it already has one.
    return (FragmentViewersBinding)bind(component, view, R.layout.fragment_viewers);
  }
}
