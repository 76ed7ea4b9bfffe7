/*
 * Lets plain JUnit tests drive a whole Game without a device. One HeadlessApplication per process
 * supplies the files, and the constructor replaces Gdx.graphics, gl, input and audio with proxies
 * that read this harness's fields. Tests set the touch, key and delta fields, then call frames,
 * tap or press to render frames with them. The proxies record back-key catching, music state,
 * created GL handles and deleted programs for the asserts. Because the Gdx fields are static,
 * every Game sees whichever harness was built last.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the desktop start's Game headless, one frame per call: files and natives come from
 * libGDX's headless backend, while the screen size, GL, input and music are stood in here. The
 * interface is the desktop one, recording the calls that it leaves empty.
 */
class GameHarness {
	/**
	 * Static, so the backend and its native setup happen once for all tests.
	 */
	static HeadlessApplication app;

	final int width, height;
	float delta = 1 / 60f;
	boolean touched, justTouched;
	int touchX, touchY;
	final Set<Integer> keys = new HashSet<Integer>();
	boolean catchBack, musicPlaying;
	final List<String> calls = new ArrayList<String>();
	int glHandles;
	final Set<Integer> deletedPrograms = new HashSet<Integer>();
	Game game;

	GameHarness(int width, int height) {
		this.width = width;
		this.height = height;
		if (app == null) {
			app = new HeadlessApplication(new ApplicationAdapter() {});
			app.setLogLevel(Application.LOG_NONE);
		}
		Gdx.graphics = standIn(Graphics.class, (name, args) -> {
			switch (name) {
				case "getWidth": return width;
				case "getHeight": return height;
				case "getDeltaTime": return delta;
				case "getDensity": return 1f;
				case "getFramesPerSecond": return 60;
				default: return null;
			}
		});
		Gdx.gl = Gdx.gl20 = standIn(GL20.class, (name, args) -> {
			// Every glCreate call returns a fresh handle (1, 2, 3 and so on), so programs can be
			// told apart in deletedPrograms.
			if (name.startsWith("glCreate")) return ++glHandles;
			if (name.equals("glDeleteProgram")) deletedPrograms.add((Integer) args[0]);
			// Shaders compile and link; every other query reads 0.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
				((IntBuffer) args[2]).put(0, (Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		});
		Gdx.input = standIn(Input.class, (name, args) -> {
			switch (name) {
				case "isTouched": return touched;
				case "justTouched": return justTouched;
				case "getX": return touchX;
				case "getY": return touchY;
				// Key codes arrive boxed, so the set lookup matches the Integer in args.
				case "isKeyPressed": return keys.contains(args[0]);
				case "setCatchBackKey": catchBack = (Boolean) args[0]; return null;
				default: return null;
			}
		});
		// Every new music object is a proxy that turns play, pause and stop into the musicPlaying
		// flag.
		Gdx.audio = standIn(Audio.class, (name, args) -> name.equals("newMusic") ? standIn(Music.class, (m, a) -> {
			if (m.equals("play")) musicPlaying = true;
			if (m.equals("pause") || m.equals("stop")) musicPlaying = false;
			return null;
		}) : null);
	}

	/** Creates the game as DesktopStarter does and runs its first frame, which loads the XML and shows the menu. */
	Game start() {
		game = new Game(new DesktopInterface() {
			@Override public void OpenLink(String url) { calls.add("OpenLink " + url); }
			@Override public void SaveScreenShot(String name, byte[] pixels) { calls.add("SaveScreenShot " + name); }
			@Override public void Share(String name) { calls.add("Share " + name); }
			@Override public void ShowDialog(int id, String message) { calls.add("ShowDialog " + id + " " + message); }
			@Override public void ShowInterstitial() { calls.add("ShowInterstitial"); }
			@Override public void DispatchAnalytics() { calls.add("DispatchAnalytics"); super.DispatchAnalytics(); }
			@Override public void TrackPageView(String page) { calls.add("TrackPageView " + page); super.TrackPageView(page); }
		}, true, false);
		// create runs before the first render, in the order a libgdx backend calls them.
		game.create();
		frames(1);
		return game;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) game.render();
	}

	/** Touches the point, given in game coordinates (y up), for one frame, then releases it for one. */
	void tap(float x, float y) {
		touchX = (int) x;
		// Screen y runs down from the top row: with height 800, game y 10 becomes pixel 789.
		touchY = height - 1 - (int) y;
		touched = justTouched = true;
		frames(1);
		// Clearing both flags before another frame keeps the tap from counting twice.
		touched = justTouched = false;
		frames(1);
	}

	void press(int key) {
		keys.add(key);
		frames(1);
		keys.remove(key);
		frames(1);
	}

	@SuppressWarnings("unchecked")
	static <T> T standIn(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
			Object value = answer.answer(method.getName(), args);
			// Null is fine for object results, but a primitive result would fail to unbox it, so a
			// zero of the right type is returned.
			if (value != null || !method.getReturnType().isPrimitive()) return value;
			Class<?> r = method.getReturnType();
			if (r == boolean.class) return false;
			if (r == float.class) return 0f;
			if (r == long.class) return 0L;
			if (r == double.class) return 0d;
			// void gets null and the remaining numeric types get 0.
			return r == void.class ? null : 0;
		});
	}

	interface Answer {
		Object answer(String method, Object[] args);
	}
}
