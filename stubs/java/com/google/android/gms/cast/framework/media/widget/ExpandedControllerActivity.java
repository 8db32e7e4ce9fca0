/*
 * Stand-in for the Cast SDK (com.google.android.gms.cast), which needs Google Play services and a Cast device that
 * this machine lacks: only the members the app calls, written from its callers. A stand-in receiver is connected
 * with SessionManager.startSession; its session holds the media loaded on it.
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full-screen controller of the cast media: a row of four button slots the app can fill.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
    private final ImageView[] buttons = new ImageView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout controls = new LinearLayout(this);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ImageView(this);
            controls.addView(buttons[i], new LinearLayout.LayoutParams(0, 144, 1));
        }
        setContentView(controls);
    }

    public final ImageView getButtonImageViewAt(int slotIndex) {
        return buttons[slotIndex];
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
