/*
 * Wires Unity to native features through public methods that report back via UnitySendMessage.
 * onCreate keeps the screen on, then prepares the voice folder, player and recorder, then
 * initialises the Bridetra platform and registers a callback that relaunches the app on state
 * 2005. The login, logout, account and recharge methods open SDK screens and turn the JSON state
 * codes they return into Unity messages or toasts. UpdateAPK downloads a package on a background
 * thread, reports percent progress, and opens the installer only when the package name and signing
 * certificates match this app. Voice playback and recording rely on the static player and the
 * RecoderManager created in onCreateInit, so those calls need onCreate to have run first.
 */
package com.belvabex.dsyxz.bridetra;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import btb.game.main.Const;
import btb.game.main.RecoderManager;
import btb.game.main.SoundPlayer;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.DKPaycenterActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.belvabex.dsyxz.bridetra.wxapi.WXEntryActivity;
import com.belvabex.dsyxz.bridetra.wxapi.WeChat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity activity that bridges Unity to the Bridetra SDK, WeChat sharing, APK updates and voice
 * recording. Results go back to the Unity object named by strUnityObj.
 */
public class UserLoginActivity extends UnityPlayerActivity
{
	/**
	 * UnitySendMessage looks the target up by GameObject name, so the Unity scene needs an object
	 * with exactly this name.
	 */
	public static final String strUnityObj = "AndroidManager";
	private final String TAG = "Unity";
	
	private boolean isAppForeground = true;
	private Handler handler = null;
	
	/**
	 * Set in onCreateInit; a recreated activity overwrites it with the newest instance.
	 */
	public static UserLoginActivity ins = null;
	public static String strFilePath = "";
	/**
	 * Static, so it outlives activity recreation; it is created once and only when external
	 * storage is mounted.
	 */
	private static SoundPlayer player = null;
	private View mAccountLoginView;
	private View mAccountLoginViewForPreApi;
	private boolean isNotNeedPause = false;
	private String orderID = null;
	private String price = null;
	private String productID = null;
	private String productName = null;
	private String des = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		handler = new Handler(Looper.getMainLooper());
		
   	    // Runs before platform init: it sends InitPath to Unity and creates rm, which startRecord
   	    // and stopRecord dereference.
   	    onCreateInit();
   	    initApp();
   	
   	    setDkSuspendWindowCallBack();

	}
	
	private void initApp()
	{
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setAppid("YOUR_APP_ID"); 
		appInfo.setAppkey("YOUR_APP_KEY");
		appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE); 
	
		DkPlatform.init(this, appInfo);
	}
	
	private void setDkSuspendWindowCallBack() {
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				
				// Stays 0 if the reply cannot be parsed, so a malformed reply never triggers the
				// relaunch.
				int _stateCode = 0;
				try
				{
					JSONObject jsonObj = new JSONObject(paramString);
					_stateCode = jsonObj.getInt("state_code");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				if (_stateCode == 2005)
				{
					// The app's own launch intent with FLAG_ACTIVITY_CLEAR_TOP restarts at the
					// launcher activity and clears any activities above it.
					Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					
				}
			}
		});
	}
	
	public void bridetraLogin() {
		DkPlatform.invokeActivity(this,getLoginIntent(),new IDKSDKCallBack() {
			public void onResponse(String paramString) 
			{				
				// Defaults mean a reply that fails to parse leaves state 0, so no branch below
				// runs.
				int _loginState = 0;
				String _userId = "";
				try
				{
					JSONObject jsonObj = new JSONObject(paramString);
					_loginState = jsonObj.getInt("state_code");
					// The state code is read first, so a later missing key still leaves it set. A
					// cancel reply without user fields still reaches Unity as "Cancel", and a 1021
					// reply missing user_id sends an empty id.
					String _userName = jsonObj.getString("user_name");
					_userId = jsonObj.getString("user_id");
					String _sessionId = jsonObj.getString("user_sessionid");
				} catch (JSONException e) 
			    {
					e.printStackTrace();
				}
				if (1021 == _loginState)
				{
					UnityPlayer.UnitySendMessage(strUnityObj, "OnLoginSuccess", _userId);
				}
				else if (1106 == _loginState)
				{
					// Cancel uses the same Unity method as success with the literal "Cancel", so
					// the Unity side must tell it apart from a real user id.
					UnityPlayer.UnitySendMessage(strUnityObj, "OnLoginSuccess", "Cancel");
				}
				else if (1004 == _loginState)
				{
					System.out.print("Err");
					Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					
					
				
				}
				
				
			}
		});
	}

	public void accountLoginForPreApi() 
	{
		DkPlatform.dkLoginSupportPreApi(this,getLoginIntent(), new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				int _loginState = 0;
				try
				{
					JSONObject jsonObj = new JSONObject(paramString);
					_loginState = jsonObj.getInt("state_code");
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				// Codes not listed, including 0 from a parse failure, do nothing.
				switch(_loginState)
				{
				
				case 1021:
					Intent intent = new Intent(UserLoginActivity.this,MainActivity.class);
					startActivity(intent);
					Toast.makeText(UserLoginActivity.this, "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();
					break;
				case 1101:
					Toast.makeText(UserLoginActivity.this, "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef", Toast.LENGTH_LONG).show();
					// After the toast, falls back to the interactive login screen.
					bridetraLogin();
					break;
				case 1102:
					Toast.makeText(UserLoginActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
					break;
				case 1103:
					Toast.makeText(UserLoginActivity.this, "\u7f51\u7edc\u8d85\u65f6\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
					break;
				case 1104:
					Toast.makeText(UserLoginActivity.this, "\u7f51\u7edc\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
					break;
				case 1105:
					Toast.makeText(UserLoginActivity.this, "\u767b\u5f55\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
					break;
				}
			}
		},"dktest", "YOUR_PASSWORD",true);
	}
	
	/**
	 * Function code 1001 opens the Bridetra login screen.
	 */
	public Intent getLoginIntent(){
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(this,DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void ChangeUser()
	{
		DkPlatform.doDKUserLogout();
	}

	public Intent getAccountIntent()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 5001);
		Intent intent = new Intent(this,DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private Intent getRechargeIntent(int amount, int exchangeRatio, String strGamebiName, String strOrderId, String strPayDesc)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", String.valueOf(amount));
		bundle.putString("cp_exchange_ratio", String.valueOf(exchangeRatio));
		bundle.putString("cp_order_id", strOrderId);
		bundle.putString("cp_pay_desc", strPayDesc);
		bundle.putString("cp_gamebi_name", strGamebiName);
		Intent intent = new Intent(this,DKPaycenterActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	
	/**
	 * Uses the caller's orderId for the pay center. Both amount and exchange strings must be
	 * decimal integers, because a NumberFormatException from parsing them is thrown before any SDK
	 * call.
	 */
	public void recharge(String strAmount,String orderId, String Pname, String exchage, String payDesc)
	{
		java.util.UUID guid = java.util.UUID.randomUUID();
		String strOrderId = guid.toString();
		
		strOrderId.replace("-", "".trim());
		
		int amount = Integer.valueOf(strAmount);
		int exchangeRatio = Integer.valueOf(exchage);
		
		DkPlatform.invokeActivity(this, getRechargeIntent(amount,exchangeRatio,Pname, orderId,payDesc),new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String paramString) {
				Log.i(getClass().getName(), paramString);
				try {
					JSONObject jsonObject = new JSONObject(paramString);
					
					int mStateCode = jsonObject.getInt("state_code");
					String mMessage = jsonObject.getString("message");
					String mOrderId = "";
					
                    // The reply is only logged and parsed here, and nothing is sent back to Unity.
                    if (!jsonObject.isNull("cp_order_id")) {
                    	mOrderId = jsonObject.getString("cp_order_id");
                    }

				}
				catch (Exception e) {
					e.printStackTrace();
				}	
			}
		});
	}
	
	public void CheckWifi()
	{
		// Sends the text "true" or "false".
		UnityPlayer.UnitySendMessage(strUnityObj,"ShowWifiInfo",Boolean.toString(isWifi(this)));
	}
	
	// update apk
	private static final String savePath = Environment.getExternalStorageDirectory().getPath() + "/updatedemo/";
	private static final String saveFileName = savePath + "dsyxz.apk"; 
	private Thread downLoadThread;
	private int progress;
	private Context mContext;
	private String apkUrl = "http://192.168.1.107/stTest.apk";
	
	/**
	 * When true, the download loop exits after writing the current chunk without calling
	 * installApk.
	 */
	private boolean interceptFlag = false;

	public void UpdateAPK(String url)
	{	
		// installApk and hasSameSignerAsThisApp read mContext, so it must be set here before the
		// download starts.
		mContext = this;
		apkUrl = url;
		downloadApk();
	}
	
	private void downloadApk(){
		// Runs the network and file I/O off the main thread.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// Is -1 when the server gives no length, which makes the progress computed below
				// negative.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
	            
				File file = new File(savePath);
				if(!file.exists()){
					// mkdir creates only the last directory level, under the existing external
					// storage root.
					file.mkdir();
				}
				File ApkFile = new File(saveFileName);
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				
				// The loop stops when read returns -1 or 0, or when interceptFlag is set. The last
				// pass adds nothing to count, so the final progress message stays at 100.
				do{
					int numread = is.read(buf);
					count += Math.max(numread, 0);
					// Example: 512000 bytes read of 1024000 gives 0.5 × 100 = 50.
					progress =(int)(((float)count / length) * 100);
					// report download progress to Unity
					UnityPlayer.UnitySendMessage(strUnityObj, "OnUpdatingAPK", Integer.toString(progress));
					// A result of -1 marks end of stream, and the install step runs before the
					// streams are closed.
					if(numread <= 0){	
						// download finished
						installApk();
					    break;
					}
					fos.write(buf,0,numread);
				}while(!interceptFlag);
				
				fos.close();
				is.close();
			} catch(Exception e){
				e.printStackTrace();
				// Any exception reports OnUpdateError with an empty payload.
				UnityPlayer.UnitySendMessage(strUnityObj, "OnUpdateError", "");
			}
		}
	};
	
	private void installApk(){
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		// A package that fails the check is deleted and reported as an update error instead of
		// being installed.
		if (!hasSameSignerAsThisApp(apkfile)) {
			apkfile.delete();
			UnityPlayer.UnitySendMessage(strUnityObj, "OnUpdateError", "");
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
	
	private boolean hasSameSignerAsThisApp(File apk) {
		try {
			PackageManager pm = mContext.getPackageManager();
			// Reads the manifest and certificates from the downloaded file and returns null if it
			// cannot parse the archive.
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			// Rejects an unparseable archive, an unsigned one, or one for a different package
			// name.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so both the certificates and their order
			// must match.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active, and the method then reports false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}


	
	// voice
	protected void onCreateInit()
	{
		ins = this;
		
		// Without mounted storage, strFilePath stays "" and player stays null, and Unity receives
		// "" as InitPath.
		if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			strFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Chat";
			
			// create dir
			File file = new File(strFilePath);
			Const.cout("file path " + strFilePath + " / " + file.exists());
			if(!file.exists())
			{
				boolean isCreate = file.mkdirs();
				Const.cout("is create dirs " + isCreate);
			}
			
			if(player == null){
				player = new SoundPlayer(this, false, 5, strUnityObj);
			}
		}
		
		UnityPlayer.UnitySendMessage(strUnityObj, "InitPath", strFilePath);
		// Created whatever the storage state, so the recording calls have a non-null manager after
		// onCreate.
		rm = new RecoderManager();
	}
	
	public void playSound(String name)
	{
		Const.cout("play sound " + name);
		// Example: name "abc" gives strFilePath + "/abc.amr".
		String path = strFilePath + "/" + name + ".amr";
		Uri.Builder builder = new Uri.Builder();
		// encodedPath keeps the path text as given, and the URI carries no scheme.
		builder.encodedPath(path);
		Uri uri = builder.build();
		// player is null when storage was unmounted at startup; Unity is then told the player is not found.
		int result = player != null ? player.setDataAndPlay(uri) : SoundPlayer.MEDIA_ERROR_PLAYER_NOT_FOUND;
		Const.cout("play sound result " + result);
		UnityPlayer.UnitySendMessage(strUnityObj, "PlaySoundResult", Integer.toString(result));
	}

	public void getSoundTime()
	{
		long time = 0;
		
		if(player != null)
		{
			time = player.getDuration();
		}
		
		// Converts milliseconds to whole seconds by integer division, e.g. 2500 becomes "2", and 0
		// is sent when there is no player.
		UnityPlayer.UnitySendMessage(strUnityObj, "SetSoundTime", Long.toString(time/1000));
	}
	public void resumeSound()
	{
		if(player != null)
			player.start();
	}
	
	public void pauseSound()
	{
		if(player != null) player.pause();
	}
	
	public void stopSound()
	{
		// Releases the player instead of pausing it, and the static field keeps the released
		// instance.
		if(player != null) player.release();
	}
	
	private RecoderManager rm = null;
	
	public void startRecord(String name)
	{
		int result = rm.startRecoder(name);
		Const.cout("result " + result);
		UnityPlayer.UnitySendMessage(strUnityObj, "StartRecordResult", Integer.toString(result));
	}
	
	public void stopRecord()
	{
		// Sends the recorder's integer result to Unity as text.
		UnityPlayer.UnitySendMessage(strUnityObj, "StopRecordResult", Integer.toString(rm.stopRecoder()));
	}
	
	public void OnQuitGame()
	{
		Const.cout("remove all files ");
		// If storage was unmounted, strFilePath is "", new File("") does not exist, and nothing is
		// deleted.
		File file = new File(strFilePath);
		deleteFile(file);
	}
	
	/**
	 * Overloads Context.deleteFile(String) with a File parameter and recurses depth-first,
	 * deleting children before their directory.
	 */
	public void deleteFile(File file)
	{
		if(file.exists())
		{
			if(file.isFile())
			{
				file.delete();
			}
			else if(file.isDirectory())
			{
				File[] files = file.listFiles();
				for(int i=0;i<files.length;i++)
				{
					deleteFile(files[i]);
				}
			}
			// Removes the directory itself once emptied; for a plain file this second delete finds
			// it already gone.
			file.delete();
		}
	}
	
	public void wxShare(String info)
	{
		Intent intent = new Intent(UserLoginActivity.this, WXEntryActivity.class);
		// WXEntryActivity receives the share type 1 and the text from Unity as extras.
		intent.putExtra("type", 1);
		intent.putExtra("info", info);
		startActivity(intent);
	}
	
	public void wxSetAppInfo(String appID, String appKey)
	{
		// Stored in static fields, so the values hold for the whole process until set again.
		WeChat.APP_ID = appID;
		WeChat.APP_KEY = appKey;
	}
	
}
