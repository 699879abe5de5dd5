/*
 * Dialog button listener whose onClick is empty; the exit dialog attaches it to the 取消 button.
 */
package com.example.mylib.soft;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener{
	final SimpleActivity activity;
	
	NoOpClickListener(SimpleActivity activity){
		this.activity=activity;
	}
    @Override  
    public final void onClick(DialogInterface dialog, int which) {  
    } 
}
