/*
 * Hosts the libGDX game on Android with a banner ad laid over it. onCreate builds a RelativeLayout
 * holding the game view and, above it, a hidden AdView anchored bottom-centre, then starts loading
 * an ad. The game receives this activity as its IActivityRequestHandler. Its later calls to
 * showAds post a message to a static Handler, which then switches the banner's visibility.
 */
package com.lantavia.stb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AndroidApplication implements
		IActivityRequestHandler {

	private RelativeLayout layout;

	/**
	 * Static so the static handler can reach it; it is reassigned on every onCreate.
	 */
	public static AdView adView;
	static final private int SHOW_ADS = 1;
	static final private int HIDE_ADS = 0;
	
	/**
	 * Built when the class is first initialised, so it is bound to that thread's looper; showAds
	 * posts here rather than touching the view from the caller's thread.
	 */
	@SuppressLint("HandlerLeak")
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case HIDE_ADS:
				adView.setVisibility(View.GONE);
				break;
			case SHOW_ADS:
				adView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new RelativeLayout(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// Fullscreen and keep the screen on while playing
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	    getWindow().clearFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

        
		// Create the adView
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);

		// Place the banner at the bottom centre
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Add the libgdx view
		final View gameView = initializeForView(new StormTheBeach(this), config);
		// RelativeLayout draws children in the order they are added, so the banner added next sits
		// over the game view.
		layout.addView(gameView);
		layout.addView(adView, adParams);

		setContentView(layout);



		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// The banner starts hidden and appears only after the game calls showAds(true).
		adView.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		// Releases the ad view before the activity itself is torn down.
		adView.destroy();
		super.onDestroy();
	}


	@Override
	public void showAds(boolean show) {
		// true maps to SHOW_ADS (1) and false to HIDE_ADS (0); handleMessage turns these into
		// VISIBLE and GONE.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

}
