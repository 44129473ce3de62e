/*
 * Draws each search result as one text row: Arabic chapter name, verse number, colon and verse
 * text, at size 20. Rows are inflated once and then reused, with a ViewHolder kept in the row's
 * tag so recycled rows skip findViewById. Items are read from the list passed to the constructor,
 * the same list SearchActivity refills.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SearchAdapter extends ArrayAdapter {
	private final Activity activity;
	private final List verses;

	public SearchAdapter(Activity activity, List objects) {
		super(activity, R.layout.search_item, objects);
		this.activity = activity;
		this.verses = objects;
	}

	protected static class ViewHolder {
		protected TextView text;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;

		if (rowView == null) {

			rowView = activity.getLayoutInflater().inflate(
					R.layout.search_item, null);

			holder = new ViewHolder();

			holder.text = (TextView) rowView
					.findViewById(R.id.search);
			rowView.setTag(holder);
		} else
			holder = (ViewHolder) rowView.getTag();
		Verse currentVerse = (Verse) verses.get(position);

		holder.text.setText(currentVerse.chapter_ar + " - " + currentVerse.vnumber + ": " + currentVerse.verse);
		holder.text.setTextSize(20);

		return rowView;
	}

}
