/*
 * Runs tasks away from the caller's thread on one thread, which executes them one at a time in the
 * order they were submitted.
 */
package com.example.mylib.soft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * L:com.example.mylib.soft.BackgroundExecutor
 * 作用：后台线程执行器
 * */
public final class BackgroundExecutor {
	
	private static ExecutorService singleExecutor=null;
	private static ExecutorService spareExecutorB=null;
	private static ExecutorService spareExecutorC=null;
	private static ExecutorService spareExecutorD=null;
	
	public static void executeInBackground(Runnable task){
		// The thread's executor is created on first use and reused for every later task.
		if(singleExecutor==null){
			singleExecutor=Executors.newSingleThreadExecutor();
		}
		singleExecutor.execute(task);
	}
}
