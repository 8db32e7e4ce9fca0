/*
 * Read-only list of account service messages, each with its payment retry flag, a start date held
 * as a long and a retail price. The list is null when unset.
 */
package com.lorvorio.hbo.bean.response;

import java.util.List;

/**
 * The account's subscriptions and their billing state.
 */
public class SubscriptionRspBean {
    private List<AccountServiceMessageBean> accountServiceMessage;

    public List<AccountServiceMessageBean> getAccountServiceMessage() {
        return accountServiceMessage;
    }

    public static class AccountServiceMessageBean {
        /** "T" while a failed payment is being retried. */
        private String eligibleForTxnRetry;
        private long startDate;
        private double retailPrice;

        public String getEligibleForTxnRetry() {
            return eligibleForTxnRetry;
        }

        public long getStartDate() {
            return startDate;
        }

        /**
         * Held as a double, so a price such as 9.99 is stored in binary floating point and may not
         * be exact.
         */
        public double getRetailPrice() {
            return retailPrice;
        }
    }
}
