/*
 * Fills the rows of the favourites list. getView reuses a recycled row when the list passes one,
 * and otherwise inflates the layout given to the constructor. It then sets the title and has Glide
 * load the thumbnail address, showing SongData.getImage until the thumbnail arrives.
 */
package ru.garvalix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Binds each favourite song to a row: its title and its thumbnail.
 */
public class SongImageAdapter extends ArrayAdapter<SongData>
{
	private final Activity context;
	private final int layoutResourceId;

	public SongImageAdapter(Activity context, int layoutResourceId, ArrayList<SongData> data)
	{
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
		{
			// With attachToRoot false the row gets the parent's layout params but is not added to
			// the parent; the list adds it itself.
			row = context.getLayoutInflater().inflate(layoutResourceId, parent, false);
		}
		SongData song = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(song.getVideoTitle());
		Glide.with(context).load(song.getVideoThumbnail()).placeholder(song.getImage())
			.into((ImageView) row.findViewById(R.id.thumbnail));
		return row;
	}
}
