/*
 * Shows a looping list of statistic cards in a RecyclerView. A fixed item count of 10000 is mapped
 * back onto the first 13 data entries, so the list appears endless. Each card shows either a
 * rotating progress image while its entry refreshes, or its shortened value plus, after the first
 * load, a green or red arrow with the change. swap and clearStatsDatas change the entries held in
 * the same list and trigger a full rebind.
 */
package com.evvavik.evvavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.models.StatsModel;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.MyViewHolder> {

    private ArrayList<StatsModel> data = new ArrayList<>();
    Context context;
    private String isLoadingFirstTime = "false";

    public StatsAdapter(Context context, ArrayList<StatsModel> data, String isLoadingFirstTime) {
        this.context = context;
        this.data = data;
        animRotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
        this.isLoadingFirstTime = isLoadingFirstTime;
    }

    /**
     * Counts above 1000 are divided by 1000 and followed by the k-suffix string, and counts above
     * 1000000 are divided by 1000000 with the m-suffix string, truncating to two decimals. For
     * example, 1999 gives 1.99 plus k, 2500000 gives 2.5 plus m, and exactly 1000 stays 1000.
     * Negative values always take the plain branch, so -5000 prints as -5000.
     */
    private static String getShorterCount(double count, Context context) {
        DecimalFormat df = new DecimalFormat("##.##");
        df.setRoundingMode(RoundingMode.DOWN);
        if (count > 1000) {
            if (count >= 10000) {
                if (count <= 1000000) {
                    return df.format((float) (count / 1000.0)) + context.getString(R.string.slider_count_with_k);
                } else {
                    return df.format((float) (count / 1000000.0)) + context.getString(R.string.slider_count_with_m);
                }
            } else {
                return df.format((float) (count / 1000.0)) + context.getString(R.string.slider_count_with_k);
            }
        } else {
            return "" + df.format(count);
        }
    }

    public void clearStatsDatas() {
        for (StatsModel model : data) {
            model.setValue("0");
            model.setChangeValue(0D);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty list leaves the data untouched and skips the refresh, though the first-load
     * flag is still updated. The new entries are copied into the existing list only when it
     * already holds items.
     */
    public void swap(ArrayList<StatsModel> list, String isLoadingFirstTime) {
        this.isLoadingFirstTime = isLoadingFirstTime;
        if (list == null || list.size() == 0)
            return;
        if (data != null && data.size() > 0) {
            data.clear();
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    private Animation animRotate;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // Positions up to 9999 wrap onto entries 0 to 12; e.g. position 27 shows entry 1. The data
        // list must therefore hold at least 13 entries.
        pos = pos % 13;
        holder.nameText.setText(data.get(pos).getTitle());

        if (!data.get(pos).isRefreshing()) {
            holder.progressImage.clearAnimation();
            holder.progressImage.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.statImage.setVisibility(View.VISIBLE);
            // The value is stored as text and must parse as a number, otherwise Double.parseDouble
            // throws NumberFormatException.
            holder.valueText.setText(getShorterCount(Double.parseDouble(data.get(pos).getValue()), context));
            if (data.get(pos).getChangeValue() > 0) {
                // The change row is updated only when isLoadingFirstTime holds the text "false";
                // on a first load its visibility is left unchanged.
                if (isLoadingFirstTime.equals("false")) {
                    holder.changeLayout.setVisibility(View.VISIBLE);
                    holder.statImage.setImageResource(R.drawable.ic_green_arrow);
                    holder.changeText.setText(getShorterCount(data.get(pos).getChangeValue(), context));
                }
            } else if (data.get(pos).getChangeValue() < 0) {
                if (isLoadingFirstTime.equals("false")) {
                    holder.changeLayout.setVisibility(View.VISIBLE);
                    holder.statImage.setImageResource(R.drawable.ic_red_arrow);
                    holder.changeText.setText(getShorterCount(data.get(pos).getChangeValue(), context));
                }
            } else {
                holder.changeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.statImage.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the value's space reserved in the layout while the
            // progress image turns.
            holder.valueText.setVisibility(View.INVISIBLE);
            holder.progressImage.setVisibility(View.VISIBLE);
            holder.progressImage.startAnimation(animRotate);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return 10000;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView statImage;
        AppCompatTextView nameText;
        AppCompatTextView valueText;
        AppCompatTextView changeText;
        ImageView progressImage;
        LinearLayout changeLayout;

        private MyViewHolder(View view) {
            super(view);
            statImage = (ImageView) view.findViewById(R.id.imgStat);
            nameText = (AppCompatTextView) view.findViewById(R.id.tvStatName);
            changeLayout = (LinearLayout) view.findViewById(R.id.layoutStatChange);
            valueText = (AppCompatTextView) view.findViewById(R.id.tvStatValue);
            changeText = (AppCompatTextView) view.findViewById(R.id.tvStatChange);
            progressImage = (ImageView) view.findViewById(R.id.ivProgress);
        }
    }
}
