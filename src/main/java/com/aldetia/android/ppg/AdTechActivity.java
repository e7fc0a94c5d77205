/*
 * Plays one full-screen pre-roll video ad and returns the outcome to the launching activity as a
 * result code. onCreate reads the ad-server settings from the intent extras, adds a new video view
 * to the layout container, configures it, attaches listeners and starts playback. Skip, stop and
 * completion return RESULT_OK, ad or player errors return 400, and an exception during setup
 * returns 500; each of these paths then calls finish().
 */
package com.aldetia.android.ppg;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adtech.mobilesdk.publisher.vast.AdType;
import com.adtech.mobilesdk.publisher.vast.AdtechVideoConfiguration;
import com.adtech.mobilesdk.publisher.vast.AdtechVideoView;
import com.adtech.mobilesdk.publisher.vast.VideoViewListener;
import com.aldetia.android.recordingplugin.R;

public class AdTechActivity extends Activity {
	
	/**
	 * Fallback network id used when the intent has extras but no KEY_NETWORK entry.
	 */
	public static final int NETWORK_ID = 606;
	public static final int SUBNETWORK_ID = 1;
	public static final String AD_SERVER_DOMAIN = "adserver.adtech.de";
	public static final int REQUEST_CODE = 300;
	
	/**
	 * Extra keys a caller puts in the launching intent to override the defaults.
	 */
	public static final String KEY_APP_NAME = "KEY_APP_NAME";
	public static final String KEY_ALIAS = "KEY_ALIAS";
	public static final String KEY_NETWORK = "KEY_NETWORK";
	public static final String KEY_SUBNETWORK = "KEY_SUBNETWORK";
	public static final String KEY_DOMAIN = "KEY_DOMAIN";
	public static final String KEY_URL = "KEY_URL";
	private AdtechVideoView mVideo;
	private String mUrl;
	private String mAppName;
	private String mAlias;
	private String mDomain;
	private int mNetworkId;
	private int mSubNetworkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_tech_player);

		try {
			// With no extras, every field keeps its Java default, so the config gets a null app
			// name and alias and network ids of 0 rather than 606 and 1.
			if(getIntent() != null && getIntent().getExtras() != null) {
				mUrl = getIntent().getStringExtra(KEY_URL);
				// Bundle.getString with a default gives the fallback when the key is missing or
				// mapped to null.
				mDomain = getIntent().getExtras().getString(KEY_DOMAIN, AD_SERVER_DOMAIN);
				mAppName = getIntent().getExtras().getString(KEY_APP_NAME, "MyApp" );
				// The alias has no fallback and stays null when the extra is missing.
				mAlias = getIntent().getStringExtra( KEY_ALIAS );
				mNetworkId = getIntent().getIntExtra( KEY_NETWORK, NETWORK_ID );
				mSubNetworkId = getIntent().getIntExtra( KEY_SUBNETWORK, SUBNETWORK_ID );

			}

			ViewGroup layout = findViewById(R.id.videoAdPlayerLayout);
			mVideo = new AdtechVideoView(this);
			// Both dimensions fill the parent, so the ad covers the whole container.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			layout.addView(mVideo, lp);
			
			if(mVideo != null) {
				AdtechVideoConfiguration config = new AdtechVideoConfiguration(mAppName);
				config.setLinearAdTypes(AdType.PRE_ROLL);
				config.setNetworkId( mNetworkId );
				config.setSubnetworkId( mSubNetworkId );
				config.setAlias( mAlias );
				config.setDomain( mDomain );
				// The request URI is overridden only when a URL extra was given; otherwise the
				// config's own value is left in place.
				if (mUrl != null) {
					config.privateRequestURI = mUrl ;
				}

				mVideo.setVideoConfiguration(config);
				
				// Each callback sets a result and finishes, so the first ad event to fire ends the
				// activity.
				mVideo.setVideoViewListener(new VideoViewListener() {
					@Override
					public void onLinearSkipped(AdType adType) {
						Log.i("Android-Plugin", "Video Ad skipped.");
						setResult(RESULT_OK);
						finish();	
					}

					@Override
					public void onLinearAdStopped(AdType adType) {
						Log.i("Android-Plugin", "Video Ad finished.");
						setResult(RESULT_OK);
						finish();							
					}
					
					@Override
					public void onLinearAdError(AdType adType) {
						Log.i("Android-Plugin", "Video Ad loading error.");
						setResult(400);
						finish();	
					}
				});
				
				mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						Log.i("Android-Plugin", "Video Ad completed.");
						setResult(RESULT_OK);
						finish();	
					}
				});
				
				// Returning true marks the error as handled, so MediaPlayer does not also invoke
				// the completion listener, which would replace the 400 with RESULT_OK.
				mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
						Log.e("Android-Plugin", "Video Ad player error: " + what + " - " + extra);
						setResult(400);
						finish();
						return true;
					}
				});				
	
				mVideo.setVideoURI("");
				mVideo.play();
			}
		} catch (Exception e) {
			// 500 separates setup exceptions from the 400 used for ad and playback errors.
			setResult(500);
			finish();
	    }		
	}

}
