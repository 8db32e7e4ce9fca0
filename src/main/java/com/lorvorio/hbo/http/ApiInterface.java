/*
 * Declares the backend calls the app makes as a Retrofit service interface, covering content,
 * search, playback, user account, downloads, devices, subscriptions, configuration and reporting.
 * Retrofit generates the implementation at runtime from the annotations. Each method maps its
 * arguments onto path segments, query parameters, or JSON, form or multipart bodies. It returns an
 * RxJava 2 Observable that sends the request only when subscribed and emits the parsed response.
 * Many calls pass a session token and channel partner ID alongside territory and language, and the
 * interface itself holds no state. Paths without a scheme resolve against the base URL set on the
 * Retrofit builder, while the calls annotated with a full URL bypass it.
 */
package com.lorvorio.hbo.http;

import com.lorvorio.hbo.bean.OverlayBean;
import com.lorvorio.hbo.bean.UpdateDeviceNameBean;
import com.lorvorio.hbo.bean.request.AuthenticateCustomerRequest;
import com.lorvorio.hbo.bean.request.ChangePasswordRequest;
import com.lorvorio.hbo.bean.request.CheckCredenitalsRequest;
import com.lorvorio.hbo.bean.request.ContinueWatchRequest;
import com.lorvorio.hbo.bean.request.DownloadMarkBean;
import com.lorvorio.hbo.bean.request.Email;
import com.lorvorio.hbo.bean.request.ForgetPasswordRequest;
import com.lorvorio.hbo.bean.request.LinkSubscriptionWithCurrentRequest;
import com.lorvorio.hbo.bean.request.LoginGuestRequest;
import com.lorvorio.hbo.bean.request.LogoutRequest;
import com.lorvorio.hbo.bean.request.PaymentModeBean;
import com.lorvorio.hbo.bean.request.PostTokenRequest;
import com.lorvorio.hbo.bean.request.RatingCreateReq;
import com.lorvorio.hbo.bean.request.RegisterDeviceRequest;
import com.lorvorio.hbo.bean.request.RemoveBySerialNoRequest;
import com.lorvorio.hbo.bean.request.RemoveDeviceRequest;
import com.lorvorio.hbo.bean.request.SearchReportRequest;
import com.lorvorio.hbo.bean.request.SignInRequest;
import com.lorvorio.hbo.bean.request.SignUpRequest;
import com.lorvorio.hbo.bean.request.SpeedTestReportRequest;
import com.lorvorio.hbo.bean.request.SubscriptionReqBean;
import com.lorvorio.hbo.bean.request.UpdateDeviceNameRequest;
import com.lorvorio.hbo.bean.request.UpdateParentalControlRequest;
import com.lorvorio.hbo.bean.request.UpdateProfileRequest;
import com.lorvorio.hbo.bean.request.ValidateParentalControlRequest;
import com.lorvorio.hbo.bean.request.ValidateTokenRequest;
import com.lorvorio.hbo.bean.response.AccountInfoBean;
import com.lorvorio.hbo.bean.response.AddSubscriptionResp;
import com.lorvorio.hbo.bean.response.AuthenticateCustomerResponse;
import com.lorvorio.hbo.bean.response.ClassificationResp;
import com.lorvorio.hbo.bean.response.ContentBean;
import com.lorvorio.hbo.bean.response.ContinueWatchListRsp;
import com.lorvorio.hbo.bean.response.CreditcardCountryResp;
import com.lorvorio.hbo.bean.response.DeviceResp;
import com.lorvorio.hbo.bean.response.DolbyConfigResp;
import com.lorvorio.hbo.bean.response.DownloadPopularRsp;
import com.lorvorio.hbo.bean.response.DownloadTaskResponse;
import com.lorvorio.hbo.bean.response.DownloadUrlRsp;
import com.lorvorio.hbo.bean.response.EpgResp;
import com.lorvorio.hbo.bean.response.EvergentBaseResp;
import com.lorvorio.hbo.bean.response.ForgetPasswordResponse;
import com.lorvorio.hbo.bean.response.GeogBean;
import com.lorvorio.hbo.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.bean.response.HomeLayoutBean;
import com.lorvorio.hbo.bean.response.IAPProductBean;
import com.lorvorio.hbo.bean.response.KeyValueRsp;
import com.lorvorio.hbo.bean.response.LanguageMapBean;
import com.lorvorio.hbo.bean.response.LanguageTranslationRsp;
import com.lorvorio.hbo.bean.response.ListRatingResp;
import com.lorvorio.hbo.bean.response.ListTvSeasonResp;
import com.lorvorio.hbo.bean.response.LiveResp;
import com.lorvorio.hbo.bean.response.LoginGuestResp;
import com.lorvorio.hbo.bean.response.LogoutResp;
import com.lorvorio.hbo.bean.response.NormalResponse;
import com.lorvorio.hbo.bean.response.OpenExternalResp;
import com.lorvorio.hbo.bean.response.OperatorResp;
import com.lorvorio.hbo.bean.response.ParentalControlResp;
import com.lorvorio.hbo.bean.response.PaymentModelResponse;
import com.lorvorio.hbo.bean.response.PlaybackUrlBean;
import com.lorvorio.hbo.bean.response.PostTokenResp;
import com.lorvorio.hbo.bean.response.ProfileResp;
import com.lorvorio.hbo.bean.response.RatingResp;
import com.lorvorio.hbo.bean.response.RegisterDeviceResp;
import com.lorvorio.hbo.bean.response.RemoveDeviceResp;
import com.lorvorio.hbo.bean.response.SearchCategoryResp;
import com.lorvorio.hbo.bean.response.SearchListResponse;
import com.lorvorio.hbo.bean.response.SearchOneRandomResp;
import com.lorvorio.hbo.bean.response.SearchRandomListResp;
import com.lorvorio.hbo.bean.response.SearchReportResp;
import com.lorvorio.hbo.bean.response.SearchResultBean;
import com.lorvorio.hbo.bean.response.SelectLanguageRsp;
import com.lorvorio.hbo.bean.response.SendEmailResp;
import com.lorvorio.hbo.bean.response.SeriesDetailResp;
import com.lorvorio.hbo.bean.response.SignInResp;
import com.lorvorio.hbo.bean.response.SignUpResp;
import com.lorvorio.hbo.bean.response.SigninForFreeContentRsp;
import com.lorvorio.hbo.bean.response.SpeedTestReportResp;
import com.lorvorio.hbo.bean.response.StaticListResp;
import com.lorvorio.hbo.bean.response.SubscriptionRspBean;
import com.lorvorio.hbo.bean.response.ThematicrailResp;
import com.lorvorio.hbo.bean.response.TrailersAndRecResp;
import com.lorvorio.hbo.bean.response.UpdateParentalControlResp;
import com.lorvorio.hbo.bean.response.UpdateProfileResp;
import com.lorvorio.hbo.bean.response.ValidateOperatorJwtRsp;
import com.lorvorio.hbo.bean.response.ValidateParentalControlResponse;
import com.lorvorio.hbo.bean.response.VerifyLivePlaybackRsp;
import com.lorvorio.hbo.bean.response.WatchListBean;
import com.lorvorio.hbo.bean.response.WatchListsResponse;
import com.lorvorio.hbo.bean.response.WelcomeResp;
import com.lorvorio.onwardssdk.bean.report.PlayerReport;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {


    /**
     * The type argument fills the {contentType} segment, so one declaration serves every content
     * kind the server accepts at that path. page and perPage are primitive ints and are therefore
     * always sent. Any String argument passed as null is left out of the query string.
     */
    @GET("v1/{contentType}/list")
    Observable<TrailersAndRecResp> listRecommend(@Path("contentType") String type, @Query("genre") String genre,
        @Query("excludeId") String excludeId, @Query("page") int page, @Query("perPage") int perPage,
        @Query("territory") String territory, @Query("lang") String lang);
    @GET("v1/welcome")
    Observable<WelcomeResp> getWelcome(@Query("territory") String territory, @Query("lang") String lang);
    /**
     * Retrofit URL-encodes path values by default, so a value containing a slash is sent as an
     * encoded character rather than adding an extra path segment.
     */
    @GET("v1/layout/{mobile}")
    Observable<HomeLayoutBean> getHomeLayout(@Path("mobile") String mobile, @Query("territory") String territory, @Query("lang") String lang);
    /**
     * header is sent as a query parameter named header, not as an HTTP header.
     */
    @GET("v1/collection/{content_id}")
    Observable<HomeCollectionResp> getHomeCollection(@Path("content_id") String content_id, @Query("territory") String territory,
                                            @Query("header") String header, @Query("lang") String lang);
    /**
     * Uses the same {contentType} pattern as listRecommend, but the item is chosen by the
     * contentId query. profileId goes on the wire as multiProfileId, so renaming the Java
     * parameter changes nothing in the request.
     */
    @GET("v1/{contentType}")
    Observable<ContentBean> getDetail(@Path("contentType") String type, @Query("contentId") String contentId,
                             @Query("territory") String territory, @Query("sessionToken") String sessionToken,
                             @Query("channelPartnerID") String channelPartnerID, @Query("multiProfileId") String profileId,
                             @Query("lang") String lang);
    /**
     * chromecast is a boxed Boolean. Passing null omits the parameter entirely, while true or
     * false is sent as that literal text.
     */
    @GET("v1/asset/playbackurl")
    Observable<PlaybackUrlBean> getPlaybackUrl(@Query("contentId") String contentId, @Query("territory") String territory,
                                      @Query("operatorId") String operatorId, @Query("sessionToken") String sessionToken,
                                      @Query("channelPartnerID") String channelPartnerID, @Query("lang") String lang, @Query("chromecast") Boolean chromecast);
    @GET("v1/live")
    Observable<LiveResp> getLives(@Query("territory") String territory, @Query("lang") String lang);
    @GET("v1/operator")
    Observable<OperatorResp> getOperator(@Query("territory") String territory, @Query("lang") String lang);
    @GET("v1/randomsearch/lucky")
    Observable<SearchOneRandomResp> getOneRandomSearch(@Query("territory") String territory, @Query("lang") String lang);
    /**
     * Unlike the neighbouring calls, this one sends only territory and no lang.
     */
    @GET("v1/randomsearch")
    Observable<SearchRandomListResp> listRandomSearch(@Query("territory") String territory);
    @GET("v1/search")
    Observable<SearchListResponse> listSearch(@Query("territory") String territory, @Query("lang") String lang);

    @GET("v1/allsearch?hidePromo=true")
    Observable<SearchResultBean> listResults(@Query("search") String search, @Query("territory") String territory, @Query("downloadable") Boolean downloadable, @Query("lang") String lang);

    /**
     * Hits the same endpoint with the same fixed query as listResults. It differs only in sending
     * contentId instead of search and downloadable.
     */
    @GET("v1/allsearch?hidePromo=true")
    Observable<SearchResultBean> searchContentDetail(@Query("contentId") String contentId, @Query("territory") String territory, @Query("lang") String lang);

    @FormUrlEncoded
    @POST("/v1/hbouser/createVoucherJWT")
    Observable<OpenExternalResp> createVoucherJWT(@Field("sessionToken") String sessionToken,
                                         @Field("channelPartnerID") String channelPartnerID);
    /**
     * search report
     */
    @POST("https://reports.example")
    Observable<SearchReportResp> postSearchReport(@Body SearchReportRequest request);
    @GET("v1/search/{search_id}")
    Observable<SearchCategoryResp> getSearch (@Path("search_id")String search_id, @Query("lang") String lang);


    @GET("v1/hbouser/profile")
    Observable<ProfileResp> getProfile(@Query("sessionToken") String sessionToken,
                              @Query("channelPartnerID") String channelPartnerID,
                              @Query("lang") String lang);
    /**
     * Identifies the caller by version and bundle id rather than by territory.
     */
    @GET("v1/geog")
    Observable<GeogBean> getGeog(@Query("version") String version,@Query("bundleId") String bundleId,@Query("lang") String lang);
    @GET("v1/download")
    Observable<DownloadPopularRsp> getPopularDownload(@Query("territory") String territory, @Query("lang") String lang);
    /**
     * Returns the wrapper response for a given start value.
     */
    @GET("v1/epg")
    Observable<EpgResp> getEPG(@Query("territory") String territory, @Query("start") String start, @Query("channel") String channel, @Query("lang") String lang);
    /**
     * Reads the response as a bare JSON array of EpgResp.ResultsBean, not the EpgResp wrapper that
     * getEPG uses. The server must therefore answer this path with an array.
     */
    @GET("v1/epg/now")
    Observable<List<EpgResp.ResultsBean>> getEPGV2(@Query("territory") String territory, @Query("channel") String channel, @Query("lang") String lang);

    /**
     * Shares the v1/{contentType}/list path with listRecommend, but its second argument, named
     * genre, is sent under the query name productId.
     */
    @GET("v1/{contentType}/list")
    Observable<TrailersAndRecResp> getEpgContentDetail(@Path("contentType") String type, @Query("productId") String genre, @Query("territory") String territory, @Query("lang") String lang);

    /**
     * Returns a single item of the nested type declared in LiveResp, looked up by channelId and
     * authorized by the session token and channel partner ID.
     */
    @GET("v1/asset/liveplaybackurl")
    Observable<LiveResp.ResultsBean> getLive(@Query("territory") String territory, @Query("channelId") String channelId, @Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("lang") String lang);
    /**
     * The fixed listGenreOnly=true query goes with every call. The response is read as a JSON
     * array of strings, unlike getHomeCollection on the same path.
     */
    @GET("v1/collection/{content_id}?listGenreOnly=true")
    Observable<List<String>> listCollectionGenre(@Path("content_id") String content_id, @Query("territory") String territory,
                                        @Query("lang") String lang);

    //verify live playback-url
    @GET(("/v1/asset/verifyLivePlaybackurl"))
    Observable<VerifyLivePlaybackRsp> verifyLivePlayback(@Query("territory") String territory,
            @Query("channelId") String channelId, @Query("sessionToken") String sessionToken,
            @Query("channelPartnerID") String channelPartnerID, @Query("operatorId") String operatorId,
            @Query("lang") String lang);

    /**
     * Shares its path with listMovieExtra, but sends the id under the query name tvseriesId.
     */
    @GET("v1/promo/list")
    Observable<TrailersAndRecResp> listSeriesExtra(@Query("tvseriesId") String parentId, @Query("territory") String territory,
                                          @Query("lang") String lang);

    /**
     * The same endpoint as listSeriesExtra, with the id sent as parentId.
     */
    @GET("v1/promo/list")
    Observable<TrailersAndRecResp> listMovieExtra(@Query("parentId") String parentId, @Query("territory") String territory,
                                         @Query("lang") String lang);

    @GET("v1/tvseason/list")
    Observable<ListTvSeasonResp> listSeason(@Query("parentId") String parentId, @Query("territory") String territory,
        @Query("lang") String lang);

    /**
     * As in getHomeCollection, header here is a query value.
     */
    @GET("v1/tvseries")
    Observable<SeriesDetailResp> getTvSeriesDetail(@Query("contentId") String contentId, @Query("territory") String territory, @Query("header") String header, @Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("multiProfileId") String profileId, @Query("lang") String lang);
    /**
     * Reads ratings scoped to a user and profile through query values. addRating below writes
     * through a request body instead.
     */
    @GET("v1/hbouser/rating")
    Observable<ListRatingResp> listRatings(@Query("contentId") String contentId, @Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("multiProfileId") String profileId, @Query("lang") String lang);

    @POST("v1/hbouser/rating")
    Observable<RatingResp> addRating(@Body RatingCreateReq ratingCreateReq);
    @POST("v1/hbouser/watchlist")
    Observable<WatchListBean> addWatchList(@Body WatchListBean watchListBean);
    /**
     * Removal is a PATCH to the item path carrying a body, not a DELETE. With Response<Void>,
     * Retrofit discards the body, and a non-2xx status arrives as a normal emission whose
     * isSuccessful() is false rather than as an error. Callers must check the status code
     * themselves.
     */
    @PATCH("v1/hbouser/watchlist/{id}")
    Observable<Response<Void>> deleteWatchList(@Path("id") String id, @Body WatchListBean watchListBean);
    @GET("v1/hbouser/watchlist")
    Observable<WatchListsResponse> listWatchLists(@Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("multiProfileId") String profileId, @Query("territory") String territory, @Query("lang") String lang);

    /**
     * This path and the next start with a slash, so they resolve from the host root. They take no
     * arguments.
     */
    @GET("/v1/sysinfo/systemconfig/signinforfreecontent")
    Observable<SigninForFreeContentRsp> getSignInForFreeContent();
    @GET("/v1/sysinfo/systemconfig/androidplayerqualitytoggle")
    Observable<KeyValueRsp> getPlayerQualityToggle();
    @POST("v1/hbouser/registerCustomer")
    Observable<SignUpResp> registerCustomer(@Body SignUpRequest request);
    @POST("v1/hbouser/authenticateCustomerForOperator")
    Observable<AuthenticateCustomerResponse> authenticateCustomerForOperator(@Body AuthenticateCustomerRequest request);
    @POST("v1/hbouser/validateOperatorJWT")
    Observable<ValidateOperatorJwtRsp> validateOperatorJWT(@Body AuthenticateCustomerRequest request);
    @POST("v1/hbouser/linkOperatorAccount")
    Observable<NormalResponse> linkOperatorAccount(@Body LinkSubscriptionWithCurrentRequest request);
    /**
     * Posts to the same path as loginGuest. The request type decides the body that is sent, and
     * each method parses the reply into its own response type.
     */
    @POST("v1/hbouser/login")
    Observable<SignInResp> login(@Body SignInRequest request);
    @POST("v1/hbouser/login")
    Observable<LoginGuestResp> loginGuest(@Body LoginGuestRequest request);
    @POST("v1/hbouser/logout")
    Observable<LogoutResp> logout(@Body LogoutRequest request);
    /**
     * Posts credentials for a check whose result comes back as the generic NormalResponse.
     */
    @POST("v1/hbouser/checkCredentials")
    Observable<NormalResponse> checkCredentials(@Body CheckCredenitalsRequest request);
    @POST("v1/hbouser/forgotpassword")
    Observable<ForgetPasswordResponse> forgetPasswordSubmit(@Body ForgetPasswordRequest request);
    /**
     * Profile updates go out as a PATCH with a JSON body, while getProfile reads the same path
     * through query values.
     */
    @PATCH("v1/hbouser/profile")
    Observable<UpdateProfileResp> updateProfile(@Body UpdateProfileRequest request);
    @POST("v1/hbouser/changePassword")
    Observable<NormalResponse> changePassword(@Body ChangePasswordRequest request);

    /**
     * contentId may be null, in which case Retrofit omits it and sends only the user, profile,
     * territory and lang filters.
     */
    @GET("v1/continuewatch")
    Observable<ContinueWatchListRsp> getContinueWatchs(@Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("multiProfileId") String profileId, @Query("territory") String territory, @Query("contentId") String contentId, @Query("lang") String lang);
    @POST("v1/continuewatch")
    Observable<NormalResponse> sendContinueWatch(@Body ContinueWatchRequest request);
    /**
     * A POST with no body: all of its data travels in the path and the query. As with
     * deleteWatchList, HTTP failures come back as Response values, not errors.
     */
    @POST("v1/continuewatch/removeOne/{id}")
    Observable<Response<Void>> removeContinueWatch(@Path("id") String id, @Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("multiProfileId") String profileId, @Query("lang") String lang);

    /**
     * lang comes before territory here and in the next method, the opposite of most calls in this
     * interface, so callers passing arguments by position must match this order.
     */
    @GET("v1/language/subtitleLanguageMap")
    Observable<List<LanguageMapBean>> getSubtitleLanguageMap(@Query("lang") String lang, @Query("territory") String territory);

    @GET("v1/language/audioLanguageMap")
    Observable<List<LanguageMapBean>> getAudioLanguageMap(@Query("lang") String lang, @Query("territory") String territory);


    /**
     * SpeedTestReport
     */
    @POST("https://reports.example")
    Observable<SpeedTestReportResp> postSpeedTestReport(@Body SpeedTestReportRequest request);

    @GET
    @Streaming
    Observable<Response<Void>> getStreamingSpeed(@Url String slowUrl);
    /**
     * The raw ResponseBody is handed to the subscriber unparsed. The subscriber owns it and must
     * close it to release the connection. The lang query is appended to the dynamic URL.
     */
    @GET
    Observable<ResponseBody> getSomething(@Url String slowUrl, @Query("lang") String lang);

    @GET("v1/classification")
    Observable<ClassificationResp> getClassification(@Query("territory") String territory, @Query("lang") String lang);
    /**
     * serialNo is an extra query filter beside the user, profile and territory values. It is
     * omitted when null.
     */
    @GET("v1/hbouser/userdownload")
    Observable<DownloadTaskResponse> getHboDownloadList(@Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("multiProfileId") String multiProfileId, @Query("territory") String territory, @Query("serialNo") String serialNo ,@Query("lang") String lang);


    /**
     * Create, update and delete of user downloads all carry the same DownloadMarkBean body type.
     * Update also puts the task id in the path.
     */
    @POST("v1/hbouser/userdownload")
    Observable<NormalResponse> addHboDownload(@Body DownloadMarkBean downloadMarkBean);
    @PATCH("v1/hbouser/userdownload/{id}")
    Observable<NormalResponse> updateHboDownload(@Path("id") String taskId, @Body DownloadMarkBean downloadMarkBean);
    /**
     * delete Download
     */
    @HTTP(method = "DELETE", path = "v1/hbouser/userdownload", hasBody = true)
    Observable<NormalResponse> deleteHboDownload(@Body DownloadMarkBean updateDownloadReq);
    /**
     * Needs both the session token and a userId. The operator argument is sent as operatorId and
     * serialNo is sent last.
     */
    @GET("v1/asset/downloadurl")
    Observable<DownloadUrlRsp> getDownloadUrl
    (@Query("contentId") String contentId, @Query("sessionToken") String sessionToken,
     @Query("channelPartnerID") String channelPartnerID, @Query("operatorId") String operator,
     @Query("userId") String userId, @Query("territory") String territory,
     @Query("lang") String lang, @Query("serialNo") String serialNo);

    @GET("v1/hbouser/device")
    Observable<DeviceResp> getDevice(@Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("lang") String lang, @Query("cpCustomerID") String cpCustomerID);
    @HTTP(method = "DELETE", path = "v1/hbouser/device", hasBody = true)
    Observable<RemoveDeviceResp> removeDevice(@Body RemoveDeviceRequest request);

    /**
     * Reading parental control uses query values. Validating and updating below send request
     * bodies by POST and PATCH respectively.
     */
    @GET("v1/hbouser/parentalcontrol")
    Observable<ParentalControlResp> getParentalControl(@Query("sessionToken") String sessionToken, @Query("channelPartnerID") String channelPartnerID, @Query("territory") String territory, @Query("lang") String lang);
    @POST("v1/hbouser/parentalcontrol/validate")
    Observable<ValidateParentalControlResponse> validateParentalControl(@Body ValidateParentalControlRequest request);
    @PATCH("v1/hbouser/parentalcontrol")
    Observable<UpdateParentalControlResp> updateParentalControl(@Body UpdateParentalControlRequest request);

    /**
     * Fetches static entries by territory and contentId from a host-root path.
     */
    @GET("/v1/static")
    Observable<StaticListResp> getStaticList(@Query("territory") String territory, @Query("contentId") String contentId, @Query("lang") String lang);
    @GET("/v1/dolbyConfig/check")
    Observable<DolbyConfigResp> getDolbyConfigCheck();

    /**
     * The response is read as a bare JSON array of overlays.
     */
    @GET("v1/overlay")
    Observable<List<OverlayBean>> listOverlays(@Query("territory") String territory,@Query("lang") String lang);

    /**
     * Removal by serial number is a POST with a body rather than a DELETE.
     */
    @POST("/v1/hbouser/userdownload/removeBySerialNo")
    Observable<NormalResponse> removeBySerialNo(@Body RemoveBySerialNoRequest request);

    /**
     * The fixed type query is part of the path string, and territory is appended after it.
     */
    @GET("/v1/translation/?type=android")
    Observable<LanguageTranslationRsp> getLanguageTranslation(@Query("territory") String territory);

    /**
     * Retrofit requires HEAD methods to declare Void as their body type. This sends the same path
     * and territory as getLanguageTranslation, so status and headers can be read without
     * downloading the translation body.
     */
    @HEAD("/v1/translation/?type=android")
    Observable<Response<Void>> getLanguageTranslationHead(@Query("territory") String territory);

    /**
     * type is sent as a query value alongside territory and lang.
     */
    @GET("v1/language")
    Observable<SelectLanguageRsp> getLanguageSelect(@Query("territory") String territory, @Query("lang") String lang, @Query("type") String type);

    /**
     * The Email body is posted as JSON.
     */
    @POST("v1/hbouser/sendresetpinmail")
    Observable<SendEmailResp> sendResetPinEmail(@Body Email email);

    /**
     * thematic rails
     */
    @GET("/v1/thematicrail")
    Observable<List<ThematicrailResp>> getThematicrail(@Query("lang") String lang);

    /**
     * get thumbnail path
     */
    @GET("/v1/sysinfo/systemconfig/thumbnailPath")
    Observable<KeyValueRsp> getThumbnailPath();
    @Multipart
    @POST("http://203.0.113.10:9999/upload-log")
    Observable<NormalResponse> uploadSingle(@Part("description") RequestBody description,
        @Part MultipartBody.Part file);

    /**
     * 发送ELK log
     */
    @POST("https://player-log.example:20023")
    Observable<String> sendElkPlayerReport(@Body PlayerReport playerReport);

    /**
     * Reads account details from a sub-path of the profile endpoint.
     */
    @GET("v1/hbouser/profile/accountInfo")
    Observable<AccountInfoBean> getAccountInfo(@Query("sessionToken") String sessionToken,
                                      @Query("channelPartnerID") String channelPartnerID, @Query("lang") String lang);
    @GET("/v1/sysinfo/systemconfig/creditcardCountries")
    Observable<CreditcardCountryResp> getCreditCardCountries();

    /**
     * Payment modes are fetched by POST with a body, not by GET.
     */
    @POST("/v1/hbouser/subscription/getPaymentModes")
    Observable<PaymentModelResponse> getPaymentmodes(@Body PaymentModeBean request);

    /**
     * storeType is passed through as a query value, and like any String it is omitted when null.
     */
    @GET("/v1/hbouser/subscription")
    Observable<SubscriptionRspBean> getSubscription(@Query("sessionToken") String sessionToken,
                                           @Query("channelPartnerID") String channelPartnerID,
                                           @Query("storeType") String storeType,
                                           @Query("lang") String lang);

    /**
     * multiProfileId comes second here, before channelPartnerID, so positional callers must follow
     * this order rather than that of getSubscription.
     */
    @GET("/v1/hbouser/subscription/getProduct")
    Observable<IAPProductBean> getIAPProduct(@Query("sessionToken") String sessionToken,
                                    @Query("multiProfileId") String multiProfileId,
                                    @Query("channelPartnerID") String channelPartnerID,
                                    @Query("storeType") String storeType,
                                    @Query("lang") String lang);

    /**
     * Posts to the same path that getSubscription reads with GET.
     */
    @POST("/v1/hbouser/subscription")
    Observable<AddSubscriptionResp> addSubscription(@Body SubscriptionReqBean request);

    @POST("/v1/hbouser/updateDeviceForAccount")
    Observable<UpdateDeviceNameBean> updateDeviceName(@Body UpdateDeviceNameRequest request);

    /**
     * Uses a different path prefix from the user calls around it.
     */
    @POST("v1/tvapp/registerDevice")
    Observable<RegisterDeviceResp> registerDevice(@Body RegisterDeviceRequest request);
    /**
     * Sends the token in a body and reads the reply into the base response type.
     */
    @POST("v1/hbouser/validateSessionToken")
    Observable<EvergentBaseResp> validateToken(@Body ValidateTokenRequest request);
    /**
     * Posts a push token for the device.
     */
    @POST("v1/hbouser/device/pushtoken")
    Observable<PostTokenResp> postToken(@Body PostTokenRequest request);
}
