/*
 * Carries the location and app-configuration details returned for the client. These are the IP,
 * city, country, continent, territory and store location, update flags and ids, a registration
 * URL, feature switches for TV and live channels, and an environment name. Nearly every member
 * reads or writes its field unchanged. The exception is getTerritory, which prefers the default
 * store location over the territory field. The object is Serializable, so it can be handed around
 * whole.
 */
package com.lorvorio.hbo.bean.response;

import android.text.TextUtils;

import java.io.Serializable;

public class GeogBean implements Serializable {
    private CityBean city;
    private String continent;
    private String country;
    private String defaultStoreLocation;
    private boolean forceUpdate;
    private String ip;
    /**
     * Defaults to true when not set, unlike the other boolean flags here, which default to false.
     */
    private boolean liveChannels = true;
    private boolean optionalUpdate;
    private String reigsterURL;
    private String territory;
    private boolean tv;
    private String updateBundleId;
    private String updateContentId;
    /**
     * Has a getter but no setter in this class.
     */
    private String environment;

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean cityBean) {
        city = cityBean;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDefaultStoreLocation() {
        return defaultStoreLocation;
    }

    public void setDefaultStoreLocation(String defaultStoreLocation) {
        this.defaultStoreLocation = defaultStoreLocation;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isLiveChannels() {
        return liveChannels;
    }

    public void setLiveChannels(boolean liveChannels) {
        this.liveChannels = liveChannels;
    }

    public boolean isOptionalUpdate() {
        return optionalUpdate;
    }

    public void setOptionalUpdate(boolean optionalUpdate) {
        this.optionalUpdate = optionalUpdate;
    }

    public String getReigsterURL() {
        return reigsterURL;
    }

    public void setReigsterURL(String reigsterURL) {
        this.reigsterURL = reigsterURL;
    }

    public String getTerritory() {
        // An empty or null defaultStoreLocation falls back to the stored territory; otherwise the
        // store location is returned. So with defaultStoreLocation "TH" and territory "SG" this
        // returns "TH", and setTerritory has no visible effect until the store location is empty.
        if (TextUtils.isEmpty(defaultStoreLocation)) {
            return territory;
        }
        return defaultStoreLocation;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public boolean isTv() {
        return tv;
    }

    public void setTv(boolean tv) {
        this.tv = tv;
    }

    public String getUpdateBundleId() {
        return updateBundleId;
    }

    public void setUpdateBundleId(String updateBundleId) {
        this.updateBundleId = updateBundleId;
    }

    public String getUpdateContentId() {
        return updateContentId;
    }

    public void setUpdateContentId(String updateContentId) {
        this.updateContentId = updateContentId;
    }

    /**
     * The backend environment the client is told to use, or null.
     */
    public String getEnvironment() {
        return environment;
    }
}
