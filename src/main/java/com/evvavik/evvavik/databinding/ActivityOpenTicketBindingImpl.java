/*
 * Concrete binding for activity_open_ticket. It maps four ids plus the root into a five-slot array
 * and fills the parent's final fields from it. The binding then runs through the library's
 * dirty-flag cycle: invalidateAll sets the flag and requests a rebind, and executeBindings clears
 * it without touching any view.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.magictouch.evvavik.R;

public class ActivityOpenTicketBindingImpl extends ActivityOpenTicketBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers 1 to 4 here must match the bindings[] indexes in the private constructor; slot 0
   * is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.appCompatEditText, 2);
    sViewsWithIds.put(R.id.spinner, 3);
    sViewsWithIds.put(R.id.button, 4);
  }

  private long mDirtyFlags = -1L;

  public ActivityOpenTicketBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: the root and the four mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityOpenTicketBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, the spinner is read from slot 3 and the button text view from slot 4.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.appcompat.widget.AppCompatEditText) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (android.widget.Spinner) bindings[3], (android.view.View) bindings[1]
        );
    this.activityLogin.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Accepts every variable id without keeping it.
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Reset under the same lock that hasPendingBindings reads, so a reader sees either the dirty
      // state or 0.
      mDirtyFlags = 0;
    }
    // batch finished
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
