/*
 * Android activity that hosts the game's Engine view with a bottom-centred banner ad, and serves
 * as the engine's PlatformInterface for ads and the one-time upgrade purchase. onCreate builds the
 * layout and binds the Play in-app billing service asynchronously. When the service connects,
 * owned purchases are checked and upgradedGame is set, and showAds consults that flag to keep ads
 * hidden. Ad visibility changes go through a static Handler, so views are changed on the Handler's
 * looper thread rather than the calling thread. getUpgradePrice and buyUpgrade call mService, so
 * they only work once the service has connected.
 */
package com.lantavia.stb.android;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lantavia.stb.Engine;
import com.lantavia.stb.util.PlatformInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication implements PlatformInterface {
	/**
	 * Message codes sent to handler to toggle the banner.
	 */
	private static final int SHOW_ADS = 1;
	private static final int HIDE_ADS = 0;

	private RelativeLayout layout;

	
	/**
	 * Static so the static handler can reach it; each onCreate assigns a new AdView.
	 */
	public static AdView adView;
	/**
	 * The no-argument Handler uses the looper of the thread that initialises this class.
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

    //Billing
    private IInAppBillingService mService;
    /**
     * Starts false on each launch; it becomes true after an owned-purchase check on connect or a
     * successful purchase result.
     */
    private boolean upgradedGame = false;
	private String upgradeSku = "stb_upgrade";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layout = new RelativeLayout(this);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();


		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		Engine engine = new Engine(this);
		View gameView = initializeForView(engine, cfg);
		// The game view is added first and the ad second, so the banner draws above the game.
		layout.addView(gameView);
		layout.addView(adView, adParams);
		setContentView(layout);

		// The ad is requested at once but stays hidden until showAds(true) is called.
		adView.loadAd(new AdRequest.Builder().build());
		adView.setVisibility(View.GONE);

		//BILLING
	    Intent serviceIntent =
	            new Intent("com.android.vending.billing.InAppBillingService.BIND");
	    // Restricting the intent to the Play Store package makes it explicit, which bindService
	    // requires.
	    serviceIntent.setPackage("com.android.vending");
	
	    bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onDestroy() {
		adView.destroy();

		// mService is non-null only between onServiceConnected and onServiceDisconnected.
		if (mService != null)
			unbindService(mServiceConn);

		super.onDestroy();
	}
	@Override
	public void showAds(boolean show) {
		//Hide ads if the game has been upgraded
		if (upgradedGame) {
			// An owned upgrade overrides any request to show ads.
			handler.sendEmptyMessage(HIDE_ADS);
			return;
		}
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);

	}

	@Override
	public String getUpgradePrice() {
		// Queries details for the single upgrade SKU with billing API version 3 and returns its
		// price string. It returns null on a non-zero response, when no SKU matches, or on any
		// exception, including a null mService before the service connects.
		ArrayList<String> skuList = new ArrayList<String> ();
	       skuList.add(upgradeSku);
	       Bundle querySkus = new Bundle();
	       querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	          
	       try {
	       		Bundle skuDetails = mService.getSkuDetails(3, 
	       				getPackageName(), "inapp", querySkus);
			
	          	// A response code of 0 means success.
	          	int response = skuDetails.getInt("RESPONSE_CODE");
		      	if (response == 0) {
		      		ArrayList<String> responseList
		        			= skuDetails.getStringArrayList("DETAILS_LIST");
		           for (String thisResponse : responseList) {
		        	   JSONObject object = new JSONObject(thisResponse);
		        	   String sku = object.getString("productId");
		        	   String price = object.getString("price");
		        	   if (sku.matches(upgradeSku))
		        		   return price;
		           }
		        }
	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return null;
	}

	@Override
	public boolean hasUpgrade() {
		// Reflects only what this process has learned from the billing service or a purchase
		// result.
		return upgradedGame;
	}
	private ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, IBinder service) {
	       // Wraps the binder in the AIDL proxy used by every billing call.
	       mService = IInAppBillingService.Stub.asInterface(service);
	       if (upgradedGame)
	    	   return;
	       //Check for an existing purchase
	       try {
	    	   // A null continuation token reads only the first page of owned items.
	    	   Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
	    	   int response = ownedItems.getInt("RESPONSE_CODE");
	    	   if (response == 0) {
	    		   ArrayList<String> ownedSkus =
					   ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String>  purchaseDataList =
						ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String>  signatureList =
						ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The data, signature and SKU lists are parallel by index.
				for (int i = 0; i < purchaseDataList.size(); i++) {
					String s = purchaseDataList.get(i);
					String s1 = signatureList.get(i);
					String sku = ownedSkus.get(i);
					System.out.println("OWNED SKU! " + sku);
					if (sku.matches(upgradeSku)) {
						upgradedGame = true;
						System.out.println("upgraded game!!!");
						return;
					}
				}
	    	   }
	       } catch (Exception e) {
	    	   e.printStackTrace();
	       }
	   }
	};

	@Override
	public void buyUpgrade() {
		try {
			// Asks for a purchase intent, passing "test" as the payload string, and launches the
			// Play purchase screen. Its result arrives in onActivityResult with request code 1001.
			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
					upgradeSku, "inapp", "test");
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response == 0) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
						Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
			}
		} catch (Exception e) {
			System.out.println("BUY SKU EXCEPTION:" + e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 matches the request code used in buyUpgrade.
		if (requestCode == 1001) {    
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			// On RESULT_OK, the upgrade flag is set and ads are hidden once the purchase data
			// parses with a productId. A JSONException leaves the flag unchanged.
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					upgradedGame = true;
					showAds(false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
