/*
 * Describes a subscription purchase request: session, profile, channel partner, app service,
 * country and language, whether to pay automatically, and the payment method. The payment method
 * is a nested PaymentmethodInfo that holds a label and a TransactionReferenceMsg, which in turn
 * holds a transaction id and message. A caller therefore builds the inner objects and attaches
 * them outward. The auto-payment flag is kept as text but is read and written as a boolean.
 */
package com.lorvorio.hbo.bean.request;

public class SubscriptionReqBean {
    private String appServiceID;
    private String channelPartnerID;
    private String country;
    private String lang;
    /**
     * Holds "true" or "false" as written by setMakeAutoPayment, or null until that setter is
     * called.
     */
    private String makeAutoPayment;
    private String multiProfileId;
    private PaymentmethodInfo paymentmethodInfo;
    private String sessionToken;

    /**
     * Groups the payment method's label with its transaction reference object; neither value is
     * checked or given a default.
     */
    public static class PaymentmethodInfo {
        private String label;
        private TransactionReferenceMsg transactionReferenceMsg;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public TransactionReferenceMsg getTransactionReferenceMsg() {
            return transactionReferenceMsg;
        }

        public void setTransactionReferenceMsg(TransactionReferenceMsg transactionReferenceMsg) {
            this.transactionReferenceMsg = transactionReferenceMsg;
        }
    }

    /**
     * Transaction id and message pair attached to a PaymentmethodInfo; both values are stored
     * exactly as given.
     */
    public static class TransactionReferenceMsg {
        private String txID;
        private String txMsg;

        public String getTxID() {
            return txID;
        }

        public void setTxID(String txID) {
            this.txID = txID;
        }

        public String getTxMsg() {
            return txMsg;
        }

        public void setTxMsg(String txMsg) {
            this.txMsg = txMsg;
        }
    }

    public String getAppServiceID() {
        return appServiceID;
    }

    public void setAppServiceID(String appServiceID) {
        this.appServiceID = appServiceID;
    }

    public String getChannelPartnerID() {
        return channelPartnerID;
    }

    public void setChannelPartnerID(String channelPartnerID) {
        this.channelPartnerID = channelPartnerID;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Boolean.parseBoolean is true only for "true", ignoring case. A never-set null field reads
     * as false.
     */
    public boolean isMakeAutoPayment() {
        return Boolean.parseBoolean(makeAutoPayment);
    }

    public void setMakeAutoPayment(boolean makeAutoPayment) {
        // String.valueOf turns true into "true" and false into "false", and isMakeAutoPayment
        // parses either back to the same boolean.
        this.makeAutoPayment = String.valueOf(makeAutoPayment);
    }

    public String getMultiProfileId() {
        return multiProfileId;
    }

    public void setMultiProfileId(String multiProfileId) {
        this.multiProfileId = multiProfileId;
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

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
