/*
 * Concrete binding for activity_login that finds its nine views once, at construction, and keeps a
 * single dirty flag for the library's rebind cycle. The public constructor scans the root into an
 * array. The private constructor casts each slot into the parent's fields, tags the root and marks
 * the binding dirty. The requestRebind call later makes the library run executeBindings, which
 * only resets the flag.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.magictouch.evvavik.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
   * numbers 1 to 8 here must match the indexes read in the private constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.loginWebView, 2);
    sViewsWithIds.put(R.id.instagramWebView, 3);
    sViewsWithIds.put(R.id.progress_bar_layout, 4);
    sViewsWithIds.put(com.evvavik.evvavik.R.id.progress_bar, 5);
    sViewsWithIds.put(com.evvavik.evvavik.R.id.linearLayout2, 6);
    sViewsWithIds.put(R.id.insta_login_pager, 7);
    sViewsWithIds.put(R.id.learn_more_btn, 8);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs; 0
   * means nothing is left to bind.
   */
  private long mDirtyFlags = -1L;

  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the array size: the root plus the eight ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot given in sViewsWithIds, for example the pager from slot 7 and the
    // learn-more text from slot 8. bindings[0] is the root layout.
    super(bindingComponent, root, 0, (com.evvavik.evvavik.ui.WrapContentViewPager) bindings[7], (android.webkit.WebView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (android.widget.LinearLayout) bindings[6], (android.webkit.WebView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ProgressBar) bindings[5], (android.widget.LinearLayout) bindings[4], (android.view.View) bindings[1]
        );
    // Clears the tag that mapBindings used to find the root, then setRootTag attaches this binding
    // to the root view.
    this.parentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the one bit this binding uses; executeBindings never checks which bit is set and
        // just resets the flag to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns true for any id and stores nothing.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
