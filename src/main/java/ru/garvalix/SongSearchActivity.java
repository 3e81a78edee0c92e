/*
 * Looks up songs by text. search trims the box, builds the service address and hands it to the
 * SearchSongs task. The task fetches JSON in the background and then, on the main thread, rebuilds
 * two lists in step: the row titles here, and the static MainActivity.searchList of title, id and
 * image maps. A tap on a row reads the map at the same position and opens MusicPlayer with it. The
 * "query" extra is handled last in onCreate, after the list and its adapter exist.
 */
package ru.garvalix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import ru.garvalix.SplashPackage.JSONParser;

/**
 * Search tab: asks the song search service for the typed song or singer and lists the songs found;
 * a tap opens MusicPlayer. A "query" extra, as BandList sends, searches at once.
 */
public class SongSearchActivity extends Activity
{
	EditText searchText;
	ListView list;
	ArrayList<String> titles = new ArrayList<String>();
	ListSearch adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);

		searchText = (EditText) findViewById(R.id.search_text);
		list = (ListView) findViewById(R.id.list);
		adapter = new ListSearch(this, titles);
		list.setAdapter(adapter);

		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				search();
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Rows and MainActivity.searchList are filled together, so a position indexes both.
				HashMap<String, String> song = MainActivity.searchList.get(position);
				Intent intent = new Intent(SongSearchActivity.this, MusicPlayer.class);
				intent.putExtra("videoid", song.get(MainActivity.ID));
				intent.putExtra("title", song.get(MainActivity.TITLE));
				// pos is the tapped row's index in the current result list.
				intent.putExtra("pos", position);
				intent.putExtra("thumbnail", song.get(MainActivity.PIMAGE));
				startActivity(intent);
			}
		});

		String query = getIntent().getStringExtra("query");
		if (query != null)
		{
			searchText.setText(query);
			search();
		}
	}

	void search()
	{
		String query = searchText.getText().toString().trim();
		// The text is trimmed first, so a box holding only spaces counts as empty and nothing is
		// sent.
		if (query.isEmpty())
		{
			Toast.makeText(this, "Please enter a song name", Toast.LENGTH_SHORT).show();
			return;
		}
		// Uri.encode escapes the query, so "QUEEN rhapsody" is appended to the search address as
		// QUEEN%20rhapsody.
		new SearchSongs().execute(Key.search_link + Uri.encode(query));
	}

	/**
	 * Fetches the songs off the main thread and lists them in onPostExecute.
	 */
	private class SearchSongs extends AsyncTask<String, String, JSONObject>
	{
		@Override
		protected JSONObject doInBackground(String... urls)
		{
			return new JSONParser().getJSONFromUrl(urls[0]);
		}

		@Override
		protected void onPostExecute(JSONObject json)
		{
			// When the request fails, the earlier results stay as they were, because the lists are
			// cleared only below.
			if (json == null)
			{
				Toast.makeText(SongSearchActivity.this, "Search failed, check your Internet connection", Toast.LENGTH_SHORT).show();
				return;
			}
			MainActivity.searchList.clear();
			titles.clear();
			try
			{
				JSONArray songs = json.getJSONArray("data");
				for (int i = 0; i < songs.length(); i++)
				{
					JSONObject s = songs.getJSONObject(i);
					// All three fields are read before the map is added to either list. A song
					// missing one of them throws before it is added, so both lists keep the same
					// length, and the songs parsed before it stay listed.
					HashMap<String, String> song = new HashMap<String, String>();
					song.put(MainActivity.TITLE, s.getString(MainActivity.TITLE));
					song.put(MainActivity.ID, s.getString(MainActivity.ID));
					song.put(MainActivity.PIMAGE, s.getString(MainActivity.PIMAGE));
					MainActivity.searchList.add(song);
					titles.add(song.get(MainActivity.TITLE));
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// This also runs after a parse error, so the rows shown match whatever was added
			// before the error.
			adapter.notifyDataSetChanged();
		}
	}
}
