/*
 * Robolectric tests of the reader's audio buttons. The download test serves a temporary folder
 * through AudioServer and points the JDK proxy settings at it, so the reader's request is answered
 * locally; it then idles the main looper until the progress dialog closes and compares the stored
 * bytes. The play test registers media for a local file and a remote URL with ShadowMediaPlayer,
 * then checks that play takes the downloaded file, that a stream starts only after its preparation
 * delay, and that a second tap or the menu stops it.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import bibleaudio.AudioServer;

public class AudioTest extends ScreenTest {

	/**
	 * Registers the source with ShadowMediaPlayer as 5000 ms long and ready after preparationDelay
	 * ms; the returned DataSource is compared later with the player's own.
	 */
	private static DataSource playable(String source, int preparationDelay) {
		DataSource dataSource = DataSource.toDataSource(source);
		ShadowMediaPlayer.addMediaInfo(dataSource, new ShadowMediaPlayer.MediaInfo(5000, preparationDelay));
		return dataSource;
	}

	/**
	 * Gives the resource id the button's drawable came from, so the play and stop icons can be
	 * told apart.
	 */
	private static int image(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void downloadFetchesTheChapterSoundIntoExternalStorage() throws Exception {
		File served = Files.createTempDirectory("bibleaudio").toFile();
		byte[] sound = new byte[12345];
		// The fixed seed 7 yields the same 12345 bytes on every run.
		new Random(7).nextBytes(sound);
		Files.write(new File(served, "mark1.mp3").toPath(), sound);
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		HttpServer server = AudioServer.start(served, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			ReadActivity read = read(0, 0);
			read.findViewById(R.id.btnDownload).performClick();
			ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Downloading...", shadowOf(dialog).getMessage().toString());
			// Polls for up to 10 s, idling the main looper every 20 ms so the main-thread work
			// that closes the dialog gets to run.
			for (long end = System.currentTimeMillis() + 10000; dialog.isShowing() && System.currentTimeMillis() < end; ) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertFalse(dialog.isShowing());
			assertArrayEquals(sound, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "xmls/mark1.mp3").toPath()));
		} finally {
			// Clearing the proxy settings in finally keeps later tests from being routed to this
			// server.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void playTakesTheDownloadedFileElseTheServerAndStopsOnASecondTapOrTheMenu() throws Exception {
		File local = new File(Environment.getExternalStorageDirectory(), "xmls/mark1.mp3");
		local.getParentFile().mkdirs();
		// Only the file's presence matters: Mark 1 has it and is played from storage, while Mark 2
		// has none and is streamed.
		Files.write(local.toPath(), new byte[] {1, 2, 3});
		DataSource downloaded = playable(Environment.getExternalStorageDirectory() + "/xmls/mark1.mp3", 0);
		// The 1000 ms preparation delay is what the later idleFor of one second covers.
		DataSource remote = playable("http://bible-app.example/bibleaudio/mark2.mp3", 1000);

		ReadActivity read = read(0, 0);
		ImageButton play = (ImageButton) read.findViewById(R.id.btnPlay);
		play.performClick();
		assertTrue(read.player.isPlaying());
		assertEquals(downloaded, shadowOf(read.player).getDataSource());
		assertEquals(R.drawable.btnstop, image(play));
		play.performClick();
		assertFalse(read.player.isPlaying());
		assertEquals(R.drawable.btnplay, image(play));

		read.findViewById(R.id.btnNext).performClick();
		ReadActivity second = next(read);
		ImageButton play2 = (ImageButton) second.findViewById(R.id.btnPlay);
		play2.performClick();
		// the tap returns while the stream is prepared; it plays once ready
		assertFalse(second.player.isPlaying());
		// Advancing the looper clock by the preparation delay lets the prepared stream start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(second.player.isPlaying());
		assertEquals(remote, shadowOf(second.player).getDataSource());
		assertEquals(R.drawable.btnstop, image(play2));

		RoboMenu menu = new RoboMenu(second);
		second.onCreateOptionsMenu(menu);
		// The settings item both stops playback and starts the book list.
		second.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		assertFalse(second.player.isPlaying());
		assertEquals(BookActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}
