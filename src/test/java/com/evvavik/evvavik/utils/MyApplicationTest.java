/*
 * Checks how MyApplication.getShorterCount shortens counts. 1000 stays as digits, larger counts
 * are cut down rather than rounded (1999 to "1k", 2500000 to "2m"), a million shows as "1000k",
 * and negatives stay as they are.
 */
package com.evvavik.evvavik.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void countsAreShortenedRoundingDown() {
        MyApplication app = MyApplication.getInstance();
        assertEquals("1000", MyApplication.getShorterCount(1000, app));
        assertEquals("1k", MyApplication.getShorterCount(1999, app));
        assertEquals("1000k", MyApplication.getShorterCount(1000000, app));
        assertEquals("2m", MyApplication.getShorterCount(2500000, app));
        assertEquals("-5", MyApplication.getShorterCount(-5, app));
    }
}
