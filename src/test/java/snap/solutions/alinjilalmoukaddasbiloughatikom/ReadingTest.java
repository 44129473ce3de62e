/*
 * Reader tests, each reached through Read, the book list and the chapter list: books and chapters
 * in order, chapter text under its heading row, titles of a book whose name starts with a digit,
 * verse selection, highlight and bookmark storage, sharing, chapter moves and the menu. Small
 * helpers read a row's background color and its bookmark icon.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class ReadingTest extends ScreenTest {

	/**
	 * Returns the color of the first BackgroundColorSpan on the row's text, or null when the text
	 * is not Spanned or has none; the tests expect cyan for a selected verse and yellow for a
	 * highlighted one.
	 */
	private static Integer background(TextView row) {
		if (!(row.getText() instanceof Spanned)) return null;
		Spanned text = (Spanned) row.getText();
		BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
		return spans.length == 0 ? null : spans[0].getBackgroundColor();
	}

	/**
	 * Builds the row anew from the adapter, so it reflects the current data, and returns the
	 * resource id of myImg's drawable, or 0 when there is none.
	 */
	private static int image(ReadActivity read, int position) {
		ListView list = (ListView) read.findViewById(R.id.listView1);
		ImageView img = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.myImg);
		return img.getDrawable() == null ? 0 : shadowOf(img.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void booksAreListedInIdOrderAndATapListsThatBooksChapters() throws Exception {
		BookActivity books = open(start(), R.id.btnRead);
		assertEquals(2, rows(books, R.id.listViewBooks));
		assertEquals("Mark - مرقس", row(books, R.id.listViewBooks, 0).getText().toString());
		assertEquals("John - يوحنا", row(books, R.id.listViewBooks, 1).getText().toString());
		ChapterActivity chapters = tapRow(books, R.id.listViewBooks, 1);
		// Tapping John, book row 1, leaves "1" in MainActivity.chapterNumber.
		assertEquals("1", MainActivity.chapterNumber);
		assertEquals(3, rows(chapters, R.id.listViewChapters));
		assertEquals("John 2 - يوحنا 2", row(chapters, R.id.listViewChapters, 1).getText().toString());
	}

	@Test
	public void aChapterTapOpensItForReading() throws Exception {
		ReadActivity read = read(1, 1);
		assertEquals("John 2 - يوحنا 2", title(read));
		// Four rows: the heading plus three verses.
		assertEquals(4, rows(read, R.id.listView1));
		assertEquals("The wedding feast", row(read, R.id.listView1, 0).getText().toString());
		assertEquals("1 The hall was full of music and warm light.", row(read, R.id.listView1, 1).getText().toString());
	}

	@Test
	public void aNumberedBookKeepsEachChaptersOwnNumber() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(start().getDatabasePath("biblefinal1.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Adds a third book, "1 John", with two chapters, to check that titles keep both the
		// book's leading 1 and the chapter's own number, including after Previous.
		db.execSQL("INSERT INTO books VALUES (?, ?, ?, ?)", new Object[] {3, "1 John", "يوحنا الأولى", 2});
		for (String n : new String[] {"1", "2"}) {
			db.execSQL("INSERT INTO chapters (book, chapter, chapter_ar) VALUES (?, ?, ?)", new Object[] {"1 John", "1 John " + n, "يوحنا الأولى " + n});
		}
		db.close();
		// The third book and its second chapter, both given as zero-based rows.
		ReadActivity read = read(2, 1);
		assertEquals("1 John 2 - يوحنا الأولى 2", title(read));
		read.findViewById(R.id.btnPrevious).performClick();
		assertEquals("1 John 1 - يوحنا الأولى 1", title(next(read)));
	}

	@Test
	public void aTapSelectsAVerseAndASecondTapClearsItButAHeadingDoesNothing() throws Exception {
		ReadActivity read = read(0, 0);
		// Row 0 is the heading, and tapping it opens no popup.
		tap(read, R.id.listView1, 0);
		assertNull(popup());
		tap(read, R.id.listView1, 1);
		assertEquals(Integer.valueOf(Color.CYAN), background(row(read, R.id.listView1, 1)));
		assertTrue(popup().isShowing());
		tap(read, R.id.listView1, 1);
		assertNull(background(row(read, R.id.listView1, 1)));
	}

	@Test
	public void highlightAndBookmarkAreStoredAndShownAfterReopening() throws Exception {
		ReadActivity read = read(0, 0);
		tap(read, R.id.listView1, 2);
		// Positive highlights the verse and paints it yellow; negative bookmarks it and shows the
		// icon.
		choose(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Integer.valueOf(Color.YELLOW), background(row(read, R.id.listView1, 2)));
		tap(read, R.id.listView1, 3);
		choose(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(R.drawable.bookmark, image(read, 3));

		// A fresh reader reads the marks back from the database: the highlight stays yellow, the
		// bookmarked verse has its icon but no background, and the highlighted verse has no icon.
		ReadActivity again = read(0, 0);
		assertEquals(Integer.valueOf(Color.YELLOW), background(row(again, R.id.listView1, 2)));
		assertNull(background(row(again, R.id.listView1, 3)));
		assertEquals(R.drawable.bookmark, image(again, 3));
		assertEquals(0, image(again, 2));
	}

	@Test
	public void shareHandsAChooserTheSelectedVerses() throws Exception {
		ReadActivity read = read(0, 0);
		tap(read, R.id.listView1, 1);
		tap(read, R.id.listView1, 3);
		// Neutral shares. The text holds each selected verse in row order as the Arabic book name,
		// the chapter number, a colon and the verse, each ending with a newline.
		choose(AlertDialog.BUTTON_NEUTRAL);
		Intent chooser = shadowOf(read).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("مرقس 1: A traveller walked along the shore at dawn.\n"
				+ "مرقس 1: The fishermen greeted him and shared their bread.\n",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void nextAndPreviousMoveOneChapterWithinTheBook() throws Exception {
		ReadActivity read = read(1, 0);
		// Previous on the first chapter does nothing and the reader stays open; Next finishes it
		// and starts the following chapter.
		read.findViewById(R.id.btnPrevious).performClick();
		assertFalse(read.isFinishing());
		read.findViewById(R.id.btnNext).performClick();
		assertTrue(read.isFinishing());
		ReadActivity second = next(read);
		assertEquals("John 2 - يوحنا 2", title(second));
		second.findViewById(R.id.btnNext).performClick();
		ReadActivity third = next(second);
		// John 3 begins with this heading.
		assertEquals("A visit at night", row(third, R.id.listView1, 0).getText().toString());
		// Next on the last chapter does nothing.
		third.findViewById(R.id.btnNext).performClick();
		assertFalse(third.isFinishing());
		third.findViewById(R.id.btnPrevious).performClick();
		ReadActivity back = next(third);
		assertEquals("John 2 - يوحنا 2", title(back));
	}

	@Test
	public void theMenuOpensTheBooksAndBackClosesTheReader() throws Exception {
		ReadActivity read = read(0, 0);
		RoboMenu menu = new RoboMenu(read);
		assertTrue(read.onCreateOptionsMenu(menu));
		read.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		BookActivity books = next(read);
		assertEquals(2, rows(books, R.id.listViewBooks));
		// Back finishes the reader.
		read.onBackPressed();
		assertTrue(read.isFinishing());
	}
}
