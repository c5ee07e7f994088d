package tools.techno.picframeposter.adsplashexit.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import tools.techno.picframeposter.adsplashexit.model.AppList;

/**
 * Shared links, the more-apps server's address, the last app list and stored strings.
 */
public class Globals {

    public static String accountLink = "market://search?q=pub:developer";
    public static String privacyPolicy = "";
    // The more-apps server's address; a run points it at the server it uses.
    public static String exitstr = "http://127.0.0.1:8080/apps.json";
    public static ArrayList<AppList> exitAppList = new ArrayList<>();

    public static boolean CheckNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
