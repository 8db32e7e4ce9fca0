package com.lorvorio.hbo.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lorvorio.hbo.activity.login.LoginSelectActivity;
import com.lorvorio.hbo.dialog.MessageIconDialogFragment;
import com.lorvorio.hbo.fragment.more.BillingInformationFragment;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.model.UserManager;
import com.lorvorio.hbo.utils.ErrorMessageUtils;
import com.lorvorio.hbo.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import app.verify.VerifyLoginOrPinUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * A screen: its layout (bound through ButterKnife), its presenter, a loading indicator over the layout,
 * and network requests that end with the screen.
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment {
    protected P mPresenter;
    protected Context mContext;
    private ProgressBar loadingView;
    private Unbinder unbinder;
    private final List<DefaultObserver<?>> observers = new ArrayList<>();

    protected abstract int getLayout();

    protected abstract void initFragment();

    protected abstract P initPresenter();

    public boolean isNeedStatusBar() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayout() == 0) {
            return null;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = inflater.inflate(getLayout(), root, false);
        root.addView(content);
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        unbinder = ButterKnife.bind(this, content);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = initPresenter();
        initFragment();
    }

    @Override
    public void onDestroyView() {
        for (DefaultObserver<?> observer : observers) {
            observer.dispose();
        }
        observers.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void setLoadingVisibility(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs the request off the main thread and answers on it.
     */
    public <T> void subscribeNetworkTask(Observable<T> observable, DefaultObserver<T> observer) {
        observers.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * A request of the screen failed: the loading indicator goes, and the user is told why.
     */
    protected void onRequestFailed(Throwable e) {
        setLoadingVisibility(false);
        ToastHelper.show(ErrorMessageUtils.getMessage(e));
    }

    public void onClickBackButton() {
        pop();
    }

    /**
     * Back from a screen that reports where the user left it.
     */
    public void onClickBackButton(String screenName, String action) {
        onClickBackButton();
    }

    /**
     * The subscription prompt for the account's status; browsing on instead leaves the screen. Its confirm takes a
     * guest to the sign-in (request 10002).
     */
    public void showSubscriptionDialog(String source, String scene) {
        VerifyLoginOrPinUtils.showSubscriptionDialogFromCache(getContext(), getChildFragmentManager(),
                new MessageIconDialogFragment.MessageIconListener() {
                    @Override
                    public void onCancel(String msg1, String msg2) {
                        onClickBackButton();
                    }

                    @Override
                    public void onConfirm(String msg1) {
                        // a guest signs in; buying a subscription is not part of this app, so an account leaves
                        if (UserManager.isLoggedIn()) {
                            onClickBackButton();
                        } else {
                            startActivityForResult(new Intent(getContext(), LoginSelectActivity.class)
                                    .putExtra("WHERE_TO_LOGIN", source), 10002);
                        }
                    }

                    @Override
                    public void onClose() {
                    }
                }, source, !UserManager.isLoggedIn());
    }

    /**
     * The account is on hold or in grace: the prompt to update the payment, shown with the billing information.
     */
    public void showNoAccountStatusDialog() {
        VerifyLoginOrPinUtils.showAccountStatusDialog(getContext(), getChildFragmentManager(),
                () -> start(new BillingInformationFragment()));
    }
}
