package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class HighlightActivity.
 */
public class HighlightActivity extends Activity {
	
	/** The list. */
	ListView list;
	
	/** The highlights. */
	List highlights;
	
	/** The myv. */
	Verse myv;
	
	/** The my db helper. */
	DataBaseHelper myDbHelper = new DataBaseHelper(this);
	
	/** The hadapter. */
	HighlightAdapter hadapter;
	
	/** The easy tracker. */
	private EasyTracker easyTracker = null;
	
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight);
        // A new list on each create, so no rows carry over from an earlier instance.
        highlights = new ArrayList();
        easyTracker = EasyTracker.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
		myDbHelper.openDataBase();		
		list=(ListView)findViewById(R.id.listViewHighlights);         
         Cursor c = myDbHelper.readHighlights();	   
	     // With no highlighted verses the cursor is empty and nothing is added.
	     if (c.moveToFirst())
	        {
	            do {	            	
	            Verse v = new Verse();
	            v.id = c.getString(c.getColumnIndex("id"));
	            v.book = c.getString(c.getColumnIndex("book"));
	            v.chapter = c.getString(c.getColumnIndex("chapter"));
	            // vnumber is read as an int; the click handler treats 0 as a row that opens no
	            // dialog.
	            v.vnumber = c.getInt(c.getColumnIndex("vnumber"));
	            v.verse = c.getString(c.getColumnIndex("verse"));	            
	            v.highlight = c.getString(c.getColumnIndex("highlight"));
	            v.bookmark = c.getInt(c.getColumnIndex("bookmark"));
	            v.chapter_ar = c.getString(c.getColumnIndex("chapter_ar"));
	            highlights.add(v);
	            }while (c.moveToNext());
	        }
	     c.close();
	    hadapter = new HighlightAdapter(this, highlights); // verses as data source        
	     list.setAdapter(hadapter);	      	     
	     list.setOnItemClickListener(new AdapterView.OnItemClickListener() {	    	        
	         @Override
	         public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
	        	 // myv holds the tapped row; the dialog buttons read it after this handler returns.
	        	 myv = (Verse) highlights.get(position);	        	 
	             Toast.makeText(HighlightActivity.this, myv.book +" - "+position, Toast.LENGTH_SHORT).show();
	             // Rows with vnumber 0 still show the toast but get no popup.
	             if(myv.vnumber != 0){
		             showSimplePopUp();	
	             }
	          }  
	  });   
    }
    
	/**
	 * Show simple pop up.
	 */
	private void showSimplePopUp() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Al Injil Al Moukaddas Bi Loughatikom");
		helpBuilder.setMessage("Ikhtar");
		helpBuilder.setPositiveButton("Tabayyan",
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	// Only book and both chapter labels are set; ReadActivity reads the rest
		            	// from them.
		            	MainActivity.mybook = myv.book;
		           		MainActivity.mychapter = myv.chapter;
		           		MainActivity.mychapter_ar = myv.chapter_ar;
		           		Intent i = new Intent (HighlightActivity.this,ReadActivity.class);
		           		startActivity(i);               
		            }
		        });
		helpBuilder.setNegativeButton("Ma7ou",
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	// Clears the highlight flag by id; the list here is not refreshed, and the
		            	// user goes to ReadActivity on that verse's chapter instead.
		            	myDbHelper.removeHighlight(myv.id);
		            	MainActivity.mybook = myv.book;
		            	MainActivity.mychapter = myv.chapter;
		            	MainActivity.mychapter_ar = myv.chapter_ar;
		                Intent i = new Intent (HighlightActivity.this,ReadActivity.class);
		                startActivity(i);          
		             }
		        });

		// Remember, create doesn't show the dialog
		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	@Override
	protected void onDestroy() {
		EasyTracker.getInstance(this).activityStop(this);
		myDbHelper.close();
		super.onDestroy();
	}
}
