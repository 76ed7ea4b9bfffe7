/*
 * Sends debug messages to the libgdx application log under one fixed tag.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;

// Debug log under the game's tag.
public class LOG {
	public static void d(String message) {
		Gdx.app.log("DRESSUP", message);
	}
}
