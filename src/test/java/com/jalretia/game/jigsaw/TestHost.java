package com.jalretia.game.jigsaw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.SoundManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The host's part in the tests: media info for Robolectric's MediaPlayer, fresh app singletons for
 * each test, and waiting for the app's own threads.
 */
public final class TestHost {

	/** Call first in every test's set-up. */
	public static void reset() {
		ShadowMediaPlayer.setMediaInfoProvider(TestHost::mediaInfo);
		for (Class<?> c : new Class<?>[] { Setting.class, SoundManager.class, SubjectLoader.class }) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
					try {
						f.setAccessible(true);
						f.set(null, null);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		return new ShadowMediaPlayer.MediaInfo(86400000, 0);
	}

	/** Idles the main looper until the condition holds, letting the app's threads run between. */
	public static void waitFor(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
