/*
 * Feeds a ViewPager one page per tracked liked post. Each page shows the post image as a
 * screen-wide square, its like and comment counts, its caption and a like icon that reflects
 * whether the post is liked. For each page, ButterKnife binds the inflated views into this
 * adapter's own fields, which are then filled from the list entry at that position.
 */
package com.evvavik.evvavik.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity;
import com.evvavik.evvavik.utils.MyApplication;

import java.util.ArrayList;


public class MyLikedImagesAdapter extends PagerAdapter {

    private ArrayList<TrackedInstagramActivity> myLikedImages = new ArrayList<>();
    Context context;
    private int width = 0;

    public MyLikedImagesAdapter(Context context, ArrayList<TrackedInstagramActivity> myLikedImages) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.myLikedImages = myLikedImages;

        // Getting screen width
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Used as both width and height of the image, so every picture is resized to a square as
        // wide as the screen; e.g. a 1080-pixel-wide display gives 1080x1080.
        width = displaymetrics.widthPixels;
    }

    private LayoutInflater mLayoutInflater;

    /**
     * These fields are shared by all pages and rebound on every instantiateItem call. They refer
     * to the page being built only during that call; afterwards they point at whichever page was
     * inflated last.
     */
    @BindView(com.magictouch.evvavik.R.id.ivUserImage)
    ImageView ivUserImage;
    @BindView(com.magictouch.evvavik.R.id.btnLike)
    ImageView btnLike;
    @BindView(com.magictouch.evvavik.R.id.tvLikeCount)
    AppCompatTextView tvLikeCount;
    @BindView(com.magictouch.evvavik.R.id.tvCommentCount)
    AppCompatTextView tvCommentCount;
    @BindView(R.id.btnComment)
    ImageView btnComment;
    @BindView(com.magictouch.evvavik.R.id.tvCaption)
    AppCompatTextView tvCaption;
    @BindView(com.magictouch.evvavik.R.id.parentLayout)
    RelativeLayout parentLayout;

    @Override
    public int getCount() {
        return myLikedImages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_user_images, container, false);
        ButterKnife.bind(this, itemView);
        container.addView(itemView);


        // Any exception while reading the image URL or starting the load is caught and ignored, so
        // that page shows no picture while its counts, caption and icon are still filled in.
        try {
            Picasso.get()
                    .load(myLikedImages.get(position).getToPost().getImage().getUrl())
                    .resize(width, width)
                    .into(ivUserImage);
        } catch (Exception e) {
        }

        tvLikeCount.setText(MyApplication.getShorterCount(myLikedImages.get(position).getToPost().getLikeCount(), context));
        tvCommentCount.setText(MyApplication.getShorterCount(myLikedImages.get(position).getToPost().getCommentCount(), context));
        // With no caption, the text view keeps whatever text the layout defines.
        if (myLikedImages.get(position).getToPost().getCaption() != null) {
            tvCaption.setText(myLikedImages.get(position).getToPost().getCaption().getText());
        }

        if (myLikedImages.get(position).getToPost().getHasLiked()) {
            btnLike.setImageResource(R.drawable.icn_fav_touch);
        } else {
            btnLike.setImageResource(R.drawable.icn_fav);
        }

        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout) object);
    }

}
