/*
 * Opens the game screen for one level; the extras use the subject_index and pass_index keys that
 * GameActivity reads, and the level list frees its memory once the game has been started.
 */
package com.jalretia.game.jigsaw;

import android.content.Intent;

import com.jalretia.game.jigsaw.data.Pass;

/**
 * 启动游戏界面线程。
 */
final class LaunchGameThread implements Runnable {
	
	final PassActivity activity;
	final Pass pass;
	
	LaunchGameThread(PassActivity activity, Pass pass) {
		this.activity = activity;
		this.pass = pass;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(activity, GameActivity.class);
		intent.putExtra("subject_index", activity.subjectIndex);
		intent.putExtra("pass_index", pass.getPassIndex());
		activity.startActivity(intent);
		activity.freeRam();
	}
}
