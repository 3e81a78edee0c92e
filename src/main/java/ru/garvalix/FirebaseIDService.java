/*
 * Runs once to fetch the push registration token: onStartCommand reads the token, writes it to the
 * debug log and stops the service. START_NOT_STICKY keeps the system from restarting the service
 * after it is killed.
 */
package ru.garvalix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Asks the push service for this device's registration token, logs it and stops.
 */
public class FirebaseIDService extends Service {

    private static final String TAG = "FirebaseIDService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + token);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
