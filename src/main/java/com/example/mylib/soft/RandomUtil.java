/*
 * Draws random integers from one shared Random; randomInRange(2,5) takes nextInt(4) plus 2, giving
 * 2 to 5, and it needs b at least a.
 */
package com.example.mylib.soft;

import java.util.Random;

/**
 * L:com.example.mylib.soft.RandomUtil
 * 作用：生成基本的随机数
 * */
public final class RandomUtil {

	public static Random random=new Random();
	
	/**生成一个介于a,b之间的数；(大于等于a且小于等于b)*/
	public static int randomInRange(int a,int b){
		return random.nextInt(b-a+1)+a;
	}
}
