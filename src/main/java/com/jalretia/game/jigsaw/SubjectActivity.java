/*
 * Home screen for picking a subject. onCreate wires the continue, menu, panel and help buttons,
 * and onStart and onStop start and stop the music and the frame animation. The continue button and
 * the menu both land on the last unlocked subject, found by scanning from the end of the list, and
 * choosing a subject opens its level list in PassActivity.
 */
package com.jalretia.game.jigsaw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.SoundManager;

/**
 * 主题界面：继续游戏、主题菜单，以及帮助、音乐、音效面板。
 */
public class SubjectActivity extends SimpleActivity {

	ImageView frameView = null;
	int[] frameImages = { R.drawable.frame_1, R.drawable.frame_2 };
	/**
	 * Starts true and is false only between onStart and onStop, which is the span in which
	 * frameTask is posted.
	 */
	boolean stopped = true;
	SubjectFrameAnimator frameTask = new SubjectFrameAnimator(this);

	View panelLayout = null;
	View optionButton = null;
	View soundButton = null;
	LinearLayout menuContainer = null;

	/**
	 * 获取最后一个已解锁主题的序号。
	 */
	static int getLastUnlockedSubject() {
		// With no subjects, n starts at -1, the loop is skipped and -1 is returned.
		int n = SubjectLoader.getSubjectCount() - 1;
		// Scans downward and stops at 0 without checking it, so subject 0 is returned even when
		// locked; example: 5 subjects with 0 to 2 unlocked and 3 and 4 locked give 2.
		while (n > 0 && SubjectLoader.getSubject(n).isLocked()) {
			n--;
		}
		return n;
	}

	/**
	 * 打开主题的关卡列表。
	 */
	static void openSubject(SubjectActivity activity, int subjectIndex) {
		Intent intent = new Intent(activity, PassActivity.class);
		intent.putExtra("subject_index", subjectIndex);
		activity.startActivity(intent);
	}

	/**
	 * 继续游戏：打开最后一个已解锁主题的关卡列表。
	 */
	static void continueGame(SubjectActivity activity) {
		openSubject(activity, getLastUnlockedSubject());
	}

	/**
	 * 显示主题菜单：每页一个主题，停在最后一个已解锁主题的页上。
	 */
	static void showMenu(SubjectActivity activity) {
		PagerLayout pagerLayout = new PagerLayout(activity);
		PagerLayout.currentPager.setAdapter(new SubjectPagerAdapter(activity));
		// Old menu content is cleared first so repeated menu clicks do not stack pagers.
		activity.menuContainer.removeAllViews();
		activity.menuContainer.addView(pagerLayout.getView());
		// The jump to the last unlocked subject comes after the adapter and the view are in place.
		pagerLayout.setCurrentPage(getLastUnlockedSubject());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.noTitle();
		super.fullScreen();
		super.setOritationFlag(ORITATION_HORIZATAL);
		setContentView(R.layout.activity_subject);
		frameView = (ImageView) findViewById(R.id.subject_frame);
		panelLayout = findViewById(R.id.subject_panel);
		soundButton = findViewById(R.id.subject_sound);
		optionButton = findViewById(R.id.subject_option);
		menuContainer = (LinearLayout) findViewById(R.id.subject_menu_container);
		findViewById(R.id.subject_continue).setOnClickListener(new SubjectContinueListener(this));
		findViewById(R.id.subject_menu).setOnClickListener(new SubjectMenuListener(this));
		findViewById(R.id.subject_panel_toggle).setOnClickListener(new SubjectPanelToggleListener(this));
		findViewById(R.id.subject_help).setOnClickListener(new SubjectHelpListener(this));
		soundButton.setOnClickListener(new SubjectSoundToggleListener(this));
		optionButton.setOnClickListener(new SubjectOptionToggleListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		//按设置显示音乐、音效按钮
		soundButton.setBackgroundResource(Setting.getInstance(this).isMusicEnabled() ? R.drawable.sound_on : R.drawable.sound);
		optionButton.setBackgroundResource(Setting.getInstance(this).isSoundEnabled() ? R.drawable.option_on : R.drawable.option);
		SoundManager.getInstance(this).playMusic();
		stopped = false;
		getHander().post(frameTask);
	}

	@Override
	public void onStop() {
		stopped = true;
		getHander().removeCallbacks(frameTask);
		SoundManager.getInstance(null).pauseMusic();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		SoundManager.getInstance(null).playSoundOne();
		// Back opens the exit dialog instead of calling super, so the key does not finish the
		// screen directly.
		showExitDialog(null, null, null);
	}
}
