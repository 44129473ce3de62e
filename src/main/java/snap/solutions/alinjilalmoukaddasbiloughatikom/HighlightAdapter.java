/*
 * Turns a list of Verse objects into list rows: each row is inflated from the highlight_item
 * layout when no recycled row is given, its TextView is cached in a ViewHolder tag, and every
 * getView call refills that TextView with the verse's chapter, number and text.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class HighlightAdapter extends ArrayAdapter {

    private final Activity activity;
    private final List verses;

    public HighlightAdapter(Activity context, List objects) {
		super(context, R.layout.highlight_item, objects);
                activity =context;
		verses=objects;
	}

        protected static class ViewHolder {
        protected TextView text;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
		View rowView = convertView;
        // A null convertView means there is no row to recycle; otherwise the holder in its tag is
        // reused, so findViewById is skipped.
        if(rowView == null){
            rowView = activity.getLayoutInflater().inflate(R.layout.highlight_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) rowView.findViewById(R.id.highlight);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Every list element must be a Verse, or this cast throws ClassCastException.
        Verse currentVerse = (Verse) verses.get(position);

        // A chapter_ar of "A" and a vnumber of 3 give "A - 3: " followed by the verse text.
        holder.text.setText(currentVerse.chapter_ar + " - " + currentVerse.vnumber+": "+currentVerse.verse);
        holder.text.setTextSize(20);

        
		return rowView;
	}
}
