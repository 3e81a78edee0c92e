/*
 * Lists the songs stored through DataBaseHandler. Each song is copied into songList, which backs
 * the adapter, and into MainActivity.favouriteList as a key-value map. Tapping a row opens
 * MusicPlayer with that song's video id, title and list position. A banner is loaded into the
 * adView layout, and the linvis layout is shown when there are no songs. Back closes only this
 * activity.
 */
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

public class SongFavourites extends AppCompatActivity implements View.OnClickListener
{
	LinearLayout linvis;
	List<SongData> songs;
	SongImageAdapter adapter;
	
	/**
	 * Both fields are static and are replaced on every create, so the latest instance's list and
	 * view are the ones held.
	 */
	static ArrayList<SongData> songList;
	static ListView dataList;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites_activity);
		
		Glob.loadGoogleBanner(this, (RelativeLayout)findViewById(R.id.adView), Glob.Banner1);
		
		linvis = (LinearLayout) findViewById(R.id.linvis);
		DataBaseHandler db = new DataBaseHandler(this);
		
		songList= new ArrayList<SongData>();
		
		songs = db.getAllSongs();
		// With no stored songs, favouriteList is left exactly as it was and songList stays empty,
		// so the empty view appears.
		if (!songs.isEmpty())
		{
			if (!songList.isEmpty())
			{
				songList.clear();
			}
			// MainActivity.favouriteList must already exist, meaning MainActivity's create ran with
			// recheck 0; otherwise this throws NullPointerException.
			if (!MainActivity.favouriteList.isEmpty())
			{
				MainActivity.favouriteList.clear();
			}
			for (SongData song : songs)
			{
				//Writing songs to log
				Log.d("Result: ", "ID:"+song.getVideoId()+" Name: "+song.getVideoTitle()+" IMAGE_URL: "+song.getVideoThumbnail()+" ,Image: "+song.getImage());
				songList.add(song);
				
				// Holds the same id, title and thumbnail keys as MainActivity, so other screens
				// can read favourites from favouriteList.
				HashMap<String, String> favourite = new HashMap<String, String>();
				favourite.put(MainActivity.ID, song.getVideoId());
				favourite.put(MainActivity.TITLE, song.getVideoTitle());
				favourite.put(MainActivity.PIMAGE, song.getVideoThumbnail());
				MainActivity.favouriteList.add(favourite);
			}
		}
		// The adapter is given songList itself, the same list the click handler indexes by
		// position.
		adapter=new SongImageAdapter(SongFavourites.this, R.layout.favourites_item, songList);

		dataList = (ListView) findViewById(R.id.list);
		dataList.setAdapter(adapter);
		dataList.setEmptyView(findViewById(R.id.linvis));

		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				// The list position indexes songList directly, so the adapter must be backed by
				// this same list in the same order.
				SongData song = songList.get(position);
				Intent intent = new Intent(SongFavourites.this,
					MusicPlayer.class);
				intent.putExtra("videoid", song.videoId);
				intent.putExtra("title", song.videoTitle);
				intent.putExtra("pos", position);
				SongFavourites.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Only redraws the existing rows; the database is not read again, so songs added elsewhere
		// appear after the next create.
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
	    // Build.VERSION.SDK is a string parsed to an int. Above level 5, a first back press
	    // (repeat count 0) is routed to onBackPressed and consumed. Repeats and all other keys get
	    // the default handling.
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
		// Finishes just this activity and skips the default back handling.
		this.finish();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
}
