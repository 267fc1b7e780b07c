/*
 * Opens the policy screen once for each title extra, waits for its text to load, and checks that
 * it contains every paragraph of the page the local server serves under the matching file name.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void showsTheServedPageOfEachTitle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        String[][] titlesAndPages = {{app.getString(R.string.privacy_policy), "privacy-policy.html"},
                {app.getString(R.string.terms_of_use), "terms-of-use.html"}};
        for (String[] titleAndPage : titlesAndPages) {
            Intent intent = new Intent(app, PrivacyPolicyActivity.class).putExtra("title", titleAndPage[0]);
            PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
            TextView text = activity.findViewById(R.id.regularBoldTextView5);
            // Polls at most 100 times, 50 ms apart (about 5 s), while the text is empty. The sleep
            // gives the load real time, and idle runs whatever it posted to the main looper.
            for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The check uses containment, not equality, so text around the paragraphs does not
            // matter; the failure message shows the whole text.
            for (String paragraph : local.server.state.pages.get(titleAndPage[1]).paragraphs)
                assertTrue(text.getText() + " shows " + paragraph, text.getText().toString().contains(paragraph));
        }
    }
}
