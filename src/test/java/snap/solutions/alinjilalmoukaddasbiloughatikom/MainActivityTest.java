/*
 * Launcher tests. The first checks that a start leaves biblefinal1.sqlite in the app's database
 * folder and that each of the four buttons starts its own screen, read from the intent it queues.
 * The second writes a bookmark straight into that file and starts again, showing that a later
 * start keeps the file instead of copying a fresh one over it.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends ScreenTest {

	@Test
	public void startCopiesTheBibleAndEachButtonOpensItsScreen() {
		Activity main = start();
		assertTrue(main.getDatabasePath("biblefinal1.sqlite").exists());
		int[] buttons = {R.id.btnRead, R.id.btnHighlights, R.id.btnBookmarks, R.id.btnSearch};
		Class<?>[] screens = {BookActivity.class, HighlightActivity.class, BookmarkActivity.class, SearchActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the queued intent off the queue, so each pass of the
			// loop sees only the intent of its own click.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void laterStartKeepsWhatWasWritten() {
		start();
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("biblefinal1.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE verses SET bookmark=1 WHERE id=2");
		db.close();
		start();
		DataBaseHelper helper = new DataBaseHelper(context);
		helper.openDataBase();
		Cursor c = helper.readBookmarks();
		assertEquals(1, c.getCount());
		c.close();
	}
}
