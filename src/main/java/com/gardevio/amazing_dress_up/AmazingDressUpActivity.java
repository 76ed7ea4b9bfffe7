package com.gardevio.amazing_dress_up;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;


/**
 * Hosts the libgdx game inside a FrameLayout, so further views can be stacked over the game view.
 */
public class AmazingDressUpActivity extends AndroidApplication {
	public AdView adView;
	android.view.View gameView;
	ImageView image;
	android.os.Handler handle;
	public FrameLayout layout;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		System.out.println("IN AMAZING DRESS UP ACTIVITY!!");
		handle=new Handler();
		// The interface is tied to this activity before the game is built, so the game can call
		// back into Android.
		AndroidInterface aI=new  AndroidInterface();
		aI.setActivity(this);
		View view = initializeForView(new Game(aI, false), new AndroidApplicationConfiguration());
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
        layout.addView(view, new ViewGroup.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT)
        		                                      ,(ViewGroup.LayoutParams.FILL_PARENT)) ); 

        // Hook it all up
        this.addContentView(layout,new ViewGroup.LayoutParams((ViewGroup.LayoutParams.FILL_PARENT)
					          									,(ViewGroup.LayoutParams.FILL_PARENT)) );
        Gdx.app.log("DRESSUP","FINISHED STARTING ANDROID MAIN ACTIVITY(Android Create)!!");
	}
	
}
