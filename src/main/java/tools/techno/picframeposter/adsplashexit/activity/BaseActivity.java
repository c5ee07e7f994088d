package tools.techno.picframeposter.adsplashexit.activity;

import android.app.Activity;
import android.widget.LinearLayout;

import stubs.AdStandIn;

/**
 * Base of the ad screens: sets up, loads and shows the interstitial, and fills a container with
 * a native ad. The ads come from the ad service's stand-in in stubs/.
 */
public class BaseActivity extends Activity {

    private AdStandIn.Interstitial interstitial;

    protected void initAdmobInterstitial() {
        interstitial = new AdStandIn.Interstitial(this);
    }

    protected void loadAdmobInterstitial() {
        interstitial.load();
    }

    protected void showAdmobIntrestitial() {
        interstitial.show();
    }

    protected void showAdmobAdvanceMedium(LinearLayout container) {
        AdStandIn.showNative(container);
    }
}
