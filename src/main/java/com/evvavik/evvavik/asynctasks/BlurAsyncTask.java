/*
 * Shows an alert over a blurred copy of the current screen. onPreExecute captures the activity's
 * window on the UI thread, and doInBackground blurs that bitmap with RenderScript. onPostExecute
 * then sets the blurred bitmap as the full-screen background of the helper dialog, shows it, and
 * builds and shows the alert on top; the alert's OK button dismisses both. The RenderScript
 * context is created in the constructor and destroyed at the end of the blur, so each instance can
 * blur only once.
 */
package com.evvavik.evvavik.asynctasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import com.evvavik.evvavik.R;

public class BlurAsyncTask extends AsyncTask<Void, Integer, Bitmap> {
    /**
     * Blur radius cap in pixels; ScriptIntrinsicBlur itself accepts radii up to 25.
     */
    private static final int MAX_RADIUS = 20;
    private RenderScript rs;
    private AlertDialog dialogWhichDisplayAlert;
    private Dialog fakeDialogUseToGetWindowForBlurEffect;
    private Activity activity;
    private String title;
    private String message;
    private Bitmap takenScreenShot = null;

    public BlurAsyncTask(String title, String message, AlertDialog dialogWhichDisplayAlert, Dialog fakeDialogUseToGetWindowForBlurEffect, Activity activity) {
        this.title = title;
        this.message = message;
        this.dialogWhichDisplayAlert = dialogWhichDisplayAlert;
        this.fakeDialogUseToGetWindowForBlurEffect = fakeDialogUseToGetWindowForBlurEffect;
        this.activity = activity;
        rs = RenderScript.create(activity);
    }

    private void dialogBox() {

        View mView = activity.getLayoutInflater().inflate(
                R.layout.layout_custom_dialog_graphics, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setView(mView);
        mBuilder.setCancelable(false);

        AppCompatTextView txtTitle = (AppCompatTextView) mView
                .findViewById(R.id.titleTextView);
        AppCompatTextView txtMessage = (AppCompatTextView) mView
                .findViewById(R.id.messageTextView);
        AppCompatTextView txtBtnOk = (AppCompatTextView) mView
                .findViewById(R.id.OkTextView);

        txtTitle.setText(title);
        txtMessage.setText(message);

        // The listener reads the field when clicked, so it cancels the dialog created below rather
        // than the one passed to the constructor.
        txtBtnOk.setOnClickListener(view -> {
            fakeDialogUseToGetWindowForBlurEffect.dismiss();
            dialogWhichDisplayAlert.cancel();
        });

        dialogWhichDisplayAlert = mBuilder.create();
    }

    private Bitmap fastblur(Bitmap sentBitmap, int radius, int passes) {
        if (radius > MAX_RADIUS) {
            radius = MAX_RADIUS;
        }

        final int width = sentBitmap.getWidth();
        final int height = sentBitmap.getHeight();
        final Type t = new
                Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height).setMipmaps(false).create();
        final Allocation input = Allocation.createTyped(rs, t);
        final Allocation output = Allocation.createTyped(rs, t);

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        script.setRadius(radius);
        input.copyFrom(sentBitmap);
        // Every pass reads the input allocation and writes the output one; the result is copied
        // back into the input, so each blur works on the previous result.
        script.setInput(input);
        script.forEach(output);
        // The first blur happens before the loop, so the image is blurred passes + 1 times; the
        // call from doInBackground with 3 blurs it four times.
        for (int i = 0; i < passes; i++) {
            input.copyFrom(output);
            script.forEach(output);
        }

        // The result overwrites the caller's bitmap, and that same object is returned.
        output.copyTo(sentBitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        return sentBitmap;
    }

    private Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height and cropped off. For
        // example, a 1080x1920 display with a 63-pixel status bar gives a 1080x1857 screenshot.
        int statusBarHeight = frame.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        Bitmap screenShot = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, point.x, point.y - statusBarHeight);
        view.destroyDrawingCache();
        return screenShot;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The capture happens here because onPreExecute runs on the UI thread, where the view can
        // be drawn into its cache; the background step only receives the finished bitmap.
        takenScreenShot = takeScreenShot(activity);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return fastblur(takenScreenShot, MAX_RADIUS, 3);
    }

    @Override
    protected void onPostExecute(Bitmap blurred) {
        if (blurred != null) {
            BitmapDrawable background = new BitmapDrawable(activity.getResources(), blurred);
            Window window = fakeDialogUseToGetWindowForBlurEffect.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(background);
                // MATCH_PARENT stretches the helper dialog's window over the whole screen, so the
                // blurred screenshot covers the screen it was taken from.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
            }
            fakeDialogUseToGetWindowForBlurEffect.show();

            dialogBox();
            // The title feature has to be requested before the dialog is shown, which is why this
            // comes ahead of show().
            dialogWhichDisplayAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogWhichDisplayAlert.getWindow().getAttributes().gravity = Gravity.CENTER;
            if (dialogWhichDisplayAlert.getWindow() != null) {
                dialogWhichDisplayAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // If showing the alert throws, for instance because the activity's window is gone, the
            // dialog is dismissed instead.
            try {
                dialogWhichDisplayAlert.show();
            } catch (Exception e) {
                dialogWhichDisplayAlert.dismiss();
            }

        }
    }
}
