package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The Class ChapterAdapter.
 */
public class ChapterAdapter extends ArrayAdapter{

	/** The activity. */
	private final Activity activity;  
    
    /** The chapters. */
    private final List chapters; 
    
    /**
     * The Constructor.
     * 
     * @param activity the activity
     * @param objects the objects
     */
    public ChapterAdapter(Activity activity, List objects) {
        // The list is shared with ArrayAdapter, so both read the same rows.
        super(activity, R.layout.chapter_item, objects);  
        this.activity = activity;
        this.chapters = objects;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        // Recycle existing view if passed as parameter
        View rowView = convertView;
        // The holder is kept in the row's tag, so recycled rows skip findViewById.
        ViewHolder holder;

        // If a new view must be created
        if ( rowView == null ) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A null parent means layout params on the root of chapter_item are not applied.
            rowView = inflater.inflate( R.layout.chapter_item, null );
            
            // Cache the views
            holder = new ViewHolder();
            holder.text       = (TextView) rowView.findViewById( R.id.chapter );            

            // link the cached views to the convertview
            rowView.setTag( holder );
        }
        else
            holder = (ViewHolder) rowView.getTag();

        // The row shows the chapter name and its Arabic label joined by " - ".
        Chapter currentChapter = (Chapter) chapters.get(position);

        // Set the values
        holder.text.setText( currentChapter.chapter + " - " + currentChapter.chapter_ar);
        // Set on every bind, so recycled rows get the same size.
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
