/*
 * Dialog button listener whose click calls onExit on the stored activity, which finishes it and
 * ends the process.
 */
package com.example.mylib.soft;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener{
	final SimpleActivity activity;
	
	ExitClickListener(SimpleActivity activity){
		this.activity=activity;
	}
    @Override  
    public final void onClick(DialogInterface dialog, int which) {  
        activity.onExit();   
    }    
}
