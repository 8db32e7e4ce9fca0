/*
 * Combines two backend configuration requests into one system configuration response, through a
 * single eagerly created shared instance.
 */
package app.geog;

import com.lorvorio.hbo.bean.response.SystemConfigRsp;

import api.GeogApi;
import io.reactivex.Observable;

public class ApiManager {
    private static final ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    /**
     * The system configuration entries the app reads, from their two backend keys.
     */
    public Observable<SystemConfigRsp> getSystemConfig() {
        // zip waits for one answer from each request and builds the response from both values. If
        // either request fails, or completes with no answer, no configuration is emitted.
        return Observable.zip(GeogApi.getService().getCreditCardCountries(), GeogApi.getService().getSignInForFreeContent(),
                (creditCard, signIn) -> {
                    SystemConfigRsp config = new SystemConfigRsp();
                    config.setCreditcardCountries(creditCard.getValue());
                    config.setSigninforfreecontent(signIn.getValue());
                    return config;
                });
    }
}
