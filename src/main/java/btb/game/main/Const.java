/*
 * Writes a message to the Android info log under the tag Unity.
 */
package btb.game.main;

import android.util.Log;

public class Const {
	public static void cout(String msg) {
		Log.i("Unity", msg);
	}
}
