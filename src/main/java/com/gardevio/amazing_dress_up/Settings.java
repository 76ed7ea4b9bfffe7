/*
 * Holds the sound switch as one global flag, off at start.
 */
package com.gardevio.amazing_dress_up;

// Sound setting read by Assets.playSound. It follows Game.muted, which starts true.
public class Settings {
	public static boolean soundEnabled = false;
}
