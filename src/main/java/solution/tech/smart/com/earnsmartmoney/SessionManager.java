package solution.tech.smart.com.earnsmartmoney;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    private static final String PREF_NAME = "EarnSmartMoneySession";
    private static final String IS_LOGIN = "IsLoggedIn";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void createLoginSession(String mono, String userid) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString("mobileno", mono);
        editor.putString("user_id", userid);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put("user_id", pref.getString("user_id", null));
        user.put("mobileno", pref.getString("mobileno", null));
        return user;
    }

    public void logoutUser() {
        editor.clear();
        editor.commit();
    }
}
