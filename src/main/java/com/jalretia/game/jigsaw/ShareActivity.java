/*
 * Shows a share screen with an editable boast message naming the prize passed in the "fing" extra.
 * It resizes its image and button panels by screen-fraction weights and hands the share and back
 * buttons to their own listeners. Background music plays from the moment the activity starts and
 * pauses when it stops.
 */
package com.jalretia.game.jigsaw;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.mylib.soft.SimpleActivity;
import com.jalretia.game.jigsaw.play.SoundManager;

public class ShareActivity extends SimpleActivity {

	private Button shareButton = null;
	
	private Button backButton = null;
	
	EditText messageEdit = null;

	private RelativeLayout imageLayout = null;//图片布局

	private RelativeLayout buttonLayout = null;//按钮布局

	private String prize = null;//奖品
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_share);
		Intent intent = getIntent();
		// A missing extra leaves prize null, which string concatenation writes into the message as
		// the text null.
		prize = intent.getStringExtra("fing");
		shareButton = (Button) findViewById(R.id.shareButton);
		backButton = (Button) findViewById(R.id.backButton);
		messageEdit = (EditText) findViewById(R.id.editText1);
		messageEdit.setText("玩天天爱拼图，我获得了" + prize +"！赶紧炫耀一下！");
		imageLayout = (RelativeLayout) findViewById(R.id.rl_layout_00);//图片布局
		RelativeLayout.LayoutParams r2 = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams(); //取控件当前的布局参数
		// The 0.2 left-margin weight plus the 0.6 width weight leave 0.2 on the right, so the
		// image panel sits centred horizontally; each cast truncates the result to whole pixels.
		r2.width = (int) getScreenWidthFromWeight(0.6f);
		r2.height = (int) getScreenHeightFromWeight(0.505f);
		r2.topMargin = (int) getScreenHeightFromWeight(0.17f);//上边距
		r2.leftMargin = (int) getScreenWidthFromWeight(0.2f);//左边距
		buttonLayout = (RelativeLayout) findViewById(R.id.rl_layout_01);//按钮布局
		// Only the height is overridden here; width and margins keep whatever the layout file set.
		RelativeLayout.LayoutParams r3 = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams(); //取控件当前的布局参数  
		r3.height = (int) getScreenHeightFromWeight(0.165f);//高度
		shareButton.setOnClickListener(new ShareClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		SoundManager.getInstance(this).playMusic();
		super.onStart();
	}

	@Override
	public void onStop() {
		// Passes null as the context, but onStart has already called getInstance with this
		// activity before any onStop can run.
		SoundManager.getInstance(null).pauseMusic();
		super.onStop();
	}

	
}
