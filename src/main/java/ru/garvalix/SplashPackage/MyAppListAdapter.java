package ru.garvalix.SplashPackage;

import android.content.Context;

import java.util.ArrayList;

/**
 * The start screen's grid adapter: the exit screen's lv_Adapter under the name SplashActivity uses.
 */
public class MyAppListAdapter extends Exit_Activity.lv_Adapter {

    /**
     * Adds no behaviour of its own; everything comes from Exit_Activity.lv_Adapter.
     */
    public MyAppListAdapter(Context context, ArrayList<DataAppList> dataAppList) {
        super(context, dataAppList);
    }
}
