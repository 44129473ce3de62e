package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The Class BookAdapter.
 */
public class BookAdapter extends ArrayAdapter{

	/** The activity. */
	private final Activity activity;  
    
    /** The books. */
    private final List books; 
    
    /**
     * The Constructor.
     * 
     * @param activity the activity
     * @param objects the objects
     */
    public BookAdapter(Activity activity, List objects) {
        // The same list goes to ArrayAdapter and is kept here, so counts and row contents both
        // come from one backing list.
        super(activity, R.layout.book_item, objects);  
        this.activity = activity;
        this.books = objects;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        // Recycle existing view if passed as parameter
        View rowView = convertView;
        // The holder is stored in the row's tag, so a recycled row reuses its TextView instead of
        // calling findViewById again.
        ViewHolder holder;

        // If a new view must be created
        if ( rowView == null ) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A null parent means layout params on the root of book_item are not applied to the
            // row.
            rowView = inflater.inflate( R.layout.book_item, null );
            
            // Cache the views
            holder = new ViewHolder();
            holder.text       = (TextView) rowView.findViewById( R.id.book1 );            

            // link the cached views to the convertview
            rowView.setTag( holder );
        }
        else
            holder = (ViewHolder) rowView.getTag();

        // Each row shows the book name and book_ar joined by " - ", for example "X - Y".
        Book currentBook = (Book) books.get(position);

        // Set the values
        holder.text.setText( currentBook.book + " - " + currentBook.book_ar);
        // The size is set on every bind, so recycled rows get it too.
        holder.text.setTextSize(20);
        Log.e("myApp","vnumber: "+currentBook.book);
        return rowView;
    }
    
    // View lookup cache
    /**
 * The Class ViewHolder.
 */
protected static class ViewHolder {
        
        /** The row text. */
        protected TextView text;

    }
}
