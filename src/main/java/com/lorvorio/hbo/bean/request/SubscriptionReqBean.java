package com.lorvorio.hbo.bean.request;

/**
 * Subscription request body. The payment details sit in the nested PaymentmethodInfo and
 * TransactionReferenceMsg.
 */
public class SubscriptionReqBean {
    private String appServiceID;
    private String channelPartnerID;
    private String country;
    private String lang;
    /**
     * Held as a string, and only ever set from a boolean. See setMakeAutoPayment.
     */
    private String makeAutoPayment;
    private String multiProfileId;
    private PaymentmethodInfo paymentmethodInfo;
    private String sessionToken;

    /**
     * Payment label plus an optional transaction reference. Both are null until set.
     */
    public static class PaymentmethodInfo {
        private String label;
        private TransactionReferenceMsg transactionReferenceMsg;

        public String getLabel() {
            return label;
        }

        public void setLabel(String str) {
            label = str;
        }

        public TransactionReferenceMsg getTransactionReferenceMsg() {
            return transactionReferenceMsg;
        }

        public void setTransactionReferenceMsg(TransactionReferenceMsg transactionReferenceMsg) {
            this.transactionReferenceMsg = transactionReferenceMsg;
        }
    }

    public static class TransactionReferenceMsg {
        private String txID;
        private String txMsg;

        public String getTxID() {
            return txID;
        }

        public void setTxID(String str) {
            txID = str;
        }

        public String getTxMsg() {
            return txMsg;
        }

        public void setTxMsg(String str) {
            txMsg = str;
        }
    }

    public String getAppServiceID() {
        return appServiceID;
    }

    public void setAppServiceID(String str) {
        appServiceID = str;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public void setChannelPartnerID(String str) {
        channelPartnerID = str;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String str) {
        country = str;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String str) {
        lang = str;
    }

    /**
     * Boolean.valueOf(String) is true only for "true", ignoring case. A never-set null field reads
     * as false.
     */
    public boolean isMakeAutoPayment() {
        return Boolean.valueOf(makeAutoPayment).booleanValue();
    }

    /**
     * Stores exactly "true" or "false", which round-trips through isMakeAutoPayment.
     */
    public void setMakeAutoPayment(boolean z) {
        makeAutoPayment = String.valueOf(z);
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public void setMultiProfileId(String str) {
        multiProfileId = str;
    }

    public PaymentmethodInfo getPaymentmethodInfo() {
        return paymentmethodInfo;
    }

    public void setPaymentmethodInfo(PaymentmethodInfo paymentmethodInfo) {
        this.paymentmethodInfo = paymentmethodInfo;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String str) {
        sessionToken = str;
    }
}
