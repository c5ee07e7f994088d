/*
 * Stand-in for the ad service (not rebuilt here): an interstitial that is set up, loaded and
 * shown, and a native ad that fills its container. Each shows the word "Ad"; no network.
 */
package stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdStandIn {

    /** The placeholders shown so far, for the phone stand-in to print. */
    public static final List<String> shown = new ArrayList<>();

    public static class Interstitial {
        private final Activity activity;
        private boolean loaded;

        public Interstitial(Activity activity) {
            this.activity = activity;
        }

        public void load() {
            loaded = true;
        }

        public void show() {
            if (!loaded) {
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(placeholder(activity));
            dialog.show();
            shown.add("interstitial");
            loaded = false;
        }
    }

    public static void showNative(LinearLayout container) {
        container.addView(placeholder(container.getContext()));
        shown.add("native");
    }

    private static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setMinHeight(120);
        view.setBackgroundColor(0xFFFFD54F);
        view.setTextColor(0xFF000000);
        return view;
    }
}
