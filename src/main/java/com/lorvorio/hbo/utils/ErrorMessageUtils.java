package com.lorvorio.hbo.utils;

import com.google.gson.JsonParser;

import retrofit2.HttpException;

public class ErrorMessageUtils {

    /**
     * The message the backend sent with a refused request ({"message": ...}), else the error's own message.
     */
    public static String getMessage(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).response().errorBody() != null) {
            try {
                return new JsonParser().parse(((HttpException) e).response().errorBody().string())
                        .getAsJsonObject().get("message").getAsString();
            } catch (Exception unreadable) {
                return e.getMessage();
            }
        }
        return e.getMessage();
    }
}
