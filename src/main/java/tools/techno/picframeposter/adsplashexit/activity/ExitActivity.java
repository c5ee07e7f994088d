/*
 * Exit screen that shows a grid of other apps, a hidden confirmation bar and a full-screen
 * thank-you dialog. onCreate binds the views, builds the dialog and then sets the grid layout. A
 * NetworkChangeReceiver is registered on every resume and unregistered on every pause.
 * setNetworkdetail chooses between a fresh app-list request, when Globals.CheckNet reports a
 * connection, and the JSON cached under the "exit_json" preference. The list reaches the screen
 * through setRecyclerView, and OnAppListReceived handles the fetched result. Choosing Yes shows an
 * interstitial and then the thank-you dialog, whose exit button finishes with RESULT_OK. Choosing
 * No finishes at once.
 */
package tools.techno.picframeposter.adsplashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.techno.picframeposter.R;
import tools.techno.picframeposter.adsplashexit.adapter.AppListAdapterExit;
import tools.techno.picframeposter.adsplashexit.global.Globals;
import tools.techno.picframeposter.adsplashexit.model.AppList;
import tools.techno.picframeposter.adsplashexit.parser.AppListJSONParser;
import tools.techno.picframeposter.adsplashexit.reciever.NetworkChangeReceiver;

public class ExitActivity extends BaseActivity implements AppListJSONParser.AppListListener {

    RecyclerView rvApplist;
    private TextView txtMoreApps;
    ArrayList<AppList> appList;
    private AppListAdapterExit objAppListAdapter;
    private LinearLayout llYes, llNo, llBottom;
    AppListJSONParser objAppListJSONParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_exit);
        initAdmobInterstitial();
        loadAdmobInterstitial();
        objAppListJSONParser = new AppListJSONParser();
        // bindConfirmExit must run before setRecyclerviewLayout because it assigns rvApplist; in
        // the other order setRecyclerviewLayout would hit a null field.
        bindConfirmExit();
        setRecyclerviewLayout();
    }

    private void setRecyclerviewLayout() {
        rvApplist.setHasFixedSize(true);

        // Three columns that scroll vertically.
        rvApplist.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
    }

    private void bindConfirmExit() {
        appList = new ArrayList<>();
        rvApplist = findViewById(R.id.rvApplist);

        llBottom = findViewById(R.id.llBottom);
        // The confirmation bar starts hidden. It is shown by a back press, by the offline path, or
        // by an empty app list.
        llBottom.setVisibility(View.GONE);
        llNo = findViewById(R.id.llNo);
        llYes = findViewById(R.id.llYes);
        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial and the thank-you dialog are both requested in the same click,
                // and dialog was built by thanksDialog at the end of this method.
                showAdmobIntrestitial();
                dialog.show();
            }
        });

        TextView privacyTxt = findViewById(R.id.tvprivacyandpolicy);
        privacyTxt.setTypeface(Typeface.createFromAsset(getAssets(),
                "BreeSerif-Regular.ttf"));

        TextView txt_exit = findViewById(R.id.txt_exit);
        txt_exit
                .setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));

        TextView tvtxtMoreApp = findViewById(R.id.txtMoreApps);
        tvtxtMoreApp.setTypeface(Typeface.createFromAsset(getAssets(),
                "teen.ttf"));

        TextView tvTxt1 = findViewById(R.id.txt1);
        tvTxt1.setTypeface(Typeface.createFromAsset(getAssets(),
                "teen.ttf"));

        TextView tvTxt2 = findViewById(R.id.txt2);
        tvTxt2.setTypeface(Typeface.createFromAsset(getAssets(),
                "teen.ttf"));

        txtMoreApps = findViewById(R.id.txtMoreApps);
        txtMoreApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Globals.accountLink may have been replaced earlier by the ac_link value from
                    // the cached JSON. Any failure to start the view intent is caught and reported
                    // with a toast.
                    Intent intentRate = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.accountLink));
                    startActivity(intentRate);
                } catch (Exception e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set here, so the calling activity receives the default cancelled
                // result, unlike the dialog's exit button which sets RESULT_OK.
                finish();
            }
        });
        // The dialog is built at the end of view binding, so it exists before Yes can be tapped.
        thanksDialog();
    }

    /**
     * super is not called, so back never closes this screen: the first press reveals and animates
     * the bar, and later presses do nothing because it is already visible.
     */
    @Override
    public void onBackPressed() {
        if (llBottom.getVisibility() == View.GONE) {
            llBottom.setVisibility(View.VISIBLE);
            llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
        }
    }

    BroadcastReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and unregistered in onPause, so registrations
        // stay one-to-one with the lifecycle.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * When online, a non-empty list from an earlier fetch is shown at once and a fresh request is
     * still made every time. When offline, the bar is revealed and the list falls back to the
     * cached preference JSON.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            if (Globals.exitAppList.size() > 0) {
                setRecyclerView(Globals.exitAppList);
            }
            requestAppListExit();
        } else {
            if (llBottom.getVisibility() == View.GONE) {
                llBottom.setVisibility(View.VISIBLE);
                llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
            }
            showMoreApps();
        }
    }

    private void showMoreApps() {
        // The cached JSON must hold a boolean "status" and an array "data", with optional
        // "ac_link" and "privacy_link". An empty or missing preference shows nothing. A missing
        // status or data key throws JSONException, which is caught and only printed. A status of
        // false or an empty data array leaves the grid unchanged.
        String strResponse = Globals.getPrefString(this, "exit_json");

        if (!TextUtils.isEmpty(strResponse)) {
            try {
                JSONObject obj = new JSONObject(strResponse);
                if (obj.getBoolean("status")) {
                    // The links only overwrite the globals when non-empty, so an absent or blank
                    // key keeps the earlier value.
                    if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                        Globals.accountLink = obj.optString("ac_link");
                    }
                    if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                        Globals.privacyPolicy = obj.optString("privacy_link");
                    }
                    JSONArray jsonArrey = obj.getJSONArray("data");
                    if (jsonArrey.length() != 0) {
                        ArrayList<AppList> exitAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArrey);
                        // If the parser returns null or an empty list, the bar is revealed here.
                        // setRecyclerView still receives that list and applies the same check
                        // again.
                        if (exitAppList == null || exitAppList.size() <= 0) {
                            llBottom.setVisibility(View.VISIBLE);
                            llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
                        }
                        setRecyclerView(exitAppList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //For Exit App List
    private void requestAppListExit() {
        // This activity is passed as the first argument and implements
        // AppListJSONParser.AppListListener.
        objAppListJSONParser.SelectAllApps(ExitActivity.this, Globals.exitstr, true);
    }

    /**
     * Each call makes the grid visible and replaces its adapter. A null or empty list still
     * installs an adapter and also reveals the bar.
     */
    private void setRecyclerView(ArrayList<AppList> exitAppList) {

        rvApplist.setVisibility(View.VISIBLE);
        objAppListAdapter = new AppListAdapterExit(this, exitAppList);
        rvApplist.setAdapter(objAppListAdapter);

        if (exitAppList == null || exitAppList.size() <= 0) {
            llBottom.setVisibility(View.VISIBLE);
            llBottom.setAnimation(AnimationUtils.loadAnimation(this, R.anim.ad_anim_bottom_slide));
        }
    }

    /**
     * isSuccess is not read. A null or empty result replaces Globals.exitAppList with a new empty
     * list, so the list cached by an earlier fetch is dropped and the bar is revealed.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isSuccess) {
        if (appList != null && appList.size() > 0) {

            Globals.exitAppList = appList;
            setRecyclerView(Globals.exitAppList);
        } else {
            Globals.exitAppList = new ArrayList<>();
            setRecyclerView(Globals.exitAppList);
        }

    }

    private Dialog dialog;

    private void thanksDialog() {
        // The translucent full-screen theme, together with the MATCH_PARENT layout set below,
        // makes the dialog cover the whole screen.
        dialog = new Dialog(ExitActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.ad_dailog_thank_you);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consumes every key event except the release of the back key
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                return true;
            }
        });
        Typeface typeface = Typeface.createFromAsset(ExitActivity.this.getAssets(), "teen.ttf");
        LinearLayout nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        TextView txt = dialog.findViewById(R.id.exit_msg);
        TextView txt1 = dialog.findViewById(R.id.txt1);

        txt.setTypeface(Typeface.createFromAsset(ExitActivity.this.getAssets(), "BreeSerif-Regular.ttf"));
        txt1.setTypeface(Typeface.createFromAsset(ExitActivity.this.getAssets(), "BreeSerif-Regular.ttf"));
        // The message is the app name framed by two heart characters.
        txt.setText("\u2665 For using " + getString(R.string.app_name)
                + " \u2665");
        TextView exit_dialog = dialog.findViewById(R.id.exit_dialog);
        exit_dialog.setTypeface(typeface);
        exit_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // RESULT_OK lets the caller tell a confirmed exit apart from the No button, which
                // finishes without a result.
                setResult(RESULT_OK);
                finish();
            }
        });
        TextView send_feedback = dialog.findViewById(R.id.send_feedback);
        send_feedback.setTypeface(typeface);
        send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoStoreRate();
            }
        });
        // The native ad is placed into the dialog's container while the dialog is built, before it
        // is ever shown.
        showAdmobAdvanceMedium(nativeAdContainer);

    }

    public void gotoStoreRate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


}
