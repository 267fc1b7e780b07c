/*
 * Fills FragmentMyStoriesViewersBinding from an inflated fragment_my_stories_viewers tree through
 * a 3-slot array. The root takes slot 0, and the search field and the list, found by id, take
 * slots 1 and 2. Because the superclass has no field for the root, the constructor keeps it in
 * mboundView0 and clears its tag there. With no variables or observed fields, mDirtyFlags is the
 * only state: invalidateAll() sets it, executeBindings() clears it and hasPendingBindings() reads
 * it, all under the instance lock.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.magictouch.evvavik.R;

import org.droidparts.widget.ClearableEditText;

public class FragmentMyStoriesViewersBindingImpl extends FragmentMyStoriesViewersBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final  SparseIntArray sViewsWithIds;
        private     long mDirtyFlags = -1L;
                /**
                 * Holds the root ConstraintLayout from slot 0; it is kept here because the
                 * superclass constructor takes only the two id-mapped views.
                 */
                @NonNull
                        private final ConstraintLayout mboundView0;
            
        static {
                // Only two ids are mapped; the root's slot 0 is not found through this map.
                sViewsWithIds = new SparseIntArray();
                    sViewsWithIds.put(R.id.etSearchForMyStoriesViewer,1);
                    sViewsWithIds.put(R.id.lvViewers,2);
            }

    public FragmentMyStoriesViewersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3: root at 0, etSearchForMyStoriesViewer at 1, lvViewers at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

private FragmentMyStoriesViewersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) 
                        {
                        // Slots 1 and 2 match the superclass parameter order directly, so here the
                        // casts run in slot order.
                        super(bindingComponent, root, 0

            , (ClearableEditText) bindings[1],
            (RecyclerView) bindings[2]
                        );
                        // Assigned after super() returns, since Java allows no assignment to this
                        // class's fields before the superclass constructor completes.
                        this.mboundView0 = (ConstraintLayout) bindings[0];
                                               // Clears the root's tag now that mapping is done;
                                               // setRootTag then stores this binding on the root
                                               // for DataBindingUtil.getBinding(root).
                                               this.mboundView0.setTag(null);
            setRootTag(root);
                                    invalidateAll();
                   }

            @Override
                    public void invalidateAll() {
                                                                // The dirty bit is set under the lock, before requestRebind() is
                                                                // called.
                                                                synchronized(this) {
                                                    mDirtyFlags = 0x1L;
                                                }
                                                requestRebind();
                                    }

            @Override
                    public boolean hasPendingBindings() {
                                            // Uses the same lock as the writes in invalidateAll()
                                            // and executeBindings(), so the read sees their latest
                                            // value.
                                            synchronized(this) {
                                                        if (mDirtyFlags != 0) {
                                                                return true;
                                                            }
                                                    }
                                            return false;
                                }

            /**
             * No variables exist, so nothing is stored and true is returned for any id or value.
             */
            @Override
                    public boolean setVariable(int variableId, @Nullable Object variable)  {
                        boolean variableSet = true;
                                                return variableSet;
                                    }

            /**
             * Returns false because no observed field exists that could trigger a rebind.
             */
            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                                        return false;
                }

            @Override
            protected void executeBindings() {
                                                // Clears the flags; with nothing bound, this is the
                                                // whole pass, and it ends the pending state.
                                                synchronized(this) {
                                                    mDirtyFlags = 0;
                                                }
                }

}
