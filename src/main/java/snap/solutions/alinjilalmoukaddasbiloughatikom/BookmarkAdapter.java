package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The Class BookmarkAdapter.
 */
public class BookmarkAdapter extends ArrayAdapter{

	/** The activity. */
	private final Activity activity;  
    
    /** The verses. */
    private final List verses; 
    
    /**
     * The Constructor.
     * 
     * @param activity the activity
     * @param objects the objects
     */
    public BookmarkAdapter(Activity activity, List objects) {
        // The list is shared with ArrayAdapter, so both see the same rows in the same order.
        super(activity, R.layout.bookmark_item, objects);  
        this.activity = activity;
        this.verses = objects;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        // Recycle existing view if passed as parameter
        View rowView = convertView;
        // The holder is kept in the row's tag, so recycled rows skip the view lookup.
        ViewHolder holder;

        // If a new view must be created
        if ( rowView == null ) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A null parent means layout params on the root of bookmark_item are ignored.
            rowView = inflater.inflate( R.layout.bookmark_item, null );
            
            // Cache the views
            holder = new ViewHolder();
            holder.text       = (TextView) rowView.findViewById( R.id.bookmark );            

            // link the cached views to the convertview
            rowView.setTag( holder );
        }
        else
            holder = (ViewHolder) rowView.getTag();

        // The row text is chapter label, verse number, then verse, for example "Y - 3: text".
        Verse currentVerse = (Verse) verses.get(position);

        // Set the values
        holder.text.setText( currentVerse.chapter_ar + " - " + currentVerse.vnumber +": "+currentVerse.verse);
        // Set on every bind, so recycled rows keep the same size.
        holder.text.setTextSize(20);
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
