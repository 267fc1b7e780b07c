/*
 * Builds an ItemStoriesBinding from an inflated item_stories tree. mapBindings collects the root
 * and eight id-bearing views into a nine-slot array. The private constructor then casts each slot
 * to its declared type and passes the views up in the parent's parameter order. The layout
 * declares no variables, so after construction the binding's only state is the dirty bit that
 * invalidateAll sets and executeBindings clears. Cell content therefore has to be set on the
 * exposed views directly.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public class ItemStoriesBindingImpl extends ItemStoriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers decide which cast receives each view. parentLayoutOfStory takes slot 1 as a
        // child, while the root, parentLayoutOfStories, is found by its tag and takes slot 0.
        sViewsWithIds.put(R.id.parentLayoutOfStory, 1);
        sViewsWithIds.put(R.id.storyItemImageView, 2);
        sViewsWithIds.put(R.id.shimmerSkeleton, 3);
        sViewsWithIds.put(R.id.storyItemProgressView, 4);
        sViewsWithIds.put(R.id.seenStoryItemProgressView, 5);
        sViewsWithIds.put(R.id.closeFriendStoryItemProgressView, 6);
        sViewsWithIds.put(R.id.storyItemUserView, 7);
        sViewsWithIds.put(R.id.storyItemTextView, 8);
    }

    public ItemStoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: the root plus eight ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemStoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. For example, closeFriendStoryItemProgressView
        // comes first from slot 6, then slot 0 as parentLayoutOfStories, then slot 1 as
        // parentLayoutOfStory.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.evvavik.evvavik.ui.CircleImageView) bindings[7]
            );
        // The root is reached through its public field. Its mapping tag is cleared here, and
        // setRootTag then attaches this binding to it.
        this.parentLayoutOfStories.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit in place of the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Returns true until executeBindings has run after the last invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing, since the layout has no variables.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so the pass only clears the flag.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
