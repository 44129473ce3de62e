/*
 * Draws a chapter's rows. Rows with vnumber 0 show their text alone at size 20; verse rows show
 * number and text, a background colour set by their state, and a bookmark icon when bookmark is 1.
 * Rows are recycled through a ViewHolder kept in the tag, so each branch resets the text, size and
 * icon it sets, and nothing from the previous verse stays on a reused row.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class VerseAdapter extends ArrayAdapter {
	private final Activity activity;
	private final List verses;

	public VerseAdapter(Activity activity, List objects) {
		super(activity, R.layout.list_item, objects);
		this.activity = activity;
		this.verses = objects;
	}

	protected static class ViewHolder {
		protected TextView text;
		protected ImageView img;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;

		if (rowView == null) {

			rowView = activity.getLayoutInflater().inflate(
					R.layout.list_item, null);

			holder = new ViewHolder();

			holder.text = (TextView) rowView
					.findViewById(R.id.book);
			rowView.setTag(holder);
		} else
			holder = (ViewHolder) rowView.getTag();
		Verse currentVerse = (Verse) verses.get(position);

		holder.text.setTextSize(14);
		if (currentVerse.vnumber == 0)
		{
			holder.text.setText(currentVerse.verse);
			holder.text.setTextSize(20);
			// a recycled row may still show a verse's bookmark
			ImageView img = (ImageView) rowView.findViewById(R.id.myImg);
			img.setImageResource(0);
		} else {
			// Highlight wins over selection: a highlighted verse is yellow whether or not it is
			// selected, a selected verse without a highlight is cyan, and any other verse is plain
			// text, which also clears old spans on a recycled row.
			if (currentVerse.selected == 1 && !currentVerse.highlight.equals("1"))
			{
				Spannable txt = new SpannableString(String.valueOf(currentVerse.vnumber) + " " + currentVerse.verse);
				txt.setSpan(new BackgroundColorSpan(Color.CYAN), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setText(txt, TextView.BufferType.SPANNABLE);
				
			} else if (currentVerse.highlight.equals("1") && currentVerse.selected != 1)
			{
				Log.e("myApp", "Found Highlight");
				Spannable txt = new SpannableString(String.valueOf(currentVerse.vnumber) + " " + currentVerse.verse);
				txt.setSpan(new BackgroundColorSpan(Color.YELLOW), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setText(txt, TextView.BufferType.SPANNABLE);
			} else if (currentVerse.highlight.equals("1") && currentVerse.selected == 1) 
			{
				Log.e("myApp", "Found Highlight");
				Spannable txt = new SpannableString(String.valueOf(currentVerse.vnumber) + " " + currentVerse.verse);
				txt.setSpan(new BackgroundColorSpan(Color.YELLOW), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.text.setText(txt, TextView.BufferType.SPANNABLE);
			} else {
				holder.text.setText(String.valueOf(currentVerse.vnumber) + " " + currentVerse.verse);	
			}
			
			
			if (currentVerse.bookmark == 1)
			{
				ImageView img = (ImageView) rowView.findViewById(R.id.myImg);
				img.setImageResource(R.drawable.bookmark);
			} else
			{
				ImageView img = (ImageView) rowView.findViewById(R.id.myImg);
				img.setImageResource(0);
			}
			// Verse rows end at size 16, replacing the 14 set above; title rows keep 20.
			holder.text.setTextSize(16);
		}
		

		return rowView;
	}

}
