/*
 * Checks the pass table and the Subject and Pass objects loaded from it, the saved settings, the
 * one-minute recharge limit, and the pass pager built from the data. Each test starts from reset
 * singletons, a SimpleActivity and an initialised SubjectLoader. Reloading after a second reset
 * separates what was written to storage from what the objects only held in memory, and query reads
 * single values straight from the database.
 */
package com.jalretia.game.jigsaw.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.PassActivity;
import com.jalretia.game.jigsaw.R;
import com.jalretia.game.jigsaw.SubjectActivity;
import com.jalretia.game.jigsaw.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	SimpleActivity activity;

	@Before
	public void setUp() {
		TestHost.reset();
		activity = Robolectric.buildActivity(SimpleActivity.class).setup().get();
		Setting.getInstance(activity);
		SubjectLoader.init(activity);
	}

	private List<Pass> passes(int subject) {
		return SubjectLoader.getSubject(subject).getAllPasses();
	}

	private String query(String sql) {
		// Opens its own helper on the "myapp" database and closes it after one value, so the read
		// sees what is stored, not the loaded objects.
		SQLiteDatabase db = new Sql(activity, "myapp").getReadableDatabase();
		String result = DatabaseUtils.stringForQuery(db, sql, null);
		db.close();
		return result;
	}

	@Test
	public void tableFilledOnceAndPassSettersSurviveReload() {
		assertEquals(3, SubjectLoader.getSubjectCount());
		for (int s = 0; s < 3; s++) {
			List<Pass> all = passes(s);
			// Each of the 3 subjects has 16 passes: pass 0 starts unlocked and pass 1 locked,
			// passes up to 11 have local pictures and passes from 12 come from the web.
			assertEquals(16, all.size());
			assertFalse(all.get(0).isLocked());
			assertTrue(all.get(1).isLocked());
			assertEquals("local", all.get(11).getImageNature());
			assertEquals("web", all.get(12).getImageNature());
			assertEquals("http://localhost:8765/s" + s + "_p15.zip", all.get(15).getImageWebUrl());
			assertSame(all.get(1), all.get(0).getNext());
			// the last pass whose picture is on hand ends the chain
			assertTrue(all.get(11).isLast());
		}
		assertEquals("s2_p14.png", query("select image_res_name from pass where subject_index=2 and pass_index=14"));
		// Stored per pass: pass 3 has 3 coins, pass 4 has 4 stars and pass 15 has 6 coins.
		assertEquals(3, passes(0).get(3).getCoins());
		assertEquals(4, passes(0).get(4).getStars());
		assertEquals(6, passes(0).get(15).getCoins());

		Pass p = passes(1).get(13);
		p.setLocked(false);
		p.setPassed(true);
		p.setCupType(2);
		p.setImageNature("sdcard");
		p.setImageResName("a.png");
		p.setImageWebUrl("u");
		p.setImageSdcardPath("/d/a.png");
		p.setDataVersion(5);
		// Clearing the singletons and loading again builds new objects from the table, so each
		// setter must have written its value through.
		TestHost.reset();
		SubjectLoader.init(activity);
		Pass q = passes(1).get(13);
		assertNotSame(p, q);
		assertFalse(q.isLocked());
		assertTrue(q.isPassed());
		assertEquals(2, q.getCupType());
		assertEquals("sdcard", q.getImageNature());
		assertEquals("u", q.getImageWebUrl());
		assertEquals(5, q.getDataVersion());
		// The row keeps the name and path set above, and the 48 rows (3 subjects by 16) show the
		// reload did not fill the table again.
		assertEquals("a.png /d/a.png 48", query("select image_res_name||' '||image_sdcard_path||' '||(select count(*) from pass) from pass where subject_index=1 and pass_index=13"));
	}

	@Test
	public void subjectRules() {
		Subject s0 = SubjectLoader.getSubject(0), s1 = SubjectLoader.getSubject(1), s2 = SubjectLoader.getSubject(2);
		List<Pass> all = s0.getAllPasses();
		// getPasses lists only the 12 passes with a picture on hand, until pass 12 gets an sdcard
		// picture and joins the list at index 12.
		assertEquals(12, s0.getPasses().size());
		all.get(12).setImageNature("sdcard");
		assertSame(all.get(12), s0.getPasses().get(12));
		for (int i = 0; i < 11; i++) {
			all.get(i).setPassed(true);
		}
		// Passes 0 to 10 are not enough to unlock subject 1; passing 11 as well does, while
		// subject 2 stays locked.
		assertFalse(s0.isLocked());
		assertTrue(s1.isLocked());
		all.get(11).setPassed(true);
		assertFalse(s1.isLocked());
		assertTrue(s2.isLocked());
		assertSame(s1, s0.getNextSubject());
		assertNull(s2.getNextSubject());
		assertFalse(s0.isCompleted());
		// completed counts the listed passes only, not the web ones without a picture
		all.get(12).setPassed(true);
		assertTrue(s0.isCompleted());
		// isAllPassed turns true only once the third subject is completed.
		for (int s = 0; s < 3; s++) {
			for (Pass p : passes(s)) {
				p.setPassed(true);
			}
			assertTrue(SubjectLoader.getSubject(s).isCompleted());
			assertEquals(s == 2, SubjectLoader.isAllPassed());
		}
	}

	@Test
	public void settingsPersistAndEveryCallerReadsThem() {
		SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class).setup().get();
		// One click each on sound and option turns music and effects off, as read back after the
		// reset.
		subject.findViewById(R.id.subject_sound).performClick();
		subject.findViewById(R.id.subject_option).performClick();
		Setting.getInstance(null).setCoins(2);
		// 2 set plus 4 added leave 6, which must survive the reset.
		Setting.getInstance(null).addCoins(4);
		TestHost.reset();
		Setting setting = Setting.getInstance(activity);
		assertFalse(setting.isMusicEnabled());
		assertFalse(setting.isSoundEnabled());
		assertEquals(6, setting.getCoins());
		SubjectLoader.init(activity);
		PassActivity pass = openPasses();
		// PassActivity reads the same saved flags, so both of its toggles show their close images.
		assertEquals(R.drawable.jigsaw_music_close, mark(pass.findViewById(R.id.passview_musicToggle).getBackground()));
		assertEquals(R.drawable.jigsaw_effect_close, mark(pass.findViewById(R.id.passview_effectToggle).getBackground()));
	}

	@Test
	public void rechargeRefusedWithinAMinute() {
		assertTrue(RechargeLimiter.canRecharge());
		RechargeLimiter.recordRecharge();
		// Idling the main looper advances the clock: at 59 seconds the limit still holds, and at
		// 60 it is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(RechargeLimiter.canRecharge());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(RechargeLimiter.canRecharge());
	}

	@Test
	public void pagerShowsFourPassesAPageWithMarksAndHandsOverTheClickedPass() {
		List<Pass> all = passes(0);
		all.get(0).setPassed(true);
		all.get(0).setCupType(1);
		all.get(1).setLocked(false);
		all.get(1).setPassed(true);
		all.get(1).setCupType(3);
		all.get(2).setLocked(false);
		PassActivity activity = openPasses();
		Map<Pass, ImageView> items = items(activity);
		// Each item sits two levels below its page, so passes 0 and 3 share a page and pass 4
		// starts the next: four passes a page, 3 pages for the 12 listed.
		View page = (View) items.get(all.get(0)).getParent().getParent();
		assertSame(page, items.get(all.get(3)).getParent().getParent());
		assertNotSame(page, items.get(all.get(4)).getParent().getParent());
		assertEquals(3, ((android.support.v4.view.ViewPager) page.getParent()).getAdapter().getCount());
		// Pass 0's picture is set as a bitmap background; the image shows a cup for cup type 1
		// (gold) or 3 (bronze), nothing for an unlocked unplayed pass, and a lock for a locked
		// one.
		assertNotNull(((BitmapDrawable) items.get(all.get(0)).getBackground()).getBitmap());
		assertEquals(R.drawable.cup_gold, mark(items.get(all.get(0)).getDrawable()));
		assertEquals(R.drawable.cup_bronze, mark(items.get(all.get(1)).getDrawable()));
		assertNull(items.get(all.get(2)).getDrawable());
		assertEquals(R.drawable.pass_lock, mark(items.get(all.get(3)).getDrawable()));

		items.get(all.get(3)).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.lock_dlg_cancel).performClick();
		// Unlocking directly after the cancel must drop the lock mark; the items are collected
		// again on each check of the wait.
		activity.unLockSubject(all.get(3));
		TestHost.waitFor(() -> items(activity).get(all.get(3)).getDrawable() == null);

		items(activity).get(all.get(2)).performClick();
		TestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Clicking the unlocked pass 2 starts an activity carrying pass_index 2.
		assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("pass_index", -1));
	}

	private PassActivity openPasses() {
		Intent intent = new Intent(activity, PassActivity.class).putExtra("subject_index", 0);
		PassActivity pass = Robolectric.buildActivity(PassActivity.class, intent).setup().get();
		// The activity is returned only once views tagged with a Pass exist.
		TestHost.waitFor(() -> !items(pass).isEmpty());
		return pass;
	}

	private static int mark(android.graphics.drawable.Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Maps each Pass tag found under the decor view to its view, cast to ImageView.
	 */
	private static Map<Pass, ImageView> items(PassActivity activity) {
		Map<Pass, ImageView> items = new HashMap<Pass, ImageView>();
		collect(activity.getWindow().getDecorView(), items);
		return items;
	}

	private static void collect(View v, Map<Pass, ImageView> items) {
		if (v.getTag() instanceof Pass) {
			items.put((Pass) v.getTag(), (ImageView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), items);
		}
	}
}
