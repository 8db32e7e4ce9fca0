package com.lorvorio.hbo.utils;

import java.util.HashMap;

public class TrackOrderUtils {

    /**
     * The language's place in the order map (category 1: audio, whose keys carry "AUDIO_"; 0: text); languages
     * the map does not know come last.
     */
    public static int getOrderIndex(HashMap<String, Integer> languageOrder, int category, String language) {
        Integer index = languageOrder == null ? null : languageOrder.get((category == 1 ? "AUDIO_" : "") + language);
        return index == null ? Integer.MAX_VALUE : index;
    }
}
