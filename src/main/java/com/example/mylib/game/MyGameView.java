/*
 * A View subclass whose only constructor passes the context to View.
 */
package com.example.mylib.game;

import android.content.Context;
import android.view.View;

public class MyGameView extends View{
	public MyGameView(Context context) {
		super(context);
		
	}
	
}
