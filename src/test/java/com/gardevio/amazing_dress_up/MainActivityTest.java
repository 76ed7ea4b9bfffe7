/*
 * Starts MainActivity under Robolectric, with the libGDX Android backend instrumented and
 * AndroidGraphics shadowed, then checks the views it stacks, that the application installs ACRA's
 * reporter as the default uncaught-exception handler, and that DestroyLoader hides the loading
 * screen. The test idles the main looper so that queued UI work runs before it checks visibility.
 */
package com.gardevio.amazing_dress_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class MainActivityTest {

	@Test
	public void startBuildsTheLayoutAndTiesTheInterface() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// In a ViewGroup, child index is the drawing order: game view first, loading screen over
		// it, banner last.
		assertEquals(3, activity.layout.getChildCount());
		assertSame(activity.gameView, activity.layout.getChildAt(0));
		assertSame(activity.loading_screen, activity.layout.getChildAt(1));
		assertSame(activity.adViewAmazon, activity.layout.getChildAt(2));
		assertEquals(View.VISIBLE, activity.gameView.getVisibility());
		assertEquals(View.VISIBLE, activity.loading_screen.getVisibility());
		// Game.ainterface must be an AndroidInterface that points back at this activity.
		assertSame(activity, ((AndroidInterface) Game.ainterface).mainActivity);
	}

	@Test
	public void applicationStartsAcra() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof ACRAErrorHandler);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void destroyLoaderHidesTheLoadingScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Called through Game.ainterface, as game code would call it, not on the activity
		// directly.
		Game.ainterface.DestroyLoader();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, activity.loading_screen.getVisibility());
		assertEquals(View.VISIBLE, activity.gameView.getVisibility());
	}
}
