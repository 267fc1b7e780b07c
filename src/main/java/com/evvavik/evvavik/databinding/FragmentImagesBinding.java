/*
 * Declares the four view fields of the fragment_images layout (two RelativeLayouts, a ViewPager
 * and a plain View) and the static bind() and inflate() entry points. Every path casts the result
 * of ViewDataBinding.bind or inflateInternal for R.layout.fragment_images, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evvavik.evvavik.R;

public abstract class FragmentImagesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout containerToolbar;

  @NonNull
  public final ViewPager imagePager;

  /**
   * Receives slot 0 in FragmentImagesBindingImpl, the layout's root.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View toolbar;

  /**
   * Stores the four views in parameter order; the implementation maps slots 1, 3, 0 and 2 onto
   * them.
   */
  protected FragmentImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerToolbar, ViewPager imagePager, RelativeLayout parentLayout,
      View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerToolbar = containerToolbar;
    this.imagePager = imagePager;
    this.parentLayout = parentLayout;
    this.toolbar = toolbar;
  }

  /**
   * Binds an existing tree with the default component.
   */
  public static FragmentImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImagesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentImagesBinding)ViewDataBinding.bind(component, view, R.layout.fragment_images);
  }

  @Deprecated
  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentImagesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_images, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached to anything.
    return (FragmentImagesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_images, null, false, component);
  }
}
