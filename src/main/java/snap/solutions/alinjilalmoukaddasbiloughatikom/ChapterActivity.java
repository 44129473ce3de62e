/*
 * Lists the chapters of the book named in MainActivity.mybook and, when a row is tapped, opens
 * ReadActivity on that chapter. Before it starts, mybook and mybook_ar must already be set;
 * BookActivity sets both. Each cursor row is copied into a Chapter, and the same list feeds the
 * adapter and the click handler. The handler stores the full chapter name, its trailing number,
 * and an Arabic label built from mybook_ar. The helper is opened in onCreate and closed in
 * onDestroy.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ChapterActivity.
 */
public class ChapterActivity extends Activity {
	
	/** The list. */
	ListView list;
    
    /** The my db helper. */
    DataBaseHelper myDbHelper = new DataBaseHelper(this);
    
    /** The chapters. */
    List chapters = new ArrayList();
    
    /** The easy tracker. */
    private EasyTracker easyTracker = null;	
  	
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter);
		easyTracker = EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
		myDbHelper.openDataBase();		
		list=(ListView)findViewById(R.id.listViewChapters);
		// The match on book is exact; a name with no chapters gives an empty cursor and an empty
		// list.
		Cursor c = myDbHelper.readChapters(MainActivity.mybook);	   
		     if (c.moveToFirst())
		        {
		            do {	            	
		            Chapter ch = new Chapter();
		            // Columns are looked up by name and all are read as strings.
		            ch.id = c.getString(c.getColumnIndex("id"));
		            ch.book = c.getString(c.getColumnIndex("book"));
		            ch.chapter = c.getString(c.getColumnIndex("chapter"));
		            ch.chapter_ar = c.getString(c.getColumnIndex("chapter_ar"));		            
		            chapters.add(ch);
		            }while (c.moveToNext());
		        }
		     c.close();   
		     // It does not matter that the listener is set before the adapter, because clicks
		     // arrive only once rows are shown.
		     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {	    	        
		         @Override
		         public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
		        	 // The position indexes chapters, the same list the adapter displays.
		        	 Chapter ch = (Chapter) chapters.get(position);	        	        	       	            	 
		            
		             // The full name is stored unchanged; only the number is reduced below.
		             MainActivity.mychapter = ch.chapter;
		             // keep only the number at the end of the chapter name
		             String digits = ch.chapter.replaceAll("^.*\\D", "");
		             // All up to the last non-digit is dropped, so "1 John 12" gives 12; a name that
		             // ends in no digit leaves "" and parseInt throws NumberFormatException.
		             int number = Integer.parseInt(digits);		             
		             // Going through parseInt drops leading zeros, so "007" is stored as "7".
		             MainActivity.chapterNumber = String.valueOf(number);		             
		             // mybook_ar is not changed here and comes from the screen before. With
		             // mybook_ar set to B and chapter 12, the label is "B 12".
		             MainActivity.mychapter_ar = MainActivity.mybook_ar+" "+MainActivity.chapterNumber; 		             		         		                		                       
		             Intent i = new Intent(ChapterActivity.this, ReadActivity.class);		             
		             startActivity(i);
		             }
		         });   	          
		     
		     // The adapter shares the chapters list that the click handler indexes.
		     ChapterAdapter adapter=new ChapterAdapter(this, chapters); // chapters as data source 
		        
		     list.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// Stops what onCreate started: tracking, and the handle opened by openDataBase.
		EasyTracker.getInstance(this).activityStop(this);
		myDbHelper.close();
		super.onDestroy();
	}
}
