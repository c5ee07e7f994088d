/*
 * Downloads the more-apps answer on a new thread and reads the whole body as text with fetch. When
 * asked, it saves that raw text in preferences. It then parses the text as a JSON object; a true
 * "status" updates the shared account and privacy links and turns the "data" array into AppList
 * items. The result goes back through the main looper to the context, which must implement
 * AppListListener. Any exception along the way ends with an empty list and a false flag.
 */
package tools.techno.picframeposter.adsplashexit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import tools.techno.picframeposter.adsplashexit.global.Globals;
import tools.techno.picframeposter.adsplashexit.model.AppList;

/**
 * Fetches the more-apps list (the answer format is in the README) and turns it into AppList items.
 */
public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appList, boolean isSuccess);
    }

    /**
     * Each array element must be an object, or getJSONObject throws; missing keys become empty
     * strings through optString. For example, {"app_name":"X"} gives AppList("X", "", "").
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) throws JSONException {
        ArrayList<AppList> appList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            appList.add(new AppList(obj.optString("app_name"), obj.optString("app_link"),
                    obj.optString("app_icon")));
        }
        return appList;
    }

    /**
     * Fetches url off the main thread, stores it as "exit_json" when isExit, and hands the list to
     * context, the listener, on the main thread; a failure hands on an empty list.
     */
    public void SelectAllApps(final Context context, final String url, final boolean isExit) {
        // Bound to the main looper, not the caller's, so the listener always runs on the main
        // thread wherever this is called from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppList> appList = new ArrayList<>();
                boolean isSuccess = false;
                try {
                    String strResponse = fetch(url);
                    if (isExit) {
                        // Saved before parsing, so an answer that later fails to parse, or has a
                        // false status, is still stored; only a failed download leaves the stored
                        // text unchanged.
                        Globals.setPrefString(context, "exit_json", strResponse);
                    }
                    JSONObject obj = new JSONObject(strResponse);
                    // getBoolean throws when "status" is missing or not a boolean, so such an
                    // answer lands in the catch with success false.
                    if (obj.getBoolean("status")) {
                        if (!TextUtils.isEmpty(obj.optString("ac_link"))) {
                            // Only non-empty values replace the shared links; otherwise the
                            // previous values stay.
                            Globals.accountLink = obj.optString("ac_link");
                        }
                        if (!TextUtils.isEmpty(obj.optString("privacy_link"))) {
                            Globals.privacyPolicy = obj.optString("privacy_link");
                        }
                        appList = SetAppListPropertiesFromJSONArray(obj.getJSONArray("data"));
                    }
                    // Also reached when status is false; the listener then gets an empty list with
                    // success true.
                    isSuccess = true;
                } catch (Exception e) {
                    // Network errors (an HTTP error status makes getInputStream throw), an empty
                    // body and JSON errors all end here, leaving the empty list and false.
                    e.printStackTrace();
                }
                final ArrayList<AppList> result = appList;
                final boolean success = isSuccess;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((AppListListener) context).OnAppListReceived(result, success);
                    }
                });
            }
        }).start();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body has no token and throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        } finally {
            // Runs after try-with-resources has closed the scanner and its stream, and also when
            // reading fails.
            connection.disconnect();
        }
    }
}
