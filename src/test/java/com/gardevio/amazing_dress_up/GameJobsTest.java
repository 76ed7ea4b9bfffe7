/*
 * Plays the desktop Game through GameHarness on a 480 by 800 screen, tapping the centres of the
 * screens' own bounds and pressing keys. It then checks what the screens and Game statics did:
 * menu actions, item choice and conflicts, list scrolling, colours, options, dialogs, screenshots,
 * analytics and taps that hit nothing. Each test gets a fresh harness, but Game's statics carry
 * over, so restore puts mute, sound and the log level back after each one.
 */
package com.gardevio.amazing_dress_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The game's jobs, driven from the desktop start's Game by touches and keys, frame by frame. */
public class GameJobsTest {
	/**
	 * As a field, it gives each test a new harness and new Gdx proxies, because JUnit makes a new
	 * instance per test.
	 */
	GameHarness h = new GameHarness(480, 800);

	@After
	public void restore() {
		Game.muted = true;
		Settings.soundEnabled = false;
		GameHarness.app.setLogLevel(com.badlogic.gdx.Application.LOG_NONE);
	}

	void tap(Rectangle r) {
		// Tapping the centre keeps the point inside the bounds after rounding to whole pixels.
		h.tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	GameScreen play() {
		h.start();
		tap(((MainMenuScreen) h.game.screen).btn_bounds[0]);
		// Fourteen frames let the change to the game screen take effect before the screen is read.
		h.frames(14);
		return (GameScreen) h.game.screen;
	}

	/** Opens category i, then sub-category j, and taps item slot k. */
	void pick(GameScreen s, int i, int j, int k) {
		// Tapping the open category again would close it, so it is tapped only when another one is
		// open.
		if (s.button1_selected != i) tap(s.btn_bounds[i]);
		tap(s.btn2_bounds[j]);
		tap(s.btn3_bounds[k]);
	}

	@Test
	public void mainMenuMutesOpensLinksHelpAndPlay() {
		h.start();
		MainMenuScreen m = (MainMenuScreen) h.game.screen;
		// The menu leaves BACK to the system.
		assertFalse(h.catchBack);

		// Mute starts on, so the first tap turns the music on and the second turns it off again.
		tap(m.mute_bounds);
		assertFalse(Game.muted);
		assertTrue(Settings.soundEnabled);
		assertTrue(h.musicPlaying);
		tap(m.mute_bounds);
		assertTrue(Game.muted);
		assertFalse(h.musicPlaying);

		tap(m.social_bounds[0]);
		tap(m.social_bounds[1]);
		assertTrue(h.calls.contains("OpenLink https://www.facebook.com/sharer.php?u=http://www.dressup-studio.example"));
		assertTrue(h.calls.contains("OpenLink https://twitter.com/intent/tweet?url=http://www.dressup-studio.example"));

		tap(m.btn_bounds[1]);
		h.frames(20);
		assertTrue(h.game.help_screen_visible);
		// A tap near the corner, away from the menu buttons, closes help.
		h.tap(10, 10);
		h.frames(30);
		assertFalse(h.game.help_screen_visible);
		assertSame(m, h.game.screen);
		// BACK is left to the system on the menu once help has closed.
		assertFalse(h.catchBack);

		tap(m.btn_bounds[0]);
		h.frames(14);
		assertTrue(h.game.screen instanceof GameScreen);
		assertTrue(h.catchBack);
		// The menu left behind is disposed; the new screen keeps its batch.
		assertTrue(h.deletedPrograms.contains(m.batcher.getShader().getHandle()));
		assertFalse(h.deletedPrograms.contains(((GameScreen) h.game.screen).batcher.getShader().getHandle()));
	}

	@Test
	public void itemChoiceShowsItAndResetsIncompatibleSlots() {
		GameScreen s = play();
		// Category 2, sub-category 0, item 1: the shirt is made visible.
		pick(s, 2, 0, 1);
		assertTrue(Game.girl_parts[2][0][1].visible);
		assertEquals(2, s.button1_selected);

		// A dress takes off the shirt: tops go back to their item 0.
		pick(s, 1, 0, 1);
		assertTrue(Game.girl_parts[1][0][1].visible);
		assertFalse(Game.girl_parts[2][0][1].visible);
		assertTrue(Game.girl_parts[2][0][0].visible);

		// The strapless dress swaps the underwear for the strapless one.
		tap(s.btn3_bounds[2]);
		assertTrue(Game.girl_parts[1][1][1].visible);
		assertFalse(Game.girl_parts[1][1][0].visible);
	}

	@Test
	public void toggledItemsToggleAndShoesSwitchTheFeet() {
		GameScreen s = play();
		// In this list a tap toggles the item, so two items can be on at once.
		pick(s, 4, 4, 1);
		tap(s.btn3_bounds[2]);
		assertTrue(Game.girl_parts[4][4][1].visible);
		assertTrue(Game.girl_parts[4][4][2].visible);
		tap(s.btn3_bounds[1]);
		assertFalse(Game.girl_parts[4][4][1].visible);
		assertTrue(Game.girl_parts[4][4][2].visible);

		// Shoe item 2 draws the heeled left foot and item 1 the flat right foot, each hiding the
		// other.
		pick(s, 4, 0, 2);
		assertTrue(Game.model_body[Game.left_foot_heels_index].draw_on_girl);
		assertFalse(Game.model_body[Game.right_foot_flat_index].draw_on_girl);
		tap(s.btn3_bounds[1]);
		assertFalse(Game.model_body[Game.left_foot_heels_index].draw_on_girl);
		assertTrue(Game.model_body[Game.right_foot_flat_index].draw_on_girl);
	}

	@Test
	public void listScrollsWithTheArrows() {
		GameScreen s = play();
		pick(s, 4, 3, 0);
		// Each down tap moves one row, but two taps still leave 1, the most that five items in
		// four slots allow.
		tap(s.rect_down_scroll);
		tap(s.rect_down_scroll);
		// Five hats: the list stops with the last four showing.
		assertEquals(1, s.scrolls[4][3]);
		// With the scroll at 1, slot 3 holds item 4.
		tap(s.btn3_bounds[3]);
		assertTrue(Game.girl_parts[4][3][4].visible);
		tap(s.rect_up_scroll);
		assertEquals(0, s.scrolls[4][3]);
	}

	@Test(timeout = 10000)
	public void partsAndFramesMadeInCodeAreUsable() {
		GameScreen s = play();
		// Waits too close together for the loop's spread still give a wait in the range.
		float wait = new Frame(null, 5, 7, 0.1f).set_wait;
		assertTrue(wait >= 5 && wait < 7);

		// A part made with its palette gets its icon; a new group draws its sliders before its setup.
		GirlPart dress = Game.girl_parts[1][0][1];
		assertNotNull(new GirlPart(dress.tex, 0, 0f, 0f, null, dress.colors).col_pos);
		GirlPart sweater = new GirlPart(Game.girl_parts[2][0][2].girlparts);
		s.batcher.begin();
		sweater.RenderCols(s.batcher);
		s.batcher.end();
		// With no setup call, the red knob sits at the bar's start plus the bar length times the
		// red part: red 0.5 on a bar 200 long puts it 100 in.
		assertEquals(sweater.slider_orig_pos.x + sweater.slider_max * sweater.current_color.r, sweater.RGB_x[0], 0f);
	}

	@Test
	public void swatchAndSliderSetTheColour() {
		GameScreen s = play();
		pick(s, 1, 0, 1);
		GirlPart dress = Game.girl_parts[1][0][1];
		// Swatch 2 sets the colour to the dress's third palette entry.
		tap(s.btn4_bounds[2]);
		assertEquals(dress.colors[2], dress.current_color);

		// Drag the red knob to the left end of its bar.
		h.touchX = (int) (dress.RGB_x[0] + Game.prop_slider_btn.width / 2);
		h.touchY = h.height - 1 - (int) (Game.prop_slider_btn.y + Game.prop_slider_btn.height / 2);
		h.touched = h.justTouched = true;
		h.frames(1);
		h.justTouched = false;
		h.touchX = 0;
		h.frames(1);
		h.touched = false;
		h.frames(1);
		assertEquals(0f, dress.current_color.r, 0f);
		// Only red moves; green keeps the swatch's value.
		assertEquals(dress.colors[2].g, dress.current_color.g, 0f);
		assertTrue(h.calls.contains("TrackPageView sliders_used_outfits_dress_1"));
	}

	@Test
	public void optionsShowHideRandomResetAndBackToMenu() {
		GameScreen s = play();
		tap(s.opt_bounds[0]);
		assertTrue(s.show_options);
		// Sixty frames let the option buttons slide into place.
		h.frames(60);
		assertEquals(s.opt_bounds[6].y, s.opt_btns[6].y, 0f);

		pick(s, 2, 0, 1);
		tap(s.opt_bounds[1]);
		// The randomised outfit is kept to show that a declined reset changes nothing.
		List<Boolean> random = visibility();

		// Reset, answered no, then yes.
		tap(s.opt_bounds[3]);
		assertTrue(s.waiting_to_clear);
		Rectangle box = Game.prop_popup_box.getRect();
		// The right half of the popup answers no and the left half yes.
		h.tap(box.x + box.width * 0.75f, box.y + 10);
		h.frames(40);
		assertFalse(s.waiting_to_clear);
		assertEquals(random, visibility());
		tap(s.opt_bounds[3]);
		h.tap(box.x + box.width * 0.25f, box.y + 10);
		h.frames(40);
		// Reset puts the shirt slot and category 5 back at item 0.
		assertTrue(Game.girl_parts[2][0][0].visible);
		assertTrue(Game.girl_parts[5][0][0].visible);

		// Help from the options returns to the game.
		tap(s.opt_bounds[4]);
		h.frames(20);
		assertTrue(h.game.help_screen_visible);
		h.tap(10, 10);
		h.frames(30);
		assertSame(s, h.game.screen);
		assertTrue(h.catchBack);

		// MENU toggles the options; the options button hides them.
		h.press(Keys.MENU);
		assertFalse(s.show_options);
		h.press(Keys.MENU);
		assertTrue(s.show_options);
		tap(s.opt_bounds[0]);
		h.frames(60);
		assertFalse(s.show_options);

		// Hardware BACK asks before leaving; no stays, yes goes to the menu.
		h.press(Keys.BACK);
		assertTrue(s.waiting_goto_mainmenu);
		h.tap(box.x + box.width * 0.75f, box.y + 10);
		h.frames(40);
		assertSame(s, h.game.screen);
		tap(s.opt_bounds[0]);
		h.frames(30);
		tap(s.opt_bounds[2]);
		assertTrue(s.waiting_goto_mainmenu);
		h.tap(box.x + box.width * 0.25f, box.y + 10);
		h.frames(14);
		assertTrue(h.game.screen instanceof MainMenuScreen);
		// Leaving for the menu asks for an interstitial.
		assertTrue(h.calls.contains("ShowInterstitial"));
	}

	List<Boolean> visibility() {
		List<Boolean> v = new ArrayList<Boolean>();
		for (GirlPart[][] c : Game.girl_parts)
			for (GirlPart[] l : c)
				for (GirlPart p : l) v.add(p.visible);
		return v;
	}

	@Test
	public void pictureIsSavedThenSharedUnderOneNameAndTheBannerOpensTheSite() {
		GameScreen s = play();
		tap(s.opt_bounds[0]);
		h.frames(30);
		tap(s.opt_bounds[6]);
		assertTrue(s.taking_screenshot);
		// The shot is taken over a few frames, and the flag clears when it is done.
		h.frames(4);
		assertFalse(s.taking_screenshot);
		String name = s.image_timestamp;
		assertTrue(h.calls.contains("ShowDialog 2 " + name));
		int saved = h.calls.indexOf("SaveScreenShot " + name);
		assertTrue(saved >= 0);
		// Share comes straight after the save, under the same timestamp name.
		assertEquals("Share " + name, h.calls.get(saved + 1));

		// A tap at the top of the screen hits the banner area.
		h.tap(240, 790);
		assertTrue(h.calls.contains("OpenLink http://www.dressup-studio.example"));
	}

	@Test
	public void analyticsDispatchAfterThreeChangesAndTwentySeconds() {
		GameScreen s = play();
		Game.analytics_modified = 0;
		tap(s.btn_bounds[0]);
		tap(s.btn_bounds[1]);
		assertEquals(2, Game.analytics_modified);
		// A 21-second frame passes the twenty-second wait, but with only two changes nothing is
		// sent yet.
		h.delta = 21;
		h.frames(1);
		assertFalse(h.calls.contains("DispatchAnalytics"));
		tap(s.btn_bounds[2]);
		// The third change, with the time already passed, sends the analytics and resets the
		// counter.
		assertTrue(h.calls.contains("DispatchAnalytics"));
		assertEquals(0, Game.analytics_modified);
		// The harness reports 60 frames per second, which becomes the first sample.
		assertEquals(60, (int) Game.fps_average.get(0));

		List<String> log = new ArrayList<String>();
		GameHarness.app.setApplicationLogger(new com.badlogic.gdx.backends.headless.HeadlessApplicationLogger() {
			@Override public void log(String tag, String message) { log.add(message); }
		});
		GameHarness.app.setLogLevel(com.badlogic.gdx.Application.LOG_INFO);
		// 125400 ms gives 125 seconds and 2 minutes in the exit log.
		Game.starting_time = System.currentTimeMillis() - 125400;
		h.game.dispose();
		assertTrue(log.contains("INTERFACE: GAME PLAYED FOR :125 seconds"));
		assertTrue(log.contains("INTERFACE: GAME PLAYED FOR :2 minutes"));
		assertTrue(log.contains("INTERFACE: Avergae fps: 60"));
	}

	@Test
	public void secondTapClosesTheCategoryAndStrayTouchesChangeNothing() {
		GameScreen s = play();
		tap(s.btn_bounds[3]);
		assertEquals(3, s.button1_selected);
		List<Boolean> before = visibility();
		// The point 300, 250 is on no button, so nothing changes.
		h.tap(300, 250);
		assertEquals(3, s.button1_selected);
		assertEquals(before, visibility());
		tap(s.btn_bounds[3]);
		// -1 means that no category is open.
		assertEquals(-1, s.button1_selected);
		assertFalse(s.highlight_visible);
	}
}
