/*
 * Runs the main menu as a Screen. The constructor lays out the button, mute and social rectangles
 * from Game's layout properties, and puts the girl at the menu's spot in a random outfit. Each
 * frame, update hit-tests the first touch against those rectangles, and present draws the
 * background, circles, girl, buttons and icons. Touches are unprojected through a camera sized to
 * Game.SCREEN_WIDTH by SCREEN_HEIGHT, so the bounds and the drawing share game coordinates with y
 * up. The girl's position and scale live in GirlPart statics, which are set here before
 * ChangeGirlSize and RenderGirl run.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

/**
 * The main menu: the background with its circles, the girl in a random outfit, the play and help
 * buttons, the mute button and the two social icons. BACK is left to the system here.
 */
public class MainMenuScreen extends Screen {
	OrthographicCamera guiCam;
	SpriteBatch batcher;
	Vector3 touchPoint;

	// 0 play, 1 help
	Rectangle[] btn_bounds;
	String[] btn_labels = {"Play", "Help"};
	Rectangle mute_bounds;
	// 0 facebook, 1 twitter
	Rectangle[] social_bounds;

	// The background circles as fractions of the screen: x, y and size (of the width).
	float[][] circles = {{-0.2f, 0.45f, 0.9f}, {0.45f, 0.6f, 0.7f}, {0.3f, -0.05f, 0.6f}};

	public MainMenuScreen(Game game) {
		super(game);
		// Centred on half the screen size, so world coordinates run from 0 to the screen width and
		// height.
		guiCam = new OrthographicCamera(Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
		guiCam.position.set(Game.SCREEN_WIDTH / 2, Game.SCREEN_HEIGHT / 2, 0);
		batcher = new SpriteBatch();
		touchPoint = new Vector3();
		Gdx.input.setCatchBackKey(false);

		// The menu buttons stack downward, like the other button columns.
		btn_bounds = new Rectangle[2];
		social_bounds = new Rectangle[2];
		for (int i = 0; i < 2; i++) {
			// Each button sits one spacing below the one before: with y 300 and spacing 80, Play
			// is at 300 and Help at 220.
			btn_bounds[i] = new Rectangle(Game.prop_btns_mm.x, Game.prop_btns_mm.y - Game.prop_btns_mm.spacing * i, Game.prop_btns_mm.width, Game.prop_btns_mm.height);
			// The social icons step rightward by their spacing instead.
			social_bounds[i] = new Rectangle(Game.prop_social_icons.x + Game.prop_social_icons.spacing * i, Game.prop_social_icons.y, Game.prop_social_icons.width, Game.prop_social_icons.height);
		}
		mute_bounds = Game.prop_mute_mm.getRect();

		// The girl stands at the menu's place and size.
		GirlPart.girl_pos = new Vector2(Game.prop_girl_mm.x, Game.prop_girl_mm.y);
		GirlPart.girl_scale = Game.prop_girl_mm.scale;
		GameScreen.ChangeGirlSize();
		Game.GetRandomOutfit();
	}

	@Override
	public void update(float deltaTime) {
		// Only the frame in which a touch begins counts, so holding a finger down does not repeat
		// an action.
		if (!Gdx.input.justTouched()) return;
		// Turns the screen pixel, whose y runs down, into game coordinates, whose y runs up.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		// The tests run in order and stop at the first hit, so where bounds overlap the earlier
		// one wins.
		if (OverlapTester.pointInRectangle(btn_bounds[0], touchPoint.x, touchPoint.y)) {
			Game.ainterface.TrackPageView("mm_play");
			game.setScreen(Game.GAME_WINDOW);
		} else if (OverlapTester.pointInRectangle(btn_bounds[1], touchPoint.x, touchPoint.y)) {
			game.setScreen(Game.HELP_WINDOW);
		} else if (OverlapTester.pointInRectangle(mute_bounds, touchPoint.x, touchPoint.y)) {
			Game.ainterface.TrackPageView("mm_mute");
			Game.muted = !Game.muted;
			// Sound follows the music, so unmuting turns both on.
			Settings.soundEnabled = !Game.muted;
			// If the music is not loaded, the flags still flip.
			if (Game.ASSETS.music != null) {
				if (Game.muted) Game.ASSETS.music.pause();
				else Game.ASSETS.music.play();
			}
		} else if (OverlapTester.pointInRectangle(social_bounds[0], touchPoint.x, touchPoint.y)) {
			Game.ainterface.TrackPageView("mm_facebook");
			Game.ainterface.OpenLink("https://www.facebook.com/sharer.php?u=http://www.dressup-studio.example");
		} else if (OverlapTester.pointInRectangle(social_bounds[1], touchPoint.x, touchPoint.y)) {
			Game.ainterface.TrackPageView("mm_twitter");
			Game.ainterface.OpenLink("https://twitter.com/intent/tweet?url=http://www.dressup-studio.example");
		}
	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);

		// The background is opaque and fills the screen, so it is drawn without blending.
		batcher.disableBlending();
		batcher.begin();
		batcher.draw(Game.ASSETS.bg_main_menu, 0, 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
		batcher.end();

		batcher.enableBlending();
		batcher.begin();
		float w = Game.SCREEN_WIDTH, h = Game.SCREEN_HEIGHT;
		// Each circle is drawn square, with its side taken from the width: on a 480 by 800 screen
		// the pink one sits at 216, 480 with side 336.
		batcher.draw(Game.ASSETS.circle_white, circles[0][0] * w, circles[0][1] * h, circles[0][2] * w, circles[0][2] * w);
		batcher.draw(Game.ASSETS.circle_pink, circles[1][0] * w, circles[1][1] * h, circles[1][2] * w, circles[1][2] * w);
		batcher.draw(Game.ASSETS.circle_orange, circles[2][0] * w, circles[2][1] * h, circles[2][2] * w, circles[2][2] * w);

		GameScreen.RenderGirl(deltaTime, batcher);

		// The font scales with the screen height: 800 pixels gives a scale of 2.
		Game.ASSETS.SetFontScale(Game.SCREEN_HEIGHT / 400.0f);
		for (int i = 0; i < btn_bounds.length; i++) {
			Rectangle b = btn_bounds[i];
			batcher.draw(Game.ASSETS.btn_menu, b.x, b.y, b.width, b.height);
			// The text is centred across the button; because the font draws downward from y,
			// starting at the middle plus half the cap height puts the text's middle on the
			// button's middle.
			Game.ASSETS.font_dressup.draw(batcher, btn_labels[i], b.x, b.y + b.height / 2 + Game.ASSETS.font_dressup.getCapHeight() / 2, b.width, Align.center, false);
		}
		// The mute button is greyed while the music is off.
		batcher.setColor(Game.muted ? Color.GRAY : Color.WHITE);
		batcher.draw(Game.ASSETS.btn_opt_mute, mute_bounds.x, mute_bounds.y, mute_bounds.width, mute_bounds.height);
		// Reset so that later draws are not tinted.
		batcher.setColor(Color.WHITE);
		batcher.draw(Game.ASSETS.facebook, social_bounds[0].x, social_bounds[0].y, social_bounds[0].width, social_bounds[0].height);
		batcher.draw(Game.ASSETS.twitter, social_bounds[1].x, social_bounds[1].y, social_bounds[1].width, social_bounds[1].height);
		batcher.end();
	}

	@Override
	public void pause() {
		Gdx.app.log("DRESSUP", "MainMenuScreen paused");
	}

	@Override
	public void resume() {
		Gdx.app.log("DRESSUP", "MainMenuScreen resumed");
	}

	@Override
	public void dispose() {
		Gdx.app.log("DRESSUP", "MainMenuScreen disposing");
		// Only the batch is freed here; the textures come from Game.ASSETS and are left alone.
		batcher.dispose();
	}
}
