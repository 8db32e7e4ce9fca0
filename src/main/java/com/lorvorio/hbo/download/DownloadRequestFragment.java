/*
 * A retained fragment with no layout that checks whether an item may be downloaded and then starts
 * the download. checkDownload records the item and resolves it, over the network, to its series
 * detail. It then passes through a billing check, a Wi-Fi and expiry check, and profile
 * verification. checkList then chooses a login, PIN, subscription, year-limit or setup dialog, or
 * grants permission. Once permitted, the chain fetches the download tasks, requests the content
 * and download URL together, and checks storage and any warning. It then chooses an audio track,
 * builds the task, registers it with the server and hands it to the app's download agency. The
 * steps share downloadEpisodeData, currentEpisodeData and mSeriesDetailResp, so checkDownload must
 * run first, and activity results re-enter the chain.
 */
package com.lorvorio.hbo.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.lorvorio.hbo.activity.VerifyParentalPINActivity;
import com.lorvorio.hbo.activity.login.LoginSelectActivity;
import com.lorvorio.hbo.analytics.Appsflyer;
import com.lorvorio.hbo.bean.DownloadAudioSelectorBean;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.DownloadTaskResponse;
import com.lorvorio.hbo.bean.response.DownloadUrlRsp;
import com.lorvorio.hbo.bean.response.NormalResponse;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.BasePresenter;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.dialog.Message2VerticalBtnDialogFragment;
import com.lorvorio.hbo.dialog.MessageDialogFragment;
import com.lorvorio.hbo.utils.ContentTypeUtils;
import com.lorvorio.hbo.utils.DateUtils;
import com.lorvorio.hbo.utils.TabletUtils;
import com.lorvorio.hbo.utils.ErrorMessageUtils;
import com.lorvorio.hbo.utils.FeatureUtils;
import com.lorvorio.hbo.utils.StorageUtils;
import com.lorvorio.hbo.utils.ToastHelper;
import com.lorvorio.hbo.fragment.downloads.DownloadAudioSelectorDialog;
import com.lorvorio.hbo.greendao.DownloadTaskBean;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.model.ContentModel;
import com.lorvorio.hbo.model.DownloadModel;
import com.lorvorio.hbo.model.UserManager;
import com.lorvorio.hbo.presenter.BillingCheckingPresenter;

import app.verify.NetworkUtils;
import app.verify.SharedPrefs;
import app.verify.VerifyLoginOrPinUtils;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import sg.hbo.hbogo.R;

/**
 * Implements the login-or-PIN listener so that the checker's callbacks (jump to login, jump to
 * PIN, success) come back into this fragment's flow.
 */
public class DownloadRequestFragment extends BaseFragment implements VerifyLoginOrPinUtils.LoginOrPinListener {

    public static final String TAG = "RxDownloadRequestFragment";
    private VerifyLoginOrPinUtils mVerifyLoginOrPinUtils;

    //当前查询的季数据
    private SeriesDetailResp mSeriesDetailResp;

    //当前缓存的剧集数据
    private ContentBean currentEpisodeData;

    //需要下载的剧集数据
    private ContentBean downloadEpisodeData;

    /**
     * At most one billing check is kept; it is cancelled before a new one starts and when the
     * fragment is destroyed.
     */
    private BillingCheckingPresenter mBillingCheckingPresenter;
    /**
     * Kept so that an earlier warning dialog can be dismissed before a new one is shown, instead
     * of stacking them.
     */
    private Message2VerticalBtnDialogFragment mMessage2VerticalBtnDialogFragment;

    /**
     * Zero means no layout; the fragment works only through network calls, dialogs and started
     * activities.
     */
    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the shared fields and the listener wiring across
        // configuration changes while requests are still running.
        setRetainInstance(true);
        mVerifyLoginOrPinUtils = new VerifyLoginOrPinUtils(getContext());
        // Without this listener, the checker's login, PIN and success callbacks would not reach
        // the fragment.
        mVerifyLoginOrPinUtils.setOnLoginOrPinListener(this);
    }

    /**
     * The request has no view of its own: a screen it opens goes in front of the screen that holds it.
     */
    @Override
    public void start(ISupportFragment to) {
        ((SupportFragment) getParentFragment()).start(to);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending billing check from calling back into a destroyed fragment.
        if (mBillingCheckingPresenter != null)
            mBillingCheckingPresenter.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002) {      //从登陆页面返回后检查列表
            // 10002 is the code that onJumpToLoginSelect uses. If sign-in did not succeed,
            // checkList runs again with the cached profile and login checks turned off, so it ends
            // at verifyParentalPin unless an earlier branch matches. currentEpisodeData must
            // already be set by checkDownload.
            if (resultCode != LoginSelectActivity.RESULT_SIGNED_IN) {  //如果没有成功登录则处理如下
                checkList(VerifyLoginOrPinUtils.getCachedProfile(), false, currentEpisodeData.getMetadata().getRating());
            }
        } else if (requestCode == 12201) {
            // Any result other than 12202 re-runs checkList in the same way as a failed login.
            if (resultCode != 12202) {
                checkList(VerifyLoginOrPinUtils.getCachedProfile(), false, currentEpisodeData.getMetadata().getRating());
            } else {    // a new checker reads the parental control stored with the new PIN
                mVerifyLoginOrPinUtils = new VerifyLoginOrPinUtils(getContext());
                mVerifyLoginOrPinUtils.setOnLoginOrPinListener(this);
            }
        } else if (requestCode == 10001) {    //如果当前需要验证PIN，而用户选择了输入PIN
            //输入PIN之后...
            if (resultCode == 11003) {//PIN验证成功 -> 权限验证 -> 开始下载
                havePermissionDownload(downloadEpisodeData);
            }
        }
    }

    /**
     * Entry point. Both episode fields point to the same item. The content type chooses the
     * lookup. A series goes straight to its default season. A season is fetched first to learn its
     * parent series. Anything else is fetched as an episode for its series id. For example, an
     * episode of season 2 in series X leads to getSeriesDetail(X, "S2").
     */
    public void checkDownload(ContentBean downloadEpisodeData) {
        this.downloadEpisodeData = downloadEpisodeData;
        this.currentEpisodeData = downloadEpisodeData;
        String contentType = downloadEpisodeData.getContentType();
        String contentId = downloadEpisodeData.getContentId();

        setLoadingVisibility(true);

        // The test asks whether the literal contains the type, so the type "series" matches, as
        // does any substring of that word.
        if ("series".contains(contentType)) {
            getSeriesDetail(contentId, "default");
        } else if ("season".contains(contentType)) {
            // The raw type is passed here; getSeasonDetail normalizes it before the lookup.
            getSeasonDetail(contentType, contentId);
        } else {
            getEpisode(downloadEpisodeData);
        }
    }

    public void getEpisode(ContentBean itemBean) {
        String contentType = itemBean.getContentType();
        String contentId = itemBean.getContentId();

        ContentModel contentModel = new ContentModel();
        DefaultObserver<ContentBean> observer = new DefaultObserver<ContentBean>() {
            @Override
            public void onSuccess(ContentBean contentBean) {
                // The season label is "S" followed by the number, so season 3 becomes "S3".
                getSeriesDetail(contentBean.getTvseriesId(), "S" + contentBean.getSeasonNumber());
            }
        };
        subscribeNetworkTask(contentModel.getContent(contentType, contentId), observer);

    }

    public void getSeasonDetail(String contentType, String contentId) {
        ContentModel contentModel = new ContentModel();
        Observable<ContentBean> observable = contentModel.getContent(ContentTypeUtils.normalize(contentType), contentId);
        DefaultObserver<ContentBean> observer = new DefaultObserver<ContentBean>() {

            @Override
            public void onError(Throwable e) {
                DownloadRequestFragment.this.onFailure(ErrorMessageUtils.getMessage(e));
            }

            @Override
            public void onSuccess(ContentBean contentBean) {
                // For a season, the parent id is used as the series id in the series-detail
                // lookup.
                getSeriesDetail(contentBean.getParentId(), "S" + contentBean.getSeasonNumber());
            }
        };
        subscribeNetworkTask(observable, observer);
    }

    /**
     * Stores the series detail, which later steps rely on (the PIN screen extras, the download
     * bean and the parental rating), and then runs the billing check on the field
     * downloadEpisodeData, not on the argument.
     */
    public void getSeriesDetail(String tvseriesId, String seasonNumber) {
        ContentModel contentModel = new ContentModel();
        Observable<SeriesDetailResp> observable = contentModel.getSeriesDetail(tvseriesId, seasonNumber).subscribeOn(Schedulers.io());
        DefaultObserver<SeriesDetailResp> observer = new DefaultObserver<SeriesDetailResp>() {
            @Override
            public void onSuccess(SeriesDetailResp seriesDetailResp) {
                mSeriesDetailResp = seriesDetailResp;
                checkBilling(downloadEpisodeData);
            }
        };
        subscribeNetworkTask(observable, observer);
    }

    /**
     * When billing is turned off, the method returns and no later step runs from here. When it is
     * on, success and failure both continue to the Wi-Fi and availability check, so the billing
     * result does not block the download.
     */
    private void checkBilling(final ContentBean downloadContent) {
        if (!FeatureUtils.isBillingEnabled())
            return;
        // Cancelling the previous check means only the newest check's listener continues the
        // chain.
        if (mBillingCheckingPresenter != null)
            mBillingCheckingPresenter.cancel();
        (mBillingCheckingPresenter = new BillingCheckingPresenter(new BillingCheckingPresenter.Listener() {
            @Override
            public void onBillingCheckSuccess() {
                checkWifiAndAvailability(downloadContent);
            }

            @Override
            public void onBillingCheckFailure() {
                checkWifiAndAvailability(downloadContent);
            }
        })).start();
    }

    private void checkWifiAndAvailability(final ContentBean downloadContent) {
        // On tablets a download needs Wi-Fi; without it a dialog is shown and the chain stops.
        if (TabletUtils.isTablet() && !NetworkUtils.isWifiConnected(getContext())) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(
                    getString(R.string.download_error_without_wifi));
            messageDialogFragment.setButtonText(getString(R.string.ok));
            messageDialogFragment.show(getFragmentManager(), "MessageIconDialogFragment");
        } else if (System.currentTimeMillis() > DateUtils.toMillis(downloadEpisodeData.getAvailability().getAvailableTo())) {
            ToastHelper.show(getString(R.string.available_before, DateUtils.formatDate(downloadEpisodeData.getAvailability().getAvailableTo())));
        } else {
            // The rating is read before the asynchronous verification so that the callback uses
            // the value from this request.
            final String rating = currentEpisodeData.getMetadata().getRating();
            subscribeNetworkTask(mVerifyLoginOrPinUtils.buildVerificationObservable(), new DefaultObserver<ProfileResp>() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(ProfileResp profileResp) {
                    // Login and PIN checks are turned on here; only the activity-result paths call
                    // checkList with them off.
                    checkList(profileResp, true, rating);
                }
            });
        }

    }

    /**
     * The first matching branch wins, in this order: no account, subscription required, forced
     * parental PIN not set, and year limit for an age-21 rating. A null rating skips the three
     * rating branches. After that come the login or PIN flow, or direct permission. When
     * enableLoginOrPinCheck is false, the method ends at verifyParentalPin.
     */
    private void checkList(ProfileResp profile, boolean enableLoginOrPinCheck, String rating) {
        if (VerifyLoginOrPinUtils.isNoAccount(profile)
                ) {//如果当前账号没有可用账号
            showNoAccountStatusDialog();
        } else if (rating != null && VerifyLoginOrPinUtils.isSubscriptionRequired(profile)) {//如果视频需要付费且当前session token为非付费
            showSubscriptionDialog("jump_from_vod_detail", "Episode");
        } else if (rating != null && UserManager.isParentalControlEnabled()
                && VerifyLoginOrPinUtils.isParentalControlForced(profile)) {//如果需要验证成人密码但是没有设置
            createPin(profile);
        } else if (rating != null && UserManager.hasYearLimit(profile)
                && VerifyLoginOrPinUtils.isAge21Level(rating)
                && VerifyLoginOrPinUtils.isYearLimitReached(profile)) {
            //(如果设置了年龄限制) 如果设置了年龄限制, 并且当前视频不适用于当前profile的限制
            showYearLimitDialog();
        } else if (enableLoginOrPinCheck) {
            if (VerifyLoginOrPinUtils.isRatingRestricted(rating)) {
                // A logged-in user, or any user whose country is SGP, goes to PIN verification if
                // a session token is stored; with no token, the subscription dialog is shown
                // instead.
                if (UserManager.isLoggedIn() || "SGP".equals(UserManager.getInstance().getCountry())) {    // 已登录,检测pin
                    if (TextUtils.isEmpty((String) SharedPrefs.get(mContext, "session_token", "")))  // 游客
                        showSubscriptionDialog("jump_from_vod_detail", "Episode");
                    else
                        mVerifyLoginOrPinUtils.verifyParentalPin(rating);
                } else {// 未登录,检测login
                    // The checker decides whether to send the user to login or to PIN entry, and
                    // reports back through the listener methods below.
                    mVerifyLoginOrPinUtils.checkLoginOrVerifyPin(rating);
                }
            } else
                havePermissionDownload(downloadEpisodeData);
        } else {
            mVerifyLoginOrPinUtils.verifyParentalPin(rating);
        }
    }

    private void showYearLimitDialog() {
        // The dialog's callback is empty, so the flow ends once it is shown.
        VerifyLoginOrPinUtils.showYearLimitDialog(getChildFragmentManager(), () -> {
        });
    }

    private void createPin(ProfileResp profile) {
        VerifyLoginOrPinUtils.showPinSetupDialogFromFragment(this, getChildFragmentManager(), profile, "Episode");
    }

    @Override
    public void onJumpToLoginSelect() {
        Intent toLoginSelect = new Intent(getContext(), LoginSelectActivity.class);
        toLoginSelect.putExtra("WHERE_TO_LOGIN", "jump_from_vod_detail");
        // The result comes back to onActivityResult under the same code, 10002.
        startActivityForResult(toLoginSelect, 10002);
    }

    @Override
    public void onJumpToVerifyParentalPIN() {
        //跳转至验证成人PIN界面
        if (getContext() == null) return;
        Intent toCheckParentalPin = new Intent(getContext(), VerifyParentalPINActivity.class);
        // mSeriesDetailResp must already be set by getSeriesDetail. The item and title extras are
        // added only when the series has a non-empty rating, and the result returns under code
        // 10001.
        if (!TextUtils.isEmpty(mSeriesDetailResp.getMetadata().getRating())) {
            toCheckParentalPin.putExtra("contentBean", currentEpisodeData);
            toCheckParentalPin.putExtra("video_title", downloadEpisodeData.getEpisodeTitle());
            toCheckParentalPin.putExtra("download", downloadEpisodeData.getEpisodeTitle());
        }
        startActivityForResult(toCheckParentalPin, 10001);
    }

    @Override
    public void onLoginOrPinSuccess() {
        havePermissionDownload(downloadEpisodeData);
    }

    /**
     * Without a stored session token the method returns silently. Otherwise it fetches the user's
     * download tasks and, on success, goes on to request the download URL; the task list itself is
     * not used.
     */
    private void havePermissionDownload(ContentBean episodeData) {
        String token = (String) SharedPrefs.get(MyApplication.getAppContext(), "session_token", "");
        if (TextUtils.isEmpty(token)) return;
        DownloadModel downloadModel = new DownloadModel();
        DefaultObserver<DownloadTaskResponse> observer = new DefaultObserver<DownloadTaskResponse>() {
            @Override
            public void onSuccess(DownloadTaskResponse response) {
                // The null-context check stops the chain if the fragment has been detached while
                // the request ran.
                if (getContext() == null) return;
                requestDownloadUrl(episodeData);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        subscribeNetworkTask(downloadModel.getDownloadTasks(token), observer);
    }

    /**
     * zip waits for both the content detail and the download URL, and emits them as one pair. The
     * URL request first waits for an auth token, then passes the content id, session token, "0",
     * "0", that token and the item's language. An error from either source goes to onFailure.
     */
    public void requestDownloadUrl(final ContentBean episodeBean) {
        ContentModel contentModel = new ContentModel();
        String token = (String) SharedPrefs.get(MyApplication.getAppContext(), "session_token", "");

        Observable<Pair<ContentBean, DownloadUrlRsp>> zip = Observable.zip(
                contentModel.getContent(episodeBean.getContentType(), episodeBean.getContentId()),
                UserManager.getInstance().getTokenObservable().flatMap(authToken -> contentModel.getDownloadUrl(episodeBean.getContentId(), token, "0", "0", authToken, episodeBean.getLang())
                ), new BiFunction<ContentBean, DownloadUrlRsp, Pair<ContentBean, DownloadUrlRsp>>() {
                    @Override
                    public Pair<ContentBean, DownloadUrlRsp> apply(ContentBean contentBean, DownloadUrlRsp response)
                            throws Exception {
                        return new Pair<>(contentBean, response);
                    }
                });

        DefaultObserver<Pair<ContentBean, DownloadUrlRsp>> observer = new DefaultObserver<Pair<ContentBean, DownloadUrlRsp>>() {
            @Override
            public void onError(Throwable e) {
                DownloadRequestFragment.this.onFailure(ErrorMessageUtils.getMessage(e));
            }

            @Override
            public void onSuccess(Pair<ContentBean, DownloadUrlRsp> response) {
                DownloadRequestFragment.this.onDownloadUrl(response.first, response.second);
            }
        };
        subscribeNetworkTask(zip, observer);
    }

    public void onDownloadUrl(final ContentBean contentBeanWithId, final DownloadUrlRsp downloadUrlRsp) {
        // The download is refused when the stream size is at least the free external storage; for
        // example, 2,000,000,000 bytes against 1,500,000,000 free shows the not-enough-storage
        // dialog and stops.
        if (downloadUrlRsp.getStreamSizeInByte() >= StorageUtils.getAvailableExternalStorageSize()) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(getString(R.string.external_storage_not_enough));
            messageDialogFragment.show(getFragmentManager(), "MessageIconDialogFragment");
            return;
        }
        String warningMsg = downloadUrlRsp.getWarningMessage();
        // A non-empty warning is shown in a two-button dialog. The first button continues; the
        // second does nothing, which ends the request.
        if (!TextUtils.isEmpty(warningMsg)) {
            if (mMessage2VerticalBtnDialogFragment != null) {
                mMessage2VerticalBtnDialogFragment.dismiss();
            }
            mMessage2VerticalBtnDialogFragment = Message2VerticalBtnDialogFragment.newInstance(warningMsg);
            mMessage2VerticalBtnDialogFragment.setOnBtnClickListener(new Message2VerticalBtnDialogFragment.OnBtnClickListener() {
                @Override
                public void onBtn1Click() {
                    askToContinueDownload(contentBeanWithId, downloadUrlRsp);
                }

                @Override
                public void onBtn2Click() {
                }
            });
            mMessage2VerticalBtnDialogFragment.show(getFragmentManager(), "MessageIconDialogFragment");
        } else {
            askToContinueDownload(contentBeanWithId, downloadUrlRsp);
        }
    }

    private void askToContinueDownload(final ContentBean contentBeanWithId, final DownloadUrlRsp downloadUrlRsp) {
        Map<String, String> urlMap = downloadUrlRsp.getDownloadURLs();
        // Exactly one URL is chosen automatically, with its key as the language, so {"en": url}
        // gives language "en". A null, empty or multi-entry map opens the audio selector dialog
        // instead.
        if (urlMap != null && urlMap.size() == 1) {
            Iterator<Map.Entry<String, String>> it = urlMap.entrySet().iterator();
            Map.Entry<String, String> entry = it.next();
            DownloadAudioSelectorBean data = new DownloadAudioSelectorBean();
            data.setLanguage(entry.getKey());
            data.setUrl(entry.getValue());
            onDownloadUrlSelect(contentBeanWithId, downloadUrlRsp, data);
        } else {
            DownloadAudioSelectorDialog.newInstance(downloadUrlRsp, new DownloadAudioSelectorDialog.OnAudioSelectListener() {
                @Override
                public void onAudioSelect(DownloadAudioSelectorBean data) {
                    onDownloadUrlSelect(contentBeanWithId, downloadUrlRsp, data);
                }
            }, currentEpisodeData).show(getChildFragmentManager(), "DownloadAudioSelectorDialog");
        }
    }

    private void onDownloadUrlSelect(final ContentBean contentBeanWithId, DownloadUrlRsp downloadUrlRsp, DownloadAudioSelectorBean data) {
        // The tablet Wi-Fi rule is checked again at this point, after any dialogs, with the same
        // dialog as in checkWifiAndAvailability.
        if (TabletUtils.isTablet() && !NetworkUtils.isWifiConnected(mContext)) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(
                    getString(R.string.download_error_without_wifi));
            messageDialogFragment.setButtonText(getString(R.string.ok));
            messageDialogFragment.show(getFragmentManager(), "MessageIconDialogFragment");
            return;
        }
        // The task is built from the chosen URL, the Widevine license URL, the advisory URL, the
        // stored series detail, and the timeouts and credit points from the response. A null
        // result shows an unknown-error dialog that names buildDownloadBean.
        final DownloadTaskBean downloadTaskBean = contentBeanWithId.buildDownloadBean(
                data.getUrl(),
                downloadUrlRsp.getLicenseURLs().getWidevine(),
                downloadUrlRsp.getAdvisoryThemeUrl(),
                mSeriesDetailResp,
                downloadUrlRsp.getTimeoutDownloading(),
                downloadUrlRsp.getTimeoutPause(),
                downloadUrlRsp.getOpencredit(),
                downloadUrlRsp.getEndcredit());

        if (downloadTaskBean != null) {
            addDownload(contentBeanWithId, data, downloadTaskBean);
        } else {
            MessageDialogFragment.newInstance(getString(R.string.unknown_error) + "buildDownloadBean").show(getFragmentManager(), "MessageIconDialogFragment");
        }
    }

    /**
     * Registers the task with the server under its series content id. Only after that succeeds is
     * the local download started, and a failure shows the error message.
     */
    public void addDownload(final ContentBean contentBeanWithId, final DownloadAudioSelectorBean data, final DownloadTaskBean downloadTaskBean) {
        DownloadModel downloadModel = new DownloadModel();
        DefaultObserver<NormalResponse> observer = new DefaultObserver<NormalResponse>() {
            @Override
            public void onError(Throwable e) {
                DownloadRequestFragment.this.onFailure(ErrorMessageUtils.getMessage(e));
            }

            @Override
            public void onSuccess(NormalResponse normalResponse) {
                DownloadRequestFragment.this.onDownloadAddSuccess(contentBeanWithId, data, downloadTaskBean);
            }
        };
        subscribeNetworkTask(downloadModel.addDownloadTask(downloadTaskBean, downloadTaskBean.getSeriesContentId()), observer);
    }

    public void onDownloadAddSuccess(ContentBean contentBeanWithId, DownloadAudioSelectorBean data, DownloadTaskBean downloadTaskBean) {
        // A non-empty series rating is copied to UserManager.parentalRating before the analytics
        // event is logged and the download agency starts the task.
        String ratingStr = mSeriesDetailResp.getMetadata().getRating();
        if (!TextUtils.isEmpty(ratingStr)) {
            UserManager.getInstance().parentalRating = ratingStr;
        }
        Appsflyer.logMediaDownloaded(getContext(), downloadTaskBean, null);

        MyApplication.getInstance().getDownloadAgency().startDownload(downloadTaskBean);
    }

    public void onFailure(String msg) {
        // A null or empty message shows no dialog.
        if (!TextUtils.isEmpty(msg)) {
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(msg);
            messageDialogFragment.setButtonText(getString(R.string.ok));
            messageDialogFragment.show(getFragmentManager(), "MessageIconDialogFragment");
        }
    }
}
