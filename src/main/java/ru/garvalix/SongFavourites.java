package ru.garvalix;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.garvalix.SplashPackage.Glob;

/**
 * Favourites screen: loads saved songs from the database and lists them; tapping a row opens
 * MusicPlayer with that song.
 */
public class SongFavourites extends AppCompatActivity implements View.OnClickListener
{
	LinearLayout linvis;
	List<SongData> contacts;
	SongImageAdapter adapter;
	
	static ArrayList<SongData> imageArry;
	static ListView dataList;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites_activity);
		
		Glob.loadGoogleBanner(this, (RelativeLayout)findViewById(R.id.adView), Glob.Banner1);
		
		linvis = (LinearLayout) findViewById(R.id.linvis);
		DataBaseHandler db = new DataBaseHandler(this);
		
		// Replaced on every create; the static field is read by the click listener and any other
		// users of this class.
		imageArry= new ArrayList<SongData>();
		
		contacts = db.getAllContacts();
		if (!contacts.isEmpty())
		{
			if (!imageArry.isEmpty())
			{
				imageArry.clear();
			}
			// MainActivity.contactList must already exist, meaning MainActivity's create ran with
			// recheck 0; otherwise this throws NullPointerException.
			if (!MainActivity.contactList.isEmpty())
			{
				MainActivity.contactList.clear();
			}
			for (SongData cn : contacts)
			{
				String log = "Result: ", 
				ID = "ID:"+cn.getVideoId()+" Name: "+cn.getVideoTitle()+" IMAGE_URL: "+cn.getVideoThumbnail()+" ,Image: "+cn.getImage();
				//Writing Contacts to log
				Log.d(log, ID);
				imageArry.add(cn);
				
				// Holds the same id, title and thumbnail keys as MainActivity, so other screens
				// can read favourites from contactList.
				HashMap<String, String> contact1 = new HashMap<String, String>();
				contact1.put(MainActivity.ID, cn.getVideoId());
				contact1.put(MainActivity.TITLE, cn.getVideoTitle());
				contact1.put(MainActivity.PIMAGE, cn.getVideoThumbnail());
				MainActivity.contactList.add(contact1);
			}
			if (!imageArry.isEmpty())
			{

			}
		}
		adapter=new SongImageAdapter(SongFavourites.this, R.layout.favourites_item, imageArry);

		dataList = (ListView) findViewById(R.id.list);
		dataList.setAdapter(adapter);
		dataList.setEmptyView((LinearLayout) findViewById(R.id.linvis));

		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				// The list position indexes imageArry directly, so the adapter must be backed by
				// this same list in the same order.
				SongData picture = imageArry.get(position);
				Intent intent = new Intent(SongFavourites.this,
					MusicPlayer.class);
				intent.putExtra("videoid", picture.videoId);
				intent.putExtra("title", picture.videoTitle);
				intent.putExtra("pos", position);
				SongFavourites.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		dataList.invalidateViews();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    boolean result = false;
	    // Build.VERSION.SDK is the API level as a string; a level above 5 together with the first
	    // press (repeat 0) sends back to onBackPressed.
	    if(Integer.parseInt(Build.VERSION.SDK) > 5
	            && keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
	        Log.d("CDA", "onKeyDown Called");
	        onBackPressed();
	        result = true;
	    }else{
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}

	@Override
	public void onBackPressed() {
		// Only finishes this activity; the default back handling is not called.
		this.finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
}
