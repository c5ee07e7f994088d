/*
 * Robolectric tests of ExitActivity against a local MoreAppsServer that serves apps.json from a
 * temporary folder. Globals.exitstr points there. open writes or removes the answer, can take the
 * network away, starts the screen and sends a connectivity broadcast. It then waits until the
 * grid's adapter changes. The tests check the grid's names, the bottom bar's visibility, the
 * stored answer, the shared links, the dialog and ads, the links tapped and the activity's result
 * code.
 */
package tools.techno.picframeposter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.AdStandIn;
import stubs.MoreAppsServer;
import stubs.Phone;
import tools.techno.picframeposter.adsplashexit.activity.ExitActivity;
import tools.techno.picframeposter.adsplashexit.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /**
     * Two apps with empty icon addresses, plus account and privacy links that should replace the
     * shared ones.
     */
    static final String APPS = "{\"status\":true,\"ac_link\":\"market://acc\",\"privacy_link\":\"http://p\",\"data\":["
            + "{\"app_name\":\"One\",\"app_link\":\"market://one\",\"app_icon\":\"\"},"
            + "{\"app_name\":\"Two\",\"app_link\":\"market://two\",\"app_icon\":\"\"}]}";

    /**
     * Static, so only the first setUp creates the folder and server and points exitstr at it;
     * later tests reuse them and only rewrite apps.json.
     */
    static File folder;
    ExitActivity activity;

    @Before
    public void setUp() throws Exception {
        if (folder == null) {
            folder = Files.createTempDirectory("apps").toFile();
            Globals.exitstr = new MoreAppsServer(folder).url("apps.json");
        }
        Globals.exitAppList = new ArrayList<>();
        Globals.accountLink = "market://old";
    }

    /** Serves answer (null: none, so the fetch fails), sets the network, opens the screen. */
    void open(String answer, boolean online) throws Exception {
        File file = new File(folder, "apps.json");
        // Deleted first so a null answer leaves no file, the server answers 404, and the fetch
        // fails.
        file.delete();
        if (answer != null) {
            Files.write(file.toPath(), answer.getBytes("UTF-8"));
        }
        if (!online) {
            ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            // With no active network, Globals.CheckNet reports offline.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        start();
        // Kept so the loop below can tell when the grid has received a new adapter.
        RecyclerView.Adapter<?> before = grid().getAdapter();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls up to 200 × 20 ms, about 4 s, idling the main looper so the fetch's posted
        // callback can run. It stops as soon as the adapter differs from before. Offline, there is
        // no fetch to wait for, so the loop is skipped.
        for (int i = 0; i < 200 && online && grid().getAdapter() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs any work still posted, offline as well.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start() {
        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    RecyclerView grid() {
        return activity.findViewById(R.id.rvApplist);
    }

    boolean barShown() {
        return activity.findViewById(R.id.llBottom).getVisibility() == View.VISIBLE;
    }

    void click(int id) {
        Phone.find(activity, id).performClick();
    }

    /**
     * The first tap is only recorded as started. checkActivities(true) then makes startActivity
     * throw ActivityNotFoundException for an intent nothing resolves, so the second tap must end
     * in the toast.
     */
    void assertOpensOrToasts(int id, String link) {
        click(id);
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(id);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithHiddenBarThreeColumnGridAndNativeAd() {
        start();
        assertFalse(barShown());
        assertEquals(3, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        click(R.id.llYes);
        assertEquals(1, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void onlineFillsGridFromServerAndStoresAnswer() throws Exception {
        open(APPS, true);
        assertEquals("One;Two;", Phone.names(activity));
        assertFalse(barShown());
        assertEquals(APPS, Globals.getPrefString(activity, "exit_json"));
    }

    @Test
    public void emptyFalseBrokenOrFailedAnswerEmptiesGridAndShowsBar() throws Exception {
        // These are an empty list, a false status, a missing status (getBoolean throws), and no
        // file at all (404). Every one must give an empty grid and a shown bar.
        String[] answers = {"{\"status\":true,\"data\":[]}", "{\"status\":false,\"data\":[{\"app_name\":\"X\"}]}",
                "{\"data\":[{\"app_name\":\"X\"}]}", null};
        for (String answer : answers) {
            // Cleared on each pass so one answer's list cannot carry over to the next.
            Globals.exitAppList = new ArrayList<>();
            open(answer, true);
            // The answer is the assert message, so a failure names its case.
            assertEquals(answer, "", Phone.names(activity));
            assertTrue(answer, barShown());
        }
    }

    @Test
    public void offlineShowsBarAndStoredListAndReplacesLinks() throws Exception {
        // The answer stored in preferences is what the screen must use offline, including its two
        // links.
        Globals.setPrefString(RuntimeEnvironment.getApplication(), "exit_json", APPS);
        open(null, false);
        assertTrue(barShown());
        assertEquals("One;Two;", Phone.names(activity));
        assertEquals("market://acc", Globals.accountLink);
        assertEquals("http://p", Globals.privacyPolicy);
    }

    @Test
    public void tappingAppOpensItsLink() throws Exception {
        open(APPS, true);
        // Position 1 is the second app, so its link must be the one started.
        Phone.cell(activity, 1).performClick();
        assertEquals("market://two", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backRevealsBarAndStays() {
        start();
        // Back only reveals the bar; the screen must stay open.
        activity.onBackPressed();
        assertTrue(barShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noFinishesCanceled() {
        start();
        click(R.id.llNo);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void yesShowsThankYouDialogWhoseExitFinishesOk() {
        start();
        click(R.id.llYes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("\u2665 For using My Frames \u2665",
                ((TextView) dialog.findViewById(R.id.exit_msg)).getText().toString());
        // AdStandIn.shown is static and never cleared here, so this checks that an interstitial
        // has been shown at some point.
        assertTrue(AdStandIn.shown.contains("interstitial"));
        click(R.id.exit_dialog);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void feedbackOpensStoreOrToasts() {
        start();
        click(R.id.llYes);
        // The feedback link is the store page of the app's own package.
        assertOpensOrToasts(R.id.send_feedback, "market://details?id=tools.techno.picframeposter");
    }

    @Test
    public void moreAppsOpensAccountLinkOrToasts() {
        start();
        // No fetch runs after start(), so the link is still the value set in setUp.
        assertOpensOrToasts(R.id.txtMoreApps, "market://old");
    }
}
