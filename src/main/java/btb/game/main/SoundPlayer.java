/*
 * Plays one audio Uri at a time through a single MediaPlayer and reports the end of playback to a
 * Unity object. setDataAndPlay either toggles pause and resume for the loaded Uri or releases the
 * old player and creates a new one; player and prevUri decide which. onCompletion and onError
 * release the player, then send PlaySoundResult to strUnityObj with the status as a decimal
 * string, "5" or "6".
 */
package btb.game.main;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
	public static final byte MEDIA_PLAY_OK								= 1;
	public static final byte MEDIA_PAUSE								= 2;
	public static final byte MEDIA_RESUME								= 3;
	public static final byte MEDIA_ERROR_PLAYER_NOT_FOUND				= 4;
	public static final byte MEDIA_PLAY_COMPLETE						= 5;
	public static final byte MEDIA_PLAY_ERROR							= 6;
	
	
	/**
	 * This is the volume scalar passed to MediaPlayer.setVolume for both channels; the int from
	 * the constructor becomes, for example, 0.0 for silence or 1.0 for full volume.
	 */
	private float	iVolume						= 0;
	private boolean isLoop						= false;
	private Activity	act						= null;
	private MediaPlayer	player					= null;
	private String	strUnityObj					= "";
	private Uri prevUri							= null;
	
	public SoundPlayer(Activity _activity, boolean _isLoop, int _iVolume, String _strUnityObj){
		act = _activity;
		isLoop = _isLoop;
		iVolume = _iVolume;
		strUnityObj = _strUnityObj;
	}
	
	public byte setDataAndPlay(Uri uri){
		byte bReturn = MEDIA_PLAY_OK;
		// The same Uri again toggles pause and resume rather than restarting, while a player exists.
		// Release clears prevUri, so after completion or error the same Uri plays from the beginning.
		if(player != null && uri.equals(prevUri)){
			if(isPlaying()){
				Const.cout("pause media");
				pause();
				bReturn = MEDIA_PAUSE;
			}else{
				Const.cout("resume media");
				start();
				bReturn = MEDIA_RESUME;
			}
		}else{
			release();
			prevUri = uri;
			Const.cout("play sound :" + uri.toString());
			player = MediaPlayer.create(act, uri);
			Const.cout("play sound player is null:" + (player == null));
			// MediaPlayer.create returns null when the Uri cannot be prepared; prevUri stays set
			// but player is null, so a retry with the same Uri creates the player again.
			if(null == player){
				bReturn = MEDIA_ERROR_PLAYER_NOT_FOUND;
			}else{
				player.setOnCompletionListener(this);
				player.setOnErrorListener(this);
				// Loop and volume are applied to each new player, since release discards the
				// previous one.
				setLoop(isLoop);
				setVolume(iVolume);
				start();
			}
		}
		return bReturn;
	}
	
	
	public final boolean isPlaying() {
		boolean bReturn = false;
		if(player != null){
			try {
				bReturn = player.isPlaying();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bReturn;
	}

	private void setVolume(float _iVolume){
		if(player != null){
			try {
				player.setVolume(iVolume, iVolume);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void setLoop(boolean _isLoop) {
		isLoop = _isLoop;
		if(player != null)player.setLooping(_isLoop);
	}
	
	public final void pause() {
		if(player != null){
			try {
				player.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	public final void release() {
		if(player != null){
			// Stop and release have separate try blocks, so release still runs if stop throws in
			// the player's current state.
			try {
				player.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			prevUri = null;
			player = null;
		}
	}
	
	
	public final void start() {
		if(player != null){
			try {
				// Skipping start while already playing makes a repeated call do nothing.
				if(!player.isPlaying()){
					player.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onCompletion(MediaPlayer player) {
		// While looping, MediaPlayer does not report completion, so this runs only for non-looping
		// playback.
		release();
		UnityPlayer.UnitySendMessage(strUnityObj, "PlaySoundResult", Integer.toString(MEDIA_PLAY_COMPLETE));
		Const.cout(">>>>>>>>>>>>>>>>>>>>>>>>>>>>onCompletion");
	}


	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		release();
		UnityPlayer.UnitySendMessage(strUnityObj, "PlaySoundResult", Integer.toString(MEDIA_PLAY_ERROR));
		Const.cout(">>>>>>>>>>>>>>>>>>>>>>>>>>>>onError");
		// Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
		return true;
	}


	/**
	 * This is the duration in milliseconds from MediaPlayer, or 0 when no player is loaded.
	 */
	public long getDuration(){
		long lReturn = 0;
		if(player != null){
			lReturn = player.getDuration();
		}
		return lReturn;
	}
}
