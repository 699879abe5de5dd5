/*
 * Exercises the pass list of subject 0: which page it opens on, paging by arrows and page buttons,
 * opening a pass or asking to unlock a locked one, spending and recharging coins, the coin
 * display, and the music and effect toggles. Each test starts from reset singletons built with a
 * plain SimpleActivity and a connected network, then builds PassActivity through start(). Views
 * are reached by the Pass object set as their tag, and dialogs and toasts are read through
 * Robolectric's shadows.
 */
package com.jalretia.game.jigsaw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.RechargeLimiter;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.SoundManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassActivityTest {
	PassActivity a;
	ActivityController<PassActivity> controller;
	List<Pass> passes;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		// the limiter keeps an earlier test's recharge, on a clock that starts again each test
		Field last = RechargeLimiter.class.getDeclaredField("lastRecharge");
		last.setAccessible(true);
		last.setLong(null, -60000);
		// The settings, sound and subject singletons are created here with a bare activity, so
		// tests can change passes and coins before PassActivity exists.
		SimpleActivity launcher = Robolectric.setupActivity(SimpleActivity.class);
		Setting.getInstance(launcher);
		SoundManager.getInstance(launcher);
		SubjectLoader.init(launcher);
		passes = SubjectLoader.getSubject(0).getAllPasses();
		net(true);
	}

	void net(boolean up) {
		// Sets the mobile and wifi entries alike, so either connectivity check sees the same
		// state.
		NetworkInfo.State s = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState d = up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(d, ConnectivityManager.TYPE_MOBILE, 0, true, s));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(d, ConnectivityManager.TYPE_WIFI, 0, true, s));
	}

	void start() {
		controller = Robolectric.buildActivity(PassActivity.class, new Intent().putExtra("subject_index", 0)).setup();
		a = controller.get();
		// Setup returns before the list is in place, so the wait holds until rootView exists and
		// has become the content view.
		TestHost.waitFor(() -> a.rootView != null && shadowOf(a).getContentView() == a.rootView);
	}

	/**
	 * Depth-first search for the first view whose tag is this exact object, compared by identity;
	 * returns null when no view has it.
	 */
	static View find(View v, Object tag) {
		if (v.getTag() == tag) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), tag);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	void clickPass(int i) {
		find(a.viewPager, passes.get(i)).performClick();
	}

	Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	String tip() {
		return ((TextView) dialog().findViewById(R.id.lock_dlg_tip)).getText().toString();
	}

	/** The image of the coin view's first digit. */
	int coinImage() {
		// Idles first so that a pending coin update reaches the views before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The container must hold exactly one child, the digit row read below.
		assertEquals(1, a.passListContainer.getChildCount());
		ViewGroup digits = (ViewGroup) a.passListContainer.getChildAt(0);
		return shadowOf(((ImageView) digits.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	int coins() {
		return Setting.getInstance(null).getCoins();
	}

	@Test
	public void opensOnFirstUnpassedPageWithCoins() {
		for (int i = 0; i < 9; i++) {
			passes.get(i).setPassed(true);
		}
		Setting.getInstance(null).setCoins(3);
		start();
		assertNull(a.loadingView.getParent());
		// With passes 0 to 8 passed, pass 9 comes first; at four passes a page that is page 2, the
		// last of 3, so only the left arrow shows.
		assertEquals(2, a.viewPager.getCurrentItem());
		assertEquals(View.VISIBLE, a.leftArrow.getVisibility());
		assertEquals(View.GONE, a.rightArrow.getVisibility());
		assertEquals(R.drawable.num_3, coinImage());
	}

	@Test
	public void pagesWithArrowsAndPageButtons() {
		// every listed pass passed: the list opens on its first page
		for (int i = 0; i < 12; i++) {
			passes.get(i).setPassed(true);
		}
		start();
		assertEquals(3, a.pagerAdapter.getCount());
		assertEquals(View.GONE, a.leftArrow.getVisibility());
		a.rightArrow.performClick();
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(View.VISIBLE, a.leftArrow.getVisibility());
		// The page buttons move the pager the same way the arrows do.
		a.findViewById(R.id.passview_pager_right).performClick();
		assertEquals(2, a.viewPager.getCurrentItem());
		assertEquals(View.GONE, a.rightArrow.getVisibility());
		a.leftArrow.performClick();
		assertEquals(View.VISIBLE, a.rightArrow.getVisibility());
		a.findViewById(R.id.passview_pager_left).performClick();
		assertEquals(0, a.viewPager.getCurrentItem());
		assertEquals(View.GONE, a.leftArrow.getVisibility());
	}

	@Test
	public void openPassStartsGameLockedOneAsksToUnlock() {
		start();
		clickPass(1);
		assertTrue(dialog().isShowing());
		// Cancel closes the dialog without unlocking.
		dialog().findViewById(R.id.lock_dlg_cancel).performClick();
		assertFalse(dialog().isShowing());
		clickPass(0);
		// The game is started only after the loading cut is set.
		TestHost.waitFor(() -> a.loadingCut);
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(0, game.getIntExtra("subject_index", -1));
		assertEquals(0, game.getIntExtra("pass_index", -1));
		// back from the game: a fresh list with one coin view
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertSame(a.rootView, shadowOf(a).getContentView());
		assertNotNull(find(a.viewPager, passes.get(0)));
		assertEquals(R.drawable.num_0, coinImage());
		// the game passed 0 with a gold cup and unlocked 1: the list shows both once it is back
		passes.get(0).setPassed(true);
		passes.get(0).setCupType(1);
		passes.get(1).setLocked(false);
		// The restart cycle makes the list read the changed passes again: cup type 1 draws the
		// gold cup, and the now unlocked pass 1 draws no mark.
		controller.pause().stop().restart().resume();
		assertEquals(R.drawable.cup_gold, shadowOf(((ImageView) find(a.viewPager, passes.get(0))).getDrawable()).getCreatedFromResId());
		assertNull(((ImageView) find(a.viewPager, passes.get(1))).getDrawable());
	}

	@Test
	public void unlockSpendsACoinElseOffersRecharge() {
		Setting.getInstance(null).setCoins(1);
		start();
		clickPass(1);
		dialog().findViewById(R.id.lock_dlg_unlock).performClick();
		// With one coin, unlocking spends it: pass 1 opens and the count falls to 0.
		assertFalse(passes.get(1).isLocked());
		assertEquals(0, coins());
		assertEquals(R.drawable.num_0, coinImage());
		clickPass(2);
		dialog().findViewById(R.id.lock_dlg_unlock).performClick();
		// With no coins the pass stays locked and the tip changes to the text checked next;
		// pressing unlock again then recharges, 0 + 4 = 4.
		assertTrue(passes.get(2).isLocked());
		assertTrue(tip().contains("金币不足"));
		dialog().findViewById(R.id.lock_dlg_unlock).performClick();
		assertEquals(4, coins());
		assertEquals(R.drawable.num_4, coinImage());
	}

	@Test
	public void shopRechargesOncePerMinuteWithNetwork() {
		Setting.getInstance(null).setCoins(2);
		start();
		a.bottomRightButton.performClick();
		// The shop dialog's tip names the current count of 2.
		assertTrue(tip().contains("2个金币"));
		dialog().findViewById(R.id.lock_dlg_unlock).performClick();
		// A recharge adds 4 coins, so 2 + 4 = 6.
		assertEquals(6, coins());
		assertEquals(R.drawable.num_6, coinImage());
		a.bottomRightButton.performClick();
		// A second recharge within the same minute leaves 6 and only shows a toast.
		dialog().findViewById(R.id.lock_dlg_unlock).performClick();
		assertEquals(6, coins());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("刚充值"));
		// A minute later the limit has passed, so only the lost network blocks this third try.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		net(false);
		a.bottomRightButton.performClick();
		dialog().findViewById(R.id.lock_dlg_unlock).performClick();
		assertEquals(6, coins());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("没有连接网络"));
	}

	@Test
	public void togglesFlipSettingAndImageBackLeaves() {
		start();
		a.musicToggle.performClick();
		// Each toggle flips its Setting flag and swaps its background to the open or close
		// drawable; a second click restores both.
		assertFalse(Setting.getInstance(null).isMusicEnabled());
		assertEquals(R.drawable.jigsaw_music_close, shadowOf(a.musicToggle.getBackground()).getCreatedFromResId());
		a.musicToggle.performClick();
		assertTrue(Setting.getInstance(null).isMusicEnabled());
		assertEquals(R.drawable.jigsaw_music_open, shadowOf(a.musicToggle.getBackground()).getCreatedFromResId());
		a.effectToggle.performClick();
		assertFalse(Setting.getInstance(null).isSoundEnabled());
		assertEquals(R.drawable.jigsaw_effect_close, shadowOf(a.effectToggle.getBackground()).getCreatedFromResId());
		a.effectToggle.performClick();
		assertTrue(Setting.getInstance(null).isSoundEnabled());
		assertEquals(R.drawable.jigsaw_effect_open, shadowOf(a.effectToggle.getBackground()).getCreatedFromResId());
		a.onBackPressed();
		// The wait lets queued main-looper work run until the activity is finishing.
		TestHost.waitFor(a::isFinishing);
	}
}
