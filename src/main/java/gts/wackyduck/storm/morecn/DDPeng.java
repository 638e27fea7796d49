/*
 * Bridges a native game engine to Android services: native code calls sendJniMessage with a
 * numeric command string and an optional argument, which stores the argument in a static field and
 * posts a message to one of two handlers created in onCreate. JniHandlerListener runs the
 * ad-visibility, sharing, wallpaper, feedback, analytics and pause-flag commands. JniAdListener
 * answers native queries for orientation, device ID, country and connectivity by calling the
 * matching native return method. Because the handlers, ctx and sLanguage are static and set in
 * onCreate, onCreate has to run before any command arrives. Lifecycle callbacks forward pause and
 * resume to the native game and to MobclickAgent.
 */
package gts.wackyduck.storm.morecn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.ads.AdRequest;
import com.mobclick.android.MobclickAgent;
import com.umeng.api.sns.UMSnsService;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import peldelin.AddOn.GTActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

public class DDPeng extends GTActivity {

	/**
	 * Score text from command 6, read when handler case 6 builds its share message.
	 */
	static String score;
	/**
	 * Asset name from commands 7 to 10; savePic and WallThread read it when they run.
	 */
	static String pName;
	/**
	 * Default locale language, set in onCreate; "zh" selects the Chinese texts, any other value
	 * selects the English ones.
	 */
	static String sLanguage;
	/**
	 * Egg-and-score string from command 21, passed to sharePic.
	 */
	static String sGMessage;
	/**
	 * Handles commands 1 to 22 on the looper of the thread that built it. onCreate builds it, so
	 * that is the main thread, which the ad view and the startActivity calls need.
	 */
	public class JniHandlerListener extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Intent i;
			// Built for every message, but only the share cases 3, 6 and 11 to 13 fill it and
			// start it.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			Log.e("test", "msg.what = " + msg.what);
			switch (msg.what) {
			case 1:
				// Requests a fresh ad before showing the view; case 5 shows it again without a new
				// request.
				admobAd.loadAd(new AdRequest());
				admobAd.setVisibility(View.VISIBLE);
				break;
			case 2:
				admobAd.setVisibility(View.GONE);
				break;
			case 3:
				shareIntent.setType("text/plain");
				if (sLanguage.equals("zh")) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "春暖花开！正是玩#怪鸭对对碰#的好时候！”   on my " + android.os.Build.MODEL + " ,https://market.android.com/details?id="
							+ ctx.getPackageName());
					
				} else
					shareIntent.putExtra(Intent.EXTRA_TEXT, "#wacky duck  on my "+android.os.Build.MODEL+" ,https://market.android.com/details?id="
							+ ctx.getPackageName());

				ctx.startActivity(shareIntent);
				break;
			case 4:
				i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.weibo.com/sample-game"));
				ctx.startActivity(i);
				break;
			case 5:
				admobAd.setVisibility(View.VISIBLE);
				break;
			case 6:
				shareIntent.setType("text/plain");
				if (sLanguage.equals("zh")) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "哇！我获得了"+score+"分，太给力了！来自#怪鸭对对碰# on my " + android.os.Build.MODEL + " ,https://market.android.com/details?id="
							 + ctx.getPackageName());
					
				} else
					shareIntent.putExtra(Intent.EXTRA_TEXT, "good！I reached"+score+"score！From the #Wacky Duck# on my "+android.os.Build.MODEL+" ,https://market.android.com/details?id="
							+ ctx.getPackageName());

				ctx.startActivity(shareIntent);
				break;
				
			case 7:
				Log.i("test", "save wallpaper 1");
				savePic();
				break;
			case 8:
				Log.i("test", "set wallpaper 1");
				// Cases 8 to 10 behave the same: each starts a new WallThread, which picks the
				// asset from pName, so the command number only changes the log text.
				wallThread = new WallThread();
				wallThread.start();
				break;
			case 9:
				Log.i("test", "set wallpaper 2");
				wallThread = new WallThread();
				wallThread.start();
				break;
			case 10:
				Log.i("test", "set wallpaper 3");
				wallThread = new WallThread();
				wallThread.start();
				break;
			case 11:
				Log.i("test", "share wallpaper 1");
				shareIntent.setType("text/plain");
				if (sLanguage.equals("zh"))
				{
					shareIntent.putExtra(Intent.EXTRA_TEXT, "哈哈！我获得了壁纸一张，来自#怪鸭对对碰# on my " + android.os.Build.MODEL+"http://www.studio.example/webgame/upload/ddp1.jpg");
				}
				else
				{
					shareIntent.putExtra(Intent.EXTRA_TEXT, "Yes, I received a wacky duck wallpaper. on my "+android.os.Build.MODEL+"http://www.studio.example/webgame/upload/ddp1.jpg");
				}
				ctx.startActivity(shareIntent);
				break;
			case 12:
				Log.i("test", "share wallpaper 2");
				shareIntent.setType("text/plain");
				if (sLanguage.equals("zh"))
				{
					shareIntent.putExtra(Intent.EXTRA_TEXT, "哈哈！我获得了壁纸一张，来自#怪鸭对对碰# on my " + android.os.Build.MODEL+"http://www.studio.example/webgame/upload/ddp2.jpg");
				}
				else
				{
					shareIntent.putExtra(Intent.EXTRA_TEXT, "Yes, I received a wacky duck wallpaper. on my "+android.os.Build.MODEL+"http://www.studio.example/webgame/upload/ddp2.jpg");
				}
				ctx.startActivity(shareIntent);
				break;
			case 13:
				Log.i("test", "share wallpaper 3");
				
				shareIntent.setType("text/plain");
				if (sLanguage.equals("zh"))
				{
					shareIntent.putExtra(Intent.EXTRA_TEXT, "哈哈！我获得了壁纸一张，来自#怪鸭对对碰# on my " + android.os.Build.MODEL+"http://www.studio.example/webgame/upload/ddp3.jpg");
				}
				else
				{
					shareIntent.putExtra(Intent.EXTRA_TEXT, "Yes, I received a wacky duck wallpaper. on my "+android.os.Build.MODEL+"http://www.studio.example/webgame/upload/ddp3.jpg");
				}
				ctx.startActivity(shareIntent);
				break;
				
				
			case 14:
				Log.i("NO Internet", "No Internet");
				if (sLanguage.equals("zh"))
				{
					
				}
				else
				{
					
				}
				break;
				
			case 15:
				ClickCheckNet();
				break;
			case 16:
				// Cases 16 and 17 set the flag that decides whether the back key and onPause pause
				// the native game.
				bShowPauseOk = true;
				break;
			case 17:
				bShowPauseOk = false;
				break;	
				
				
			case 18:
				UserFeedBack();
				break;
				
				
			case 19:
				firstPlay();
				break;	
				
				
			case 20:
				secondPlay();
				break;	
				
				
			case 21:
				// sendJniMessage stores sGMessage just before it posts this message.
				sharePic(sGMessage);
				break;
				
			case 22:
				mmShow();
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * Records a MobclickAgent event named "mode1"; secondPlay does the same with "mode2".
	 */
	public void firstPlay() {
		 MobclickAgent.onEvent(this,"mode1"); 
	 }
	public void secondPlay() {
		 MobclickAgent.onEvent(this,"mode2"); 
	 }
	
	

	
	
	
	public void UserFeedBack()
	{
		UMFeedbackService.openUmengFeedbackSDK(this); 
	}
	
	
	
	
	/**
	 * Builds the score picture from the background asset and sGMessage, then encodes it as PNG
	 * bytes. It recycles the bitmap once the bytes are copied out, then hands the bytes and a
	 * caption chosen by sLanguage to UMSnsService.share.
	 */
	public void sharePic(String gMessage)
	{
		
		
		Bitmap bmp=setComplexImage(getImageFromAssetFile("/assets/youmen/bj.png"), gMessage);
		  ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		  // PNG is lossless, so the quality value 100 does not change the output.
		  bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		  byte[] picture= baos.toByteArray(); 
		  if(bmp != null && !bmp.isRecycled()) bmp.recycle(); 

		  
		
		if (sLanguage.equals("zh"))
	    {
		UMSnsService.share(this, picture, "亲，又拿到一个高分！哦也！来自#怪鸭对对碰#"  
			      ,null);
	    }
		else
	    {
	    UMSnsService.share(this, picture, "I attained a good mark in the Wack Duck！"  
		      ,null);
	    }
	}
	
	/**
	 * Parts of the last sGMessage split on commas: index 0 selects the egg, and index 1 holds the
	 * score digits.
	 */
	static String[] complexInfo;
	/**
	 * Loads an image as a classpath resource, which is why the paths start with "/assets/". Any
	 * exception is swallowed and null is returned, as it is when decoding fails.
	 */
	private Bitmap getImageFromAssetFile(String fileName)  
	    {  
		Bitmap image = null;  
	        try {  
	            InputStream is =getClass().getResourceAsStream(fileName);  
	            image = BitmapFactory.decodeStream(is);  
	            is.close();  
	        } catch (Exception e) {  
		   
		}  
	        return image;  
	    } 
	// Draws the egg badge and the score digits from "egg,score" onto the background image.
	private Bitmap setComplexImage(Bitmap src,String sMessage) {  
	    // A missing background or an empty message both yield null.
	    if (src == null || sMessage.equals("")) {  
	    	return null;  
	    }  
	    complexInfo = sMessage.split(",");


	    int width = src.getWidth();  
	    int height = src.getHeight();  
	     
	    // Draws onto a new bitmap the size of the background, so the source bitmap is left
	    // unchanged.
	    Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    Canvas cv = new Canvas(newb);  

	    cv.drawBitmap(src, 0, 0, null);

	    // Only "1", "2" or "3" draw an egg at (68, 34); any other value draws none.
	    if (complexInfo[0].equals("1"))
	    {
	    	cv.drawBitmap(getImageFromAssetFile("/assets/youmen/egg1.png"), 68, 34, null);
	    }
	    else if (complexInfo[0].equals("2"))
	    {
	    	cv.drawBitmap(getImageFromAssetFile("/assets/youmen/egg2.png"), 68, 34, null);
	    }
	    else if (complexInfo[0].equals("3"))
	    {
	    	cv.drawBitmap(getImageFromAssetFile("/assets/youmen/egg3.png"), 68, 34, null);
	    }

	    // Example for "2,150": the egg2 image goes at (68, 34). Then x grows by 26 before each
	    // digit, so '1' lands at (301, 88), '5' at (327, 88) and '0' at (353, 88).
	    int uX = 275;
	    int uY = 88;
	    for (int i =0;i<complexInfo[1].length();i++)
	    {
	    	String uStep =complexInfo[1].substring(i, i+1);
	    	Log.i("test", "uStep = " + uStep);
	    	// The step is taken for every character, so a non-digit leaves a 26-pixel gap with
	    	// nothing drawn.
	    	uX += 26;
	    if  (uStep.equals("0"))
        {
	        cv.drawBitmap(getImageFromAssetFile("/assets/youmen/0.png"), uX, uY, null);
        }
        else if (uStep.equals("1"))
        {
        	cv.drawBitmap(getImageFromAssetFile("/assets/youmen/1.png"), uX, uY, null);
        }
        else if (uStep.equals("2"))
        {
           cv.drawBitmap(getImageFromAssetFile("/assets/youmen/2.png"), uX, uY, null);
        }
        else if (uStep.equals("3"))
        {
        	cv.drawBitmap(getImageFromAssetFile("/assets/youmen/3.png"), uX, uY, null);
        }
        else if (uStep.equals("4"))
	    {
        	cv.drawBitmap(getImageFromAssetFile("/assets/youmen/4.png"), uX, uY, null);
	    }
        else if (uStep.equals("5"))
        {
        	cv.drawBitmap(getImageFromAssetFile("/assets/youmen/5.png"), uX, uY, null);
	    }
        else if (uStep.equals("6"))
        {
            cv.drawBitmap(getImageFromAssetFile("/assets/youmen/6.png"), uX, uY, null);
        }
        else if (uStep.equals("7"))
        {
            cv.drawBitmap(getImageFromAssetFile("/assets/youmen/7.png"), uX, uY, null);
        }
        else if (uStep.equals("8"))
        {
            cv.drawBitmap(getImageFromAssetFile("/assets/youmen/8.png"), uX, uY, null);
        }
        else if (uStep.equals("9"))
        {
            cv.drawBitmap(getImageFromAssetFile("/assets/youmen/9.png"), uX, uY, null);
        }
	    }
	    cv.save(Canvas.ALL_SAVE_FLAG);  
	    cv.restore();  
	    return newb;  
	}
	
	static WallThread wallThread ;
	/**
	 * Sets the wallpaper off the main thread, from the asset named by pName at the moment run
	 * starts. An asset that cannot be opened or decoded leaves image null, and any error from
	 * setWallpaper is logged rather than thrown.
	 */
	public class WallThread extends Thread
	{
		@Override
		public void run() {
			Bitmap image = null;
			try {
				AssetManager am= ctx.getAssets();
                InputStream is = am.open(pName);
                image = BitmapFactory.decodeStream(is);
                is.close();
            } 
			 catch (Exception e) 
			 {
            }
			try {
				Log.i("test", "set wallpaper");
				setWallpaper(image);
			} catch (Exception e) {
				Log.i("test", "set wallpaper error = " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the asset named by pName to the ddpeng folder on the SD card, first creating the
	 * folder and an empty file if they are absent. Only IOException is caught and logged.
	 */
	public void savePic()
	{
		Log.i("test", "save SD");
		// java.io.File collapses the doubled slashes, so this names /sdcard/ddpeng/ followed by
		// pName.
		String savePath = "//sdcard//ddpeng//" + pName;
		try {
			
			File dirFile = new File("//sdcard//ddpeng");
			if (!dirFile.exists())
			{
				dirFile.mkdir();
			}
			
			File file = new File(savePath);
			if ( !file.exists() ){
				file.createNewFile();
			}
			
			
			InputStream is = getAssets().open(pName);
			// The buffer is sized from available() and filled with one read; a size of zero leaves
			// the written file empty.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			
			FileOutputStream f = new FileOutputStream(savePath);
			if(buffer.length > 0)
			{
				f.write(buffer, 0, buffer.length);
			}
			f.close();

		} catch (IOException e) {
			Log.i("test", "save error =" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes a file from the folder savePic writes to; BitmapFactory.decodeFile returns null when
	 * the file is missing or cannot be decoded.
	 */
	public Bitmap readPic(String name)
	{
		Log.i("test", "read SD ");
		String savePath = "//sdcard//ddpeng//" + name;
		Bitmap bt = null;
        try {
			bt = BitmapFactory.decodeFile(savePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bt;
	}
	
	

	/**
	 * Returns the lowercase country code, for example "cn".
	 */
	private String getCountryCode() {
		Locale locale = Locale.getDefault();
		return locale.getCountry().toLowerCase();
	}

	/**
	 * Returns a device ID cached under the key "IMEI" in the private preferences file "xml". The
	 * first call asks TelephonyManager, and when that call throws, returns null or returns "0", it
	 * stores a random UUID instead. commit writes synchronously, so later calls read the stored
	 * value.
	 */
	private String getSavedDeviceId() {
		SharedPreferences  rankingInfo = super.getSharedPreferences("xml", Context.MODE_PRIVATE);  
		SharedPreferences.Editor editor = rankingInfo.edit();
		String rtn = "";
		if (rankingInfo.getString("IMEI", "").equals(""))
		{
			try {
				rtn = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();// 获得的deviceId
			} catch (Exception e) {
				rtn = null;
			}

			if (rtn == null || rtn.equals("0")) {
				rtn = UUID.randomUUID().toString();
			}
			editor.putString("IMEI", rtn);
			editor.commit();
		}
		else
		{
			rtn = rankingInfo.getString("IMEI", "");
		}
		return rtn;

	}
	
	/**
	 * True only when an active network exists and reports itself available; with no active network
	 * the result is false.
	 */
	public boolean isConnectInternet() {
	    ConnectivityManager conManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
	    if(networkInfo != null){
	        return networkInfo.isAvailable();
	    }
	    return false;
	}
	   

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		boolean rtn;
		switch (keyCode) {
		 case KeyEvent.KEYCODE_BACK:
		 {
	           Log.i("!!!keyDown", "Key Down");
	           if (bShowPauseOk)
	           {
	        	   pauseGame();
	           }
	           showDialog(0);
	           rtn=false;
	           break;
		 }
		 default:
			 rtn=super.onKeyDown(keyCode,msg);
		 }
		return rtn;
	}
	
	
	public  String getTelephoneName() {
	      return android.os.Build.MODEL;
	}

	
	/**
	 * Answers native queries 100 to 104. Each of 100 to 103 sends its answer back through a native
	 * return method, 104 opens urlMobile, and any other code is ignored. Like JniHandlerListener,
	 * it runs on the main thread because onCreate builds it.
	 */
	public class JniAdListener extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				getType();
			}
			else if (msg.what == 101)
			{
				getIMEI();
			}
			else if (msg.what == 102 )
			{
				getCountry();
			}
			else if (msg.what == 103)
			{
				getConnect();
			}
			else if (msg.what == 104)
			{
				openUrl();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// Sends the cached device ID and the country code to native code right after
		// super.onCreate, before the static fields below are set.
		sendMessageToJNI(getSavedDeviceId(), getCountryCode());
		super.setPackageName(this.getApplication().getPackageName());
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	sLanguage = Locale.getDefault().getLanguage();

		// sendJniMessage and the handlers use ctx and both handlers without null checks, so they
		// must be set before native code sends commands.
		ctx = this;
		mHandler = new JniHandlerListener();
		adHandler = new JniAdListener();
		wallThread = new WallThread();

		// When there is no network at start, native chickIntent is called once.
		if (! isConnectInternet())
		{
			chickIntent();
		}
		
		MobclickAgent.update(this);			   
		MobclickAgent.onError(this);
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		// The pause flag starts off and stays off until native code sends command 16.
		bShowPauseOk = false;

	}

	/**
	 * Tells native code through checkOnLine whether WiFi or any active network is up: 1 if so, 0
	 * otherwise.
	 */
	public void ClickCheckNet() {

		if (isWiFiActive(ctx) || isNetworkAvailable(ctx)) {
			checkOnLine(1);
		} else {
			checkOnLine(0);
		}

	}

	/**
	 * WiFi counts as active only when it is enabled and has a nonzero IP address; missing
	 * connection info is treated as address 0.
	 */
	public static boolean isWiFiActive(Context inContext) {
		WifiManager mWifiManager = (WifiManager) inContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		if (mWifiManager.isWifiEnabled() && ipAddress != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null ConnectivityManager and an absent or unavailable active network both give false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Native entry points provided by the libraries loaded in the static block; the return methods
	 * carry answers back for JniAdListener queries.
	 */
	public static native void chickIntent();

	public static native void checkOnLine(int sw);
	public static native void getMobile();

	public static native void sendMessageToJNI(String message1, String message2);

	public static native void returnType(String T);

	public static native void returnIMEI(String S);

	public static native void returnCountry(String E);

	public static native void returnConnect(String N);

	public static native void returnUA(String U);

	// Called from native code; forwards each command to the matching handler on the UI thread.
	public static void sendJniMessage(String sCallInfo,String sMessage) {
		if (sCallInfo.equals("1")) {
			Log.i("test", "  show ad111");
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("2")) {
			Log.i("test", "  hide ad222");
			Message msg = new Message();
			msg.what = 2;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("3")) {
			Message msg = new Message();
			msg.what = 3;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("4")) {
			Message msg = new Message();
			msg.what = 4;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("5")) {
			Message msg = new Message();
			msg.what = 5;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("6")) {
			score = sMessage;
			Message msg = new Message();
			msg.what = 6;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("7")) {
			pName = sMessage;
			Message msg = new Message();
			msg.what = 7;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("8")) {
			pName = sMessage;
			Log.i("test", "set wall paper 01 name = " + pName);
			Message msg = new Message();
			msg.what = 8;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("9")) {
			pName = sMessage;
			Log.i("test", "set wall paper 02 name = " + pName);
			Message msg = new Message();
			msg.what = 9;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("10")) {
			pName = sMessage;
			Log.i("test", "set wall paper 02 name = " + pName);
			Message msg = new Message();
			msg.what = 10;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("11")) {
			Message msg = new Message();
			msg.what = 11;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("12")) {
			Message msg = new Message();
			msg.what = 12;
			mHandler.sendMessage(msg);
		} else if (sCallInfo.equals("13")) {
			Message msg = new Message();
			msg.what = 13;
			mHandler.sendMessage(msg);
		}   else if (sCallInfo.equals("14")) {
		     Message msg = new Message();
	         msg.what = 14;
	         mHandler.sendMessage(msg);
	    } 
		else if (sCallInfo.equals("15")) {
			
			Message msg = new Message();
			msg.what = 15;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("16")) {
			
			Message msg = new Message();
			msg.what = 16;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("17")) {
			Message msg = new Message();
			msg.what = 17;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("18")) {
			Message msg = new Message();
			msg.what = 18;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("19")) {
			Message msg = new Message();
			msg.what = 19;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("20")) {
			Message msg = new Message();
			msg.what = 20;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("21")) {
			sGMessage = sMessage;
			Message msg = new Message();
			msg.what = 21;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("22")) {
			Message msg = new Message();
			msg.what = 22;
			mHandler.sendMessage(msg);
		}
		else if (sCallInfo.equals("100")) {
			adHandler.sendEmptyMessage(100);
		} else if (sCallInfo.equals("101")) {
			adHandler.sendEmptyMessage(101);
		} else if (sCallInfo.equals("102")) {
			adHandler.sendEmptyMessage(102);
		} else if (sCallInfo.equals("103")) {
			adHandler.sendEmptyMessage(103);
		}
		else if (sCallInfo.equals("104")) {
			// The URL is stored before posting so that openUrl sees it.
			urlMobile = sMessage;
			adHandler.sendEmptyMessage(104);
		}

	}
	
	/**
	 * Logs free, total and max heap in megabytes. Each value is first divided by 1024 as a long,
	 * which drops the fraction of a kilobyte, then by 1024.0. For example, 5,000,000 bytes becomes
	 * 4882 KB and prints as 4.77MB.
	 */
	public static void mmShow()
	{
		Runtime rt = Runtime.getRuntime();
        String memory="Memory free: %4.2fMB total: %4.2fMB max: %4.2fMB";
        String name=String.format(memory,rt.freeMemory()/1024/1024.0,rt.totalMemory()/1024/1024.0,rt.maxMemory()/1024/1024.0);
        Log.v("Memory","Memory left="+name);
	}
	
	/**
	 * Sends the lowercase default-locale country to native code, the same value getCountryCode
	 * returns.
	 */
	public void getCountry() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry().toLowerCase();
		returnCountry(country);

	}

	/**
	 * Same caching rules as getSavedDeviceId. Both share the "IMEI" key, so either one sees a value
	 * stored by the other. The result goes back to native code through returnIMEI.
	 */
	public void getIMEI() {

		String rtn = "";
		SharedPreferences  rankingInfo = super.getSharedPreferences("xml", Context.MODE_PRIVATE);  
		SharedPreferences.Editor editor = rankingInfo.edit();
		if (rankingInfo.getString("IMEI", "").equals(""))
		{
			try {
				rtn = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();// 获得的deviceId
			} catch (Exception e) {
				rtn = null;
			}

			if (rtn == null || rtn.equals("0")) {
				rtn = UUID.randomUUID().toString();
			}
			editor.putString("IMEI", rtn);
			editor.commit();
		}
		else
		{
			rtn = rankingInfo.getString("IMEI", "");
		}
		returnIMEI(rtn);

	}

	/**
	 * Opens urlMobile, set by command 104, with ACTION_VIEW.
	 */
	public void openUrl() {
		Uri uri = Uri.parse(urlMobile);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		startActivity(intent);
	}

	
	public static native void pauseGame();
	public static native void pussGame();
	/**
	 * Set by commands 16 and 17; read by onKeyDown and onPause.
	 */
	static boolean bShowPauseOk;
	@Override
	protected void onPause() {
		
		// With the flag set, both native pause calls run before super.onPause and before the
		// MobclickAgent pause call.
		if (bShowPauseOk)
	      {
		      pussGame();
	       	  pauseGame();
	      }
		
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Reports "1" for landscape; portrait and any other orientation report "2".
	 */
	public void getType() {

		String rtn = "";
		Configuration config = getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rtn = "1";
		} else {
			rtn = "2";
		}
		returnType(rtn);

	}
	/**
	 * Uses the same test as ClickCheckNet, but the answer goes back as the string "1" or "0"
	 * through returnConnect.
	 */
	public void getConnect() {

		String rtn = "";
		if (isWiFiActive(ctx) || isNetworkAvailable(ctx)) {
			rtn = "1";
		} else {
			rtn = "0";
		}

		returnConnect(rtn);

	}
	/**
	 * The running activity, which the handlers and WallThread use to start activities and open
	 * assets.
	 */
	static Context ctx;


	
	static JniHandlerListener mHandler;
	static JniAdListener adHandler;
	/**
	 * Empty until command 104 stores a URL.
	 */
	static String urlMobile = "";

	static {
		// The libraries load once when the class is initialized, before onCreate can call any
		// native method.
		System.loadLibrary("cocosdenshion");
		System.loadLibrary("cocos2d");
		System.loadLibrary("gtsaddon");
		System.loadLibrary("helloworld");
	}

}
