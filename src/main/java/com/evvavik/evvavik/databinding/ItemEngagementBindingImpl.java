/*
 * Builds the item_engagement binding from an inflated tree. One pass of mapBindings fills nine
 * slots, and the private constructor casts them into the base class fields. A single dirty flag
 * records whether a rebind is due. No binding variables or observable fields are handled, so a
 * rebind does nothing but clear that flag.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

public class ItemEngagementBindingImpl extends ItemEngagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 8 with slot 0 left for the root, which is why mapBindings is asked
        // for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_pic_list, 1);
        sViewsWithIds.put(R.id.userInfosLL, 2);
        sViewsWithIds.put(R.id.fullname, 3);
        sViewsWithIds.put(R.id.username, 4);
        sViewsWithIds.put(R.id.tvCommentOrLikes, 5);
        sViewsWithIds.put(R.id.btnFollowsYouLL, 6);
        sViewsWithIds.put(R.id.btnFollowsYou, 7);
        sViewsWithIds.put(R.id.btnYouFollow, 8);
    }

    public ItemEngagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemEngagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: btnFollowsYou reads slot 7 while parentLayout
        // reads slot 0, the root itself.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[7]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[8]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            );
        // Clearing the root's layout tag and then calling setRootTag stores this binding on the
        // root view, where later lookups of that view find it.
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true from construction until executeBindings() clears the flags, since invalidateAll always leaves
     * 0x1 set.
     */
    @Override
    public boolean hasPendingBindings() {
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
    /**
     * Starts with all 64 bits set; in the constructor this initializer runs after super() returns
     * and before invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
