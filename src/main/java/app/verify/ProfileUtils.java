package app.verify;

import com.lorvorio.hbo.bean.response.ProfileResp;

public class ProfileUtils {

    /**
     * Whether the account is kept from paid content: it has no subscription running (free trial or paid period,
     * cancelled or not), or there is no account (a guest has no stored profile).
     */
    public static boolean isRestricted(ProfileResp profile) {
        return profile == null || profile.getSubscriptionStatus() < ProfileResp.FREE_TRIAL_PERIOD;
    }
}
