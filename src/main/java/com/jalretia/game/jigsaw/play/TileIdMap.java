/*
 * Finds an item by linear search on every call, then derives its neighbours from that index with
 * row-major arithmetic.
 */
package com.jalretia.game.jigsaw.play;

/**
 * 邻居表：items 按行优先排成 columns x rows 的网格，用 equals 找到某项后返回它上下左右的项，
 * 在边上时返回 null。
 */
public final class TileIdMap {
	private Object[] items = null;
	private int columns = 0;
	private int rows = 0;
	
	public TileIdMap(Object[] items, int columns, int rows) {
		this.items = items;
		this.columns = columns;
		this.rows = rows;
	}
	
	private int indexOf(Object item) {
		int i = 0;
		// The item must be in the array; the first equal entry wins.
		while (!items[i].equals(item)) {
			i++;
		}
		return i;
	}
	
	public final Object getAbove(Object item) {
		int i = indexOf(item);
		// On a 3x3 map index 4 has 1 above, 7 below, 3 left, 5 right; index 6 has nothing below
		// since 6/3 = 2 is the last row, and index 2 nothing right since 2%3 = 2.
		return i >= columns ? items[i - columns] : null;
	}
	
	public final Object getBelow(Object item) {
		int i = indexOf(item);
		return i / columns < rows - 1 ? items[i + columns] : null;
	}
	
	public final Object getLeft(Object item) {
		int i = indexOf(item);
		return i % columns > 0 ? items[i - 1] : null;
	}
	
	public final Object getRight(Object item) {
		int i = indexOf(item);
		return i % columns < columns - 1 ? items[i + 1] : null;
	}
}
