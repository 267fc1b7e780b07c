/*
 * Connects the my-story-viewer row views to ItemMyStoryViewerBinding's fields. The static map
 * gives four view ids slots 1 to 4 of a five-slot array filled by mapBindings, with the root
 * ConstraintLayout in slot 0. The private constructor hands those slots to the parent in its
 * parameter order. No variables exist, so the dirty flag only records that a rebind was requested,
 * and executeBindings just resets it.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.magictouch.evvavik.R;

public class ItemMyStoryViewerBindingImpl extends ItemMyStoryViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Four id slots plus the root in slot 0 give the count of 5 passed to mapBindings. An id
        // not found in the inflated layout leaves its slot null, and the matching field is then
        // null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfilePic, 1);
        sViewsWithIds.put(com.evvavik.evvavik.R.id.tvTitleText, 2);
        sViewsWithIds.put(com.evvavik.evvavik.R.id.tvTime, 3);
        sViewsWithIds.put(com.evvavik.evvavik.R.id.ivStoryMedia, 4);
    }

    public ItemMyStoryViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMyStoryViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects profile pic, story media, root, time and title in that order, so the
        // slots passed are 1, 4, 0, 3 and 2.
        super(bindingComponent, root, 0
            , (com.evvavik.evvavik.ui.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag before setRootTag ties this binding to the view.
        this.rootview.setTag(null);
        setRootTag(root);
        // Sets a dirty bit and requests a rebind, so hasPendingBindings is true until the first
        // executeBindings.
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
        // Reports success for any id without storing anything, because the row has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is written.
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
