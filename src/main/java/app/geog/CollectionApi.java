package app.geog;

import com.lorvorio.hbo.bean.response.HomeCollectionResp;
import com.lorvorio.hbo.utils.LanguageUtils;

import api.GeogApi;
import io.reactivex.Observable;

/**
 * A collection of the backend by id, in the current territory and language.
 */
public class CollectionApi {
    private boolean graphEnabled;

    /**
     * With the graph enabled, the collection comes with its headers (the names of its sub-genres).
     */
    public void setGraphEnabled(boolean graphEnabled) {
        this.graphEnabled = graphEnabled;
    }

    /**
     * @param limit the most items to keep, or null for all
     */
    public Observable<HomeCollectionResp> getCollection(String type, String id, String limit) {
        Observable<HomeCollectionResp> collection = GeogApi.getService().getHomeCollection(id,
                GeogModel.getInstance().getTerritory(), String.valueOf(graphEnabled), LanguageUtils.getLanguage());
        if (limit == null) {
            return collection;
        }
        return collection.map(resp -> {
            int max = LanguageApi.toInt(limit);
            if (resp.getItems() != null && resp.getItems().size() > max) {
                resp.setItems(resp.getItems().subList(0, max));
            }
            return resp;
        });
    }
}
