/*
 * Connects the one-way row layout to ItemOnewayBinding. A static table gives eight view ids slots
 * 1 to 8 of a nine-slot array from mapBindings, with the root ConstraintLayout in slot 0, and the
 * constructor casts each slot into the parent's fields. The model reaches the binding either
 * directly through setTrackedInstagramUserModel or by id through setVariable. The dirty flag
 * tracks only whether a rebind is pending. executeBindings resets the flag and writes no model
 * data into the views.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;

public class ItemOnewayBindingImpl extends ItemOnewayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eight id slots plus the root in slot 0 give the 9 passed to mapBindings.
        sViewsWithIds.put(R.id.profile_pic_list, 1);
        sViewsWithIds.put(R.id.llUserInfo, 2);
        sViewsWithIds.put(R.id.fullname, 3);
        sViewsWithIds.put(R.id.username, 4);
        sViewsWithIds.put(R.id.llYouFollow, 5);
        sViewsWithIds.put(R.id.btnFollowsYou, 6);
        sViewsWithIds.put(R.id.btnYouFollow, 7);
        sViewsWithIds.put(R.id.guideline2, 8);
    }

    public ItemOnewayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemOnewayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order gives slots 6, 7, 3, 8, 2, 5, 0, 1 and 4. For example,
        // btnFollowsYou comes from slot 6 and guideline2 from slot 8. A slot cast to the wrong
        // type throws during construction.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.evvavik.evvavik.ui.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a rebind as pending. Here the bit is 0x2, unlike the 0x1
                // used by the row bindings that have no variables.
                mDirtyFlags = 0x2L;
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
        // Only variable id 1 is accepted. The cast throws ClassCastException if the value is not a
        // TrackedInstagramUser, and null passes through. Any other id returns false, telling the
        // caller the variable does not belong to this layout.
        if (1 == variableId) {
            setTrackedInstagramUserModel((TrackedInstagramUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrackedInstagramUserModel(@Nullable TrackedInstagramUser TrackedInstagramUserModel) {
        // Stores the reference only. It does not change mDirtyFlags or request a rebind, so the
        // views are not refreshed by this call.
        this.trackedInstagramUserModel = TrackedInstagramUserModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state without reading the stored model.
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
