package com.lorvorio.hbo.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvorio.hbo.common.BaseActivity;

import sg.hbo.hbogo.R;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        goToMain();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
