/*
 * Connects the one-way search row layout to ItemOnewaySearchBinding's fields. A static table gives
 * seven view ids slots 1 to 7 of an eight-slot array from mapBindings, with the root
 * ConstraintLayout in slot 0. The private constructor casts the slots into the parent's parameter
 * order. No variables exist, so the dirty flag only records a pending rebind, which
 * executeBindings clears without touching any view.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public class ItemOnewaySearchBindingImpl extends ItemOnewaySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven id slots plus the root in slot 0 give the count of 8 passed to mapBindings. An id
        // missing from the inflated layout leaves its slot, and so its field, null.
        sViewsWithIds.put(R.id.profile_pic_list, 1);
        sViewsWithIds.put(R.id.fullname, 2);
        sViewsWithIds.put(R.id.username, 3);
        sViewsWithIds.put(R.id.btnFollowsYou, 4);
        sViewsWithIds.put(R.id.btnYouFollow, 5);
        sViewsWithIds.put(R.id.guideline2, 6);
        sViewsWithIds.put(com.magictouch.evvavik.R.id.view_toolbar, 7);
    }

    public ItemOnewaySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemOnewaySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order maps to slots 4, 5, 2, 6, 0, 1, 3 and 7. For example, btnFollowsYou
        // comes from slot 4 and viewToolbar from slot 7, which is cast only to View.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.evvavik.evvavik.ui.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // Clears the root's tag, then setRootTag attaches this binding to the root view.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings once.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the pending state; no view is written.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
