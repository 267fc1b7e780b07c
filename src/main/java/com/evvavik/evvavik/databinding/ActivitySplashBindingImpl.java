/*
 * Concrete binding for activity_splash that turns the inflated tree into a thirteen-slot array and
 * hands typed views to the parent constructor. The binding keeps one dirty flag. The constructor
 * sets that flag through invalidateAll, which requests a rebind, and executeBindings clears it, so
 * hasPendingBindings is true only between those two steps.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids 1 to 12 name the slots the private constructor reads; slot 0 is the root, which
   * mapBindings finds by its tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageView2, 1);
    sViewsWithIds.put(R.id.logo, 2);
    sViewsWithIds.put(R.id.group, 3);
    sViewsWithIds.put(R.id.imageViewLinearLayout, 4);
    sViewsWithIds.put(R.id.loginText, 5);
    sViewsWithIds.put(com.magictouch.evvavik.R.id.layoutLogin, 6);
    sViewsWithIds.put(R.id.logo_insta, 7);
    sViewsWithIds.put(R.id.btnLogin, 8);
    sViewsWithIds.put(com.magictouch.evvavik.R.id.loginbtnLine, 9);
    sViewsWithIds.put(com.magictouch.evvavik.R.id.termsOfUseTV, 10);
    sViewsWithIds.put(com.magictouch.evvavik.R.id.termsOfUseView, 11);
    sViewsWithIds.put(com.magictouch.evvavik.R.id.privacyPolicyView, 12);
  }

  /**
   * -1 sets every bit so the binding is pending from the start.
   */
  private long mDirtyFlags = -1L;

  public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots: the root plus the twelve ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order. For example, btnLogin comes
    // from slot 8 and group from slot 3, and the last three arguments come from slots 12, 10 and
    // 11.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[8], (androidx.constraintlayout.widget.Group) bindings[3], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (android.widget.TextView) bindings[5], (android.view.View) bindings[9], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[7], (android.view.View) bindings[12], (android.widget.TextView) bindings[10], (android.view.View) bindings[11]
        );
    // Clears the root's tag and then attaches this binding to the root through setRootTag.
    this.activityLogin.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any value other than 0 counts as pending; 1 is the only bit this binding sets.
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
