package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

/**
 * One animation frame: a region, how long it shows, and a wait before it appears. The wait is
 * either fixed or random.
 */
public class Frame {
	TextureRegion tex;
	public float min_wait, max_wait, time_to_display, display_timer, start_timer, set_wait;
	// wait is only for random so it gets set within this class

	public Frame (TextureRegion t, float min, float max, float display){
		tex = t;
		min_wait = min;
		max_wait = max;
		SetWait();
		time_to_display = display;
	}
	
	/**
	 * Fixed wait of 0. max_wait stays 0, so SetWait does nothing for this frame.
	 */
	public Frame (TextureRegion t, float display){
		tex = t;
		set_wait = 0;
		time_to_display = display;
	}
		
	public void SetWait(){
		if (max_wait != 0){
			Random rand = new Random();
			// nextInt needs (int)(max_wait - min_wait) >= 1, or it throws. Results are whole steps
			// in [min, max): min 2 and max 10 give 2..9.
			float new_set_wait = rand.nextInt((int) (max_wait-min_wait)) + min_wait;
			float max = new_set_wait;
			if (max < set_wait){
				set_wait = max;
			}
			// This loop ends only when a draw lands at least max_wait/4 below the previous one, so
			// it is skipped when no two whole steps in the range lie that far apart.
			while (max-new_set_wait < max_wait/4 && max_wait/4 <= (int) (max_wait-min_wait) - 1){
				max = new_set_wait;
				new_set_wait = rand.nextInt((int) (max_wait-min_wait)) + min_wait;
				if (max < set_wait){
					set_wait = max;
				}
			}
			// Only this final draw is kept as set_wait.
			set_wait = rand.nextInt((int) (max_wait-min_wait)) + min_wait;
			Gdx.app.log("DRESSUP", "wait set at" + set_wait);
		}
	}
}
