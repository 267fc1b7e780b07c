// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** The view a player's video shows in; the stand-in's player has no picture, so it stays empty. */
public class PlayerView extends FrameLayout {

    private Player player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        // Only stored; ExoPlayer's view also attaches its video surface and controls to the
        // player.
        this.player = player;
    }
}
