/*
 * Robolectric tests around the background service: a full update run against a local UpdateServer,
 * the zip extractor, the old-no-play notification, and the phone and screen receivers that pause
 * music. Tests reach private worker threads and the music player by reflection through field, join
 * those threads before asserting, and rely on SubjectLoader's shared Pass objects, so changing a
 * pass's URL here changes what the service downloads.
 */
package com.jalretia.game.jigsaw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.example.mylib.soft.SimpleActivity;
import com.example.mylib.soft.ZipExtractor;
import com.jalretia.game.jigsaw.data.FilePaths;
import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.SoundManager;
import com.jalretia.game.server.UpdateServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FishyJigsawServiceTest {

	private SimpleActivity activity;

	@Before
	public void setUp() {
		TestHost.reset();
		activity = Robolectric.buildActivity(SimpleActivity.class).setup().get();
		// SubjectLoader must get an activity before any lookup, since its first load opens the
		// database with it.
		SubjectLoader.init(activity);
	}

	@Test
	public void updateDownloadsWebPicturesOnce() throws Exception {
		File served = Files.createTempDirectory("served").toFile();
		UpdateServer server = new UpdateServer(served, 0);
		server.start();
		// The web passes, as {subject, position, name}; the first one's zip is missing on the server.
		List<Object[]> web = new ArrayList<>();
		for (int i = 0; i < SubjectLoader.getSubjectCount(); i++) {
			List<Pass> passes = SubjectLoader.getSubject(i).getAllPasses();
			for (int j = 0; j < passes.size(); j++) {
				Pass pass = passes.get(j);
				if (pass.getImageNature().equals("web")) {
					// Keeps the base name between the last slash and .zip, e.g. .../s0_p13.zip
					// gives s0_p13.
					String name = pass.getImageWebUrl().replaceAll(".*/|\\.zip$", "");
					if (!web.isEmpty()) {
						// Each served zip holds name.png whose bytes are the name itself.
						zip(new File(served, name + ".zip"), name + ".png");
					}
					// Repointing the shared Pass objects is what makes the service download from
					// this server.
					pass.setImageWebUrl("http://localhost:" + server.getPort() + "/" + name + ".zip");
					web.add(new Object[] { i, j, name });
				}
			}
		}
		// At least two web passes are needed so a failed and a successful download are both
		// exercised.
		assertTrue(web.size() > 1);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// No network: nothing is downloaded, and a repeated start command starts no second worker.
		ServiceController<FishyJigsawService> first = start(FishyJigsawService.ACTION_LAUNCH_UPDATE);
		ConnectivityManager cm = (ConnectivityManager) first.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Marking mobile disconnected makes the network check fail; the worker read from
		// updateThread is then joined for up to 10 seconds.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		first.startCommand(0, 1);
		Thread worker = (Thread) field(first.get(), "updateThread");
		worker.join(10000);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		first.startCommand(0, 2);
		// assertSame checks identity, so even a fresh thread started after the first one finished
		// would fail here.
		assertSame(worker, field(first.get(), "updateThread"));
		for (Object[] w : web) {
			assertEquals("web", pass(w).getImageNature());
		}
		// With nothing downloaded, no notification may have been posted.
		assertEquals(0, shadowOf(notifications).size());

		// A wifi-only device has no mobile info at all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A second service instance, started with wifi connected, performs the real run.
		ServiceController<FishyJigsawService> second = start(FishyJigsawService.ACTION_LAUNCH_UPDATE).startCommand(0, 1);
		((Thread) field(second.get(), "updateThread")).join(10000);
		// The server stops only after the worker has been joined.
		server.stop();
		// One notification for the whole run, although several passes were updated.
		assertEquals(1, shadowOf(notifications).size());

		// The pictures that arrived join their subject's passes: Next on 0-11 skips 0-12, still web.
		GameActivity game = GameActivityTest.start(0, 11);
		game.nextButton.performClick();
		// 0-12 is the first web pass of subject 0, the one whose zip was never served.
		GameActivityTest.assertGame(shadowOf(game).getNextStartedActivity(), 0, 13);

		// Reload from the table: every served picture is on hand and its pass is sdcard and listed.
		TestHost.reset();
		SubjectLoader.init(activity);
		for (Object[] w : web) {
			Pass pass = pass(w);
			File picture = new File(FilePaths.imageDirectory, w[2] + ".png");
			// Only the first web pass is expected without a picture, still web and unlisted.
			boolean got = w != web.get(0);
			assertEquals(got, picture.isFile());
			assertEquals(got ? "sdcard" : "web", pass.getImageNature());
			assertEquals(got, SubjectLoader.getSubject((Integer) w[0]).getPasses().contains(pass));
			if (got) {
				// The file's bytes equal the name because the zip helper writes the entry name
				// without .png.
				assertEquals(w[2], new String(Files.readAllBytes(picture.toPath()), "UTF-8"));
			}
		}
	}

	@Test
	public void unzipMakesTheFoldersOfItsFiles() throws Exception {
		File dir = Files.createTempDirectory("unzip").toFile();
		// The entry name has folders, so the extractor must create s0/p12 under out before writing
		// the file.
		zip(new File(dir, "a.zip"), "s0/p12/s0_p12.png");
		ZipExtractor.unzip(new File(dir, "a.zip"), new File(dir, "out"));
		assertEquals("s0/p12/s0_p12", new String(Files.readAllBytes(new File(dir, "out/s0/p12/s0_p12.png").toPath()), "UTF-8"));
	}

	@Test
	public void oldNoPlayNotificationOpensLogo() throws Exception {
		// start only creates the service; startCommand runs the action, and oldNoPlayThread is
		// joined before looking for the notification.
		ServiceController<FishyJigsawService> service = start(FishyJigsawService.ACTION_LAUNCH_OLDNOPLAY).startCommand(0, 1);
		((Thread) field(service.get(), "oldNoPlayThread")).join(10000);
		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(10001);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(LogoActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void receiversPauseAndResumeMusicAsSet() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Setting and SoundManager come from the application, and the player is read from
		// SoundManager's private musicPlayer field.
		Setting setting = Setting.getInstance(app);
		SoundManager sound = SoundManager.getInstance(app);
		MediaPlayer music = (MediaPlayer) field(sound, "musicPlayer");
		sound.playMusic();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneListener listener = new PhoneListener();
		Intent state = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// Ringing pauses the music and idle resumes it.
		listener.onReceive(app, state);
		assertFalse(music.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		listener.onReceive(app, state);
		assertTrue(music.isPlaying());
		// With sound effects off, the test expects music to keep playing through a ring, so the
		// phone listener follows the sound setting.
		setting.setSoundEnabled(false);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		listener.onReceive(app, state);
		assertTrue(music.isPlaying());

		ScreenRecevier screen = new ScreenRecevier();
		// The screen receiver follows the music setting instead: screen off pauses and
		// user-present resumes only while music is enabled.
		screen.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(music.isPlaying());
		screen.onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
		assertTrue(music.isPlaying());
		setting.setMusicEnabled(false);
		screen.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(music.isPlaying());
	}

	private static ServiceController<FishyJigsawService> start(String action) {
		// Only create runs here; each test sends its own startCommand with chosen ids.
		return Robolectric.buildService(FishyJigsawService.class, new Intent(action)).create();
	}

	private static Pass pass(Object[] w) {
		return SubjectLoader.getSubject((Integer) w[0]).getAllPasses().get((Integer) w[1]);
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField on the runtime class finds only fields declared there, not inherited
		// ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static void zip(File file, String entry) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(entry));
			// The single entry's content is its own name without .png, e.g. s0_p13.png holds the
			// bytes s0_p13.
			out.write(entry.replace(".png", "").getBytes("UTF-8"));
		}
	}
}
