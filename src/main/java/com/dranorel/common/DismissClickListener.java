/*
 * A dialog click listener that holds a BasePayHelper reference; a click does nothing itself.
 */
package com.dranorel.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final BasePayHelper owner;
	
	DismissClickListener(BasePayHelper payHelper){
		this.owner = payHelper;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,int which) {
	}

}
