package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evvavik.evvavik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnMoreActivityTest {

    @Test
    public void showsTheBlurredPageAndClosesOnTheCloseButton() {
        LearnMoreActivity activity = Robolectric.buildActivity(LearnMoreActivity.class).setup().get();
        Drawable blurred = ((ImageView) activity.findViewById(R.id.background_blur_image)).getDrawable();
        assertNotNull(blurred);

        activity.findViewById(R.id.imageView14).performClick();
        assertTrue(activity.isFinishing());
    }
}
