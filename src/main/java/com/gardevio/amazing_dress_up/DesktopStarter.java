/*
 * Desktop entry point: sets up an LWJGL window with the game's title and size, then runs Game with
 * a DesktopInterface.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopStarter {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Amazing Dress Up";
		// The window size comes from Game.SCREEN_WIDTH and SCREEN_HEIGHT.
		cfg.width = Game.SCREEN_WIDTH;
		cfg.height = Game.SCREEN_HEIGHT;
	
		Game   game = new Game(new DesktopInterface(), true, false);
		new LwjglApplication(game, cfg);	
	}

}
