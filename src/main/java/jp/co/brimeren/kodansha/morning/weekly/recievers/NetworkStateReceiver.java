/*
 * Tells a listener when connectivity turns on or off. Each broadcast is checked with
 * CommonUtils.isNetworkAvailable and compared with the last state seen. The listener is called
 * only when that state flips. The last state is static, so every receiver instance shares it.
 */
package jp.co.brimeren.kodansha.morning.weekly.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.security.CommonUtils;

public class NetworkStateReceiver extends BroadcastReceiver {

    public static final IntentFilter CONNECTIVITY_FILTER = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Shared by all instances and starting false. So the first broadcast that finds a network
     * calls onNetworkConnected, while a first broadcast without a network calls nothing.
     */
    private static boolean isConnected = false;

    private final NetworkStateListener listener;

    public NetworkStateReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras, or receivers without a listener, return before the shared
        // state is touched.
        if (intent.getExtras() == null)
            return;

        if (listener == null)
            return;

        final boolean isConnectedNow = CommonUtils.isNetworkAvailable(context);

        // Only notify when the connection state actually changes
        if (isConnected == isConnectedNow)
            return;

        // Record the new state before calling back. Example: with isConnected false, a broadcast
        // finding a network sets it true and calls onNetworkConnected. A repeat broadcast then
        // matches and returns.
        isConnected = isConnectedNow;

        if (isConnectedNow) {
            listener.onNetworkConnected();
        } else {
            listener.onNetworkDisconnected();
        }
    }

    public interface NetworkStateListener {
        void onNetworkConnected();

        void onNetworkDisconnected();
    }
}
