/*
 * Drives the launch screen: it starts crash reporting, Facebook events and ads, routes three image
 * buttons to MainActivity or MyCreationActivity, and fills a grid with promoted apps. The app
 * entries come from a JSON feed fetched by GetAppDataList on a background thread. They are split
 * into two static lists and saved as Gson JSON in the default SharedPreferences, so GetData can
 * restore them when there is no connection. A NetworkChangeReceiver, registered in onCreate and
 * unregistered in onDestroy, calls isAvailable on connectivity broadcasts, and isAvailable retries
 * the fetch after four seconds. Permission checks and an update prompt run alongside.
 */
package ru.garvalix.SplashPackage;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.updatehandler.app.UpdateHandler;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garvalix.FirebaseIDService;
import ru.garvalix.Key;
import ru.garvalix.MainActivity;
import ru.garvalix.R;
import ru.garvalix.mycreation.MyCreationActivity;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private Intent iti;
    ImageView start, creation, rate;
    boolean check = false;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    private GridView gv;
    private MyAppListAdapter myAppListAdapter;
    /**
     * Static so the fetched entries outlive one instance of the activity: onCreate skips the
     * network when dataAppLists is already filled and binds it directly.
     */
    public static ArrayList<DataAppList> dataAppLists = new ArrayList<>();
    public static ArrayList<DataAppList> dataAppGrids = new ArrayList<>();

    static String TAG_DATA = "data";
    static String TAG_NAME = "name";
    static String TAG_LINK = "app_link";
    static String TAG_ICON = "icon";
    static String TAG_ACCOUNT_LINK = "account_link";

    /**
     * Preference keys under which AddData stores each list as JSON and GetData reads it back.
     */
    public static String STORE_APPLIST = "applistmain";
    public static String STORE_GRIDLIST = "appgridback";

    private TextView txtpolicy;

    BroadcastReceiver brd;
    /**
     * Set true only once a non-null response has been parsed; the offline branch of onCreate and
     * the network receiver set it back to false, and the delayed runnable in isAvailable fetches
     * only while it is false.
     */
    boolean PostCall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash1);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        Glob.AddNativeFbCode(this, (LinearLayout) findViewById(R.id.native_ad_container));
        Glob.LoadGoogleInterstitial(this, Glob.Interstitial);


        txtpolicy = (TextView) findViewById(R.id.txtpolicy);
        txtpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline(SplashActivity.this)) {
                    Uri uri = Uri.parse(Glob.privacy_policy);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    SplashActivity.this.startActivity(intent);
                }
            }
        });

        start = (ImageView) findViewById(R.id.start);
        creation = (ImageView) findViewById(R.id.creation);
        rate = (ImageView) findViewById(R.id.rate);

        start.setOnClickListener(this);
        creation.setOnClickListener(this);
        rate.setOnClickListener(this);

        if (!checkPermission()) {
            requestPermission();
        }


        SpannableString content = new SpannableString("Privacy Policy");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);


        startService(new Intent(this, FirebaseIDService.class));


        check = true;
        // initBind must run before any adapter is set, because setFirstAdapter and
        // setSecondAdapter both use the gv field it assigns.
        initBind();

        // An empty static list means nothing has been fetched in this process yet: fetch when
        // online, otherwise show the stored copy if one was ever saved.
        if (dataAppLists.size() == 0) {
            if (isOnline(this)) {
                new GetAppDataList(Key.service_link, this).execute();
            } else {
                PostCall = false;
                // GetData yields null when the key was never written, so a first offline launch
                // leaves the grid without an adapter.
                if (SplashActivity.GetData(this, STORE_APPLIST) != null) {
                    System.out.println("DD-" + SplashActivity.GetData(this, STORE_APPLIST));
                    setSecondAdapter(this);
                }
            }
        } else {
            setFirstAdapter(this);
        }

        brd = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Each onCreate registers a new receiver, so each instance must unregister its own in
        // onDestroy.
        registerReceiver(brd, filter);

        String state = Environment.getExternalStorageState();
        File file;
        // The temp photo path points to external storage when it is mounted and to the app's
        // internal files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            file = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME);
        } else {
            file = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }


        // Only the update-click callback acts: it sends the user to the store page through Rate,
        // and the other callbacks just log.
        new UpdateHandler.Builder(this)
                .setContent("New Version Found")
                .setTitle("New Update Available with More Features..")
                .setUpdateText("Update")
                .setCancelText("Later")
                .showDefaultAlert(true)
                .showWhatsNew(true)
                .setCheckerCount(4)
                .setOnUpdateFoundLister(new UpdateHandler.Builder.UpdateListener() {
                    @Override
                    public void onUpdateFound(boolean newVersion, String whatsNew) {
                    }
                })
                .setOnUpdateClickLister(new UpdateHandler.Builder.UpdateClickListener() {
                    @Override
                    public void onUpdateClick(boolean newVersion, String whatsNew) {
                        Rate();
                        Log.v("onUpdateClick", String.valueOf(newVersion));
                        Log.v("onUpdateClick", whatsNew);
                    }
                })
                .setOnCancelClickLister(new UpdateHandler.Builder.UpdateCancelListener() {
                    @Override
                    public void onCancelClick() {
                        Log.v("onCancelClick", "Cancelled");
                    }
                })
                .build();


    }


    @Override
    public void onClick(View view) {
        // Both start and creation open MainActivity; they differ only in the Key.check value
        // MainActivity will see. The rate button opens MyCreationActivity after clearing Key.from.
        switch (view.getId()) {

            case R.id.creation:
                Key.check = false;
                this.iti = new Intent(getApplicationContext(), MainActivity.class);
                iti.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SplashActivity.this.startActivity(iti);
                // The creation button loads the Facebook interstitial, while the other two buttons
                // show the Google one only if it has already loaded.
                Glob.Loadfbinterstitial(SplashActivity.this);

                break;

            case R.id.rate:
                this.iti = new Intent(getApplicationContext(), MyCreationActivity.class);
                Key.from = false;
                iti.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SplashActivity.this.startActivity(iti);
                if (Glob.interstitial_google.isLoaded()) {
                    Glob.interstitial_google.show();
                }
                break;

            case R.id.start:
                Key.check = true;
                this.iti = new Intent(getApplicationContext(), MainActivity.class);
                iti.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    SplashActivity.this.startActivity(iti);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Glob.interstitial_google.isLoaded()) {
                    Glob.interstitial_google.show();
                }
                break;

        }
    }


    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial and drops the receiver before the activity goes away,
        // matching the registration in onCreate.
        if (Glob.interstitialAd != null) {
            Glob.interstitialAd.destroy();
        }
        unregisterReceiver(brd);
        super.onDestroy();
    }


    /**
     * Tries the store app through the market: scheme first. When no activity handles that URI,
     * ActivityNotFoundException sends the same package id to the web store page instead. With no
     * connection only a toast is shown.
     */
    private void Rate() {
        if (isOnline(this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The click handler reads the link from whichever adapter is bound at click time, so it works
     * for both the fetched list and the stored one.
     */
    private void initBind() {
        gv = (GridView) findViewById(R.id.gridview11);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (Key.isOnline(SplashActivity.this)) {
                    String st = null;
                    try {
                        // The position indexes the list that backs the grid's adapter, fetched or
                        // stored. A missing link or no app to open it throws, and a toast says so.
                        st = ((MyAppListAdapter) adapterView.getAdapter()).DataList.get(position).getApp_Link();
                        Uri uri = Uri.parse(st);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        SplashActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(SplashActivity.this, "Unable to open this app", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SplashActivity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }


    /**
     * Binds the static list itself, so the grid shows whatever the last fetch left in
     * dataAppLists, which can be empty.
     */
    void setFirstAdapter(final Context context) {
        myAppListAdapter = new MyAppListAdapter(context,
                dataAppLists);
        gv.setAdapter(myAppListAdapter);
    }

    /**
     * Builds a fresh list from the stored JSON on each call; the adapter stays local and does not
     * replace the myAppListAdapter field.
     */
    void setSecondAdapter(final Context context) {
        MyAppListAdapter myAppListAdapter = new MyAppListAdapter(context,
                GetData(this, STORE_APPLIST));
        gv.setAdapter(myAppListAdapter);
    }

    /**
     * Posts to a Handler on the calling thread's looper and checks PostCall only when the 4000 ms
     * delay ends. Because the receiver resets PostCall right after calling this, the retry is
     * skipped only if a fetch returned a response within those four seconds. Any exception in the
     * retry is swallowed.
     */
    public void isAvailable(final Context context) {
        System.out.println("SA-okok");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PostCall == false) {
                    if (isOnline(context)) {
                        try {
                            if (dataAppLists.size() == 0) {
                                new GetAppDataList(Key.service_link, context).execute();
                            } else {
                                setFirstAdapter(context);
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }, 4000);
    }

    /**
     * A connection that is still being set up counts as online, and no active network counts as
     * offline.
     */
    public boolean isOnline(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Serialises the whole list and overwrites the key. commit writes synchronously on the calling
     * thread, which here is the UI thread.
     */
    void AddData(Context c, ArrayList<DataAppList> al, String KeyVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(al);
        editor.putString(KeyVal, json);
        editor.commit();
    }


    /**
     * The TypeToken carries the generic element type to Gson, so the items come back as
     * DataAppList objects. With no stored string, fromJson returns null.
     */
    public static ArrayList<DataAppList> GetData(Context c, String KeyVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Gson gson = new Gson();
        String json = prefs.getString(KeyVal, null);
        Type type = new TypeToken<ArrayList<DataAppList>>() {
        }.getType();
        return gson.fromJson(json, type);
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the static lists are only touched on the UI thread.
     */
    private class GetAppDataList extends AsyncTask<String, String, JSONObject> {
        JSONArray app_JSONArray = new JSONArray();
        String AppUrl;
        Context context;

        GetAppDataList(String appurl, Context context) {
            this.AppUrl = appurl;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both lists are static and shared by every instance of this activity, so they are
            // emptied before each fetch.
            dataAppLists.clear();
            dataAppGrids.clear();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            // Whatever JSONParser returns is handed to onPostExecute, and a null result takes the
            // stored-list path there.
            return new JSONParser().getJSONFromUrl(AppUrl);
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            if (jsonObject != null) {
                PostCall = true;
                // A second fetch may have started while this one was in flight, so each response
                // replaces the lists rather than appending to them.
                dataAppLists.clear();
                dataAppGrids.clear();

                try {
                    // A missing "data" array or a missing field in any entry throws JSONException
                    // and ends the loop. Entries already added stay in the lists, and the last
                    // AddData call has already stored them.
                    app_JSONArray = jsonObject.getJSONArray(TAG_DATA);
                    for (int d = 0; d < app_JSONArray.length(); d++) {
                        DataAppList _dataAppList = new DataAppList();
                        JSONObject c = app_JSONArray.getJSONObject(d);
                        String AppName = c.getString(TAG_NAME);
                        String AppLink = c.getString(TAG_LINK);
                        String AppAccLink = c.getString(TAG_ACCOUNT_LINK);
                        String AppIcon = c.getString(TAG_ICON);

                        _dataAppList.setApp_Name(AppName);
                        _dataAppList.setApp_Link(AppLink);
                        _dataAppList.setApp_AccountLink(AppAccLink);
                        _dataAppList.setApp_ImageLink(AppIcon);

                        // The first eight entries feed the app list, the rest the grid
                        if (d < 8) {
                            dataAppLists.add(_dataAppList);
                            Collections.shuffle(dataAppLists);
                            AddData(context, dataAppLists, STORE_APPLIST);
                        } else if (d > 7) {
                            dataAppGrids.add(_dataAppList);
                            Collections.shuffle(dataAppGrids);
                            AddData(context, dataAppGrids, STORE_GRIDLIST);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // When the request returned null, the grid shows the stored list, if there is one,
            // rather than the list that onPreExecute cleared.
            if (jsonObject == null && GetData(context, STORE_APPLIST) != null) {
                setSecondAdapter(context);
            } else {
                setFirstAdapter(context);
            }
        }

    }


    /**
     * Runs on the UI thread for each Wi-Fi state or connectivity broadcast received while the
     * activity is registered.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        boolean c = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {


            Log.d("Network Available ", "Flag No 11");
            // The flag is per receiver instance, so this branch runs only on its first broadcast.
            if (c) {
                c = false;
                check = true;
                Log.d("Network Available ", "Flag No 22");
            }
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // A Wi-Fi or mobile network must be available and isOnline must also pass before a
            // retry is scheduled.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                if (isOnline(context)) {
                    Log.d("Network Available ", "Flag No 2");
                    isAvailable(context);
                    check = false;
                    PostCall = false;
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        Intent i = new Intent(this, Exit_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }


    //PERMISSIONS CODE
    private void requestPermission() {

        // The order of this array fixes the grantResults indexes read in
        // onRequestPermissionsResult: 0 storage, 1 camera, 2 location, 3 audio. The request code
        // 101 is matched there.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO}, 101);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {

            case 101:

                // Android delivers an empty array when the request is interrupted; in that case no
                // toast is shown.
                if (grantResults.length > 0) {

                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean LocationPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean AudioPermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;


                    // All four permissions must be granted for the success toast; a single denial
                    // shows "Permission Denied".
                    if (CameraPermission && StoragePermission && LocationPermission && AudioPermission) {

                        Toast.makeText(SplashActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();


                    } else {

                        Toast.makeText(SplashActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();


                    }
                }

                break;
        }
    }

    /**
     * Returns true only when all four permissions are held. A single missing one makes onCreate
     * request all four again.
     */
    public boolean checkPermission() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int FourthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED && FourthPermissionResult == PackageManager.PERMISSION_GRANTED &&
                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED;
    }
}
