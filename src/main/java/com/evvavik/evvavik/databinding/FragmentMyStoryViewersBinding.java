/*
 * The abstract binding type for the fragment_my_story_viewers layout exposes the layout's single
 * RecyclerView as lvViewers. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id: the ones without a parent pass null and no attach, and the ones without a
 * component pass DataBindingUtil's default component. bind wraps a root view that is already
 * inflated. The concrete class is created by the mapper registered in DataBinderMapperImpl, and
 * this type only casts the mapper's result.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.R;

/**
 * Typed reference to the fragment_my_story_viewers list.
 */
public abstract class FragmentMyStoryViewersBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the inflated view with id lvViewers, and never reassigned.
   */
  @NonNull
  public final RecyclerView lvViewers;

  protected FragmentMyStoryViewersBinding(Object _bindingComponent, View _root, int
      _localFieldCount, RecyclerView lvViewers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvViewers = lvViewers;
  }

  @NonNull
  public static FragmentMyStoryViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was last set as DataBindingUtil's default, which may be none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStoryViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is implicit in the generic inflateInternal; it holds only if the mapper maps this
    // layout to this binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_story_viewers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyStoryViewersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStoryViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated without a parent's layout params and is not attached to
    // anything.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_story_viewers, null, false, component);
  }

  public static FragmentMyStoryViewersBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_my_story_viewers layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyStoryViewersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper returns this layout's binding for the view.
    return (FragmentMyStoryViewersBinding)bind(component, view, R.layout.fragment_my_story_viewers);
  }
}
