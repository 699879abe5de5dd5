/*
 * Base for drawable items: subclasses draw on a Canvas, and every comparison returns 0, so all
 * items compare equal.
 */
package com.example.mylib.game;

import android.graphics.Canvas;

public abstract class CanvasItem implements Comparable{
	@Override
	public int compareTo(Object another) {
		return 0;
	}
	
	/**
	 * 需要绘制的对象将在这个方法中完成；
	 * */
	public abstract void draw(Canvas canvas);
}
