/*
 * Gives each screen the Game that owns it; the game field is final and set once, and subclasses
 * supply the per-frame and lifecycle methods.
 */
package com.gardevio.amazing_dress_up;

/**
 * Base of the game's screens. Game calls update and present each frame, pause and resume around
 * the help overlay, and dispose on the screen it leaves or when the game ends.
 */
public abstract class Screen {
	final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
