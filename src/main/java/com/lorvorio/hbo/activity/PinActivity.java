package com.lorvorio.hbo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvorio.hbo.bean.response.ValidateParentalControlResponse;
import com.lorvorio.hbo.common.BaseActivity;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.widget.PasswordView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import sg.hbo.hbogo.R;

/**
 * A screen that sends the four-digit PIN typed in to the backend; when the backend accepts it the caller gets the
 * screen's result, else the backend's message shows.
 */
public abstract class PinActivity extends BaseActivity {
    private DefaultObserver<ValidateParentalControlResponse> request;

    protected abstract int getTitleText();

    protected abstract Observable<? extends ValidateParentalControlResponse> send(String pin);

    protected abstract int getAcceptedResult();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        TextView error = findViewById(R.id.tv_pin_error);
        PasswordView pinView = findViewById(R.id.et_pin);
        pinView.setOnCompleteListener(pin -> {
            request = reply(pinView, error, () -> {
                setResult(getAcceptedResult());
                finish();
            });
            send(pin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);
        });
    }

    /**
     * The backend's answer to a PIN: accepted, the action runs; else its message shows and the PIN is cleared.
     */
    public static DefaultObserver<ValidateParentalControlResponse> reply(PasswordView pinView, TextView error, Runnable accepted) {
        return new DefaultObserver<ValidateParentalControlResponse>() {
            @Override
            public void onSuccess(ValidateParentalControlResponse response) {
                if (response.isAccepted()) {
                    accepted.run();
                } else {
                    error.setText(response.getMessage());
                    error.setVisibility(View.VISIBLE);
                    pinView.setText("");
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
