/*
 * Checks AndroidInterface under Robolectric. Each test builds a real MainActivity, takes the
 * interface that the activity handed to Game, and drives its dialogs, intents, screenshots,
 * analytics and ads. It idles the main looper so that work posted to the UI thread runs before the
 * asserts. The tracker and ad classes seen here expose recorded requests, listeners and page
 * lists, which the asserts read. Static game flags that a test changes are put back in restore,
 * and the analytics counters are cleared in start, because statics outlive each activity.
 */
package com.gardevio.amazing_dress_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.amazon.device.ads.AdError;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class AndroidInterfaceTest {
	MainActivity activity;
	Interface ai;
	GoogleAnalyticsTracker tracker;

	@Before
	public void start() {
		// setup runs the activity through create, start and resume, so by the time it returns
		// onCreate has built the interface that Game holds.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ai = Game.ainterface;
		tracker = MainActivity.tracker;
		// The pending and dispatched page lists live on the shared tracker, so they are cleared to
		// keep the tests apart.
		tracker.pending.clear();
		tracker.dispatched.clear();
		Game.analytics_modified = 0;
	}

	@After
	public void restore() {
		Game.paid = false;
		Game.USING_AMAZON_ADS_INTERSTITIALS = true;
	}

	void idle() {
		// Runs everything posted to the main looper, such as the dialogs, toasts and intents that
		// the interface posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Shows dialog id, then clicks one of its buttons. Id 0 is the clear prompt and the other ids
	 * are the go-to-menu prompt, as the flag checked here shows.
	 */
	void answer(int id, int button) {
		ai.ShowDialog(id, "");
		// A new dialog is unanswered until a button is clicked.
		assertFalse(id == 0 ? ai.getFinishedClearAlert() : ai.getFinishedGoToMainMenu());
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void dialogAnswersSetTheFlagsTheirGettersReturn() {
		answer(0, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ai.getFinishedClearAlert());
		assertTrue(ai.getClearAlertAnswer());
		answer(0, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ai.getFinishedClearAlert());
		assertFalse(ai.getClearAlertAnswer());

		// Ids 1 and 4 both set the go-to-menu flags.
		for (int id : new int[] {1, 4}) {
			answer(id, DialogInterface.BUTTON_POSITIVE);
			assertTrue(ai.getFinishedGoToMainMenu());
			assertTrue(ai.getMainMenuAnswer());
			answer(id, DialogInterface.BUTTON_NEGATIVE);
			assertTrue(ai.getFinishedGoToMainMenu());
			assertFalse(ai.getMainMenuAnswer());
		}
	}

	@Test
	public void dialogTwoShowsTheSavedToast() {
		// The message is appended to a fixed prefix, so passing the name with its closing bracket
		// completes the toast text.
		ai.ShowDialog(2, "12345.png)");
		idle();
		assertEquals("Image saved to SD card\n(GlimmerDressUp/screen12345.png)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksAndGalleryStartTheirIntents() {
		ai.OpenLink("http://www.dressup-studio.example");
		idle();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("http://www.dressup-studio.example"), link.getData());

		ai.OpenGallery();
		idle();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		// The gallery intent points at the external picture folder, which is compared as an
		// absolute path.
		assertEquals(Gdx.files.external("GlimmerDressUp").file().getAbsolutePath(), gallery.getData().getPath());

		// With no app to take them, the intents fail quietly.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ai.OpenLink("http://www.dressup-studio.example");
		ai.OpenGallery();
		idle();
		// Neither failing call started an activity or threw.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void saveScreenShotWritesTheFrameBufferAsPngThatShareHandsOn() {
		// The GL device is stood in: a 2x1 frame buffer of one red and one blue pixel.
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Graphics.class},
				(proxy, method, args) -> method.getName().equals("getWidth") ? 2 : method.getName().equals("getHeight") ? 1 : null);
		Gdx.gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			// Argument 6 of glReadPixels is the pixel buffer; the eight bytes fill two RGBA
			// pixels, red and then blue.
			if (method.getName().equals("glReadPixels")) ((ByteBuffer) args[6]).put(new byte[] {(byte) 255, 0, 0, (byte) 255, 0, 0, (byte) 255, (byte) 255});
			return null;
		});

		// With a null pixel array, the frame buffer is read through Gdx.gl.
		ai.SaveScreenShot("12345", null);

		FileHandle file = Gdx.files.external("GlimmerDressUp/screen12345.png");
		assertTrue(file.exists());
		Pixmap pixmap = new Pixmap(file);
		// Pixmap reports pixels as RGBA8888 ints, so red is 0xff0000ff.
		assertEquals(0xff0000ff, pixmap.getPixel(0, 0));
		assertEquals(0x0000ffff, pixmap.getPixel(1, 0));
		// The flag is clear again once the save has finished.
		assertFalse(ai.taking_screenshot());

		ai.Share("12345");
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as its extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(file.file().getAbsolutePath(), stream.getPath());
		// The shared stream is the file just saved, under the same name.
		assertTrue(new File(stream.getPath()).exists());
	}

	@Test
	public void bitmapScreenShotsPackFourBytesAPixelAndKeepTheAskedRows() {
		Gdx.gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> null);
		AndroidInterface android = (AndroidInterface) ai;
		// The raw RGBA bytes map straight to pixels, four bytes each.
		Bitmap fromBytes = android.GetBitmapScreenShotNew(new byte[] {(byte) 255, 0, 0, (byte) 255, 0, 0, (byte) 255, (byte) 255}, 2, 1);
		assertEquals(Color.RED, fromBytes.getPixel(0, 0));
		assertEquals(Color.BLUE, fromBytes.getPixel(1, 0));

		// Rows 0 (red) and 1 (blue) are read, as RGBA bytes in little-endian ints; row 1 is asked for.
		GL20 gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {GL20.class}, (proxy, method, args) -> {
			if (method.getName().equals("glReadPixels")) ((IntBuffer) args[6]).put(new int[] {0xff0000ff, 0xffff0000});
			return null;
		});
		// Asks for x 0, y 1, width 1, height 1; a blue result shows that the kept row is the one
		// at y, not the first one read.
		assertEquals(Color.BLUE, android.GetBitmapScreenShot(0, 1, 1, 1, gl).getPixel(0, 0));
	}

	@Test
	public void analyticsReachTheTracker() {
		ai.TrackPageView("btn1_model");
		// Page names gain a leading slash and wait in pending until they are dispatched.
		assertEquals(Arrays.asList("/btn1_model"), tracker.pending);
		// Each tracked page counts one change toward Game's dispatch trigger.
		assertEquals(1, Game.analytics_modified);

		// Getting the device info also dispatches, sending the startup page along with anything
		// pending.
		ai.GetDeviceInfo();
		assertTrue(tracker.dispatched.contains("/startup"));
		assertTrue(tracker.dispatched.contains("/btn1_model"));
		assertTrue(tracker.pending.isEmpty());

		Game.fps_average = new ArrayList<Integer>(Arrays.asList(58, 59, 60));
		// 125400 ms ago gives 125 whole seconds and 2 whole minutes, and 58, 59 and 60 average to
		// 59.
		Game.starting_time = System.currentTimeMillis() - 125400;
		ai.DispatchAnalytics();
		ai.TrackPageView("late");
		ai.DisposeAnalytics();
		assertTrue(tracker.dispatched.containsAll(Arrays.asList("/late", "/exit", "/play_time_s_125", "/play_time_m_2", "/fps_59")));
		// Nothing is kept once the tracker has stopped.
		ai.TrackPageView("after_exit");
		assertTrue(tracker.pending.isEmpty());
	}

	@Test
	public void adsLoadAndAmazonInterstitialFallsBackToGoogle() {
		ai.StartAd();
		idle();
		// StartAd posts one banner request and sets a listener.
		assertEquals(1, activity.adViewAmazon.requests.size());
		assertNotNull(activity.adViewAmazon.listener);
		// A failed banner asks again after the refresh delay.
		activity.adViewAmazon.listener.onAdFailedToLoad(activity.adViewAmazon, new AdError("no fill"));
		idle();
		// No retry comes right after the failure.
		assertEquals(1, activity.adViewAmazon.requests.size());
		// Forty seconds covers the retry delay, which brings the second request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals(2, activity.adViewAmazon.requests.size());
		((AndroidInterface) ai).StopAd();
		idle();
		assertEquals(View.GONE, activity.adViewAmazon.getVisibility());

		ai.ShowInterstitial();
		idle();
		// The Amazon interstitial is tried first while its flag is set.
		assertEquals(1, activity.interstitial_amazon.requests);
		assertTrue(activity.interstitial.requests.isEmpty());
		activity.interstitial_amazon.listener.onAdFailedToLoad(activity.interstitial_amazon, new AdError("no fill"));
		idle();
		// A failed Amazon load clears the flag and requests the Google interstitial instead.
		assertFalse(Game.USING_AMAZON_ADS_INTERSTITIALS);
		assertEquals(1, activity.interstitial.requests.size());
		// Google's interstitial shows once it has loaded.
		activity.interstitial.listener.onAdLoaded();
		assertEquals(1, activity.interstitial.shows);
	}

	@Test
	public void paidGameAsksForNoAd() {
		// In paid mode, no request is made and no listener is set.
		Game.paid = true;
		ai.StartAd();
		ai.ShowInterstitial();
		idle();
		assertTrue(activity.adViewAmazon.requests.isEmpty());
		assertNull(activity.adViewAmazon.listener);
		assertEquals(0, activity.interstitial_amazon.requests);
		assertTrue(activity.interstitial.requests.isEmpty());
	}
}
