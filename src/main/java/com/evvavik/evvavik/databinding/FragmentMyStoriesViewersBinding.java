/*
 * Declares the two view fields of the fragment_my_stories_viewers layout, a ClearableEditText and
 * a RecyclerView, and the static bind() and inflate() entry points that return this type. Each
 * entry point ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.fragment_my_stories_viewers and casts the result. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent().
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

import org.droidparts.widget.ClearableEditText;

/**
 * The root view has no field here; FragmentMyStoriesViewersBindingImpl keeps it privately.
 */
public abstract class FragmentMyStoriesViewersBinding extends ViewDataBinding {
  @NonNull
  public final ClearableEditText etSearchForMyStoriesViewer;

  @NonNull
  public final RecyclerView lvViewers;

  /**
   * Only the two id-mapped views are parameters, not the root, so a subclass holds the root
   * itself.
   */
  protected FragmentMyStoriesViewersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ClearableEditText etSearchForMyStoriesViewer, RecyclerView lvViewers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchForMyStoriesViewer = etSearchForMyStoriesViewer;
    this.lvViewers = lvViewers;
  }

  /**
   * Uses the default component, which is null unless one was set through
   * DataBindingUtil.setDefaultComponent().
   */
  public static FragmentMyStoriesViewersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyStoriesViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added to root; with false, it stays detached and
    // root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyStoriesViewersBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMyStoriesViewersBinding)ViewDataBinding.bind(component, view, R.layout.fragment_my_stories_viewers);
  }

  @Deprecated
  @NonNull
  public static FragmentMyStoriesViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMyStoriesViewersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_stories_viewers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyStoriesViewersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyStoriesViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and gets no layout parameters from a parent.
    return (FragmentMyStoriesViewersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_stories_viewers, null, false, component);
  }
}
