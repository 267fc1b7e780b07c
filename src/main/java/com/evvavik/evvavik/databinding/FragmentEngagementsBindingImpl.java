/*
 * Fills the fields of FragmentEngagementsBinding from an inflated fragment_engagements tree.
 * mapBindings walks the tree into an 18-slot array, using sViewsWithIds to place seventeen views
 * with ids at slots 1 to 17, with the root at slot 0. The private constructor then casts the slots
 * into the superclass constructor, clears the root's tag, registers the binding on the root and
 * marks it dirty. With no variables or observable fields, the only state is mDirtyFlags, which
 * invalidateAll() sets, executeBindings() clears and hasPendingBindings() reads, all under the
 * instance lock.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.magictouch.evvavik.R;

public class FragmentEngagementsBindingImpl extends FragmentEngagementsBinding {

    /**
     * No included binding layouts, so mapBindings creates no child bindings.
     */
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final  SparseIntArray sViewsWithIds;
        /**
         * Starts with all bits set; the constructor narrows it to 0x1 through invalidateAll(), and
         * only executeBindings() brings it to 0.
         */
        private     long mDirtyFlags = -1L;
    static {
                // Each id gets its own slot from 1 to 17; slot 0 stays free for the root.
                sViewsWithIds = new SparseIntArray();
                    sViewsWithIds.put(R.id.layoutUpgrade,1);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.imageView9,2);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.regularTextView_in_engagements,3);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.appCompatTextView2,4);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.imageView7,5);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.textView11,6);
                    sViewsWithIds.put(R.id.btnMostLikesToMe,7);
                    sViewsWithIds.put(R.id.btnMostCommentsToMe,8);
                    sViewsWithIds.put(R.id.btnMostComments,9);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.imageView8,10);
                    sViewsWithIds.put(R.id.btnLeastLikes,11);
                    sViewsWithIds.put(R.id.btnLeastComments,12);
                    sViewsWithIds.put(R.id.btnNoCommentsLikes,13);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.imageView6,14);
                    sViewsWithIds.put(R.id.btnMyRecentFav,15);
                    sViewsWithIds.put(R.id.btnBestFriends,16);
                    sViewsWithIds.put(R.id.btnLikeNonFollow,17);
            }

    public FragmentEngagementsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 18 is the seventeen mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

private FragmentEngagementsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) 
                        {
                        // Slots are passed in superclass parameter order. For example
                        // btnBestFriends, the second parameter, takes slot 16, and fragmentlayout
                        // takes slot 0. Each cast must match the view type at that slot, or
                        // construction throws ClassCastException.
                        super(bindingComponent, root, 0

            , (AppCompatTextView) bindings[4],
            (AppCompatTextView) bindings[16],
            (AppCompatTextView) bindings[12],
            (AppCompatTextView) bindings[11],
            (AppCompatTextView) bindings[17],
            (AppCompatTextView) bindings[9],
            (AppCompatTextView) bindings[8],
            (AppCompatTextView) bindings[7],
            (AppCompatTextView) bindings[15],
            (AppCompatTextView) bindings[13],
                        (ConstraintLayout) bindings[0],
                        (ImageView) bindings[14],
                        (ImageView) bindings[5],
                        (ImageView) bindings[10],
                        (ImageView) bindings[2],
                        (ConstraintLayout) bindings[1],
                        (ImageView) bindings[3],
                        (TextView) bindings[6]
                        );
                              // fragmentlayout holds slot 0, the root; its tag is cleared once
                              // mapping is done.
                              this.fragmentlayout.setTag(null);
            // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
            setRootTag(root);
                                    // Called last, after every field is set, so the rebind it
                                    // requests sees a complete binding.
                                    invalidateAll();
                   }

            @Override
                    public void invalidateAll() {
                                                                // Sets the single dirty bit under the lock, before
                                                                // calling requestRebind().
                                                                synchronized(this) {
                                                    mDirtyFlags = 0x1L;
                                                }
                                                requestRebind();
                                    }

            @Override
                    public boolean hasPendingBindings() {
                                            // Reads under the same lock that invalidateAll() and
                                            // executeBindings() use when writing the flags.
                                            synchronized(this) {
                                                        if (mDirtyFlags != 0) {
                                                                return true;
                                                            }
                                                    }
                                            return false;
                                }

            /**
             * Nothing is stored; every call returns true for any id or value.
             */
            @Override
                    public boolean setVariable(int variableId, @Nullable Object variable)  {
                        boolean variableSet = true;
                                                return variableSet;
                                    }

            /**
             * No observable fields exist, so a change never marks the binding dirty.
             */
            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                                        return false;
                }

            /**
             * Binds nothing and only resets the flags to 0, ending the pending state.
             */
            @Override
            protected void executeBindings() {
                                                synchronized(this) {
                                                    mDirtyFlags = 0;
                                                }
                }

}
