/*
 * Loads home collections through a CollectionApi with graph mode switched on: recommendation
 * collections are requested directly with a fixed third argument, and every other type first waits
 * for the territory from GeogModel and then requests the given collection, or the all collection
 * when no id is given.
 */
package app.geog;

import com.lorvorio.hbo.bean.response.HomeCollectionResp;

import app.verify.AppSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeCollectionModel {
    private final CollectionApi collectionApi;

    public HomeCollectionModel() {
        collectionApi = new CollectionApi();
        collectionApi.setGraphEnabled(true);
    }

    /**
     * A null id requests the all collection; on this path the third argument is null in both
     * branches.
     */
    private ObservableSource<HomeCollectionResp> fetchCollection(String id, String type, String territory)
            throws Exception {
        if (id != null) {
            return collectionApi.getCollection(type, id, null);
        } else {
            return collectionApi.getCollection(type, "all", null);
        }
    }

    public Observable<HomeCollectionResp> getHomeCollection(String type, String collectionId) {
        // Recommendation requests skip the territory lookup and have no subscribeOn or observeOn
        // set here.
        if ("recommendation".equals(type)) {
            return collectionApi.getCollection(type, collectionId, "50");
        }
        AppSession.getToken();
        // Other types wait for the territory, which may start a geography fetch or fail offline
        // with no_network, and deliver the collection on the main thread.
        return GeogModel.getInstance().getTerritoryObservable()
                .flatMap((String territory) -> fetchCollection(collectionId, type, territory))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
