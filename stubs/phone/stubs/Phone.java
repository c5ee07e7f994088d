/*
 * Stand-in for the phone (there is no device here): a small Robolectric launcher that JUnitCore
 * runs, no test. It
 * serves the answer FILE with MoreAppsServer, sends the sticky connectivity broadcast, starts the
 * launcher activity, does the user's actions and prints the screen after each (README, "Start").
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tools.techno.picframeposter.R;
import tools.techno.picframeposter.adsplashexit.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    Application app;
    Activity activity;
    String started = "none";

    @Test
    public void run() throws Exception {
        String[] words = System.getProperty("phone").trim().split("\\s+");
        File answer = new File(words[0]).getAbsoluteFile();
        MoreAppsServer server = new MoreAppsServer(answer.getParentFile());
        Globals.exitstr = server.url(answer.getName());
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        int first = words.length > 1 && words[1].equals("--no-store") ? 2 : 1;
        // --no-store: as on a phone with no store or browser, links resolve to nothing.
        shadowOf(app).checkActivities(first == 2);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        show("start");
        for (String word : java.util.Arrays.copyOfRange(words, first, words.length)) {
            if (word.startsWith("tap:")) {
                find(activity, app.getResources().getIdentifier(word.substring(4), "id", app.getPackageName()))
                        .performClick();
            } else if (word.startsWith("app:")) {
                cell(activity, Integer.parseInt(word.substring(4)) - 1).performClick();
            } else if (word.equals("back")) {
                View front = (dialog() != null ? dialog().getWindow() : activity.getWindow()).getDecorView();
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (word.startsWith("net:")) {
                // Unlike a phone, where the system sends the connectivity broadcast itself on each
                // change, here net:on restores the network found at start, net:off sets none, and
                // the broadcast is then sent by hand.
                shadowOf(connectivity).setActiveNetworkInfo(word.equals("net:on") ? network : null);
                app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            } else {
                throw new IllegalArgumentException("unknown action " + word);
            }
            show(word);
        }
        server.stop();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static View find(Activity activity, int id) {
        View view = dialog() != null ? dialog().findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    /** The grid's cell at position, bound as the grid binds it; names: each app's name and ";". */
    public static View cell(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rvApplist);
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String names(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rvApplist)).getAdapter();
        String names = "";
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            names += ((TextView) cell(activity, i).findViewById(R.id.txtAppName)).getText() + ";";
        }
        return names;
    }

    void show(String label) throws InterruptedException {
        // Lets fetches, icon loads and posted work finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started = intent.getAction() + " " + intent.getDataString();
        }
        System.out.println("== " + label
                + "\nbar: " + (activity.findViewById(R.id.llBottom).isShown() ? "shown" : "hidden")
                + "\ngrid: " + names(activity)
                + "\ntexts: " + texts(activity.getWindow().getDecorView())
                + (dialog() != null ? "\ndialog: " + texts(dialog().getWindow().getDecorView()) : "")
                + "\ntoast: " + ShadowToast.getTextOfLatestToast()
                + "\nstarted: " + started
                + "\nads: " + AdStandIn.shown
                + (!activity.isFinishing() ? "" : "\nfinished: "
                + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED")));
    }

    /** The shown texts of a view tree, each after its view's id name; the grid is apart. */
    String texts(View view) {
        String out = "";
        if (view instanceof TextView && view.isShown()) {
            out = (view.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(view.getId()) + "=")
                    + "\"" + ((TextView) view).getText() + "\"  ";
        } else if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }
}
