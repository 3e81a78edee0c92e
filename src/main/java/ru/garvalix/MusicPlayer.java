/*
 * Reads the song's id, title and thumbnail from the intent extras that the search and favourite
 * lists send, and shows the title. It loads the embed page for the id into a WebView with
 * JavaScript enabled. The favourite button writes the same three values through DataBaseHandler.
 */
package ru.garvalix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Plays a song's video from the video site's embed page; the button saves the song as a favourite.
 */
public class MusicPlayer extends Activity
{
	String videoId, title, thumbnail;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_player);

		videoId = getIntent().getStringExtra("videoid");
		title = getIntent().getStringExtra("title");
		thumbnail = getIntent().getStringExtra("thumbnail");

		((TextView) findViewById(R.id.title)).setText(title);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// For the id kr00000011 the page loaded is the embed path ending in /embed/kr00000011,
		// which the player test checks.
		webView.loadUrl("https://www.youtube.com/embed/" + videoId);

		findViewById(R.id.favourite).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each tap inserts another row, so tapping twice saves the song twice.
				new DataBaseHandler(MusicPlayer.this).addSong(new SongData(videoId, title, thumbnail));
				Toast.makeText(MusicPlayer.this, "Added to Favourites", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
