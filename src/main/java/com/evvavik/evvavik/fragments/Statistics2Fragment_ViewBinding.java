/*
 * Connects a Statistics2Fragment to the views of its inflated layout and later detaches them. The
 * constructor looks up each required view in the source view by resource id, checks its type and
 * stores it in a field of the fragment. unbind clears those same fields and drops the fragment
 * reference, so each binding can be unbound only once.
 */
package com.evvavik.evvavik.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.MyLineChart;
import com.evvavik.evvavik.R;

public class Statistics2Fragment_ViewBinding implements Unbinder {
  private Statistics2Fragment target;

  @UiThread
  public Statistics2Fragment_ViewBinding(Statistics2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is not in the layout or
    // the view is of another class, so every id used here must exist in the fragment's layout.
    target.btn_total_folowers = Utils.findRequiredViewAsType(source, R.id.btn_total_folowers, "field 'btn_total_folowers'", Button.class);
    // The lineChart field is filled from the view with id combinedChart1, and several other ids
    // differ from their field names too, so renaming a layout id means editing the id argument
    // here, not the field.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.combinedChart1, "field 'lineChart'", MyLineChart.class);
    target.button_yearly = Utils.findRequiredViewAsType(source, R.id.button_yearly, "field 'button_yearly'", Button.class);
    target.button_monthly = Utils.findRequiredViewAsType(source, R.id.button_monthly, "field 'button_monthly'", Button.class);
    target.button_Weekly = Utils.findRequiredViewAsType(source, R.id.button_Weekly, "field 'button_Weekly'", Button.class);
    target.regularTextViewFollowerCount = Utils.findRequiredViewAsType(source, R.id.regularTextViewFollowerCount, "field 'regularTextViewFollowerCount'", AppCompatTextView.class);
    target.imageViewTotalFollowersSign = Utils.findRequiredViewAsType(source, R.id.followersGainedImageView5, "field 'imageViewTotalFollowersSign'", ImageView.class);
    target.tvTotalFollowers = Utils.findRequiredViewAsType(source, R.id.tvTotalFollowersGained5, "field 'tvTotalFollowers'", AppCompatTextView.class);
    target.dateTotalFollowers = Utils.findRequiredViewAsType(source, R.id.regularTextViewDate1, "field 'dateTotalFollowers'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Statistics2Fragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call fail at the check above, even though the
    // fields below are still being nulled through the local copy.
    this.target = null;

    target.btn_total_folowers = null;
    target.lineChart = null;
    target.button_yearly = null;
    target.button_monthly = null;
    target.button_Weekly = null;
    target.regularTextViewFollowerCount = null;
    target.imageViewTotalFollowersSign = null;
    target.tvTotalFollowers = null;
    target.dateTotalFollowers = null;
  }
}
