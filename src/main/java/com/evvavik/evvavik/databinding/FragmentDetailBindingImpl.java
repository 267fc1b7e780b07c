/*
 * Connects the views of one fragment layout to the fields of FragmentDetailBinding. The public
 * constructor has ViewDataBinding.mapBindings walk the inflated tree into a 17-slot array, using
 * sViewsWithIds to place each view that has a known id. The private constructor then casts those
 * slots into the superclass fields, clears a view tag, registers the binding on the root and marks
 * it dirty. The layout declares no variables or observable fields, so setVariable stores nothing,
 * onFieldChange never reacts and executeBindings only clears mDirtyFlags, which hasPendingBindings
 * reads under the same lock.
 */
package com.evvavik.evvavik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTabHost;

import com.magictouch.evvavik.R;
import com.evvavik.evvavik.ui.CircleImageView;

public class FragmentDetailBindingImpl extends FragmentDetailBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings builds no child
     * bindings.
     */
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * Maps view ids to slot indexes in the array that mapBindings fills; index 0 is left for
         * the root, so the ids take 1 through 16.
         */
        private static final  SparseIntArray sViewsWithIds;
        /**
         * Starts with every bit set, so the binding reports pending work until executeBindings() clears it. The
         * constructor then narrows it to 0x1 through invalidateAll().
         */
        private     long mDirtyFlags = -1L;
    static {
                sViewsWithIds = new SparseIntArray();
                    sViewsWithIds.put(R.id.toolbar,1);
                    sViewsWithIds.put(R.id.scrollView,2);
                    sViewsWithIds.put(R.id.storyFrame,3);
                    sViewsWithIds.put(R.id.ivProfilePic,4);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.followersCounts,5);
                    sViewsWithIds.put(R.id.tvPhotosCount,6);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.tvPhotosTitle,7);
                    sViewsWithIds.put(R.id.tvFollowerCount,8);
                    sViewsWithIds.put(R.id.tvFollowingCount,9);
                    sViewsWithIds.put(R.id.btnFollow,10);
                    sViewsWithIds.put(R.id.tvFullname,11);
                    sViewsWithIds.put(R.id.tvRelation,12);
                    // The tab host and its tab widget use the platform ids android.R.id.tabhost
                    // and android.R.id.tabs, which TabHost expects; they still get ordinary slots,
                    // 13 and 14.
                    sViewsWithIds.put(android.R.id.tabhost,13);
                    sViewsWithIds.put(android.R.id.tabs,14);
                    sViewsWithIds.put(com.evvavik.evvavik.R.id.realtabcontent,15);
                    sViewsWithIds.put(R.id.loadingPanel,16);
            }

    /**
     * Sizes the array at 17, which is slot 0 for the root plus the sixteen slots 1 to 16 from
     * sViewsWithIds.
     */
    public FragmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) 
                        {
                        // The 0 is the local field count, which matches onFieldChange() never reacting to a
                        // change. The casts follow the superclass parameter order, not slot order;
                        // slot 10 (btnFollow) comes first. Each cast must match the view type
                        // declared at that slot.
                        super(bindingComponent, root, 0

            , (AppCompatTextView) bindings[10],
            (LinearLayout) bindings[5],
            (CircleImageView) bindings[4],
            (LinearLayout) bindings[16],
            (RelativeLayout) bindings[0],
                        (FrameLayout) bindings[15],
                        (NestedScrollView) bindings[2],
                        (ImageView) bindings[3],
                        (FragmentTabHost) bindings[13],
                        (TabWidget) bindings[14],
                        (View) bindings[1],
                        (AppCompatTextView) bindings[8],
                        (AppCompatTextView) bindings[9],
                        (AppCompatTextView) bindings[11],
                        (AppCompatTextView) bindings[6],
                        (AppCompatTextView) bindings[7],
                        (AppCompatTextView) bindings[12]
                        );
                              // Clears the view's tag after mapping, so the tag mapBindings relied
                              // on no longer shows through getTag().
                              this.parentLayout.setTag(null);
            // Stores this binding on the root view, which is how DataBindingUtil.getBinding(root)
            // later finds it.
            setRootTag(root);
                                    // Runs after every field is set, so the rebind it requests
                                    // sees a fully built binding; hasPendingBindings() then
                                    // returns true until executeBindings() runs.
                                    invalidateAll();
                   }

            @Override
                    public void invalidateAll() {
                                                                // The flag is written under the instance lock so a
                                                                // thread calling hasPendingBindings() sees it. It is
                                                                // set before requestRebind() is called.
                                                                synchronized(this) {
                                                    mDirtyFlags = 0x1L;
                                                }
                                                requestRebind();
                                    }

            /**
             * Reports pending work whenever any dirty bit is set: true after construction or
             * invalidateAll(), false once executeBindings() has reset the flags to 0.
             */
            @Override
                    public boolean hasPendingBindings() {
                                            synchronized(this) {
                                                        if (mDirtyFlags != 0) {
                                                                return true;
                                                            }
                                                    }
                                            return false;
                                }

            /**
             * The layout declares no variables, so nothing is stored; every call returns true
             * whatever the id or value, including null.
             */
            @Override
                    public boolean setVariable(int variableId, @Nullable Object variable)  {
                        boolean variableSet = true;
                                                return variableSet;
                                    }

            /**
             * With no observed fields there is nothing to track, so returning false never marks
             * the binding dirty or schedules a rebind.
             */
            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                                        return false;
                }

            /**
             * No expressions are bound, so the pass leaves every view as it is and only clears the
             * flags, which makes hasPendingBindings() return false.
             */
            @Override
            protected void executeBindings() {
                                                synchronized(this) {
                                                    mDirtyFlags = 0;
                                                }
                }

}
