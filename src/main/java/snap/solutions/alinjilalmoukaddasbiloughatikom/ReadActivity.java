/*
 * Shows one chapter's verses as a list and lets the user select, highlight, bookmark and share
 * verses, step to the previous or next chapter, and play or download the chapter's audio. The
 * current book and chapter live in static fields of MainActivity: onCreate reads them, and the
 * navigation buttons rewrite them before relaunching this activity with its own intent. The verses
 * list is passed to VerseAdapter, so every change to a Verse is shown by removing it, reinserting
 * it at the same index and redrawing. The database helper is opened in onCreate and closed in
 * onDestroy, which also releases the single MediaPlayer.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class ReadActivity extends Activity {
	/**
	 * Created with this activity as context when the field is set; openDataBase in onCreate has to
	 * run before any query, and onDestroy closes it.
	 */
	DataBaseHelper myDbHelper = new DataBaseHelper(this);
	ListView list;
	
	VerseAdapter vadapter;
	
	/**
	 * The same list object is handed to VerseAdapter, which reads rows from it in getView, so an
	 * index here matches a row position in the ListView.
	 */
	ArrayList<Verse> verses = new ArrayList<Verse>();
	/**
	 * myv and mypos keep the last tapped verse and its index, because the popup's buttons act on
	 * them after the tap handler has returned. playing is 1 once audio has started and 0
	 * otherwise, and it decides what btnPlay does.
	 */
	Verse myv;
	int mypos = 0, playing;
	ImageButton btnPlay;
	
	/**
	 * One player serves the whole activity; it is reset before each new source and released in
	 * onDestroy.
	 */
	MediaPlayer player;
	
	private EasyTracker easyTracker = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readbible);
		
		easyTracker = EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
		
		playing = 0;
		
		player = new MediaPlayer();
		
        ImageButton btnNext = (ImageButton) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(onClickListener);
        
        ImageButton btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(onClickListener);
        
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(onClickListener);
        
        ImageButton btnDownload = (ImageButton) findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(onClickListener);
        
        // This has to come before readBook and showBible, which both query through the helper.
        myDbHelper.openDataBase();
        
        // The lists of verses set only the book and the chapter: the book's Arabic name and chapter
        // count come from its row, and the chapter's number from its label, as in ChapterActivity.
        Cursor b = myDbHelper.readBook(MainActivity.mybook);
        if (b.moveToFirst()) {
        	MainActivity.mybook_ar = b.getString(b.getColumnIndex("book_ar"));
        	MainActivity.mybookCount = b.getString(b.getColumnIndex("chapter_count"));
        }
        b.close();
        // Keeps only the digits after the last non-digit in the label, so "Book 12" gives "12",
        // and parseInt drops leading zeros, so "Book 07" gives "7". The label has to end in a
        // digit, or parseInt throws.
        MainActivity.chapterNumber = String.valueOf(Integer.parseInt(MainActivity.mychapter.replaceAll("^.*\\D", "")));
        
        TextView txt = (TextView) findViewById(R.id.textView1); 
        txt.setText(MainActivity.mychapter + " - " + MainActivity.mychapter_ar);
        
        list = (ListView) findViewById(R.id.listView1);
		// list must already be assigned, because showBible attaches the adapter to it.
		showBible();
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            	myv = verses.get(position);
            	mypos = position;
            	// Rows with vnumber 0 are title rows (VerseAdapter shows only their text), so a
            	// tap on them does nothing.
            	if (myv.vnumber == 0) {
            		
            	} else {
            		// Toggles between 0 and 1; the verses left at 1 are the ones the neutral popup
            		// button puts into the shared text.
            		if (myv.selected == 0)
            		{
            			Log.e("myApp", "Putting select = 1");
            			myv.selected = 1;
                	} else {
                		Log.e("myApp", "Putting select = 0");
                		myv.selected = 0;
                	}
                	// Removing and reinserting at the same index keeps the list order and makes
                	// the row redraw with its new background.
                	vadapter.remove(myv);
                	vadapter.insert(myv, mypos);
                	refreshList();
                	// The popup opens on every tap on a verse, whether that tap selected or
                	// cleared it.
                	showSimplePopUp();
            	}
            }

			
        });
		
	}
	
	/**
	 * Redraws the visible rows from the shared list after a Verse has changed in place.
	 */
	public void refreshList()
	{
		vadapter.setNotifyOnChange(true);
		vadapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds the action popup for the verse in myv and mypos. Highlight and bookmark are first
	 * written to the database by the verse id, then copied onto the in-memory Verse so the list
	 * shows them without reloading the chapter.
	 */
	private void showSimplePopUp() {
		 
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Al Injil Al Moukaddas Bi Loughatikom");
		helpBuilder.setMessage("Ikhtar");
		helpBuilder.setPositiveButton("3allem Al Aya", 
				new DialogInterface.OnClickListener() {
 
			public void onClick(DialogInterface dialog, int which) {
				myDbHelper.putHighlight(myv.id);
				vadapter.remove(myv);
				// highlight is kept as the string "1", which is the value VerseAdapter compares
				// against.
				myv.highlight = "1";
				vadapter.insert(myv,  mypos);
				refreshList();
			}
		});
		helpBuilder.setNegativeButton("Icharat Marja3iyya", 
				new DialogInterface.OnClickListener() {
 
			public void onClick(DialogInterface dialog, int which) {
				myDbHelper.putBookmark(myv.id);
				vadapter.remove(myv);
				// bookmark is an int, and VerseAdapter shows the bookmark icon only when it equals
				// 1.
				myv.bookmark = 1;
				vadapter.insert(myv,  mypos);
				refreshList();
			}
		});
		
		// Remember, create doesn't show the dialog
		AlertDialog helpDialog = helpBuilder.create();
		
		helpDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Sharek", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	Intent shareIntent = new Intent();
		    	
		    	String currentTrackMessage = "";
		 
        		// Joins every selected verse in list order, one line each as Arabic chapter name,
        		// colon, text; with two selected verses the message has two lines, and with none
        		// it is empty.
        		for (int i = 0; i < vadapter.getCount(); i++)
        		{
        			Verse mv = (Verse) vadapter.getItem(i);
        			if (mv.selected == 1)
        			{
        				currentTrackMessage += mv.chapter_ar + ": " + mv.verse + "\n";
        			}
        		}

        		Log.e("myApp", "Msg: " + currentTrackMessage);
        		
		        shareIntent.setAction(Intent.ACTION_SEND);
		        shareIntent.setType("text/plain");

		        shareIntent.putExtra(Intent.EXTRA_TEXT,currentTrackMessage);

		        // The chooser asks the user to pick the receiving app on every share.
		        ReadActivity.this.startActivity(Intent.createChooser(shareIntent, "Sharek Al Aya"));
		    }
		});
		
		helpDialog.show();
		
  
	}
	
	/**
	 * Turns the cursor rows for the current book and chapter into Verse objects in cursor order,
	 * then builds a new adapter over the list. It appends without clearing, and only onCreate
	 * calls it; a chapter change relaunches the activity and starts again with an empty list.
	 */
	public void showBible()
    {
    	Cursor c = myDbHelper.readVerses(MainActivity.mybook, MainActivity.mychapter);
    	
    	Log.e("myApp", "chosen book: " + MainActivity.mybook + " - " + MainActivity.mychapter);
        
        // An empty result leaves the list empty, and the adapter then shows no rows.
        if (c.moveToFirst()) {
            do {
            	// id, book, chapter, vnumber, verse, highlight, bookmark, chapter_ar
            	Verse v = new Verse();
            	v.id = c.getString(c.getColumnIndex("id"));
            	v.book = c.getString(c.getColumnIndex("book"));
            	v.chapter = c.getString(c.getColumnIndex("chapter"));
                v.vnumber = c.getInt(c.getColumnIndex("vnumber"));
                v.verse = c.getString(c.getColumnIndex("verse"));
                v.highlight = c.getString(c.getColumnIndex("highlight"));
                v.bookmark = c.getInt(c.getColumnIndex("bookmark"));
                v.chapter_ar = c.getString(c.getColumnIndex("chapter_ar"));
                verses.add(v);
            } while (c.moveToNext());
        }

        c.close();
        
        vadapter = new VerseAdapter(this, verses);
		list.setAdapter(vadapter);
    }
	
	@Override
	public void onBackPressed()
	{
		// Only pauses here; the player itself is released in onDestroy once the activity finishes.
		player.pause();
		playing = 0;
		finish();
	}
	
	@Override
	protected void onDestroy() {
		EasyTracker.getInstance(this).activityStop(this);
		// After release the player cannot be used again, so nothing may touch it after onDestroy.
		player.release();
		myDbHelper.close();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_settings:
	        	// Playback is stopped before BookActivity opens, so audio does not keep running
	        	// behind it.
	        	if (player.isPlaying()) {
	        		player.stop();
	        		playing = 0;
	        	}
	        	Intent i = new Intent(ReadActivity.this, BookActivity.class);
	        	startActivity(i);
	        default:
	            return false;
	    }
	}

	/**
	 * One listener serves all four buttons and branches on the view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	switch (v.getId()){
	        	case R.id.btnPrevious:

	        		// Chapters start at 1, so Previous does nothing on the first chapter.
	        		int count2 = Integer.parseInt(MainActivity.chapterNumber);
		        	if (count2 > 1) {
		        		if (player.isPlaying()) {
							player.stop();
							playing = 0;
						}
		        		
		        		count2 -= 1;
		        		// Rewrites the shared chapter fields, then finishes and relaunches with
		        		// the same intent so onCreate reloads; for example chapterNumber "3"
		        		// becomes "2" and mychapter becomes the book name plus " 2".
		        		MainActivity.chapterNumber = String.valueOf(count2);
		        		
		        		MainActivity.mychapter = MainActivity.mybook + " " + MainActivity.chapterNumber;
						MainActivity.mychapter_ar = MainActivity.mybook_ar + " " + MainActivity.chapterNumber;
						finish();
	    	        	startActivity(getIntent());
		        	}
		        	break;
	        	case R.id.btnNext:
	        		int count = Integer.parseInt(MainActivity.chapterNumber);
		        	// mybookCount is the chapter count read from the book row in onCreate, so Next
		        	// does nothing on the last chapter.
		        	if (count < Integer.parseInt(MainActivity.mybookCount)) {
		        		if (player.isPlaying()) {
							player.stop();
							playing = 0;
						}
		        		
		        		count += 1;
		        		MainActivity.chapterNumber = String.valueOf(count);
		        		
		        		MainActivity.mychapter = MainActivity.mybook + " " + MainActivity.chapterNumber;
						MainActivity.mychapter_ar = MainActivity.mybook_ar + " " + MainActivity.chapterNumber;
						finish();
	    	        	startActivity(getIntent());
		        	}
		        	break;
	        	case R.id.btnPlay:
					try {
						// With playing at 0 a tap starts audio; otherwise it stops it and restores
						// the play icon.
						if (playing == 0) {
							
							String file = "";
							Cursor c = myDbHelper.getAudioFile(MainActivity.mychapter);
					        
					        // If several rows match, the last one's sound name is used; if none
					        // match, file stays empty.
					        if (c.moveToFirst()) {
					            do {
					            	file = c.getString(c.getColumnIndex("sound"));
					            } while (c.moveToNext());
					        }
		
					        c.close();
		
					        // a stopped player must be reset before a new data source can be set
					        player.reset();
		
					        // A copy saved by the download task under xmls on external storage is
					        // played first; otherwise the same file name is streamed from the
					        // server.
					        File myfile = new File(Environment.getExternalStorageDirectory() + "/xmls/", file);
							if (myfile.exists())
							{
							    Log.e("myApp", "File Exist");
					            
							    String filePath = Environment.getExternalStorageDirectory() + "/xmls/" + file;
						        
						        player.setDataSource(filePath);
							    
							    // prepare blocks until the local file is ready, so start can
							    // follow it at once.
							    player.prepare();
							    player.start();
							    playing = 1;
							    btnPlay.setImageResource(R.drawable.btnstop);
							}
							else
							{
							    Log.e("myApp", "File Does Not Exist");
							    
							    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							    player.setDataSource("http://bible-app.example/bibleaudio/" + file);
							    // the stream is prepared off the UI thread and starts once it is ready
							    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							        public void onPrepared(MediaPlayer mp) {
							            mp.start();
							            playing = 1;
							            btnPlay.setImageResource(R.drawable.btnstop);
							        }
							    });
							    player.prepareAsync();
							}
						} else {
							// A stopped player needs the reset that the next play tap performs.
							player.stop();
	        				playing = 0;
	        				btnPlay.setImageResource(R.drawable.btnplay);
						}
				        
					} catch (Exception e) {
						// Any failure while looking up, resetting, setting the source or preparing
						// ends here, and playing keeps its earlier value.
						Log.e("myApp", "Error Playing File");
						Toast.makeText(ReadActivity.this, "Error Playing File", Toast.LENGTH_SHORT).show();
					}
					break;
	        	case R.id.btnDownload:
	        		// A new task is made on each tap, because an AsyncTask instance can run only
	        		// once.
	        		downloadTask task = new downloadTask();
	        		task.execute("");

	        		break;
	        	default:
	        		break;
        	}
        }
	};	
	
	/**
	 * Downloads the current chapter's audio into the xmls folder on a worker thread while a
	 * progress dialog is shown, and passes "yes" or "no" to onPostExecute.
	 */
	private class downloadTask extends AsyncTask<String, Void, String>{

        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
        	try {
				String file = "";
				// Same lookup as the play button, so the saved name matches the one play looks
				// for.
				Cursor c = myDbHelper.getAudioFile(MainActivity.mychapter);
		        
		        if (c.moveToFirst()) {
		            do {
		            	file = c.getString(c.getColumnIndex("sound"));
		            } while (c.moveToNext());
		        }

		        c.close();
		        
		        File root = android.os.Environment.getExternalStorageDirectory(); 
				File dir = new File (root.getAbsolutePath() + "/xmls");
				// Creates the folder and any missing parents before the file is written.
				if(dir.exists()==false) {
				     dir.mkdirs();
				}
		        
		        String DownloadUrl = "http://www.bible-app.example/bibleaudio/" + file; 
                URL url = new URL(DownloadUrl); 
                File file1 = new File(dir, file); 
                
                long startTime = System.currentTimeMillis(); 
                Log.d("DownloadManager", "download begining"); 
                Log.d("DownloadManager", "download url:" + url); 
                Log.d("DownloadManager", "downloaded file name:" + file); 
                /* Open a connection to that URL. */ 
                URLConnection ucon = url.openConnection(); 
                /* * Define InputStreams to read from the URLConnection. */ 
                InputStream is = ucon.getInputStream(); 
                BufferedInputStream bis = new BufferedInputStream(is); 
                /* * Read bytes to the Buffer until there is nothing more to read(-1). */ 
                ByteArrayBuffer baf = new ByteArrayBuffer(5000); 
                int current = 0; 
                while ((current = bis.read()) != -1) { 
                        baf.append((byte) current); 
                } 
                bis.close();
                // FileOutputStream truncates an existing file, so a new download replaces an
                // earlier copy with the same name.
                FileOutputStream fos = new FileOutputStream(file1); 
                try {
                	fos.write(baf.toByteArray()); 
                	fos.flush();
                } finally {
                	fos.close();
                }
                
                Log.d("DownloadManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
        	} catch (Exception e) {
        		// Any network or storage error is logged and reported as "no".
        		Log.e("DownloadManager", "download failed", e);
        		return "no";
        	}
        	
            return "yes";

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread and closes the dialog opened in onPreExecute before any
            // message appears.
            progressDialog.dismiss();
            // Only the exact result "yes" counts as success.
            if (!result.equals("yes")) {
            	Toast.makeText(ReadActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
        	progressDialog = ProgressDialog.show(ReadActivity.this,"", "Downloading...");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
}
