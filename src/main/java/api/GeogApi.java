/*
 * Holds the one Retrofit service that the backend requests go through, built lazily on first use
 * against the first backend environment. Also writes configuration values into the shared settings
 * file.
 */
package api;

import com.lorvorio.hbo.common.Constants;
import com.lorvorio.hbo.common.MyApplication;
import com.lorvorio.hbo.http.ApiInterface;

import app.verify.SharedPrefs;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit service on the backend (Constants.apiEnvironments[0]).
 */
public class GeogApi {
    private static ApiInterface service;

    /**
     * Synchronized, so threads asking at the same time on first use get one built service, not one
     * each; Gson parses bodies and the RxJava2 adapter makes calls return Observables.
     */
    public static synchronized ApiInterface getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(Constants.apiEnvironments[0])
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return service;
    }

    /**
     * Remembers a configuration value the backend sent.
     */
    public static void putConfig(String key, String value) {
        SharedPrefs.put(MyApplication.getContext(), key, value);
    }
}
