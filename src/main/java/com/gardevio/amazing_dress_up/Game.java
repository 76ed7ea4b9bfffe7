/*
 * Runs the libGDX lifecycle of the game. create sets the screen size, loads assets into a shared
 * static Assets instance and sizes the ad banner, and render drives everything after that. On its
 * first frame render loads the girl-part data through the platform Interface and builds the
 * draw-order and incompatibility tables. Once girl_parts_finished is true, render creates the main
 * menu, updates and presents the current screen, overlays the help image, dispatches analytics and
 * draws a black fade. setScreen only starts a fade-out; the actual screen swap happens in render
 * at full black, followed by a fade-in.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

/**
 * libGDX calls create once and then render every frame, with pause, resume and dispose around
 * them; the constructor only stores the Interface and resets counters, so the batch, camera and
 * assets exist only after create.
 */
public class Game implements ApplicationListener {

	/**
	 * Checked in render: analytics are dispatched only once this exceeds 2, and it is reset to 0
	 * afterwards.
	 */
	public static int analytics_modified;


	/**
	 * Set by the constructor and called from create, render, pause, resume and dispose, so it must
	 * be non-null before create runs.
	 */
	public static Interface ainterface;
	/**
	 * Created afresh in create; dispose sets each resource it disposes to null, so a second
	 * dispose skips them.
	 */
	public static Assets ASSETS;
	public static Boolean all_assets_loaded;

	public static Boolean html5 = false;
	/**
	 * paid blocks every StartAd call in this class.
	 */
	public static Boolean paid 		= false;
	public static Boolean FOR_AMAZON = false;
	public static Boolean FOR_SAMSUNG = false;

	// **********************************************************

	public static int GAME_WINDOW = 0;
	/**
	 * Window ids passed to setScreen; HELP_WINDOW is shown as an overlay and is never stored as
	 * screen_type.
	 */
	public static int MAINMENU_WINDOW = 1;
	public static int HELP_WINDOW = 2;

	/**
	 * These defaults are replaced in create by the real backbuffer size.
	 */
	public static int SCREEN_WIDTH = 480;
	public static int SCREEN_HEIGHT = 800;

	/**
	 * Both are set to 1 in create, so the ad rectangle stays in plain pixels.
	 */
	public static float SCREEN_SCALE_X;
	public static float SCREEN_SCALE_Y;

	public static Boolean testing = false;		// TURN TESTING ON / OFF
	/**
	 * While true, pause and resume leave the music alone.
	 */
	public static Boolean muted = true;
	public static Boolean USING_AMAZON_ADS	= true;
	public static Boolean USING_AMAZON_ADS_INTERSTITIALS	= true;
	public static Rectangle ad_rectangle;

	SpriteBatch batcher;

	public static int left_foot_heels_index;
	public static int right_foot_heels_index;
	public static int left_foot_flat_index;
	public static int right_foot_flat_index;
	public static float model_height;
	/**
	 * Allocated in create with 13 empty slots.
	 */
	public static GirlPart[] model_body;
	//******************
	// girl_parts[mainType][subType][item]
	//******************

	public static GirlPart[][][] girl_parts;
	public static Vector2[][][] gp_incompatible;
	public static GirlPart[] girl_parts_top;
	public static Vector2[] gp_rendering_order;

	/**
	 * render calls CreateGirlParts while this is false, and CreateGirlParts sets it true first, so
	 * loading happens only once.
	 */
	public static Boolean girl_parts_loading;
	/**
	 * Until this is true, render neither updates nor draws anything.
	 */
	public static Boolean girl_parts_finished;

	public static Sprite prop_popup_box;
	public static Sprite prop_opt;
	public static Sprite prop_btns_mm;
	public static Sprite prop_btn1;
	public static Sprite prop_btn2;
	public static Sprite prop_btn3;
	public static Sprite prop_btn4;
	public static Sprite prop_scroll_bar;
	public static Sprite prop_slider_bar;
	public static Sprite prop_slider_btn;
	public static Sprite prop_scroll_up;
	public static Sprite prop_scroll_down;
	public static Sprite prop_girl_lg;
	public static Sprite prop_girl_mm;
	public static Sprite prop_girl_sm;
	public static Sprite prop_mute_mm;
	public static Sprite prop_social_icons;
	/**
	 * True when the screen is 320 pixels wide or less; create then loads the small asset set.
	 */
	public static Boolean use_small_textures;

	public static long starting_time;

	public static ArrayList<Integer> fps_average;

	OrthographicCamera guiCam;

	int state;

	/**
	 * Opacity of the black fade overlay. It rises toward 1 on fade-out and falls toward 0 on
	 * fade-in, and it is not clamped, so it can end slightly above 1 or below 0.
	 */
	float alpha;
	float alpha_delay;
	float alpha_last_time;
	Boolean fading_out;
	Boolean fading_in;
	/**
	 * The window render builds when a fade-out completes; a help request leaves it unchanged, so
	 * closing help returns to the same screen.
	 */
	int screen_type;

	float total_time;
	Boolean loadingMainAssets;
	boolean firstTimeCreate = true;

	int LOGO = 0;
	int LOADING = 1;

	float update_delay = 0.008f;
	float analytics_delay = 20f;			// seconds
	float last_update;

	// *********************
	Screen screen;
	Screen new_screen;
	Boolean sorry;

	/**
	 * Starts true; render clears it when it makes the first start screen, so that happens only
	 * once.
	 */
	Boolean screen_null;

	float last_analytics;

	//***********************
	//		HELP SCREEN
	//***********************
	Boolean help_screen_clicked;
	Boolean help_screen_visible;
	/**
	 * Keeps DestroyLoader and the first StartAd in render from running twice.
	 */
	Boolean loading_screen_disposed;

	/**
	 * Held as a plain Object; nothing here reads it.
	 */
	Object main_activity;

	//*******************************************************************
	//                    CREATE
	//*******************************************************************
	public Game(Interface platform_interface, Boolean paid, Boolean html5){
		// paid and html5 are static, so assigning them through this sets them for every reader of
		// the class.
		this.paid = paid;
		this.html5 = html5;

		System.out.println("IN GAME CONSTRUCTOR");
		ainterface = platform_interface;
		System.out.println("AFTER GAME CONSTRUCTOR");
		last_update = 0;

		screen_null = true;
		analytics_modified = 0;

		last_analytics = 0f;

		//***********************
		//		HELP SCREEN
		//***********************
		help_screen_clicked = false;
		help_screen_visible = false;
		loading_screen_disposed = false;
	}

	//*******************************************************************
	//                    SET MAIN ACTIVITY
	//*******************************************************************
	public void SetMainActivity(Object main_activity){
		this.main_activity = main_activity;
	}


	//*******************************************************************
	//                    Set SCREEN
	//*******************************************************************
	public void setScreen (int screen_type){

		// Expects a current screen, since it is paused first; render resumes it only when
		// returning from help, otherwise it is disposed at the end of the fade.
		screen.pause();

		if(screen_type != HELP_WINDOW)	{this.screen_type = screen_type;}
		fading_out = true;
		// Each fade-out starts from transparent; render raises alpha until it reaches 1, then
		// swaps or restores the screen.
		alpha = 0;

		//***********************
		//		HELP SCREEN
		//***********************
		if(screen_type == HELP_WINDOW)
		{
			help_screen_clicked = false;
			help_screen_visible = true;
			// Back is captured while help shows so that it can close the overlay; render releases
			// it again only when returning to the main menu.
			Gdx.input.setCatchBackKey( true );
			ainterface.TrackPageView("Help");
		}
	}

	//*******************************************************************
	//                    getStartScreen
	//*******************************************************************
	public Screen getStartScreen () {

		return new MainMenuScreen(this);
	}


	@Override
	public void create () {
		// STARTING TIME
		starting_time = System.currentTimeMillis();

		// With both flags false, the next render call starts loading girl parts.
		girl_parts_loading = false;
		girl_parts_finished = false;

		ASSETS = new Assets();

		alpha = 0;
		total_time = 0f;
		alpha_delay = 1/1000f;
		alpha_last_time = 0f;
		state = LOADING;
		fading_out = false;
		fading_in  = false;

		fps_average = new ArrayList<Integer>();

		sorry = false;
		model_body	= new GirlPart[13];

		use_small_textures = false;
		LOG.d("screen res = " + Gdx.graphics.getWidth() + " x "+Gdx.graphics.getHeight());
		SCREEN_WIDTH = Gdx.graphics.getWidth();
		SCREEN_HEIGHT = Gdx.graphics.getHeight();
		SCREEN_SCALE_X = 1f;
		SCREEN_SCALE_Y = 1f;
		// Example: a 320x480 display gets the small textures, a 480x800 one the normal set.
		if(SCREEN_WIDTH < 321)			{use_small_textures = true;}

		guiCam = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
		// Centring the camera on half the screen puts world 0,0 at the bottom-left corner of the
		// view.
		guiCam.position.set(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, 0);
		batcher = new SpriteBatch();

		loadingMainAssets = false;
		all_assets_loaded = false;
		System.out.println("AFTER GAME CONSTRUCTOR");
		if(!use_small_textures)	{ASSETS.load();
		}
		else					{ASSETS.LoadSmall();	}

		// In testing, the ad starts at once unless paid; otherwise it waits until render removes
		// the loader.
		if(testing){
			//start ad
			if(!paid){
				LOG.d("STARTING AD from within game!!");
				ainterface.StartAd();
			}
			state = LOADING;
			loadingMainAssets = true;
		}


		//ad stuff
		ainterface.GetDeviceInfo();

		// Made anew on each create, so a second create scales the 320x53 dips once, not again.
		ad_rectangle = new Rectangle(0,0,320,53);
		// Converts the 320x53 banner from density-independent units to pixels, truncating: at
		// density 1.5 it becomes 480x79, since 53*1.5=79.5.
		float density = Gdx.graphics.getDensity();
		int ad_width_px = (int) (ad_rectangle.width * density);
		int ad_height_px = (int) (ad_rectangle.height * density);
		ad_rectangle.width = ad_width_px * this.SCREEN_SCALE_X;
		ad_rectangle.height = ad_height_px * this.SCREEN_SCALE_Y;

	}

	//*******************************************************************
	//                    dispose
	//*******************************************************************
	@Override
	public void dispose () {
		LOG.d("RUNNING DISPOSE IN GAME!!!");
		// The screen is disposed but left in place; the asset fields below are nulled after
		// disposing.
		if(screen != null){
			screen.dispose();
		}

		if(ASSETS != null)
		{
			if(ASSETS.girl_parts_atlas != null)	{ASSETS.girl_parts_atlas.dispose(); 		ASSETS.girl_parts_atlas = null;}
			if(ASSETS.btns_atlas != null)		{ASSETS.btns_atlas.dispose(); 				ASSETS.btns_atlas = null;}
			if(ASSETS.btns_transparent_atlas != null)	{ASSETS.btns_transparent_atlas.dispose(); 	ASSETS.btns_transparent_atlas = null;}
			if(ASSETS.music != null)			{ASSETS.music.dispose();						ASSETS.music = null;}
			if(ASSETS.clickSound != null)		{ASSETS.clickSound.dispose();					ASSETS.clickSound = null;}
		}

		batcher.dispose();
		ainterface.DisposeAnalytics();
		LOG.d("Game Dispose being called");
	}
	//*******************************************************************
	//                    pause
	//*******************************************************************
	@Override
	public void pause () {
		LOG.d("Running Pause in Game");

		//pause screen
		if(screen != null){
			screen.pause();
		}
		// pause music
		if(!muted && ASSETS.music != null){
			try{
				ASSETS.music.pause();
			}catch (NullPointerException e) {
				ainterface.TrackPageView("CRASH_MM3_music_null");
				LOG.d("ERROR: MM13-Avoided potential crash NullPointerException, from checking music");
			} catch (IllegalStateException e){
				ainterface.TrackPageView("CRASH_MM4_music_illegal_state");
				LOG.d("ERROR: MM14-Avoided potential crash Illegal state exception, from checking music");
			}
		}
	}

	//*******************************************************************
	//                    finalize
	//*******************************************************************
	@Override
	protected void finalize() throws Throwable {
		LOG.d("FINALIZE CALLED IN GAME.JAVA, disposing textures and sounds");
		super.finalize();  //not necessary if extending Object.
	}

	//********************************************************************
	//                    render
	//********************************************************************
	@Override
	public void render () {

		// CreateGirlParts runs on this render thread, so this frame lasts until the XML has
		// loaded.
		if(!girl_parts_loading){		CreateGirlParts();					}

		if(girl_parts_finished ){
			// Runs once: screen_null is cleared below, and screen is non-null from then on.
			if (screen_null && screen == null){
				// The loader is removed and the first ad started only if bg_nightclub has already
				// loaded when the menu is first made.
				if(!loading_screen_disposed && ASSETS.bg_nightclub != null){
					LOG.d("Game: Atlas 0 no longer null!");
					ainterface.DestroyLoader();
					if(!paid){	ainterface.StartAd();}

					loading_screen_disposed = true;
					LOG.d("Game: LOADED= true!");
				}
				screen_null = false;

				LOG.d("requesting new start screen");
				screen = getStartScreen();
				screen_type = MAINMENU_WINDOW;
			}
			// While help is shown, the screen is still presented but not updated, so it stays
			// frozen underneath.
			if(!help_screen_visible){screen.update(Gdx.graphics.getDeltaTime());}
			screen.present(Gdx.graphics.getDeltaTime());


			// IF HELP SCREEN VISIBLE --> TAKE OVER CONTROL, BEFORE FADING!!!!
			if((help_screen_visible && !fading_out) || help_screen_clicked){
				batcher.disableBlending();
				// *** RENDER BACKGROUND

				batcher.begin();
				batcher.setColor(new Color(1, 1, 1, 1f));
				batcher.draw(ASSETS.bg_help, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				batcher.end();

				// Help closes on release: a touch or Back only marks it clicked, and the first
				// frame with neither starts the fade-out.
				if(Gdx.input.isTouched() || Gdx.input.isKeyPressed(Input.Keys.BACK))
					help_screen_clicked = true;
				else if(help_screen_clicked)
					fading_out = true;
			}
			//*******************************************
			//			ANALYTICS
			//*******************************************
			last_analytics += Gdx.graphics.getDeltaTime();
			// Both conditions must hold: more than 2 counted changes and more than 20 seconds of
			// frame time; for example, 3 changes at 12 seconds wait until the timer passes 20.
			if(analytics_modified > 2 && last_analytics > analytics_delay){
				LOG.d("sending analytics, dt="+last_analytics);

				ainterface.DispatchAnalytics();
				last_analytics = 0;
				analytics_modified = 0;
			}

			// FADING
			if (fading_out || fading_in){
				batcher.enableBlending();
				batcher.begin();
				batcher.setColor(new Color(0, 0, 0, alpha));

				// The batch colour tints the white texture black, and the quad reaches 10 percent
				// past each edge; for 480x800 it is 576x960 at -48,-80.
				batcher.draw(ASSETS.flat_white, -SCREEN_WIDTH * .1f, -SCREEN_HEIGHT * .1f, SCREEN_WIDTH * 1.2f, SCREEN_HEIGHT * 1.2f);
				batcher.end();
			}

			if(fading_out){
				if (alpha < 1){
					// Each frame adds dt*5.5, capped at 0.09. At dt 0.01 it adds 0.055; at 60 fps
					// (about 0.092) it adds 0.09, so alpha passes 1 after 12 frames.
					if(Gdx.graphics.getDeltaTime() * 5.5 <= 0.09f){
						alpha += Gdx.graphics.getDeltaTime() * 5.5;
					}else{	alpha += 0.09f;}
				}else{

					fading_out = false;
					fading_in = true;

					// Swapping only at full black hides the change; a fade-out that opens help
					// swaps nothing.
					if(! help_screen_visible){
						if(screen_type == GAME_WINDOW)
						{
							screen.dispose();
							screen = new GameScreen(this);
						}else if(screen_type == MAINMENU_WINDOW)
						{
							screen.dispose();
							screen = new MainMenuScreen(this);
						}
					}else{
						// True only at the end of the closing fade; after the opening fade this
						// flag is still false, so only the fade-in starts.
						if(help_screen_clicked==true){
							screen.resume();
							help_screen_visible = false;
							help_screen_clicked = false;

							// Back stays captured on the game screen and is released only for the
							// main menu.
							if(screen_type == MAINMENU_WINDOW)
								Gdx.input.setCatchBackKey( false );
						}
					}
				}
			}
			else if(fading_in)
			{
				if (alpha > 0){
					// Mirrors the fade-out step, with the same 0.09 cap.
					if(Gdx.graphics.getDeltaTime() * 5.5 <= 0.09f){alpha -= Gdx.graphics.getDeltaTime() * 5.5; }
					else{ alpha -= 0.09f;}

				}
				else{
					fading_in = false;
				}
			}
		}
	}

	@Override
	public void resize (int width, int height) {
		// Only logs; the sizes and camera set in create are kept.
		LOG.d("Running RESIZE in Game");
	}
	@Override
	public void resume () {
		LOG.d("Running Resume in Game");

		if(screen != null){
			screen.resume();	}

		//resume music
		if(!muted && ASSETS.music != null){
			try{ASSETS.music.play();}
			catch (NullPointerException e) {
				ainterface.TrackPageView("CRASH_MM3_music_null");
				LOG.d("ERROR: MM13-Avoided potential crash NullPointerException, from checking music");
			} catch (IllegalStateException e){
				ainterface.TrackPageView("CRASH_MM4_music_illegal_state");
				LOG.d("ERROR: MM14-Avoided potential crash Illegal state exception, from checking music");
			}
		}
	}

/**************************************************
 *	 			Create Girl Parts
 **************************************************/
	public void CreateGirlParts(){
		// old_way is fixed at false, so LoadXML always runs before SetupGirlParts.
		Boolean old_way = false;
		if(!old_way){
			// Set before the slow load, so render does not call this again.
			girl_parts_loading = true;
			// LOAD X M L
			long XML_starting_time = System.currentTimeMillis();
			ainterface.LoadXML();
			// Elapsed milliseconds, stored as a float for the log.
			float time_taken = System.currentTimeMillis() - XML_starting_time;
			LOG.d("XML took: "+time_taken+"ms to load");
		}
		// TODO: PUT THIS IN THREAD CALLED FROM PLATFORM
		SetupGirlParts();
	}

	/**************************************************
	 *	 					SetupGirlParts
	 **************************************************/
	public void SetupGirlParts(){
		/**
		 *	RENDERING ORDER AND INCOMPATIBILITY
		 */
		/** RENDERING ORDER -- GO THROUGH IN ORDER AND FIND NONNULL GIRL PARTS **/
		gp_rendering_order = new Vector2[18];
		// curr advances once per entry and ends at 18, the array length.
		int curr = 0;
		gp_rendering_order[curr] = new Vector2( 4,4);	++curr;
		gp_rendering_order[curr] = new Vector2( 0,0);	++curr;
		gp_rendering_order[curr] = new Vector2( 0,4);	++curr;
		gp_rendering_order[curr] = new Vector2( 0,2);	++curr;
		gp_rendering_order[curr] = new Vector2( 0,3);	++curr;
		gp_rendering_order[curr] = new Vector2( 1,1);	++curr;
		gp_rendering_order[curr] = new Vector2( 1,2);	++curr;
		gp_rendering_order[curr] = new Vector2( 3,0);	++curr;
		gp_rendering_order[curr] = new Vector2( 4,0);	++curr;
		gp_rendering_order[curr] = new Vector2( 3,1);	++curr;
		gp_rendering_order[curr] = new Vector2( 3,2);	++curr;
		gp_rendering_order[curr] = new Vector2( 2,0);	++curr;
		gp_rendering_order[curr] = new Vector2( 2,1);	++curr;
		gp_rendering_order[curr] = new Vector2( 1,0);	++curr;
		gp_rendering_order[curr] = new Vector2( 0,1);	++curr;
		gp_rendering_order[curr] = new Vector2( 4,1);	++curr;
		gp_rendering_order[curr] = new Vector2( 4,2);	++curr;
		gp_rendering_order[curr] = new Vector2( 4,3);	++curr;

		/**
		 * GIRL PARTS INCOMPATIBILITY
		 * gp_incompatible[mainType][subType][incompat#] = Vector2(mainType, subType)
		 */
		gp_incompatible = new Vector2[6][5][5];
		gp_incompatible[2][0]		= new Vector2[]{new Vector2(1, 0), new Vector2(2, 1)};
		gp_incompatible[2][1]		= new Vector2[]{new Vector2(1, 0), new Vector2(2, 0)};
		gp_incompatible[1][0]		= new Vector2[]{new Vector2(2, 0), new Vector2(3, 2), new Vector2(3, 1), new Vector2(2, 1)};
		gp_incompatible[3][2]		= new Vector2[]{new Vector2(1, 0), new Vector2(3, 1)};
		gp_incompatible[3][1]		= new Vector2[]{new Vector2(1, 0), new Vector2(3, 2)};
		gp_incompatible[3][0]		= new Vector2[0];

	}


	public static void GetRandomOutfit(){
		// Hides every non-null part except those in the last main type, which keep their current
		// visibility.
		for(int i=0; i<girl_parts.length; ++i)
			for(int j=0; j<girl_parts[i].length; ++j)
				for(int k=0; k<girl_parts[i][j].length; ++k)
					if(girl_parts[i][j][k] != null)
						if(i != girl_parts.length-1)
							girl_parts[i][j][k].SetVisible(false);
		Random rand = new Random();
		// BASE BODY - SKIN TONE
		girl_parts[0][0][0].SetVisible(true); girl_parts[0][0][0].SetCurrentColor(girl_parts[0][0][0].colors[rand.nextInt(4)]);
		// BASE HAIR - WHICH TYPE OF HAIR COLOR
		int hair_type = rand.nextInt(girl_parts[0][1].length);
		girl_parts[0][1][hair_type].SetVisible(true); girl_parts[0][1][hair_type].SetCurrentColor(girl_parts[0][1][hair_type].colors[rand.nextInt(4)]);
		// BASE NAILS - NAIL COLOR
		girl_parts[0][2][0].SetVisible(true); girl_parts[0][2][0].SetCurrentColor(girl_parts[0][2][0].colors[rand.nextInt(3)]);
		// BASE LIPS - LIP COLOR
		girl_parts[0][3][0].SetVisible(true); girl_parts[0][3][0].SetCurrentColor(girl_parts[0][3][0].colors[rand.nextInt(3)]);
		// BASE EYE - EYE TONE
		girl_parts[1][1][0].SetVisible(true);
		int eye_color = rand.nextInt(3); LOG.d("eye color = "+eye_color);
		// Eye item 0 keeps its colour; items 1 and 2 get one of their first four colours.
		girl_parts[0][4][eye_color].SetVisible(true); if(eye_color != 0)girl_parts[0][4][eye_color].SetCurrentColor(girl_parts[0][4][eye_color].colors[rand.nextInt(4)]);
		if(rand.nextBoolean()){
			// HEAD
			int rand_item = rand.nextInt(girl_parts[1][0].length-1)+1;
			girl_parts[1][0][rand_item].SetVisible(true); girl_parts[1][0][rand_item].SetCurrentColor(girl_parts[1][0][rand_item].colors[rand.nextInt(4)]);
		}else{
			// BODY - SHIRT AND SKIRT OR SHORTS
			int rand_cat = rand.nextInt(Length(girl_parts[2]));
			LOG.d("rand_cat: "+(rand_cat)+", length= "+(girl_parts[2].length) + " length2: "+(girl_parts[2][rand_cat].length-1));
			// As with the head, item 0 is skipped, but here the colour may be any entry in colors.
			int rand_item = rand.nextInt(girl_parts[2][rand_cat].length-1)+1;
			girl_parts[2][rand_cat][rand_item].SetVisible(true); girl_parts[2][rand_cat][rand_item].SetCurrentColor(girl_parts[2][rand_cat][rand_item].colors[rand.nextInt(girl_parts[2][rand_cat][rand_item].colors.length)]);

			// FRONT - BRA AND SHIRT
			int rand_cat2 = rand.nextInt(Length(girl_parts[3]));
			LOG.d("rand_cat: "+(rand_cat2)+", length= "+(girl_parts[3].length) + " length2: "+(girl_parts[3][rand_cat2].length-1));
			int rand_item2 = rand.nextInt(girl_parts[3][rand_cat2].length-1)+1;

			girl_parts[3][rand_cat2][rand_item2].SetVisible(true); girl_parts[3][rand_cat2][rand_item2].SetCurrentColor(girl_parts[3][rand_cat2][rand_item2].colors[rand.nextInt(girl_parts[3][rand_cat2][rand_item2].colors.length)]);
		}
		//FEET- SHOES
		int shoe = rand.nextInt(girl_parts[4][0].length);
		// Item 0 of shoes, purse, glasses and hat keeps its current colour.
		girl_parts[4][0][shoe].SetVisible(true); if(shoe != 0)girl_parts[4][0][shoe].SetCurrentColor(girl_parts[4][0][shoe].colors[rand.nextInt(4)]);
		//OTHER - PURSE
		int purse = rand.nextInt(girl_parts[4][1].length);
		girl_parts[4][1][purse].SetVisible(true); if(purse != 0)girl_parts[4][1][purse].SetCurrentColor(girl_parts[4][1][purse].colors[rand.nextInt(4)]);
		//OTHER - GLASSES
		int glasses = rand.nextInt(girl_parts[4][2].length);
		girl_parts[4][2][glasses].SetVisible(true); if(glasses != 0)girl_parts[4][2][glasses].SetCurrentColor(girl_parts[4][2][glasses].colors[rand.nextInt(4)]);
		//OTHER - HAT
		int hat = rand.nextInt(girl_parts[4][3].length);
		girl_parts[4][3][hat].SetVisible(true); if(hat != 0)girl_parts[4][3][hat].SetCurrentColor(girl_parts[4][3][hat].colors[rand.nextInt(4)]);
	}

	// Counts the sub-categories that contain at least one item
	public static int Length(GirlPart[][] girl_part){
		// Example: rows of lengths 4,0,2 give 2; a null row would throw.
		int total=0;
		for(int i=0; i<girl_part.length; ++i){
			if(girl_part[i].length > 0){	total++;}
		}
		return total;
	}



}
