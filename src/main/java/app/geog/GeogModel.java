/*
 * Holds process-wide location state for the app: a lazily created singleton caches the geography
 * response, the store currency country, two language maps and a selected-language response, and
 * hands them out as RxJava Observables. fetchGeog is the hub: it keeps at most one network request
 * in flight, queues callers that arrive meanwhile on PublishSubjects, and caches the bean that
 * getTerritoryObservable, getCurrencyCountryObservable and the language methods build on. When the
 * geography response has no default store location, the currency country is inferred from the
 * price currency of a Play Billing subscription SKU. Language maps and two system-config flags are
 * also saved to SharedPrefs so they can be read offline.
 */
package app.geog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lorvorio.hbo.bean.response.GeogBean;
import com.lorvorio.hbo.bean.response.LanguageMapBean;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.bean.response.SystemConfigRsp;
import com.lorvorio.hbo.common.Constants;
import com.lorvorio.hbo.common.MyApplication;

import api.GeogApi;
import app.verify.AppSession;
import app.verify.Logger;
import app.verify.NetworkUtils;
import app.verify.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GeogModel {
    public Long lastUpdated = 0L;
    public boolean trackingEnabled = false;
    public String storeLocation;
    /**
     * Cached geography response; set inside fetchGeog's map step and cleared by clearCache, and
     * null means the next fetchGeog goes to the network.
     */
    private GeogBean geog;
    /**
     * Set by getSelectLanguage from the first response it receives, including the empty
     * placeholder built when the territory is unknown; nothing in this class clears it.
     */
    private SelectLanguageRsp selectLanguage;
    /**
     * Code-to-language map, filled only by a successful online getDefaultLanguageMap; the offline
     * fallback does not set it, so each offline call reads SharedPrefs again.
     */
    private HashMap<String, String> defaultLanguageMap;
    /**
     * Code-to-index map built by getAudioLanguageMap, with AUDIO_-prefixed audio codes first and
     * subtitle codes after them.
     */
    private HashMap<String, Integer> audioLanguageMap;

    // the id of territory
    private String currencyCountry;
    /**
     * One-shot flag: getTerritoryObservable clears it before fetching, so each time it is set it
     * causes at most one refresh attempt.
     */
    private boolean forceRefresh = false;

    private static GeogModel instance;
    /**
     * The shared in-flight geography request; non-null only between fetchGeog starting a request
     * and that request's doOnNext or doOnError, all under this object's monitor.
     */
    private Observable<GeogBean> geogRequest;
    /**
     * Subjects handed to callers who ask while geogRequest is in flight; each receives the same
     * bean or the same error, and the list is cleared afterwards.
     */
    private List<PublishSubject<GeogBean>> pendingSubscribers = new ArrayList<>();
    /**
     * Instance flag read by isInAllowedList and isAllowed; when true, every territory passes.
     */
    private boolean universalApp = false;
    /**
     * Set from outside through setLiveChannelCount; isLiveChannels needs it above zero as well as
     * the geography flag.
     */
    private int liveChannelCount;

    private GeogModel() {
    }

    public static boolean isUniversalApp() {
        return true;
    }

    public static boolean isSubscribable() {
        return isUniversalApp()
                || Arrays.asList(Constants.SUBSCRIBABLE_TERRITORIES).indexOf("") != -1;
    }

    /**
     * Also false whenever geography has not been fetched, because getTerritory then returns null
     * and equals(null) is false; the account type must additionally be 1 or 5.
     */
    public static boolean isBillingRegion() {
        return "".equals(GeogModel.getInstance().getTerritory())
                && (AppSession.getAccountType() == 1 || AppSession.getAccountType() == 5);
    }

    /**
     * Null-safe: a null response yields false instead of throwing.
     */
    public static boolean isHomeCountry(ProfileResp resp) {
        return resp != null && "".equals(resp.getCountryLong());
    }

    public static boolean isHomeTerritory() {
        return "".equals(GeogModel.getInstance().getTerritory());
    }

    //是否是信用卡支付方式
    public static boolean isCreditCardCountry() {
        // Reads the comma-separated list saved by fetchCreditCardCountries and needs an exact,
        // case-sensitive entry: with a stored list HKG,TWN a territory TWN gives true and twn
        // gives false. A null territory never matches, since split yields no null entries.
        return Arrays.asList((((String) SharedPrefs.get(MyApplication.getContext(), "credit_card_countries", "")).split(",")))
                .indexOf(GeogModel.getInstance().getTerritory()) != -1;
    }

    public static boolean isDebugEnvironment() {
        String value = (String) SharedPrefs.get(MyApplication.getContext(), "", "");
        return !TextUtils.isEmpty(value) && value.startsWith("") && !value.startsWith("");
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static GeogModel getInstance() {
        if (instance == null) {
            synchronized (GeogModel.class) {
                if (instance == null) {
                    instance = new GeogModel();
                }
            }
        }
        return instance;
    }

    public String getTerritory() {
        // Null until fetchGeog has stored a response, and again after clearCache; the static
        // territory checks above rely on that null.
        return geog == null ? null : geog.getTerritory();
    }

    public boolean isInAllowedList(String territory) {
        // Exact, case-sensitive lookup in Constants.ALLOWED_TERRITORIES, bypassed when the
        // universalApp field is set.
        return universalApp
                || Arrays.asList(Constants.ALLOWED_TERRITORIES).indexOf(territory) != -1;
    }

    public boolean isLiveChannels() {
        // All three conditions must hold, so with no geography fetched, or a count left at its
        // default of zero, the result is false.
        return geog != null && geog.isLiveChannels() && liveChannelCount > 0;
    }

    //判断是不是TV账号
    public boolean isTv() {
        return geog != null && geog.isTv();
    }

    public void setLiveChannelCount(int liveChannelCount) {
        this.liveChannelCount = liveChannelCount;
    }

    /**
     * With isUniversalApp returning true, the result comes from the first branch: the universalApp
     * field, or a non-null territory equal to latestVersionCountry; for example (HKG, HKG) is
     * allowed and (null, null) is not.
     */
    public boolean isAllowed(String territory, String latestVersionCountry) {
        if (isUniversalApp()) {
            return universalApp || (territory != null && territory.equals(latestVersionCountry));
        }
        return universalApp || Arrays.asList(Constants.ALLOWED_TERRITORIES).indexOf(territory) != -1;
    }

    /**
     * Drops only the geography bean and currency country, so the next fetchGeog,
     * getTerritoryObservable or getCurrencyCountryObservable goes back to the network; language
     * maps, selectLanguage and any in-flight geogRequest are left as they are.
     */
    public void clearCache() {
        geog = null;
        currencyCountry = null;
    }

    public Observable<String> fetchCreditCardCountries() {
        // Any error from the system-config call is swapped for a fallback config, so subscribers
        // get a value instead of an error and the stored list is overwritten with the fallback's
        // field; the saved text is what isCreditCardCountry later splits.
        return ApiManager.getInstance().getSystemConfig().onErrorReturn(new Function<Throwable, SystemConfigRsp>() {
                    @Override
                    public SystemConfigRsp apply(Throwable throwable) throws Exception {
                        SystemConfigRsp systemConfigRsp = new SystemConfigRsp();
                        systemConfigRsp.setCreditcardCountries("");
                        return systemConfigRsp;
                    }
                }).map(new Function<SystemConfigRsp, String>() {
                    @Override
                    public String apply(SystemConfigRsp systemConfigRsp) throws Exception {
                        String creditcardCountries = systemConfigRsp.getCreditcardCountries();
                        SharedPrefs.put(MyApplication.getContext(), "credit_card_countries", creditcardCountries);
                        return creditcardCountries;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public String getCurrencyCountry() {
        return currencyCountry;
    }

    /**
     * Resolves the store country in three tiers: the cached value, the default store location from
     * fetchGeog, then the currency of a Play Billing subscription SKU. no_network is both a
     * possible result and a cache marker.
     */
    public Observable<String> getCurrencyCountryObservable() {
        Logger.log("GeogModel", "getCurrencyCountryObservable start");
        // A cached no_network is deliberately not reused, so every call after a failure retries
        // the lookup.
        if (!TextUtils.isEmpty(currencyCountry) && !"no_network".equals(currencyCountry)) {
            Logger.log("GeogModel", "getCurrencyCountryObservable direct send " + currencyCountry);
            return Observable.just(currencyCountry);
        }
        //有网络
        if (NetworkUtils.isNetworkAvailable(MyApplication.getContext())) {
            // Errors from fetchGeog itself are not caught here and reach the subscriber; only the
            // billing path below has onErrorReturn.
            return fetchGeog().flatMap(new Function<GeogBean, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(GeogBean geogBean) throws Exception {
                    String defaultStoreLocation = geogBean.getDefaultStoreLocation();
                    // When the geography response names a store location it wins, is cached, and
                    // the billing lookup is skipped.
                    if (!TextUtils.isEmpty(defaultStoreLocation)) {
                        currencyCountry = defaultStoreLocation;
                        Logger.log("GeogModel", "getCurrencyCountryObservable ccc return " + currencyCountry);
                        return Observable.just(currencyCountry);
                    } else {
                        // 通过商品价格的币种推断国家
                        return Observable.create(new ObservableOnSubscribe<String>() {

                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                Logger.log("GeogModel", "getCurrencyCountryObservable startConnect!");

                                // A fresh BillingClient is built for each subscription; the
                                // purchases listener only logs, and the currency is read from SKU
                                // details, not purchases.
                                final BillingClient billingClient = BillingClient.newBuilder(MyApplication.getContext())
                                        .enablePendingPurchases()
                                        .setListener(new PurchasesUpdatedListener() {
                                            @Override
                                            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                                                Logger.log("GeogModel", "getCurrencyCountryObservable onPurchasesUpdated getResponseCode: " + billingResult.getResponseCode());
                                                if (list == null) {
                                                    Logger.log("GeogModel", "getCurrencyCountryObservable onPurchasesUpdated purchases empty.");
                                                    return;
                                                }
                                                for (Purchase purchase : list) {
                                                    Logger.log("GeogModel", "getCurrencyCountryObservable onPurchasesUpdated: " + (purchase.getSkus().size() > 0 ? purchase.getSkus().get(0) : ""));
                                                }
                                            }
                                        })
                                        .build();
                                // Disposing the subscription, including the disposal caused by the
                                // 10-second timeout below, ends the billing connection.
                                emitter.setCancellable(new Cancellable() {
                                    @Override
                                    public void cancel() throws Exception {
                                        billingClient.endConnection();
                                    }
                                });

                                // startConnection is asynchronous; the emitter is completed from
                                // these callbacks, not from subscribe itself.
                                billingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                        Logger.log("GeogModel", "getCurrencyCountryObservable onBillingSetupFinished!");
                                        // Queries a single subscription SKU; only its price
                                        // currency code is used.
                                        SkuDetailsParams.Builder queryObservableSkuDetailsParamsBuilder =
                                                SkuDetailsParams
                                                        .newBuilder();
                                        ArrayList<String> skuList = new ArrayList<>();
                                        String sku = "currency_value_check";
                                        skuList.add(sku);
                                        queryObservableSkuDetailsParamsBuilder.setSkusList(skuList)
                                                .setType("subs");
                                        Logger.log("GeogModel", "getCurrencyCountryObservable querySkuDetailsAsync!");

                                        billingClient.querySkuDetailsAsync(queryObservableSkuDetailsParamsBuilder.build(),
                                                new SkuDetailsResponseListener() {
                                                    @Override
                                                    public void onSkuDetailsResponse(BillingResult skuDetailsResult, List<SkuDetails> list) {

                                                        Logger.log("GeogModel", "getCurrencyCountryObservable onSkuDetailsResponse code: " + skuDetailsResult.getResponseCode());
                                                        if (list == null) {
                                                            Logger.log("GeogModel", "getCurrencyCountryObservable onSkuDetailsResponse skuDetailsList empty.");
                                                        } else {
                                                            Logger.log("GeogModel", "getCurrencyCountryObservable onSkuDetailsResponse skuDetailsList size: " + list.size());
                                                            for (SkuDetails skuDetails : list) {
                                                                Logger.log("GeogModel", "getCurrencyCountryObservable onSkuDetailsResponse : " + skuDetails.getSku() + " - " + skuDetails.getPriceCurrencyCode());
                                                            }
                                                        }
                                                        // Success needs an OK response and a non-empty list;
                                                        // every other case emits no_network and caches it.
                                                        if (skuDetailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                                                            for (SkuDetails skuDetails : list) {
                                                                Logger.log("GeogModel", "run one time..");
                                                                // The first entry whose id matches is used and the
                                                                // callback returns right after it, so later entries
                                                                // are ignored.
                                                                if (skuDetails.getSku().equals(sku)) {
                                                                    String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                                                    Logger.log("GeogModel", "get sku !: priceCurrencyCode: " + priceCurrencyCode);
                                                                    // Listed currency codes are replaced with fixed
                                                                    // values; any other code falls through unchanged, so
                                                                    // a USD price makes currencyCountry USD.
                                                                    switch (priceCurrencyCode) {
                                                                        case "TWD":
                                                                            priceCurrencyCode = "";
                                                                            break;
                                                                        case "HKD":
                                                                            priceCurrencyCode = "";
                                                                            break;
                                                                        case "SGD":
                                                                            priceCurrencyCode = "";
                                                                            break;
                                                                        case "MYR":
                                                                            priceCurrencyCode = "";
                                                                            break;
                                                                        case "THB":
                                                                            priceCurrencyCode = "";
                                                                            break;
                                                                        case "IDR":
                                                                            priceCurrencyCode = "";
                                                                            break;
                                                                        case "PHP":
                                                                            priceCurrencyCode = "";
                                                                            break;
                                                                    }
                                                                    // Caching the value here means the next call returns
                                                                    // it from the first check without another billing
                                                                    // query.
                                                                    emitter.onNext(priceCurrencyCode);
                                                                    currencyCountry = priceCurrencyCode;
                                                                    emitter.onComplete();
                                                                    billingClient.endConnection();
                                                                    Logger.log("GeogModel", "getCurrencyCountryObservable ddd return " + currencyCountry);
                                                                    return;
                                                                }
                                                            }
                                                            // Reached when the list has entries but none matches
                                                            // the requested SKU id.
                                                            emitter.onNext("no_network");
                                                            emitter.onComplete();
                                                            currencyCountry = "no_network";
                                                            billingClient.endConnection();
                                                            Logger.log("GeogModel", "getCurrencyCountryObservable eee return " + currencyCountry);
                                                        } else {
                                                            emitter.onNext("no_network");
                                                            emitter.onComplete();
                                                            currencyCountry = "no_network";
                                                            billingClient.endConnection();
                                                            Logger.log("GeogModel", "getCurrencyCountryObservable fff return " + currencyCountry);
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onBillingServiceDisconnected() {
                                        // Emits no_network but, unlike the other failure paths,
                                        // leaves currencyCountry as it was.
                                        emitter.onNext("no_network");
                                        emitter.onComplete();
                                        billingClient.endConnection();
                                        Logger.log("GeogModel", "getCurrencyCountryObservable onBillingServiceDisconnected ggg return " + currencyCountry);
                                    }
                                });
                            }
                        })
                        .timeout(10L, TimeUnit.SECONDS)
                        .onErrorReturn(new Function<Throwable, String>() {
                            // Turns the 10-second timeout, or an error raised while subscribing,
                            // into a no_network value so the stream completes normally, and caches
                            // the marker.
                            @Override
                            public String apply(Throwable throwable) throws Exception {
                                currencyCountry = "no_network";
                                Logger.log("GeogModel", "getCurrencyCountryObservable onErrorReturn fff return " + currencyCountry);
                                return "no_network";
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                    }
                }
            });
        }
        //没网络时直接返回
        currencyCountry = "no_network";
        // Offline: the marker is cached and emitted without calling fetchGeog or billing.
        Logger.log("GeogModel", "getCurrencyCountryObservable bb return " + currencyCountry + "   network:" + NetworkUtils.isNetworkAvailable(MyApplication.getContext()) + "   IS_UNIVERSAL_APP:true");
        return Observable.just("no_network");
    }

    /**
     * Emits the territory code, fetching geography when nothing is cached or forceRefresh is set;
     * offline it fails with a no_network exception rather than emitting.
     */
    public Observable<String> getTerritoryObservable() {
        String territory = getTerritory();
        if (forceRefresh || TextUtils.isEmpty(territory)) {
            // The flag is cleared before the network check, so an offline call consumes it too.
            // fetchGeog still returns the cached bean while geog is set, so a forced refresh
            // reaches the network only after clearCache.
            forceRefresh = false;
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getContext())) {
                return Observable.error(new Exception("no_network"));
            }
            return fetchGeog()
                    .map(new Function<GeogBean, String>() {
                        @Override
                        public String apply(GeogBean geogBean) throws Exception {
                            // A missing territory becomes the literal text null, because RxJava 2
                            // forbids null items; getSelectLanguage checks for that text.
                            return geogBean != null && !TextUtils.isEmpty(geogBean.getTerritory()) ?
                                    geogBean.getTerritory() : "null";
                        }
                    }).observeOn(Schedulers.io());
        } else {
            // Both branches deliver on an io thread, so callers that touch views must switch
            // threads themselves.
            return Observable.just(territory).observeOn(Schedulers.io());
        }
    }

    /**
     * Synchronized on this instance, the same monitor the doOnNext and doOnError flushes use, so a
     * caller either joins the queue before it is flushed or finds geogRequest already cleared.
     */
    public synchronized Observable<GeogBean> fetchGeog() {
        if (this.geog != null) {
            return Observable.just(this.geog);
        } else {
            String jwtToken = AppSession.getToken();
            if (geogRequest != null) {
                //有请求在访问，进该队列
                PublishSubject<GeogBean> oneSource = PublishSubject.create();
                pendingSubscribers.add(oneSource);
                return oneSource;
            }
            // Sends the session token read above; the response is then adjusted, cached and fanned
            // out to the queue.
            geogRequest = GeogApi.getService().getGeog("", "",
                    jwtToken)
                    .map(new Function<GeogBean, GeogBean>() {
                        @Override
                        public GeogBean apply(GeogBean geogBean) throws Exception {
                            // Debug-only override: when isDebugEnvironment holds and a stored
                            // debug value is present, a missing territory, or any territory
                            // outside the six listed cases, has its territory and default store
                            // location replaced.
                            if (GeogModel.isDebugEnvironment() && !TextUtils.isEmpty((String) SharedPrefs.get(MyApplication.getContext(), "", ""))) {
                                if (TextUtils.isEmpty(geogBean.getTerritory())) {
                                    geogBean.setTerritory("");
                                    geogBean.setDefaultStoreLocation("");
                                } else {
                                    switch (geogBean.getTerritory()) {
                                        //中国香港、中国台湾、马来西亚、印尼、泰国、菲律宾
                                        case "HKG":
                                        case "TWN":
                                        case "MYS":
                                        case "IDN":
                                        case "THA":
                                        case "PHL":
                                            break;
                                        default:
                                            geogBean.setTerritory("");
                                            geogBean.setDefaultStoreLocation("");
                                            break;
                                    }
                                }
                            }
                            // The bean is cached before doOnNext runs, so a fetchGeog call in
                            // between takes the cached branch instead of queueing.
                            GeogModel.this.geog = geogBean;
                            // A non-empty environment from the response is written into GeogApi's
                            // config.
                            if (GeogModel.this.geog != null && !TextUtils.isEmpty(GeogModel.this.geog.getEnvironment())) {
                                GeogApi.putConfig("", GeogModel.this.geog.getEnvironment());
                            }
                            return geogBean;
                        }
                    })
                    .doOnNext(new Consumer<GeogBean>() {
                        @Override
                        public void accept(GeogBean geogBean) throws Exception {
                            synchronized (GeogModel.this) {
                                // Every queued subject gets the bean and completes; clearing the
                                // list and geogRequest under the same lock lets the next uncached
                                // call start a new request.
                                for (int i = 0; i < pendingSubscribers.size(); i++) {
                                    pendingSubscribers.get(i).onNext(geogBean);
                                    pendingSubscribers.get(i).onComplete();
                                }
                                pendingSubscribers.clear();
                                geogRequest = null;
                            }
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            synchronized (GeogModel.this) {
                                // On failure the queued subjects get the same error; geog stays
                                // null, so a later call sends a new request.
                                for (int i = 0; i < pendingSubscribers.size(); i++) {
                                    pendingSubscribers.get(i).onError(throwable);
                                }
                                pendingSubscribers.clear();
                                geogRequest = null;
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // the request runs, and the queue is answered, whether or not its first caller subscribes
                    .replay(1).autoConnect(0);
            return geogRequest;
        }
    }

    //音频、字幕与字符串数组映射关系
    public Observable<HashMap<String, Integer>> getAudioLanguageMap() {
        // Once built online the map is reused; the offline branch reads SharedPrefs without
        // setting audioLanguageMap, so it reads again on each offline call.
        if (audioLanguageMap == null) {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getContext())) {
                try {
                    // Unchecked cast of the object the online branch saved; a read failure or a
                    // null result falls back to an empty map rather than an error.
                    HashMap<String, Integer> map = (HashMap<String, Integer>) SharedPrefs.readObject(MyApplication.getContext(), "language_audio_map");
                    if (map != null) {
                        return Observable.just(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(new HashMap<>());
            } else {
                // The territory step can still fail with no_network if connectivity drops between
                // checks, and that error reaches the subscriber.
                return getInstance().getTerritoryObservable()
                        .flatMap(new Function<String, ObservableSource<HashMap<String, Integer>>>() {
                            @Override
                            public ObservableSource<HashMap<String, Integer>> apply(String territory) throws Exception {
                                // zip waits for both the audio and the subtitle response and fails
                                // if either one fails.
                                return Observable.zip(LanguageApi.getInstance().getLanguages(territory, AppSession.getToken(), "audio"),
                                        LanguageApi.getInstance().getLanguages(territory, AppSession.getToken(), "subtitle"), new BiFunction<SelectLanguageRsp, SelectLanguageRsp, HashMap<String, Integer>>() {
                                            @Override
                                            public HashMap<String, Integer> apply(SelectLanguageRsp audioRsp,
                                                                                  SelectLanguageRsp subtitleRsp) throws Exception {
                                                SelectLanguageRsp.ResultsBean results = audioRsp.getAudioResult();
                                                SelectLanguageRsp.ResultsBean subtitle = subtitleRsp.getSubtitleResult();

                                                audioLanguageMap = new HashMap<>();
                                                // Indices run across both lists in order, audio
                                                // first: for audio en, zh and subtitle en the map is
                                                // AUDIO_en 0, AUDIO_zh 1, en 2, and the prefix keeps
                                                // the two en entries apart.
                                                int index = 0;

                                                for (SelectLanguageRsp.ResultsBean.LanguagesBean bean : results.getLanguages()) {
                                                    // Codes are prefixed in place on the response beans
                                                    // and only once, so an already prefixed code stays
                                                    // as it is.
                                                    if (!bean.getCode().startsWith("AUDIO_")) {
                                                        bean.setCode("AUDIO_" + bean.getCode());
                                                    }
                                                    audioLanguageMap.put(bean.getCode(), index);
                                                    index++;
                                                }
                                                // Subtitle codes are not prefixed; a duplicate
                                                // subtitle code keeps the later index while the
                                                // counter still advances.
                                                for (SelectLanguageRsp.ResultsBean.LanguagesBean bean : subtitle.getLanguages()) {
                                                    audioLanguageMap.put(bean.getCode(), index);
                                                    index++;
                                                }
                                                // Saved so the offline branch above can return it
                                                // later.
                                                SharedPrefs.saveObject(MyApplication.getContext(), "language_audio_map", audioLanguageMap);

                                                return audioLanguageMap;
                                            }
                                        });
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        } else {
            return Observable.just(audioLanguageMap);
        }
    }


    /**
     * Builds a code-to-display-language map; offline it falls back to the copy saved under
     * language_default_map, or an empty map, without filling the field.
     */
    public Observable<HashMap<String, String>> getDefaultLanguageMap() {
        if (defaultLanguageMap == null) {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getContext())) {
                try {
                    HashMap<String, String> map = (HashMap<String, String>) SharedPrefs.readObject(MyApplication.getContext(), "language_default_map");
                    if (map != null) {
                        return Observable.just(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Observable.just(new HashMap<>());
            } else {
                // Territory comes from getTerritory, the cached value, not from
                // getTerritoryObservable, so it is null if geography has not been fetched yet.
                String token = AppSession.getToken();
                return Observable.zip(LanguageApi.getInstance().getAudioLanguages(token, GeogModel.getInstance().getTerritory()).map(new Function<List<LanguageMapBean>, List<LanguageMapBean>>() {
                    @Override
                    public List<LanguageMapBean> apply(List<LanguageMapBean> languageMapBeans) throws Exception {
                        for (LanguageMapBean bean : languageMapBeans) {
                            // Same AUDIO_ prefixing as getAudioLanguageMap, so audio and subtitle
                            // codes with the same base do not collide.
                            if (!bean.getCode().startsWith("AUDIO_")) {
                                bean.setCode("AUDIO_" + bean.getCode());
                            }
                        }
                        return languageMapBeans;
                    }
                }),
                        LanguageApi.getInstance().getSubtitleLanguages(token, GeogModel.getInstance().getTerritory()),
                        new BiFunction<List<LanguageMapBean>, List<LanguageMapBean>, List<LanguageMapBean>>() {
                            @Override
                            public List<LanguageMapBean> apply(List<LanguageMapBean> audioLanguages,
                                                               List<LanguageMapBean> subtitleLanguages)
                                    throws Exception {
                                // Subtitle entries are appended to the audio list itself; in the
                                // map built next, a later duplicate code overwrites an earlier
                                // one.
                                audioLanguages.addAll(subtitleLanguages);
                                return audioLanguages;
                            }
                        })
                        .map(new Function<List<LanguageMapBean>, HashMap<String, String>>() {
                            @Override
                            public HashMap<String, String> apply(List<LanguageMapBean> languageMapBeans) throws Exception {
                                HashMap<String, String> map = new HashMap<>();
                                for (LanguageMapBean bean : languageMapBeans) {
                                    map.put(bean.getCode(), bean.getLang());
                                }
                                return map;
                            }
                        })
                        .doOnNext(new Consumer<HashMap<String, String>>() {
                            @Override
                            public void accept(HashMap<String, String> languageMap) throws Exception {
                                // Saving and caching happen only after a successful emission; an
                                // error leaves defaultLanguageMap null, so the next call tries
                                // again.
                                SharedPrefs.saveObject(MyApplication.getContext(), "language_default_map", languageMap);
                                defaultLanguageMap = languageMap;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }

        } else {
            return Observable.just(defaultLanguageMap);
        }
    }

    /**
     * Returns the cached response or fetches the default language list for the current territory;
     * no schedulers are set here, so work downstream of the territory runs where
     * getTerritoryObservable delivers.
     */
    public Observable<SelectLanguageRsp> getSelectLanguage() {
        if (selectLanguage != null) {
            return Observable.just(selectLanguage);
        } else {
            return getInstance().getTerritoryObservable()
                    .flatMap(new Function<String, ObservableSource<SelectLanguageRsp>>() {
                        @Override
                        public ObservableSource<SelectLanguageRsp> apply(String territory) throws Exception {
                            // Both the literal null text from getTerritoryObservable and an empty
                            // code skip the request and produce an empty response.
                            if ("null".equalsIgnoreCase(territory) || TextUtils.isEmpty(territory)) {
                                return Observable.just(new SelectLanguageRsp());
                            } else {
                                return LanguageApi.getInstance().getLanguages(territory, AppSession.getToken(), "default");
                            }
                        }
                    })
                    .map(new Function<SelectLanguageRsp, SelectLanguageRsp>() {
                        @Override
                        public SelectLanguageRsp apply(SelectLanguageRsp selectLanguageRsp) throws Exception {
                            // Whatever arrives is cached, including that empty placeholder, so
                            // later calls return it without a request.
                            selectLanguage = selectLanguageRsp;
                            return selectLanguageRsp;
                        }
                    });
        }
    }

    /**
     * Null until getSelectLanguage has emitted once.
     */
    public SelectLanguageRsp getCachedSelectLanguage() {
        return selectLanguage;
    }

    public GeogBean getGeog() {
        return geog;
    }

    public String getIp() {
        return geog != null ? geog.getIp() : "";
    }

    /**
     * Reads the saved token at call time; an absent or empty token becomes a no_login error, not
     * an empty value.
     */
    public Observable<String> getSessionToken() {
        String sessionToken = (String) SharedPrefs.get(MyApplication.getContext(), "session_token", "");
        if (TextUtils.isEmpty(sessionToken)) {
            return Observable.error(new Exception("no_login"));
        } else {
            return Observable.just(sessionToken);
        }
    }

    public Observable<String> fetchSignInForFreeContent() {
        // If the config call fails the flag defaults to true. Only the exact lowercase text true
        // stores true, so TRUE or a missing field stores false; the emitted success string does
        // not depend on the value.
        return ApiManager.getInstance().getSystemConfig().onErrorReturn(
                new Function<Throwable, SystemConfigRsp>() {
                    @Override
                    public SystemConfigRsp apply(Throwable throwable) throws Exception {
                        SystemConfigRsp systemConfigRsp = new SystemConfigRsp();
                        systemConfigRsp.setSigninforfreecontent("true");
                        return systemConfigRsp;
                    }
                })
                .map(new Function<SystemConfigRsp, String>() {
                    @Override
                    public String apply(SystemConfigRsp systemConfigRsp) throws Exception {
                        SharedPrefs.put(MyApplication.getContext(), "sigin_in_for_free_content",
                                systemConfigRsp != null && "true".equals(systemConfigRsp.getSigninforfreecontent()));
                        return "success";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
