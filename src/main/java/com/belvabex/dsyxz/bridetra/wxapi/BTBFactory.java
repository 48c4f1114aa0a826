/*
 * Static share-dialog helper whose createShareDialog returns null, building no dialog.
 */
package com.belvabex.dsyxz.bridetra.wxapi;

import android.app.Activity;
import android.app.AlertDialog;

public class BTBFactory {
	public static AlertDialog createShareDialog(Activity act,String content){
		return null;
	}
}
