/*
 * Scrambles an array in place by swapping random pairs of positions, and returns the same array.
 */
package com.example.mylib.soft;

/**
 * L:com.example.mylib.soft.ArrayShuffler
 * 作用：提供数组混排方法
 * */
public final class ArrayShuffler {

	/**
	 * 随机洗牌
	 * 算法特点：以随机交换元素的方式打乱数组
	 * */
	public static Object[] shuffle(Object[] array){
        // The swap count lies between the length and three times the length, so an empty array
        // gets 0 swaps and comes back untouched.
        int count = RandomUtil.randomInRange(array.length, array.length * 3);//打乱，在这里是混排N次，N随机
        for(int i=0;i<count;i++){
        	int target=RandomUtil.randomInRange(0, array.length - 1);
        	int origin=RandomUtil.randomInRange(0, array.length - 1);
        	Object tmp=array[target];
        	array[target]=array[origin];
        	array[origin]=tmp;
        }
        return array;
	}
}
