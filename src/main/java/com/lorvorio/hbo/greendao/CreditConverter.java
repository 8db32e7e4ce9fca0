/*
 * greenDAO calls these two methods to write and read a Credit property. Each call builds its own
 * Gson, and reading returns a new Credit parsed from the stored text.
 */
package com.lorvorio.hbo.greendao;

import com.google.gson.Gson;
import com.lorvorio.hbo.bean.response.Credit;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a Credit as JSON text.
 */
public class CreditConverter implements PropertyConverter<Credit, String> {

    @Override
    public Credit convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, Credit.class);
    }

    @Override
    public String convertToDatabaseValue(Credit entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
