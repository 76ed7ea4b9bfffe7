/*
 * Applied through MainActivityTest's @Config, which also instruments the libGDX Android backend so
 * that this shadow's checkGL20 replaces the real one.
 */
package com.gardevio.amazing_dress_up;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GL device under Robolectric: AndroidGraphics asks EGL whether GL ES 2.0 is
 * there, which Robolectric cannot answer. The game view is built but never renders.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
