/*
 * Fills FragmentImagesBinding from an inflated fragment_images tree through a 4-slot array. Only
 * toolbar and imagePager are found by id, at slots 2 and 3. Slots 0 and 1, the root and
 * containerToolbar, have no entry in sViewsWithIds, so mapBindings has to fill them from binding
 * tags on those views, which the constructor then clears. No variables or observed fields exist,
 * so mDirtyFlags is the only state, set by invalidateAll() and cleared by executeBindings().
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.magictouch.evvavik.R;

public class FragmentImagesBindingImpl extends FragmentImagesBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final  SparseIntArray sViewsWithIds;
        private     long mDirtyFlags = -1L;
    static {
                sViewsWithIds = new SparseIntArray();
                    // Indexes start at 2 because slots 0 and 1 are taken by tagged views, not by
                    // ids.
                    sViewsWithIds.put(R.id.toolbar,2);
                    sViewsWithIds.put(R.id.imagePager,3);
            }

    public FragmentImagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers slots 0 to 3: two tagged views and two views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

private FragmentImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) 
                        {
                        // Order follows the superclass parameters: containerToolbar (slot 1),
                        // imagePager (3), parentLayout (0), toolbar (2).
                        super(bindingComponent, root, 0

            , (RelativeLayout) bindings[1],
            (ViewPager) bindings[3],
                        (RelativeLayout) bindings[0],
                        (View) bindings[2]
                        );
                              // Both tagged views, slots 1 and 0, have their tags cleared now that
                              // mapping is done.
                              this.containerToolbar.setTag(null);
                        this.parentLayout.setTag(null);
            setRootTag(root);
                                    // Marks the binding dirty last, after all fields and the root
                                    // tag are set.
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
                                            // True from construction until executeBindings()
                                            // writes 0.
                                            synchronized(this) {
                                                        if (mDirtyFlags != 0) {
                                                                return true;
                                                            }
                                                    }
                                            return false;
                                }

            @Override
                    public boolean setVariable(int variableId, @Nullable Object variable)  {
                        // Accepts any id and value without storing it, and returns true.
                        boolean variableSet = true;
                                                return variableSet;
                                    }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                                        // Always false, because there are no observed fields whose
                                        // changes could need a rebind.
                                        return false;
                }

            @Override
            protected void executeBindings() {
                                                // There is nothing to bind, so clearing the flags is
                                                // the whole pass.
                                                synchronized(this) {
                                                    mDirtyFlags = 0;
                                                }
                }

}
