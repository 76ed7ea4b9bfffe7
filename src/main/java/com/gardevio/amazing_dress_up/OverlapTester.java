/*
 * Tests whether a touch point falls inside a button's rectangle, counting the edges as inside.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.math.Rectangle;

// Hit tests for touches.
public class OverlapTester {
	/**
	 * True when the point lies inside the rectangle, edges included.
	 */
	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
}
