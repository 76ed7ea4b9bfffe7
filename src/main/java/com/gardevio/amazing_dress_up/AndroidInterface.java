/*
 * Connects the libGDX game code to Android for a dress-up game. It swaps the loading screen for
 * the game view, reports page views and play statistics to the activity's static tracker, and
 * loads banner and interstitial ads from either the Amazon or the Google ads library. It also
 * shows confirmation dialogs, saves framebuffer screenshots to external storage, and opens share,
 * gallery and browser intents. setActivity must run first, because almost every method casts
 * mainActivity to MainActivity and posts its work through that activity's handle. Dialog answers
 * are not returned directly: ShowDialog clears a finished flag, a button sets it along with an
 * answer flag, and the game polls the getters until finished is true.
 */
package com.gardevio.amazing_dress_up;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Date;

public class AndroidInterface implements Interface {

	/**
	 * Boxed flag that is true while SaveScreenShot is writing a PNG;
	 * SingleMediaScanner.onScanCompleted also clears it.
	 */
	Boolean taking_screenshot2 = false;
	/**
	 * Dismissed at the end of SaveScreenShot when it has been set.
	 */
	ProgressDialog savingDialog;
	
	@Override
	public void DestroyLoader() {
		
		LOG.d("AndroidInterface: destroying loader!");
		
		MainActivity activity = (MainActivity)mainActivity;
		// The view swap is posted, so it happens when the handler runs it, not before
		// DestroyLoader returns.
		activity.handle.post(new Runnable(){
			
			public void run() {
				MainActivity act = (MainActivity)mainActivity;
				act.gameView.setVisibility(View.VISIBLE);
				act.loading_screen.setVisibility(View.GONE);
				
				LOG.d("AndroidInterface: gameview should now be visibile!!!");
				

			}
		});

	}

	@Override
	public void LoadXML() {
		// The new loader is not kept, so any loading it does has to start from its constructor.
		new XMLLoader();
	}

	@Override
	public void GetDeviceInfo() {
		
		//get model name
		String model = android.os.Build.MODEL; 
		
		//get version
		String os_version = android.os.Build.VERSION.RELEASE;
		
		// Width and height joined with an underscore, for example 1280 by 720 gives "1280_720".
		String screen_size = Integer.toString(Gdx.graphics.getWidth()) + "_" + Integer.toString(Gdx.graphics.getHeight());
		
		// Stays "?" when the package lookup throws NameNotFoundException, which is caught and
		// ignored.
		String mVersionNumber = "?";
		try {
		    String pkg = mainActivity.getPackageName();
		    int versionCode = mainActivity.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		    mVersionNumber = Integer.toString(versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		// Fills custom variable slots 1, 2, 3 and 5, all with the same scope argument; slot 4 is
		// not set by this method.
		MainActivity.tracker.setCustomVar(1, "Model", model, 2);
		MainActivity.tracker.setCustomVar(2, "Version", os_version, 2);
		MainActivity.tracker.setCustomVar(3, "ScreenSize", screen_size, 2);
		MainActivity.tracker.setCustomVar(5, "ProgramVersion", mVersionNumber, 2);
		
		 Gdx.app.log("DRESSUP", "ProgramVersion: " + mVersionNumber);
		 
		 
		 
		 //get paid version or free version
		 MainActivity.tracker.trackPageView("/startup");
		 // Every start is tracked as the free version, and a store page view is added on top;
		 // FOR_AMAZON is tested first, so if both store flags are true only the Amazon view is
		 // sent.
		 MainActivity.tracker.trackPageView("/version_free");
		 
		 if(Game.FOR_AMAZON){
			 
			 MainActivity.tracker.trackPageView("/version_amazon");
		 }
		 else if(Game.FOR_SAMSUNG)
		 {
			 MainActivity.tracker.trackPageView("/version_samsung");
		 }
		 
		 
		 
		 
		 //get time of day
		 Date date = new Date();
		 // Indexed by Date.getDay(), where 0 is Sunday. For example, a Tuesday start at 14:05
		 // sends /startup_time_14 and /startup_day_tue.
		 final String dayNames[] = new String[] { "sun", "mon", "tue", "wed", "thu", "fri", "sat" };
		 
		 MainActivity.tracker.trackPageView("/startup_time_" + date.getHours());
		 MainActivity.tracker.trackPageView("/startup_day_" + dayNames[date.getDay()]);
		 
		 
		 // Sends the page views queued above in a single dispatch.
		 MainActivity.tracker.dispatch();
		 
		 Gdx.app.log("DRESSUP", "Analytics started");
	}

	@Override
	public void TrackPageView(String page) {
		
		// Adds the leading slash to the given page and counts each call in
		// Game.analytics_modified.
		MainActivity.tracker.trackPageView("/" + page);
		
		
		Game.analytics_modified++;
		
		Gdx.app.log("DRESSUP", "Analytics added for " + page + ", Game.analytics_modified=" + Game.analytics_modified);
	}

	@Override
	public void DisposeAnalytics() {
		
		MainActivity.tracker.trackPageView("/exit");
		
		//figure out how long user played for:
		final long curr_time = System.currentTimeMillis();
		
		// Game.starting_time is compared against System.currentTimeMillis, so the difference is in
		// milliseconds. For example, 125400 ms gives 125.4 s, truncated to 125, and 125 / 60 = 2,
		// so /play_time_s_125 and /play_time_m_2 are sent.
		long time_diff = curr_time - Game.starting_time;
		
		float seconds = time_diff / 1000f;
		
		int seconds_int = (int)seconds;
		LOG.d("GAME PLAYED FOR :" + (seconds_int) + " seconds");
		MainActivity.tracker.trackPageView("/play_time_s_" + (seconds_int));
		
		int minutes = seconds_int / 60;
		
		LOG.d("GAME PLAYED FOR :" + minutes + " minutes");
		MainActivity.tracker.trackPageView("/play_time_m_" + minutes);
		
		//calculate average fps and add it
		if(Game.fps_average.size() != 0){
		
			int total_fps = 0;
		
			for(int i = 0; i < Game.fps_average.size(); i++){
			
				total_fps += Game.fps_average.get(i);
			}
		
			int average_fps = total_fps / Game.fps_average.size();
			
			LOG.d("INTERFACE: Avergae fps: " + average_fps);
			
			MainActivity.tracker.trackPageView("/fps_" + average_fps);
		}
		
		MainActivity.tracker.dispatch();
		
		// dispatch runs before stop, so the exit, play-time and fps views go out while the tracker
		// is still running.
		MainActivity.tracker.stop();
		
		
	}

	@Override
	public void DispatchAnalytics() {
		
		// A zero reading is not stored, so it cannot pull down the average that DisposeAnalytics
		// computes.
		int fps = Gdx.graphics.getFramesPerSecond();
		
		if(fps != 0){
			Game.fps_average.add(fps);
		}
		
		MainActivity.tracker.dispatch();
		
		
	}
	
	@Override
	public void StartAd() {
		
		LOG.d("AndroidInterface: BEFORE starting ad!!! paid: " + Game.paid);
		// Paid users get no banner request at all.
		if(Game.paid == false){
			MainActivity activity = (MainActivity)mainActivity;
			
			LOG.d("AndroidInterface: starting ad!!!");
			
			activity.handle.post(new Runnable(){
				
				
				public void run() {
					
					MainActivity act = (MainActivity)mainActivity;
					
					
					// Both blocks test the same flag, so each call asks only one ad network for a
					// banner.
					if(Game.USING_AMAZON_ADS){
						AdListener ad_listener = new AdListener(){

							@Override
							public void onAdLoaded(Ad arg0, AdProperties arg1) {
								
								TrackPageView("/ad_recieved_amazon");
								LOG.d("AndroidInterface: Amazon on ad loaded");
								
							}

							@Override
							public void onAdFailedToLoad(Ad arg0, AdError arg1) {
								LOG.d("AndroidInterface: Amazon failed to recieve an ad!: " + arg1.getMessage());
								TrackPageView("/ad_FailedToReceive_amazon");
								
								// A failed Amazon banner asks again through StartAd after
								// refresh_ad_delay seconds. This repeats on every failure until an
								// ad loads or Game.paid becomes true.
								act.handle.postDelayed(new Runnable(){
									public void run(){
										StartAd();
									}
								}, (long)(refresh_ad_delay * 1000));
								
								
							}

							@Override
							public void onAdExpanded(Ad arg0) {
								LOG.d("AndroidInterface: Amazon on ad expanded");
							}

							@Override
							public void onAdDismissed(Ad arg0) {
								LOG.d("AndroidInterface: Amazon onAdDismissed");
							}

							@Override
							public void onAdCollapsed(Ad arg0) {
								LOG.d("AndroidInterface: Amazon onAdCollapsed");
							}
							
						};
					
						act.adViewAmazon.setListener(ad_listener);
						act.adViewAmazon.loadAd(new AdTargetingOptions());
					
						LOG.d("AndroidInterface: Requesting Amazon Ad");
					}
					
					
					//START GOOGLE ADD
					if(!Game.USING_AMAZON_ADS){
			        
						// Unlike the Amazon listener, a Google failure is only tracked and no
						// retry is scheduled.
						AdRequest request = new AdRequest.Builder().build();
					
						act.adView.loadAd(request);
					
						act.adView.setAdListener(new com.google.android.gms.ads.AdListener(){
					
							@Override
							public void onAdLoaded(){
								TrackPageView("/ad_recieved");
							}
					
							@Override
							public void onAdFailedToLoad(int errorNo){
								TrackPageView("/ad_FailedToReceive");
							}
						
						});
			        
					}
				
					
				}
			});
			
			
		}
		
		
	}
	
	public float refresh_ad_timer = 0;
	/**
	 * Seconds to wait before StartAd is called again after an Amazon banner fails.
	 */
	public float refresh_ad_delay = 40;
	
	/**
	 * Only hides both banner views, whichever network is active; it neither cancels loads nor
	 * removes listeners.
	 */
	public void StopAd(){
		
		MainActivity activity = (MainActivity)mainActivity;
		
		activity.handle.post(new Runnable(){
		
			public void run(){
		
				MainActivity act = (MainActivity)mainActivity;
			
				//stop banner ad
				act.adView.setVisibility(View.GONE);
				act.adViewAmazon.setVisibility(View.GONE);
				
			}
		
		});
		
	}

	@Override
	public void ShowInterstitial() {
		LOG.d("AndroidInterface: BEFORE starting interstitial ad!!! paid: " + Game.paid);
		if(Game.paid == false){
			MainActivity activity = (MainActivity)mainActivity;
			
			activity.handle.post(new Runnable(){
				
				
				public void run() {
					
					MainActivity act = (MainActivity)mainActivity;
					
					
					// If an Amazon interstitial fails, the flag is set to false for good and
					// ShowInterstitial runs again, so that call and every later one use the Google
					// interstitial.
					if(Game.USING_AMAZON_ADS_INTERSTITIALS){
					
						LOG.d("AndroidInterface: Amazon trying to load interstitial!!!");
						//interstitial amazon
						AdListener ad_listener = new AdListener(){

							@Override
							public void onAdCollapsed(Ad arg0) {
								
							}

							@Override
							public void onAdDismissed(Ad arg0) {
								
							}

							@Override
							public void onAdExpanded(Ad arg0) {
								
							}

							@Override
							public void onAdFailedToLoad(Ad arg0, AdError arg1) {
								
								LOG.d("AndroidInterface: Amazon failed to load a full screen ad!!!");
								TrackPageView("/ad_FailedToReceive_amazon_inter");
								
								Game.USING_AMAZON_ADS_INTERSTITIALS = false;
								ShowInterstitial();
								
							}

							@Override
							public void onAdLoaded(Ad arg0,
									AdProperties arg1) {
								
								
								LOG.d("AndroidInterface: Amazonwas able to load a full screen ad!!");
								TrackPageView("/ad_recieved_amazon_inter");
								
								MainActivity act = (MainActivity)mainActivity;
								act.interstitial_amazon.showAd();
								
								
							}
							
						};
					
						act.interstitial_amazon.setListener(ad_listener);
					
						// showAd is called right after loadAd and again in onAdLoaded once the ad
						// arrives.
						act.interstitial_amazon.loadAd();
						
						act.interstitial_amazon.showAd();
					
					}
					else{
					
						//Start interstitial ad:
						AdRequest adRequest = new AdRequest.Builder().build();
					
						// Begin loading your interstitial.
						act.interstitial.loadAd(adRequest);
						
						
						
				    	// Shows at once if an earlier request already finished loading; otherwise
				    	// the onAdLoaded listener attached below shows it when loading ends.
				    	if (act.interstitial.isLoaded()){
				    		
				    		act.interstitial.show();
				    	}
						
					
						com.google.android.gms.ads.AdListener listener = new com.google.android.gms.ads.AdListener(){
							
							@Override
							public void onAdLoaded(){
								act.interstitial.show();
							}
						};
					
						act.interstitial.setAdListener(listener);
					}
				}
			});
			
		}
		
		
	}
	
	@Override
	public void setActivity(Object activity){
		
		
		// Later casts assume this is a MainActivity. The four dialog flags start as null Booleans,
		// so they are reset here to make the getters return false instead of null.
		mainActivity = (Activity)activity;
		
		
		
		clear_girl = false;
		clear_alert_finished = false;
		
		goto_main_menu = false;
		main_menu_alert_finished = false;
	}
	
	public Activity mainActivity;
	
	/**
	 * Answer and finished flags for the reset-outfit dialog (type 0); the two below serve the
	 * main-menu dialogs (types 1 and 4).
	 */
	Boolean clear_girl;
	Boolean clear_alert_finished;
	
	Boolean goto_main_menu;
	Boolean main_menu_alert_finished;

	/**
	 * Holds the dialog passed to SetLoader.
	 */
	public ProgressDialog prog_diag;
	
	@Override
	public void Share(String fileName) {
		
		MainActivity activity = (MainActivity)mainActivity;
		
		activity.handle.post(new Runnable(){
		
			public void run(){
		
				 Gdx.app.log("DRESSUP", "Going to try sharing image, file name: GlimmerDressUp/screen" + fileName + ".png");
		
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/png");
			
			
				String amazon_link = " http://www.amazon.com/gp/mas/dl/android?p=com.example.dressup";
				String android_market_link = " https://market.android.com/details?id=com.example.dressup";
				
				// Uses the default store link unless FOR_AMAZON picks the Amazon one.
				String link = android_market_link;
				
				if(Game.FOR_AMAZON){
					link = amazon_link;
				}
				
				share.putExtra(Intent.EXTRA_TEXT, "Hey, look at this awesome girl I created! \nYou can create your own by downloading 'Glimmer Dress Up' free here! " + link);
			
				share.putExtra(Intent.EXTRA_SUBJECT, "Glimmer Dress Up");
			
				// Points at the external file SaveScreenShot writes under GlimmerDressUp, so fileName
				// must be the value passed there.
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Gdx.files.external("GlimmerDressUp/screen" + fileName + ".png").file()));
		        
				// The chooser lets the user pick which app receives the image and text.
				activity.startActivity(Intent.createChooser(share, "Share Image"));
			}
		});
		
	}

	@Override
	public void SaveScreenShot(String fileName, byte[] pixels) {


		
		// Raised before the framebuffer read and lowered once the file is written, all within this
		// call.
		this.taking_screenshot2 = true;
		

		LOG.d("AndroidInterface: SaveScreenShot: TAKING SCREENSHOT"); 
		
		LOG.d("AndroidInterface: SaveScreenShot: TAKING getting frame buffer pixels, width: " + Gdx.graphics.getWidth() + ", height: " + Gdx.graphics.getHeight());
		
		 // The image comes from reading the current framebuffer here. With flipY true, libGDX
		 // returns rows top-first as RGBA bytes, w*h*4 in total.
		 byte[] pixels2 = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getWidth(), 
                Gdx.graphics.getHeight(), true);
 
		 Gdx.app.log("DRESSUP", "TAKING SCREENSHOT");
	        Pixmap pixmap = new Pixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Pixmap.Format.RGBA8888);
	        // Both sides are RGBA8888 at the same size, so pixels2.length equals the pixmap buffer
	        // length.
	        BufferUtils.copy(pixels2, 0, pixmap.getPixels(), pixels2.length);
	        // fileName becomes part of the external path; for example, "3" gives screen3.png in
	        // the screenshot folder.
	        PixmapIO.writePNG(Gdx.files.external("GlimmerDressUp/screen" + fileName + ".png"), pixmap);
	        pixmap.dispose();
	        
	        taking_screenshot2 = false;
	        
	        if(savingDialog != null){
	        
	        	savingDialog.dismiss();
	        }

		
	}
	
	/**
	 * Packs the caller's RGBA byte array into ints, then swaps red and blue and flips the rows
	 * into an Android Bitmap; pixels must hold at least w*h*4 bytes.
	 */
	public Bitmap GetBitmapScreenShotNew(byte[] pixels, int w, int h){

		int b[]=new int[w*h];
	    int bt[]=new int[w*h];

		LOG.d("AndroidInterface: GetBitmapScreenShotNew: trying to read in pixels");
		
		ByteBuffer pixels_new = BufferUtils.newByteBuffer(w*h*4);
		
	    Gdx.gl.glReadPixels( 0, 0, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels_new);
		
	    LOG.d("AndroidInterface: GetBitmapScreenShotNew: finished trying to read in pixels");
	    
	    
	    int numBytes = w*h*4;
	    
	    // Four RGBA bytes make one pixel, packed little-endian as glReadPixels fills an IntBuffer.
	    for(int i = 0; i < numBytes; i += 4){
	    	b[i/4] = (pixels[i]&0xff) | (pixels[i+1]&0xff)<<8 | (pixels[i+2]&0xff)<<16 | (pixels[i+3]&0xff)<<24;
	    }
	    
	    
	    int i=0;
	    
	    // swap red and blue channels and flip the rows vertically
	    for(int k=0;k<h;k++)
	    {
	        for(int j=0;j<w;j++)
	        {
	            int pix=b[i*w+j];
	            // Example: bytes 0x11, 0x22, 0x33, 0x44 pack to 0x44332211. Here pb = 0x33 and pr
	            // = 0x00110000, so pix1 = 0x44112233, which is alpha 44, red 11, green 22, blue 33
	            // in Android's ARGB order.
	            int pb=(pix>>16)&0xff;
	            int pr=(pix<<16)&0x00ff0000;
	            int pix1=(pix&0xff00ff00) | pr | pb;
	            // Source row 0 is the bottom row in GL order, so it goes to the last bitmap row,
	            // h-1.
	            bt[(h-k-1)*w+j]=pix1;
	        }
	        i++;
	    }

		
		// ARGB_4444 keeps only 4 bits per channel, so colour detail is reduced.
		Bitmap sb=Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_4444 );
		
		return sb;
	}
	
	/**
	 * Reads rows 0 through y+h-1 starting at column x, one int per RGBA pixel, then keeps only the
	 * last h of those rows. For example, with y=10, h=100 and w=50, b holds 5500 ints and rows 10
	 * to 109 are copied.
	 */
	public Bitmap GetBitmapScreenShot(final int x, final int y, final int w, final int h, GL20 gl){

	    int b[]=new int[(y + h)*w];
	    int bt[]=new int[w*h];

	    

	    IntBuffer ib = IntBuffer.wrap(b);
	    ib.position(0);
	    gl.glReadPixels(x, 0, w, y + h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, ib);

	    // The kept rows start at row y of the read.
	    int i=y;
	    
	    // swap red and blue channels and flip the rows vertically
	    for(int k=0;k<h;k++)
	    {
	        for(int j=0;j<w;j++)
	        {
	            int pix=b[i*w+j];
	            int pb=(pix>>16)&0xff;
	            int pr=(pix<<16)&0x00ff0000;
	            int pix1=(pix&0xff00ff00) | pr | pb;
	            bt[(h-k-1)*w+j]=pix1;
	        }
	        i++;
	    }

		
		Bitmap sb=Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_4444 );
		
		return sb;
	}
	

	@Override
	public void SetLoader(Object loader) {
		
		// Throws ClassCastException if loader is not a ProgressDialog.
		prog_diag = (ProgressDialog)loader;
		
	}

	@Override
	public void DismissLoader() {
		
	}

	@Override
	public Boolean taking_screenshot() {
		
		// Replaces a null flag with false and stores it, so callers never get null.
		if(this.taking_screenshot2 == null)
		{
			this.taking_screenshot2 = false;
		}
		
		return this.taking_screenshot2;
	}

	@Override
	public void ShowDialog(int type, final String message) {
		
		// Type 0 asks whether to reset the outfit, 1 and 4 ask about returning to the main menu,
		// and 2 shows a saved-image toast.
		if(type == 0){
			
			
			// Cleared before posting, so polls made before the user answers see false; clear_girl
			// is not reset, so read it only once this flag is true.
			clear_alert_finished = false;
			
			MainActivity activity = (MainActivity)mainActivity;
			
			activity.handle.post(new Runnable(){
				
			
				public void run(){
				
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					// Cancelling with back or an outside touch runs neither button listener, so
					// the finished flag stays false.
					builder.setMessage("Are you sure you want to reset the outfit?")
					       .setCancelable(true)
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                
					        	  clear_alert_finished = true; 
					        	  clear_girl = true;
					           }
					       })
					       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   
					        	   clear_alert_finished = true;
					        	    clear_girl = false;
					        	    
					                dialog.cancel();
					           }
					       });
					AlertDialog alert = builder.create();
				
					alert.show();
				
				
				}
			
			});
				
		}
		
		//show dialog for returning to main menu
		else if(type ==1){
			
			
			// Type 1 clears only the finished flag, while type 4 also clears goto_main_menu.
			main_menu_alert_finished = false;
			
			Gdx.app.log("DRESSUP", "TRYING TO GO TO MAIN MENU (android interface)");
			
			MainActivity activity = (MainActivity)mainActivity;

			activity.handle.post(new Runnable(){
				
				
				public void run() {
			
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					builder.setMessage("Return to the main menu and reset the outfit?")
					       .setCancelable(true)
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                
					        	  main_menu_alert_finished = true; 
					        	  goto_main_menu = true;
					        	  
					           }
					       })
					       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   
					        	   main_menu_alert_finished = true;
					        	    goto_main_menu = false;
					        	    
					                dialog.cancel();
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
					
				}
			});
			

		
		}
		//use for saving screenshot
		else if(type == 2){
			
			
			
			MainActivity activity = (MainActivity)mainActivity;

			activity.handle.post(new Runnable(){
				
				
				public void run() {
				
			
					// message is appended straight after the folder and file prefix, so it has to
					// carry the rest of the saved file name.
					Toast.makeText(activity, "Image saved to SD card\n(GlimmerDressUp/screen" + message, Toast.LENGTH_LONG).show();
				}
			});
			
			
		}
		else if(type == 3){
			
			MainActivity activity = (MainActivity)mainActivity;

			activity.handle.post(new Runnable(){
				
				
				public void run() {
					
				}
			});
		}
		else if(type == 4){
			
			goto_main_menu = false;
			main_menu_alert_finished = false;
			
			MainActivity activity = (MainActivity)mainActivity;

			activity.handle.post(new Runnable(){
				
				
				public void run() {
			
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					builder.setMessage("Return to the main menu and reset the outfit?")
					       .setCancelable(false)
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                
					        	  main_menu_alert_finished = true; 
					        	  goto_main_menu = true;
					        	  
					           }
					       })
					       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   
					        	   Gdx.app.log("DRESSUP", "NO CLICKED FOR RETURNING TO MENU");
					        	   
					        	   main_menu_alert_finished = true;
					        	    goto_main_menu = false;
					        	    
					                dialog.cancel();   
					           }
					       })
					       .setOnKeyListener(new DialogInterface.OnKeyListener(){
					    	   // Runs for any key event, not only back; the first key press
					    	   // answers "no", cancels the dialog and returns false so normal key
					    	   // handling still goes on.
					    	   public boolean onKey(DialogInterface dialog, int arg1, KeyEvent arg2){
					    		   
					    		   Gdx.app.log("DRESSUP", "KEY PRESSED WHILE BACK DIALOG VISIBLE");
					    		   
					    		   main_menu_alert_finished = true;
					        	    goto_main_menu = false;
					    		   
					        	    
					                dialog.cancel(); 
					        	    
					        	    return false;
					           }
					    	   
					       });
					AlertDialog alert = builder.create();
				
					alert.show();
					
					
				}
			});
			
		}
		
		
	}

	@Override
	public Boolean getFinishedClearAlert() {
		// Like the other three getters, returns null if setActivity has not run yet.
		return this.clear_alert_finished;
	}

	@Override
	public Boolean getClearAlertAnswer() {
		return this.clear_girl;
	}

	@Override
	public Boolean getFinishedGoToMainMenu() {
		return this.main_menu_alert_finished;
	}

	@Override
	public Boolean getMainMenuAnswer() {
		return this.goto_main_menu;
	}

	@Override
	public void OpenGallery() {
		Gdx.app.log("DRESSUP", "OpenGallery called");
		  
		  MainActivity activity = (MainActivity)mainActivity;

			activity.handle.post(new Runnable(){
				
				
				public void run() {
		  
					  Gdx.app.log("DRESSUP", "Trying to start gallery");
					  
					  try {
						  
						  Intent intent = new Intent();
						  intent.setAction(android.content.Intent.ACTION_VIEW);
						  // The folder SaveScreenShot writes the pictures to.
						  File file = Gdx.files.external("GlimmerDressUp").file();
						  intent.setDataAndType(Uri.fromFile(file), "image/*");
						  mainActivity.startActivity(intent);
			        	   
			         } catch(Error | RuntimeException e){
			        	 Gdx.app.log("DRESSUP", "Error: " + e.getMessage());
			        	 e.printStackTrace();
			         }
				}
			});
		
	}

	@Override
	public void OpenLink(final String url) {
		
		MainActivity activity = (MainActivity)mainActivity;

		activity.handle.post(new Runnable(){
			
			
			public void run() {
				
				try{
					
				Gdx.app.log("DRESSUP", "Opening URL " + url);
					  
					  Intent browserIntent = new Intent(Intent.ACTION_VIEW);

					  // If no app can open the URL, ActivityNotFoundException is caught below and
					  // logged, not rethrown.
					  browserIntent.setData(Uri.parse(url));

					  activity.startActivity(browserIntent);

					  Gdx.app.log("DRESSUP", "Finished opening up url");
		        	   
		         } catch(Error | RuntimeException e){
		        	 Gdx.app.log("DRESSUP", "Error opening website: " + e.getMessage());
		        	 e.printStackTrace();
		         }
			}
		});
	}
	
	/**
	 * Connects in its constructor, scans path once connected, and disconnects when the scan
	 * completes. It is an inner class so it can clear the outer taking_screenshot2 flag.
	 */
	public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
		
		public String path;
		private MediaScannerConnection mMs;
		
		public SingleMediaScanner(Context context, String path){
			
			this.path = path;
			mMs = new MediaScannerConnection(context, this);
			mMs.connect();
		}
		
		@Override
		public void onMediaScannerConnected() {
			
			Gdx.app.log("DRESSUP", "Media Scanner connected for path: " + path);
			// A null MIME type lets the media scanner infer the type from the file extension.
			mMs.scanFile(path, null);
		}
		
		@Override
		public void onScanCompleted(String path, Uri uri) {
			
			mMs.disconnect();
			Gdx.app.log("DRESSUP", "Scan completed for scanning " + path + ", URI = " + uri.toString());
			// Lowers the outer screenshot flag once the scan finishes.
			taking_screenshot2 = false;
		}
	}

}
