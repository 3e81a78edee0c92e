/*
 * Lists the .mp3 files in a KaraokeSong folder on external storage and lets the user play or
 * delete each one. The fileName list is shared as ImageAdapter's backing list, so a removal from
 * it shows after notifyDataSetChanged. A single MediaPlayer plays one file at a time. positionold
 * holds the row whose button last switched to pause, and the play, completion and pause paths swap
 * that row's icon between play and pause. An interstitial ad loaded at create is shown, when
 * ready, on each delete press.
 */
package ru.garvalix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

import ru.garvalix.SplashPackage.Glob;

public class SongMyVoice extends Activity
{
	/**
	 * The row position is found from the delete button's parent view, and the path is rebuilt as
	 * root plus "/KaraokeSong/" plus the stored name. The file and its list entry are removed only
	 * when the file exists, but the list is refreshed either way. Any exception, including a bad
	 * position, is reported in a toast with its text.
	 */
	private View.OnClickListener deleteclick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int position = listView.getPositionForView((View) v.getParent());
			if(interstitial.isLoaded())
			{
				interstitial.show();
			}
			try
			{

				File file = new File(root + "/KaraokeSong/" + fileName.get(position));

				if (file.exists())
				{
					file.delete();
					fileName.remove(position);
					adapter.notifyDataSetChanged();
					Toast.makeText(mContext, "Deleted", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "not exist", Toast.LENGTH_SHORT).show();
				}

				listView.invalidate();


				((ImageAdapter) listView.getAdapter())
					.notifyDataSetChanged();
				listView.invalidateViews();
			}
			catch (Exception e) 
			{
				Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
			}

		}
	};
	ImageAdapter adapter;
	Context mContext;

	static ListView listView;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * The one player for every row; onDestroy releases it.
	 */
	MediaPlayer mp = new MediaPlayer();
	/**
	 * True until the first play, which selects the first-play branch in imageclick.
	 */
	boolean checker = true;
	/**
	 * Index of the row most recently started; it stays 0 until the first play.
	 */
	int positionold;
	File songDir;
	File imageDir1;
	String root;
	ArrayList<String> fileName = new ArrayList<String>();
	String file_name;
	String[] filecheck;

	File subFiles[];
	File mediaFiles[];
	String ptr, name = null;
	MediaPlayer md;
	static InterstitialAd interstitial;
	Bitmap crop_bitmap;

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.my_voice);
		Glob.LoadGoogleInterstitial(this, Glob.Interstitial);
		interstitial = Glob.interstitial_google;
		listView = (ListView) findViewById(R.id.gridView1);
		listView.setEmptyView(findViewById(R.id.linvis));

		root = Environment.getExternalStorageDirectory().toString();
		songDir = new File(root + "/KaraokeSong");

		// The filter lowercases the name, so ".MP3" and mixed-case names also match. listFiles
		// returns null when the folder is missing or unreadable; then the length check below
		// throws, the catch logs it, and the list stays empty.
		mediaFiles = songDir.listFiles(new FilenameFilter()
		{
			@SuppressLint("DefaultLocale")
			@Override
			public boolean accept(File dir, String name)
			{
				return name.toLowerCase().endsWith(".mp3") || name.toLowerCase().endsWith(".MP3");
			}

		});

		try
		{
			if (mediaFiles.length > 0)
			{
				for (File file : mediaFiles) {
					fileName.add(readFileName(file));
				}
			}
			else
			{
				Toast.makeText(getBaseContext(), "No File Found",
					Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		adapter = new ImageAdapter(this, fileName);
		listView.setAdapter(adapter);
	}


	/**
	 * Keeps the bare file name only, so every path is rebuilt from root and the folder name where
	 * it is used.
	 */
	public String readFileName(File file) {

		return file.getName();
	}

	/**
	 * reset() is needed before setDataSource on a player that has already played. prepare() blocks
	 * until the file is ready. On either caught exception the error is only logged and nothing
	 * plays.
	 */
	public void playmusic(String s) {
		try {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.reset();
			mp.setDataSource(s);
			mp.prepare();
			mp.start();

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows one row per name, with a play/pause button and a delete button.
	 */
	public class ImageAdapter extends BaseAdapter
	{

		LayoutInflater inflater;
		ImageHolder holder;
		Bitmap bitmap;



		ArrayList<String> imagesPathList1 = new ArrayList<String>();
		BitmapFactory.Options options;

		public ImageAdapter(SongMyVoice activity,
							ArrayList<String> fileName) {
			imagesPathList1 = fileName;
			// Also sets the activity's mContext, which deleteclick uses for its toasts.
			mContext = activity;
			options = new BitmapFactory.Options();
			options.inSampleSize = 5;
		}

		/**
		 * Puts the play icon back on row positionold when a file ends. getViewByPosition builds a
		 * detached row when that row is off screen, and then the change is not seen.
		 */
		private MediaPlayer.OnCompletionListener complete = new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				ImageView Imgplay = (ImageView) getViewByPosition(positionold,
						listView).findViewById(R.id.slide);
				Imgplay.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.play122));
			}
		};

		@Override
		public int getCount() {
			return imagesPathList1.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the name.
			return position;
		}

		public void removeObject(int position) {
			fileName.remove(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private View.OnClickListener imageclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = listView.getPositionForView((View) v
						.getParent());

				final String file_dir = root + "/KaraokeSong/"
						+ fileName.get(position);

				// Playing and the same row tapped: playback stops and the play icon returns.
				// Playing and another row tapped: the old row stops and the new row starts. Not
				// playing: the first press ever starts the tapped row, and later presses restart a
				// file from the beginning. For example: tap row 2 and it plays; tap row 2 again
				// and it stops; tap row 4 and row 2 keeps its play icon, positionold becomes 4,
				// and row 4 plays.
				if (mp.isPlaying()) {
					mp.stop();
					ImageView Imgplay = (ImageView) getViewByPosition(
							positionold, listView).findViewById(R.id.slide);
					Imgplay.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.play122));

					if (positionold != position) {
						ImageView pauseView = (ImageView) getViewByPosition(positionold, listView).findViewById(R.id.slide);
						pauseView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.play122));

						if (mp.isPlaying()) {
							mp.stop();
						}
						positionold = position;
						ImageView Imgpause = (ImageView) getViewByPosition(positionold, listView).findViewById(R.id.slide);
						Imgpause.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pause));
						playmusic(file_dir);
						mp.setOnCompletionListener(complete);

					}

				} else {
					if(checker)
					{
						checker = false;
						positionold = position;
						ImageView Imgpause = (ImageView) getViewByPosition(
								positionold, listView).findViewById(R.id.slide);
						Imgpause.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pause));
						playmusic(file_dir);
						mp.setOnCompletionListener(complete);
					}
					else
					{
						if (positionold == position)
						{
							positionold = position;
							ImageView Imgpause = (ImageView) getViewByPosition(positionold, listView).findViewById(R.id.slide);
							Imgpause.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pause));
							playmusic(file_dir);
							mp.setOnCompletionListener(complete);
						}
						else
						{
							ImageView pauseView = (ImageView) getViewByPosition(positionold, listView).findViewById(R.id.slide);
							pauseView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.play122));

							if (mp.isPlaying()) {
								mp.stop();
							}
							positionold = position;
							ImageView Imgpause = (ImageView) getViewByPosition(positionold, listView).findViewById(R.id.slide);
							Imgpause.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pause));
							playmusic(file_dir);
							mp.setOnCompletionListener(complete);
						}

					}

				}
			}

		};

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when none is recycled, and the ImageHolder is stored as the
			// row's tag for reuse. Every bound row is given the play icon, so a recycled row that
			// showed pause is reset. Listeners are attached again on each bind.
			View row = convertView;
			if (row == null) {
				inflater = ((Activity) mContext).getLayoutInflater();
				row = inflater.inflate(R.layout.my_voice_layout, parent, false);
				holder = new ImageHolder();

				holder.imageView = (ImageView) row.findViewById(R.id.slide);
				holder.textview = (TextView) row.findViewById(R.id.textslide);
				holder.delete = (ImageView) row.findViewById(R.id.delete);

				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.play122);
				row.setTag(holder);
			} else {
				holder = (ImageHolder) row.getTag();
			}

			// Shows the text after the last "/"; stored names have no slash, so the whole name
			// appears.
			holder.textview.setText(imagesPathList1.get(position)
					.substring(
							imagesPathList1.get(position)
									.lastIndexOf("/") + 1));

			holder.imageView.setImageBitmap(bitmap);
			holder.imageView.setOnClickListener(imageclick);
			holder.delete.setOnClickListener(deleteclick);

			return row;
		}
	}

	static class ImageHolder {
		ImageView imageView, delete;
		TextView textview;
	}

	/**
	 * A visible row is returned as the list child at pos minus the first visible position. With
	 * first visible 3 and 5 children, rows 3 to 7 are visible, and pos 6 gives child 3. Outside
	 * that range the adapter builds a new row that is not attached to the list.
	 */
	public View getViewByPosition(int pos, ListView listView) {
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public static Bitmap getVideoFrame(String filePath) {

		// Builds a small MINI_KIND frame from the video file; the result may be null when no frame
		// can be read.
		return ThumbnailUtils.createVideoThumbnail(filePath,
				Thumbnails.MINI_KIND);

	}

	@Override
	public void onBackPressed() {
		// The default handling finishes the activity first, then any playback is stopped.
		super.onBackPressed();

		if (mp.isPlaying()) {
			mp.stop();
		}
	}

	/**
	 * Deletes depth first: it clears subfolders recursively, then deletes files, then the folder
	 * itself. When listFiles returns null, only the delete of the folder itself is tried.
	 */
	public static void deleteFolder(File folder) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteFolder(f);
				} else {
					f.delete();
				}
			}
		}
		folder.delete();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses rather than stops and shows the play icon on row positionold. After this
		// isPlaying is false, so a later tap on the same row restarts the file instead of resuming
		// it.
		if (mp.isPlaying()) {
			mp.pause();
			ImageView Imgplay = (ImageView) getViewByPosition(positionold,
					listView).findViewById(R.id.slide);
			Imgplay.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.play122));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows; getView gives each one the play icon again.
		listView.invalidateViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player after the default teardown; it cannot be used again after this.
		mp.release();
	}
}
