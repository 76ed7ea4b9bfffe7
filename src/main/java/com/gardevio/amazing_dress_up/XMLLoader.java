/*
 * Reads the asset layout XML with libGDX's XmlReader and turns it into shared static state on
 * Game: a wardrobe grid of parts (girl_parts), a list of parts drawn on top, the model body parts,
 * and sprite layouts scaled to the screen. The constructor parses the file, walks the element tree
 * depth-first through HandleElement, UseElement and EndElement, then trims null tails from the
 * arrays before it sets girl_parts_finished. The walk is stateful: counters, the current part,
 * pending colors and a group buffer carry meaning from one element to the next, so the order of
 * elements in the XML decides where each part lands. With small textures on, elements whose
 * mini_atlas is "none" are left out.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;

import com.badlogic.gdx.utils.SerializationException;

/**
 * Single-use loader whose work is done in the constructor; its fields are traversal state shared
 * between UseElement and EndElement while one tree is walked.
 */
public class XMLLoader{
	
	/**
	 * Name attribute of the girl_parts group now open, given to the group in EndElement; it
	 * becomes null when the group has no name attribute.
	 */
	String name;
	
	/**
	 * First grid index; starts at -1 and each menu1 adds one, so the first menu1 is 0.
	 */
	int curr_butt1;
	/**
	 * Second grid index; each menu1 sets it back to -1 and each menu2 adds one.
	 */
	int curr_butt2;
	/**
	 * Slot for the next part in the third grid dimension; inside model_parts it is reused as a
	 * falling index into Game.model_body.
	 */
	int curr_part;
	
	/**
	 * Number of entries written to Game.girl_parts_top, which holds 50.
	 */
	int num_girl_part_top;
	
	/**
	 * Next free slot in colors, which holds 4.
	 */
	int current_color;
	
	/**
	 * True from the start to the end of a girl_parts element; while set, parts go to
	 * local_girlparts instead of the grid.
	 */
	Boolean in_local_girlparts;
	/**
	 * Parts of the open group; 8 slots, so a group takes at most 8 girl_part children.
	 */
	GirlPart[] local_girlparts;
	int num_local_girlparts;
	
	/**
	 * Vertical shift worked out from btn1 and added to the y of later buttons and bars; until btn1
	 * is read it keeps the float default 0.
	 */
	float ad_offset;
	
	/**
	 * Colors read from color elements, waiting to be given to the next part; null means none are
	 * pending.
	 */
	Color colors[];
	
	String current_tag;
	
	/**
	 * Most recent girl_part built; detail_frame elements and EndElement write into it.
	 */
	GirlPart current_part;
	/**
	 * Second vertical shift from btn1, added with ad_offset to most layout elements after it.
	 */
	float btn1_offset;
	
    public XMLLoader (){	
    	Game.girl_parts_loading = true;
    	Game.girl_parts_finished = false;

		// Internal files are read from the application's packaged assets.
		final FileHandle handle = Gdx.files.internal("resources/xml/AssetsNew.xml");
        XmlReader xml = new XmlReader();
        XmlReader.Element element = null;
        try {
        	// On a parse error the message is logged and element stays null.
        	element = xml.parse(handle);
        } catch (SerializationException e) {
        	Gdx.app.log("DRESSUP", "Error processing XML!");
            e.printStackTrace();
        }
        Gdx.app.log("DRESSUP", "XML LOADED");
        // Order matters: the tree fills fixed-size arrays first, and only then can RemoveNulls and
        // RemoveTopNulls cut them to the filled entries.
        CreateObjects(element);
        RemoveNulls();
        RemoveTopNulls();
        // Set only after the arrays are trimmed, so readers that wait for this flag see the final
        // arrays.
        Game.girl_parts_finished = true;
    }
    
   
    /**
     * Resets the traversal counters and allocates fresh arrays before the walk, so a second call
     * starts from empty grids rather than adding to old ones.
     */
    public void CreateObjects(XmlReader.Element element){
        // Beginning of XML document
    	
		curr_butt1 = -1;
		curr_butt2 = -1;
		curr_part = 0;
		// Fixed bounds: at most 6 menu1, 5 menu2 per menu1 and 50 parts per cell; going past any
		// of them throws ArrayIndexOutOfBoundsException.
		Game.girl_parts = new GirlPart [6][5][50];
		Game.girl_parts_top = new GirlPart [50];
		num_girl_part_top = 0;
		
		in_local_girlparts = false;
		num_local_girlparts = 0;
		
		Gdx.app.log("DRESSUP", "START DOCUMENT CALLED");
		
		HandleElement(element);
        
		Gdx.app.log("DRESSUP", "END DOCUMENT CALLED2");
    }
    
    
    /**
     * Visits in pre-order: UseElement, then children, then EndElement. Because of this, colors and
     * detail_frame children of a girl_part are already read when its EndElement runs. A girl_part
     * or girl_parts left out of the small textures is skipped with its children and its end, so
     * none of them reach the part or group read before it.
     */
    public void HandleElement(XmlReader.Element element){
    	
    	// The constant comes first in "none".equals so that a missing mini_atlas, which
    	// getAttribute returns as null, does not throw and the element is kept.
    	if(Game.use_small_textures && (element.getName().equals("girl_part") || element.getName().equals("girl_parts")) && "none".equals(getAttribute(element, "mini_atlas"))){
    		return;
    	}
    	
    	//USE ELEMENT
    	UseElement(element);
    	
    	// Recursion depth equals the nesting depth of the XML.
    	if(element.getChildCount() != 0){	//if no children then don't do the thing... cuz that'd be dumb...

			for (int i = 0; i < element.getChildCount(); i++) {		//loop through all the children
				HandleElement(element.getChild(i));					//HandleElement() move through the tree of children
			}
    	}
    	
    	EndElement(element);
    }
    
    
    /**
     * Dispatches on the tag name; each branch reads attributes through getAttribute and either
     * moves the traversal counters or writes results straight into Game's static fields.
     */
    public void UseElement(XmlReader.Element element){
    	current_tag = element.getName();
		// curr_part is not reset here; only menu2 resets it, so the first menu2 after a menu1
		// starts its cell at slot 0.
		if(current_tag.equals("menu1")){
			curr_butt1++;
			curr_butt2 = -1;
		}
		else if(current_tag.equals("menu2")){
			curr_butt2++;
			curr_part = 0;
		}
		else if(current_tag.equals("girl_parts")){		//init local_girlparts
			if(!Game.use_small_textures || getAttribute(element, "mini_atlas") == null || !getAttribute(element, "mini_atlas").equals("none")){	//if they wanna use big textures
				// A new group starts with a count of 0 and a fresh 8-slot buffer; parts of an
				// earlier group are not carried over.
				num_local_girlparts = 0;
				in_local_girlparts = true;
				local_girlparts = new GirlPart[8];
				name = getAttribute(element, "name");
			}
		}
		else if(current_tag.equals("girl_part")){
			if(!Game.use_small_textures || getAttribute(element, "mini_atlas") == null || !getAttribute(element, "mini_atlas").equals("none")){	//if they wanna use big textures

				// The first part met while in cell [0][0] reserves [0][0][curr_part] with an empty
				// part and moves on to [0][1], so wardrobe items never fill cell [0][0]; right_arm
				// writes the model-body holder at [0][0][0].
				if(curr_butt1 == 0 && curr_butt2 == 0){
					Game.girl_parts[curr_butt1][curr_butt2][curr_part] = new GirlPart();
					curr_butt2++;
				}
				
				// Get the TexAt
				TextureAtlas texat = GetTexAtlas(element);
				
				// Grab the textures
				TextureRegion temp = texat.findRegion(getAttribute(element, "name"));
				TextureRegion temp_details = texat.findRegion(getAttribute(element, "detail"));
				
				// x and y are required: Float.valueOf throws when the value is missing or not
				// numeric.
				current_part = new GirlPart(temp,temp_details,curr_part,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
				current_part.SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
				
				// Load model specific properties
				
				// Do we draw the part on the girl?
				if(getAttribute(element, "draw_on_girl") != null){
					// Only the exact string "false" turns drawing off; any other value leaves the
					// field as GirlPart set it.
					if(getAttribute(element, "draw_on_girl").equals("false")){
						current_part.draw_on_girl = false;
					}
				}
				
				// Attach the part to a foot
				if(getAttribute(element, "feet") != null){
					// A feet value other than "flat" or "heels" leaves the field as it was.
					if(getAttribute(element, "feet").equals("flat")){
						current_part.feet = GirlPart.flat;
					}
					else if(getAttribute(element, "feet").equals("heels")){
						current_part.feet = GirlPart.heels;
					}
				}
				
				// Flip it!
				if(getAttribute(element, "reflect_x") != null){
						// Presence alone counts, so reflect_x="false" still flips the part;
						// toggled and too_white below work the same way.
						current_part.reflect_x = true;
				}

				// Starts toggled
				if(getAttribute(element, "toggled") != null){
						current_part.toggled = true;
				}
				// Too white to see
				if(getAttribute(element, "too_white") != null){
						current_part.too_white = true;
				}
				
				// Render on top of everything?
				if(getAttribute(element, "render_top") != null){
					// Presence alone counts: the length test has an empty body, so even
					// render_top="" marks the part and appends it to girl_parts_top.
					if(getAttribute(element, "render_top").length() > 0){
						
					}
						current_part.render_top = true;
						
						Game.girl_parts_top[num_girl_part_top] = current_part;
						num_girl_part_top++;
				}
				
				// Assign the values to the Whole Collection of Parts or to a smaller group of "local" parts.
				if(!in_local_girlparts){
					// Outside a group the part goes straight into the current grid cell.
					Game.girl_parts[curr_butt1][curr_butt2][curr_part] = current_part;
				}
				else{ //in local_girlparts
					
					// Inside a group the decrement here and the increment below cancel out, so the
					// whole group keeps one slot. Example: three parts read at curr_part 2 all
					// leave it at 2; EndElement then stores the group at slot 2 and moves on to 3.
					local_girlparts[num_local_girlparts] = current_part;
					num_local_girlparts++;
					curr_part--;	//if in girl parts don't advance or it'll skip a girl part. just re-use this array location over and over
				}
				
				curr_part++;
			}
		}
		else if(current_tag.equals("color")){
			// The color array is made only when needed, with 4 slots; a fifth color before colors
			// is cleared throws ArrayIndexOutOfBoundsException.
			if(colors == null){
				current_color = 0;
	    		colors = new Color[4];
			}
    		// Channels are given as 0 to 255 and scaled to 0 to 1, with full alpha; for example
    		// r=255 gives 1.0 and r=51 gives 0.2.
    		colors[current_color] = new Color(Float.valueOf(getAttribute(element, "r"))/255.0f, Float.valueOf(getAttribute(element, "g"))/255.0f, Float.valueOf(getAttribute(element, "b"))/255.0f, 1.0f);
    		current_color++;
		}
		else if(current_tag.equals("detail_frame")){
			
			// The first detail_frame seeds frame 0 with the part's own detail region and time 0,
			// so the 10 slots leave room for 9 detail_frame elements per part.
			if(current_part.frames_detail ==  null){
				current_part.frames_detail = new Frame[10];
				current_part.frames_detail[current_part.num_detail_frames] = new Frame(current_part.detail,0.0f);
				current_part.num_detail_frames++; //set to 1 with first frame added above...
			}
			// With min_wait the frame is built with min_wait, max_wait and time, so max_wait is
			// then required too; without it only time is read.
			if(getAttribute(element, "min_wait") != null){
				current_part.frames_detail[current_part.num_detail_frames] = new Frame(GetTexAtlas(element).findRegion(getAttribute(element, "name")),Float.valueOf(getAttribute(element, "min_wait")),Float.valueOf(getAttribute(element, "max_wait")), Float.valueOf(getAttribute(element, "time")));
			}
			else{
				current_part.frames_detail[current_part.num_detail_frames] = new Frame(GetTexAtlas(element).findRegion(getAttribute(element, "name")),Float.valueOf(getAttribute(element, "time")));
			}
			current_part.num_detail_frames++;
			
		}
		else if(current_tag.equals("model_src_dim")){
			// Girl_scale elements divide by model_height, so model_src_dim must come before them
			// in the XML.
			Game.model_height = Float.valueOf(getAttribute(element, "height"))*Game.ASSETS.scale;
		}
		else if(current_tag.equals("girl_scale_menu")){
			// height is a fraction of the screen height, and scale maps the model onto it.
			// Example: SCREEN_HEIGHT 800 and height 0.5 give 400 pixels; with model_height 1000
			// the scale is 0.4. x and y are fractions of screen width and height.
			float menu_scale = Game.SCREEN_HEIGHT * Float.valueOf(getAttribute(element, "height"));
			float scale = menu_scale/Game.model_height;
							
			Game.prop_girl_mm = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT, scale);
		}
		else if(current_tag.equals("menu_btn")){
			// Layout sprites take x and width as fractions of screen width, y and height as
			// fractions of screen height; spacing here scales with the height.
			Game.prop_btns_mm = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_btns_mm.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_HEIGHT;
		}
		else if(current_tag.equals("mute_btn")){
			Game.prop_mute_mm = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
		}
		
		else if(current_tag.equals("girl_scale_small")){
			float menu_scale = Game.SCREEN_HEIGHT * Float.valueOf(getAttribute(element, "height"));
			float scale = menu_scale/Game.model_height;
							
			Game.prop_girl_sm = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT, scale);
		}
		else if(current_tag.equals("girl_scale_big")){
			float menu_scale = Game.SCREEN_HEIGHT * Float.valueOf(getAttribute(element, "height"));
			float scale = menu_scale/Game.model_height;
								
			Game.prop_girl_lg = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT, scale);
			
			if(Game.use_small_textures){
				// The big model is rescaled for small textures. Example: ASSETS.scale 0.37 leaves
				// scale and y unchanged and multiplies x by about 0.53.
				Game.prop_girl_lg.scale *= (Game.ASSETS.scale/0.37f);
				Game.prop_girl_lg.x *= (Game.ASSETS.scale/0.7f);
				Game.prop_girl_lg.y *= (Game.ASSETS.scale/0.37f);	
			}
		}	
		else if(current_tag.equals("btn_opt")){
			
			// btn_opt only gets real offsets if btn1 came earlier in the XML; before that both
			// offsets are still 0.
			Game.prop_opt = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_opt.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_HEIGHT;
		}
		else if(current_tag.equals("btn1")){
			// ad_offset is the space left above y+height of btn1, less a margin of 0.1458 times
			// the screen width. Example: height 800, width 480, y 0.8, height 0.1: 800 - (640 +
			// 80) = 80, minus about 70, gives about 10.
			ad_offset = Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT;
			ad_offset += Game.SCREEN_HEIGHT*Float.valueOf(getAttribute(element, "height"));
			ad_offset = Game.SCREEN_HEIGHT-ad_offset;
			ad_offset -= 0.1458f*Game.SCREEN_WIDTH;
			
			btn1_offset = 0;
			// Second offset: (SCREEN_WIDTH / SCREEN_HEIGHT - 0.6) times btn1's pixel height,
			// divided by 10.
			btn1_offset = (Game.SCREEN_WIDTH/Game.SCREEN_HEIGHT)-0.6f;
			btn1_offset *= Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT;
			btn1_offset /= 10;
			
			// btn1 itself is shifted by ad_offset only, and its spacing scales with the screen
			// width rather than the height.
			Game.prop_btn1 = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_btn1.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_WIDTH;
		}
		else if(current_tag.equals("btn2")){
			// btn2, btn3, btn4, the scroll elements and the slider elements are each shifted by
			// both offsets from btn1.
			Game.prop_btn2 = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_btn2.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_HEIGHT;
		}
		else if(current_tag.equals("btn3")){
			Game.prop_btn3 = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_btn3.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_HEIGHT;
		}
		else if(current_tag.equals("btn4")){
			Game.prop_btn4 = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_btn4.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_HEIGHT;
		}
		else if(current_tag.equals("scroll_bar")){
			Game.prop_scroll_bar = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
		}
		else if(current_tag.equals("scroll_up")){
			Game.prop_scroll_up = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
		}
		else if(current_tag.equals("scroll_down")){
			Game.prop_scroll_down = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
		}
		else if(current_tag.equals("slider_bar")){
			Game.prop_slider_bar = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_slider_bar.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_HEIGHT;
		}
		else if(current_tag.equals("slider_btn")){
			Game.prop_slider_btn = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT + ad_offset + btn1_offset,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_slider_btn.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_HEIGHT;
		}	
		else if(current_tag.equals("social_icons")){
			// social_icons and popup_box are not shifted by the btn1 offsets; social_icons spacing
			// scales with the screen width.
			Game.prop_social_icons = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_social_icons.spacing = Float.valueOf(getAttribute(element, "spacing"))*Game.SCREEN_WIDTH;
		}
		else if(current_tag.equals("popup_box")){
			Game.prop_popup_box = new Sprite(Float.valueOf(getAttribute(element, "x"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "y"))*Game.SCREEN_HEIGHT,Float.valueOf(getAttribute(element, "width"))*Game.SCREEN_WIDTH,Float.valueOf(getAttribute(element, "height"))*Game.SCREEN_HEIGHT);
		}
		
		else if(current_tag.equals("model_parts")){
			// Body parts fill model_body from its last index downward, so the first body element
			// in the XML takes the highest index; more elements than slots drive the index below 0
			// and throw.
			curr_part = Game.model_body.length-1;
		}
		else if(current_tag.equals("head")){
			// Every body part gets 0 as its third constructor value, and pending colors carry
			// over, since they stay set until model_parts ends.
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			curr_part--;
		}
		else if(current_tag.equals("neck")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			curr_part--;
		}
		
		else if(current_tag.equals("left_foot_heels")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			// A heels foot is kept off the drawn body, and its index is recorded in Game for later
			// lookup; the flat feet below record their index but keep drawing.
			Game.model_body[curr_part].draw_on_girl = false;
			Game.left_foot_heels_index = curr_part;
			curr_part--;
		}
		else if(current_tag.equals("left_foot_flat")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));

			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			Game.left_foot_flat_index = curr_part;
			curr_part--;
		}
		else if(current_tag.equals("left_leg")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			curr_part--;
		}
		else if(current_tag.equals("right_foot_heels")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}	
			Game.model_body[curr_part].draw_on_girl = false;
			Game.right_foot_heels_index = curr_part;
			curr_part--;
		}
		else if(current_tag.equals("right_foot_flat")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			Game.right_foot_flat_index = curr_part;
			curr_part--;
		}
		else if(current_tag.equals("right_leg")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			curr_part--;
		}
		else if(current_tag.equals("left_arm_upper") || current_tag.equals("left_arm_fore") || current_tag.equals("left_arm_hand")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			
			// Arm pieces can be marked render_top by presence alone, as with wardrobe parts, and
			// share the same top list.
			if(getAttribute(element, "render_top") != null){
				if(getAttribute(element, "render_top").length() > 0){
					
				}
					Game.model_body[curr_part].render_top = true;
					Game.girl_parts_top[num_girl_part_top] = Game.model_body[curr_part];
					num_girl_part_top++;
			}
			
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			curr_part--;
		}
		else if(current_tag.equals("torso")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			curr_part--;
		}
		
		else if(current_tag.equals("right_arm")){
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(element).findRegion(getAttribute(element, "name")),GetTexAtlas(element).findRegion(getAttribute(element, "detail")),0,Float.valueOf(getAttribute(element, "x")), Float.valueOf(getAttribute(element, "y")));
			Game.model_body[curr_part].SetDebug(getAttribute(element, "name"), getAttribute(element, "detail"));
			if(colors != null){
				Game.model_body[curr_part].SetColors(colors);
			}
			// The holder is built right after right_arm is stored, so model_body at that point
			// holds right_arm and every body part read before it.
			curr_part--;
			Game.girl_parts[0][0][0] = new GirlPart(Game.model_body);	//keep the whole model body in girl_parts[0][0][0]
			Game.girl_parts[0][0][0].name = "skin holder";
		}
    }
    
    
    /**
     * libGDX's Element.getAttribute(String) throws GdxRuntimeException for a missing attribute;
     * this turns that into null, so callers can test for absence.
     */
    public String getAttribute(XmlReader.Element element, String attr){
    	String value = null;
    	
    	try{
    		value = element.getAttribute(attr);
    	}
    	catch( GdxRuntimeException e){
    		
    	}
    	return value;
    }
    
    
    /**
     * Runs after all children of the element, so a part's colors and detail frames are complete
     * when it is finished here.
     */
    public void EndElement(XmlReader.Element element){
		current_tag = element.getName();

		if(current_tag.equals("girl_part")){
			// Outside a group, colors are dropped after one part; inside a group they stay for
			// every later part of the group.
			if(colors != null){
				current_part.SetColors(colors);
			}
			if(!in_local_girlparts){		//if not in_local_girl_parts then over write colors after use.
				colors = null;
			}
											//in local girlparts then don't overwrite colors. it can be used for all the parts
											//and will be cleared once local girlpart ends
			if(current_part.num_detail_frames > 0){

				// Playback restarts at frame 0, and the frame array is cut to the frames used.
				// Example: three detail_frame children give 4 frames, so 10 slots shrink to 4.
				current_part.current_frame = 0;
				Frame temp[] = new Frame[current_part.num_detail_frames];
				
				for(int i = 0; i < temp.length; i++){
					temp[i] = current_part.frames_detail[i];
				}
				
				current_part.frames_detail = temp;
			}
		}
		
		else if(current_tag.equals("girl_parts")){
			
			// The group buffer is copied to an array of its exact length; 3 parts in 8 slots give
			// a length of 3.
			GirlPart[] new_localGirlParts = new GirlPart[num_local_girlparts];
			for(int i = 0; i < num_local_girlparts; i++){	//copy into shorter array
				new_localGirlParts[i] = local_girlparts[i];
			}

			// The group lands at curr_part, which did not move while its parts were read.
			Game.girl_parts[curr_butt1][curr_butt2][curr_part] = new GirlPart(new_localGirlParts);
			
			if(name != null){
				Game.girl_parts[curr_butt1][curr_butt2][curr_part].name = name;
			}
			
			//group takes the toggled state of its first part
			Game.girl_parts[curr_butt1][curr_butt2][curr_part].toggled = Game.girl_parts[curr_butt1][curr_butt2][curr_part].girlparts[0].toggled;
			
			in_local_girlparts = false;
			colors = null;
			curr_part++;
		}
		else if(current_tag.equals("model_parts")){
			// Clearing here keeps body colors from reaching the girl_parts read after the model.
			colors = null;
		}		

    }
    
    
    public void characters(char[] ch, int start, int length){
    }
    
    /**
     * Chooses the atlas for an element: girl_parts_atlas by default, a button atlas for atlas
     * "btns_trans" or "btns", then with small textures a known mini_atlas value overrides that.
     * Example: atlas "btns" and mini_atlas "gp_mini2" give girl_parts_mini2_atlas with small
     * textures and btns_atlas without.
     */
    public TextureAtlas GetTexAtlas(XmlReader.Element element){
    	TextureAtlas texat = Game.ASSETS.girl_parts_atlas;
    	
    	// The atlas attribute is required: a missing one is null here, and calling equals on it
    	// throws NullPointerException.
    	if(getAttribute(element, "atlas").equals("btns_trans")){
    		texat = Game.ASSETS.btns_transparent_atlas;
    	}
    	else if(getAttribute(element, "atlas").equals("btns")){
        	texat = Game.ASSETS.btns_atlas;
        }
    	
    	// An unknown mini_atlas value keeps the atlas chosen above.
    	if(Game.use_small_textures){
	    	if(getAttribute(element, "mini_atlas") != null){
	    		if(getAttribute(element, "mini_atlas").equals("gp_mini1")){
	    			texat = Game.ASSETS.girl_parts_mini1_atlas;
	    		}
	    		else if(getAttribute(element, "mini_atlas").equals("gp_mini2")){
	    			texat = Game.ASSETS.girl_parts_mini2_atlas;
	    		}
	    		else if(getAttribute(element, "mini_atlas").equals("gp_mini3")){
	    			texat = Game.ASSETS.girl_parts_mini3_atlas;
	    		}
	    		else if(getAttribute(element, "mini_atlas").equals("gp_mini4")){
	    			texat = Game.ASSETS.girl_parts_mini4_atlas;
	    		}
	    		else if(getAttribute(element, "mini_atlas").equals("gp_mini5")){
	    			texat = Game.ASSETS.girl_parts_mini5_atlas;
	    		}
	    		else if(getAttribute(element, "mini_atlas").equals("non_trans3")){
	    			texat = Game.ASSETS.non_tran3;
	    		}
	    		else if(getAttribute(element, "mini_atlas").equals("non_trans2")){
	    			texat = Game.ASSETS.non_tran2;
	    		}
	    	}
    	}
    	
    	return texat;
    }
    
    /**
     * Cuts every grid cell to the parts before its first null.
     */
    public void RemoveNulls(){
		for(int i = 0; i < Game.girl_parts.length; i++){
			for(int j = 0; j < Game.girl_parts[i].length; j++){
				int num_girl_parts = 0;
				for(int k = 0; k < Game.girl_parts[i][j].length; k++){
					GirlPart gp = Game.girl_parts[i][j][k];
					if(gp == null){
						// Setting k to the length ends the loop at the first null, so entries
						// after a gap are dropped: [a, b, null, c] becomes [a, b].
						k = Game.girl_parts[i][j].length;
					}
					else{
						num_girl_parts++;
					}
				}
				// A cell with no parts becomes a zero-length array rather than null.
				GirlPart new_parts[] = new GirlPart[num_girl_parts];
				for(int k = 0; k < num_girl_parts; k++){
					new_parts[k] = Game.girl_parts[i][j][k];
				}
				Game.girl_parts[i][j] = new_parts;
			}
		}
	}
    
/**
 * Shrinks girl_parts_top to the parts written. Entries are appended from index 0 with no gaps, so
 * the count of non-null entries is also the length of the filled prefix that is copied.
 */
public void RemoveTopNulls(){
	
		int num_girl_parts = 0;
		for(int k = 0; k < Game.girl_parts_top.length; k++){
			GirlPart gp = Game.girl_parts_top[k];
			if(gp != null){
				num_girl_parts++;
			}
		}
		GirlPart new_parts[] = new GirlPart[num_girl_parts];
		for(int k = 0; k < num_girl_parts; k++){
			new_parts[k] = Game.girl_parts_top[k];
		}
		Game.girl_parts_top = new_parts;
	}
}
