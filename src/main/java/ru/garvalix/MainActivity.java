/*
 * Builds a four-tab screen in which each tab hosts its own activity: band list, song search,
 * favourites and recordings. A LocalActivityManager hosts these activities, and this activity
 * passes its create, pause, resume and destroy calls on to it. The launching intent picks the
 * opening tab and, through its "recheck" extra, decides whether the shared static song lists are
 * recreated. Other screens read and fill those lists; SongFavourites, for example, fills
 * favouriteList. Each tab indicator pairs a title with an icon that switches between selected and
 * normal bitmaps.
 */
package ru.garvalix;

import android.app.ActivityManager;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garvalix.SplashPackage.SplashActivity;
import ru.garvalix.mycreation.MyCreationActivity;

public class MainActivity extends AppCompatActivity
{
    public static TabHost mTabHost;
    public static ArrayList<HashMap<String, String>> favouriteList;
    public static ArrayList<HashMap<String, String>> searchList;
    public static ArrayList<HashMap<String, String>> moreList;
    
    private static final String TAG_1 = "tab1";
	private static final String TAG_2 = "tab2";
	private static final String TAG_3 = "tab3";
	private static final String TAG_4 = "tab4";
	public static boolean checkbackground = false;

	TabHost.TabSpec spec1;
	TabHost.TabSpec spec2;
	TabHost.TabSpec spec3;
	TabHost.TabSpec spec4;
	/**
	 * Map keys for each song entry in the static lists; SongFavourites stores ID, TITLE and PIMAGE
	 * per favourite.
	 */
	static final String
		TITLE = "title",
		ID = "videoId",
		PIMAGE = "url",
		Check = "check";


	Intent intent1;
	Intent intent2;
	Intent intentnew;
	Intent intent3;
	Intent intent4;
	/**
	 * Index of the current tab, updated by the tab change listener set at the end of onCreate.
	 */
	static int positiontab;


	public static int classcheck = 0;
	public static int position1 = 0;
	LocalActivityManager mLocalActivityManager;



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity);
		// Get TabHost Reference
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);


		// This first setup() gives the TabHost its tab widget, which createTabIndicator uses as
		// the inflate parent while the tab specs are built.
		mTabHost.setup();

		intentnew = getIntent();
		// Create Tab
		int tab = intentnew.getIntExtra("Tab", 0);
		int recheck = intentnew.getIntExtra("recheck", 0);
		classcheck = intentnew.getIntExtra("classcheck", 0);

		// A "recheck" of 0, which is also the value when the extra is absent, replaces the three
		// static lists with empty ones. Any other value keeps the lists from an earlier instance,
		// so they must already exist; SongFavourites reads favouriteList without a null check.
		if(recheck == 0){

			favouriteList = new ArrayList<HashMap<String, String>>();
			searchList = new ArrayList<HashMap<String, String>>();
			moreList = new ArrayList<HashMap<String, String>>();


		}

		spec1 = mTabHost.newTabSpec(TAG_1);
		spec1.setIndicator(createTabIndicator(getString(R.string.karaoke),
				createTabDrawable(R.drawable.karaoke1)));

		// Every tab intent carries FLAG_ACTIVITY_CLEAR_TOP, and each intent becomes the content of
		// its tab spec.
		intent1 = new Intent(MainActivity.this,
				BandList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec1.setContent(intent1);

		spec2 = mTabHost.newTabSpec(TAG_2);

		spec2.setIndicator( createTabIndicator(getString(R.string.search),
				createTabDrawable(R.drawable.search1)));
		intent2 = new Intent(MainActivity.this,
				SongSearchActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec2.setContent(intent2);


		spec3 = mTabHost.newTabSpec(TAG_3);

		spec3.setIndicator( createTabIndicator(getString(R.string.favourite),
				createTabDrawable(R.drawable.favourite1)));
		intent3 = new Intent(MainActivity.this,
				SongFavourites.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec3.setContent(intent3);


		spec4 = mTabHost.newTabSpec(TAG_4);
		spec4.setIndicator( createTabIndicator(getString(R.string.recording),
				createTabDrawable(R.drawable.recording1)));


		intent4 = new Intent(
				MainActivity.this,
				MyCreationActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Key.from = true;

		spec4.setContent(intent4);
		// Add tabs to tab host
		mLocalActivityManager = new LocalActivityManager(
				this, false);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		mTabHost.setup(mLocalActivityManager);
		mTabHost.addTab(spec1);
		mTabHost.addTab(spec2);
		mTabHost.addTab(spec3);
		mTabHost.addTab(spec4);
		// The "Tab" extra defaults to 0, which opens the first tab.
		mTabHost.setCurrentTab(tab);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String tabId)
			{
				positiontab = mTabHost.getCurrentTab();
			}
		});
	}

	// Set tab icons
	private Drawable createTabDrawable(int resourceId)
	{
		// Decodes the resource as ARGB_8888 and derives selected and unselected bitmaps from it
		// through TabImage. The source bitmap is recycled only after both derived bitmaps exist.
		Resources r = getResources();
		StateListDrawable iconDrawable = new StateListDrawable();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap icon = BitmapFactory.decodeResource(r, resourceId, options);
		Bitmap iconNormal = TabImage.createUnselectedBitmap(r, icon);
		Bitmap iconSelected = TabImage.createSelectedBitmap(r, icon);
		icon.recycle();
		// The selected state must be added before the enabled state. StateListDrawable uses the
		// first matching state set, and a selected tab is also enabled, so the reverse order would
		// always show the normal icon.
		iconDrawable.addState(new int[] { android.R.attr.state_selected },
							  new BitmapDrawable(r, iconSelected));
		iconDrawable.addState(new int[] { android.R.attr.state_enabled },
							  new BitmapDrawable(r, iconNormal));
		return iconDrawable;
	}

	// Create tab apply custom view
	private View createTabIndicator(String title, Drawable icon)
	{
		// Inflated with the tab widget as parent but not attached (false), so it gets that
		// widget's layout parameters while the TabHost adds it itself.
		View tabIndicator = LayoutInflater.from(this)
				.inflate(R.layout.tab_item, mTabHost.getTabWidget(), false);

		TextView txtTitle = (TextView) tabIndicator
				.findViewById(R.id.text_view_tab_title);
		txtTitle.setText(title);
		LinearLayout.LayoutParams txtLayout = (LinearLayout.LayoutParams) txtTitle
				.getLayoutParams();
		txtTitle.setLayoutParams(txtLayout);
		ImageView imgIcon = (ImageView) tabIndicator
				.findViewById(R.id.image_view_tab_icon);
		imgIcon.setImageDrawable(icon);
		return tabIndicator;
	}

	/**
	 * Walks every running service that ActivityManager reports and compares full class names
	 * exactly; it returns false when none match.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}



	@Override
	protected void onDestroy() {
		// isFinishing lets the manager tell a final finish apart from a destroy made for
		// recreation, and it destroys the hosted tab activities to match.
		mLocalActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}




	@Override
	protected void onPause()
	{
		super.onPause();
		mLocalActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onBackPressed(){
		// The default handling finishes this activity first, then SplashActivity is started with
		// CLEAR_TOP, so back leads to the splash screen.
		super.onBackPressed();
		
		Intent it = new Intent(MainActivity.this, SplashActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(it);
		
	}
}
