/*
 * Base of the screen tests. Under Robolectric it starts MainActivity and then follows each intent
 * a screen asks for, building the target activity with that intent, so the static choices in
 * MainActivity are filled as the app fills them. Taps and popup buttons are followed by idling the
 * main looper, so that posted work has run before anything is asserted.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Walks the screens as the app joins them, starting from the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	static Activity start() {
		// setup takes the activity through create, start and resume, so onCreate's database work
		// has run.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the screen that the given one asked for. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Takes the latest queued intent off the queue; with none left, intent is null and the
		// next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// Passing the intent keeps its extras for the new screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Activity from, int button) throws ClassNotFoundException {
		from.findViewById(button).performClick();
		return next(from);
	}

	static <T extends Activity> T tapRow(Activity from, int list, int position) throws ClassNotFoundException {
		tap(from, list, position);
		return next(from);
	}

	static void tap(Activity screen, int list, int position) {
		shadowOf((ListView) screen.findViewById(list)).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static TextView row(Activity screen, int list, int position) {
		ListView view = (ListView) screen.findViewById(list);
		// A null convertView builds a fresh row. A row is either a bare TextView or a layout whose
		// R.id.book view holds the text.
		View row = view.getAdapter().getView(position, null, view);
		return (TextView) (row instanceof TextView ? row : row.findViewById(R.id.book));
	}

	/** The reader's title. */
	static String title(Activity read) {
		return ((TextView) read.findViewById(R.id.textView1)).getText().toString();
	}

	static int rows(Activity screen, int list) {
		return ((ListView) screen.findViewById(list)).getAdapter().getCount();
	}

	static AlertDialog popup() {
		// The latest alert dialog shown by any screen, or null if none has been shown; the heading
		// test relies on that null.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void choose(int button) {
		popup().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the reader on a chapter through Read, the book and the chapter lists. */
	static ReadActivity read(int book, int chapter) throws ClassNotFoundException {
		// book and chapter are zero-based row positions in the two lists.
		BookActivity books = open(start(), R.id.btnRead);
		ChapterActivity chapters = tapRow(books, R.id.listViewBooks, book);
		return tapRow(chapters, R.id.listViewChapters, chapter);
	}
}
