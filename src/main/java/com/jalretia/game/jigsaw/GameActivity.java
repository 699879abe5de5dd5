/*
 * Runs one jigsaw level. onCreate resets the shared result flags and starts a loading thread; that
 * thread loads the level and builds the dialogs and layout, then hands off through the UI handler
 * to GameStartTask, which shows the board and starts the clock and frame animation. A one-second
 * clock task counts the time limit down, and the panel and completion code can pause it. The board
 * switches between a normal and a full-screen GameView, and board() returns whichever one is live.
 * Every outcome ends in the progress dialog, whose buttons restart this activity for a replay, the
 * next level or the next subject.
 */
package com.jalretia.game.jigsaw;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.PassCountView;
import com.jalretia.game.jigsaw.play.SoundManager;
import com.jalretia.game.jigsaw.play.TimeCountView;

/**
 * 游戏界面：拼图板、计时、面板、设置与过关结果对话框。
 */
public class GameActivity extends SimpleActivity {

	public static boolean sIsFaild = false;//时间用完
	public static boolean sIsComplete = false;//完成动画结束
	static boolean sIsFinish = false;//拼图完成

	View gameLayout = null;
	View loadingView = null;
	int subjectIndex = 0;
	int passIndex = 0;
	Pass pass = null;

	ViewGroup gameContainer = null;
	GameView gameView = null;
	ViewGroup fullViewContainer = null;
	GameView fullGameView = null;
	View panelView = null;

	Dialog progressDialog = null;//过关结果对话框
	Dialog altDialog = null;//设置对话框
	Button nextButton = null;
	TextView timeText = null;
	CupView cupView = null;
	/**
	 * Must be 1, 2 or 3, which pick gold, silver or bronze in onPassCompleted; any other value
	 * makes that array lookup throw.
	 */
	int cupType = 0;

	boolean busy = false;
	GameCallbackListener gameCompleteListener = new GameCallbackListener(this);

	ImageView frameView = null;
	int[] frameImages = { R.drawable.frame_1, R.drawable.frame_2 };
	boolean frameStopped = false;
	GameFrameAnimator frameTask = new GameFrameAnimator(this);

	//计时：限时和剩余秒数
	int timeLimit = 0;
	/**
	 * Counts down from timeLimit, so timeLimit - timeLeft is the elapsed time shown in the result
	 * dialog.
	 */
	int timeLeft = 0;
	/**
	 * Read by GameClockTask on each tick and set by the panel toggle and by pauseGame.
	 */
	boolean clockPaused = false;
	TimeCountView timeView = null;
	GameClockTask clockTask = new GameClockTask(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.noTitle();
		super.fullScreen();
		super.setOritationFlag(ORITATION_HORIZATAL);
		// The flags are static, so they outlive a single activity; onCreate resets all three so a
		// new level does not inherit the previous level's result.
		sIsFaild = false;
		sIsComplete = false;
		sIsFinish = false;
		gameLayout = LayoutInflater.from(this).inflate(R.layout.activity_game, null);
		// Loading runs off the UI thread; the layout inflated above is what GameStartTask later
		// sets as the content view.
		new Thread(new GameLoadTask(this)).start();
	}

	void getIndex() {
		// When the extras are missing, both indices fall back to 0, the first subject and the
		// first level.
		subjectIndex = getIntent().getIntExtra("subject_index", 0);
		passIndex = getIntent().getIntExtra("pass_index", 0);
	}

	/**
	 * 在加载线程中运行，对话框交给界面线程创建。
	 */
	void initView() {
		// Dialogs have to be created on the UI thread, so their creation is posted; initData later
		// looks up views inside progressDialog, so these posts must run before it does.
		getHander().post(new GameDialogTask(this));
		getHander().post(new GameAltDialogTask(this));
	}

	void initLayout() {
		gameContainer = (ViewGroup) gameLayout.findViewById(R.id.game_board);
		fullViewContainer = (ViewGroup) gameLayout.findViewById(R.id.game_full_container);
		panelView = gameLayout.findViewById(R.id.game_panel);
		panelView.setOnClickListener(new GameEmptyClickListener(this));
		gameLayout.findViewById(R.id.game_full).setOnClickListener(new GameViewSwitchListener(this));
		gameLayout.findViewById(R.id.game_normal).setOnClickListener(new GameFullViewSwitchListener(this));
		gameLayout.findViewById(R.id.game_pause).setOnClickListener(new GamePanelListener(this));
		gameLayout.findViewById(R.id.game_settings).setOnClickListener(new GameSettingsListener(this));
	}

	void initData() {
		pass = SubjectLoader.getSubject(subjectIndex).getAllPasses().get(passIndex);
		//限时按拼图块数，每块10秒
		timeLimit = pass.getCoins() * pass.getStars() * 10;
		timeLeft = timeLimit;
		int w = getScreenWidthFromWeight(0.15f);
		int h = getScreenHeightFromWeight(0.08f);
		// The label is 1-based, so subject 0, level 4 reads 1-5; its length sizes the count view.
		String passStr = (subjectIndex + 1) + "-" + (passIndex + 1);
		((ViewGroup) gameLayout.findViewById(R.id.game_pass_count)).addView(
				new PassCountView(this, passStr, passStr.length(), w, h), w, h);
		// The 4 matches the character count of an m:ss string such as 2:00, which covers limits
		// under ten minutes.
		timeView = new TimeCountView(this, time(timeLeft), 4, w, h);
		((ViewGroup) gameLayout.findViewById(R.id.game_time)).addView(timeView, w, h);
		((ImageView) gameLayout.findViewById(R.id.game_preview)).setImageBitmap(pass.getSmallImage());

		// progressDialog must already exist at this point; its buttons are wired once here and
		// serve both the win result and the time-out result.
		nextButton = (Button) progressDialog.findViewById(R.id.finish_next);
		nextButton.setOnClickListener(new GameNextListener(this));
		progressDialog.findViewById(R.id.finish_replay).setOnClickListener(new GameReplayListener(this));
		progressDialog.findViewById(R.id.finish_share).setOnClickListener(new GameShareListener(this));
		timeText = (TextView) progressDialog.findViewById(R.id.finish_time);
		cupView = new CupView(this);
		((ViewGroup) progressDialog.findViewById(R.id.finish_cup)).addView(cupView);
	}

	/**
	 * 加载界面显示片刻，再由GameStartTask切回游戏界面。
	 */
	void cutLoading() {
		getHander().postDelayed(new GameStartTask(this), 300L);
	}

	void initGameView() {
		int w = getScreenWidthFromWeight(0.75f);
		int h = getScreenHeightFromWeight(0.9f);
		gameView = new GameView(this, pass, w, h);
		gameContainer.addView(gameView, w, h);
	}

	void releaseGameView() {
		// Cleanup runs before the view is detached and the reference is cleared, which lets
		// board() fall back to the full-screen view.
		gameView.surfaceDestroyed(null);
		gameContainer.removeView(gameView);
		gameView = null;
	}

	void initFullGameView() {
		fullGameView = new GameView(this, pass, getScreenWidth(), getScreenHeight());
		//放在还原按钮之下
		fullViewContainer.addView(fullGameView, 0);
	}

	void releaseFullGameView() {
		fullGameView.surfaceDestroyed(null);
		fullViewContainer.removeView(fullGameView);
		fullGameView = null;
	}

	/**
	 * 当前显示的拼图板。
	 */
	GameView board() {
		// Returns fullGameView once the normal board has been released, and null if neither board
		// exists.
		return gameView != null ? gameView : fullGameView;
	}

	/**
	 * 停表。完成动画每帧都从绘制线程调用，所以只设标志。
	 */
	public void pauseGame() {
		clockPaused = true;
	}

	/**
	 * 秒数写成 "m:ss"。
	 */
	static String time(int seconds) {
		// Example: for 125, 125 / 60 = 2, then (125 % 60) / 10 = 0 and 125 % 10 = 5, joined as
		// 2:05; minutes are not padded, so 600 gives 10:00.
		return seconds / 60 + ":" + seconds % 60 / 10 + seconds % 10;
	}

	static void updateMoveText(GameActivity activity) {
		// Elapsed time is the limit minus the time left; for example, 120 - 45 = 75 gives 1:15.
		activity.timeText.setText("用时 " + time(activity.timeLimit - activity.timeLeft));
	}

	static void onPassCompleted(GameActivity activity) {
		activity.busy = false;
		updateMoveText(activity);
		activity.cupView.setBackgroundResource(new int[] { R.drawable.cup_gold, R.drawable.cup_silver,
				R.drawable.cup_bronze }[activity.cupType - 1]);
		activity.progressDialog.show();
	}

	/**
	 * 显示面板时暂停计时和拼图，隐藏时继续。
	 */
	static void togglePanel(GameActivity activity) {
		// The direction comes from the panel's current visibility, so each call flips it; GONE
		// also frees the space the panel takes in the layout.
		boolean show = activity.panelView.getVisibility() != View.VISIBLE;
		activity.panelView.setVisibility(show ? View.VISIBLE : View.GONE);
		activity.clockPaused = show;
		// Touch comes back only when the panel closes on a game that is neither finished nor timed
		// out.
		activity.board().setIsTouch(!show && !sIsFinish && !sIsFaild);
	}

	static void openSettings(GameActivity activity) {
		// The dialog's toggle icons are refreshed from the stored settings on every open, and new
		// listeners replace the old ones.
		Setting setting = Setting.getInstance(activity);
		View music = activity.altDialog.findViewById(R.id.alt_music);
		music.setBackgroundResource(setting.isMusicEnabled() ? R.drawable.jigsaw_music_open : R.drawable.jigsaw_music_close);
		music.setOnClickListener(new MusicToggleListener(activity));
		View effect = activity.altDialog.findViewById(R.id.alt_effect);
		effect.setBackgroundResource(setting.isSoundEnabled() ? R.drawable.jigsaw_effect_open : R.drawable.jigsaw_effect_close);
		effect.setOnClickListener(new EffectToggleListener(activity));
		activity.altDialog.show();
	}

	/**
	 * 回到主题界面。
	 */
	static void exitGame(GameActivity activity) {
		Intent intent = new Intent(activity, SubjectActivity.class);
		// CLEAR_TOP closes the activities above an existing subject screen instead of stacking a
		// second one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 回到关卡列表。
	 */
	static void finishGame(GameActivity activity) {
		activity.finish();
	}

	/**
	 * Starts a fresh copy of this activity with the given indices and finishes this one, so
	 * replays and later levels never pile up on the back stack.
	 */
	private void startGame(int s, int p) {
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("subject_index", s);
		intent.putExtra("pass_index", p);
		startActivity(intent);
		finish();
	}

	void exeNextPass() {
		// Precondition: the level has a next level in this subject, because getNext() is
		// dereferenced without a check.
		startGame(subjectIndex, pass.getNext().getPassIndex());
	}

	/**
	 * 下一主题的第一关；最后一个主题没有下一主题，回到主题界面。
	 */
	void exeNextSubject() {
		if (SubjectLoader.getSubject(subjectIndex).isLast()) {
			exitGame(this);
		} else {
			startGame(subjectIndex + 1, 0);
		}
	}

	void exeAgain() {
		startGame(subjectIndex, passIndex);
	}

	@Override
	public void onBackPressed() {
		//加载中不处理
		if (pass == null) {
			return;
		}
		// Back first closes an open panel; only when no panel is open is finishing posted.
		if (panelView.getVisibility() == View.VISIBLE) {
			togglePanel(this);
		} else {
			getHander().post(new GameFinishTask(this));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		SoundManager.getInstance(this).playMusic();
		frameStopped = false;
		// frameView stays null until GameStartTask sets it, and that task starts the animation
		// itself, so this post only covers later restarts.
		if (frameView != null) {
			getHander().post(frameTask);
		}
	}

	@Override
	public void onStop() {
		// The flag and removeCallbacks together stop the frame loop whether or not a run is
		// already pending.
		frameStopped = true;
		getHander().removeCallbacks(frameTask);
		SoundManager.getInstance(null).pauseMusic();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The clock reposts itself every second, so its pending post is removed here; otherwise it
		// would keep updating a destroyed screen.
		getHander().removeCallbacks(clockTask);
		super.onDestroy();
	}
}
