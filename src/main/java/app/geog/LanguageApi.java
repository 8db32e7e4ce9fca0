/*
 * A single shared instance passes the language lookups straight to the backend service, and a
 * static helper turns text into a number.
 */
package app.geog;

import com.lorvorio.hbo.bean.response.LanguageMapBean;
import com.lorvorio.hbo.bean.response.SelectLanguageRsp;

import java.util.List;

import api.GeogApi;
import io.reactivex.Observable;

public class LanguageApi {
    private static final LanguageApi instance = new LanguageApi();

    public static LanguageApi getInstance() {
        return instance;
    }

    /**
     * The audio, subtitle or default languages of the territory.
     */
    public Observable<SelectLanguageRsp> getLanguages(String territory, String lang, String type) {
        return GeogApi.getService().getLanguageSelect(territory, lang, type);
    }

    public Observable<List<LanguageMapBean>> getAudioLanguages(String lang, String territory) {
        return GeogApi.getService().getAudioLanguageMap(lang, territory);
    }

    public Observable<List<LanguageMapBean>> getSubtitleLanguages(String lang, String territory) {
        return GeogApi.getService().getSubtitleLanguageMap(lang, territory);
    }

    /**
     * The number the text's digits make ("M18" gives 18, "3" gives 3), or 0 when it has none.
     */
    public static int toInt(String text) {
        // Every non-digit is stripped, so "1a2" gives 12 and "-5" gives 5 because the sign is
        // dropped; null is treated as empty.
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        // Digits beyond int's range, as in "99999999999", make parseInt throw
        // NumberFormatException.
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
