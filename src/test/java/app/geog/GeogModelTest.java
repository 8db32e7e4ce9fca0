/*
 * Robolectric tests of GeogModel against a local test backend that is started before each test,
 * with the app process reset. await subscribes to an observable, idles the app until it emits or
 * fails, and returns the first value. count reads the backend's request log to show how many calls
 * reached a path. The tests cover request sharing, territory rules, failure without a network,
 * stored system config and its fallbacks, language maps kept for offline use, the currency
 * country, the session token and a home collection.
 */
package app.geog;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lorvorio.hbo.AppRunner;
import com.lorvorio.hbo.bean.response.GeogBean;
import com.lorvorio.hbo.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.common.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.verify.SharedPrefs;
import backend.BackendServer;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeogModelTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        AppRunner.resetProcess();
    }

    /**
     * Fails the test if the observable errors, and returns only the first value, so later
     * emissions are not checked.
     */
    static <T> T await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        // Runs the app's pending work until a value or an error arrives.
        AppRunner.idleUntil(() -> observer.valueCount() > 0 || observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void callersAskingAtOnceShareOneGeogRequest() {
        // Read first, so only the requests made by this test are compared.
        int before = count("/v1/geog");
        // a caller that never subscribes holds no one up
        GeogModel.getInstance().fetchGeog();
        TestObserver<GeogBean> first = GeogModel.getInstance().fetchGeog().test();
        TestObserver<GeogBean> second = GeogModel.getInstance().fetchGeog().test();
        AppRunner.idleUntil(() -> first.valueCount() == 1 && second.valueCount() == 1);
        assertEquals("SGP", second.values().get(0).getTerritory());
        // Three fetchGeog calls, one of them never subscribed, still produce a single request:
        // before + 1.
        assertEquals(before + 1, count("/v1/geog"));
        // once known, the territory is answered without a request
        assertEquals("SGP", await(GeogModel.getInstance().getTerritoryObservable()));
        assertEquals(before + 1, count("/v1/geog"));
    }

    @Test
    public void territoryRules() {
        GeogModel model = GeogModel.getInstance();
        await(model.getTerritoryObservable());
        // The test backend's allowed list holds SGP but not USA.
        assertTrue(model.isInAllowedList("SGP"));
        assertFalse(model.isInAllowedList("USA"));
        assertTrue(model.isAllowed("SGP", "SGP"));
        assertFalse(model.isAllowed("SGP", "HKG"));
        // With no count set, isLiveChannels is false; setting the count to 2 makes it true.
        assertFalse(model.isLiveChannels());
        model.setLiveChannelCount(2);
        assertTrue(model.isLiveChannels());
    }

    @Test
    public void withoutNetworkTheTerritoryFails() {
        goOffline();
        // Asserted right away without idling, so the "no_network" error must arrive during
        // subscription.
        GeogModel.getInstance().getTerritoryObservable().test().assertErrorMessage("no_network");
    }

    @Test
    public void systemConfigIsStoredAndFallsBackOnError() {
        // With systemConfig intact, the list is "SGP,HKG", and the SGP territory then counts as a
        // credit-card country.
        assertEquals("SGP,HKG", await(GeogModel.getInstance().fetchCreditCardCountries()));
        await(GeogModel.getInstance().getTerritoryObservable());
        assertTrue(GeogModel.isCreditCardCountry());
        await(GeogModel.getInstance().fetchSignInForFreeContent());
        assertEquals(true, SharedPrefs.get(MyApplication.getContext(), "sigin_in_for_free_content", false));

        // The catalogue JSON is edited in place, so a deep copy is kept and put back in finally
        // for the tests that follow.
        com.google.gson.JsonObject config = backend.catalogue().getAsJsonObject("systemConfig");
        com.google.gson.JsonObject saved = config.deepCopy();
        config.remove("creditcardCountries");
        config.remove("signinforfreecontent");
        try {
            // Without the key, the list falls back to "" and SGP is no longer a credit-card
            // country.
            assertEquals("", await(GeogModel.getInstance().fetchCreditCardCountries()));
            assertFalse(GeogModel.isCreditCardCountry());
            // The stored flag is forced to false first, so reading true afterwards shows that the
            // missing key falls back to true rather than keeping the old value.
            SharedPrefs.put(MyApplication.getContext(), "sigin_in_for_free_content", false);
            await(GeogModel.getInstance().fetchSignInForFreeContent());
            assertEquals(true, SharedPrefs.get(MyApplication.getContext(), "sigin_in_for_free_content", false));
        } finally {
            backend.catalogue().add("systemConfig", saved);
        }
    }

    @Test
    public void languageMapsOnlineThenFromTheStoredCopyOffline() throws Exception {
        // Audio keys carry "AUDIO_" and rank first (ENG 0, CMN 1), then text keys (ENG 2), five
        // entries in all.
        HashMap<String, Integer> order = await(GeogModel.getInstance().getAudioLanguageMap());
        assertEquals(Integer.valueOf(0), order.get("AUDIO_ENG"));
        assertEquals(Integer.valueOf(1), order.get("AUDIO_CMN"));
        assertEquals(Integer.valueOf(2), order.get("ENG"));
        assertEquals(5, order.size());
        HashMap<String, String> names = await(GeogModel.getInstance().getDefaultLanguageMap());
        assertEquals("Mandarin", names.get("AUDIO_CMN"));
        assertEquals("Malay", names.get("MAY"));

        // After a process reset with no network, both maps must equal the online ones, served from
        // the stored copy.
        AppRunner.resetProcess();
        goOffline();
        assertEquals(order, await(GeogModel.getInstance().getAudioLanguageMap()));
        assertEquals(names, await(GeogModel.getInstance().getDefaultLanguageMap()));
    }

    @Test
    public void currencyCountryFromTheStoreLocationElsePlayBillingFallsBack() throws Exception {
        // Play Billing is unavailable here, so the price check answers "no_network"
        assertEquals("no_network", await(GeogModel.getInstance().getCurrencyCountryObservable()));

        // A defaultStoreLocation in the geog answer, here HKG, is returned directly as the
        // currency country.
        AppRunner.resetProcess();
        com.google.gson.JsonObject geog = backend.catalogue().getAsJsonObject("geog");
        geog.addProperty("defaultStoreLocation", "HKG");
        try {
            assertEquals("HKG", await(GeogModel.getInstance().getCurrencyCountryObservable()));
        } finally {
            // Restores the empty store location that the other steps expect.
            geog.addProperty("defaultStoreLocation", "");
        }

        AppRunner.resetProcess();
        goOffline();
        // Offline, "no_network" comes back as a value, not an error, because await asserts that no
        // error occurred.
        assertEquals("no_network", await(GeogModel.getInstance().getCurrencyCountryObservable()));
    }

    @Test
    public void sessionTokenNeedsASignIn() {
        // With no stored session_token the observable fails with "no_login"; once "token-1" is
        // stored, it emits that token.
        GeogModel.getInstance().getSessionToken().test().assertErrorMessage("no_login");
        SharedPrefs.put(MyApplication.getContext(), "session_token", "token-1");
        assertEquals("token-1", await(GeogModel.getInstance().getSessionToken()));
    }

    @Test
    public void homeCollectionComesWithTheTerritorysItems() {
        // Collection "c-new" comes back titled "New Releases" with three items, "m1" first.
        HomeCollectionResp collection = await(new HomeCollectionModel().getHomeCollection("collection", "c-new"));
        assertEquals("New Releases", collection.getTitle());
        assertEquals(3, collection.getItems().size());
        assertEquals("m1", collection.getItems().get(0).getContentId());
    }

    private int count(String path) {
        int count = 0;
        for (String request : backend.requests.toArray(new String[0])) {
            // Counts exact matches only, so a path with a query string or a suffix is not counted.
            if (request.equals(path)) {
                count++;
            }
        }
        return count;
    }
}
