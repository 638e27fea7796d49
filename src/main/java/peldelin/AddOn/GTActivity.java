/*
 * Hosts a Cocos2d-x game view in a frame layout, with a full-screen video view and a hidden banner
 * ad layered over it. It also exposes static entry points that native game code calls to save
 * data, vibrate, keep the screen on, play video and prompt for updates. onCreate must run first,
 * because it fills the static managers, views and handlerListener that every static method relies
 * on. Calls that change views post a message code to HandlerListener, which toggles the GL and
 * video views or shows a dialog. Video results go back to native code through playVideoOnComplete:
 * 1 for completion, -1 for an error.
 */
package peldelin.AddOn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import peldelin.AddOn.Video.MediaControl;
import peldelin.AddOn.Video.VideoManager;

import gts.wackyduck.storm.morecn.R;

import java.util.StringTokenizer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GTActivity extends Cocos2dxActivity{
	private static GLSurfaceView mGLView;
	private static VibrateManager vibratorManager;		//for vibrate functionable
	private static SaveManager saveManager;
	private static String sSystemLanguage;	//get the system language
	/**
	 * Raw resource name of the next video; playVedio sets it and message 0 reads it.
	 */
	static String myPath = "";
	public static VideoManager videoView;

	static String packageName;
	public static FrameLayout fl;
	public static AdView admobAd;
	Context context = this;
	
	/**********load file from SD card or assets************/
	public static String scSdCardPath;					//SD card path
	/**
	 * Built by setLoadResFromSDCard as scSdCardPath plus a relative path; null until that method
	 * is called.
	 */
	public static String scSdCardFilePath;				//file from SD card path
	public static boolean bLoadResFromSDCard = false;	//load sources from SD card or not
	
	/**********for sdk***********/
	private static native void playVideoOnComplete(int reason);

	/**********for check version*************/
    private String sVersion;
    private String sUrl;
    private EditText editView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("trace", "GTActivity onCreate");
		
		/********check SD card*********/
		scSdCardPath = Environment.getExternalStorageDirectory() + "/";
		
		/*********vibrator***********/
		vibratorManager = new VibrateManager((Vibrator) getSystemService(VIBRATOR_SERVICE));
		saveManager = new SaveManager(this);
		
		/*******set stream volume type**********/
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		/********open video and GTActivity********/
		mGLView = new Cocos2dxGLSurfaceView(this);
		
		/********Listener*******/
		handlerListener = new HandlerListener();
		
		/********videoview******/
		videoView = new VideoManager(this);
		videoView.setMediaControl(new MediaControl(this));
		videoView.requestFocus();
		// Hidden until message 0 swaps it in over the GL view.
		videoView.setVisibility(View.GONE);
		videoView.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.i("test", "play video onCompletion");
				// Code 1 is the normal finish: hide the video, show the GL view, report 1 to
				// native code.
				handlerListener.sendEmptyMessage(1);
			}
		});
		videoView.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.i("test", "error!");
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener and only -1 is reported.
				handlerListener.sendEmptyMessage(-1);
				return true;
			}
		});
		/******go**********/
		setContentView(R.layout.main);
		fl=(FrameLayout)findViewById(R.id.framelayout1);
		editView=(EditText)findViewById(R.id.textField);
		((Cocos2dxGLSurfaceView)mGLView).setTextField(editView);
		// Children added later draw on top, so the video covers the game when visible and the
		// banner, added last, sits at the bottom over both.
		fl.addView(mGLView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY));
		fl.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, Gravity.NO_GRAVITY));
 
		admobAd=new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// Starts hidden even though the ad request is sent right away.
		admobAd.setVisibility(View.GONE);
		admobAd.loadAd(new AdRequest());
		fl.addView(admobAd, new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		
		packageName = getApplication().getPackageName();
		Log.e("trace", "package name = "  + packageName);
		super.setPackageName(packageName);

	}
	/**
	 * Dispatches on msg.what: 0 starts the video, 1 and -1 end it, 2 and 3 set keep-screen-on, and
	 * 4 shows the update prompt; other codes do nothing.
	 */
	public class HandlerListener extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				videoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/raw/" + myPath));
				mGLView.setVisibility(View.GONE);
				videoView.start();
				videoView.setVisibility(View.VISIBLE);
			}
			else if(msg.what == 1 ){
				videoView.setVisibility(View.GONE);
				mGLView.setVisibility(View.VISIBLE);
				playVideoOnComplete(1);
			}
			else if(msg.what == -1){
				videoView.setVisibility(View.GONE);
				mGLView.setVisibility(View.VISIBLE);
				playVideoOnComplete(-1);
			}
			else if(msg.what == 2){
				mGLView.setKeepScreenOn(true);
			}
			else if(msg.what == 3){
				mGLView.setKeepScreenOn(false);
			}
			else if(msg.what == 4){
				// content is "$"-separated: skipped token, version, download url
	    		String cContent = msg.getData().getString("newversion");
	    		// Example: "x$2$u" skips "x", sets sVersion to "2" and sUrl to "u". With fewer
	    		// than three tokens, nextToken throws NoSuchElementException.
	    		StringTokenizer st = new StringTokenizer(cContent, "$");
	    		st.nextToken();
	    		sVersion = st.nextToken();
	    		sUrl = st.nextToken();
	    		Log.e("trace", "sVersion = " + sVersion + "  sUrl = " + sUrl);
	    		// getSystemLanguage returns the country code read in onResume; "CN" picks dialog
	    		// 1001, and any other code picks 1002.
	    		if(getSystemLanguage().equals("CN")){
			    	// showDialog calls onCreateDialog only the first time for each id and reuses
			    	// that dialog afterwards. Its Yes button still opens the latest URL because
			    	// sUrl is read at click time.
			    	showDialog(1001);
	    		}
	    		else
	    			showDialog(1002);
			}
		}
		
	}
	/**
	 * Static so the static entry points can post to it; onCreate assigns it.
	 */
	static HandlerListener handlerListener;
	
	/**
	 * Only records the name and posts code 0, returning 0 at once; the actual outcome arrives
	 * later through playVideoOnComplete.
	 */
	public static int playVedio(String path){
		myPath = path;
		Log.i("test", "play vedio = " + path);
		handlerListener.sendEmptyMessage(0);
		return 0;
	}
	
	public native static void returnSuccess(int result);
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog adialog = null;
		
		switch (id) {
		case 0:
			adialog = new AlertDialog.Builder(context)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.exit_content)
					.setCancelable(false)
					.setPositiveButton(R.string.exit_yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Yes ends the whole process, not only this activity.
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
									finish();
								}
							})
					.setNegativeButton(R.string.exit_no,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							})
					.create();
			break;
		case 1001:
			adialog = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("提示")
			.setMessage("发现新版本,立即更新吗?")
			.setCancelable(false)
			.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Reads sUrl when clicked, so it opens the URL from the most recent
							// message 4.
							Uri uri = Uri.parse(sUrl);
							Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(mIntent);
						}
					})
			.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					})
			.create();
			adialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					Log.i("cancel", "cancel!!");
				}
			});
			break;
		case 1002:
			adialog = new AlertDialog.Builder(context)
			.setIcon(R.drawable.icon)
			.setTitle("NEW VERSION")
			.setMessage("Update to new version?")
			.setCancelable(false)
			.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Same as the Chinese dialog: launches a viewer for the latest sUrl.
							Uri uri = Uri.parse(sUrl);
							Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(mIntent);
						}
					})
			.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					})
			.create();
			adialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					Log.i("cancel", "cancel!!");
				}
			});
			break;
		default:
			break;
		}
		return adialog;
	}

	/**
	 * These overloads forward to saveManager.
	 */
	public static float getData(int uIndex, float fGetValue){
    	// Each overload is chosen by the type of its default-value argument; all of them need
    	// onCreate to have set saveManager.
    	return saveManager.getData(uIndex, fGetValue);
    }
    
    public static void updateData(int uIndex, float fValue){
    	saveManager.updateData(uIndex, fValue);
    }
    
    public static int getData(int uIndex, int nGetValue){
    	return saveManager.getData(uIndex, nGetValue);
    }
    
    public static void updateData(int uIndex, int nValue){
    	saveManager.updateData(uIndex, nValue);
    }
	
    public static String getData(int uIndex, String sGetValue){
    	return saveManager.getData(uIndex, sGetValue);
    }
    
    public static void updateData(int uIndex, String sValue){
    	saveManager.updateData(uIndex, sValue);
    }
    
    public static void writeDataToFile(){
    	saveManager.writeDataToFile();
    }
    
    /**
     * Like the other static helpers, depends on vibratorManager, which onCreate sets.
     */
    public static void vibrateStart(int lVibrateTime){
    	vibratorManager.start(lVibrateTime);
    }
    
    public static void vibrateStart(long [] alVibrateTime, int uRepeatTime){
    	vibratorManager.start(alVibrateTime, uRepeatTime);
    }
    
    public static void vibrateStop(){
    	vibratorManager.stop();
    }
    
    /**
     * Posts 2 or 3 instead of touching the view here, so the change runs on the handler's thread.
     */
    public static void keepScreenOn(boolean bValue){
    	if(bValue)
    		handlerListener.sendEmptyMessage(2);
    	else
    		handlerListener.sendEmptyMessage(3);
    }
    
    /**
     * Null until the first onResume; afterwards it holds the locale's country code, such as "CN".
     */
    public static String getSystemLanguage(){
    	return sSystemLanguage;
    }
    
    /**
     * The path is appended to scSdCardPath, so "res/" gives the external storage root followed by
     * "res/".
     */
    public static void setLoadResFromSDCard(boolean bValue, String sPath){
    	bLoadResFromSDCard = bValue;
    	scSdCardFilePath = scSdCardPath + sPath;
    }
    
    public static String getModel(){
    	return Build.MODEL;
    }
    
    
    /**
     * Wraps the string under "newversion", the key that message 4 reads back.
     */
    public static void showSystemDialog(String cValue){
    	Message msg = new Message();
    	msg.what = 4;
    	Bundle bundle = new Bundle();
    	bundle.putString("newversion", cValue);
    	msg.setData(bundle);
    	handlerListener.sendMessage(msg);
    }
    
    public static String getApplicationPackageName(){
    	return packageName;
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		
		// Forwards the pause to the GL view so its rendering stops with the activity.
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		mGLView.onResume();
		// Re-read on every resume, so a locale change made while paused is picked up before the
		// next update prompt.
		sSystemLanguage = getResources().getConfiguration().locale.getCountry();
	}
}
