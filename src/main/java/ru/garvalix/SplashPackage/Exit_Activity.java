/*
 * Shows an exit screen with a grid of apps and two buttons. onCreate fills the grid from
 * SplashActivity's static list dataAppGrids, or, when that list is empty, from what
 * SplashActivity.GetData returns for STORE_GRIDLIST. Tapping a tile opens its link through an
 * ACTION_VIEW intent when a network is up. The yes button closes the task and broadcasts
 * ACTION_CLOSE, and the no button returns to SplashActivity.
 */
package ru.garvalix.SplashPackage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import ru.garvalix.R;

public class Exit_Activity extends Activity {
	TextView textView;
	private GridView gv;
    GridView lv;
    lv_Adapter adapter1;
    private Typeface tf;
    CardView btnyes,btnno;

    @TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_layout);

		btnyes =  (CardView) findViewById(R.id.btnyes);
		btnno =  (CardView) findViewById(R.id.btnno);
		gv = (GridView) findViewById(R.id.list_exit);

		// Any exception while filling the grid is swallowed, which leaves the grid with no adapter
		// and empty.
		try {
			if (SplashActivity.dataAppGrids.size() >= 1) {
				adapter1 = new lv_Adapter(this, SplashActivity.dataAppGrids);
				gv.setAdapter(adapter1);
				// The adapter holds a reference to this same list, so shuffling after setAdapter
				// reorders the tiles it shows. Clicks still resolve to the tapped tile because
				// they read adapter1.DataList.
				Collections.shuffle(SplashActivity.dataAppGrids);
			}else {
				if (SplashActivity.GetData(getApplicationContext(),SplashActivity.STORE_GRIDLIST) != null &&
						SplashActivity.GetData(getApplicationContext(),SplashActivity.STORE_GRIDLIST).size() > 0) {
					adapter1 = new lv_Adapter(this, SplashActivity.GetData(getApplicationContext(),SplashActivity.STORE_GRIDLIST));
					gv.setAdapter(adapter1);
				}
			}
		}catch (Exception e){}

		// If no adapter was set, adapter1 stays null and a click throws inside the try, which
		// toasts.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (isOnline()) {
					try {
						// A null or unparsable link, or no app able to handle the intent, throws
						// into the catch below and shows a toast.
						String st = adapter1.DataList.get(position).getApp_Link();
						Uri uri = Uri.parse(st);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}catch (Exception e){
						Toast.makeText(Exit_Activity.this, "Unable to open this app", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(Exit_Activity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnyes.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					// finishAffinity ends this activity and those below it in the task that share
					// its affinity. The broadcast then reaches any receiver registered for
					// ACTION_CLOSE.
					finishAffinity();
					Intent intent1 = new Intent("ACTION_CLOSE");
					sendBroadcast(intent1);
					finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Exit_Activity.this, SplashActivity.class);
					// With CLEAR_TOP, a SplashActivity already in the task comes forward and the
					// activities above it are cleared, instead of a second copy being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Gives true only when an active network exists and is connected or connecting. A missing
	 * network, or any exception, gives false.
	 */
	public boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager)
					getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public void onBackPressed() {
		// Back is consumed without calling super, so the screen can only be left through the two
		// buttons.
		return;
	}
	public static class lv_Adapter extends BaseAdapter {
		LayoutInflater inflater;
		ArrayList<DataAppList> DataList;
		Context myContext;

		public lv_Adapter(Context context, ArrayList<DataAppList> dataAppList) {
			myContext = context;
			DataList = dataAppList;
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return DataList.size();
		}

		/**
		 * Returns the position rather than the DataAppList, so the click handler reads DataList
		 * directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered, and its holder is kept on
			// the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.splash_adview_listitem,
						null);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// The lookups run on every bind, recycled or not, so the holder always points at this
			// row's widgets.
			holder.imgAppIcon = (ImageView) convertView
					.findViewById(R.id.appicon);
			holder.txtAppName = (TextView) convertView
					.findViewById(R.id.appname);

			holder.txtAppName.setText(DataList.get(position).getApp_Name());

			Glide.with(myContext).load(DataList.get(position).getApp_ImageLink()).into(holder.imgAppIcon);

			return convertView;
		}

		private class ViewHolder {

			ImageView imgAppIcon;
			TextView txtAppName;
		}
	}
}
