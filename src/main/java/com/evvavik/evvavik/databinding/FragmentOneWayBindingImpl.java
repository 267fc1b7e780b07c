/*
 * Builds the concrete binding for fragment_one_way. It walks an inflated view tree once, collects
 * the root and eleven id-bearing views into an array, and hands them to FragmentOneWayBinding's
 * constructor. The layout binds no variables or expressions, so the rebinding cycle only toggles a
 * single dirty bit. The constructor's invalidateAll sets that bit and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvavik.evvavik.R;

public class FragmentOneWayBindingImpl extends FragmentOneWayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array that mapBindings fills. Slot 0 is reserved for the
        // root, which is found by its tag rather than by an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btnBackFragment, 2);
        sViewsWithIds.put(R.id.toolBarTitleFragment, 3);
        sViewsWithIds.put(R.id.actionBarItemSelect, 4);
        sViewsWithIds.put(R.id.user_timestamp_textview, 5);
        sViewsWithIds.put(R.id.lvUsers, 6);
        sViewsWithIds.put(R.id.tvNoResults, 7);
        sViewsWithIds.put(R.id.bottomLayout, 8);
        sViewsWithIds.put(R.id.btnFollowUnFollow, 9);
        sViewsWithIds.put(R.id.loading_layout_for_one_way, 10);
        sViewsWithIds.put(R.id.progress_bar_viewers, 11);
    }

    public FragmentOneWayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: the root at slot 0 plus the eleven ids at slots 1 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOneWayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the parent's parameter order, not in slot order. For example,
        // actionBarItemSelect comes first and takes bindings[4], because R.id.actionBarItemSelect
        // was put at 4 above. Slot 0, the root, becomes fragmentlayout. Changing a slot number
        // above means moving the matching cast here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the plain tag that marked the root for mapBindings. setRootTag then attaches this
        // binding to the root, so DataBindingUtil.getBinding can find it later.
        this.fragmentlayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 1 replaces the all-ones starting value with a single bit that means
                // everything must be rebound.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executePendingBindings for later instead of running it
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction, or from any invalidateAll call, until
            // executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout defines no variable ids. The method stores nothing and returns true for any
        // id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions there is nothing to apply, so a binding pass only marks the
            // binding clean.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
