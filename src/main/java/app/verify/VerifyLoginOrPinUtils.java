/*
 * Gates access to restricted content and classifies the stored account profile. An instance first
 * checks SharedPrefs for a session token, then compares the parental-control level from the
 * "parental_control" entry (kept in parentalControlCache once read) with the level required, and
 * reports the outcome through LoginOrPinListener, which must be set beforehand or outcomes are
 * dropped. The static helpers read the "profile" object saved in SharedPrefs, test account status,
 * age and subscription fields, and build MessageIconDialogFragment prompts whose text depends on
 * subscription status and payment type. buildVerificationObservable pairs a server or cached
 * profile with the parental-control data and yields only the profile.
 */
package app.verify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.geog.GeogModel;
import app.geog.LanguageApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.lorvorio.hbo.activity.BillingActivity;
import com.lorvorio.hbo.activity.login.HKLoginAndRegisterActivity;
import com.lorvorio.hbo.bean.request.ProfileRequest;
import com.lorvorio.hbo.bean.response.ParentalControlResp;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.common.BaseActivity;
import com.lorvorio.hbo.common.BaseFragment;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.dialog.AccountStatusHoldOrGraceDialogFragment;
import com.lorvorio.hbo.dialog.MessageIconDialogFragment;
import com.lorvorio.hbo.dialog.YearLimitDialogFragment;
import com.lorvorio.hbo.http.DefaultObserver;
import com.lorvorio.hbo.model.LoginGoAndGuestModel;
import com.lorvorio.hbo.utils.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sg.hbo.hbogo.R;

public class VerifyLoginOrPinUtils {
    /**
     * Used for the instance's SharedPrefs reads and for the network availability check in
     * fetchProfileFromServer.
     */
    private Context context;
    /**
     * Receives verification outcomes; it may be null, and every callback site checks for that, so
     * nothing is reported until setOnLoginOrPinListener is called.
     */
    private LoginOrPinListener listener;
    /**
     * Only loadCachedParentalControl assigns this, so after the first successful read the same
     * object is reused for the life of this instance.
     */
    private ParentalControlResp parentalControlCache;

    public VerifyLoginOrPinUtils(Context context) {
        this.context = context;

    }

    /**
     * A failure reading the stored profile is printed and leaves profile null, which makes
     * showSubscriptionDialog show the guest or subscriber prompt instead of a status-based one.
     */
    public static void showSubscriptionDialogFromCache(final Context context, FragmentManager fm, MessageIconDialogFragment.MessageIconListener listener,
                                                       final String source, boolean isGuest) {
        ProfileResp profile = null;
        try {
            profile = (ProfileResp) SharedPrefs.readObject(MyApplication.getAppContext(), "profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSubscriptionDialog(context, profile, fm, listener, source, isGuest);
    }

    /**
     * The listener is attached before show, so clicks are handled from the first display; the
     * dialog is tagged "year_limit".
     */
    public static void showYearLimitDialog(FragmentManager fm, YearLimitDialogFragment.YearLimitListener listener) {
        YearLimitDialogFragment fragment = YearLimitDialogFragment.newInstance();
        fragment.setOnClickListener(listener);
        fragment.show(fm, "year_limit");
    }

    /**
     * 弹窗提示开启pin
     */
    public static void showPinSetupDialogFromFragment(final Fragment fragment, FragmentManager fm,
                                                      ProfileResp profile, final String scene) {
        // Prompts only when the territory is subscribable and the profile demands parental control
        // that is still off; profile must be non-null because isParentalControlForced dereferences
        // it.
        if (!GeogModel.isSubscribable() || !isParentalControlForced(profile)) {
            return;
        }
        showMessageDialog(fragment.getString(R.string.set_up_your_pcp_now), fragment.getString(R.string.set_parental_control_pin),
                fragment.getString(R.string.browse_hbo_go), null, false, fm, new MessageIconDialogFragment.MessageIconListener() {
                    // Cancel routes to the fragment's back handling through a cast, so callers
                    // must pass a BaseFragment.
                    @Override
                    public void onCancel(String msg1, String msg2) {
                        ((BaseFragment) fragment).onClickBackButton("Parental Control Set Pin", "Parental Control Set Pin");
                    }

                    // Confirm opens the billing screen in the universal app and the
                    // login-and-register screen otherwise, passing the create-PIN operation, the
                    // session token and the channel partner id; the result returns to the
                    // fragment's onActivityResult with request code 12201. The WHERE_TO_LOGIN
                    // extra is set only in this variant.
                    @Override
                    public void onConfirm(String msg1) {
                        String session_token = (String) SharedPrefs.get(MyApplication.getAppContext(), "session_token", "");
                        String channelPartnerId = (String) SharedPrefs.get(MyApplication.getAppContext(), "HBO_Asia", "");
                        Intent intent;
                        if (GeogModel.isUniversalApp()) {
                            intent = new Intent(fragment.getContext(), BillingActivity.class);
                        } else {
                            intent = new Intent(fragment.getContext(), HKLoginAndRegisterActivity.class);
                        }
                        intent.putExtra("account_operate_type", "type_create_pin");
                        intent.putExtra("session_token", session_token);
                        intent.putExtra("HBO_Asia", channelPartnerId);
                        intent.putExtra("WHERE_TO_LOGIN", "jump_from_vod_detail");
                        fragment.startActivityForResult(intent, 12201);
                    }

                    @Override
                    public void onClose() {

                    }
                }, scene);
    }

    /**
     * 弹窗提示开启pin
     */
    public static void showPinSetupDialogFromActivity(final BaseActivity activity, FragmentManager fm,
                                                      ProfileResp profile, final String scene) {
        // Same gate as the fragment variant; here cancel does nothing, the extras omit
        // WHERE_TO_LOGIN, and the result returns to the activity under request code 12201.
        if (!GeogModel.isSubscribable() || !isParentalControlForced(profile)) {
            return;
        }
        showMessageDialog(activity.getString(R.string.set_up_your_pcp_now), activity.getString(R.string.set_parental_control_pin),
                activity.getString(R.string.browse_hbo_go), null, false, fm, new MessageIconDialogFragment.MessageIconListener() {
                    @Override
                    public void onCancel(String msg1, String msg2) {
                    }

                    @Override
                    public void onConfirm(String msg1) {
                        String session_token = (String) SharedPrefs.get(MyApplication.getAppContext(), "session_token", "");
                        String channelPartnerId = (String) SharedPrefs.get(MyApplication.getAppContext(), "HBO_Asia", "");
                        Intent intent;
                        if (GeogModel.isUniversalApp()) {
                            intent = new Intent(activity, BillingActivity.class);
                        } else {
                            intent = new Intent(activity, HKLoginAndRegisterActivity.class);
                        }
                        intent.putExtra("account_operate_type", "type_create_pin");
                        intent.putExtra("session_token", session_token);
                        intent.putExtra("HBO_Asia", channelPartnerId);
                        activity.startActivityForResult(intent, 12201);
                    }

                    @Override
                    public void onClose() {

                    }
                }, scene);
    }

    /**
     * 从缓存读取家长控制信息，没有则返回空对象
     */
    private Observable<ParentalControlResp> loadCachedParentalControl() {
        // The read runs synchronously when this method is called, not when the returned Observable
        // is subscribed, so subscribeOn in verifyParentalPin does not move it off the calling
        // thread.
        try {
            parentalControlCache = (ParentalControlResp) SharedPrefs.readObject(context, "parental_control");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing entry yields an empty ParentalControlResp so subscribers and zip always
        // receive one item; the field stays null in that case, so the next call reads storage
        // again.
        if (parentalControlCache != null) {
            return Observable.just(parentalControlCache);
        } else {
            return Observable.just(new ParentalControlResp());
        }
    }

    /**
     * 从缓存获取 ProfileResp，没有则返回空对象
     */
    private Observable<ProfileResp> loadProfileOrDefault() {
        ProfileResp profileLocal = getCachedProfile();

        // A missing cache yields a new empty ProfileResp, so the stream emits one item rather than
        // failing.
        if (profileLocal != null) {
            return Observable.just(profileLocal);
        } else {
            return Observable.just(new ProfileResp());
        }
    }

    /**
     * 未登录时返回空的 ParentalControlResp，否则返回缓存
     */
    private Observable<ParentalControlResp> loadParentalControlOrDefault() {
        String session_token = (String) SharedPrefs.get(MyApplication.getAppContext(), "session_token", "");
        // Without a session token the stored parental-control data is ignored and an empty
        // response is emitted.
        if (TextUtils.isEmpty(session_token)) {
            return Observable.just(new ParentalControlResp());
        }
        // Storage is consulted only while the field is null; once filled, later calls reuse it
        // without rereading.
        if (parentalControlCache == null) {
            return loadCachedParentalControl();
        }
        return Observable.just(parentalControlCache);
    }

    /**
     * 联网时从服务器获取 ProfileResp 并缓存，失败时使用缓存
     */
    private Observable<ProfileResp> fetchProfileFromServer() {
        String session_token = (String) SharedPrefs.get(MyApplication.getAppContext(), "session_token", "");
        String channelPartnerId = (String) SharedPrefs.get(context, "HBO_Asia", "");
        // The request needs both the token and the channel partner id; missing either returns an
        // empty profile without touching the cache.
        if (TextUtils.isEmpty(session_token) || TextUtils.isEmpty(channelPartnerId)) {
            return Observable.just(new ProfileResp());
        }
        // The server is queried only when the network is up and the current territory is in the
        // allowed list; otherwise the cached profile, or an empty one, is returned.
        if (NetworkUtils.isNetworkAvailable(context) && GeogModel.getInstance().isInAllowedList(GeogModel.getInstance().getTerritory())) {
            ProfileRequest profileReq = new ProfileRequest();
            profileReq.setChannelPartnerID(channelPartnerId);
            profileReq.setSessionToken(session_token);
            // Each emitted profile is written back to the "profile" entry, and any error switches
            // to the cached or empty profile, so a failed request never reaches zip as an error.
            return new LoginGoAndGuestModel().getProfile(profileReq, false)
                    .doOnNext(profileResp -> SharedPrefs.saveObject(MyApplication.getAppContext(), "profile", profileResp))
                    .onErrorResumeNext((Throwable error) -> loadProfileOrDefault());
        }

        return loadProfileOrDefault();
    }

    /**
     * 从缓存获取 ProfileResp
     */
    public static ProfileResp getCachedProfile() {
        // Returns null when nothing is stored or the read throws; callers of the static checks
        // must handle that.
        ProfileResp profileLocal = null;
        try {
            profileLocal = (ProfileResp) SharedPrefs.readObject(MyApplication.getAppContext(), "profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileLocal;
    }

    /**
     * 是否是 Dunning Grace 状态
     */
    public static boolean isDunningGrace(ProfileResp profile) {
        // Both conditions must hold: the subscription status is above CANCEL_AFTER_NORMAL and the
        // account status equals "Dunning Grace" ignoring case; the matching text with a lower
        // status gives false.
        return profile != null
                && profile.getAccountDataBean() != null
                && profile.getSubscriptionStatus() > ProfileResp.CANCEL_AFTER_NORMAL
                && "Dunning Grace".equalsIgnoreCase(profile.getAccountDataBean().getAccountStatus());
    }

    /**
     * 账号是否为 Hold 状态
     */
    public static boolean isOnHold(ProfileResp profile) {
        // A null profile or missing account data gives false; the comparison ignores case, so
        // "HOLD" also matches.
        return profile != null
                && profile.getAccountDataBean() != null
                && "Hold".equalsIgnoreCase(profile.getAccountDataBean().getAccountStatus());
    }

    /**
     * 账号是否为 Dunning Grace 或 Hold 状态
     */
    public static boolean isOnHoldOrGrace(ProfileResp profile) {
        // True for Hold whatever the subscription status, or for Dunning Grace only when
        // isDunningGrace's status threshold is also met.
        return profile != null
                && profile.getAccountDataBean() != null
                && ("Hold".equalsIgnoreCase(profile.getAccountDataBean().getAccountStatus()) || isDunningGrace(profile));
    }

    public static boolean isRestricted(@NonNull ProfileResp profile) {
        return ProfileUtils.isRestricted(profile);
    }

    /**
     * 账号是否不可用（Hold 状态）
     */
    public static boolean isNoAccount(ProfileResp profile) {
        // Gives the same result as isOnHold.
        return isOnHold(profile);
    }

    /**
     * 付费内容是否需要订阅
     */
    public static boolean isSubscriptionRequired(@NonNull ProfileResp profile) {
        // Delegates through isRestricted to ProfileUtils, so the two methods always agree.
        return isRestricted(profile);
    }

    /**
     * 评级是否需要登录或 PIN 验证：评级里带有年龄数字
     */
    public static boolean isRatingRestricted(String rating) {
        // Any rating that LanguageApi.toInt maps to a positive number counts as restricted; zero
        // or below does not.
        return LanguageApi.toInt(rating) > 0;
    }

    /**
     * 按出生日期（yyyy-MM-dd）计算，账号是否未满 21 岁
     */
    public static boolean isYearLimitReached(@NonNull ProfileResp profile) {
        // An absent contact message or empty birth date returns false, so accounts without a birth
        // date are never blocked here.
        String birth = profile.getContactMessage() == null ? null : profile.getContactMessage().getDateOfBirth();
        if (TextUtils.isEmpty(birth)) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -21);
        // The cutoff is today minus 21 years formatted as zero-padded yyyy-MM-dd with Locale.US
        // digits; since that format sorts like the date, a birth string greater than the cutoff
        // means a later birth and so an age under 21, while a birth exactly on the cutoff compares
        // equal and returns false. This relies on the stored birth date using the same format.
        return birth.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(adult.getTime())) > 0;
    }

    /**
     * 是否为可用的账号资料
     */
    public static boolean isValid(ProfileResp profile) {
        // Checks only that account data is present; no status field is examined.
        return profile != null && profile.getAccountDataBean() != null;
    }

    /**
     * 评级是否包含 21
     */
    public static boolean isAge21Level(String maturityRating) {
        // Substring match, so any rating containing the digits 21 anywhere, such as "R21" or
        // "121", returns true.
        return !TextUtils.isEmpty(maturityRating) && maturityRating.contains("21");
    }

    /**
     * 未登录或本地值为空时返回 true，否则比较两者的数值
     */
    public static boolean isUpdateRequired(String version) {
        // Without a session token, or with an empty stored value, this returns true; otherwise it
        // is true only when the stored value's number is smaller, e.g. 3 against 5 gives true and
        // 5 against 5 gives false.
        String session_token = (String) SharedPrefs.get(MyApplication.getAppContext(), "session_token", "");
        if (TextUtils.isEmpty(session_token)) {
            return true;
        }
        String localVersion = GeogModel.getInstance().storeLocation;
        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }
        return LanguageApi.toInt(localVersion) < LanguageApi.toInt(version);
    }

    /**
     * 是否强制要求家长控制但尚未开启
     */
    public static boolean isParentalControlForced(@NonNull ProfileResp profile) {
        // Requires the profile's force flag and a parental-control value exactly equal to
        // lowercase "false"; "False" does not match.
        return profile.getContactMessage() != null && profile.isForceParentalControl()
                && profile.getContactMessage().getParentalControl().equals("false");
    }

    /**
     * 账户的订阅状态是否为 false
     */
    public static boolean isAutoRenewDisabled(@NonNull ProfileResp profile) {
        // Compares the account's subscription status string with "false" case-sensitively; missing
        // account data gives false.
        return profile.getAccountDataBean() != null
                && profile.getAccountDataBean().getSubscriptionStatus().equals("false");
    }

    /**
     * 是否为信用卡用户
     */
    public static boolean isCreditCardPayment() {
        // Reads storage on every call rather than taking a profile; a missing profile, missing
        // account data or a read failure all give false, and the payment method must equal "Credit
        // Card" exactly.
        try {
            ProfileResp profileLocal = (ProfileResp) SharedPrefs.readObject(MyApplication.getAppContext(), "profile");
            if (profileLocal != null && profileLocal.getAccountDataBean() != null) {
                return "Credit Card".equals(profileLocal.getAccountDataBean().getPaymentMethod());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 直接返回 ProfileResp
     */
    private static ProfileResp combineProfile(ProfileResp profileCache, ParentalControlResp parentalControl) throws Exception {
        // The parental-control argument is not used, so the zipped result is the profile from
        // fetchProfileFromServer.
        return profileCache;
    }

    /**
     * 处理 ParentalControlResp
     */
    private void handleParentalControlResponse(ParentalControlResp response, String requireLevel) {
        // Proceeds only on response code "1". With parental control on, the stored level is
        // compared numerically with the required one: 3 against 2 calls onLoginOrPinSuccess, while
        // 2 against 2 or 2 against 3 asks for the PIN. With it off or empty, success is reported
        // directly. Any other code shows the response message as a toast and calls no listener
        // method.
        if (response != null && response.getResponseCode() != null && response.getResponseCode().equals("1")) {
            String parentalControl = response.getParentalControl();
            if (!TextUtils.isEmpty(parentalControl) && parentalControl.equalsIgnoreCase("true")) {
                if (LanguageApi.toInt(response.getParentalControlLevel()) > LanguageApi.toInt(requireLevel)
                        && listener != null) {
                    listener.onLoginOrPinSuccess();
                } else if (listener != null) {
                    listener.onJumpToVerifyParentalPIN();
                }
            } else {
                if (listener != null) {
                    listener.onLoginOrPinSuccess();
                }
            }
        } else {
            ToastHelper.show(response.getMessage());
        }
    }

    /**
     * 提示账户 Hold 或者 Grace 状态的弹窗
     */
    public static void showAccountStatusDialog(Context context, FragmentManager fm, AccountStatusHoldOrGraceDialogFragment.AccountStatusListener listener) {
        // Uses the stored profile, which may be null, and tags the dialog with the fragment
        // class's simple name.
        ProfileResp profileLocal = getCachedProfile();
        AccountStatusHoldOrGraceDialogFragment
                .newInstance(profileLocal, listener)
                .show(fm, AccountStatusHoldOrGraceDialogFragment.class.getSimpleName());
    }

    /**
     * 根据渠道、订阅状态和支付方式判断
     */
    public static boolean shouldShowAccountPrompt(ProfileResp profile) {
        // An empty channel partner id suppresses the prompt. Otherwise it shows for ids with the
        // longer prefix checked below, for ids lacking the shorter prefix whose status is above
        // CANCEL_AFTER_NORMAL, for status NOT_IAP, or for coupon payment; the profile must be
        // non-null.
        String channelPartnerId = (String) SharedPrefs.get(MyApplication.getAppContext(), "HBO_Asia", "");
        if (TextUtils.isEmpty(channelPartnerId)) {
            return false;
        }
        return channelPartnerId.startsWith("HBO_D2C")
                || (!channelPartnerId.startsWith("HBO_") && profile.getSubscriptionStatus() > ProfileResp.CANCEL_AFTER_NORMAL)
                || profile.getSubscriptionStatus() == ProfileResp.NOT_IAP
                || (profile.getAccountDataBean() != null && "Coupon".equals(profile.getAccountDataBean().getPaymentMethod()));
    }

    /**
     * 根据用户订阅状态获取用户提示弹窗里文案
     * isGuest: 没有 ProfileResp 时是否显示免费注册的文案
     */
    public static void showSubscriptionDialog(final Context context, ProfileResp profile, FragmentManager fm,
                                              MessageIconDialogFragment.MessageIconListener listener, final String source, boolean isGuest) {
        String tip;
        String message;
        int SubscriptionStatus = 0;
        if (profile != null) {
            SubscriptionStatus = profile.getSubscriptionStatus();
        }
        // With no profile, isGuest picks between the free-account and subscriber-only texts, and
        // the dialog's guest flag is passed as true even when isGuest is false.
        if (profile == null) {
            if (isGuest) {
                tip = context.getString(R.string.create_free_account);
                message = context.getString(R.string.register_for_free);
            } else {
                tip = context.getString(R.string.available_for_subscribers);
                message = context.getString(R.string.subscribe);
            }
            showMessageDialog(tip, message, context.getString(R.string.browse_hbo_go).toUpperCase(), "", true, fm, listener, source);
            return;
        }
        // Status 0 asks to subscribe, 2 uses the free-trial-ended text, 1 and 3 the expired text;
        // any other value is logged and no dialog appears, so the listener is never called.
        switch (SubscriptionStatus) {
            case 0:
                tip = context.getString(R.string.one_step_access_hbo);
                message = context.getString(R.string.no_subscription_confirm);
                break;
            case 2:
                tip = context.getString(R.string.your_free_trial_has_ended) + "\n\n" +
                        context.getString(R.string.renew_now_and_get_instant);
                message = context.getString(R.string.expired_subscription_confirm);
                // Credit-card users in status 2 get the renewal text, with the heading switching
                // to expired in credit-card countries and staying on trial-ended elsewhere.
                if (profile.isCreditCardUser()) {
                    if (GeogModel.isCreditCardCountry()) {
                        tip = context.getString(R.string.your_subscription_has_expired) + "\n\n" +
                                context.getString(R.string.renew_through_google_play_to_get_instant);
                    } else {
                        tip = context.getString(R.string.your_free_trial_has_ended) + "\n\n" +
                                context.getString(R.string.renew_through_google_play_to_get_instant);
                    }
                }
                break;
            case 1:
            case 3:
                tip = context.getString(R.string.your_subscription_has_expired) + "\n\n" +
                        context.getString(R.string.renew_now_and_get_instant);
                message = context.getString(R.string.expired_subscription_confirm);
                // For statuses 1 and 3, credit-card and voucher users get the renewal text, while
                // operator users get the contact-operator text and a link-subscription button; the
                // checks run in order, so a profile that is both credit-card and operator gets the
                // credit-card text.
                if (profile.isCreditCardUser()) {
                    if (GeogModel.isCreditCardCountry()) {
                        tip = context.getString(R.string.your_subscription_has_expired) + "\n\n" +
                                context.getString(R.string.renew_through_google_play_to_get_instant);
                    } else {
                        tip = context.getString(R.string.your_subscription_has_expired) + "\n\n" +
                                context.getString(R.string.renew_through_google_play_to_get_instant);
                    }
                } else if (profile.isVoucherUser()) {
                    tip = context.getString(R.string.your_subscription_has_expired) + "\n\n" +
                            context.getString(R.string.renew_through_google_play_to_get_instant);
                } else if (profile.isOperatorUser()) {
                    tip = context.getString(R.string.subscription_has_expired_or_not_verified) + "\n\n" +
                            context.getString(R.string.contact_operator_to_renew_or_link_subscription);
                    message = context.getString(R.string.link_subscription);
                }
                break;
            default:
                Logger.log("VerifyLoginOrPinUtils", "showSubscriptionDialog error , wrong subscriptionStatus");
                return;
        }
        // Every non-null profile reaching here passes false as the dialog's guest flag.
        showMessageDialog(tip, message, context.getString(R.string.browse_hbo_go).toUpperCase(), "", false, fm, listener, source);
    }

    /**
     * 显示自定义对话框
     *
     * @param contentText 提示语
     */
    public static void showMessageDialog(String contentText, String okText, String cancelText, String source,
                                         boolean isGuest, FragmentManager fm, MessageIconDialogFragment.MessageIconListener listener, String scene) {
        // Shown under a fixed tag; all arguments go straight to newInstance, and the callers in
        // this class pass an empty source.
        MessageIconDialogFragment
                .newInstance(contentText, okText, cancelText, source, isGuest, listener, scene)
                .show(fm, "MessageIconDialogFragment");
    }

    /**
     * 登录验证和检查
     *
     * @param requireLevel   期望的pin level
     */
    public void checkLoginOrVerifyPin(String requireLevel) {
        // Reads the token with the instance context; an empty token goes to login selection and
        // skips the parental-control check entirely.
        String session_token = (String) SharedPrefs.get(context, "session_token", "");
        if (TextUtils.isEmpty(session_token)) {
            if (listener != null) {
                listener.onJumpToLoginSelect();
            }
        } else {
            verifyParentalPin(requireLevel);
        }
    }

    /**
     * 验证当前的 PIN 是否要求验证
     */
    public void verifyParentalPin(String requireLevel) {
        Observable<ParentalControlResp> observable = loadParentalControlOrDefault();

        if (observable != null) {
            // Results are delivered on the main thread, so listener callbacks and the toast run on
            // the UI thread; the data itself was already read when loadParentalControlOrDefault
            // was called.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<ParentalControlResp>() {
                        @Override
                        public void onSuccess(ParentalControlResp parentalControlResponse) {
                            handleParentalControlResponse(parentalControlResponse, requireLevel);
                        }
                    });
        }
    }

    /**
     * 同时获取 ProfileResp 和 ParentalControlResp，返回 ProfileResp
     */
    public Observable<ProfileResp> buildVerificationObservable() {
        // Both sources are built immediately, so token checks and cache reads happen when this
        // method is called; zip emits once each source has produced an item, and both fall back to
        // empty objects on missing data.
        return Observable.zip(fetchProfileFromServer(), loadParentalControlOrDefault(), (profileSrv, parentalControlSrv) -> {
            return combineProfile(profileSrv, parentalControlSrv);
        });
    }

    /**
     * 设置验证相关监听
     */
    public void setOnLoginOrPinListener(LoginOrPinListener loginOrPinListener) {
        // Replaces any previous listener; set it before checkLoginOrVerifyPin so outcomes are
        // delivered.
        this.listener = loginOrPinListener;
    }

    /**
     * At most one method is called per check: login selection when there is no token, PIN entry
     * when the stored level is not above the required one, and success otherwise.
     */
    public interface LoginOrPinListener {
        //跳到登录选择
        void onJumpToLoginSelect();

        //跳到pin码验证
        void onJumpToVerifyParentalPIN();

        //验证成功
        void onLoginOrPinSuccess();
    }
}
