/*
 * Shows follower statistics: a five-day line of net follower change, two seventeen-day bar charts
 * of followers gained and lost, and count badges. onCreateView shows the charts only when more
 * than two days have passed since the stored login time; otherwise it shows a not-available
 * message. On the chart path it fills the two day arrays and reads the user id. dbInit then counts
 * tracked-user events from Realm into the shared entry lists and totals. Only after that do
 * setupLineChart and setupBarChart build axes and data from those fields. A Handler loop redraws
 * the line chart every 20 ms; onPause stops it and onResume restarts it.
 */
package com.evvavik.evvavik.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.MyLineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.asynctasks.BlurAsyncTask;
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * On the not-available path no views are bound and handler stays null, which is why onPause and
 * onResume check handler before touching the loop or lineChart.
 */
public class StatisticsFragment extends Fragment {

    ///////////////////////////// REALM ///////////////////////////////////
    private RealmConfiguration config = null;

    /**
     * generateBarData and setupBarChart tell the gained chart (mChart2) from the lost chart
     * (mChart3) by reference comparison.
     */
    @BindView(R.id.combinedChart1) MyLineChart lineChart;
    @BindView(R.id.combinedChart2) CombinedChart mChart2;
    @BindView(R.id.combinedChart3) CombinedChart mChart3;

    /**
     * Badges filled in dbInit; each text and its arrow image are shown or hidden together.
     */
    @BindView(R.id.tvTotalFollowersGained2) AppCompatTextView tvTotalFollowers;
    @BindView(R.id.tvTotalFollowersGained3) AppCompatTextView tvNewFollowers;
    @BindView(R.id.tvTotalFollowersGained4) AppCompatTextView tvLostFollowers;

    @BindView(R.id.followersGainedImageView2) ImageView imageViewTotalFollowersSign;
    @BindView(R.id.followersGainedImageView3) ImageView imageViewNewFollowersSign;
    @BindView(R.id.followersGainedImageView4) ImageView imageViewLostFollowersSign;

    /**
     * The first text holds the current user's shortened follower count; the other two hold the
     * count of the bar day currently selected.
     */
    @BindView(R.id.regularTextViewFollowerCount) AppCompatTextView regularTextViewFollowerCount;
    @BindView(R.id.regularTextViewNewFollowerCount) AppCompatTextView regularTextViewNewFollowerCount;
    @BindView(R.id.regularTextViewLostFollowerCount) AppCompatTextView regularTextViewLostFollowerCount;

    /**
     * Dates of the selected bar day, written in UTC by setupBarChart and its select listener.
     */
    @BindView(R.id.regularTextViewDate1) AppCompatTextView dateNewFollowers;
    @BindView(R.id.regularTextViewDate2) AppCompatTextView dateLostFollowers;

    @BindView(R.id.btn_total_folowers) Button btn_total_folowers;
    @BindView(R.id.btn_lost_follower) Button btn_lost_follower;
    @BindView(R.id.btn_new_follower) Button btn_new_follower;

    /**
     * Day windows, oldest first and ending now: five days for the line chart, seventeen for the
     * bars. An entry's x value is its index here, which the axis formatters and the bar listener
     * use to look the date back up.
     */
    private Date[] mDaysForLineChart;
    private Date[] mDaysForBarChart;

    /**
     * Entry lists aligned index by index with the day arrays; dbInit rebuilds them and the chart
     * setup methods read them.
     */
    private ArrayList<Entry> entriesForLineChart = new ArrayList<>();
    private ArrayList<BarEntry> entriesForBarChartFollowers = new ArrayList<>();
    private ArrayList<BarEntry> entriesForBarChartUnfollowers = new ArrayList<>();

    private Typeface mTfLight;

    private Context context;

    /**
     * Events that fell inside the windows: _DBTotalSize bounds the line chart's y-axis, and the
     * other two choose each bar chart's y-axis maximum.
     */
    private int _DBTotalSize = 0;
    private int _DBTotalNewFollowers = 0;
    private int _DBTotalLostFollowers = 0;

    /**
     * Redraw loop; handler is null before moveViewPort runs and after the back-button teardown in
     * onPause.
     */
    private Handler handler = null;
    private Runnable runnable = null;

    /**
     * A new Dialog is made on each info-button click and handed, with the alert dialog, to
     * BlurAsyncTask.
     */
    private Dialog fakeDialogUseToGetWindowForBlurEffect;
    private AlertDialog dialogWhichDisplayAlert;

    /**
     * Last highlight reported by either bar chart; onNothingSelected applies it again.
     */
    private Highlight selectedHighlight = null;

    /**
     * Set in onCreateView before dbInit; getRealm dereferences it, so it must not be null when a
     * Realm is opened.
     */
    private String userId;

    /**
     * Only when true does onPause clear the chart data and drop the handler; onPause resets it
     * afterwards.
     */
    private boolean isBackButtonPressed = false;

    /**
     * Shared by the three info buttons and the line chart click, so an accepted tap on any of them
     * blocks all of them for Constants.BUTTONCLICKAGAINTIME milliseconds of elapsedRealtime.
     */
    private long lastClickTime = 0;

    /**
     * Needs context, userId and both day arrays set first, as onCreateView does. It fills the
     * badges from RealmResultsManager counts. It then reads TrackedInstagramUser records inside
     * one Realm transaction and turns each dated event into chart entries, counting matches into
     * the _DBTotal fields. The Realm it opens is closed in finally, even if a query throws.
     */
    private void dbInit() {

        String follower_count = MyApplication.getShorterCount(DataManager.Companion.getInstance().getCurrentUser().getFollower_count(), context);

        regularTextViewFollowerCount.setText(follower_count);

        // The badge counts come from RealmResultsManager and are read separately from the chart
        // queries further down.
        RealmResultsManager realmResultsManager = new RealmResultsManager();

        int newFollowers = realmResultsManager.getNewGainedFollowersCount();

        int newLostFollowers = realmResultsManager.getNewLostFollowersCount();

        // Only the difference between gained and lost decides the branch, and the total badge
        // shows it. When it is zero or less, newFollowers takes it so the sign views can fall
        // through to the later checks.
        int netChange = newFollowers - newLostFollowers;

        if (netChange <= 0) {

            if (netChange < 0) {

                newFollowers = netChange;

            } else {

                newFollowers = 0;
            }
        }

        // Example: gained 5 and lost 2 give netChange 3, a green arrow and 3. Gained 2 and lost 5
        // give netChange -3, so newFollowers is -3 and the red branch shows -3. Gained 2 and lost
        // 2 show a red 0; with both at zero the badge is hidden.
        if (newFollowers > 0) {

            imageViewTotalFollowersSign.setVisibility(View.VISIBLE);
            imageViewTotalFollowersSign.setImageResource(R.drawable.ic_green_arrow);

            tvTotalFollowers.setVisibility(View.VISIBLE);
            tvTotalFollowers.setText(String.valueOf(netChange));

        } else if (newLostFollowers > 0) {

            imageViewTotalFollowersSign.setVisibility(View.VISIBLE);
            imageViewTotalFollowersSign.setImageResource(R.drawable.ic_red_arrow);

            tvTotalFollowers.setVisibility(View.VISIBLE);
            tvTotalFollowers.setText(String.valueOf(newFollowers));

        } else {
            imageViewTotalFollowersSign.setVisibility(View.GONE);

            tvTotalFollowers.setVisibility(View.GONE);
        }

        // The followers gained: the net change plus the lost.
        if (netChange + newLostFollowers > 0) {

            // Example: gained 2 and lost 5 give -3 + 5 = 2, shown with a green arrow; a gained
            // count of 0 hides this badge.
            imageViewNewFollowersSign.setVisibility(View.VISIBLE);
            imageViewNewFollowersSign.setImageResource(R.drawable.ic_green_arrow);

            tvNewFollowers.setVisibility(View.VISIBLE);
            tvNewFollowers.setText(String.valueOf(netChange + newLostFollowers));

        } else {

            imageViewNewFollowersSign.setVisibility(View.GONE);

            tvNewFollowers.setVisibility(View.GONE);
        }

        // Shown only when at least one follower was lost; the text is the raw lost count.
        if (newLostFollowers > 0) {

            imageViewLostFollowersSign.setVisibility(View.VISIBLE);
            imageViewLostFollowersSign.setImageResource(R.drawable.ic_green_arrow);

            tvLostFollowers.setVisibility(View.VISIBLE);
            tvLostFollowers.setText(String.valueOf(newLostFollowers));

        } else {

            imageViewLostFollowersSign.setVisibility(View.GONE);

            tvLostFollowers.setVisibility(View.GONE);
        }

        // Stays null until opened, so finally closes only a Realm that getRealm actually returned.
        Realm mRealm = null;

        try {

            mRealm = getRealm();

            // The entries are seeded with zeros so that every index has an entry and set(index)
            // below can add to it. add() appends, so the lists and the counters are emptied first:
            // a view made anew for this fragment (back from another screen) keeps them.
            entriesForLineChart.clear();

            entriesForBarChartFollowers.clear();

            entriesForBarChartUnfollowers.clear();

            _DBTotalSize = _DBTotalNewFollowers = _DBTotalLostFollowers = 0;

            // The counts 5 and 17 must match the lengths of the two day arrays, since day_index
            // from those arrays is used as a list index below.
            for (int i = 0; i < 5; i++) {

                entriesForLineChart.add(new Entry(i, 0));
            }

            for (int i = 0; i < 17; i++) {

                entriesForBarChartFollowers.add(new BarEntry(i, 0));

                entriesForBarChartUnfollowers.add(new BarEntry(i, 0));
            }

            // Events are matched to days by comparing "d MMM yyyy" text in the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");

            // executeTransaction runs the lambda on this thread before returning, so the lists and
            // counters are complete when the chart setup reads them.
            mRealm.executeTransaction(realmlocal -> {

                // Records with blockedMeAt unset and an unfollow or follow date, one per userId,
                // feed the line chart.
                List<TrackedInstagramUser> changedUsers = realmlocal.where(TrackedInstagramUser.class)
                        .equalTo("blockedMeAt", (Date) null)
                        .notEqualTo("unfollowedMeAt", (Date) null)
                        .or()
                        .equalTo("blockedMeAt", (Date) null)
                        .notEqualTo("followedMeAt", (Date) null)
                        .distinct("userId")
                        .findAll();

                for (int event_index = 0; event_index < changedUsers.size(); event_index++) {

                    String dateValue;

                    TrackedInstagramUser trackedInstagramUser = changedUsers.get(event_index);

                    // A record with both dates is dated by its follow and counts as +1 below; only
                    // a record with no follow date is dated by its unfollow and counts as -1.
                    if (trackedInstagramUser.getFollowedMeAt() == null) {

                        dateValue = simpleDateFormat.format(trackedInstagramUser.getUnfollowedMeAt());

                    } else {

                        dateValue = simpleDateFormat.format(trackedInstagramUser.getFollowedMeAt());
                    }

                    // Each event day is compared with all five window days; at most one matches,
                    // since the five formatted days differ.
                    for (int day_index = 0; day_index < mDaysForLineChart.length; day_index++) {

                        String eventDay = simpleDateFormat.format(mDaysForLineChart[day_index]);

                        if (eventDay.equals(dateValue)) {

                            // Each matched event moves the running total by one, so no line value
                            // can exceed _DBTotalSize in size, which setupLineChart uses as the y
                            // bound.
                            _DBTotalSize++;

                            // Adding the event to every entry from day_index on makes the line a
                            // running total, and each touched entry takes the event's date text as
                            // its data. Example: a follow on day 1 and an unfollow on day 3 give
                            // [0, 1, 1, 0, 0].
                            for (int entry_for_chart_index = 0; entry_for_chart_index < entriesForLineChart.size(); entry_for_chart_index++) {

                                if (entry_for_chart_index >= day_index) {

                                    float value = trackedInstagramUser.getFollowedMeAt() == null ? -1 : 1;

                                    entriesForLineChart.set(entry_for_chart_index, new Entry(entry_for_chart_index, entriesForLineChart.get(entry_for_chart_index).getY() + value, dateValue));
                                }
                            }
                        }
                    }
                }


                // Followers still following: a follow date, no unfollow and no block, one per
                // userId. Each adds 1 to the bar of its follow day, and the sort order does not
                // change the counts.
                List<TrackedInstagramUser> gainedUsers = realmlocal.where(TrackedInstagramUser.class)
                        .notEqualTo("followedMeAt", (Date) null)
                        .equalTo("blockedMeAt", (Date) null)
                        .equalTo("unfollowedMeAt", (Date) null)
                        .distinct("userId")
                        .sort("followedMeAt", Sort.DESCENDING)
                        .findAll();

                for (int event_index = 0; event_index < gainedUsers.size(); event_index++) {

                    final String dateValue;

                    TrackedInstagramUser trackedInstagramUser = gainedUsers.get(event_index);

                    dateValue = simpleDateFormat.format(trackedInstagramUser.getFollowedMeAt());

                    for (int day_index = 0; day_index < mDaysForBarChart.length; day_index++) {

                        String eventDay = simpleDateFormat.format(mDaysForBarChart[day_index]);

                        if (eventDay.equals(dateValue)) {

                            _DBTotalNewFollowers++;

                            // Only the entry whose index equals day_index is replaced, so each
                            // matched event adds exactly 1 to that one bar.
                            for (int entry_for_chart_index = 0; entry_for_chart_index < entriesForBarChartFollowers.size(); entry_for_chart_index++) {

                                if (entry_for_chart_index == day_index) {

                                    float value = 1;

                                    entriesForBarChartFollowers.set(entry_for_chart_index, new BarEntry(entry_for_chart_index, entriesForBarChartFollowers.get(entry_for_chart_index).getY() + value));
                                }
                            }
                        }
                    }
                }

                // Lost followers: records with an unfollow date and no block, one per userId,
                // counted on the day of unfollowedMeAt.
                List<TrackedInstagramUser> lostUsers = realmlocal.where(TrackedInstagramUser.class)
                        .notEqualTo("unfollowedMeAt", (Date) null)
                        .equalTo("blockedMeAt", (Date) null)
                        .sort("unfollowedMeAt", Sort.DESCENDING)
                        .distinct("userId")
                        .findAll();

                for (int event_index = 0; event_index < lostUsers.size(); event_index++) {

                    final String dateValue;

                    TrackedInstagramUser trackedInstagramUser = lostUsers.get(event_index);

                    dateValue = simpleDateFormat.format(trackedInstagramUser.getUnfollowedMeAt());

                    for (int day_index = 0; day_index < mDaysForBarChart.length; day_index++) {

                        String eventDay = simpleDateFormat.format(mDaysForBarChart[day_index]);

                        if (eventDay.equals(dateValue)) {

                            _DBTotalLostFollowers++;

                            for (int entry_for_chart_index = 0; entry_for_chart_index < entriesForBarChartUnfollowers.size(); entry_for_chart_index++) {

                                if (entry_for_chart_index == day_index) {

                                    float value = 1;

                                    entriesForBarChartUnfollowers.set(entry_for_chart_index, new BarEntry(entry_for_chart_index, entriesForBarChartUnfollowers.get(entry_for_chart_index).getY() + value));
                                }
                            }
                        }
                    }
                }
            });

        } finally {

            if (mRealm != null) {

                mRealm.close();
            }
        }
    }

    /**
     * Wraps the gained list for mChart2 or the lost list for mChart3, chosen by reference
     * comparison. Value labels are off and each bar is 0.4 of an x unit wide.
     */
    private BarData generateBarData(CombinedChart barChart) {

        BarDataSet set = null;

        if (barChart == mChart2) {

            set = new BarDataSet(entriesForBarChartFollowers, "BarDataSet");

        } else if (barChart == mChart3) {

            set = new BarDataSet(entriesForBarChartUnfollowers, "BarDataSet");
        }

        BarData newBarData = new BarData(set);

        newBarData.setDrawValues(false);

        newBarData.setBarWidth(0.4f);

        return newBarData;
    }

    /**
     * Builds one cubic line set from entriesForLineChart on the left axis, with white dots, no
     * fill, no value labels and no horizontal highlight line.
     */
    private LineData generateLineData() {

        LineData newLineData = new LineData();

        LineDataSet lineDataSet = new LineDataSet(entriesForLineChart, "Line DataSet");

        lineDataSet.setLineWidth(3);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setCircleColor(Color.WHITE);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        newLineData.addDataSet(lineDataSet);

        return newLineData;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, since Bitmap.createBitmap rejects a width or height of zero; the layout call
     * reuses the view's present bounds.
     */
    public static Bitmap getBitmapFromView(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);

        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        view.draw(canvas);

        return returnedBitmap;
    }


    /**
     * Fills mDaysForBarChart oldest first: it starts 17 days back and steps one day before each
     * store. Index 0 is 16 days ago and index 16 is now, each keeping the current time of day.
     */
    private void getLastDaysForChartBar() {

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_YEAR, -17);

        for (int i = 0; i < 17; i++) {

            calendar.add(Calendar.DAY_OF_YEAR, 1);

            mDaysForBarChart[i] = calendar.getTime();
        }
    }

    /**
     * Same stepping over five days: index 0 is four days ago and index 4 is now.
     */
    private void getLastFiveDays() {

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_YEAR, -5);

        for (int i = 0; i < 5; i++) {

            calendar.add(Calendar.DAY_OF_YEAR, 1);

            mDaysForLineChart[i] = calendar.getTime();
        }
    }

    /**
     * Redraws the line chart every 20 ms, about 50 times a second, by reposting itself. The loop
     * stops when onPause removes the callback and starts again in onResume.
     */
    private void moveViewPort() {

        // The no-argument Handler binds to the calling thread's Looper; onCreateView calls this on
        // the main thread, where invalidate is allowed.
        handler = new Handler();

        runnable = new Runnable() {

            @Override
            public void run() {

                lineChart.invalidate();

                handler.postDelayed(this, 20);
            }
        };

        handler.postDelayed(runnable, 20);
    }

    /**
     * Each info button passes the shared debounce check and then shows its own title and message
     * through BlurAsyncTask; a click inside the debounce window is dropped.
     */
    private void setButtons() {

        btn_total_folowers.setOnClickListener(view -> {

            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {

                return;
            }

            fakeDialogUseToGetWindowForBlurEffect = new Dialog(context);

            String title = getResources().getString(R.string.total_followers);

            String message = getResources().getString(R.string.total_followers_info);

            new BlurAsyncTask(title, message, dialogWhichDisplayAlert, fakeDialogUseToGetWindowForBlurEffect, getActivity()).execute();

            // The time is stored after the task starts, so the window is measured from the last
            // accepted click.
            lastClickTime = SystemClock.elapsedRealtime();
        });

        btn_new_follower.setOnClickListener(view -> {

            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {

                return;
            }

            fakeDialogUseToGetWindowForBlurEffect = new Dialog(context);

            String title = getResources().getString(R.string.new_followers);

            String message = getResources().getString(R.string.new_followers_info);

            new BlurAsyncTask(title, message, dialogWhichDisplayAlert, fakeDialogUseToGetWindowForBlurEffect, getActivity()).execute();

            lastClickTime = SystemClock.elapsedRealtime();
        });

        btn_lost_follower.setOnClickListener(view -> {

            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {

                return;
            }

            fakeDialogUseToGetWindowForBlurEffect = new Dialog(context);

            String title = getResources().getString(R.string.lost_followers);

            String message = getResources().getString(R.string.lost_followers_info);

            new BlurAsyncTask(title, message, dialogWhichDisplayAlert, fakeDialogUseToGetWindowForBlurEffect, getActivity()).execute();

            lastClickTime = SystemClock.elapsedRealtime();
        });
    }

    /**
     * Configures either bar chart: no zoom or scaling, no right axis, and a left axis from 0 with
     * 4 labels. Its data and texts come from the matching entry list. It relies on dbInit having
     * filled the lists and _DBTotal counters, and on mDaysForBarChart. It ends by selecting the
     * rightmost bar after a delay.
     */
    private void setupBarChart(CombinedChart chart) {

        chart.getDescription().setEnabled(false);

        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.setDrawGridBackground(false);

        chart.setDrawBarShadow(false);

        chart.setHighlightFullBarEnabled(false);

        chart.setDoubleTapToZoomEnabled(false);

        chart.setPinchZoom(false);

        chart.setScaleXEnabled(false);

        chart.setScaleYEnabled(false);

        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        Legend l = chart.getLegend();

        l.setWordWrapEnabled(true);

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);

        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        l.setDrawInside(false);

        YAxis rightAxis = chart.getAxisRight();

        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setDrawGridLines(true);

        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.appBlueStroke));

        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.app_text_gray));

        leftAxis.setDrawAxisLine(false);

        leftAxis.setAxisMinimum(0f);

        leftAxis.setLabelCount(4, true);

        // For the gained chart the y maximum follows the total. Under 3 events it is fixed at 3;
        // from 3 to 9 it is the tallest bar plus 1; at 10 or more no maximum is set here. Example:
        // a total of 5 with a tallest day of 2 gives a maximum of 3.
        if (chart == mChart2) {

            int spaceForStartEndDrawableFolders = (int) getResources().getDimension(R.dimen.dim_5);

            mChart2.getViewPortHandler().setXAxisPadding(spaceForStartEndDrawableFolders * 2);

            mChart2.getViewPortHandler().setLeftAndRightPaddingWithoutZero(1, 2);

            float entryMaxValue = entriesForBarChartFollowers.get(0).getY();

            for (int l_i = 1; l_i < entriesForBarChartFollowers.size(); l_i++) {

                if (entriesForBarChartFollowers.get(l_i).getY() > entryMaxValue) {

                    entryMaxValue = entriesForBarChartFollowers.get(l_i).getY();
                }
            }

            if (_DBTotalNewFollowers < 10) {

                if (_DBTotalNewFollowers < 3) {

                    leftAxis.setGranularityEnabled(true);

                    leftAxis.setGranularity(1f);

                    leftAxis.setAxisMaximum(3f);

                } else {

                    leftAxis.setGranularityEnabled(true);

                    leftAxis.setGranularity(1f);

                    leftAxis.setAxisMaximum(entryMaxValue + 1);
                }
            }

            // Bars below one granularity step become a stub of a tenth of it, so with granularity
            // 1 an empty day is drawn at 0.1. The count texts cast to int, so such a day still
            // reads 0.
            for (int l_i = 0; l_i < entriesForBarChartFollowers.size(); l_i++) {

                if (entriesForBarChartFollowers.get(l_i).getY() < leftAxis.getGranularity()) {

                    entriesForBarChartFollowers.get(l_i).setY((leftAxis.getGranularity()) / 10);
                }
            }

        } else {

            // Same scaling and stub rules as the gained chart, driven by the lost list and
            // _DBTotalLostFollowers.
            if (chart == mChart3) {

                int spaceForStartEndDrawableFolders = (int) getResources().getDimension(R.dimen.dim_5);

                mChart3.getViewPortHandler().setXAxisPadding(spaceForStartEndDrawableFolders * 2);

                mChart3.getViewPortHandler().setLeftAndRightPaddingWithoutZero(1, 2);

                float entryMaxValue = entriesForBarChartUnfollowers.get(0).getY();

                for (int l_i = 1; l_i < entriesForBarChartUnfollowers.size(); l_i++) {

                    if (entriesForBarChartUnfollowers.get(l_i).getY() > entryMaxValue) {

                        entryMaxValue = entriesForBarChartUnfollowers.get(l_i).getY();
                    }
                }

                if (_DBTotalLostFollowers < 10) {

                    if (_DBTotalLostFollowers < 3) {

                        leftAxis.setGranularityEnabled(true);

                        leftAxis.setGranularity(1f);

                        leftAxis.setAxisMaximum(3f);

                    } else {

                        leftAxis.setGranularityEnabled(true);

                        leftAxis.setGranularity(1f);

                        leftAxis.setAxisMaximum(entryMaxValue + 1);
                    }
                }

                for (int l_i = 0; l_i < entriesForBarChartUnfollowers.size(); l_i++) {

                    if (entriesForBarChartUnfollowers.get(l_i).getY() < leftAxis.getGranularity()) {

                        entriesForBarChartUnfollowers.get(l_i).setY((leftAxis.getGranularity()) / 10);
                    }
                }
            }
        }

        // Dates under the bar charts are formatted in UTC with a UTC suffix, while dbInit matched
        // events to days in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, d MMMM");

        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String lastDayText = dateFormat.format(mDaysForBarChart[mDaysForBarChart.length - 1]) + " UTC";

        // Before any tap, the texts show the last slot, today, with its count.
        if (chart == mChart2) {

            dateNewFollowers.setText(lastDayText);

            lastDayText = Integer.toString((int) entriesForBarChartFollowers.get(mDaysForBarChart.length - 1).getY());

            regularTextViewNewFollowerCount.setText(lastDayText);

        } else {

            if (chart == mChart3) {

                dateLostFollowers.setText(lastDayText);

                lastDayText = Integer.toString((int) entriesForBarChartUnfollowers.get(mDaysForBarChart.length - 1).getY());

                regularTextViewLostFollowerCount.setText(lastDayText);
            }
        }

        // Tapping a bar stores the highlight and shows that day's date and count; e.getX() is the
        // bar's index into mDaysForBarChart.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {

                setSelectedHighlight(h);

                int day_index = (int) e.getX();

                Date day = mDaysForBarChart[day_index];

                String dateWithEntryDayValue = dateFormat.format(day) + " UTC";

                if (chart == mChart2) {

                    dateNewFollowers.setText(dateWithEntryDayValue);

                    String count = Integer.toString((int) entriesForBarChartFollowers.get(day_index).getY());

                    regularTextViewNewFollowerCount.setText(count);

                } else {

                    if (chart == mChart3) {

                        dateLostFollowers.setText(dateWithEntryDayValue);

                        String count = Integer.toString((int) entriesForBarChartUnfollowers.get(day_index).getY());

                        regularTextViewLostFollowerCount.setText(count);
                    }
                }
            }

            // When the chart reports a deselection, the stored highlight is applied again, so a
            // bar stays selected. The field is shared by both charts and holds whichever highlight
            // was set last.
            @Override
            public void onNothingSelected() {

                chart.highlightValue(getSelectedHighlight());
            }
        });

        XAxis xAxis = chart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setGranularityEnabled(true);

        // Granularity 4 with five forced labels spaces them every four bars over the 17 slots; the
        // formatter casts each label value to an index into mDaysForBarChart.
        xAxis.setGranularity(4f);

        xAxis.setLabelCount(5, true);

        xAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(true);

        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setGridColor(ContextCompat.getColor(context, R.color.maximum_transparency));

        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.appBlueStroke));

        xAxis.setTextColor(ContextCompat.getColor(context, R.color.app_text_gray));

        xAxis.setValueFormatter((value, axis) -> {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM");

            Date date = mDaysForBarChart[(int) value];

            return simpleDateFormat.format(date);
        });

        CombinedData data = new CombinedData();

        data.setData(generateBarData(chart));

        data.setValueTypeface(mTfLight);

        chart.getLegend().setEnabled(false);

        chart.setData(data);

        chart.invalidate();

        chart.fitScreen();

        // After 500 ms, when the chart has normally been measured, the highlight at its right edge
        // (x = width, y = 0) is applied, which selects the last bar, today.
        chart.postDelayed(() -> {

            chart.highlightValue(chart.getHighlighter().getHighlight(chart.getWidth(), 0));

        }, 500);
    }

    private void setupBarChart2() {

        setupBarChart(mChart2);
    }

    private void setupBarChart3() {

        setupBarChart(mChart3);
    }

    /**
     * Sets up the five-day line chart: no zoom or legend, hidden y labels, a dashed x grid, and a
     * click that opens the total-followers drawer item.
     */
    private void setupLineChart() {

        lineChart.getLegend().setEnabled(false);

        Description d = new Description();

        d.setText("");

        lineChart.setDescription(d);

        lineChart.setPinchZoom(false);

        lineChart.setScaleXEnabled(false);

        lineChart.setScaleYEnabled(false);

        int spaceForStartEndDrawableFolders = (int) getResources().getDimension(R.dimen.dim_5);

        lineChart.getViewPortHandler().setXAxisPadding(spaceForStartEndDrawableFolders * 2);

        lineChart.getViewPortHandler().setLeftAndRightPaddingWithoutZero(2, 2);

        XAxis xAxis = lineChart.getXAxis();

        xAxis.setEnabled(true);

        xAxis.setGranularityEnabled(true);

        xAxis.setGranularity(1f);

        xAxis.setLabelCount(5, true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setGridColor(ContextCompat.getColor(context, R.color.appBlueStroke));

        xAxis.setDrawAxisLine(true);

        xAxis.enableGridDashedLine(20, 10, 0);

        xAxis.setDrawGridLines(true);

        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.appBlueStroke));

        xAxis.setTextColor(ContextCompat.getColor(context, R.color.app_text_gray));

        // With granularity 1 and five forced labels, each label value is a whole index into
        // mDaysForLineChart, one per day.
        xAxis.setValueFormatter((value, axis) -> {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM");

            Date date = mDaysForLineChart[(int) value];

            return simpleDateFormat.format(date);
        });

        lineChart.setMyAnim(true);

        lineChart.setxAxisDashedLineAnim(true);

        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setDrawGridLines(false);

        // The y range is symmetric so that zero sits in the middle: with no events it runs from -2
        // to 2, otherwise from minus to plus _DBTotalSize; for example, 3 events give -3 to 3.
        if (_DBTotalSize == 0) {

            leftAxis.setAxisMinimum(-2.f);

            leftAxis.setAxisMaximum(2.f);

        } else {

            leftAxis.setAxisMinimum(-_DBTotalSize);

            leftAxis.setAxisMaximum(_DBTotalSize);
        }

        leftAxis.setGranularityEnabled(true);

        leftAxis.setGranularity(1f);

        leftAxis.setDrawAxisLine(false);

        leftAxis.setDrawLabels(false);

        YAxis rightAxis = lineChart.getAxisRight();

        rightAxis.setEnabled(false);

        lineChart.setDrawGridBackground(false);

        lineChart.setDrawMarkers(false);

        // Shares lastClickTime with the info buttons; the cast requires the host activity to be
        // MainActivity.
        lineChart.setOnClickListener(view -> {

            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {

                return;
            }

            if (getActivity() != null) {

                ((MainActivity) getActivity()).onDrawerItemSelected(getResources().getString(R.string.total_followers));
            }

            lastClickTime = SystemClock.elapsedRealtime();
        });

        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.getLegend().setEnabled(false);

        lineChart.fitScreen();
    }

    /**
     * Replaces the line chart's data with a new set built from entriesForLineChart.
     */
    private void setupLineChartData() {

        lineChart.setData(generateLineData());
    }

    /**
     * Returns the default Realm instance when the stored user id is empty,
     * otherwise an instance opened with the application's Realm configuration.
     *
     * @return an open Realm instance
     */
    public Realm getRealm() {

        if (userId.equalsIgnoreCase("")) {

            return Realm.getDefaultInstance();
        }

        return Realm.getInstance(MyApplication.getConfig());
    }


    public Highlight getSelectedHighlight() {

        return selectedHighlight;
    }


    /**
     * Chooses the layout by the time since the stored login: more than Constants.DAY_MILLIS times
     * 2 gives the charts, otherwise a message formatted with the number 2. On the chart path the
     * order matters. Views and context come first, the day arrays and userId before dbInit, and
     * dbInit before the chart setups that read its lists and totals.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;

        long loginDate = SharePref.getLongPreference("login_date_time");

        long diffInMilliseconds = System.currentTimeMillis() - loginDate;

        if (diffInMilliseconds > (Constants.DAY_MILLIS * 2)) {

            view = inflater.inflate(R.layout.fragment_statistics, container, false);

            ButterKnife.bind(this, view);

            context = getContext();

            setFonts();

            mDaysForLineChart = new Date[5];

            mDaysForBarChart = new Date[17];

            getLastFiveDays();

            getLastDaysForChartBar();

            userId = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl");

            dbInit();

            setButtons();

            setupLineChart();

            LineData fiveDayData = new LineData();

            fiveDayData.setValueTextColor(Color.WHITE);

            lineChart.setData(fiveDayData);

            setupLineChartData();

            // Highlighting is turned off on the data just installed, so the line never shows a
            // selected point.
            lineChart.getData().setHighlightEnabled(false);

            setupBarChart2();

            setupBarChart3();

            // Started last, once the line chart has its data.
            moveViewPort();

        } else {

            view = inflater.inflate(R.layout.statistics_not_available_layout, container, false);

            TextView textView = view.findViewById(R.id.text);

            // The two-argument Html.fromHtml exists from API 24 (N); older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                textView.setText(Html.fromHtml(getString(R.string.charts_not_ready, 2), Html.FROM_HTML_MODE_LEGACY));

            } else {

                textView.setText(Html.fromHtml(getString(R.string.charts_not_ready, 2)));
            }
        }

        return view;
    }

    @Override
    public void onPause() {

        super.onPause();

        // Removing the callback stops the 20 ms redraw loop while the screen is not in front.
        if (handler != null) {

            handler.removeCallbacks(runnable);
        }

        // Teardown runs only when isBackButtonPressed is set. The flag is reset afterwards so that
        // the next pause is treated normally.
        if (isBackButtonPressed) {

            // Teardown also needs handler, which is null on the not-available layout, so lineChart
            // is only touched when it was bound. With handler set to null, onResume restarts
            // nothing until a new onCreateView calls moveViewPort again.
            if (handler != null) {

                handler.removeCallbacks(runnable);

                handler = null;

                _DBTotalSize = 0;

                entriesForLineChart.clear();

                entriesForBarChartUnfollowers.clear();

                entriesForBarChartFollowers.clear();

                lineChart.clearValues();

                lineChart.refreshingMyChart();

                lineChart.destroyDrawingCache();

                lineChart.clear();
            }

            isBackButtonPressed = false;
        }
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Starts the redraw loop again; the callback is removed first, as onCreateView posts it.
        if (handler != null) {

            handler.removeCallbacks(runnable);

            handler.postDelayed(runnable, 20);
        }
    }

    public void setSelectedHighlight(Highlight selectedHighlight) {

        this.selectedHighlight = selectedHighlight;
    }

    private void setFonts() {
    }
}
