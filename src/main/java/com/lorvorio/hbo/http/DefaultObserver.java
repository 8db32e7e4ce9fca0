package com.lorvorio.hbo.http;

import app.verify.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one network answer: onSuccess for each value, onError for a failure (logged unless
 * overridden), and onFinish once either way.
 */
public abstract class DefaultObserver<T> implements Observer<T> {
    private Disposable disposable;

    public abstract void onSuccess(T t);

    public void onFinish() {
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("DefaultObserver", "request failed: " + e);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
