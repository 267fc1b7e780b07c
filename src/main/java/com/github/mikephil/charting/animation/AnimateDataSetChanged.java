/*
 * Animates the first data set of a chart from an old list of entries to a new one by rebuilding it
 * with interpolated points on each frame. run() records the start time and creates a Handler, then
 * Runner computes the eased fraction of the duration that has passed, replaces the entries of data
 * set 0, refreshes the chart and reposts itself until the fraction reaches 1. The constructor
 * copies both lists into new ArrayLists, so later changes to the lists passed in do not change
 * their size or order during the animation.
 */
package com.github.mikephil.charting.animation;

import android.os.Handler;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnimateDataSetChanged {

	private int duration;
	private Interpolator interpolator;

	// current rendering information
	private List<Entry> oldData;
	private List<Entry> newData;
	/**
	 * Frames per second; run(int) overrides it, and the repost delay is 1000 / fps ms, e.g. 30
	 * gives 33 ms.
	 */
	private int fps = 30;
	private long startTime;

	private Chart chart;
	private Handler timerHandler;

	public AnimateDataSetChanged(int duration, Chart chart, List<Entry> oldData, List<Entry> newData) {

		this.duration = duration;
		this.chart = chart;
		this.oldData = new ArrayList<Entry>(oldData);
		this.newData = new ArrayList<Entry>(newData);
		this.interpolator = new LinearInterpolator();
	}

	public void run(int frequency) {
		this.fps = frequency;
		this.run();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void run() {

		startTime = Calendar.getInstance().getTimeInMillis();

		// A Handler made here binds to the calling thread's Looper, so run() must be called on a
		// thread that has one, such as the UI thread.
		timerHandler = new Handler();
		// The first frame is drawn at once, before any delayed post.
		new Runner().run();
	}

	private class Runner implements Runnable {
		@Override
		public void run() {

			long now = Calendar.getInstance().getTimeInMillis();

			// E.g. 500 ms passed of a 1000 ms duration gives 0.5; the clamp keeps late frames at
			// exactly 1.
			float elapsedTimePerc = (now - startTime) / (float) duration;
			Interpolator interpolator = AnimateDataSetChanged.this.interpolator;
			if (elapsedTimePerc < 0)
				elapsedTimePerc = 0;
			else if (elapsedTimePerc > 1)
				elapsedTimePerc = 1;
			float phaseX = interpolator.getInterpolation(elapsedTimePerc);//0 ~ 1.0

			chart.getData().getDataSetByIndex(0).clear();

			for (int i = 0 ; i < AnimateDataSetChanged.this.newData.size() ; i++) {

				// interpolate between the old and the new position of the entry
				float oy = (oldData.size() > i)? oldData.get(i).getY() : newData.get(i).getY();
				float ox = (oldData.size() > i)? oldData.get(i).getX() : newData.get(i).getX();
				float ny = newData.get(i).getY();
				float nx = newData.get(i).getX();

				// E.g. old y 10, new y 20 at phase 0.5 gives y 15.
				Entry val = new Entry(ox + (nx - ox) * phaseX, oy + (ny - oy) * phaseX);

				chart.getData().getDataSetByIndex(0).addEntry(val);
			}

			// Axis limits are reset so notifyDataSetChanged recomputes them from the interpolated
			// values.
			chart.getXAxis().resetAxisMaximum();
			chart.getXAxis().resetAxisMinimum();
			chart.notifyDataSetChanged();
			chart.refreshDrawableState();
			chart.invalidate();
			if (chart instanceof BarLineChartBase) {
				((BarLineChartBase) chart).setAutoScaleMinMaxEnabled(true);
			}
			// With the default linear interpolator the phase is exactly 1 on the last frame, which
			// stops reposting.
			if (phaseX < 1.0) {
				timerHandler.postDelayed(this, 1000 / fps);
			}
		}
	}

}
