/*
 * Holds the details of one promotion attached to an account, as a Serializable bean with plain
 * fields, getters and setters. In getSubscriptionStatus only whether a promotion is present
 * matters, and none of these fields are read there.
 */
package com.lorvorio.hbo.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionsBean implements Serializable {

    /**
     * amount and promotionalPrice are floats and both read 0 until set.
     */
    private float amount;
    private float promotionalPrice;
    private String endDate;
    /**
     * Gson fills this field from the JSON key startDate, so the Java name can differ from the key;
     * getStartDateX and setStartDateX use the Java name.
     */
    @SerializedName("startDate")
    private String startDateX;
    private String promotionId;
    private String promotionName;
    /**
     * Primitive booleans, so a promotion that never receives these values reads false for each.
     */
    private boolean isFreeTrail;
    private boolean isVODPromotion;
    private String promotionType;
    private boolean isDefaultPromo;

    public float getAmount() {
        return amount;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public float getPromotionalPrice() {
        return promotionalPrice;
    }

    public String getStartDateX() {
        return startDateX;
    }

    public boolean isIsDefaultPromo() {
        return isDefaultPromo;
    }

    public boolean isIsFreeTrail() {
        return isFreeTrail;
    }

    public boolean isIsVODPromotion() {
        return isVODPromotion;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsDefaultPromo(boolean isDefaultPromo) {
        this.isDefaultPromo = isDefaultPromo;
    }

    public void setIsFreeTrail(boolean isFreeTrail) {
        this.isFreeTrail = isFreeTrail;
    }

    public void setIsVODPromotion(boolean isVODPromotion) {
        this.isVODPromotion = isVODPromotion;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setPromotionalPrice(float promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    public void setStartDateX(String startDateX) {
        this.startDateX = startDateX;
    }
}
