/*
 * Launcher screen: on creation it starts tracking, makes the database ready and opens it, then
 * hands all four buttons one shared listener that starts the reading, highlights, bookmarks or
 * search screen. The public static fields hold the chosen book and chapter for the other screens;
 * being static, they outlive this activity and keep their values for the whole process. onDestroy
 * undoes onCreate's work by stopping tracking and closing the helper.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;

/**
 * The Class MainActivity: the launcher. It prepares the database and opens the other screens,
 * which share the chosen book and chapter through its static fields.
 */
public class MainActivity extends Activity {

	/** The chosen book, its Arabic name and its chapter count. */
	public static String mybook, mybook_ar, mybookCount;

	/** The chosen chapter, its Arabic name and its number. */
	public static String mychapter, mychapter_ar, chapterNumber;

	/** The my db helper. */
	DataBaseHelper myDbHelper = new DataBaseHelper(this);

	/** The easy tracker. */
	private EasyTracker easyTracker = null;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		easyTracker = EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
		try {
			// The database file must exist before it is opened on the next step; an IOException
			// becomes an Error, which ends the start instead of leaving the screen without data.
			myDbHelper.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		myDbHelper.openDataBase();
		findViewById(R.id.btnRead).setOnClickListener(onClickListener);
		findViewById(R.id.btnHighlights).setOnClickListener(onClickListener);
		findViewById(R.id.btnBookmarks).setOnClickListener(onClickListener);
		findViewById(R.id.btnSearch).setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// One listener serves all four buttons and picks the screen by the clicked view's id;
			// any other id does nothing.
			switch (v.getId()) {
				case R.id.btnRead:
					startActivity(new Intent(MainActivity.this, BookActivity.class));
					break;
				case R.id.btnHighlights:
					startActivity(new Intent(MainActivity.this, HighlightActivity.class));
					break;
				case R.id.btnBookmarks:
					startActivity(new Intent(MainActivity.this, BookmarkActivity.class));
					break;
				case R.id.btnSearch:
					startActivity(new Intent(MainActivity.this, SearchActivity.class));
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		EasyTracker.getInstance(this).activityStop(this);
		// Closes the helper opened in onCreate before the activity itself is torn down.
		myDbHelper.close();
		super.onDestroy();
	}
}
