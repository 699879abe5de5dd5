/*
 * Pairs a Handler with an EventCallback; both fields start as null and the constructor leaves them
 * so.
 */
package com.example.mylib.soft;

import android.os.Handler;

/**
 * L:com.example.mylib.soft.HandlerHolder
 * 作用：Hanlder对象维护者
 * */
public final class HandlerHolder {
	private Handler handler=null;
	private EventCallback callback=null;
	
	public HandlerHolder(){
	}
}
