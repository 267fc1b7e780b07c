/*
 * Builds the item_my_stories binding from an inflated tree. mapBindings fills five slots in one
 * pass using sViewsWithIds, and the private constructor casts them into the base class fields.
 * mDirtyFlags, read and written under the instance lock, records whether a rebind is due. Since no
 * variables or observable fields are bound, executing bindings only resets that flag.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public class ItemMyStoriesBindingImpl extends ItemMyStoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the four ids use slots 1 to 4 and the walk is sized at 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.storyItemImageView, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.viewersIcon, 3);
        sViewsWithIds.put(R.id.viewersCount, 4);
    }

    public ItemMyStoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMyStoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not slot order: viewersCount reads slot 4 before
        // viewersIcon reads slot 3.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            );
        // Removes the root's layout tag so that setRootTag can store this binding on the root view
        // for later lookups.
        this.parentLayoutOfMyStory.setTag(null);
        setRootTag(root);
        // The field initializer sets every bit after super(). This call leaves only 0x1, so a
        // binding stays pending until executeBindings() runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock that invalidateAll and executeBindings write under, so it
        // sees their latest value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
