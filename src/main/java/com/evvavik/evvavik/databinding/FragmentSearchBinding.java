/*
 * Exposes the search layout's four id-bearing views as final fields: a ClearableEditText from
 * droidparts, an AppCompatTextView, a RelativeLayout and a RecyclerView. It also provides the
 * inflate and bind entry points for R.layout.fragment_search. The root LinearLayout has no id, so
 * it gets no field here, and callers reach it through getRoot(). Every creation path ends in the
 * data binding runtime, which builds the concrete subclass and fills the fields once.
 */
package com.evvavik.evvavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.R;

import org.droidparts.widget.ClearableEditText;

/**
 * Typed references to the fragment_search views: the search field, its cancel button and the
 * result list.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final ClearableEditText etSearch;

  @NonNull
  public final RelativeLayout listLayout;

  @NonNull
  public final RecyclerView lvSearchResult;

  /**
   * Views arrive in field order, btnCancel first. The subclass picks each one out of its mapped
   * array by slot number, so this order and the subclass's casts must match.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnCancel, ClearableEditText etSearch, RelativeLayout listLayout,
      RecyclerView lvSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.etSearch = etSearch;
    this.listLayout = listLayout;
    this.lvSearchResult = lvSearchResult;
  }

  /**
   * root supplies layout parameters for the inflated root. Only when attachToRoot is true is the
   * view also added to root.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container,
    // and the caller must attach getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_search layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already attached to the view, if there is one, rather than creating
    // another.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
