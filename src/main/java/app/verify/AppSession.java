package app.verify;

import com.lorvorio.hbo.common.MyApplication;

/**
 * The signed-in session: its token ("" when signed out) and the account type the sign-in gave.
 */
public class AppSession {

    public static String getToken() {
        return (String) SharedPrefs.get(MyApplication.getContext(), "session_token", "");
    }

    public static int getAccountType() {
        return (Integer) SharedPrefs.get(MyApplication.getContext(), "account_type", 0);
    }
}
