/*
 * Manages a prebuilt SQLite file shipped in the app's assets. It makes sure a copy exists in the
 * app's databases folder, opens it read-write as a single handle, and runs the fixed queries and
 * flag updates the screens use. openDataBase must run before any read, put or remove method, since
 * all of them go through myDataBase. close releases that handle. onCreate and onUpgrade are empty,
 * so the whole schema comes from the asset file.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {
	 
    /**
     * The same name is used for the asset and for the file in the databases folder.
     */
    private static String DB_NAME = "biblefinal1.sqlite";    
    private SQLiteDatabase myDataBase; 
    private final Context myContext;
 
     
    public DataBaseHelper(Context context) {
 
    	// Version 1 is passed, and with onUpgrade empty a version change alters nothing.
    	super(context, DB_NAME, null, 1);
        this.myContext = context;        
    }	
 
    
	/**
	 * A read-write open serves as the existence probe. Any exception it throws, not only a missing
	 * file, leads to the asset being copied over that path.
	 */
	public void restoreDataBase() throws IOException {
		try
		{
			SQLiteDatabase dbe=SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			dbe.close();
		}
		catch(Exception ex)
		{
			// database missing: copy it from the assets
			AssetManager am = myContext.getAssets();
			// FileOutputStream creates the target file, or truncates it if it already exists.
			OutputStream os = new FileOutputStream(myContext.getDatabasePath(DB_NAME));
			byte []b = new byte[100];
			InputStream is = am.open(DB_NAME);
			int r=0;
			// read returns -1 at the end of the stream, and the last chunk can be shorter than 100
			// bytes, so only r bytes are written.
			while((r=is.read(b)) !=-1)
			{
				os.write(b,0,r);
			}
			is.close();
			os.close();
		}
	}
 
	
    /**
     * When the file is missing, this copies it but does not open it, so the caller must still call
     * openDataBase.
     */
    public void createDataBase() throws IOException{
    	 
    	// The existence check derives its path from getFilesDir, and copy and open use the
    	// context's database path: both name the same file in the app's databases folder.
    	boolean dbExist = checkDataBase();    	
    	if(dbExist){
    		Log.e("myApp","Database Exists");
    		openDataBase();
    	}else{
    		// SQLiteOpenHelper creates the databases folder and an empty file here, which
    		// copyDataBase then overwrites with the asset.
    		this.getReadableDatabase();
 
        	try {
    			Log.e("myApp","Database Copy");
    			copyDataBase();
    		} catch (IOException e) {
    			e.printStackTrace();
        		// The IOException is turned into an Error, which a caller's catch of Exception
        		// will not catch.
        		throw new Error("Error copying database");
        	}
    	}
    }
 
    
    private boolean checkDataBase(){    	
    	boolean checkdb = false;
    	try{
    		// For example, a path ending in /files becomes one ending in
    		// /databases/biblefinal1.sqlite.
    		String myPath = myContext.getFilesDir().getAbsolutePath().replace("files", "databases")  + File.separator + DB_NAME;
		    File dbfile = new File(myPath);
		    checkdb = dbfile.exists();
    	}catch(SQLiteException e){    		
    		System.out.println("Database doesn't exist");
    	}    	 
    	return checkdb;
    }
 
    
    private void copyDataBase() throws IOException{
    	InputStream myInput = myContext.getAssets().open(DB_NAME);    	
    	OutputStream myOutput = new FileOutputStream(myContext.getDatabasePath(DB_NAME));
    	byte[] buffer = new byte[1024];
    	int length;
    	// Copying stops once read returns 0 or -1.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();        
    }
    
    
    public void openDataBase() throws SQLException{    	    	
    	String myPath = myContext.getDatabasePath(DB_NAME).getPath();
    	// Read-write is needed because the put and remove methods update rows. If the file is
    	// absent, this throws.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    	Log.e("myApp","Database Opened");
    }
    
    
	@Override
	public synchronized void close() {    	 
    	    // The null check covers close being called without openDataBase having run.
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    // super.close releases any handle that getReadableDatabase opened in createDataBase.
    	    super.close();    	    
	}

	 
	@Override
	public void onCreate(SQLiteDatabase db) {	 
	}
 
	 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
	}
 
        
    public Cursor readVerses(String book, String chapter)  
    {  
    	// Each read method returns an open cursor. The screens shown close theirs after copying
    	// the rows.
    	Cursor c = myDataBase.rawQuery("SELECT * FROM verses WHERE book=? and chapter=?", new String[] { book,chapter });
    	return c;  
    }     
    
    
    public Cursor readBooks()  
    {  
    	// BookActivity's list order comes from this ascending id order.
    	Cursor c = myDataBase.rawQuery("SELECT * FROM books ORDER BY id ASC", null);        
    	return c;  
    } 
    
    
    public Cursor readBook(String book)  
    {  
    	// This matches the book name exactly.
    	Cursor c = myDataBase.rawQuery("SELECT * FROM books WHERE book=?", new String[] { book });
    	return c;  
    } 
    
    
    public Cursor readChapters(String book)  
    {  
    	Cursor c = myDataBase.rawQuery("SELECT * FROM chapters WHERE book=?", new String[] { book });    	
    	return c;  
    } 
    
    
    public Cursor readHighlights()  
    {  
    	Cursor c = myDataBase.rawQuery("SELECT * FROM verses WHERE highlight=1", null);        
    	return c;  
    } 
    
    
    public Cursor readBookmarks()  
    {  
    	Cursor c = myDataBase.rawQuery("SELECT * FROM verses WHERE bookmark=1", null);        
    	return c;  
    } 
    
    
    public Cursor readSearch(String s)  
    {  
    	// s is wrapped in %, so it can match anywhere in the verse; "love" becomes "%love%". Any %
    	// or _ inside s also act as wildcards.
    	Cursor c = myDataBase.rawQuery("SELECT * FROM verses WHERE verse LIKE ?", new String[] { "%"+s+"%" });
    	return c;  
    }
    
    
    public Cursor getAudioFile(String chapter)  
    {  
    	// The chapter text is used as a LIKE pattern with no added wildcards, which in SQLite
    	// matches ASCII letters without regard to case.
    	Cursor c = myDataBase.rawQuery("SELECT * FROM chapters WHERE chapter LIKE ?", new String[] { chapter });
    	return c;  
    }
    
    
    /**
     * The flags are 1 or 0, and readHighlights and readBookmarks select the rows where they equal
     * 1.
     */
    public void putHighlight(String id) {        
    	myDataBase.execSQL("UPDATE verses SET highlight=1 WHERE id="+id);
    }
    
    
    public void putBookmark(String id) {        
    	myDataBase.execSQL("UPDATE verses SET bookmark=1 WHERE id="+id);
    }
    
    
    public void removeHighlight(String id) {        
    	myDataBase.execSQL("UPDATE verses SET highlight=0 WHERE id="+id);
    }
    
    
    /**
     * Setting the flag to 0 drops the verse from readBookmarks on the next query.
     */
    public void removeBookmark(String id) {        
    	myDataBase.execSQL("UPDATE verses SET bookmark=0 WHERE id="+id);
    }
}
