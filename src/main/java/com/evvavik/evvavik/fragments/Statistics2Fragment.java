/*
 * Shows a line chart of the follower count over the last 5, 30 or 365 days, rebuilt from tracked
 * users stored in Realm, together with the current follower total and the net gain or loss.
 * onCreateView binds the views, wires the buttons, fills mDaysForLineChart with the week range,
 * computes the entries in dbInit and realmForChart, configures and draws the chart, and then
 * starts a 20 ms redraw loop. Each range button repeats this 100 ms later: removeDataSet and
 * clearChart tear down the old data and loop, getWeek, getMonth or getYear replaces the day array,
 * realmForChart rebuilds the entries, and the axes and data are set again. mDaysForLineChart and
 * entriesForLineChart must stay the same length, because the axis formatter and the selection
 * listener index both by x position.
 */
package com.evvavik.evvavik.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.MyLineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.CustomLargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.asynctasks.BlurAsyncTask;
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Statistics2Fragment extends Fragment {
    @BindView(R.id.regularTextViewDate1)
    AppCompatTextView dateTotalFollowers;
    @BindView(R.id.combinedChart1)
    MyLineChart lineChart;
    @BindView(R.id.regularTextViewFollowerCount)
    AppCompatTextView regularTextViewFollowerCount;
    @BindView(R.id.button_Weekly)
    Button button_Weekly;
    @BindView(R.id.button_monthly)
    Button button_monthly;
    @BindView(R.id.button_yearly)
    Button button_yearly;
    @BindView(R.id.btn_total_folowers)
    Button btn_total_folowers;
    @BindView(R.id.tvTotalFollowersGained5)
    AppCompatTextView tvTotalFollowers;
    @BindView(R.id.followersGainedImageView5)
    ImageView imageViewTotalFollowersSign;
    private final int itemcount = 12;
    /**
     * Non-null only while a redraw loop exists; clearChart uses it as the sign that there is
     * something to tear down.
     */
    private Handler handler = null;
    private Runnable runnable = null;
    private String userId;
    /**
     * Holds the date for each chart x index, oldest first, ending at the current moment; getWeek,
     * getMonth and getYear replace it, and clearChart sets it to null.
     */
    private Date[] mDaysForLineChart  = null;
    private RealmConfiguration config  = null;
    /**
     * Holds one Entry per day in mDaysForLineChart, where y is the follower total on that day and
     * data is a date string, later replaced by a Date when the X axis formats that label.
     */
    private ArrayList<Entry> entriesForLineChart = new ArrayList<>();
    private int totalSizeOfFollowers = 0;
    /**
     * The last value the user tapped, restored when a tap hits no value.
     */
    private Highlight selectedHighlight = null;
    private Context context;
    /**
     * Set by backButtonPressed(); it makes the next onPause clear the chart as well, and is then
     * reset.
     */
    private boolean isBackButtonPressed = false;
    private AlertDialog dialogWhichDisplayAlert;
    private Dialog fakeDialogUseToGetWindowForBlurEffect;
    private long lastClickTime = 0L;

    private void buttonsClickListeners() {
        btn_total_folowers.setOnClickListener(v -> {
            // ignore repeated taps within 700 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
                return;
            }
            fakeDialogUseToGetWindowForBlurEffect = new Dialog(context);
            String title = getResources().getString(R.string.total_followers);
            String message = getResources().getString(R.string.total_followers_info);

            new BlurAsyncTask(title,message,dialogWhichDisplayAlert,fakeDialogUseToGetWindowForBlurEffect,getActivity()).execute();

            // Updated only after the dialog task starts, so the throttle measures from the last
            // accepted tap, not from the last tap.
            lastClickTime = SystemClock.elapsedRealtime();
        });

        button_Weekly.setOnClickListener(v -> {
            // The chosen range button turns white and the other two app_blue.
            button_monthly.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
            button_yearly.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
            button_Weekly.setTextColor(ContextCompat.getColor(context, R.color.White));
            // Order matters here: the day array must be replaced before realmForChart sizes the
            // entries from it, and the entries must exist before setupLeftAxis reads their minimum
            // and maximum.
            lineChart.postDelayed(() -> {
                // removeDataSet drops the old set from the chart data; clearChart then stops the
                // redraw loop and empties the entries, but only when a loop exists.
                removeDataSet();
                clearChart();

                getWeek();
                realmForChart();

                setupXAxis();
                setupLeftAxis();

                lineChart.fitScreen();
                lineChart.setData(generateLineData());
                lineChart.notifyDataSetChanged();

                // clearChart has already removed the previous runnable, so the new loop started
                // here is the only one.
                moveViewPort();
                putLastHighlightedIcon();
            }, 100);
        });
        button_monthly.setOnClickListener(v -> {
            button_Weekly.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
            button_yearly.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
            button_monthly.setTextColor(ContextCompat.getColor(context, R.color.White));

            // Same rebuild sequence as the weekly button, here with a 30-day array.
            lineChart.postDelayed(() -> {
                removeDataSet();
                clearChart();

                getMonth();
                realmForChart();
                setupXAxis();
                setupLeftAxis();

                lineChart.fitScreen();
                lineChart.setData(generateLineData());
                lineChart.notifyDataSetChanged();

                moveViewPort();
                putLastHighlightedIcon();
            }, 100);
        });
        button_yearly.setOnClickListener(v -> {
            button_Weekly.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
            button_monthly.setTextColor(ContextCompat.getColor(context, R.color.app_blue));
            button_yearly.setTextColor(ContextCompat.getColor(context, R.color.White));
            lineChart.postDelayed(() -> {
                removeDataSet();
                clearChart();
                // The yearly range gives 365 entries, so realmForChart compares every changed user
                // against 365 dates.
                getYear();
                realmForChart();
                setupXAxis();
                setupLeftAxis();

                lineChart.fitScreen();
                lineChart.setData(generateLineData());
                lineChart.notifyDataSetChanged();

                moveViewPort();
                putLastHighlightedIcon();
            }, 100);
        });
    }

    /**
     * Every step is gated on handler, so a second call, or a call before moveViewPort has run,
     * does nothing; mDaysForLineChart stays null until a range method fills it again.
     */
    private void clearChart() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            mDaysForLineChart = null;
            entriesForLineChart.clear();
            lineChart.clearValues();
            lineChart.refreshingMyChart();
            lineChart.destroyDrawingCache();
            lineChart.clear();
        }
    }

    private void dbInit() {
      // The headline count comes from the current user's follower_count, shortened by
      // MyApplication.getShorterCount, not from Realm.
      String count= MyApplication.getShorterCount(DataManager.Companion.getInstance().getCurrentUser().getFollower_count(),context);
        regularTextViewFollowerCount.setText(count);

        RealmResultsManager realmResultsManager = new RealmResultsManager();
        int newGainedFollowersCount = realmResultsManager.getNewGainedFollowersCount();
        int newLostFollowersCount = realmResultsManager.getNewLostFollowersCount();
        // Worked cases: gained 7, lost 2 gives a green arrow with 5; gained 5, lost 8 sets the
        // count to -3 and shows -3 with a red arrow; gained 5, lost 5 sets the count to 0 and
        // shows 0 with a red arrow; gained 0, lost 0 hides both views.
        int netChange = newGainedFollowersCount - newLostFollowersCount;
        if (netChange <= 0) {
            if (netChange < 0) {
                newGainedFollowersCount = netChange;
            } else {
                newGainedFollowersCount = 0;
            }
        }
        if (newGainedFollowersCount > 0) {
            // green arrow, the net gain
            imageViewTotalFollowersSign.setVisibility(View.VISIBLE);
            imageViewTotalFollowersSign.setImageResource(R.drawable.ic_green_arrow);
            tvTotalFollowers.setVisibility(View.VISIBLE);
            tvTotalFollowers.setText(String.valueOf(netChange));
        } else {
            if (newLostFollowersCount > 0) {
                // red arrow
                imageViewTotalFollowersSign.setVisibility(View.VISIBLE);
                imageViewTotalFollowersSign.setImageResource(R.drawable.ic_red_arrow);
                tvTotalFollowers.setVisibility(View.VISIBLE);
                tvTotalFollowers.setText(String.valueOf(newGainedFollowersCount));
            } else {
                // no arrow
                imageViewTotalFollowersSign.setVisibility(View.GONE);
                tvTotalFollowers.setVisibility(View.GONE);
            }
        }
        // mDaysForLineChart must already be set when this runs; onCreateView calls getWeek before
        // dbInit.
        realmForChart();
    }



    /**
     * setupLineChart calls setupLeftAxis, which reads entriesForLineChart, so dbInit must have
     * filled the entries first; setupLineChartData sets the data that getData returns below.
     */
    private void drawLineGraph() {
        setupLineChart();
        setupLineChartData();
        final LineData lineData = lineChart.getData();
        lineData.setHighlightEnabled(true);
        putLastHighlightedIcon();
    }

    private LineData generateLineData() {
        LineData d = new LineData();
        LineDataSet set = new LineDataSet(entriesForLineChart, "Line DataSet");
        set.setLineWidth(3f);
        set.setCircleRadius(4f);
        set.setDrawValues(false);
        set.setCircleColor(Color.WHITE);
        set.setDrawFilled(true);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }

    /**
     * Starts 30 days back and adds a day before each store, so index 0 is 29 days ago and index 29
     * is the current moment.
     */
    private void getMonth() {
        mDaysForLineChart = null;
        mDaysForLineChart = new Date[30];
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, -30);
        for (int i = 0; i < 30; i++) {
            today.add(Calendar.DAY_OF_YEAR, 1);
            mDaysForLineChart[i] = today.getTime();
        }
    }

    /**
     * Same stepping over 5 days: index 0 is 4 days ago and index 4 is now.
     */
    private void getWeek() {
        mDaysForLineChart = null;
        mDaysForLineChart = new Date[5];
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, -5);
        for (int i = 0; i < 5; i++) {
            today.add(Calendar.DAY_OF_YEAR, 1);
            mDaysForLineChart[i] = today.getTime();
        }
    }

    /**
     * Same stepping over 365 days: index 0 is 364 days ago.
     */
    private void getYear() {
        mDaysForLineChart = null;
        mDaysForLineChart = new Date[365];
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, -365);
        for (int i = 0; i < 365; i++) {
            today.add(Calendar.DAY_OF_YEAR, 1);
            mDaysForLineChart[i] = today.getTime();
        }
    }


    // redraws the chart every 20 ms until clearChart() or onPause stops it; onResume starts it again
    private void moveViewPort() {
        // Each call creates a new Handler and Runnable and overwrites both fields; the runnable
        // re-posts itself through the handler field, so it stops only when removeCallbacks is
        // given the runnable stored here.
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

    private void putLastHighlightedIcon() {
        // After 500 ms, highlights the value found at the chart's right edge in pixels, which is
        // the last entry, today.
        lineChart.postDelayed(() -> lineChart.highlightValue(lineChart.getHighlighter().getHighlight(lineChart.getWidth(), 0)), 500);
    }

    /**
     * Rebuilds entriesForLineChart as a running total. Every day starts at the current total, each
     * follow adds 1 and each unfollow subtracts 1 from its day onward, and then all days are
     * shifted so that the last day equals the current total. Example for a week with a total of
     * 100 and one follow on index 4: the entries become [100,100,100,100,101], the gap is -1, and
     * the result is [99,99,99,99,100].
     */
    private void realmForChart() {
        Realm realm = null;

        try {

            realm = getRealm();
            final SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
            realm.executeTransaction(localRealm -> {
                // a view made anew for this fragment keeps the entries of the last one
                entriesForLineChart.clear();
                // Current followers are rows with followsMe true and no blockedMeAt, counted once
                // per userId.
                totalSizeOfFollowers =  localRealm.where(TrackedInstagramUser.class).equalTo("blockedMeAt",(Date)null)
                        .equalTo("followsMe", true).distinct("userId").findAll().size();
                for (int i = 0; i < mDaysForLineChart.length; i++) {
                    // Each day starts with data "0"; a day that matches a change later gets that
                    // user's date string.
                    entriesForLineChart.add(new Entry((float) i, (float) totalSizeOfFollowers, "0"));
                }
                // Selects users without blockedMeAt that carry an unfollow date or a follow date,
                // one row per userId.
                RealmResults<TrackedInstagramUser> resultsOfFollowed = localRealm.where(TrackedInstagramUser.class).equalTo("blockedMeAt", (Date) null).notEqualTo("unfollowedMeAt",(Date)null).or().equalTo("blockedMeAt", (Date) null).notEqualTo("followedMeAt",(Date)null).distinct("userId").findAll();

                for (TrackedInstagramUser user : resultsOfFollowed) {
                    // followedMeAt takes precedence when both dates are set; days are matched on
                    // the "d MMM yyyy" text, so the time of day is ignored.
                    String userDate = sdf.format((user.getFollowedMeAt() == null ? user.getUnfollowedMeAt() : user.getFollowedMeAt()));

                    for (int i = 0; i < mDaysForLineChart.length; i++) {
                        String chartDate = sdf.format(mDaysForLineChart[i]);
                        if (chartDate.equals(userDate)) {

                            // Applies +1 for a follow or -1 for an unfollow to the matched day and
                            // every later day, carrying the change forward.
                            for (int j = 0; j < entriesForLineChart.size(); j++) {
                                if (j >= i) {
                                    float toAdd = (user.getFollowedMeAt() == null ? -1 : 1); // if unfollowed then subtract 1 else add 1
                                    float newDataEnt = entriesForLineChart.get(j).getY() + toAdd;
                                    if (j == i) {
                                        entriesForLineChart.set(j, new Entry((float) j, newDataEnt, userDate));
                                    } else {
                                        entriesForLineChart.set(j, new Entry((float) j, newDataEnt, entriesForLineChart.get(j).getData()));
                                    }
                                }
                            }
                        }
                    }
                }
                // The shift makes the newest point equal totalSizeOfFollowers, whatever the
                // earlier additions summed to.
                int leftLastData = (int) entriesForLineChart.get(entriesForLineChart.size() - 1).getY();
                int gapInTodayDataAndChartData = (totalSizeOfFollowers - leftLastData);
                for(int i = 0; i < entriesForLineChart.size(); i++) {
                    entriesForLineChart.set(i, new Entry((float) i, gapInTodayDataAndChartData + entriesForLineChart.get(i).getY(), entriesForLineChart.get(i).getData()));
                }            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Removes only the last data set; with the single set from generateLineData this empties the
     * data. It does nothing before any data has been set.
     */
    private void removeDataSet() {
        final LineData data = lineChart.getData();
        if (data != null) {
            int count = (data.getDataSetCount());
            data.removeDataSet(data
                    .getDataSetByIndex(count - 1));
            lineChart.notifyDataSetChanged();
        }
    }

    private void setupLeftAxis() {
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(context, R.color.appLightColor));
        // entriesForLineChart must not be empty here, or get(0) throws.
        float selectedMin = entriesForLineChart.get(0).getY();
        for (int i = 1; i < entriesForLineChart.size(); i++) {
            if (entriesForLineChart.get(i).getY() < selectedMin) {
                selectedMin = entriesForLineChart.get(i).getY();
            }
        }
        selectedMin = Math.round(selectedMin);
        int minVal = (int) selectedMin - 1;
        float selectedMax = entriesForLineChart.get(0).getY();
        for (int i = 1; i < entriesForLineChart.size(); i++) {
            if (entriesForLineChart.get(i).getY() > selectedMax) {
                selectedMax = entriesForLineChart.get(i).getY();
            }
        }
        selectedMax = Math.round(selectedMax);

        int maxVal = (int) selectedMax + 1;

        // lower the minimum until the range splits into three equal steps
        int remainder = (maxVal - minVal) % 3;
        while(remainder % 3 != 0){
            minVal--;
            remainder = (maxVal - minVal) % 3;
        }
        leftAxis.setAxisMaximum(maxVal);
        leftAxis.setAxisMinimum(minVal);

        // Setting Left
        leftAxis.setLabelCount(4, true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.app_text_gray));
        leftAxis.setValueFormatter(new CustomLargeValueFormatter());
    }

    private void setupLineChart() {
        lineChart.getLegend().setEnabled(false);
        Description desc = new Description();
        desc.setText("");
        this.lineChart.setDescription(desc);
        this.lineChart.setPinchZoom(false);
        this.lineChart.setScaleXEnabled(false);
        this.lineChart.setScaleYEnabled(false);
        int pixelWidth = (int) getResources().getDimension(R.dimen.dim_5);
        this.lineChart.getViewPortHandler().setXAxisPadding(pixelWidth * 2);
        this.lineChart.getViewPortHandler().setLeftAndRightPaddingWithoutZero(1, 1);
        this.lineChart.setMyAnim(true);
        int strokeSize = (int) getResources().getDimension(R.dimen.dim_2);
        this.lineChart.setHolePointStrokeSize(strokeSize);
        this.lineChart.setDrawGridBackground(false);
        this.lineChart.setDrawMarkers(false);
        this.lineChart.setDoubleTapToZoomEnabled(false);
        this.lineChart.getAxisRight().setEnabled(false);
        setupXAxis();
        setupLeftAxis();
    }

    private void setupLineChartData() {
        lineChart.getLegend().setEnabled(false);
        lineChart.setData(generateLineData());
        // The header shows dates formatted in UTC with " UTC" appended; it starts with the last
        // day of the range.
        final SimpleDateFormat sdf = new SimpleDateFormat("E, d MMMM");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = sdf.format(mDaysForLineChart[mDaysForLineChart.length - 1]);
        date += " UTC";
        dateTotalFollowers.setText(date);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onNothingSelected() {
                // Highlights the stored selection again, so tapping empty space keeps the last
                // chosen point.
                lineChart.highlightValue(getSelectedHighlight());

            }

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setSelectedHighlight(h);
                // x is the day index, so it indexes both arrays; the header count switches from
                // the shortened total to this day's whole number.
                int dateIndex = (int) e.getX();
                Date currentElemDate = mDaysForLineChart[dateIndex];
                String dateStr = sdf.format(currentElemDate) + " UTC";
                dateTotalFollowers.setText(dateStr);
                String count = Integer.toString((int) entriesForLineChart.get(dateIndex).getY());
                regularTextViewFollowerCount.setText(count);
            }
        });
        lineChart.fitScreen();
    }

    private void setupXAxis() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);

        xAxis.setLabelCount(5, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.appLightColor));
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.app_text_gray));

        // Setting X Axis
        xAxis.setValueFormatter((value, axis) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM");
            int pos = (int) value;
            entriesForLineChart.set(pos, new Entry((float) pos, entriesForLineChart.get(pos).getY(), mDaysForLineChart[pos]));
            return sdf.format(mDaysForLineChart[pos]);
        });
    }

    public void backButtonPressed() {
        isBackButtonPressed = true;
    }

    public Realm getRealm() {
        // An empty stored userId opens the default Realm, and any other value opens
        // MyApplication.getConfig(); userId must be set before this is called.
        if (userId.equalsIgnoreCase("")) {
            return Realm.getDefaultInstance();
        } else {
            return Realm.getInstance(MyApplication.getConfig());
        }
    }

    public Highlight getSelectedHighlight() {
        return selectedHighlight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics2, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        buttonsClickListeners();

        // Must be read before dbInit, which reaches getRealm through realmForChart.
        userId = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl");

        // The week array comes first because dbInit, drawLineGraph and the X axis formatter all
        // index into it.
        getWeek();
        dbInit();
        drawLineGraph();
        moveViewPort();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops only the loop; the chart and its data stay unless backButtonPressed() was
        // called, in which case clearChart tears them down too.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (isBackButtonPressed) {
            clearChart();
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
        // onCreateView has posted it already
        if (handler != null) {
            // Removing first keeps the runnable queued once, and after an onPause this restarts
            // the loop.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 20);
        }
    }

    public void setSelectedHighlight(Highlight selectedHighlight) {
        this.selectedHighlight = selectedHighlight;
    }
}
