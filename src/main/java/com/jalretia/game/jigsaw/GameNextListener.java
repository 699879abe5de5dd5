package com.jalretia.game.jigsaw;

import android.view.View;
import android.widget.Toast;

import com.jalretia.game.jigsaw.data.Subject;
import com.jalretia.game.jigsaw.data.SubjectLoader;

/**
 * 下一关按钮点击事件处理器。
 */
final class GameNextListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	/**
	 * 构造一个下一关按钮点击事件处理器。
	 * 
	 * @param activity 游戏控制器。
	 */
	GameNextListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// getNext() is the following pass in this subject whose picture is on hand; null means
		// this was the subject's last such pass.
		if (activity.pass.getNext() != null) {
			//存在下一关卡
			activity.exeNextPass();
		} else {
			//进入下一主题
			Subject subject = SubjectLoader.getSubject(activity.subjectIndex);
			
			// A completed subject always advances; otherwise the next subject must exist and be
			// unlocked.
			if (subject.isCompleted() == false) {
				
				Subject nextSubject = subject.getNextSubject();
				if (nextSubject == null) {
					return;
				}
				//下一主题仍处于锁定状态
    			if (nextSubject.isLocked()) {
    				Toast.makeText(activity, "还未完成主题前12个关卡，未能自动解锁下一主题，请返回完成剩余关卡", 2000).show();
    				return;
    			}
			}
			
			activity.exeNextSubject();
		}
	}
}
