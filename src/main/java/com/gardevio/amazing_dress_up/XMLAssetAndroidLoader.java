/*
 * Reads an asset layout XML through SAX callbacks and fills static Game state with clothing parts,
 * part groups, the body model and screen-relative sprite positions for buttons and the model. The
 * constructor raises the loading flag, startDocument allocates the tables and resets the cursors,
 * startElement dispatches on each tag name, and endElement finishes parts and groups. endDocument
 * trims the tables and raises the finished flag. The handler fields are cursors shared across
 * callbacks (menu and slot indices, the open part, the open group, pending colours, skip depth and
 * button offsets), so the element order in the XML determines where each item lands.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLAssetAndroidLoader extends DefaultHandler {

	
    /**
     * Name of the element being handled, taken from qName or, when that is empty, from localName.
     */
    String current_tag;
    
    /**
     * Index of the current menu1; it starts at -1 so the first menu1 element makes it 0.
     */
    int curr_butt1;
    /**
     * Index of the current menu2 within the current menu1; reset to -1 by each menu1 so the first
     * menu2 inside it becomes 0.
     */
    int curr_butt2;
    /**
     * Next free slot for a part in the current menu row; inside model_parts it is reused as a
     * descending index into Game.model_body.
     */
    int curr_part;
    
    /**
     * Name attribute of the open girl_parts group, given to the group object when the group
     * closes.
     */
    String name;
    
    /**
     * Next free slot in Game.girl_parts_top, shared by clothing parts and arm parts that carry
     * render_top.
     */
    int num_girl_part_top;
    
    /**
     * Colours collected since the last reset; null means none are pending, and it holds at most 4.
     */
    Color[] colors;
    /**
     * Next free slot in colors; reset to 0 only when colors is reallocated from null.
     */
    int current_color;

    /**
     * Number of members stored so far in local_girlparts for the open group.
     */
    int num_local_girlparts;
    GirlPart[] local_girlparts;
    /**
     * True between a girl_parts start tag and its end tag; while set, parts go into the group
     * instead of the menu row.
     */
    Boolean in_local_girlparts;
    /**
     * Part most recently created by a girl_part element; detail_frame elements and the girl_part
     * end tag act on it.
     */
    GirlPart current_part;
    // Open elements of a girl_part or girl_parts left out of the small textures, itself included.
    int skip_depth;
    
    /**
     * Pixel shift derived from btn1 and added to the y of btn1 and of the buttons read after it; 0
     * until btn1 is read.
     */
    float ad_offset;
    /**
     * Extra y shift derived from btn1's height and the screen proportions, added to buttons after
     * btn1 but not to btn1 itself.
     */
    float btn1_offset;
    
    /**
     * Raises the loading flag and clears the finished flag; girl_parts_finished becomes true again
     * only in endDocument.
     */
    public XMLAssetAndroidLoader(MainActivity act) {
    	
    	Game.girl_parts_loading = true;
    	Game.girl_parts_finished = false;
    }
    
    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void startDocument() throws SAXException {
    
    	curr_butt1 = -1;
    	curr_butt2 = -1;
    	curr_part = 0;
    	
    	// Sizes the table at 6 menu1 groups, 5 menu2 rows each and 50 slots per row, so XML with
    	// more menus or parts per row overruns these indices.
    	Game.girl_parts = new GirlPart[6][5][50];
    	Game.girl_parts_top = new GirlPart[50];
    	num_girl_part_top = 0;
    	
        // Clears group and skip state so that a handler reused for a second document starts
        // outside any group.
        in_local_girlparts = false;
        num_local_girlparts = 0;
        skip_depth = 0;
    	
    	Gdx.app.log("DRESSUP", "START DOCUMENT CALLED");
    }

    @Override
    public void endDocument() throws SAXException {
        
    	Gdx.app.log("DRESSUP", "END DOCUMENT CALLED2");
    	
    	// Trimming happens before the finished flag is set, so code that waits on
    	// girl_parts_finished sees arrays of exact length.
    	RemoveNulls();
    	RemoveTopNulls();
    	
    	Game.girl_parts_finished = true;
    	
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, 
              Attributes atts) throws SAXException {
        

    	// Under SAX, qName can be empty when qualified names are not reported, in which case
    	// localName carries the tag.
    	current_tag = qName;
    	if (qName.length() < 1)
    		current_tag = localName;
    	
    	// A left-out part or group is skipped with everything inside it, up to its own end tag, so
    	// none of it reaches the part or group read before it.
    	if (skip_depth > 0 || (Game.use_small_textures && (current_tag.equals("girl_part") || current_tag.equals("girl_parts")) && "none".equals(getAttribute(atts, "mini_atlas")))) {
    		skip_depth ++;
    		return;
    	}
    	    	
        if(current_tag.equals("menu1")) {
        	
        	// A new menu1 restarts its menu2 count at -1, so its first menu2 is row 0.
        	curr_butt1 ++;
        	curr_butt2 = -1;
           
        } else if(current_tag.equals("menu2")) {
        	
        	curr_butt2 ++;
        	// Each menu2 row fills its slots from 0.
        	curr_part = 0;
        	
        } else if (current_tag.equals("girl_parts")) {
        	
        	// skip if use_small_textures and mini_atlas == none
        	if (Game.use_small_textures && getAttribute(atts, "mini_atlas") != null && getAttribute(atts, "mini_atlas").equals("none")) {
        		
        	} else {
        		// Opens a group with room for 8 members; the group is built and stored only at the
        		// matching end tag.
        		num_local_girlparts = 0;
            	in_local_girlparts = true;
            	local_girlparts = new GirlPart[8];
            	name = getAttribute(atts, "name");
        	}
        	
        } else if(current_tag.equals("girl_part")) {
        	
        	// skip if use_small_textures and mini_atlas == none
        	if (Game.use_small_textures && getAttribute(atts, "mini_atlas") != null && getAttribute(atts, "mini_atlas").equals("none")) {
        		
        	} else {
            	
	           // Only the first girl_part read in menu (0,0) passes this test: with curr_part 0 it
	           // leaves an empty GirlPart at [0][0][0] and moves to row 1, so the part lands at
	           // [0][1][0]. The next menu2 then becomes row 2.
	           if (curr_butt1 == 0 && curr_butt2 == 0){
	        	   	Game.girl_parts[curr_butt1][curr_butt2][curr_part] = new GirlPart();
	        	   	curr_butt2 ++;
	           }
	        	
	    	   // The regions come from the atlas chosen by the atlas and mini_atlas attributes;
	    	   // when small textures are on, mini_atlas can override atlas.
	    	   TextureAtlas texat = GetTexAtlas(atts);
	    	   
	           TextureRegion temp = texat.findRegion(getAttribute(atts, "name"));
	           TextureRegion temp_details = texat.findRegion(getAttribute(atts, "detail"));
	           
	           current_part = new GirlPart(temp, temp_details, curr_part, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
	       
	           current_part.SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
	           // Only the exact value "false" turns drawing on the girl off; any other value or no
	           // attribute leaves the constructor's default.
	           if (getAttribute(atts, "draw_on_girl") != null && getAttribute(atts, "draw_on_girl").equals("false"))
	        	   current_part.draw_on_girl = false;
	       
	           // A feet value other than flat or heels leaves the part's feet setting unchanged.
	           if (getAttribute(atts, "feet") != null) {
	        	   if (getAttribute(atts, "feet").equals("flat"))
	        		   current_part.feet = GirlPart.flat;
	        	   else if (getAttribute(atts, "feet").equals("heels"))
	        		   current_part.feet = GirlPart.heels;
	           }
	           
	           // Only presence counts here and in the two checks below: any value, even "false",
	           // sets the flag.
	           if (getAttribute(atts, "reflect_x") != null)
	        	   current_part.reflect_x = true;
	       
	           if (getAttribute(atts, "toggled") != null)
	        	   current_part.toggled = true;
	       
	           if (getAttribute(atts, "too_white") != null)
	        	   current_part.too_white = true;
	           
	           // Presence of render_top marks the part and appends it to the shared top list,
	           // whose 50 slots also hold render_top arm parts.
	           if (getAttribute(atts, "render_top") != null) {
					if (getAttribute(atts, "render_top").length() > 0) {
						
					}
					
					current_part.render_top = true;
					Game.girl_parts_top[num_girl_part_top] = current_part;
					num_girl_part_top ++;
				}
				
	           // A part outside a group takes the current row slot; a grouped part goes to the
	           // group's list instead.
	           if (!in_local_girlparts) {
	        	   Game.girl_parts[curr_butt1][curr_butt2][curr_part] = current_part;
	           } else {
	        	   local_girlparts[num_local_girlparts] = current_part;
	        	   num_local_girlparts ++;
	        	   // Decrementing here cancels the increment below, so grouped members do not use
	        	   // row slots; the group takes one slot when it closes.
	        	   curr_part --;
	           }

	           curr_part ++;        
           
        	}
        } else if(current_tag.equals("color")) {
        	  // The colour array is created lazily at the first colour after a reset, which is
        	  // also the only place current_color returns to 0.
        	  if (colors == null) {
        		  current_color = 0;
        		  colors = new Color[4];
        	  }
        	  
        	  // Channels are given as 0 to 255 and scaled to 0 to 1, with alpha fixed at 1; for
        	  // example r="255" g="128" b="0" gives 1.0, about 0.502 and 0.0.
        	  colors[current_color] = new Color(Float.valueOf(getAttribute(atts, "r"))/255f,
        			  									Float.valueOf(getAttribute(atts, "g"))/255f,
        			  										Float.valueOf(getAttribute(atts, "b"))/255f, 1);
        	  current_color ++;
        	  
        } else if(current_tag.equals("detail_frame")) {
        	
        	   // The first detail_frame of a part allocates 10 frames and puts the part's own
        	   // detail region in frame 0 with time 0, so the frames listed in the XML start at
        	   // index 1.
        	   if (current_part.frames_detail == null) {
        		   
        		   current_part.frames_detail = new Frame[10];
        		   current_part.frames_detail[current_part.num_detail_frames] = new Frame(current_part.detail, 0);
        		   current_part.num_detail_frames ++;
        	   }
        	   
        	   // With min_wait present, the frame also reads max_wait and time; without it, only
        	   // time is read.
        	   if (getAttribute(atts, "min_wait") != null) {
        		   current_part.frames_detail[current_part.num_detail_frames] = new Frame(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")),
				   										Float.valueOf(getAttribute(atts, "min_wait")),
				   											Float.valueOf(getAttribute(atts, "max_wait")),
				   												Float.valueOf(getAttribute(atts, "time")));
        	   }
        	   else {
        		   
        		   current_part.frames_detail[current_part.num_detail_frames] = new Frame(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")),
        				   Float.valueOf(getAttribute(atts, "time")));
        		   //ex.	<detail_frame name="det_feet_flats1a" time="3"/>

        	   }

        	   // With two detail_frame elements the count ends at 3: the part's detail plus the
        	   // two listed frames, and the end tag trims the array to that length.
        	   current_part.num_detail_frames ++;
        	
        } else if(current_tag.equals("model_src_dim")) {
        	
        	// The model's source height in asset units, scaled by the asset scale; the girl_scale
        	// elements below divide by it, so model_src_dim has to come before them.
        	Game.model_height = Float.valueOf(getAttribute(atts, "height")) * Game.ASSETS.scale;

        } else if(current_tag.equals("girl_scale_menu")) {
        	
        	// The height attribute is a fraction of the screen height; for example, a screen
        	// height of 800 and height 0.5 give 400 pixels, and with a model_height of 1000 the
        	// scale is 0.4.
        	float computed_height = Game.SCREEN_HEIGHT*Float.valueOf(getAttribute(atts, "height"));
        	float scale = computed_height/Game.model_height;
        	// x and y are fractions of the screen width and height, turned into pixels here and in
        	// the sprite elements below.
        	Game.prop_girl_mm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, scale);

        } else if(current_tag.equals("menu_btn")) {
        	
        	Game.prop_btns_mm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	Game.prop_btns_mm.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;
        		
        } else if(current_tag.equals("mute_btn")) {
        	
        	Game.prop_mute_mm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);

        } else if(current_tag.equals("girl_scale_small")) {
        	
        	float computed_height = Game.SCREEN_HEIGHT*Float.valueOf(getAttribute(atts, "height"));
        	float scale = computed_height/Game.model_height;
        	Game.prop_girl_sm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, scale);

        } else if(current_tag.equals("girl_scale_big")) {
        	
        	float computed_height = Game.SCREEN_HEIGHT*Float.valueOf(getAttribute(atts, "height"));
        	float scale = computed_height/Game.model_height;
        	Game.prop_girl_lg = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, scale);
        	// With small textures, the large model's scale and y are multiplied by the asset scale
        	// over 0.5 and its x by the asset scale over 0.7; for example, an asset scale of 0.5
        	// leaves scale and y unchanged and multiplies x by about 0.714.
        	if (Game.use_small_textures) {
        		Game.prop_girl_lg.scale *= (Game.ASSETS.scale/0.5f);
        		Game.prop_girl_lg.x *= (Game.ASSETS.scale/0.7f);
        		Game.prop_girl_lg.y *= (Game.ASSETS.scale/0.5f);
        	}
        	

        } else if(current_tag.equals("btn_opt")) {
        	
        	// btn_opt and the buttons, scroll and slider elements below add both btn1 offsets, so
        	// btn1 must be read before them or both offsets are still 0.
        	Game.prop_opt = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	Game.prop_opt.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;

        } else if(current_tag.equals("btn1")) {
        	
        	// offsets used to place the following buttons
        	ad_offset = Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+(Game.SCREEN_HEIGHT*Float.valueOf(getAttribute(atts, "height")));
        	// Turns btn1's top edge into the gap above it; for example, screen height 800, y 0.8
        	// and height 0.1 give a top of 720 and a gap of 80, and with screen width 480
        	// subtracting 0.1458 of the width (about 69.98) leaves about 10.02.
        	ad_offset = Game.SCREEN_HEIGHT-ad_offset;
        	ad_offset -= 0.1458f*Game.SCREEN_WIDTH;
        	
        	// A tenth of btn1's pixel height times (SCREEN_WIDTH / SCREEN_HEIGHT minus 0.6); it is
        	// 0 when that quotient equals 0.6.
        	btn1_offset = (((Game.SCREEN_WIDTH/Game.SCREEN_HEIGHT)-0.6f)*(Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT))/10;
        	
        	// btn1 itself is shifted by ad_offset only, not by btn1_offset.
        	Game.prop_btn1 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	// btn1 scales its spacing by the screen width, while btn2 to btn4 scale theirs by the
        	// screen height.
        	Game.prop_btn1.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_WIDTH;

        } else if(current_tag.equals("btn2")) {
  
        	Game.prop_btn2 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
	    	Game.prop_btn2.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;
	    	
        } else if(current_tag.equals("btn3")) {
	
			Game.prop_btn3 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_btn3.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;
	    	
        } else if(current_tag.equals("btn4")) {
	
			Game.prop_btn4 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
			Game.prop_btn4.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;
	    	
        } else if(current_tag.equals("scroll_bar")) {
        	
        	Game.prop_scroll_bar = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);

        } else if(current_tag.equals("scroll_up")) {
        	
        	Game.prop_scroll_up = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	
        } else if(current_tag.equals("scroll_down")) {
        	
        	Game.prop_scroll_down = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	
        } else if(current_tag.equals("slider_bar")) {
        	
        	Game.prop_slider_bar = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	Game.prop_slider_bar.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;

        } else if(current_tag.equals("slider_btn")) {
        	
        	Game.prop_slider_btn = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT+ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	Game.prop_slider_btn.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;

        } else if(current_tag.equals("social_icons")) {
        	
        	// The social icons and the popup box below take no btn1 offsets, and the icons'
        	// spacing is scaled by the screen width.
        	Game.prop_social_icons = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	Game.prop_social_icons.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_WIDTH;

       } else if(current_tag.equals("popup_box")) {
        	
        	Game.prop_popup_box = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
        	
        } else if (current_tag.equals("model_parts")) {
        	
        	//girl_model
        	curr_part = Game.model_body.length-1;
            
        } else if (current_tag.equals("head")) {
        	
        	// Body parts fill Game.model_body from its last index downward, so the first body
        	// element in the XML takes the highest index. Pending colours are applied at creation,
        	// so colour elements must come before the body parts they tint.
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            curr_part --;
        
        } else if (current_tag.equals("neck")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            curr_part --;
        
        } else if (current_tag.equals("left_foot_heels")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            // The heel feet are kept off the girl by default, and their index is recorded so the
            // flat and heel variants can be located later.
            Game.model_body[curr_part].draw_on_girl = false;
            Game.left_foot_heels_index = curr_part;
            curr_part --;
        
        } else if (current_tag.equals("left_foot_flat")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            // Only the index is recorded for flat feet; they keep the default draw_on_girl.
            Game.left_foot_flat_index = curr_part;
            curr_part --;
        
        } else if (current_tag.equals("left_leg")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            curr_part --;
        
        } else if (current_tag.equals("right_foot_heels")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            Game.model_body[curr_part].draw_on_girl = false;
            Game.right_foot_heels_index = curr_part;
            curr_part --;
        
        } else if (current_tag.equals("right_foot_flat")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            Game.right_foot_flat_index = curr_part;
            curr_part --;
        
        } else if (current_tag.equals("right_leg")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            curr_part --;
        
        } else if (current_tag.equals("left_arm_upper") || current_tag.equals("left_arm_fore") || current_tag.equals("left_arm_hand")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            // Arm pieces may also join the top render list, through the same presence-only rule
            // used for clothing parts.
            if (getAttribute(atts, "render_top") != null) {
				if (getAttribute(atts, "render_top").length() > 0) {
					
				}
				
				Game.model_body[curr_part].render_top = true;
				Game.girl_parts_top[num_girl_part_top] = Game.model_body[curr_part];
				num_girl_part_top ++;
			}
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            curr_part --;
        
        } else if (current_tag.equals("torso")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            curr_part --;
        
        } else if (current_tag.equals("right_arm")) {
        	
        	Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
            Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
            if (colors != null)
            	Game.model_body[curr_part].SetColors(colors);
            curr_part --;
            
            // The right arm closes the body: a wrapper group is built from Game.model_body as it
            // stands at this point, so body elements read after it are not in that group.
            GirlPart model_base = new GirlPart(Game.model_body);
            model_base.name = "skin holder";
            
            // This shares slot [0][0][0] with the placeholder that the first girl_part of menu
            // (0,0) writes, and whichever write comes later keeps the slot.
            Game.girl_parts[0][0][0] = model_base;
        }        
  
    }

    
    public String getAttribute(Attributes atts, String attr) {
    	
    	// The SAX Attributes.getValue call returns null for an attribute the element does not
    	// carry, which is why callers compare against null before testing values.
    	return atts.getValue(attr);
    	
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) 
    		throws SAXException {

        current_tag = qName;
    	if (qName.length() < 1)
    		current_tag = localName;
    	
    	// Each start tag inside a skipped element raised the depth, so lowering it here reaches 0
    	// at the skipped element's own end tag. That end tag returns early too, so the girl_part
    	// and girl_parts closing steps below never run for it.
    	if (skip_depth > 0) {
    		skip_depth --;
    		return;
    	}
    	
    	if(current_tag.equals("girl_part")) {
        	
    		// A part takes every colour collected since the last reset, including colour elements
    		// that came before it.
    		if (colors != null)
    			current_part.SetColors(colors);
    		// Inside a group the colours are kept, so later members receive the same array plus
    		// any colours added in between, until the group's end tag clears it.
    		if (!in_local_girlparts) {
    			colors = null;
    		}
    		
    		// Trims the 10-slot frame array to the frames actually read and starts animation at
    		// frame 0; parts without detail frames keep a null array.
    		if (current_part.num_detail_frames > 0) {
   			 	current_part.current_frame = 0;
   			 	
   			 	Frame[] temp = new Frame[current_part.num_detail_frames];
   			 	for (int i=0; i<temp.length; i++) {
   			 		
	   			 	temp[i] = current_part.frames_detail[i];
	   			 }
   			 	current_part.frames_detail = temp;
        	
    		}
    	} else {
    	      	
    		if(current_tag.equals("girl_parts")) {
    			
        	   // Copies the members into an array of exact length so the group holds no empty
        	   // slots.
        	   GirlPart[] new_localGirlParts = new GirlPart[num_local_girlparts];
        	   for (int i=0; i<num_local_girlparts; i++)
        		   new_localGirlParts[i] = local_girlparts[i];

    			Game.girl_parts[curr_butt1][curr_butt2][curr_part] = new GirlPart(new_localGirlParts);
         	   if (name != null) {
         		  Game.girl_parts[curr_butt1][curr_butt2][curr_part].name = name; 
         	   }
         	   
         	  // The group takes its toggled state from its first member, which requires the group
         	  // to hold at least one part.
         	  Game.girl_parts[curr_butt1][curr_butt2][curr_part].toggled =   Game.girl_parts[curr_butt1][curr_butt2][curr_part].girlparts[0].toggled;  
         	   
    			  in_local_girlparts = false;
    			  
    			  colors = null;
    		      
    			  // The group takes one row slot, just as a single part would, and the next part
    			  // or group moves to the slot after it.
    			  curr_part ++;        
    		} else if(current_tag.equals("model_parts")) {
    			
    			// Clears the body model's colours so they do not tint parts read afterwards.
    			colors = null;
    			
    		}
        	
    		
    	}
    	 
    }
    
    /**
     * Element text is ignored; every value this handler reads comes from attributes.
     */
    @Override
    public void characters(char[] ch, int start, int length) {

    }

    /**
     * Picks the atlas from the atlas attribute, defaulting to the girl-parts atlas. Every element
     * passed here needs an atlas attribute, because its value is compared with equals without a
     * null check.
     */
    public TextureAtlas GetTexAtlas(Attributes atts) {
    	
    	TextureAtlas texat = Game.ASSETS.girl_parts_atlas;
	 	if (getAttribute(atts, "atlas").equals("btns_trans"))
			texat = Game.ASSETS.btns_transparent_atlas;
		else if (getAttribute(atts, "atlas").equals("btns"))
			texat = Game.ASSETS.btns_atlas;
		
		// When small textures are on, a known mini_atlas value replaces the atlas chosen above; an
		// unknown value keeps that choice.
		if (Game.use_small_textures && getAttribute(atts, "mini_atlas") != null) {
			
			if (getAttribute(atts, "mini_atlas").equals("gp_mini1"))
				texat =  Game.ASSETS.girl_parts_mini1_atlas;
			else if (getAttribute(atts, "mini_atlas").equals("gp_mini2"))
				texat =  Game.ASSETS.girl_parts_mini2_atlas;
			else if (getAttribute(atts, "mini_atlas").equals("gp_mini3"))
				texat =  Game.ASSETS.girl_parts_mini3_atlas;
			else if (getAttribute(atts, "mini_atlas").equals("gp_mini4"))
				texat =  Game.ASSETS.girl_parts_mini4_atlas;
			else if (getAttribute(atts, "mini_atlas").equals("gp_mini5"))
				texat =  Game.ASSETS.girl_parts_mini5_atlas;
			else if (getAttribute(atts, "mini_atlas").equals("non_trans3"))
				texat =  Game.ASSETS.non_tran3;
			else if (getAttribute(atts, "mini_atlas").equals("non_trans2"))
				texat =  Game.ASSETS.non_tran2;
		}
	 	
	 	return texat;
    }
    
    // trims each girl part list to its leading non-null entries
    public void RemoveNulls() {
		// For example, a row of 50 slots holding A, B, then null becomes an array of length 2, and
		// an empty row becomes length 0. The count stops at the first null, so any entries after a
		// gap are left out.
		for (int i=0; i<Game.girl_parts.length; i++) {
			for (int j=0; j<Game.girl_parts[i].length; j++) {
				int num_girl_parts = 0;
				int k = 0;
				for (k=0; k<Game.girl_parts[i][j].length; k++) {
					if (Game.girl_parts[i][j][k] == null)
						break;
					
					num_girl_parts ++;
				}
				GirlPart[] new_parts = new GirlPart[num_girl_parts];
				for (k=0; k<num_girl_parts; k++)
					new_parts[k] = Game.girl_parts[i][j][k];
				
				Game.girl_parts[i][j] = new_parts;
			}
		}
	}
    
    /**
     * Shrinks Game.girl_parts_top to the number of entries added while reading.
     */
    public void RemoveTopNulls() {

			int num_girl_parts = 0;
			// The top list is filled from index 0 without gaps, so the non-null entries counted
			// here are exactly the leading ones copied below; for example, 3 entries give an array
			// of length 3.
			for (int i=0; i<Game.girl_parts_top.length; i++) {
				if (Game.girl_parts_top[i] != null)
					num_girl_parts ++;
			}
			
			GirlPart[] new_parts = new GirlPart[num_girl_parts];
			for (int k=0; k<num_girl_parts; k++)
				new_parts[k] = Game.girl_parts_top[k];
				
				Game.girl_parts_top = new_parts;
		
	}
}
