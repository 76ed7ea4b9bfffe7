/*
 * Starts the Android side of the game. It locks portrait orientation, opens an analytics session
 * and builds the libgdx view around a Game that holds an AndroidInterface bound to this activity.
 * It then stacks that view, a full-screen loading image and a top banner in one FrameLayout, which
 * it adds as content. The ad objects and the layout are public fields, so the interface can reach
 * them later to load banners and interstitials and to hide the loader. The tracker is static, so
 * other code can reach the session without holding the activity.
 */
package com.gardevio.amazing_dress_up;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.device.ads.AdLayout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;


/**
 * Hosts the libgdx game inside a FrameLayout, so further views can be stacked over the game view.
 */
public class MainActivity extends AndroidApplication {
	/**
	 * Null until onCreate runs, which fetches the shared instance and starts its session.
	 */
	public static GoogleAnalyticsTracker tracker;
	public AdView adView;
	public AdLayout adViewAmazon;
	public InterstitialAd interstitial;
	public com.amazon.device.ads.InterstitialAd interstitial_amazon;
	android.view.View gameView;
	ImageView loading_screen;
	android.os.Handler handle;
	public FrameLayout layout;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		System.out.println("IN AMAZING DRESS UP ACTIVITY!!");
		handle=new Handler();
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-1", this);
		// The interface is tied to this activity before the game is built, so the game can call
		// back into Android.
		AndroidInterface aI=new  AndroidInterface();
		aI.setActivity(this);
		// Builds the libgdx view for a Game on the default configuration; the view joins the
		// layout only further down.
		gameView = initializeForView(new Game(aI, false, false), new AndroidApplicationConfiguration());
		System.out.println("AFTER INITIALIZING GAMEVIEW");
		super.onCreate(savedInstanceState);
		// Must run before addContentView below; Android throws if a window feature is requested
		// after content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Create the layout

        layout=new FrameLayout(this);
        
        // Add the libgdx view
        layout.addView(gameView, new ViewGroup.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT)
        		                                      ,(ViewGroup.LayoutParams.FILL_PARENT)) ); 

        // The loading screen covers the game view, which stays visible so its GL surface runs,
        // until DestroyLoader hides it.
        loading_screen = new ImageView(this);
        loading_screen.setImageResource(R.drawable.loading_screen);
        loading_screen.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after the game view, so the FrameLayout draws it on top of the game.
        layout.addView(loading_screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // The banner sits at the top, over the game's banner area; StartAd loads it.
        adViewAmazon = new AdLayout(this);
        layout.addView(adViewAmazon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        adView = new AdView(this);
        // Both interstitials are created here without a load request; ShowInterstitial asks for
        // them later.
        interstitial = new InterstitialAd(this);
        interstitial_amazon = new com.amazon.device.ads.InterstitialAd(this);

        // Hook it all up
        this.addContentView(layout,new ViewGroup.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT)
					          									,(ViewGroup.LayoutParams.FILL_PARENT)) );
        Gdx.app.log("DRESSUP","FINISHED STARTING ANDROID MAIN ACTIVITY(Android Create)!!");
	}
	
}
