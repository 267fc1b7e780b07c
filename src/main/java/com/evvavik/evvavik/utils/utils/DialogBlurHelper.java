/*
 * Makes blurred backgrounds for dialogs: takeScreenShot draws the current window into a bitmap,
 * and fastblur blurs a copy of a bitmap with two sliding box-average passes over its packed ARGB
 * pixels, rows first and then columns. boxBlur holds the sliding-window logic; fastblur picks the
 * direction only through the length, count and stride arguments it passes in.
 */
package com.evvavik.evvavik.utils.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Blurred backgrounds for full-screen dialogs: a picture of the activity's window, then a box blur.
 */
public class DialogBlurHelper {

    /**
     * Draws the activity's decor view into a new bitmap of its size.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The view must already be laid out, because a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns a blurred copy of the bitmap: each pixel becomes the mean of the pixels within
     * radius, first along rows, then along columns. A radius below 1 gives an unblurred copy.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, int radius) {
        // Works on a mutable copy, so the caller's bitmap is left as it was and setPixels at the
        // end is allowed.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Row pass: each line is a row of w pixels 1 apart, rows w apart, read from pix and
        // written to tmp.
        boxBlur(pix, tmp, w, h, 1, w, radius);
        // Column pass with the roles swapped: each line is a column of h pixels w apart, columns 1
        // apart, back into pix; with w=3 and h=2, column 1 reads indexes 1 and 4.
        boxBlur(tmp, pix, h, w, w, 1, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs lines of length len (step between pixels of a line), lineCount lines lineStep apart.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lineCount, int step, int lineStep, int r) {
        for (int line = 0; line < lineCount; line++) {
            int base = line * lineStep;
            long a = 0, red = 0, g = 0, b = 0;
            int n = 0;
            // Seeds the window with pixels 0..r of the line, clipped to its length, and nothing to
            // the left; with r=2 and len=10 it holds pixels 0, 1 and 2, so n=3.
            for (int i = 0; i <= Math.min(r, len - 1); i++) {
                int c = in[base + i * step];
                // Alpha uses the unsigned shift, so an opaque pixel adds 255 rather than a
                // negative value.
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                n++;
            }
            for (int i = 0; i < len; i++) {
                // Each channel is divided by the current count n, so near the ends the window
                // shrinks and edge pixels are not repeated; every mean stays within 0..255 and
                // fits its byte.
                out[base + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                // Slides the window after writing i: pixel i+r+1 enters and pixel i-r leaves, so
                // each step costs the same whatever the radius; with r=2, pixel 3 enters after i=0
                // and pixel 0 leaves only after i=2.
                int add = i + r + 1;
                if (add < len) {
                    int c = in[base + add * step];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                int remove = i - r;
                if (remove >= 0) {
                    int c = in[base + remove * step];
                    a -= c >>> 24; red -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                    n--;
                }
            }
        }
    }
}
