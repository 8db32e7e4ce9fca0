/*
 * Lets greenDAO keep a MetadataBean column as JSON text: each save serializes the bean with a
 * fresh Gson, and each load parses that text back into a MetadataBean.
 */
package com.lorvorio.hbo.greendao;

import com.google.gson.Gson;
import com.lorvorio.hbo.bean.MetadataBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a MetadataBean as JSON text.
 */
public class MetadataBeanConverter implements PropertyConverter<MetadataBean, String> {

    @Override
    public MetadataBean convertToEntityProperty(String databaseValue) {
        return new Gson().fromJson(databaseValue, MetadataBean.class);
    }

    @Override
    public String convertToDatabaseValue(MetadataBean entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
