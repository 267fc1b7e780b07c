/*
 * Connects a StatisticsFragment to seventeen views of its layout: three charts plus, for each of
 * the total, new and lost follower groups, a count text, a sign image, a text view and a button,
 * and dates for the new and lost groups only. The constructor resolves each view by id and type
 * into a fragment field. unbind nulls exactly those fields and the fragment reference, and throws
 * if it is called again.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.MyLineChart;
import com.evvavik.evvavik.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // The class passed must match the view's real class in the layout: combinedChart1 must be a
    // MyLineChart here, while combinedChart2 and combinedChart3 are checked as CombinedChart, and
    // a mismatch throws at bind time.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.combinedChart1, "field 'lineChart'", MyLineChart.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.combinedChart2, "field 'mChart2'", CombinedChart.class);
    target.mChart3 = Utils.findRequiredViewAsType(source, R.id.combinedChart3, "field 'mChart3'", CombinedChart.class);
    target.regularTextViewFollowerCount = Utils.findRequiredViewAsType(source, R.id.regularTextViewFollowerCount, "field 'regularTextViewFollowerCount'", AppCompatTextView.class);
    target.regularTextViewNewFollowerCount = Utils.findRequiredViewAsType(source, R.id.regularTextViewNewFollowerCount, "field 'regularTextViewNewFollowerCount'", AppCompatTextView.class);
    target.regularTextViewLostFollowerCount = Utils.findRequiredViewAsType(source, R.id.regularTextViewLostFollowerCount, "field 'regularTextViewLostFollowerCount'", AppCompatTextView.class);
    // The numbered ids run 2, 3, 4 for total, new and lost in that order; for example
    // followersGainedImageView3 fills imageViewNewFollowersSign and tvTotalFollowersGained4 fills
    // tvLostFollowers.
    target.imageViewTotalFollowersSign = Utils.findRequiredViewAsType(source, R.id.followersGainedImageView2, "field 'imageViewTotalFollowersSign'", ImageView.class);
    target.imageViewNewFollowersSign = Utils.findRequiredViewAsType(source, R.id.followersGainedImageView3, "field 'imageViewNewFollowersSign'", ImageView.class);
    target.imageViewLostFollowersSign = Utils.findRequiredViewAsType(source, R.id.followersGainedImageView4, "field 'imageViewLostFollowersSign'", ImageView.class);
    target.tvTotalFollowers = Utils.findRequiredViewAsType(source, R.id.tvTotalFollowersGained2, "field 'tvTotalFollowers'", AppCompatTextView.class);
    target.tvNewFollowers = Utils.findRequiredViewAsType(source, R.id.tvTotalFollowersGained3, "field 'tvNewFollowers'", AppCompatTextView.class);
    target.tvLostFollowers = Utils.findRequiredViewAsType(source, R.id.tvTotalFollowersGained4, "field 'tvLostFollowers'", AppCompatTextView.class);
    // regularTextViewDate1 fills dateNewFollowers here, while Statistics2Fragment_ViewBinding
    // fills dateTotalFollowers from the same id; each lookup runs against its own fragment's
    // layout, so one id can hold a different role in each.
    target.dateNewFollowers = Utils.findRequiredViewAsType(source, R.id.regularTextViewDate1, "field 'dateNewFollowers'", AppCompatTextView.class);
    target.dateLostFollowers = Utils.findRequiredViewAsType(source, R.id.regularTextViewDate2, "field 'dateLostFollowers'", AppCompatTextView.class);
    target.btn_total_folowers = Utils.findRequiredViewAsType(source, R.id.btn_total_folowers, "field 'btn_total_folowers'", Button.class);
    target.btn_new_follower = Utils.findRequiredViewAsType(source, R.id.btn_new_follower, "field 'btn_new_follower'", Button.class);
    target.btn_lost_follower = Utils.findRequiredViewAsType(source, R.id.btn_lost_follower, "field 'btn_lost_follower'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // A repeated unbind throws IllegalStateException rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here in the same order. A field added above
    // needs a matching line here, or the fragment keeps a reference to that view after unbinding.
    target.lineChart = null;
    target.mChart2 = null;
    target.mChart3 = null;
    target.regularTextViewFollowerCount = null;
    target.regularTextViewNewFollowerCount = null;
    target.regularTextViewLostFollowerCount = null;
    target.imageViewTotalFollowersSign = null;
    target.imageViewNewFollowersSign = null;
    target.imageViewLostFollowersSign = null;
    target.tvTotalFollowers = null;
    target.tvNewFollowers = null;
    target.tvLostFollowers = null;
    target.dateNewFollowers = null;
    target.dateLostFollowers = null;
    target.btn_total_folowers = null;
    target.btn_new_follower = null;
    target.btn_lost_follower = null;
  }
}
