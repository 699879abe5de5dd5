/*
 * Contract for objects that report their bounds as a Rect.
 */
package com.example.mylib.game;

import android.graphics.Rect;

public interface Bounded {
	
	/**
	 * 返回对象的Rect边界
	 * */
	public Rect getBounds();
	
}
