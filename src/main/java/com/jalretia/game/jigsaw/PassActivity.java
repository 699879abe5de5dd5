/*
 * Shows one subject's passes as pages in a ViewPager, with page arrows, a coin counter, music and
 * effect toggles and a shop button, and lets the player unlock passes with coins. onCreate starts
 * InitThread off the main thread. initView relies on initData having loaded subject: it waits for
 * rootView, builds the pager and adapter over the subject's passes, then adjustLayout sizes the
 * controls from screen fractions and opens the page of the first unpassed pass. Back presses and
 * pass launches call beginLoading and then start worker threads. freeRam queues teardown tasks on
 * the handler and sets isRamFreed, so onStart and onStop leave music alone; coin balances are read
 * from and written to Setting.
 */
package com.jalretia.game.jigsaw;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylib.soft.NetworkUtil;
import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.agent.FishySDKManager;
import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.PassPagerAdapter;
import com.jalretia.game.jigsaw.data.RechargeLimiter;
import com.jalretia.game.jigsaw.data.Setting;
import com.jalretia.game.jigsaw.data.Subject;
import com.jalretia.game.jigsaw.data.SubjectLoader;
import com.jalretia.game.jigsaw.play.NumberDisplay;
import com.jalretia.game.jigsaw.play.SoundManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassActivity extends SimpleActivity {
	/**
	 * Set by freeRam and cleared in onCreate; while it is set, onStart and onStop skip starting
	 * and pausing the music.
	 */
	private boolean isRamFreed = false;
	ViewPager viewPager = null;
	PassPagerAdapter pagerAdapter = null;
	private RelativeLayout pagerContainer = null;	
	ImageView leftArrow = null;
	ImageView rightArrow = null;
	ImageButton bottomRightButton = null;
	ImageButton musicToggle = null;
	ImageButton effectToggle = null;
	RelativeLayout bottomPanel = null;

	/**
	 * Read from the "subject_index" intent extra in initData, defaulting to 0; it selects the
	 * subject to load and tags the back-press analytics event.
	 */
	int subjectIndex = 0;
	private Subject subject = null;

	/**
	 * initView spins until this is non-null, so it must be assigned before initView can get past
	 * its first line.
	 */
	View rootView = null;

	View loadingView = null;
	ImageView loadingImage = null;
	int[] backgroundResIds = {
			R.drawable.jigsaw_back1,
			R.drawable.jigsaw_back2,
			R.drawable.jigsaw_back3,
			R.drawable.jigsaw_back4
	};
		
	
	/**
	 * Cleared by beginLoading and set by cutLoading, which freeRam calls after queuing its
	 * teardown tasks.
	 */
	boolean loadingCut = false;
	
	/**
	 * Resets loadingCut before posting dismissLoadingTask to the handler, so the flag starts false
	 * for each new load.
	 */
	final void beginLoading(){
		loadingCut = false;
		getHander().post(dismissLoadingTask);
	}
	
	private ImageView rightPageButton = null;
	private ImageView leftPageButton = null;
	LinearLayout passListContainer = null;
	/**
	 * Built in adjustLayout; despite its name it shows the coin count from Setting, and
	 * refreshCoinView redraws it.
	 */
	NumberDisplay passView = null;
	
	// page holding the first pass not yet passed; the first page when all are passed
	private int getLastUnlockedPage(){
		List<Pass> list = subject.getPasses();
		int n = 0;
		for(n=0; n<list.size(); n++){
			if(list.get(n).isPassed() == false){
				break;
			}
		}
		if(n >= list.size()){
			n = 0;
		}
		// Integer division by 4 gives the page: with six passes already passed, the first unpassed
		// index is 6, so page 1; an empty list also yields page 0.
		return n/4;
	}

	/**
	 * Registered in onStart and unregistered in onStop for screen on, screen off and user present
	 * broadcasts.
	 */
	private ScreenRecevier screenReceiver = new ScreenRecevier();
	
	/**
	 * Looks up the controls in rootView, sizes and places them as fractions of the screen width
	 * and height, attaches listeners and selects the start page; viewPager, pagerAdapter and
	 * subject must already be set, as initView arranges.
	 */
	public void adjustLayout()
	{
		
		leftArrow = (ImageView)rootView.findViewById(R.id.passview_leftArrow);
		rightArrow = (ImageView)rootView.findViewById(R.id.passview_rightArrow);
		leftArrow.setOnClickListener(leftArrowListener);
		rightArrow.setOnClickListener(rightArrowListener);
		
		// The arrow params are built here but applied only further down, after the panel and
		// toggles are set up.
		int ww = this.getScreenWidthFromWeight(0.048f);
		int wh = this.getScreenHeightFromWeight(0.093f);
		LayoutParams largs = new LayoutParams(ww, wh);
		largs.leftMargin = this.getScreenWidthFromWeight(0.029f);
		largs.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		largs.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			
		int rw = this.getScreenWidthFromWeight(0.048f);
		int rh = this.getScreenHeightFromWeight(0.093f);
		LayoutParams rargs = new LayoutParams(rw, rh);
		rargs.rightMargin = this.getScreenWidthFromWeight(0.029f);
		rargs.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rargs.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		
		bottomPanel = (RelativeLayout)rootView.findViewById(R.id.passview_bottomPanel);
		int bottomPanelWidth = this.getScreenWidthFromWeight(0.078f);
		int bottomPanelHeight = this.getScreenHeightFromWeight(0.281f);
		LayoutParams panelParam = new LayoutParams(bottomPanelWidth, bottomPanelHeight);
		panelParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		panelParam.addRule(RelativeLayout.ABOVE, R.id.passview_bottomRightButton);
		panelParam.rightMargin = this.getScreenWidthFromWeight(0.03f);
		panelParam.bottomMargin = this.getScreenHeightFromWeight(0.05f);
		bottomPanel.setLayoutParams(panelParam);
		
		musicToggle = (ImageButton)rootView.findViewById(R.id.passview_musicToggle);
		int musicToggleWidth = this.getScreenWidthFromWeight(0.078f);
		int musicToggleHeight = this.getScreenHeightFromWeight(0.124f);
		LayoutParams param = new LayoutParams(musicToggleWidth, musicToggleHeight);
		musicToggle.setLayoutParams(param);
		// The background shows the open or closed image according to the stored music setting at
		// the time of layout.
		if(Setting.getInstance(null).isMusicEnabled()){
			musicToggle.setBackgroundResource(R.drawable.jigsaw_music_open);
		}else{
			musicToggle.setBackgroundResource(R.drawable.jigsaw_music_close);
		}
		effectToggle = (ImageButton)rootView.findViewById(R.id.passview_effectToggle);
		int effectToggleWidth = this.getScreenWidthFromWeight(0.078f);
		int effectToggleHeight = this.getScreenHeightFromWeight(0.124f);
		LayoutParams effectToggleParam = new LayoutParams(effectToggleWidth, effectToggleHeight);
		effectToggleParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		effectToggle.setLayoutParams(effectToggleParam);
		
		if(Setting.getInstance(null).isSoundEnabled()){
			effectToggle.setBackgroundResource(R.drawable.jigsaw_effect_open);
		}else{
			effectToggle.setBackgroundResource(R.drawable.jigsaw_effect_close);
		}
		
		leftArrow.setLayoutParams(largs);
		leftArrow.setScaleType(ScaleType.FIT_CENTER);
		leftArrow.setImageResource(R.drawable.jigsaw_pass_left);
		
		
		rightArrow.setLayoutParams(rargs);
		rightArrow.setScaleType(ScaleType.FIT_CENTER);
		rightArrow.setImageResource(R.drawable.jigsaw_pass_right);
		
		
		bottomRightButton = (ImageButton)rootView.findViewById(R.id.passview_bottomRightButton);
		int btnWidth = this.getScreenWidthFromWeight(0.06f);
		int btnHeight = this.getScreenHeightFromWeight(0.1f);
		LayoutParams bottomRightParam = new LayoutParams(btnWidth, btnHeight);
		bottomRightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		bottomRightParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bottomRightParam.rightMargin = this.getScreenWidthFromWeight(0.038f);
		bottomRightParam.bottomMargin = this.getScreenHeightFromWeight(0.017f);
		
		bottomRightButton.setLayoutParams(bottomRightParam);
		bottomRightButton.setScaleType(ScaleType.FIT_CENTER);
		bottomRightButton.setImageResource(R.drawable.jigsaw_sp);
		bottomRightButton.setBackgroundResource(R.drawable.jigsaw_sp_bg);
		bottomRightButton.setOnClickListener(this.shopClickListener);
		musicToggle.setOnClickListener(musicClickListener);
		effectToggle.setOnClickListener(effectClickListener);
		
		
		
		int passViewWidth = this.getScreenWidthFromWeight(0.08f);
		int passViewHeight = this.getScreenHeightFromWeight(0.047f);
		passListContainer = (LinearLayout)rootView.findViewById(R.id.passview_passcount_container);
		// Reuses the container's existing RelativeLayout params and overrides only size and
		// margins, so its other rules are kept.
		LayoutParams passViewLayout = (RelativeLayout.LayoutParams)passListContainer.getLayoutParams();
		passViewLayout.width = passViewWidth;
		passViewLayout.height = passViewHeight;
		passViewLayout.leftMargin = this.getScreenWidthFromWeight(0.3f);
		passViewLayout.bottomMargin = this.getScreenHeightFromWeight(0.047f);
		passListContainer.setLayoutParams(passViewLayout);
		
		// Sized to the container, seeded with the current coin count and rendered through the
		// handler before it is added.
		passView = new NumberDisplay(this, passViewWidth, passViewHeight);
		passView.setValue(Setting.getInstance(this).getCoins());
		passView.updateImages(this.getHander());
		passListContainer.addView(passView.getLayout());
		
		
		rightPageButton = (ImageView)rootView.findViewById(R.id.passview_pager_right);
		rightPageButton.setOnClickListener(this.rightPageListener);
		RelativeLayout.LayoutParams rightPageParams = (RelativeLayout.LayoutParams)rightPageButton.getLayoutParams();
		rightPageParams.width = this.getScreenWidthFromWeight(0.155f);
		rightPageParams.height = this.getScreenHeightFromWeight(0.116f);
		rightPageParams.bottomMargin = this.getScreenHeightFromWeight(0.01f);
		rightPageParams.rightMargin = this.getScreenWidthFromWeight(0.11f);
		rightPageButton.setLayoutParams(rightPageParams);
		
		leftPageButton = (ImageView)rootView.findViewById(R.id.passview_pager_left);
		leftPageButton.setOnClickListener(this.leftPageListener);
		RelativeLayout.LayoutParams leftPageParams = (RelativeLayout.LayoutParams)leftPageButton.getLayoutParams();
		leftPageParams.width = this.getScreenWidthFromWeight(0.155f);
		leftPageParams.height = this.getScreenHeightFromWeight(0.116f);
		leftPageParams.bottomMargin = this.getScreenHeightFromWeight(0.01f);
		leftPageParams.leftMargin = this.getScreenWidthFromWeight(0.11f);
		leftPageButton.setLayoutParams(leftPageParams);
		
		
		
		int shopIconWidth = this.getScreenWidthFromWeight(0.1f);
		int shopIconHeight = this.getScreenHeightFromWeight(0.05f);
		LayoutParams iconLayoutParams = new LayoutParams(shopIconWidth, shopIconHeight);
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		iconLayoutParams.leftMargin = this.getScreenWidthFromWeight(0.29f);
		iconLayoutParams.bottomMargin = this.getScreenHeightFromWeight(0.045f);
		
		// Opens on the page holding the first unpassed pass and hides the arrow pointing past the
		// first or the last page.
		int startPage = getLastUnlockedPage();
		viewPager.setCurrentItem(startPage);
		if(startPage == 0){
			leftArrow.setVisibility(View.GONE);
		}else if(startPage == pagerAdapter.getCount() - 1){
			rightArrow.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only raises loadingCut; freeRam calls it as its last step.
	 */
	public void cutLoading(){
		loadingCut = true;
	} 
	
	/**
	 * Reads the balance before unlocking and stores one less: with 3 coins the pass is unlocked,
	 * the pages are refreshed and 2 coins are stored.
	 */
	public void dealUnLockSubject(Pass pass){
		int coin = Setting.getInstance(null).getCoins();
		unLockSubject(pass);
		Setting.getInstance(null).setCoins(coin-1);
	}
	
	
	/**
	 * Marks the activity as freed so the lifecycle callbacks stop touching music, then queues the
	 * pager, adapter and pass-view tasks on the handler, which runs them in the order they were
	 * posted, and finally cuts the loading.
	 */
	public void freeRam(){

		isRamFreed = true;
		getHander().post(new ClearPagerTask(this));
		getHander().post(new ClearAdapterTask(this));
		getHander().post(new RebuildPassViewTask(this));
		cutLoading();
	}
	
	public void initData()
	{
		// Falls back to subject 0 when the intent carries no "subject_index" extra.
		subjectIndex = this.getIntent().getIntExtra("subject_index", 0);
		subject = SubjectLoader.getSubject(subjectIndex);
	}

	public void initView()
	{
		// Busy-waits on the calling thread until rootView is non-null, because every later lookup
		// goes through it.
		while(rootView == null){}
		
		rootView.setBackgroundResource(R.drawable.jigsaw_back5);

		pagerContainer = (RelativeLayout)rootView.findViewById(R.id.passview_pagerContainer);
		// Emptying the container first keeps a repeated initView from stacking a second pager on
		// top of the first.
		pagerContainer.removeAllViews();
		viewPager = new ViewPager(this);
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		viewPager.setLayoutParams(pagerParams);
		pagerContainer.addView(viewPager);
		
		List<Pass> list = subject.getPasses();
		// The adapter receives the pager and the pass list directly, and pagerItemListener gets
		// the clicks on pass items.
		pagerAdapter = new PassPagerAdapter(this, viewPager, list, this.pagerItemListener);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Runs last because adjustLayout sets the start page on viewPager and reads pagerAdapter's
		// page count.
		this.adjustLayout();
	}

	/**
	 * The listeners are created when the fields are initialised, each holding this activity, so
	 * they exist before any view is built.
	 */
	Runnable dismissLoadingTask = new DismissLoadingTask(this);
	
	private OnClickListener shopClickListener = new ShopClickListener(this);
	private OnClickListener effectClickListener = new EffectToggleListener(this);
	private OnClickListener musicClickListener = new MusicToggleListener(this);
	private OnClickListener leftArrowListener = new LeftArrowListener(this);
	private OnClickListener rightArrowListener =  new RightArrowListener(this);
	private OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	private OnClickListener pagerItemListener = new PagerItemClickListener(this);
	
	private OnClickListener rightPageListener = new RightPageListener(this);
	
	private OnClickListener leftPageListener = new LeftPageListener(this);

	@Override
	public void onBackPressed()
	{
		// Plays the click sound and shows loading, logs an analytics event tagged with the subject
		// index, then starts ExitThread on a new thread.
		SoundManager.getInstance(null).playSoundOne();
		beginLoading();
		Map<String, String> map = new HashMap<String, String>();
		map.put("subject", "主题"+subjectIndex);
		MobclickAgent.onEvent(this, "S*_back", map);
		Thread exitThread = new Thread(new ExitThread(this));
		exitThread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.noTitle();
		super.fullScreen();
		// Window setup goes through the base class before anything is inflated.
		super.setOritationFlag(ORITATION_HORIZATAL);
		
		isRamFreed = false;
		// The loading view is inflated here on the main thread with no parent; the rest of setup
		// continues in InitThread.
		loadingView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		loadingImage = (ImageView)loadingView.findViewById(R.id.loading_image);
		
		Thread initThread = new Thread(new InitThread(this));
		initThread.start();

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
		// 从游戏返回时，按关卡的当前状态重画各页
		if(pagerAdapter != null){
			pagerAdapter.refresh();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();	
	}

	@Override
	public void onStart()
	{
		// After freeRam the music is no longer started from here.
		if(isRamFreed == false){
			SoundManager.getInstance(this).playMusic();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		// Pairs with unregisterReceiver in onStop; Android throws IllegalArgumentException when a
		// receiver that is not registered is unregistered, so the two calls must stay balanced.
		this.registerReceiver(screenReceiver, intentFilter);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		if(isRamFreed == false){
			SoundManager.getInstance(null).pauseMusic();
		}
		
		this.unregisterReceiver(screenReceiver);
		super.onStop();
	}
	
	public void runToGameActivity(Pass p){
		// Shows loading first, then starts the game launch on a separate thread with the chosen
		// pass.
		beginLoading();
		Thread launchGameActivityThread = new Thread(new LaunchGameThread(this, p));
		launchGameActivityThread.start();
	}
	
	/**
	 * Dialog offering to unlock the given pass early for one coin; the unlock listener receives
	 * this activity, the dialog and the pass.
	 */
	public void showLockDialog(final Pass pass){
		final Dialog dialog = new Dialog(this, R.style.LoadingDialog);
		dialog.setContentView(R.layout.lock_dialog);
		dialog.show();
		// Child views are looked up after show(); setContentView has already placed them in the
		// dialog.
		ImageView lockView = (ImageView)dialog.findViewById(R.id.lock_dlg_lock);
		lockView.setImageResource(R.drawable.jigsaw_lock_dlg);
		TextView descTextView = (TextView)dialog.findViewById(R.id.lock_dlg_desc);
		String descText = "需要完成上一关才能自动解锁该关卡，提前解锁现有关卡需要花费1个金币，是否解锁？";
		descTextView.setText(descText);
		Button btnCancel = (Button)dialog.findViewById(R.id.lock_dlg_cancel);
		btnCancel.setOnClickListener(new LockDialogCancelListener(this, dialog));
		Button btnUnlock = (Button)dialog.findViewById(R.id.lock_dlg_unlock);
		btnUnlock.setOnClickListener(new LockDialogUnlockListener(this, dialog, pass));
	}

	/**
	 * Built from coin_dialog, it tells the player that an unlock costs one coin and that the
	 * balance is too low.
	 */
	void showNoCoinDialog(){
		Dialog dialog = new Dialog(this, R.style.LoadingDialog);
		dialog.setContentView(R.layout.coin_dialog);
		dialog.show();
		ImageView lockView = (ImageView)dialog.findViewById(R.id.lock_dlg_lock);
		lockView.setImageResource(R.drawable.jigsaw_lock_dlg);
		TextView descTextView = (TextView)dialog.findViewById(R.id.lock_dlg_desc);
		descTextView.setText("解锁关卡需要花费1个金币");
		TextView tipTextView = (TextView)dialog.findViewById(R.id.lock_dlg_tip);
		tipTextView.setText("您的金币不足,无法解锁;");
		Button btnCancel = (Button)dialog.findViewById(R.id.lock_dlg_cancel);
		btnCancel.setOnClickListener(new NoCoinDialogCancelListener(this, dialog));
		Button btnConfirm = (Button)dialog.findViewById(R.id.lock_dlg_unlock);
		btnConfirm.setOnClickListener(new NoCoinDialogConfirmListener(this, dialog));
	}

	void showCoinCountDialog(){
		Dialog dialog = new Dialog(this, R.style.LoadingDialog);
		dialog.setContentView(R.layout.coin_dialog);
		dialog.show();
		// The balance is read once when the dialog opens, so the tip text stays the same if coins
		// change while the dialog is shown.
		int coin = Setting.getInstance(null).getCoins();
		TextView tipTextView = (TextView)dialog.findViewById(R.id.lock_dlg_tip);
		tipTextView.setText("您还有" + coin + "个金币,可以充值购买更多的金币哦");
		Button btnCancel = (Button)dialog.findViewById(R.id.lock_dlg_cancel);
		btnCancel.setOnClickListener(new CoinCountDialogCancelListener(this, dialog));
		Button btnConfirm = (Button)dialog.findViewById(R.id.lock_dlg_unlock);
		btnConfirm.setOnClickListener(new CoinCountDialogConfirmListener(this, dialog));
	}

	/**
	 * Uses lock_dialog without setting its image or text, so it shows the layout's own content.
	 */
	private void showPlainLockDialog(){
		Dialog dialog = new Dialog(this, R.style.LoadingDialog);
		dialog.setContentView(R.layout.lock_dialog);
		dialog.show();
		Button btnCancel = (Button)dialog.findViewById(R.id.lock_dlg_cancel);
		btnCancel.setOnClickListener(new PlainLockDialogCancelListener(this, dialog));
		Button btnConfirm = (Button)dialog.findViewById(R.id.lock_dlg_unlock);
		btnConfirm.setOnClickListener(new PlainLockDialogConfirmListener(this, dialog));
	}

	/**
	 * Removes the display, updates it and adds it back, so the container holds one copy showing
	 * the current Setting balance; passView exists only after adjustLayout has run.
	 */
	void refreshCoinView(){
		passListContainer.removeAllViews();
		passView.setValue(Setting.getInstance(null).getCoins());
		passView.updateImages(this.getHander());
		passListContainer.addView(passView.getLayout());
	}

	void rechargeCoins(){
		// The checks run in order, the recharge limiter first and then the network; each failure
		// shows a toast and logs its own analytics event, and no recharge is recorded.
		if(!RechargeLimiter.canRecharge()){
			Toast.makeText(this, "您刚充值过了,请稍等会儿在充值!", 2000).show();
			MobclickAgent.onEvent(this, "C_no_gap");
		}else if(!NetworkUtil.isNetworkConnected(this)){
			Toast.makeText(this, "没有连接网络,请检查您的网络设置!", 2000).show();
			MobclickAgent.onEvent(this, "C_no_net");
		}else{
			// Coins are credited locally before the SMS recharge call, so the total in the toast
			// already includes them: 1 coin becomes 5.
			Setting.getInstance(null).addCoins(4);
			FishySDKManager.smsRecharge(400, "" + FishySDKManager.getUserId());
			Toast.makeText(this, "您获得4个金币,您共有" + Setting.getInstance(null).getCoins() + "金币", 1000).show();
			MobclickAgent.onEvent(this, "C_com");
			// Recorded only on this branch, so only recharges that passed both checks reach
			// RechargeLimiter.
			RechargeLimiter.recordRecharge();
		}
	}
	
	/**
	 * Clears the lock on the pass object and refreshes the adapter so the pages show the change at
	 * once.
	 */
	public void unLockSubject(Pass p){
		p.setLocked(false);
		pagerAdapter.refresh();
	}
}
