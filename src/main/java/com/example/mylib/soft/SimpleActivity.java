/*
 * Base Activity that adds window helpers (full screen, no title, screen kept on, fixed
 * orientation), screen size reporting, a stored launch counter, analytics hooks and an exit
 * dialog. onCreate records the raw display size, and the width and height getters rearrange it
 * according to the flag set through setOritationFlag. onResume and onPause hand analytics tasks to
 * BackgroundExecutor, whose single thread runs them in the order they were queued. The exit
 * dialog's 确定 button calls onExit, which finishes the activity and ends the process.
 */
package com.example.mylib.soft;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class SimpleActivity extends Activity{
	public static final String TAG = "SimpleActivity";
	
    public static final int SCREEN_HORIZONTAL = 7340033;
    
    public static final int SCREEN_VERTICAL = 7340034;
	
    /**
     * 指定采用手机默认模式
     * */
	public static final int ORITATION_NULL=0;
	
	/**
     * 指定采用强制竖屏的手机默认模式
     * */
    public static final int ORITATION_VERTICAL = 1;
    
    /**
     * 指定采用强制横屏的手机默认模式
     * */
    public static final int ORITATION_HORIZATAL = 2;
    
    /**
     * Raw display size in pixels, set only in onCreate; both stay 0 before that, so every size
     * getter returns 0 until onCreate runs.
     */
    private int screenWidth = 0;
    
    private int screenHeight = 0;
    
    
    public void fullScreen(){
        // Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and leaves the
        // other window flags as they were.
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    }
    
    
    /**
     * Created together with the activity, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler=new Handler();
    
    public Handler getHander(){
    	return handler;
    }
    
    /**
     * 推荐在设置内容视图前调用。
     * */
    public void noTitle(){
    	// The platform accepts window features only before content is added, and a later call
    	// throws.
    	super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    
    public void keepScreenOn(){
    	super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    /**
     * Holds one of the ORITATION_ constants; any other value makes both size getters return 0.
     */
    private int orientation=ORITATION_NULL;
    
    /**
     * 强制设置屏幕为横向
     * */
    public void keepScreenHorizontal(){
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    /**
     * 强制设置屏幕为竖向
     * */
    public void keepScreenVertical(){
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    /**
     * This only changes how the size getters report the stored size; the screen itself is rotated
     * only by keepScreenHorizontal or keepScreenVertical.
     */
    public void setOritationFlag(int flag){
    	this.orientation=flag;
    }
    
    public int getScreenWidth(){
    	int result=0;
    	// With 1080 by 1920 stored, no flag gives 1080, the vertical flag gives the smaller side
    	// 1080, and the horizontal flag gives the larger side 1920.
    	switch (orientation) {
		case ORITATION_NULL:
			result=screenWidth;
			break;
		case ORITATION_VERTICAL:{
			result=screenWidth<screenHeight?screenWidth:screenHeight;
			break;
		}
		case ORITATION_HORIZATAL:{
			result=screenHeight<screenWidth?screenWidth:screenHeight;
			break;
		}
		default:
			break;
		}
		return result;
    }
    
    public int getScreenWidthFromWeight(float weight){
    	// The cast truncates toward zero: a width of 1080 with weight 0.33 gives 356.4, which is
    	// returned as 356.
    	return (int) (getScreenWidth() * weight);
    }
    
    public int getScreenHeight(){
    	int result=0;
    	// Mirrors getScreenWidth: with 1080 by 1920 stored, the vertical flag gives the larger
    	// side 1920 and the horizontal flag the smaller side 1080, so the width and height always
    	// cover both sides of the display.
    	switch (orientation) {
		case ORITATION_NULL:
			result=screenHeight;
			break;
		case ORITATION_VERTICAL:{
			result=screenWidth>=screenHeight?screenWidth:screenHeight;
			break;
		}
		case ORITATION_HORIZATAL:{
			result=screenWidth<screenHeight?screenWidth:screenHeight;
			break;
		}
		default:
			break;
		}
		return result;
    }
    
    public int getScreenHeightFromWeight(float weight){
    	return (int) (getScreenHeight() * weight);
    }
    
    /**
     * Static, so all instances share it; in a fresh process it stays 0 until recordLaunchCount
     * loads the stored count.
     */
    public static int sLaunchCount = 0;
    
    public int getLaunchCount(){
    	return sLaunchCount;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Read only here, so the stored size is the display size at the moment this instance was
        // created.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();    
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();    
        Log.d(TAG, "mScreenWidth is   ---   " + screenWidth);   
        Log.d(TAG, "mScreenHeight is   ---   " + screenHeight); 
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    public void recordLaunchCount(){
    	// The count is kept in private preferences named by TAG under the key launch_count; a
    	// missing key reads as 0, so the first call stores 1, and with 4 stored the call stores
    	// and keeps 5.
    	SharedPreferences preferences = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        sLaunchCount = preferences.getInt("launch_count", 0);
        sLaunchCount++;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("launch_count", sLaunchCount);
        // commit writes synchronously, so the new count is saved by the time the method returns.
        editor.commit();
    }
    
    @Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
    
    @Override
    public void onResume(){
    	super.onResume();
    	// The analytics call runs on the background thread instead of this one; queued tasks run
    	// in order, so this resume report comes before the next pause report.
    	BackgroundExecutor.executeInBackground(new ResumeTask(this));
    }
    
    @Override
    public void onRestart(){
    	super.onRestart();
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	// Queued on the same single thread as the resume task, so it runs after any resume report
    	// queued earlier.
    	BackgroundExecutor.executeInBackground(new PauseTask(this));
    }
    
    private int reserved = 0;
    
    public void onExit(){
    	super.finish();
    	// Ends the whole process with status -1 right after finish is requested.
    	System.exit(-1);
    }
    
    /**
     * 显示退出对话框
     */
    public AlertDialog.Builder showExitDialog(Drawable drawable, String title, String message){
        if(drawable==null){
        	// A null icon falls back to the platform's standard alert icon.
        	drawable = this.getResources().getDrawable(android.R.drawable.ic_dialog_alert);
        }
        String [] buttonTexts={"取消", "确定"};
        // Each listener pairs with buttonTexts by index: 取消 goes with NoOpClickListener and 确定
        // goes with ExitClickListener.
        DialogInterface.OnClickListener[] listeners={new NoOpClickListener(this), new ExitClickListener(this)};
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        @SuppressWarnings("unused")
		AlertDialog ad = alert.create();
        if(drawable!=null){
        	alert.setIcon(drawable);
        }
        // A null title or null message is replaced with the built-in text.
        alert.setTitle(title==null ? "系统!" : title);
        alert.setMessage(message==null ? "是否退出软件?" : message);
        // With two texts, case 2 runs and falls through to case 1, so 确定 lands on the negative
        // button and 取消 on the positive one; the break in case 1 stops before default.
        switch(buttonTexts.length){
        case 3:{
        	alert.setNeutralButton(buttonTexts[2],listeners[2]);
        }
        case 2:{
        	alert.setNegativeButton(buttonTexts[1], listeners[1]);
        }
        case 1:
        {
        	alert.setPositiveButton(buttonTexts[0], listeners[0]);
        	break;
        }
        default:
    		break;
        }       
        alert.show();
        return alert;
    }
    
    public static final int isUserRes(Context ctx, String category, String path)  { 
        // getIdentifier returns 0 when this package has no drawable with that name, and that
        // result is turned into -1, so callers test for -1.
        int bt = ctx.getResources().getIdentifier(path, "drawable", ctx.getPackageName());   
        if(bt == 0)  
            bt = -1;   
        return bt;   
    }
}
