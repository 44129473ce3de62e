package snap.solutions.alinjilalmoukaddasbiloughatikom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SearchAdapter extends ArrayAdapter {
	private final Activity activity;
	private final List books;

	public SearchAdapter(Activity activity, List objects) {
		super(activity, R.layout.search_item, objects);
		this.activity = activity;
		this.books = objects;
	}

	protected static class StockQuoteView {
		protected TextView ticker;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		StockQuoteView sqView;
		View rowView = convertView;

		if (rowView == null) {

			rowView = activity.getLayoutInflater().inflate(
					R.layout.search_item, null);

			sqView = new StockQuoteView();

			sqView.ticker = (TextView) rowView
					.findViewById(R.id.search);
			rowView.setTag(sqView);
		} else
			sqView = (StockQuoteView) rowView.getTag();
		Verse currentBook = (Verse) books.get(position);

		sqView.ticker.setText(currentBook.chapter_ar + " - " + currentBook.vnumber + ": " + currentBook.verse);
		sqView.ticker.setTextSize(20);

		return rowView;
	}

}
