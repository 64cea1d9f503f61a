package com.dranorel.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final BasePayHelper channel;
	
	DismissClickListener(BasePayHelper basePayChannel){
		this.channel = basePayChannel;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface,int paramInt) {
	}

}
