/*
 * Places a dress-up piece's texture on a shared figure and gives it a scaled icon in a column of
 * selection slots, palette swatches and three RGB sliders that tint it. StaticInit sets the figure
 * position, the figure scale and the slot bounds, which AddColIcon and ComputeGirlPos read, so it
 * must run before any constructor that calls them. An instance built from an array acts as a
 * holder: it lays out its children's icons as one group, draws them with its own tint and forwards
 * visibility. The static current_feet is shared by every instance, so a visible part can switch
 * the figure between flat and heeled foot sprites during Render.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class GirlPart extends Sprite {
    /**
     * flat and heels are the values compared against feet. current_feet starts at 0, equal to
     * flat, so a flat part triggers no swap while current_feet still holds that value.
     */
    public static int flat=0, heels=1, current_feet;
    int pos_in_col;
    public int num_detail_frames=0,current_frame;
    public Frame[] frames_detail;
    /**
     * -1 means the part leaves the foot sprites alone; otherwise it holds flat or heels.
     */
    public int feet=-1;
    public TextureRegion detail;
    public GirlPart[] girlparts;
    /**
     * There is one drag flag per slider, in r, g, b order. part_holder is true only for an
     * instance built from an array of parts.
     */
    Boolean draggingRGB[], part_holder=false;
    /**
     * These are Boolean objects that may be null, so too_white and render_top are tested for null
     * before use.
     */
    public Boolean visible,draw_on_girl, reflect_x, too_white, render_top;
    public Color[] colors;
    public int sel_color;
    /**
     * col_width and col_height size the icon in its slot; girl_width and girl_height size the
     * texture drawn on the figure.
     */
    float x_offset, y_offset, col_width, col_height, girl_width, girl_height;
    static float girl_scale;
    /**
     * slider_orig_pos is the leftmost knob position; girl_rel_pos is the texture's screen position
     * on the figure.
     */
    Vector2 col_pos, girl_rel_pos, slider_orig_pos;
    static Vector2 girl_pos;
    /**
     * RGB_x holds each channel's knob x. slider_max is the knob's travel: the bar width minus the
     * knob width.
     */
    float RGB_x[], slider_max;
    public Boolean toggled;
    TextureRegion tex;
    TextureRegion col_tex;
    Color current_color;
    /**
     * btn3_bounds are the icon slots indexed by pos_in_col; btn4_bounds are the swatch slots
     * indexed by palette index.
     */
    static Rectangle btn2_bounds[], btn3_bounds[], btn4_bounds[];

    public String name;
    String detail_name;
    public void SetDebug(String name, String detail_name){
        this.name=name; this.detail_name=detail_name;
    }
    public String toString(){
        return "GirlPart: "+name+", "+detail_name+", colors:"+colors+", colpos="+col_pos+", num_d_frames: "+num_detail_frames;
    }
    public static void StaticInit(SpriteBatch batcher, Rectangle _btn2_bounds[], Rectangle _btn3_bounds[], Vector2 _girl_pos,float _scale, Rectangle[] _btn4_bounds){
        btn2_bounds=_btn2_bounds;  btn3_bounds=_btn3_bounds;
        girl_pos=_girl_pos; girl_scale=_scale; btn4_bounds=_btn4_bounds;
    }
    /**
     * A holder also sets each child's flag, so its children show and hide together.
     */
    public void SetVisible(Boolean _visible){
        visible=_visible; 
        if (part_holder){
            for (int i=0; i<girlparts.length; i++) girlparts[i].visible=_visible;
        }
    }
    /**
     * Rebuilds layout once the slot and slider bounds are final. Children run first so that their
     * girl_rel_pos and sizes exist when the holder's AddColIcon measures them. The holder then
     * overwrites each child's icon size and position with the group layout. Knob positions are
     * recomputed from current_color, which gives a holder the RGB_x its constructor leaves unset.
     */
    public void SetupAfterBoundsSet(){
        if (part_holder){
        	Gdx.app.log("DRESSUP", "SETTING UP AFTER BOUNDS SET FOR GIRL PART ARRAY");
            for (int i=0; i<girlparts.length; i++){
            	girlparts[i].SetupAfterBoundsSet();
            }
        }
        AddColIcon(tex);
        ComputeGirlPos();
        if (colors!=null){
            slider_orig_pos=new Vector2(Game.prop_slider_btn.x, Game.prop_slider_btn.y);
            slider_max=Game.prop_slider_bar.width-Game.prop_slider_btn.width;
            RGB_x=new float[]{slider_orig_pos.x+slider_max*current_color.r, slider_orig_pos.x+slider_max*current_color.g, slider_orig_pos.x+slider_max*current_color.b};
        }
    }
    public GirlPart(){}
    /**
     * colors needs a non-null first entry, which seeds current_color. Knob x is the left end plus
     * travel times the channel: with left 100, travel 200 and red 0.5, the red knob sits at 200.
     */
    public GirlPart(TextureRegion _tex, int _pos_in_col, float _x_offset, float _y_offset, TextureRegion _detail, Color _colors[]){
    	tex=_tex; pos_in_col=_pos_in_col;
    	AddColIcon(tex);
    	x_offset=_x_offset; y_offset=_y_offset;
    	draw_on_girl=true; part_holder=false;
    	reflect_x=false; visible=false;
    	toggled=false; detail=_detail;
    	colors=_colors; sel_color=0;
    	current_color=new Color(colors[0].r, colors[0].g, colors[0].b,colors[0].a);
    	draggingRGB=new Boolean[]{false,false,false};
        slider_orig_pos=new Vector2(Game.prop_slider_btn.x, Game.prop_slider_btn.y);
        slider_max=Game.prop_slider_bar.width-Game.prop_slider_btn.width;
        RGB_x=new float[]{slider_orig_pos.x+slider_max*current_color.r, slider_orig_pos.x+slider_max*current_color.g, slider_orig_pos.x+slider_max*current_color.b};
      ComputeGirlPos();
    }
    /**
     * Sets neither the icon nor the figure position, so col_pos and girl_rel_pos stay null until
     * SetupAfterBoundsSet runs.
     */
    public GirlPart(TextureRegion _tex, TextureRegion _detail, int _pos_in_col, float _x_offset, float _y_offset){
        tex=_tex; detail=_detail; pos_in_col=_pos_in_col;
        x_offset=_x_offset; y_offset=_y_offset;
        draw_on_girl=true; part_holder=false;
        reflect_x=false; visible=false;
        toggled=false; 
    }
    /**
     * colors is the first child's array itself, not a copy. Icon layout and knob positions are
     * left to SetupAfterBoundsSet.
     */
    public GirlPart(GirlPart _girlparts[]){
        girlparts=_girlparts; part_holder=true;
        draw_on_girl=true;
        reflect_x=false; visible=false; toggled=false;
        colors=girlparts[0].colors;
        // The first child's palette entry is copied, so slider edits on the holder never change
        // the palette. girlparts must be non-empty.
        current_color=new Color(colors[0]);
        draggingRGB=new Boolean[]{false,false,false};
        slider_orig_pos=new Vector2(Game.prop_slider_btn.x, Game.prop_slider_btn.y);
        slider_max=Game.prop_slider_bar.width-Game.prop_slider_btn.width;

    }
    /**
     * The icon comes from _col_tex, while the figure is drawn from _tex.
     */
    public GirlPart(TextureRegion _tex, int _pos_in_col, float _x_offset, float _y_offset, TextureRegion _col_tex){
        tex=_tex; col_tex=_col_tex; pos_in_col=_pos_in_col;
        AddColIcon(_col_tex);
        x_offset=_x_offset; y_offset=_y_offset;
        draw_on_girl=true; part_holder=false;
        reflect_x=false; visible=false; toggled=false;
        ComputeGirlPos();
    }
    /**
     * When _draw_on_girl is false, Render skips figure drawing, but the icon is still laid out.
     */
    public GirlPart(TextureRegion _tex, int _pos_in_col, float _x_offset, float _y_offset, Boolean _draw_on_girl){
        tex=_tex;  pos_in_col=_pos_in_col;
        AddColIcon(_tex);
        x_offset=_x_offset; y_offset=_y_offset;
        draw_on_girl=_draw_on_girl; part_holder=false;
        reflect_x=false; visible=false; toggled=false;
        ComputeGirlPos();
    }
    public GirlPart(TextureRegion _tex, int _pos_in_col, float _x_offset, float _y_offset){
        tex=_tex; pos_in_col=_pos_in_col;
        AddColIcon(tex);
        x_offset=_x_offset; y_offset=_y_offset;
        draw_on_girl=true; part_holder=false;
        reflect_x=false; visible=false; toggled=false;
        ComputeGirlPos();
    }
    /**
     * A holder fits its children's combined on-figure bounding box into one slot. Min values start
     * at four screen sizes so that the first child replaces them. Example: children spanning x
     * 50..150 and y 20..220 give dx 100 and dy 200. With a slot height of 80 the scale is 0.4, so
     * a 100-high child gets a 40-high icon.
     */
    public void AddColIcon(TextureRegion _col_tex){
    	if (part_holder){
            //find the max width, height and determine what the scale should be for the icons
    		pos_in_col=girlparts[0].pos_in_col;
        	float max_y=0; float min_y=Game.SCREEN_HEIGHT*4;
        	float max_x=0; float min_x=Game.SCREEN_WIDTH*4;
        	for (int i=0; i<girlparts.length; i++){
        		Gdx.app.log("DRESSUP","("+i+") girlparts[i].girl_rel_pos.x"+girlparts[i].girl_rel_pos.x);
        		if (girlparts[i].girl_rel_pos.x < min_x) min_x=girlparts[i].girl_rel_pos.x;
        		if (girlparts[i].girl_rel_pos.x + girlparts[i].girl_width > max_x) max_x=girlparts[i].girl_rel_pos.x + girlparts[i].girl_width;
        		if (girlparts[i].girl_rel_pos.y < min_y) min_y=girlparts[i].girl_rel_pos.y;
        		if (girlparts[i].girl_rel_pos.y + girlparts[i].girl_height > max_y) max_y=girlparts[i].girl_rel_pos.y + girlparts[i].girl_height;
        	}
        	Gdx.app.log("DRESSUP", "minx, max x="+min_x+", "+max_x);
        	Gdx.app.log("DRESSUP", "miny, max y="+min_y+", "+max_y);
        	float dx=max_x-min_x, dy=max_y-min_y;
        	Gdx.app.log("DRESSUP", "DX: "+dx+", DY: "+dy);
        	float chosen_dim_size=dx;
        	if (dy>dx) chosen_dim_size=dy;
        	Gdx.app.log("DRESSUP", "Max chosen: "+chosen_dim_size+" for parts: "+name);
        	float scale=Game.prop_btn3.height/chosen_dim_size;
        	col_width=max_x*scale;
        	col_height=max_y*scale;
    		Gdx.app.log("DRESSUP", "btn3 width, height= "+btn3_bounds[pos_in_col].width+", "+btn3_bounds[pos_in_col].height+", and chosen w,h= "+col_width+", "+col_height+", scale: "+scale);
            //size all of the other parts of the array accordingly
            for (int i=0; i<girlparts.length; i++){
                // Each child is centred horizontally in the slot. Its y is the slot's y plus its
                // height above the lowest child, times scale, so the children keep their relative
                // vertical offsets.
                girlparts[i].col_width=girlparts[i].girl_width*scale;
                girlparts[i].col_height=girlparts[i].girl_height*scale;
                girlparts[i].col_pos=new Vector2(btn3_bounds[pos_in_col].x+btn3_bounds[pos_in_col].width/2-girlparts[i].col_width/2, btn3_bounds[pos_in_col].y-(min_y-girlparts[i].girl_rel_pos.y)*scale);
            }
    	} else {
            // A non-holder fits its larger side to 90% of the slot width: a 200 by 100 region with
            // slot width 100 scales by 0.45 to 90 by 45 and is centred in the slot.
            this.col_tex=_col_tex;
            float largest_dim=_col_tex.getRegionWidth();
            if (_col_tex.getRegionHeight()> largest_dim) largest_dim=_col_tex.getRegionHeight();
            float scale=Game.prop_btn3.width*.9f/largest_dim;
            this.col_width=_col_tex.getRegionWidth()*scale;
            this.col_height=_col_tex.getRegionHeight()*scale;
            // Indexes past the last slot continue the step between the last two slots, which needs
            // at least two slots. With 5 slots, pos_in_col 6 lands two steps beyond the last, at
            // slot 0's x.
            if (pos_in_col < btn3_bounds.length){
                this.col_pos=new Vector2(btn3_bounds[pos_in_col].x+btn3_bounds[pos_in_col].width/2-this.col_width/2, btn3_bounds[pos_in_col].y+btn3_bounds[pos_in_col].height/2-this.col_height/2);        	
            } else {
            	float spacing=btn3_bounds[btn3_bounds.length-1].y-btn3_bounds[btn3_bounds.length-2].y;
            	this.col_pos=new Vector2(btn3_bounds[0].x+btn3_bounds[0].width/2-this.col_width/2, btn3_bounds[btn3_bounds.length-1].y+btn3_bounds[btn3_bounds.length-1].height/2-this.col_height/2-(btn3_bounds.length-1-pos_in_col)*spacing);        	
            }
    	}
    }
    /**
     * x adds x_offset times the figure scale and the asset scale. y aligns the texture's top with
     * the figure's top, then adds y_offset: with model_height 500, scale 0.5 and a 100-high
     * region, the base y is girl_pos.y + 200. A holder only recomputes its children.
     */
    public void ComputeGirlPos(){
        if (part_holder){
            for (int i=0; i<girlparts.length; i++) girlparts[i].ComputeGirlPos();
        } else {
        	girl_rel_pos=new Vector2(girl_pos.x+x_offset*girl_scale*Game.ASSETS.scale, girl_pos.y + Game.model_height*girl_scale - tex.getRegionHeight()*girl_scale+y_offset*girl_scale*Game.ASSETS.scale);
        	girl_width=tex.getRegionWidth()*girl_scale;
        	girl_height=tex.getRegionHeight()*girl_scale;
        }
    }
    /**
     * Mirroring draws from the right edge with a negative width, so the flipped image covers the
     * same rectangle. Origin and rotation come from the superclass.
     */
    public void Draw (SpriteBatch batcher, TextureRegion frame, float x, float y, float width, float height){
    	if (!reflect_x) batcher.draw(frame, x,y,rot_x, rot_y, width, height, 1f, 1f, rotation);
        else batcher.draw(frame, x+width,y,rot_x, rot_y,-width, height, 1f, 1f, rotation);
    }
    public void Draw (SpriteBatch batcher, TextureRegion frame){
        Draw(batcher,frame, girl_rel_pos.x, girl_rel_pos.y, girl_width, girl_height);
    }
    /**
     * A visible part whose feet style differs from the shared one swaps which foot sprites of
     * Game.model_body are drawn. The swap happens once per change, not every frame.
     */
    public void Render(float deltaTimeSec, SpriteBatch batcher){
        if (visible){
        	if (feet!=-1 && current_feet!=feet){
        		Gdx.app.log("DRESSUP","feet should now be: "+feet);
        		current_feet=feet;
        		if (feet==flat){
        			//change the visibility of heels
        			Game.model_body[Game.left_foot_flat_index].draw_on_girl=true; Game.model_body[Game.right_foot_flat_index].draw_on_girl=true;
        			Game.model_body[Game.left_foot_heels_index].draw_on_girl=false; Game.model_body[Game.right_foot_heels_index].draw_on_girl=false;
        		} else if (feet==heels){
        			Game.model_body[Game.left_foot_flat_index].draw_on_girl=false; Game.model_body[Game.right_foot_flat_index].draw_on_girl=false;
        			Game.model_body[Game.left_foot_heels_index].draw_on_girl=true; Game.model_body[Game.right_foot_heels_index].draw_on_girl=true;
        		}
        	}
            if (draw_on_girl){
            	if (tex==null && !part_holder)Gdx.app.log("DRESSUP", "tex==null");
                if (part_holder==false){
                	// The tint applies only to the base texture. The batch colour is reset to
                	// white so that the detail and later draws stay untinted.
                	if (colors!=null){
                		batcher.setColor(current_color);
                    	Draw(batcher,tex);
                		batcher.setColor(new Color(1f,1f,1f,1));
                    	if (detail!=null){
                    		// A detail frame advances only after its display_timer passes
                    		// time_to_display and then the next frame's start_timer passes its
                    		// set_wait. The current timer stops during that wait. With a display
                    		// time of 1s and a next set_wait of 0.5s, frame 0 shows for about
                    		// 1.5s. The last frame returns to frame 0 without waiting.
                    		if (num_detail_frames==0) Draw(batcher,detail);
                    		else{
                    			Draw(batcher,frames_detail[current_frame].tex);
                        		if (frames_detail[current_frame].display_timer > frames_detail[current_frame].time_to_display){
                        			if (current_frame+1 < frames_detail.length){
                        				if (frames_detail[current_frame+1].start_timer > frames_detail[current_frame+1].set_wait){
                        					frames_detail[current_frame].display_timer=0f;
                        					frames_detail[current_frame+1].start_timer=0f;
                        					frames_detail[current_frame+1].SetWait();
                        					current_frame++;
                        				} else frames_detail[current_frame+1].start_timer+=deltaTimeSec;
                        			} else {
                        				frames_detail[current_frame].display_timer=0f;
                        				current_frame=0;
                        			}
                        		} else frames_detail[current_frame].display_timer+=deltaTimeSec;
                    		}
                    	}
                	} else Draw(batcher,tex); 
                } else {
                    // Children receive the holder's Color object itself, so ChangeColor or slider
                    // edits on the holder reach them. Children whose render_top is true are
                    // skipped here.
                    for (int i=0; i<girlparts.length; i++){
                        if (girlparts[i].draw_on_girl){
                            girlparts[i].current_color=current_color;
                        	if (girlparts[i].render_top==null || girlparts[i].render_top==false){
                                try {
                                    batcher.setColor(current_color);
                                    girlparts[i].Draw(batcher, girlparts[i].tex, girlparts[i].girl_rel_pos.x,girlparts[i].girl_rel_pos.y, girlparts[i].girl_width,girlparts[i].girl_height);
                                    batcher.setColor(new Color(1f,1f,1f,1));
                                    if (girlparts[i].detail!=null) 
                                        girlparts[i].Draw(batcher, girlparts[i].detail, girlparts[i].girl_rel_pos.x,girlparts[i].girl_rel_pos.y, girlparts[i].girl_width,girlparts[i].girl_height);
                                } catch (IllegalStateException e){
                                    // SpriteBatch.draw throws IllegalStateException when called
                                    // outside begin and end. That case is reported as a page view
                                    // and logged instead of propagating.
                                    Game.ainterface.TrackPageView("CRASH_GP1_batch_begin2");
                                    Gdx.app.log("DRESSUP", "ERROR: GP11-Avoided potential crash from batcher.start not being called before batcher.draw....");
                                }
                        	}
                        }
                    }
                    
                }
            }
        }
    }
    /**
     * Draws one swatch per non-null palette entry at btn4_bounds[i], so btn4_bounds needs at least
     * as many entries as colors. Then it draws the three bars and knobs, stacked downward by
     * spacing.
     */
    public void RenderCols(SpriteBatch batcher){
        if (colors!=null){
            for (int i=0; i<colors.length; i++){
                if (colors[i]!=null) {
                    batcher.setColor(colors[i]);
                    batcher.draw(Game.ASSETS.btn4_base, btn4_bounds[i].x, btn4_bounds[i].y, btn4_bounds[i].width, btn4_bounds[i].height);
                }
            }
            batcher.setColor(new Color(1f,1f,1f,1));
            try {
                if (RGB_x==null){
                    RGB_x=new float[]{slider_orig_pos.x+slider_max*current_color.r, slider_orig_pos.x+slider_max*current_color.g, slider_orig_pos.x+slider_max*current_color.b};
                }
                batcher.draw(Game.ASSETS.rgb_slider, Game.prop_slider_bar.x,Game.prop_slider_bar.y-0*Game.prop_slider_bar.spacing,  Game.prop_slider_bar.width, Game.prop_slider_bar.height);
                batcher.draw(Game.ASSETS.slider_red, RGB_x[0],Game.prop_slider_btn.y-0*Game.prop_slider_btn.spacing, Game.prop_slider_btn.width,Game.prop_slider_btn.height);
                batcher.draw(Game.ASSETS.rgb_slider, Game.prop_slider_bar.x,Game.prop_slider_bar.y-1*Game.prop_slider_bar.spacing,  Game.prop_slider_bar.width, Game.prop_slider_bar.height);
                batcher.draw(Game.ASSETS.slider_green, RGB_x[1],Game.prop_slider_btn.y-1*Game.prop_slider_btn.spacing, Game.prop_slider_btn.width,Game.prop_slider_btn.height);
                batcher.draw(Game.ASSETS.rgb_slider, Game.prop_slider_bar.x,Game.prop_slider_bar.y-2*Game.prop_slider_bar.spacing,  Game.prop_slider_bar.width, Game.prop_slider_bar.height);
                batcher.draw(Game.ASSETS.slider_blue, RGB_x[2],Game.prop_slider_btn.y-2*Game.prop_slider_btn.spacing, Game.prop_slider_btn.width,Game.prop_slider_btn.height);
            } catch (Error e){
            	
            }
        }
    }
    /**
     * Edits current_color in place and keeps alpha, so children sharing a holder's Color follow.
     * The knobs move to match.
     */
    public void ChangeColor(float r, float g, float b){
        current_color.r=r;  current_color.g=g; current_color.b=b;
        RGB_x=new float[]{slider_orig_pos.x+slider_max*current_color.r, slider_orig_pos.x+slider_max*current_color.g, slider_orig_pos.x+slider_max*current_color.b};
    }
    /**
     * i must index a non-null palette entry. The copy keeps slider edits off the palette.
     */
    public void ChangeColor(int i){
        sel_color=i; 
        current_color=new Color(colors[i].r, colors[i].g, colors[i].b, colors[i].a);
        RGB_x=new float[]{slider_orig_pos.x+slider_max*current_color.r, slider_orig_pos.x+slider_max*current_color.g, slider_orig_pos.x+slider_max*current_color.b};
    }
    /**
     * A drag starts only when no slider is held and the touch hits a knob. The held slider then
     * follows x until ResetDragging. The knob is centred on the touch and clamped to the bar: left
     * 100, travel 200, knob width 20 and x 230 give knob 220 and channel 0.6.
     */
    public Boolean CheckRGBButton(float x, float y){
        Boolean contains=false;
        if (colors==null) return contains;
        for (int i=0; i<RGB_x.length; i++){
            if (draggingRGB[0]==false && draggingRGB[1]==false && draggingRGB[2]==false && OverlapTester.pointInRectangle(new Rectangle(RGB_x[i], Game.prop_slider_btn.y-Game.prop_slider_btn.spacing*i, Game.prop_slider_btn.width,Game.prop_slider_btn.height), x, y) ) draggingRGB[i]=true;
            if (draggingRGB[i]){
            	contains=true;
                if (x-Game.prop_slider_btn.width/2 < slider_orig_pos.x) RGB_x[i]=slider_orig_pos.x; 
                else if (x-Game.prop_slider_btn.width/2 > slider_orig_pos.x+slider_max) RGB_x[i]=slider_orig_pos.x+slider_max;
                else RGB_x[i]=x-Game.prop_slider_btn.width/2;
                float percent=(RGB_x[i]-slider_orig_pos.x)/slider_max;
                if (i==0) current_color.r=percent;
                else if (i==1) current_color.g=percent;
                else if (i==2) current_color.b=percent;
            }
        }
        return contains;
    }
    /**
     * Parts without a palette have no drag flags.
     */
    public void ResetDragging(){
        if (colors!=null){
            draggingRGB[0]=false; draggingRGB[1]=false; draggingRGB[2]=false;
        }
    }
    public Boolean Dragging(){
        if (draggingRGB==null) return false;
        if (draggingRGB[0]) return true;
        if (draggingRGB[1]) return true;
        if (draggingRGB[2]) return true;
        return false;
    }
    /**
     * Null entries stay null, and RenderCols skips them; _colors[0] must be non-null. Knob state
     * is rebuilt only once StaticInit has set btn2_bounds.
     */
    public void SetColors(Color _colors[]){
    	colors=new Color[_colors.length];
    	    for (int i=0; i<_colors.length; i++){
    		if (_colors[i]!=null) colors[i]=new Color(_colors[i].r,_colors[i].g,_colors[i].b,_colors[i].a);
    	}
        sel_color=0;
        current_color=new Color(_colors[0].r, _colors[0].g, _colors[0].b, _colors[0].a);
        draggingRGB=new Boolean[]{false,false,false};
        if (btn2_bounds!=null){
            slider_orig_pos=new Vector2(Game.prop_slider_btn.x, Game.prop_slider_btn.y);
            slider_max=Game.prop_slider_bar.width-Game.prop_slider_btn.width;
            RGB_x=new float[]{slider_orig_pos.x+slider_max*current_color.r, slider_orig_pos.x+slider_max*current_color.g, slider_orig_pos.x+slider_max*current_color.b};
        }
        
    }
    public void SetCurrentColor(Color c){
        this.current_color=new Color(c.r,c.g,c.b,c.a);
    }
    /**
     * Icons shift by scroll times the slot spacing. They are tinted with the first palette entry,
     * or with the second when too_white is true, which then needs two entries. A holder uses each
     * child's palette, but its own too_white.
     */
    public void RenderBtn3s(int scroll, SpriteBatch batcher){
    	if (part_holder){
	        for (int i=0; i<girlparts.length; i++){
	        	if (girlparts[i].colors!=null) batcher.setColor(girlparts[i].colors[0]);
	        	if (too_white!=null && too_white) batcher.setColor(girlparts[i].colors[1]);
	        	batcher.draw(girlparts[i].col_tex,girlparts[i].col_pos.x,girlparts[i].col_pos.y+scroll*Game.prop_btn3.spacing, girlparts[i].col_width, girlparts[i].col_height);
	            if (girlparts[i].colors!=null) batcher.setColor(new Color(1f,1f,1f,1));
	            if (girlparts[i].detail!=null)
	            	batcher.draw(girlparts[i].detail, girlparts[i].col_pos.x,girlparts[i].col_pos.y+scroll*Game.prop_btn3.spacing, girlparts[i].col_width, girlparts[i].col_height);
	        }
    	} else {
            if (colors!=null) batcher.setColor(colors[0]);
            if (too_white!=null && too_white) batcher.setColor(colors[1]);
            try {
            	batcher.draw(col_tex,col_pos.x,col_pos.y+scroll*Game.prop_btn3.spacing, col_width, col_height);
                if (colors!=null) batcher.setColor(new Color(1f,1f,1f,1));
                if (detail!=null)
                	batcher.draw(detail, col_pos.x,col_pos.y+scroll*Game.prop_btn3.spacing, col_width, col_height);
            } catch (Error e){
            	
            }
    	}
    }
}
