package com.lorvorio.hbo.bean;

import java.io.Serializable;

/**
 * The period a content is available in, as ISO dates.
 */
public class AvailabilityBean implements Serializable {
    private String availableFrom;
    private String availableTo;

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getAvailableTo() {
        return availableTo;
    }
}
