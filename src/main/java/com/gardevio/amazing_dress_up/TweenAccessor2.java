/*
 * Lets the tween engine read and write a Sprite's x, y, rotation or both axis scales, chosen by an
 * integer tween type; getValues fills the buffer and returns how many slots it used, and setValues
 * reads the same slots back.
 */
package com.gardevio.amazing_dress_up;

import aurelienribon.tweenengine.TweenAccessor;

// Tween accessor for a Sprite's position, rotation and scale.
public class TweenAccessor2 implements TweenAccessor<Sprite> {
	public static final int X = 1; 
	public static final int	Y = 2;
	public static final int ROTATION = 3;
	public static final int SCALE_XY = 4;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case X: returnValues[0] = target.x; return 1;
			case Y: returnValues[0] = target.y; return 1;
			case ROTATION: returnValues[0] = target.rotation; return 1;
			// Two values at once: slot 0 is scalex, slot 1 is scaley.
			case SCALE_XY: returnValues[0] = target.scalex;
						   returnValues[1] = target.scaley;
						   return 2;
			// With assertions off, an unknown type reports zero values.
			default: assert false; return 0;			
		}		
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case X: target.x = newValues[0]; break;
			case Y: target.y = newValues[0]; break;
			case ROTATION: target.rotation = newValues[0]; break;
			case SCALE_XY: target.scalex = newValues[0];
						   target.scaley = newValues[1];
						   break;
			default: assert false;			
		}		
	}	
	
}
