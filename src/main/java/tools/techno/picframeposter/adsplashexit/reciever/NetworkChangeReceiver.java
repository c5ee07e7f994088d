/*
 * Forwards every broadcast it receives, whatever its action, to the ExitActivity given at
 * construction by calling its setNetworkdetail method.
 */
package tools.techno.picframeposter.adsplashexit.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tools.techno.picframeposter.adsplashexit.activity.ExitActivity;

/**
 * Hands each connectivity broadcast to the exit screen.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private ExitActivity activity;

    public NetworkChangeReceiver(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
