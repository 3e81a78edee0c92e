/*
 * Shows a list of strings, building a new list_search row for every position and putting the
 * string in its text view. The entries "BollyWood" and "Hollywood", matched in any case, are drawn
 * as centred red headings at size 20 sp.
 */
package ru.garvalix;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListSearch extends ArrayAdapter<String>
{
	private final Activity context;
	TextView txtTitle;
	private final ArrayList<String> titles;

	public ListSearch(Activity context, ArrayList<String> titles)
	{
		super(context, R.layout.list_single, titles);
		this.context = context;
		this.titles=titles;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();

		// A new row is inflated on each call and the recycled view is ignored, so no heading style
		// carries over into other rows; that is why the else branch only sets the text.
		View rowView = inflater.inflate(R.layout.list_search , null, true);
		txtTitle = (TextView) rowView.findViewById(R.id.txt); 

		if(titles.get(position).equalsIgnoreCase("BollyWood") || titles.get(position).equalsIgnoreCase("Hollywood")){
			
			txtTitle.setTextColor(Color.RED);
			txtTitle.setTextSize(20);
			txtTitle.setText(titles.get(position));
			txtTitle.setGravity(Gravity.CENTER);

		}else{

			txtTitle.setText(titles.get(position));

		}

		return rowView;

	}
}
