/*
 * Feeds a ViewPager one page per string. instantiateItem inflates a text page, fills it with the
 * string at that position and adds it to the pager's container, and destroyItem removes it again.
 * The inflated view itself serves as the page key.
 */
package com.evvavik.evvavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.evvavik.evvavik.R;

public class InstaloginBottomTextAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflater;
    private String[] strings;

    public InstaloginBottomTextAdapter(Context context, String[] strings) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching to the container, so the page is added exactly once, by the
        // explicit addView below.
        View itemView = mLayoutInflater.inflate(R.layout.layout_instalogin_bottom_text, container, false);
        AppCompatTextView tvText = itemView.findViewById(com.magictouch.evvavik.R.id.regularTextView);
        tvText.setText(strings[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the page layout's root to be a RelativeLayout; any other root type
        // would throw ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
