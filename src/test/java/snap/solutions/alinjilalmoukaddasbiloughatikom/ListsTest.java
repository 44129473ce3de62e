/*
 * Tests of the highlights, bookmarks and search lists, driven through the screens. marked
 * highlights or bookmarks verse 2 of John 1 in the reader, clears the static choices and opens a
 * list from a fresh launcher; the shared check then taps the row and takes the positive button to
 * open that verse's chapter, or the negative one to clear the mark. The search test checks the
 * matching rows, opening one of them, and an empty result.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends ScreenTest {

	/**
	 * Counts the marked rows straight from the database; any flag other than "highlight" counts
	 * bookmarks. It opens its own helper and closes both cursor and helper.
	 */
	private static int count(Activity screen, String flag) {
		DataBaseHelper helper = new DataBaseHelper(screen);
		helper.openDataBase();
		Cursor c = flag.equals("highlight") ? helper.readHighlights() : helper.readBookmarks();
		int n = c.getCount();
		c.close();
		helper.close();
		return n;
	}

	/** As a later run of the app: the choices kept in MainActivity start out empty. */
	private static void restart() {
		// Leaves the book and chapter unset, so the lists are checked as on a new launch rather
		// than with the reader's earlier choice.
		MainActivity.mybook = MainActivity.mybook_ar = MainActivity.mybookCount = null;
		MainActivity.mychapter = MainActivity.mychapter_ar = MainActivity.chapterNumber = null;
	}

	/** Marks verse 2 of John 1 from the reader, then opens the given list from a later run's main screen. */
	private static Activity marked(int popupButton, int listButton) throws Exception {
		ReadActivity read = read(1, 0);
		// Row 0 of the chapter is its heading, so row 2 holds verse 2.
		tap(read, R.id.listView1, 2);
		// In the reader's popup the positive button highlights and the negative one bookmarks.
		choose(popupButton);
		restart();
		return open(start(), listButton);
	}

	/** Taps a row and picks a button of its popup; returns the reader that it opens. */
	private static ReadActivity explain(Activity screen, int list, int position, int button) throws Exception {
		tap(screen, list, position);
		choose(button);
		return next(screen);
	}

	private static void listsTheMarkedVerseAndItsPopupOpensOrClearsIt(Activity screen, int list, String flag) throws Exception {
		assertEquals(1, rows(screen, list));
		assertEquals("يوحنا 1 - 2: The word was spoken and the hills listened.", row(screen, list, 0).getText().toString());
		ReadActivity read = explain(screen, list, 0, AlertDialog.BUTTON_POSITIVE);
		// The toast shows the book and the chapter's zero-based index: John 1 gives "John - 0",
		// and John 2 in the search test gives "John - 1".
		assertEquals("John - 0", ShadowToast.getTextOfLatestToast());
		assertEquals("John 1 - يوحنا 1", title(read));
		read.findViewById(R.id.btnNext).performClick();
		assertEquals("John 2 - يوحنا 2", title(next(read)));
		// Unsets the choices again so the second open also starts from nothing and must still land
		// on John 1.
		restart();
		ReadActivity cleared = explain(screen, list, 0, AlertDialog.BUTTON_NEGATIVE);
		// The negative button clears the mark in the database and still opens the verse's chapter.
		assertEquals(0, count(screen, flag));
		assertEquals("John 1 - يوحنا 1", title(cleared));
	}

	@Test
	public void highlightsListHighlightedVersesAndTheirPopupOpensOrClearsThem() throws Exception {
		Activity highlights = marked(AlertDialog.BUTTON_POSITIVE, R.id.btnHighlights);
		listsTheMarkedVerseAndItsPopupOpensOrClearsIt(highlights, R.id.listViewHighlights, "highlight");
	}

	@Test
	public void bookmarksListBookmarkedVersesAndTheirPopupOpensOrClearsThem() throws Exception {
		Activity bookmarks = marked(AlertDialog.BUTTON_NEGATIVE, R.id.btnBookmarks);
		listsTheMarkedVerseAndItsPopupOpensOrClearsIt(bookmarks, R.id.listViewBookmarks, "bookmark");
	}

	@Test
	public void searchListsTheVersesHoldingAWordAndOpensTheirChapter() throws Exception {
		SearchActivity search = open(start(), R.id.btnSearch);
		((EditText) search.findViewById(R.id.tbxSearch)).setText("light");
		search.findViewById(R.id.btnSearchAction).performClick();
		// "light" occurs in two verses, listed with Mark's before John's.
		assertEquals(2, rows(search, R.id.listViewSearches));
		assertEquals("مرقس 1 - 2: He carried a small lamp to give light to the path.", row(search, R.id.listViewSearches, 0).getText().toString());
		assertEquals("يوحنا 2 - 1: The hall was full of music and warm light.", row(search, R.id.listViewSearches, 1).getText().toString());
		ReadActivity read = explain(search, R.id.listViewSearches, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("John - 1", ShadowToast.getTextOfLatestToast());
		assertEquals("John 2 - يوحنا 2", title(read));
		// Row 1 of the opened chapter is verse 1, the verse the search found.
		assertEquals("1 The hall was full of music and warm light.", row(read, R.id.listView1, 1).getText().toString());

		((EditText) search.findViewById(R.id.tbxSearch)).setText("zebra");
		search.findViewById(R.id.btnSearchAction).performClick();
		// A word with no match leaves the list empty, replacing the earlier results.
		assertEquals(0, rows(search, R.id.listViewSearches));
	}
}
