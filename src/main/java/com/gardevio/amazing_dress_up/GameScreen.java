/*
 * Runs the dress-up play screen: the constructor lays out button rectangles and tweened sprites,
 * update advances the tweens and then finishes popups, option slides, help and multi-frame
 * screenshots before reading input through CheckButtons, and present draws the background, the
 * girl, the menus, the dialogs and the falling circles. The outfit lives in the static
 * Game.girl_parts[category][sub category][item] array, whose visible flags say what is worn.
 * button1_selected, button2_selected and button3_selected index into that array, and scrolls keeps
 * one list offset per category pair. Dialogs, option slides and screenshots are spread over
 * several frames through Boolean flags that update and DrawTransparent check.
 */
package com.gardevio.amazing_dress_up;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.Date;
import java.util.Random;

public class GameScreen extends Screen {
   static final int GAME_READY = 0;
   static final int GAME_RUNNING = 1;
   static final int GAME_PAUSED = 2;
   static final int GAME_LEVEL_END = 3;
   static final int GAME_OVER = 4;

   int state;
   
   OrthographicCamera guiCam;
   SpriteBatch batcher;
   
   /**
    * Each circle is a Vector3 holding its x and y position, with z used as its drawn size in
    * pixels.
    */
   Vector3[] white_circles;
   Vector3[] pink_circles;
   Vector3[] orange_circles;
   public int max_btn3s = 8;
   Sprite[] btn3s;
   Sprite[] btn4s;
   /**
    * Name for a saved or shared screenshot, set when the save or share option is tapped and passed
    * to SaveScreenShot and Share.
    */
   String image_timestamp;
   /**
    * One rotation shared by every white circle; it grows once for each circle drawn, so all of
    * them spin together.
    */
   float snowflake_angle = 0;
   int num_white_circ = 20;
   int num_pink_circ = 40;
   int num_orange_circ = 40;
   
   Vector3 touchPoint;
   /**
    * True while the six extra option buttons are drawn and hit-tested; false leaves only the
    * options button active.
    */
   Boolean show_options;
   /**
    * Set to false by HideOptions while the hide tweens run; update sets it back to true and clears
    * show_options once the buttons have collapsed.
    */
   Boolean options_hidden;
   Boolean taking_screenshot;
   Boolean screenshot_waiting_on_interface;
   /**
    * Counts updates since a screenshot was requested; the save call waits until this passes 2.
    */
   int frames_screenshot_count;
   /**
    * Mark which confirmation dialog is open. While either is set, touches go only to the dialog's
    * two halves.
    */
   Boolean waiting_to_clear, waiting_goto_mainmenu;
   Boolean highlight4_visible;
   /**
    * Latch for the hardware MENU key, so holding it down toggles the options only once until it is
    * released.
    */
   Boolean waiting_for_options;
   /**
    * A help tap only sets help_clicked; help_released is set once no finger is down, and update
    * opens help when both hold.
    */
   Boolean help_clicked, help_released;
   Boolean sharing;
   /**
    * False from StartPopUpBox until update sees the closing tween carry popup_box to the top edge;
    * DrawTransparent then clears both dialog flags.
    */
   public Boolean popup_finished;
   
   /**
    * Banner height scaled so the banner spans the full screen width with its aspect kept.
    */
   float banner_height;
   
   TweenManager tween_manager;
   
   // the 6 top menu buttons with icons on them
   Rectangle[] btn_bounds;
   /**
    * Drawn positions of the top buttons, which are tweened; btn_bounds keeps the fixed rectangles
    * used for hit tests.
    */
   Sprite[] btn1s;
   
   // the five sub categories
   Rectangle[] btn2_bounds;
   
   // the colors / choices
   Rectangle[] btn3_bounds;
   
   // the colors
   Rectangle[] btn4_bounds;
   
   // the six top buttons
   Boolean highlight_visible;
   /**
    * Where the top-button highlight is drawn; its x also tells CheckButtons which top button is
    * highlighted.
    */
   Vector2 highlight_point;
   /**
    * -1 when no top button is chosen, otherwise 0 to 5 as the first index into Game.girl_parts and
    * btn2_tex.
    */
   int button1_selected;
   
   // the sub category buttons and corresponding skins
   Boolean highlight2_visible;
   Vector2 highlight2_point;
   /**
    * Second index into Game.girl_parts, the chosen sub category of the current top button.
    */
   int button2_selected;
   
   // the clothing buttons
   Boolean highlight3_visible;
   Vector2 highlight3_point;
   /**
    * Absolute item index in the current list, not a slot: the slot on screen is button3_selected
    * minus the list's scroll offset, and -1 means none.
    */
   int button3_selected;

   /**
    * Current girl scale, compared each frame against the small and large layout scales to decide
    * whether part positions must be recomputed.
    */
   float girl_scale;
   Vector2 girl_pos;
   
   /**
    * Sub category button images indexed [top button][sub category]; see the constructor for which
    * entries are filled.
    */
   TextureRegion[][] btn2_tex;
   
   // remembers the offset into the list for the scrolling (individual for each category)
   int[][] scrolls;
   
   // the scroll arrow buttons
   Rectangle rect_down_scroll;
   Rectangle rect_up_scroll;
   
   /**
    * Seven option rectangles stacked downward from prop_opt: 0 options, 1 random, 2 back, 3 reset,
    * 4 help, 5 save picture, 6 share, as handled in CheckButtons.
    */
   Rectangle[] opt_bounds;
   Sprite[] opt_btns;
   
   /**
    * Animated dialog frame; only its y is tweened, while dialog hit tests use the fixed
    * prop_popup_box rectangle.
    */
   public Sprite popup_box;
   
   public GameScreen(Game game) {
      super(game);
      
      // Initialize game objects here
      guiCam = new OrthographicCamera(Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
      // Centering the camera on half the screen size makes world units equal pixels with the
      // origin at the bottom-left corner.
      guiCam.position.set(Game.SCREEN_WIDTH / 2, Game.SCREEN_HEIGHT / 2, 0);
      batcher = new SpriteBatch();
      touchPoint = new Vector3();
      show_options = false;
      options_hidden = true;

      taking_screenshot = false;
      screenshot_waiting_on_interface = false;
      frames_screenshot_count = 0;
      waiting_to_clear = false;
      waiting_goto_mainmenu = false;
      highlight4_visible = false;
      waiting_for_options = false;
      help_clicked = false;
      help_released = false;
      sharing = false;
      popup_finished = true;
      
      float width = Game.SCREEN_WIDTH;
      // Example: a 480-wide screen and a 320-wide banner region give ratio 1.5, so a 50-high
      // region is drawn 75 high.
      float ratio = width / Game.ASSETS.banner_ad.getRegionWidth();
      Gdx.app.log("DRESSUP", "BANNER RATION = " + ratio + ", Game.SCREEN_WIDTH= " + width + ", " + Game.ASSETS.banner_ad.getRegionWidth());
      banner_height = Game.ASSETS.banner_ad.getRegionHeight() * ratio;
      
      // Lets Tween.to drive a Sprite's X and Y values; the popup, option and top button slides all
      // depend on it.
      Tween.registerAccessor(Sprite.class, new TweenAccessor2());

      tween_manager = new TweenManager();

      // Catches the back key so CheckButtons can show the return-to-menu dialog instead of the app
      // leaving the screen.
      Gdx.input.setCatchBackKey(true);
      
      btn_bounds = new Rectangle[6];
      btn1s = new Sprite[6];
      int i = 0;
      for( i = 0; i < 6; i++)
      {
    	  btn_bounds[i] = new Rectangle(Game.prop_btn1.x + Game.prop_btn1.spacing * i, Game.prop_btn1.y, Game.prop_btn1.width, Game.prop_btn1.height);
    	  btn1s[i] = new Sprite(Game.prop_btn1.x + Game.prop_btn1.spacing * i, Game.prop_btn1.y, Game.prop_btn1.width, Game.prop_btn1.height);
    	  // Each sprite is placed at the top edge and slides down to its rectangle's y over 0.5 s
    	  // after a 0.25 s delay with Expo.OUT; taps test btn_bounds, so buttons already respond
    	  // at their final spot while sliding.
    	  Tween tween = Tween.to(btn1s[i], TweenAccessor2.Y, 0.5f).target(btn_bounds[i].y).delay(0.25f).ease(Expo.OUT);
    	  btn1s[i].y = Game.SCREEN_HEIGHT;
    	  tween_manager.add(tween.start());
      }
      // Sub category, item and color rectangles all stack downward from their prop's top y by
      // spacing, so index 0 is the top slot in each column.
      btn2_bounds = new Rectangle[5];
      for( i = 0; i < 5; i++)
      {
    	  btn2_bounds[i] = new Rectangle(Game.prop_btn2.x, Game.prop_btn2.y - Game.prop_btn2.spacing * i, Game.prop_btn2.width, Game.prop_btn2.height);
      }
      btn3_bounds = new Rectangle[4];
      for( i = 0; i < 4; i++)
      {
    	  btn3_bounds[i] = new Rectangle(Game.prop_btn3.x, Game.prop_btn3.y - Game.prop_btn3.spacing * i, Game.prop_btn3.width, Game.prop_btn3.height);
      }
      btn4_bounds = new Rectangle[4];
      for( i = 0; i < 4; i++)
      {
    	  btn4_bounds[i] = new Rectangle(Game.prop_btn4.x, Game.prop_btn4.y - Game.prop_btn4.spacing * i, Game.prop_btn4.width, Game.prop_btn4.height);
      }

      // the six top buttons
      highlight_visible = false;
      // No top button is chosen at start, so the top highlight is hidden and the sub and item
      // panels are not drawn.
      highlight_point = new Vector2(0,0);
      button1_selected = -1;
      
      // the sub category buttons and corresponding skins
      highlight2_visible = true;
      highlight2_point = new Vector2(btn2_bounds[0].x,btn2_bounds[0].y);
      button2_selected = 0;
      
      // the clothing buttons
      highlight3_visible = true;
      highlight3_point = new Vector2(btn3_bounds[0].x,btn3_bounds[0].y);
      button3_selected = 0;
      girl_scale = Game.prop_girl_sm.scale;
      girl_pos = new Vector2(Game.prop_girl_sm.x, Game.prop_girl_sm.y);
      // StaticInit gives GirlPart the batch, the button rectangles, the girl position and the
      // scale before every part's SetupAfterBoundsSet call in the loop below.
      GirlPart.StaticInit(batcher, btn2_bounds, btn3_bounds, girl_pos, Game.prop_girl_sm.scale, btn4_bounds);
      
      int array1_size = Game.girl_parts.length;
      for( i = 0; i < array1_size; i++)
      {
    	  int array2_size = Game.girl_parts[i].length;
    	  for( int j = 0; j < array2_size; j++)
          {
    		  int array3_size = Game.girl_parts[i][j].length;
    		  for( int k = 0; k < array3_size; k++)
    		  {
    			  Game.girl_parts[i][j][k].SetupAfterBoundsSet();
    		  }
          }
      }
      // Shows item 0 of every list and applies each part's first color.
      ResetGirl();
      
      // the sub menu item names
      // This is a 6x5 grid with one row per top button and one column per sub category. A null
      // entry means that slot has no sub button, and both drawing and touch handling skip nulls.
      // Row 5 stays all null, so the background category shows no sub category highlight.
      btn2_tex = new TextureRegion[6][5];
      
      btn2_tex[0][0] = Game.ASSETS.btn2_skin_color;
      btn2_tex[0][1] = Game.ASSETS.btn2_hair;
      btn2_tex[0][2] = Game.ASSETS.btn2_eyes;
      btn2_tex[0][3] = Game.ASSETS.btn2_lips;
      btn2_tex[0][4] = Game.ASSETS.btn2_eye_shadow;
      
      btn2_tex[1][0] = Game.ASSETS.btn2_dress;
      btn2_tex[1][1] = Game.ASSETS.btn2_underwear;
      btn2_tex[1][2] = Game.ASSETS.btn2_swimsuits;
      
      btn2_tex[2][0] = Game.ASSETS.btn2_shirt;
      btn2_tex[2][1] = Game.ASSETS.btn2_tank_top;
      
      btn2_tex[3][0] = Game.ASSETS.btn2_pants;
      btn2_tex[3][1] = Game.ASSETS.btn2_shorts;
      btn2_tex[3][2] = Game.ASSETS.btn2_skirts;
      
      btn2_tex[4][0] = Game.ASSETS.btn2_shoes;
      btn2_tex[4][1] = Game.ASSETS.btn2_purse;
      btn2_tex[4][2] = Game.ASSETS.btn2_glasses;
      btn2_tex[4][3] = Game.ASSETS.btn2_hats;
      btn2_tex[4][4] = Game.ASSETS.btn2_ect;

      // all scroll offsets start at the top of the list
      // An offset is the index of the item shown in the first of the four btn3 slots. Every offset
      // starts at 0.
      scrolls = new int[6][5];
      for( i = 0; i < scrolls.length; i++) {
    	  scrolls[i] = new int[5];
    	  for( int j = 0; j < scrolls[i].length; j++)
          {
    		  scrolls[i][j] = 0;
          }
      }
      
      // The scroll arrows are fixed rectangles; DrawTransparent only draws each arrow when
      // scrolling that way is possible, but the touch test below runs regardless.
      rect_down_scroll = new Rectangle(Game.prop_scroll_down.x, Game.prop_scroll_down.y, Game.prop_scroll_down.width, Game.prop_scroll_down.height);
      rect_up_scroll = new Rectangle(Game.prop_scroll_up.x, Game.prop_scroll_up.y, Game.prop_scroll_up.width, Game.prop_scroll_up.height);
      opt_bounds = new Rectangle[7];
      opt_btns = new Sprite[7];
      for( i = 0; i < 7; i++)
      {
    	  opt_bounds[i] = new Rectangle(Game.prop_opt.x, Game.prop_opt.y - Game.prop_opt.spacing * i, Game.prop_opt.width, Game.prop_opt.height);
    	  opt_btns[i] = new Sprite(Game.prop_opt.x, 
    			  				   Game.prop_opt.y - Game.prop_opt.spacing * i, 
    			  				   Game.prop_opt.width, 
    			  				   Game.prop_opt.height);
    	  // Only the options button slides in from past the left edge, after a 0.75 s delay;
    	  // buttons 1 to 6 stay at their rectangles until ShowOptions or HideOptions moves them.
    	  if( i == 0) {
    		  Tween tween = Tween.to(opt_btns[i], TweenAccessor2.X, 0.5f).target(opt_bounds[i].x).delay(0.75f).ease(Expo.OUT);
    		  opt_btns[i].x = -opt_bounds[i].width;
        	  tween_manager.add(tween.start());
    	  }
      }
      ResetGirl();
      
      // The dialog sprite starts at its rest spot; StartPopUpBox moves it below the screen before
      // animating it in.
      popup_box = new Sprite(Game.prop_popup_box.x, 
				  			 Game.prop_popup_box.y, 
				  			 Game.prop_popup_box.width, 
				  			 Game.prop_popup_box.height);
      
      Gdx.app.log("DRESSUP", "GAMESCREEN CONSTRUCTOR girl parts 5,0,0=" + Game.girl_parts[5][0][0]);
      
      // Builds the three falling circle layers drawn behind and in front of the menus.
      SetupCircles();
   }

   @Override
   public void update(float deltaTime) {
	   // Tweens advance first so the position checks below see this frame's values.
	   tween_manager.update(deltaTime);
	   
	   // FinishPopUpBox tweens the box to SCREEN_HEIGHT, so reaching that exact y marks the
	   // closing animation as done.
	   if( popup_finished == false && popup_box.y == Game.SCREEN_HEIGHT)
		   popup_finished = true;
	   
	   if( options_hidden == false )
	   {
		   // HideOptions tweens every extra button to opt_bounds[0].y; when the last, slowest one
		   // gets there, the buttons stop being drawn and tapped.
		   if( opt_btns[opt_btns.length-1].y == opt_btns[0].y ) {
			   options_hidden = true;
			   show_options = false;
		   }
	   }
	   
	   // use help if we set it clicked before and also released the touch.
	   if( help_clicked == true && help_released == true ) {
		   help_clicked = false;
		   help_released = false;
		   game.setScreen(Game.HELP_WINDOW);
	   }
	   
	   // Checks if we are taking a screenshot and are past the first two updates, then feed the call
	   if( taking_screenshot == true ) {
		   ++frames_screenshot_count;
		   
		   // Updates 1 and 2 are skipped. From update 3, if the platform interface is not busy the
		   // save is requested once; if it is busy the call is retried next update. The update
		   // after the request clears all screenshot state. While taking_screenshot is set the UI,
		   // banner and highlights are not drawn.
		   if( frames_screenshot_count > 2 ) {
			   if( screenshot_waiting_on_interface == false ) {
				   if( Game.ainterface.taking_screenshot() == false ) {
					   Game.ainterface.SaveScreenShot(image_timestamp, null);
					   screenshot_waiting_on_interface = true;
				   }
			   }

			   else
			   {
				   screenshot_waiting_on_interface = false;
				   taking_screenshot = false;
				   frames_screenshot_count = 0;
			   }

			   // Only true in the update where the else branch just cleared taking_screenshot, so
			   // sharing starts one update after the save was requested.
			   if( sharing && !taking_screenshot ) {
				   Gdx.app.log("DRESSUP","Going to start sharing!");
				   Game.ainterface.Share(image_timestamp);
				   sharing = false;
			   }
		   }
	   }
	   
	   // Input is read after the frame's state changes, so a tap sees dialog and option flags
	   // already updated.
	   CheckButtons();
   }

   @Override
   public void present(float deltaTime) {
      Gdx.gl.glClearColor(1, 1, 1, 1);
      // The white clear only shows where no visible background item covers the screen.
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

      guiCam.update();
      batcher.setProjectionMatrix(guiCam.combined);
      
      // non transparent stuff (it draws the background)
      batcher.disableBlending();
      batcher.begin();
      DrawNonTransparent();
      batcher.end();
    		  
      // transparent stuff
      batcher.enableBlending();
      batcher.begin();
      DrawTransparent(deltaTime);
      batcher.end();
		
      //non transparent stuff
      batcher.disableBlending();
      batcher.begin();
      // DrawUI runs with blending off; blending is turned back on before the top highlight so it
      // draws see-through over the button sprites.
      DrawUI();
      
      batcher.enableBlending();
    		  
      if( highlight_visible == true && taking_screenshot == false )
		  batcher.draw(Game.ASSETS.btn1_highlight, highlight_point.x, highlight_point.y, btn_bounds[0].width, btn_bounds[0].height);
      
      batcher.end();
   }
   
   /**
    * Draws each visible item of the background list girl_parts[5][0] stretched over the whole
    * screen, in list order, with blending off.
    */
   public void DrawNonTransparent()
   {
 	  for( int i = 0; i < Game.girl_parts[5][0].length; i++ )
 	  {
 		  if( Game.girl_parts[5][0][i].visible == true )
 		  {
	 		  batcher.draw(Game.girl_parts[5][0][i].tex, 
					       0, 
					       0, 
					       Game.SCREEN_WIDTH,
					       Game.SCREEN_HEIGHT);
 		  }
 	  }
   }
   
   /**
    * Draws the banner across the top and the six top button sprites at their tweened positions;
    * all are skipped while a screenshot is being taken.
    */
   public void DrawUI()
   {
      // Draws the banner.
	   if( taking_screenshot == false )
	   {
		   batcher.draw(Game.ASSETS.banner_ad, 0, Game.SCREEN_HEIGHT - banner_height, Game.SCREEN_WIDTH, banner_height);

		   batcher.draw(Game.ASSETS.btn1_model, btn1s[0].x, btn1s[0].y, btn1s[0].width, btn1s[0].height);
		   batcher.draw(Game.ASSETS.btn1_outfits, btn1s[1].x, btn1s[1].y, btn1s[1].width, btn1s[1].height);
		   batcher.draw(Game.ASSETS.btn1_tops, btn1s[2].x, btn1s[2].y, btn1s[2].width, btn1s[2].height);
		   batcher.draw(Game.ASSETS.btn1_bottoms, btn1s[3].x, btn1s[4].y, btn1s[3].width, btn1s[3].height);
		   batcher.draw(Game.ASSETS.btn1_accessories, btn1s[4].x, btn1s[4].y, btn1s[4].width, btn1s[4].height);
		   batcher.draw(Game.ASSETS.btn1_background, btn1s[5].x, btn1s[5].y, btn1s[5].width, btn1s[5].height);
	   }
   }
   
   /**
    * Draws and moves everything between the background and the top buttons: white circles, the
    * girl, the sub category, item and color buttons with highlights, scroll arrows, option
    * buttons, dialogs, and pink and orange circles. It also switches the girl between small and
    * large layouts.
    */
   public void DrawTransparent(float deltaTime)
   {
	   // Caps the per-frame step at 0.03 s so a slow frame does not jump the circles: deltaTime
	   // 0.1 moves a white circle 100 * 0.03 = 3 px.
	   float move_rate = 0.03f;
	   if( deltaTime < move_rate )
		  move_rate = deltaTime;
	   // White circles show only behind backgrounds 0 or 1 and are drawn before the girl, so she
	   // covers them.
	   if( Game.girl_parts[5][0][0].visible == true || Game.girl_parts[5][0][1].visible == true )
	   {
	       for( int i = 0; i < white_circles.length; i++ )
	   	   {
	     	   // The origin at half the size spins each circle about its center; with 20 circles
	     	   // and a 0.016 s step the shared angle grows 3.2 degrees per frame.
	     	   batcher.draw(Game.ASSETS.circle_white, 
	     			   		(int)white_circles[i].x, 
	     			   		(int)white_circles[i].y, 
	     			   		(int)white_circles[i].z/2,
	     			   		(int)white_circles[i].z/2,
	     			   		(int)white_circles[i].z,
	     			   		(int)white_circles[i].z,
	     			   		1, 1, snowflake_angle);
	     	   white_circles[i].y -= 100 * move_rate;
	     	   snowflake_angle += 10 * move_rate;
	     	   // A circle wraps to the top only after it is fully below the bottom edge.
	     	   if( white_circles[i].y + white_circles[i].z < 0 )
	     	   {
	     		   white_circles[i].y = Game.SCREEN_HEIGHT;
	     	   }
	   	   }
	   }
		  // The model category uses the large layout and every other choice, including none, the
		  // small one; the scale comparison stops positions from being recomputed each frame.
		  if( button1_selected == 0 && girl_scale != Game.prop_girl_lg.scale )
		  {
			  girl_scale = Game.prop_girl_lg.scale;
			  girl_pos = new Vector2(Game.prop_girl_lg.x, Game.prop_girl_lg.y);
			  
			  GirlPart.girl_scale = girl_scale;
			  GirlPart.girl_pos = girl_pos;
			  ChangeGirlSize();
		  }
		  else if ( button1_selected != 0 && girl_scale != Game.prop_girl_sm.scale )
		  {
			  girl_scale = Game.prop_girl_sm.scale;
			  girl_pos = new Vector2(Game.prop_girl_sm.x, Game.prop_girl_sm.y);
			  
			  GirlPart.girl_scale = girl_scale;
			  GirlPart.girl_pos = girl_pos;
			  ChangeGirlSize();
		  }
		  // The girl is drawn in both layouts and also during screenshots; only the menus below
		  // are skipped then.
		  RenderGirl(deltaTime, batcher);
		  if( taking_screenshot == false )
		  {
			  // The checks guard against -1 and an out-of-range top button; null entries leave
			  // that sub category slot empty.
			  if( btn2_tex.length > button1_selected &&
				  button1_selected != -1 &&
				  btn2_tex[button1_selected] != null )
			  {
				  for( int i = 0; i < btn2_tex[button1_selected].length; i++ )
				  {
					  if( btn2_tex[button1_selected][i] != null )
					  {
						  Draw(btn2_tex[button1_selected][i],
								  		btn2_bounds[i].x,
								  		btn2_bounds[i].y,
								  		btn2_bounds[i].width,
								  		btn2_bounds[i].height);
					  }
				  }
			  }
			  // Displays the scrolling bar if there is more than one item to choose from
			  if( Game.girl_parts.length > button1_selected &&
				  button1_selected != -1 &&
				  Game.girl_parts[button1_selected].length > button2_selected )
			  {
				  // The item list of the current sub category; its length decides the scroll bar,
				  // arrows and how many item slots fill.
				  GirlPart bodypart[] = Game.girl_parts[button1_selected][button2_selected];
				  if( bodypart.length > 1 )
				  {
					  // Draws the scroll bar and the up and down arrows if needed.
					  if( button1_selected != -1 )
					  {
						  Draw(Game.ASSETS.scroll_bar, 
								  Game.prop_scroll_bar.x, 
								  Game.prop_scroll_bar.y, 
								  Game.prop_scroll_bar.width, 
								  Game.prop_scroll_bar.height);

						  if( Game.girl_parts[button1_selected].length > button2_selected )
						  {
							  // Down arrow when more than four items lie at or after the offset: 6
							  // items at offset 1 leave 5 and show it, at offset 2 they leave 4
							  // and hide it.
							  if( Game.girl_parts[button1_selected][button2_selected].length - scrolls[button1_selected][button2_selected] > 4 )
							  {
								  Draw(Game.ASSETS.scroll_arrow_down,
										rect_down_scroll.x,
										rect_down_scroll.y,
										rect_down_scroll.width,
										rect_down_scroll.height);
							  }
							  if( scrolls[button1_selected][button2_selected] > 0 )
							  {
								  Draw(Game.ASSETS.scroll_arrow_up,
										rect_up_scroll.x,
										rect_up_scroll.y,
										rect_up_scroll.width,
										rect_up_scroll.height);
							  }
						  }
					  }

					  // Passes only the four items from the offset to offset + 3 to RenderBtn3s,
					  // with the offset so each part can work out its own slot: offset 2 draws
					  // items 2 to 5.
					  for( int i = 0; i < bodypart.length; i++ )
					  {
						  if( i < (scrolls[button1_selected][button2_selected] + 4) && i > (scrolls[button1_selected][button2_selected]-1)  )
						  {
							  bodypart[i].RenderBtn3s(scrolls[button1_selected][button2_selected], batcher);
						  }
					  }
					  if( button1_selected != -1 && highlight3_visible == true )
					  {
						  Draw(Game.ASSETS.btn3_highlight, 
								  		highlight3_point.x, 
								  		highlight3_point.y, 
								  		btn3_bounds[0].width, 
								  		btn3_bounds[0].height);
					  }
				  }
				  // Color buttons are drawn for the chosen item even when the list has a single
				  // item and no scroll bar; sel_color indexes the color rectangle to highlight.
				  if( button3_selected != -1 )
				  {
					  bodypart[button3_selected].RenderCols(batcher);

					  // choose button for selecting color highlighted
					  if( highlight4_visible == true && bodypart[button3_selected].sel_color != -1  )
					  {
						  Draw(Game.ASSETS.btn3_highlight, 
								  btn4_bounds[bodypart[button3_selected].sel_color].x,
								  btn4_bounds[bodypart[button3_selected].sel_color].y,
								  btn3_bounds[0].width, 
								  btn3_bounds[0].height);
					  }
				  }
			  }
			  // highlight the selected sub category button
			  if( button1_selected != -1 && highlight2_visible == true )
			  {
				  Draw(Game.ASSETS.btn2_highlight, highlight2_point.x, highlight2_point.y, btn2_bounds[0].width, btn2_bounds[0].height);
			  }
			  
			  // Draw the other option buttons only while the options are pulled out
			  if( show_options == true )
			  {
				  Draw(Game.ASSETS.btn_opt_share, 
						  							opt_btns[6].x, 
						  							opt_btns[6].y, 
						  							opt_btns[3].width, 
						  							opt_btns[5].height);
				  Draw(Game.ASSETS.btn_opt_pict, 
						  							opt_btns[5].x, 
						  							opt_btns[5].y, 
						  							opt_btns[3].width, 
						  							opt_btns[5].height);
				  Draw(Game.ASSETS.btn_opt_help, 
						  							opt_btns[4].x, 
						  							opt_btns[4].y, 
						  							opt_btns[3].width, 
						  							opt_btns[4].height);
				  Draw(Game.ASSETS.btn_opt_reset, 
						  							opt_btns[3].x, 
						  							opt_btns[3].y, 
						  							opt_btns[3].width, 
						  							opt_btns[3].height);
				  Draw(Game.ASSETS.btn_opt_back, 
						  							opt_btns[2].x, 
						  							opt_btns[2].y, 
						  							opt_btns[2].width, 
						  							opt_btns[2].height);
				  Draw(Game.ASSETS.btn_opt_random, 
						  							opt_btns[1].x, 
						  							opt_btns[1].y, 
						  							opt_btns[1].width, 
						  							opt_btns[1].height);
			  }
			  // The options button is drawn whenever the menus are, whether the options are out or
			  // not.
			  Draw(Game.ASSETS.btn_opt_options, 
					  							opt_btns[0].x, 
					  							opt_btns[0].y, 
					  							opt_btns[0].width, 
					  							opt_btns[0].height);
			  // Dialog flags are cleared only once the closing tween finishes, so the dialog stays
			  // drawn while it slides away.
			  if( popup_finished == true )
			  {
				  waiting_to_clear = false;
				  waiting_goto_mainmenu = false;
			  }
			  if( waiting_goto_mainmenu != false )
			  {
				  Draw(Game.ASSETS.dim_bg, 0, 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT );
				  Draw(Game.ASSETS.dialog_box, popup_box.x, popup_box.y, popup_box.width, popup_box.height );

				  // Text scale follows screen height: an 800-high screen gives 0.8.
				  Game.ASSETS.SetFontScale(Game.SCREEN_HEIGHT / 1000.0f);
				  String popup_text = "Return to the main menu and reset the outfit?";
				  // The text is wrapped and centered inside the box with a 5% margin on each side,
				  // starting at 95% of the box height.
				  Game.ASSETS.font_dressup.draw(batcher, popup_text, 
						  								popup_box.x + popup_box.width * 0.05f, 
						  								popup_box.y + popup_box.height * 0.95f, 
						  								popup_box.width - popup_box.width * 0.05f * 2, 
						  								Align.center, true);
			  }
			  if( waiting_to_clear != false )
			  {
				  Draw(Game.ASSETS.dim_bg, 0, 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT );
				  Draw(Game.ASSETS.dialog_box, popup_box.x, popup_box.y, popup_box.width, popup_box.height );
				  
				  Game.ASSETS.SetFontScale(Game.SCREEN_HEIGHT / 1000.0f);
				  Game.ASSETS.font_dressup.draw(batcher, "Are you sure you want \nto reset the outfit?", 
						  						popup_box.x + popup_box.width * 0.05f, 
						  						popup_box.y + popup_box.height * 0.95f, 
						  						popup_box.width - popup_box.width * 0.05f * 2, 
						  						Align.center, true);
			  }
			  // Pink and orange circles show only with the first or last background and are drawn
			  // after the menus and dialogs, so they fall in front of everything; pink moves 200
			  // px per second and orange 400.
			  if( Game.girl_parts[5][0][Game.girl_parts[5][0].length-1].visible == true ||
				  Game.girl_parts[5][0][0].visible == true )
			  {
				  for( int i = 0; i < pink_circles.length; i++ )
			   	  {
			     	   batcher.draw(Game.ASSETS.circle_pink, 
			     			   		(int)pink_circles[i].x, 
			     			   		(int)pink_circles[i].y, 
			     			   		(int)pink_circles[i].z, 
			     			   		(int)pink_circles[i].z);
			     	   pink_circles[i].y -= 200 * move_rate;
			     	   if( pink_circles[i].y + pink_circles[i].z < 0 )
			     	   {
			     		   pink_circles[i].y = Game.SCREEN_HEIGHT;
			     	   }
			   	  }
				  for( int i = 0; i < orange_circles.length; i++ )
			   	  {
			     	   batcher.draw(Game.ASSETS.circle_orange, 
			     			   		(int)orange_circles[i].x, 
			     			   		(int)orange_circles[i].y, 
			     			   		(int)orange_circles[i].z, 
			     			   		(int)orange_circles[i].z);
			     	   orange_circles[i].y -= 400 * move_rate;
			     	   if( orange_circles[i].y + orange_circles[i].z < 0 )
			     	   {
			     		   orange_circles[i].y = Game.SCREEN_HEIGHT;
			     	   }
			   	  }
			  }
		  }
   }
   
   /**
    * Shows the interstitial through the platform interface, then switches to the main menu screen.
    */
   public void GoToHomeScreen()
   {
	   Game.ainterface.ShowInterstitial();
	   game.setScreen(Game.MAINMENU_WINDOW);
   }
   
   /**
    * Moves the box just below the bottom edge and tweens it up to its rest y over 0.5 s;
    * popup_finished stays false until FinishPopUpBox's tween carries it off the top.
    */
   public void StartPopUpBox()
   {
	   Tween tween = Tween.to(popup_box, TweenAccessor2.Y, 0.5f).target(Game.prop_popup_box.y).delay(0).ease(Expo.OUT);
	   popup_box.y = -Game.prop_popup_box.height;
   	   tween_manager.add(tween.start());
   	   popup_finished = false;
   }
   
   /**
    * Snaps the box to its rest y and sends it up to the top edge with Expo.IN; update then sees y
    * at SCREEN_HEIGHT and sets popup_finished.
    */
   public void FinishPopUpBox()
   {
	   Tween tween = Tween.to(popup_box, TweenAccessor2.Y, 0.5f).target(Game.SCREEN_HEIGHT).delay(0).ease(Expo.IN);
	   popup_box.y = Game.prop_popup_box.y;
   	   tween_manager.add(tween.start());
   }
   
   /**
    * Each extra button starts at the options button's y and slides down to its own rectangle. The
    * duration grows with distance so all move at one speed: spacing 80 and i = 3 give 0.36 s for
    * 240 px.
    */
   public void ShowOptions() {
	   show_options = true;
	   for( int i = 1; i < opt_btns.length; i++ )
	   {
		  float speed = Game.prop_opt.spacing * i * 1.5f / 1000;
		  Tween tween = Tween.to(opt_btns[i], TweenAccessor2.Y, speed).target(opt_bounds[i].y).delay(0).ease(Linear.INOUT);
		  opt_btns[i].y = opt_bounds[0].y;
    	  tween_manager.add(tween.start());
	   }
   }
   
   /**
    * The reverse of ShowOptions: buttons move from their rectangles back up to the options
    * button's y. show_options stays true so they are still drawn while moving, and update ends the
    * hide once they arrive.
    */
   public void HideOptions() {
	   for( int i = 1; i < opt_btns.length; i++ )
	   {
		  float speed = Game.prop_opt.spacing * i * 1.5f / 1000;
		  Tween tween = Tween.to(opt_btns[i], TweenAccessor2.Y, speed).target(opt_bounds[0].y).delay(0).ease(Linear.INOUT);
    	  opt_btns[i].y = opt_bounds[i].y;
    	  tween_manager.add(tween.start());
	   }
	   options_hidden = false;
   }
   
   /**
    * Reads hardware keys and touches each update and changes the selection, outfit, scroll
    * offsets, dialogs and options to match. New touches are handled in a fixed order: open dialog
    * first, then top buttons, sub categories, items, colors, scroll arrows, options and banner.
    * Held touches then drive color sliders.
    */
   public void CheckButtons()
   {
	   // The flag check keeps a held back key from restarting the popup every frame.
	   if( Gdx.input.isKeyPressed(Keys.BACK) && waiting_goto_mainmenu == false )
	   {
		   Game.ainterface.TrackPageView("GameBackHardware");
		   waiting_goto_mainmenu = true;
		   StartPopUpBox();
	   }
	      
	   // MENU flips show_options directly, with no slide; the latch only resets when the key is
	   // up.
	   if( Gdx.input.isKeyPressed(Keys.MENU) )
	   {
		   if( waiting_for_options == false )
		   {
			   Game.ainterface.TrackPageView("GameMenuHardware");
			   if( show_options == true )
			   {
				   show_options = false;
			   }
			   else
			   {
				   show_options = true;
			   }
			   waiting_for_options = true;
		   }
	   }
	   else
	   {
		   waiting_for_options = false;
	   }
	  
      // Only a new touch this frame is handled here; held touches are handled near the end for the
      // sliders.
      if (Gdx.input.justTouched()) {
         // Converts the screen position, whose y grows downward, into camera coordinates matching
         // the button rectangles.
         guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

         // The dialog is modal: the left half of its bottom third confirms and the right half
         // cancels. Any other tap is ignored, and every tap returns before the menus are tested.
         if( waiting_goto_mainmenu != false )
         {
        	 if (OverlapTester.pointInRectangle(new Rectangle(Game.prop_popup_box.x, 
					 											Game.prop_popup_box.y, 
					 											Game.prop_popup_box.width / 2, 
					 											Game.prop_popup_box.height * 0.33f), 
					 											touchPoint.x, touchPoint.y)) {
				FinishPopUpBox();
				GoToHomeScreen();
				return;
			 }
        	 if (OverlapTester.pointInRectangle(new Rectangle(Game.prop_popup_box.x + Game.prop_popup_box.width / 2, 
        			 										  Game.prop_popup_box.y, 
        			 										  Game.prop_popup_box.width / 2, 
        			 										  Game.prop_popup_box.height * 0.33f), 
        			 									touchPoint.x, touchPoint.y)) {
        		FinishPopUpBox();
        	 }
        	 return;
         }
         else if( waiting_to_clear != false )
         {
        	 if (OverlapTester.pointInRectangle(new Rectangle(Game.prop_popup_box.x, 
				 											  Game.prop_popup_box.y, 
				 											  Game.prop_popup_box.width / 2, 
				 											  Game.prop_popup_box.height * 0.33f), 
				 									touchPoint.x, touchPoint.y)) {
         		FinishPopUpBox();
         		ResetGirl();
         		return;
         	 }
         	 if (OverlapTester.pointInRectangle(new Rectangle(Game.prop_popup_box.x + Game.prop_popup_box.width / 2, 
    			 										   Game.prop_popup_box.y, 
    			 										   Game.prop_popup_box.width / 2, 
    			 										   Game.prop_popup_box.height * 0.33f), 
    			 									touchPoint.x, touchPoint.y)) {
         		FinishPopUpBox();
         	 }
         	 return;
         }
         else
         {
        	 // Check if touched button for categories clicked
	         for( int i = 0; i < btn_bounds.length; i++ )
	         {
	        	 if( OverlapTester.pointInRectangle(btn_bounds[i], touchPoint.x, touchPoint.y) )
				 {
					if( i == 0 )
					{
						Game.ainterface.TrackPageView("btn1_model");
					}
					else if( i == 1 )
					{
						Game.ainterface.TrackPageView("btn1_outfits");
					}
					else if( i == 2 )
					{
						Game.ainterface.TrackPageView("btn1_tops");
					}
					else if( i == 3 )
					{
						Game.ainterface.TrackPageView("btn1_bottoms");
					}
					else if( i == 4 )
					{
						Game.ainterface.TrackPageView("btn1_accessories");
					}
					else if( i == 5 )
					{
						Game.ainterface.TrackPageView("btn1_backgrounds");
					}
					// Tapping the already highlighted top button deselects it, found by comparing
					// the highlight's x with the button's x.
					if( highlight_visible == true && highlight_point.x == btn_bounds[i].x )
					{
						highlight_visible = false;
						button1_selected = -1;
					}
					else
					{
						highlight_visible = true;
						button1_selected = i;
						highlight_point.x = btn_bounds[i].x;
						highlight_point.y = btn_bounds[i].y;
						// Categories whose first sub slot is empty, like backgrounds, hide the sub
						// category highlight.
						if( btn2_tex[button1_selected][0] == null )
							highlight2_visible = false;
						else {
							highlight2_visible = true;
							highlight2_point.x = btn2_bounds[0].x;
							highlight2_point.y = btn2_bounds[0].y;
						}
						button2_selected = 0;

						// Picks the last visible item of sub category 0 so the highlight lands on
						// what is worn.
						button3_selected = GetSelected();
						
						// If that item is scrolled above the visible window, the selection moves
						// to the first visible item.
						if( button3_selected - scrolls[button1_selected][button2_selected] < 0 )
							button3_selected = scrolls[button1_selected][button2_selected];
						
						// Only y is set, since every item slot shares one x: item 5 at offset 3
						// puts the highlight on slot 2.
						if( button3_selected - scrolls[button1_selected][button2_selected] < btn3_bounds.length 
							&& button3_selected - scrolls[button1_selected][button2_selected] != -1 )
							highlight3_point.y = btn3_bounds[button3_selected - scrolls[button1_selected][button2_selected]].y;
					}
				}
	         }
	  
	         if( button1_selected != -1 )
	         {
	        	 for( int i = 0; i < btn2_bounds.length; i++ )
	        	 {
	        		 // Sub category slots past the category's list count are not tappable even if
	        		 // a rectangle exists.
	        		 if( i < Game.girl_parts[button1_selected].length )
	        		 {
	        			 if( OverlapTester.pointInRectangle(btn2_bounds[i], touchPoint.x, touchPoint.y) && btn2_tex[button1_selected][i] != null )
	        			 {
	        			 	// Runs before button2_selected changes, so it acts on the sub category
	        			 	// being left, passing true so a toggled item is not flipped.
	        			 	SelectGirlPart(button3_selected, true);
	        			 	highlight2_visible = true;
		    	        	button2_selected = i;
	        				Game.ainterface.TrackPageView("btn2_" + GetCategory2());
		    	        	highlight2_point.x = btn2_bounds[i].x;
							highlight2_point.y = btn2_bounds[i].y;
							button3_selected = GetSelected();
							Gdx.app.log("DRESSUP", "button3_selected = " + button3_selected + " for" + GetCategory2());
							highlight3_visible = true;
							// The item highlight shows only if the worn item lies in the four
							// visible slots.
							if( button3_selected - scrolls[button1_selected][button2_selected] < btn3_bounds.length )
							{
								if( button3_selected - scrolls[button1_selected][button2_selected] > -1)
									highlight3_point.y = btn3_bounds[button3_selected - scrolls[button1_selected][button2_selected]].y;
								else
									highlight3_visible = false;
							}
							else
								highlight3_visible = false;
	        			 }
	        		 }
	        	 }
	         }
	
	         if( button1_selected != -1 && button2_selected != -1 )
	         {
        		 for( int i = 0; i < btn3_bounds.length; i++ )
        		 {
        			 // Slots past the end of a short list are ignored.
        			 if( i < Game.girl_parts[button1_selected][button2_selected].length )
        			 {
        				 if( OverlapTester.pointInRectangle(btn3_bounds[i], touchPoint.x, touchPoint.y) )
	        			 {
        					highlight3_visible = true;
        					// Absolute item index is the scroll offset plus the tapped slot, and
        					// it is stored before SelectGirlPart, whose outfit rules read it.
        					button3_selected = scrolls[button1_selected][button2_selected] + i;
        					Game.ainterface.TrackPageView("btn3_" + GetCategory2() + button3_selected);
        					SelectGirlPart(scrolls[button1_selected][button2_selected] + i, false);
        					highlight3_point.x = btn3_bounds[i].x;
        					highlight3_point.y = btn3_bounds[i].y;
        					// gp_incompatible holds (category, sub category) pairs that must go
        					// back to item 0 when this sub category changes: an entry (1, 2)
        					// leaves only girl_parts[1][2][0] shown.
        					if( Game.gp_incompatible[button1_selected] != null &&
        						Game.gp_incompatible[button1_selected][button2_selected] != null )
        					{
        						for( int j = 0; j < Game.gp_incompatible[button1_selected][button2_selected].length; j++ )
        						{
        							if( Game.gp_incompatible[button1_selected][button2_selected][j] != null)
        							{
        								int x = (int) Game.gp_incompatible[button1_selected][button2_selected][j].x;
        								int y = (int) Game.gp_incompatible[button1_selected][button2_selected][j].y;
        								SelectGirlPart(x, y, 0);
        							}
        						}
        					}
	        			 }
        			 }
        		 }
	         }

	         // Checks if clothing has color and if touched color
	         if( button1_selected != -1 && button2_selected != -1 )
	         {
	        	 if( button3_selected != -1 )
	        	 {
	        		 for( int i = 0; i < btn4_bounds.length; i++ )
	        		 {
	        			 // An item with no colors array hides the color highlight; otherwise each
	        			 // slot with a non-null color is tappable and passes its index to
	        			 // ChangeColor.
	        			 if( Game.girl_parts[button1_selected][button2_selected][button3_selected].colors != null )
	        			 {
	        				 if( Game.girl_parts[button1_selected][button2_selected][button3_selected].colors[i] != null &&
		        				 OverlapTester.pointInRectangle(btn4_bounds[i], touchPoint.x, touchPoint.y) )
		        			 {
	        					 Game.ainterface.TrackPageView("btn4_" + GetCategory2() + "_" + button3_selected + "_" + i);
		        				 highlight4_visible = true;
		        				 Game.girl_parts[button1_selected][button2_selected][button3_selected].ChangeColor(i);
		        			 }
	        			 }
	        			 else
	        				 highlight4_visible = false;
	        		 }
	        	 }
	        	 else
	        		 highlight4_visible = false;
	         }

	         // Checks if the arrows have been touched.
	         if( button1_selected != -1 && button2_selected != -1 )
	         {
	     		if( OverlapTester.pointInRectangle(rect_up_scroll, touchPoint.x, touchPoint.y) )
				 {
					Gdx.app.log("hit test", "button up scroll hit " );
					// Scrolling up needs more than four items and an offset above 0; the highlight
					// is recomputed either way.
					if( Game.girl_parts[button1_selected][button2_selected].length > 4 && scrolls[button1_selected][button2_selected] > 0 )
					{
						--scrolls[button1_selected][button2_selected];
						Game.ainterface.TrackPageView("btnup_" + GetCategory2());
					}
					if( button3_selected - scrolls[button1_selected][button2_selected] < btn3_bounds.length 
							&&  button3_selected - scrolls[button1_selected][button2_selected] > -1 )
					{
						highlight3_visible = true;
						highlight3_point.x = btn3_bounds[button3_selected - scrolls[button1_selected][button2_selected]].x;
						highlight3_point.y = btn3_bounds[button3_selected - scrolls[button1_selected][button2_selected]].y;
					}
					else
						highlight3_visible = false;
				 }
				 else if( OverlapTester.pointInRectangle(rect_down_scroll, touchPoint.x, touchPoint.y) )
				 {
	        		Gdx.app.log("hit test", "button down scroll hit");
					// Scrolling down needs more than four items left from the offset, so the
					// largest offset is length - 4: 7 items stop at offset 3.
					if( Game.girl_parts[button1_selected][button2_selected].length > 4 && Game.girl_parts[button1_selected][button2_selected].length - scrolls[button1_selected][button2_selected] > 4 )
					{
						++scrolls[button1_selected][button2_selected];
						Game.ainterface.TrackPageView("btndown_" + GetCategory2());
					}
					if( button3_selected - scrolls[button1_selected][button2_selected] >= 0 
							&&  button3_selected - scrolls[button1_selected][button2_selected] <= btn3_bounds.length-1 )
					{
						highlight3_visible = true;
						highlight3_point.x = btn3_bounds[button3_selected - scrolls[button1_selected][button2_selected]].x;
						highlight3_point.y = btn3_bounds[button3_selected - scrolls[button1_selected][button2_selected]].y;
					}
					else
						highlight3_visible = false;
	        	 }
	         }

			 // only the options button itself reacts while the options are hidden
	         int opt_to_check = opt_bounds.length;
	         if( show_options == false )
	        	 opt_to_check = 1;
			 for( int i = 0; i < opt_to_check; i++ )
			 {
				 if( OverlapTester.pointInRectangle(opt_bounds[i], touchPoint.x, touchPoint.y) )
				 {
					// Index 0 toggles the slide-out or slide-in; both tween-driven paths end in
					// update.
					if( i == 0 ) // Options menu
					{
						Game.ainterface.TrackPageView("btn_opt");
						if( show_options == true )
						{
							HideOptions();
						}
						else
							ShowOptions();
					}
					else if( i == 1 )
					{
						Game.ainterface.TrackPageView("btn_opt_random");
						Game.GetRandomOutfit();
			    		Gdx.app.log("DRESSUP", "Randomizing girl");
					}
					else if( i == 2 )
					{
						StartPopUpBox();
						Game.ainterface.TrackPageView("btn_opt_back");
						waiting_goto_mainmenu = true;
						Gdx.app.log("DRESSUP", "showing dialog for going back to main menu");
					}
					else if( i == 3 )
					{
						StartPopUpBox();
						Game.ainterface.TrackPageView("btn_opt_reset");
						waiting_to_clear = true;
					}
					else if( i == 4 )
					{
			    		Gdx.app.log("DRESSUP", "Trying to open help");
						// Help only opens from update once the touch is released.
						help_clicked = true;
					}
					else if( i == 5 )
					{
						Game.ainterface.TrackPageView("btn_opt_save");
						Date date = new Date();
				        image_timestamp = String.valueOf(date.getTime());
						// Keeps characters 5 to 9 of the millisecond time as a five-character
						// name.
						image_timestamp = image_timestamp.substring(5,10);
						Gdx.app.log("DRESSUP", "taking screenshot with name="+image_timestamp);
						Game.ainterface.ShowDialog(2, image_timestamp);
			        	// Starts the frame count that update uses to hide the UI before saving.
			        	taking_screenshot = true;
					}
					else if( i == 6 )
					{
						Game.ainterface.TrackPageView("btn_opt_share");
			    		Gdx.app.log("DRESSUP", "Trying to share image");
						Date date = new Date();
				        image_timestamp = String.valueOf(date.getTime());
						image_timestamp = image_timestamp.substring(5,10);
						Gdx.app.log("DRESSUP", "taking screenshot with name="+image_timestamp);
						Game.ainterface.ShowDialog(2, image_timestamp);
			        	taking_screenshot = true;
			        	// Also shares once update has requested the save.
			        	sharing = true;
					}
				 }
			 }
			// the banner opens the website
			if( OverlapTester.pointInRectangle(new Rectangle(0, Game.SCREEN_HEIGHT - banner_height, Game.SCREEN_WIDTH, banner_height ), touchPoint.x, touchPoint.y) ) {
				Game.ainterface.TrackPageView("website_banner");
				Game.ainterface.OpenLink("http://www.dressup-studio.example");
			}
         }
      }

      // Any frame without a finger down after a help tap counts as the release.
      if( help_clicked != false && Gdx.input.isTouched() == false )
      {
    	  help_released = true;
      }

      // While a finger is down, every frame's position goes to the chosen item's color sliders; a
      // hit hides the color button highlight. On release a drag is tracked once and the dragging
      // state is cleared.
      if( button1_selected != -1 && button2_selected != -1 && button3_selected != -1 ) {
		if (Gdx.input.isTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			// Add this code to allow us to change the clothing colors
			if( Game.girl_parts[button1_selected][button2_selected][button3_selected]
					.CheckRGBButton(touchPoint.x, touchPoint.y) ) {
				highlight4_visible = false;
			}
		}
		else {
			if (Game.girl_parts[button1_selected][button2_selected][button3_selected].Dragging())
				Game.ainterface.TrackPageView("sliders_used_" + GetCategory2() + "_" + button3_selected);
			Game.girl_parts[button1_selected][button2_selected][button3_selected].ResetDragging();
		}
      }
   }

   /**
    * Returns the index of the last visible item in the current list, or 0 when none are visible:
    * flags false, true, false, true give 3.
    */
   public int GetSelected() {
      int num = 0;
      for( int i = 0; i < Game.girl_parts[button1_selected][button2_selected].length; i++)
	  {
    	  if( Game.girl_parts[button1_selected][button2_selected][i].visible == true )
    	  {
    		  num = i;
    	  }
	  }
      return num;
   }
   
	/**
	 * Applies a tap on item num of the current list. Every untoggled item is hidden, or every item
	 * when num is 0; an untoggled num is then shown, while a toggled one flips only on a real item
	 * tap. After an item tap, outfit rules run that read button3_selected, which the caller sets
	 * first.
	 */
	public void SelectGirlPart(int num, Boolean button2_changed) {
		for( int i = 0; i < Game.girl_parts[button1_selected][button2_selected].length; i++) {
			if (Game.girl_parts[button1_selected][button2_selected][i].toggled == false || num == 0) {
				Game.girl_parts[button1_selected][button2_selected][i].SetVisible(false);
			}
		}
		// a part that is not toggleable is simply made visible
		if (Game.girl_parts[button1_selected][button2_selected][num].toggled == false) {
			Game.girl_parts[button1_selected][button2_selected][num].SetVisible(true);
		}
		else if( button2_changed == false ) { // otherwise just toggle the state
			Gdx.app.log("DRESSUP", "toggle selected");
			if (Game.girl_parts[button1_selected][button2_selected][num].visible == true) {
				Game.girl_parts[button1_selected][button2_selected][num].SetVisible(false);
			}
			else
				Game.girl_parts[button1_selected][button2_selected][num].SetVisible(true);
		}
		Gdx.app.log("DRESSUP", "button1: " + button1_selected + ", button2_selected:" + button2_selected+ ", num: " + num);
		if( button2_changed == false ) {
			if (button1_selected == 1) {
				if( button2_selected == 1 ) { // If we are selecting underwear, turn off all swimsuits
				 	for( int i = 0; i < Game.girl_parts[1][2].length; i++ )
		  		  	{
		    		  Game.girl_parts[1][2][i].SetVisible(false);
		  		   	}
		  		}
				else if( button2_selected == 2 ) // If we are selecting swimsuit, turn off all underwear
				{
					for( int i = 0; i < Game.girl_parts[1][1].length; i++ )
			  		{
			    		 Game.girl_parts[1][1][i].SetVisible(false);
			  		}
					// because there is a item with id = 0, force to always be selected if the toggle item is not selected
					if( button3_selected == 0 )
					{
						Game.girl_parts[1][1][0].SetVisible(true);
					}
				}
			}
			// Choosing dress item 2 with no swimsuit beyond item 0 showing swaps underwear item 0
			// for item 1.
			if (button1_selected == 1 && button2_selected == 0 && button3_selected == 2 ) {
				Boolean bath_suit_vis = false;
				for( int i = 1; i < Game.girl_parts[1][2].length; i++ ) {
					if( Game.girl_parts[1][2][i].visible == true )
						bath_suit_vis = true;
				}
				if( bath_suit_vis == false ) {
					Game.girl_parts[1][1][0].SetVisible(false);
					Game.girl_parts[1][1][1].SetVisible(true);
				}
			}
		}
	}
   
   /**
    * Shows exactly one item, num, in the given list and hides the rest; the parameters shadow the
    * selection fields, so the current selection is untouched.
    */
   public void SelectGirlPart(int button1_selected, int button2_selected, int num) {
      for( int i = 0; i < Game.girl_parts[button1_selected][button2_selected].length; i++)
	  {
    	  Game.girl_parts[button1_selected][button2_selected][i].SetVisible(false);
	  }
      Game.girl_parts[button1_selected][button2_selected][num].SetVisible(true);
   }
   
   /**
    * Makes item 0 of every list visible and hides the others by writing the visible field directly
    * rather than through SetVisible, then applies each part's first color where it has colors.
    */
   public void ResetGirl()
   {
	   int array1_size = Game.girl_parts.length;
	   for( int i = 0; i < array1_size; i++)
	   {
		   int array2_size = Game.girl_parts[i].length;
		   for( int j = 0; j < array2_size; j++)
	       {
			   int array3_size = Game.girl_parts[i][j].length;
			   for( int k = 0; k < array3_size; k++)
			   {
				   if( k == 0 )
					   Game.girl_parts[i][j][k].visible = true;
				   else
					   Game.girl_parts[i][j][k].visible = false;
				   if( Game.girl_parts[i][j][k].colors != null )
					   Game.girl_parts[i][j][k].SetCurrentColor(Game.girl_parts[i][j][k].colors[0]);
			   }
	       }
	   }
   }
   
	/**
	 * Recomputes every part's position from the GirlPart.girl_scale and girl_pos values the caller
	 * has just set; null entries are skipped.
	 */
	public static void ChangeGirlSize()
	{
		Gdx.app.log("GameScreen.present()", "CHANGING GIRL SIZE");
		for( int i = 0; i < Game.girl_parts.length; i++ ) {
			for( int j = 0; j < Game.girl_parts[i].length; j++ ) {
				for( int k = 0; k < Game.girl_parts[i][j].length; k++ ) {
					if( Game.girl_parts[i][j][k] != null )
						Game.girl_parts[i][j][k].ComputeGirlPos();
				}
			}
		}
	}

	/**
	 * Draws the girl in layers: each (x, y) pair in gp_rendering_order names a list whose parts
	 * all get Render calls, leaving visibility to each part. girl_parts_top is then drawn in
	 * reverse, so its index 0 lands on top.
	 */
	public static void RenderGirl(float deltaTime, SpriteBatch batcher)
	{
		for( int i = 0; i < Game.gp_rendering_order.length; i++ )
		{
			int x = (int) Game.gp_rendering_order[i].x;
			int y = (int) Game.gp_rendering_order[i].y;
			
			for( int j = 0; j < Game.girl_parts[x][y].length; j++ )
			{
				Game.girl_parts[x][y][j].Render(deltaTime, batcher);
			}
		}
		for( int i = Game.girl_parts_top.length-1; i > -1; i-- )
		{
			Game.girl_parts_top[i].Render(deltaTime, batcher);
		}
	}

	/**
	 * Builds the category label used in page view names. Pairs without a name give only the
	 * prefix: top 1 with sub 2 gives "outfits_", and no top button gives "".
	 */
	public String GetCategory2() {
		String string = "";
		if( button1_selected == 0 ) {
			string += "model_";
			if( button2_selected == 0 ) // Button 2 on row of 5 was pressed
				string += "skin";
			else if( button2_selected == 1 )
				string += "hair";
			else if( button2_selected == 2 )
				string += "eyes";
			else if( button2_selected == 3 )
				string += "lips";
			else if( button2_selected == 4 )
				string += "eye_shadow";
		}
		else if( button1_selected == 1 ) {
			string += "outfits_";
			if( button2_selected == 0 )
				string += "dress";
			else if( button2_selected == 1 )
				string += "lingerie";
		}
		else if( button1_selected == 2 ) {
			string += "tops_";
			if( button2_selected == 0 )
				string += "tshirts";
		}
		else if( button1_selected == 3 ) {
			string += "bottoms_";
			if( button2_selected == 0 )
				string += "pants";
			else if( button2_selected == 1 )
				string += "shorts";
			else if( button2_selected == 2 )
				string += "skirts";
		}
		else if( button1_selected == 4 ) {
			string += "access_";
			if( button2_selected == 0 )
				string += "shoes";
			else if( button2_selected == 1 )
				string += "purse";
			else if( button2_selected == 2 )
				string += "glasses";
			else if( button2_selected == 3 )
				string += "hats";
		}
		else if( button1_selected == 5 ) {
			string += "backgr";
		}
		return string;
	}
   
	/**
	 * Sizes scale with screen height. At 800 high, white circles get nextInt(25 - 10) + 25, so 25
	 * to 39 px, and pink and orange get nextInt(3) + 5, so 5 to 7 px. nextInt throws unless max
	 * exceeds min, which for pink and orange needs a height of at least 160.
	 */
	public void SetupCircles()
	{
		int circl_w_max = (int) (0.03125f * Game.SCREEN_HEIGHT);
		int circl_w_min = (int) (0.0125f * Game.SCREEN_HEIGHT);
		int circl_p_max = (int) (0.00625f * Game.SCREEN_HEIGHT);
		int circl_p_min = (int) (0.0025f * Game.SCREEN_HEIGHT);
		int circl_o_max = circl_p_max;
		int circl_o_min = circl_p_min;
		
		white_circles = new Vector3[num_white_circ];
		for( int i = 0; i < num_white_circ; i++ )
 	   	{
    	   Random rand = new Random();
    	   white_circles[i] = new Vector3(rand.nextInt(Game.SCREEN_WIDTH), rand.nextInt(Game.SCREEN_HEIGHT), 
    							          rand.nextInt(circl_w_max-circl_w_min)+circl_w_max);
 	   	}
		pink_circles = new Vector3[num_pink_circ];
		for( int i = 0; i < num_pink_circ; i++ )
 	   	{
    	   Random rand = new Random();
    	   pink_circles[i] = new Vector3(rand.nextInt(Game.SCREEN_WIDTH), rand.nextInt(Game.SCREEN_HEIGHT), 
    							          rand.nextInt(circl_p_max-circl_p_min)+circl_p_max);
 	   	}
		orange_circles = new Vector3[num_orange_circ];
		for( int i = 0; i < num_orange_circ; i++ )
 	   	{
    	   Random rand = new Random();
    	   orange_circles[i] = new Vector3(rand.nextInt(Game.SCREEN_WIDTH), rand.nextInt(Game.SCREEN_HEIGHT), 
    							           rand.nextInt(circl_o_max-circl_o_min)+circl_o_max);
 	   	}
	}

	/**
	 * Draws a region at its natural pixel size.
	 */
	public void Draw(TextureRegion tex_reg, float x, float y)
	{
		batcher.draw(tex_reg, x, y, tex_reg.getRegionWidth(), tex_reg.getRegionHeight());
	}
	
	/**
	 * Draws a region stretched to the given size with the screen's batch.
	 */
	public void Draw(TextureRegion tex_reg, float x, float y, float width, float height)
	{
		batcher.draw(tex_reg, x, y, width, height);
	}
	
	@Override
	public void pause() {
	   Gdx.app.log("DRESSUP", "GameScreen paused");
	}
	
	@Override
	public void resume() {
		Gdx.app.log("DRESSUP", "GameScreen resumed");
	}
	
	@Override
	public void dispose() {
	   // Releases the sprite batch, which was also handed to GirlPart through StaticInit.
	   Gdx.app.log("DRESSUP", "GameScreen disposing");
	   batcher.dispose();
	}
}
