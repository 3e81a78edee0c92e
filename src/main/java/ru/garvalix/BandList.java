package ru.garvalix;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Karaoke tab: the bands under their BollyWood and Hollywood headers; tapping a band searches for
 * its songs.
 */
public class BandList extends ListActivity
{
	ArrayList<String> bands;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// bands is the list the adapter shows, so a tapped position indexes the same entry, header
		// rows included.
		bands = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.bands)));
		setListAdapter(new ListSearch(this, bands));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		String band = bands.get(position);
		// The headers only group the bands, so a tap on one does nothing.
		if (band.equalsIgnoreCase("BollyWood") || band.equalsIgnoreCase("Hollywood"))
		{
			return;
		}
		Intent intent = new Intent(this, SongSearchActivity.class);
		// SongSearchActivity reads this "query" extra and searches at once.
		intent.putExtra("query", band);
		startActivity(intent);
	}
}
