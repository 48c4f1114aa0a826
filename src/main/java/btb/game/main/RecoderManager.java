/*
 * Records microphone audio to an .amr file named after a caller-supplied object name inside
 * UserLoginActivity.strFilePath, and reports each outcome as a byte status code. startRecoder
 * first stops any current recording through stopRecoder, so one MediaRecorder at a time is held in
 * recoder, and clear stops it too. When a start or stop fails, the recorder is torn down and
 * recoder is set to null.
 */
package btb.game.main;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.belvabex.dsyxz.bridetra.UserLoginActivity;

public class RecoderManager {
	public static final byte RECORD_START_OK			= 1;
	public static final byte RECORD_START_NO_SDCARD		= 2;
	public static final byte RECORD_START_EXCEPTION		= 3;
	public static final byte RECORD_STOP_OK				= 4;
	public static final byte RECORD_STOP_NO_RECORDER	= 5;
	public static final byte RECORD_STOP_EXCEPTION		= 6;
	
	/**
	 * These hold the name and full path of the latest file a recording was started for, and they
	 * keep those values even when the start fails.
	 */
	private String strFileName = "";
	private String strOutputPath = "";
	private MediaRecorder recoder = null;
	
	
	public RecoderManager(){
		init();
	}
	
	private void init(){
		
	}
	
	public void clear(){
		stopRecoder();
	}

	/**
	 * Returns RECORD_STOP_OK or RECORD_STOP_NO_RECORDER, or RECORD_STOP_EXCEPTION if stop, reset
	 * or release throws. A failed stop, e.g. right after start with no data yet, still resets,
	 * releases and drops the recorder.
	 */
	public int stopRecoder(){
		int iReturn = RECORD_STOP_EXCEPTION;
		try {
			if(null != recoder){
				try {
					recoder.stop();
				} finally {
					recoder.reset();
					recoder.release();
					recoder = null;
				}
				iReturn = RECORD_STOP_OK;
			}else{
				iReturn = RECORD_STOP_NO_RECORDER;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iReturn;
	}
	
	public int startRecoder(String strObjName){
		String strStatus = Environment.getExternalStorageState();
		int iReturn = RECORD_START_OK;
		// Without mounted external storage nothing is touched, including any recording already
		// running.
		if(!strStatus.equals(Environment.MEDIA_MOUNTED)){
			Log.e("Unity", "No sdcard");
			iReturn = RECORD_START_NO_SDCARD;
		}else{
			// Stopping first leaves recoder null, so the null check below normally builds a fresh
			// MediaRecorder.
			stopRecoder();
			
			if(null == recoder){
				recoder = new MediaRecorder();
			}
			try {
				strFileName = strObjName + ".amr";
				// For an object name of "msg1", the file is strFilePath + "/msg1.amr".
				strOutputPath = UserLoginActivity.strFilePath + "/" + strFileName;
				// MediaRecorder needs the source, then the format, then the encoder and output
				// file before prepare, and prepare before start.
				recoder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recoder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
				recoder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				recoder.setAudioSamplingRate(44100);
				recoder.setAudioEncodingBitRate(8);
				recoder.setOutputFile(strOutputPath);
				recoder.prepare();
				recoder.start();
				Const.cout("start record " + strOutputPath);
			} catch (Exception e) {
				// Each teardown call has its own try, so one that throws does not skip the rest.
				try {
					recoder.stop();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {
					recoder.reset();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				try {
					recoder.release();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				recoder = null;
				e.printStackTrace();
				iReturn = RECORD_START_EXCEPTION;
			}
		}
		return iReturn;
	}
}
