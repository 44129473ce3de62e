/*
 * Shows every row of the books table as a list and, when a row is tapped, records that book in
 * MainActivity's static fields and opens ChapterActivity. onCreate opens the database helper,
 * copies each cursor row into a Book, and hands that same list to a BookAdapter. The click handler
 * looks up the tapped Book in the same list by position. onDestroy closes the helper and stops
 * tracking, matching what onCreate started.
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
 * The Class BookActivity.
 */
public class BookActivity extends Activity {
	
	/** The list. */
	ListView list;
	
	/** The my db helper. */
	DataBaseHelper myDbHelper = new DataBaseHelper(this);
	
	/** The books. */
	List books = new ArrayList();
	
	/** The easy tracker. */
	private EasyTracker easyTracker = null;
	
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        // Paired with activityStop in onDestroy.
        easyTracker = EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
		// Must run before readBooks, which queries the handle this call opens; it throws if the
		// database file is not in the app's databases folder.
		myDbHelper.openDataBase();		
		list=(ListView)findViewById(R.id.listViewBooks);         
         // readBooks sorts by ascending id, so list position follows id order.
         Cursor c = myDbHelper.readBooks();	   
	     // On an empty table moveToFirst is false, the loop is skipped, and the list stays empty.
	     if (c.moveToFirst())
	        {
	            do {	            	
	            Book b = new Book();	            
	            // Every column, chapter_count included, is kept as a String.
	            b.id = c.getString(c.getColumnIndex("id"));
	            b.book = c.getString(c.getColumnIndex("book"));
	            b.book_ar = c.getString(c.getColumnIndex("book_ar"));
	            b.chapter_count = c.getString(c.getColumnIndex("chapter_count"));	            
	            books.add(b);
	            }while (c.moveToNext());
	        }
	     // The rows have already been copied into Book objects, so the cursor can be closed here.
	     c.close();				     	  	     
	     BookAdapter adapter=new BookAdapter(this, books); // books as data source        
	     list.setAdapter(adapter);	   
	     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {	    	        
	     @Override
	     public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
	    	 // The adapter shows this same list, so position picks the row that was tapped.
	    	 Book myb = (Book) books.get(position);	    	 
             Intent i = new Intent(BookActivity.this, ChapterActivity.class);	  
             // These static fields carry the choice to the next screens; ChapterActivity reads
             // mybook to pick its chapters. They must be set before startActivity.
             MainActivity.mybook = myb.book;
             MainActivity.mybook_ar = myb.book_ar;
             MainActivity.chapterNumber = "1";
             MainActivity.mybookCount = myb.chapter_count;             
             // For example, book "Matthew" gives the label "Matthew 1".
             MainActivity.mychapter_ar = MainActivity.mybook_ar+" 1"; 
             MainActivity.mychapter = MainActivity.mybook+" 1"; 
             startActivity(i);
             }
         });  
	     }

	@Override
	protected void onDestroy() {
		// close also closes the handle that openDataBase set in onCreate.
		EasyTracker.getInstance(this).activityStop(this);
		myDbHelper.close();
		super.onDestroy();
	}
}
