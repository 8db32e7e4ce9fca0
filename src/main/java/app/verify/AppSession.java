package app.verify;

import com.lorvorio.hbo.common.MyApplication;

/**
 * The signed-in session: its token ("" when signed out), channel and the account type the sign-in gave.
 */
public class AppSession {

    public static String getToken() {
        return (String) SharedPrefs.get(MyApplication.getContext(), "session_token", "");
    }

    /**
     * The channel the account came through (its store or operator), "" when signed out.
     */
    public static String getChannelPartnerId() {
        return (String) SharedPrefs.get(MyApplication.getContext(), "HBO_Asia", "");
    }

    public static int getAccountType() {
        return (Integer) SharedPrefs.get(MyApplication.getContext(), "account_type", 0);
    }
}
