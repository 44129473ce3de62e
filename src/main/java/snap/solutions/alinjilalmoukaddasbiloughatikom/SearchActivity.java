/*
 * Looks up verses matching the typed text through the database helper and lists them; tapping a
 * match offers to open its chapter in ReadActivity. A search runs only when the search button is
 * tapped, and it replaces the previous results. To open a chapter, the match's book, chapter and
 * Arabic chapter name are written into MainActivity's static fields, which ReadActivity reads in
 * onCreate.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {
	/**
	 * Opened in onCreate before any search can run, and closed in onDestroy.
	 */
	DataBaseHelper myDbHelper = new DataBaseHelper(this);
	
	EditText tbxSearch;
	String mySearch;
	
	ListView list;
	
	SearchAdapter sadapter;
	
	/**
	 * Raw list handed to SearchAdapter; Search clears and refills it, so a tapped position indexes
	 * straight into it.
	 */
	List searches = new ArrayList();
	Verse myv;
	
	private EasyTracker easyTracker = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		easyTracker = EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
		
		Button btnSearch = (Button) findViewById(R.id.btnSearchAction);
        btnSearch.setOnClickListener(onClickListener);
        
        tbxSearch = (EditText) findViewById(R.id.tbxSearch);
        
        myDbHelper.openDataBase();
        
        list = (ListView) findViewById(R.id.listViewSearches);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            	myv = (Verse) searches.get(position);
            	
            	Toast.makeText(SearchActivity.this, myv.book + " - " + position, Toast.LENGTH_SHORT).show();
            	
            	// Rows with vnumber 0 get no popup, just as in ReadActivity.
            	if (myv.vnumber == 0) {
            		
            	} else {
            		showSimplePopUp();
            	}
            }

			
        });
	}
	
	/**
	 * Clears the old results, queries with the current box text, and builds a fresh adapter over
	 * the refilled list; with no match the list is shown empty.
	 */
	private void Search() 
	{
		searches.clear();
		
		mySearch = tbxSearch.getText().toString();
		
		Cursor c = myDbHelper.readSearch(mySearch);
        
        if (c.moveToFirst()) {
            do {

            	Verse v = new Verse();
            	v.id = c.getString(c.getColumnIndex("id"));
            	v.book = c.getString(c.getColumnIndex("book"));
            	v.chapter = c.getString(c.getColumnIndex("chapter"));
                v.vnumber = c.getInt(c.getColumnIndex("vnumber"));
                v.verse = c.getString(c.getColumnIndex("verse"));
                v.highlight = c.getString(c.getColumnIndex("highlight"));
                v.bookmark = c.getInt(c.getColumnIndex("bookmark"));
                v.chapter_ar = c.getString(c.getColumnIndex("chapter_ar"));
                searches.add(v);
            } while (c.moveToNext());
        }

        c.close();
        
        sadapter = new SearchAdapter(this, searches);
		list.setAdapter(sadapter);
		
	}
	
	private void showSimplePopUp() {
		 
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Al Injil Al Moukaddas Bi Loughatikom");
		helpBuilder.setMessage("Ikhtar");
		helpBuilder.setPositiveButton("Tabayyan", 
				new DialogInterface.OnClickListener() {
 
			public void onClick(DialogInterface dialog, int which) {
				// ReadActivity looks up the book row and takes the chapter number from the
				// trailing digits of mychapter, so these three fields are all it needs.
				MainActivity.mybook = myv.book;
				MainActivity.mychapter = myv.chapter;
				MainActivity.mychapter_ar = myv.chapter_ar;
				// Each confirmation starts a new ReadActivity on top of this one, and the results
				// stay here for the back button.
				Intent i = new Intent(SearchActivity.this, ReadActivity.class);
				startActivity(i);
			}
		});
		
		// Remember, create doesn't show the dialog
		AlertDialog helpDialog = helpBuilder.create();
		
		helpDialog.show();
		
  
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	switch (v.getId()){
	        	case R.id.btnSearchAction:
	        		Search();
        			break;
        		default:
        			break;
        	}
        }
	};

	@Override
	protected void onDestroy() {
		EasyTracker.getInstance(this).activityStop(this);
		myDbHelper.close();
		super.onDestroy();
	}
}
