/*
 * Plain mutable value with a getter and setter for each of x, y and action, all starting at 0.
 */
package com.jalretia.game.jigsaw.play;

/**
 * 排队等待处理的一次触摸：坐标和动作。
 */
public final class TouchEvent {
	private int x = 0;
	private int y = 0;
	private int action = 0;
	
	public final int getX() {
		return x;
	}
	
	public final void setX(int x) {
		this.x = x;
	}
	
	public final int getY() {
		return y;
	}
	
	public final void setY(int y) {
		this.y = y;
	}
	
	public final int getAction() {
		return action;
	}
	
	public final void setAction(int action) {
		this.action = action;
	}
}
