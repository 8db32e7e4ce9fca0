package com.lorvorio.hbo.utils;

/**
 * Content types as the catalogue names them ("production", "series", "season", "episode") and as the API's paths
 * name them ("movie", "tvseries", "tvseason", "tvepisode").
 */
public class ContentTypeUtils {

    public static String normalize(String contentType) {
        if (contentType == null) {
            return null;
        }
        switch (contentType) {
            case "production":
                return "movie";
            case "series":
                return "tvseries";
            case "season":
                return "tvseason";
            case "episode":
                return "tvepisode";
            default:
                return contentType;
        }
    }
}
