/*
 * Holds a sprite's position, size, rotation and per-axis scale as public mutable fields, and
 * getRect wraps position and size in a new libGDX Rectangle each call.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.math.Rectangle;

// A class for sprites.
public class Sprite {
	public float x, y, width, height, rotation, scale, scalex, scaley, spacing, rot_x, rot_y;
	
	/**
	 * These codes equal the ones in TweenAccessor2.
	 */
	public static final int X = 1; //Some stuff for tweening :)
	public static final int	Y = 2;
	public static final int ROTATION = 3;	
	public static final int SCALE_XY = 4;
	
	public Sprite() {
		x = 0;
		y = 0;
		rotation = 0;
		scalex = 1.0f;
		scaley = 1.0f;
		rot_x = 0.0f;
		rot_y = 0.0f;
	}	
	
	public Sprite (float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		rotation = 0;
		scalex = 1.0f;
		scaley = 1.0f;
		rot_x = 0.0f;
		rot_y = 0.0f;
	}
	
	/**
	 * Only the scale field is set here; width and height stay 0, so getRect returns an empty
	 * rectangle.
	 */
	public Sprite (float x, float y, float scale) {
		this.x = x;
		this.y = y;
		this.scale = scale;
		rotation = 0;
		scalex = 1.0f;
		scaley = 1.0f;
		rot_x = 0.0f;
		rot_y = 0.0f;
	}
	
	public Rectangle getRect() {
		return new Rectangle(x, y, width, height);
	}
}
