/*
 * Wraps the base context with ViewPump before attaching it, so every inflation in subclasses
 * passes through ViewPump.
 */
package com.lorvorio.hbo.common;

import android.content.Context;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
