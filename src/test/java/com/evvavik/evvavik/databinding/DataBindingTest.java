/*
 * Tests of the generated data-binding classes for the item_viewers and fragment_images layouts,
 * run under Robolectric. They check that each field holds the view with the matching id, and that
 * inflating with attachToParent false leaves the parent empty. They also check that pending
 * bindings run only when the main looper idles, and that bind refuses a view without the layout's
 * root tag.
 */
package com.evvavik.evvavik.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.evvavik.evvavik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * Robolectric's application context, used by every test to inflate the layouts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateBindsTheLayoutViewsAndRunsPendingBindingsOnTheMainLooper() {
        FrameLayout parent = new FrameLayout(context);
        ItemViewersBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_viewers, parent, false);

        View root = binding.getRoot();
        // The root view itself is exposed as the viewersRoot field.
        assertSame(root, binding.viewersRoot);
        assertSame(root.findViewById(R.id.profile_pic_list), binding.profilePicList);
        assertSame(root.findViewById(R.id.countNumber), binding.countNumber);
        // Passing false for attachToParent uses the parent only for layout parameters, so it gains
        // no child.
        assertEquals(0, parent.getChildCount());
        // Bindings are scheduled rather than run during inflation; idling the main looper runs
        // them and clears the pending flag.
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void aViewTaggedBindingNTakesSlotN() {
        // The static inflate takes no parent, unlike the DataBindingUtil route in the first test.
        FragmentImagesBinding binding = FragmentImagesBinding.inflate(LayoutInflater.from(context));

        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.containerToolbar), binding.containerToolbar);
        // The binding tag the layout gives the view is cleared once the binding has taken it, so
        // the view's tag is null afterwards.
        assertNull(binding.containerToolbar.getTag());
        assertSame(root.findViewById(R.id.imagePager), binding.imagePager);
    }

    @Test
    public void aViewWithoutTheLayoutRootTagIsRefused() {
        FrameLayout untagged = new FrameLayout(context);
        // A view with no tag at all fails with a RuntimeException that carries this exact message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> ItemViewersBinding.bind(untagged));
        assertEquals("view must have a tag", e.getMessage());

        // A tag naming a different layout is rejected with an IllegalArgumentException instead.
        untagged.setTag("layout/item_media_0");
        assertThrows(IllegalArgumentException.class, () -> ItemViewersBinding.bind(untagged));
    }
}
