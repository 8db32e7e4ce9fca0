/*
 * Pairs a Google Play Billing SkuDetails with the matching product entry from the app's IAP
 * product response and a service id string, holding the three together as one object. All three
 * fields start null and are set independently through their setters, so a caller must set each one
 * it later reads.
 */
package com.lorvorio.hbo.bean;

import com.android.billingclient.api.SkuDetails;
import com.lorvorio.hbo.bean.response.IAPProductBean;

public class SkuDetailBind {

    private SkuDetails skuDetails;
    private String appServiceID;
    private IAPProductBean.ProductsResponseMessageBean productsResponseMessageBean;

    public IAPProductBean.ProductsResponseMessageBean getProductsResponseMessageBean() {
        return productsResponseMessageBean;
    }

    public void setProductsResponseMessageBean(IAPProductBean.ProductsResponseMessageBean productsResponseMessageBean) {
        this.productsResponseMessageBean = productsResponseMessageBean;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getAppServiceID() {
        return appServiceID;
    }

    public void setAppServiceID(String appServiceID) {
        this.appServiceID = appServiceID;
    }
}
