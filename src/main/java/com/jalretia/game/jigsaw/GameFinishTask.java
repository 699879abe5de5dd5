package com.jalretia.game.jigsaw;

import android.widget.Toast;

import com.jalretia.game.jigsaw.data.Pass;
import com.jalretia.game.jigsaw.data.Subject;
import com.jalretia.game.jigsaw.data.SubjectLoader;

/**
 * 完成游戏任务。
 */
final class GameFinishTask implements Runnable {
	
	final GameActivity activity;
	
	/**
	 * 构造方法。
	 * 
	 * @param activity 游戏控制器
	 */
	GameFinishTask(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		//进入确认过关状态
		activity.progressDialog.cancel();
		
		Subject subject = SubjectLoader.getSubject(activity.subjectIndex);
		Pass pass = activity.pass;
		
		// Only the last listed pass of the last subject checks overall progress; every other pass
		// just finishes.
		if(subject.isLast() && pass.isLast()){
			// Exits when everything is passed; otherwise warns, then finishes as usual.
			if (SubjectLoader.isAllPassed()) {
				GameActivity.exitGame(activity);
			} else {
				//提示还有关卡未完成
				Toast.makeText(activity, "您还有关卡未完成，请返回继续游戏", 2000).show();
				GameActivity.finishGame(activity);
			}
		}else{
			GameActivity.finishGame(activity);
		}
		
	}
}
