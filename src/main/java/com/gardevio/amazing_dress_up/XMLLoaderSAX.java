/*
 * Builds the dress-up game's clothing and layout tables by streaming resources/xml/AssetsNew.xml
 * through a SAX parser, with this object receiving every parse event. The constructor runs the
 * whole parse. startDocument allocates Game.girl_parts and Game.girl_parts_top, startElement turns
 * the attributes of recognised elements into GirlPart, Frame, Color and Sprite objects held in
 * Game's static fields, endElement finishes parts and groups, and endDocument trims the tables
 * before setting Game.girl_parts_finished. Nesting state lives in instance fields: menu1 and menu2
 * move a two-level cursor that decides where each part lands, a girl_parts element gathers its
 * layers into one grouped part, and colors wait in a shared array until they are applied. Button
 * positions use offsets computed by btn1, and girl scales use model_src_dim, so those elements
 * must come before the ones that use them.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;

public class XMLLoaderSAX extends DefaultHandler{
	/**
	 * Vertical shift in pixels set by btn1 and added to the y of btn1 and of the later buttons,
	 * scroll and slider sprites; it stays 0 until a btn1 element is read.
	 */
	float ad_offset;
	/**
	 * Extra vertical shift set by btn1 from the screen's aspect ratio. It is added on top of
	 * ad_offset for btn2 to btn4, btn_opt and the scroll and slider sprites, but not for btn1
	 * itself.
	 */
	float btn1_offset;
	/**
	 * Name of the element being handled, taken from qName or, when that is empty, from localName.
	 */
	String current_tag;
	/**
	 * Last girl_part built. Later detail_frame elements add frames to it, and its end tag applies
	 * colors and trims its frames.
	 */
	GirlPart current_part;
	/**
	 * Colors read since the last reset, at most four; null means none are pending. It is reset at
	 * the end of a stand-alone girl_part, of a girl_parts group and of model_parts.
	 */
	Color[] colors;
	/**
	 * Next free slot in colors; it restarts at 0 only when a new colors array is made.
	 */
	int current_color;
	/**
	 * Cursor into Game.girl_parts: curr_butt1 is the menu1 index, curr_butt2 the menu2 column
	 * within it and curr_part the next slot in that column. After model_parts, curr_part instead
	 * counts down through Game.model_body.
	 */
	int curr_butt1, curr_butt2, curr_part;
	/**
	 * Number of entries written to Game.girl_parts_top, which is also the next free index there.
	 */
	int num_girl_part_top;
	
	
	/**
	 * True between the start and end tags of a girl_parts group, while parts go to local_girlparts
	 * instead of the table.
	 */
	Boolean in_local_girlparts;
	/**
	 * Layers of the open group; only the first num_local_girlparts entries are valid.
	 */
	GirlPart local_girlparts[];
	int num_local_girlparts;
	/**
	 * Name attribute of the open group, given to the grouped part only when present.
	 */
	String name;
	// Open elements of a girl_part or girl_parts left out of the small textures, itself included.
	int skip_depth;
	
	/**
	 * Parses the whole file before returning. Any exception from opening or parsing is printed and
	 * swallowed, so the constructor returns normally either way; success shows only through
	 * Game.girl_parts_finished, which only endDocument sets to true. Try-with-resources closes the
	 * stream.
	 */
	public XMLLoaderSAX(){
		Game.girl_parts_loading = true;
		Game.girl_parts_finished = false;
		
		FileHandle handle = Gdx.files.internal("resources/xml/AssetsNew.xml");
		
		try (InputStream in = handle.read())
		{
			// Create a new instance of SAXParserFactory
			SAXParserFactory spf = SAXParserFactory.newInstance();

			// Now use the parser factory to create a SAXParser object
			SAXParser sp = spf.newSAXParser();

			// Finally, tell the parser to parse the input and notify the handler, this instance,
			// which defines all the handler methods
			XMLReader xr = sp.getXMLReader();
			// Registers this object for content events, so the reader calls startDocument,
			// startElement, endElement, characters and endDocument on it in document order.
			xr.setContentHandler(this);
			xr.parse(new InputSource(in));
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();	
		}
		

		
	}
	
	public void startDocument() throws SAXException {
	
		// Starting at -1 lets the first menu1 and menu2 elements bring the cursor to index 0, so
		// girl_part elements are expected inside both.
		curr_butt1 = -1; 
		curr_butt2 = -1;
		curr_part = 0;	
		
		// Fixed table of 6 menu1 groups with 5 columns of 50 slots each. More menus or parts than
		// that raise an ArrayIndexOutOfBoundsException, which ends the parse and is caught in the
		// constructor.
		Game.girl_parts = new GirlPart[6][5][50];
		// At most 50 parts can be marked render_top, counting both clothing parts and left-arm
		// body parts.
		Game.girl_parts_top = new GirlPart[50];
		num_girl_part_top = 0;
		
		in_local_girlparts = false;
		num_local_girlparts = 0;
		skip_depth = 0;

        Gdx.app.log("DRESSUP", "START DOCUMENT CALLED");
    }

    public void endDocument() throws SAXException {
    	Gdx.app.log("DRESSUP", "END DOCUMENT CALLED2");
    	
    	// Both tables are trimmed before the finished flag is set, so the flag turns true only
    	// once they are compacted.
    	RemoveNulls();
    	RemoveTopNulls();
    	
    	Game.girl_parts_finished = true;    // finished with xml parsing
    }

    
    
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    	current_tag = qName;
    	// Depending on the parser's namespace settings, the name may arrive only in localName, so
    	// an empty qName falls back to it.
    	if (qName.length() < 1)
    	{
    		current_tag = localName;
    	}
    	
    	// A left-out part or group is skipped with everything inside it, up to its own end tag, so
    	// none of it reaches the part or group read before it.
    	if (skip_depth > 0 || (Game.use_small_textures && (current_tag.equals("girl_part") || current_tag.equals("girl_parts")) && "none".equals(getAttribute(atts, "mini_atlas"))))
    	{
    		// Example: a skipped girl_parts with one girl_part inside raises the depth to 1 and
    		// then 2. The two end tags bring it back to 0, and only then are elements handled
    		// again.
    		skip_depth++;
    		return;
    	}
    	
    	if (current_tag.equals("menu1"))
    	{
    				
    		// Each menu1 starts a new first-level index and restarts the column count, so the next
    		// menu2 lands at column 0.
    		curr_butt1++;
    		curr_butt2 = -1;
    	}
    	
    	else if (current_tag.equals("menu2"))
    	{
    				
    		// Each menu2 moves to the next column and restarts the slot count at 0.
    		curr_butt2++;
    		curr_part = 0;
    	}
    	
    	else if (current_tag.equals("girl_parts"))
    	{
    		// if not low res or not defined or defined but not none
    		if (!Game.use_small_textures || getAttribute(atts, "mini_atlas") == null || !getAttribute(atts, "mini_atlas").equals("none") ) 
    		{
                
    			// Starts a group. Its layers are gathered here and become one GirlPart in a single
    			// table slot when the end tag arrives.
    			num_local_girlparts = 0;
    			in_local_girlparts = true;
    			local_girlparts = new GirlPart[8];    // array of the various layers on one part
    			name = getAttribute(atts, "name");  
    		}
    	}
    	
    	else if (current_tag.equals("girl_part"))
    	{
    		
    		// if not low res or not defined or defined but not none
    		if (!Game.use_small_textures || getAttribute(atts, "mini_atlas") == null || !getAttribute(atts, "mini_atlas").equals("none") ) 
    		{

		        // The first part under menu1 0 and menu2 0 leaves a blank GirlPart at
		        // [0][0][curr_part] and moves itself and all later parts of this menu2 to column
		        // 1, so the next menu2 lands at column 2. The right_arm element also writes slot
		        // [0][0][0].
		        if (curr_butt1 == 0 && curr_butt2 == 0)  // if it's a body part
		        {
			        Game.girl_parts[curr_butt1][curr_butt2][curr_part] = new GirlPart();
		        	
			        curr_butt2++;
		        }
		       
		        // The atlas comes from the atlas and mini_atlas attributes. The name attribute
		        // gives the main region and detail gives the overlay region. The x and y
		        // attributes are required, since Float.valueOf throws on a missing value.
		        TextureAtlas texat = GetTexAtlas(atts);
		        
		        TextureRegion temp = texat.findRegion(getAttribute(atts, "name"));
		        TextureRegion temp_details = texat.findRegion(getAttribute(atts, "detail"));

		        current_part = new GirlPart(temp, temp_details, curr_part, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
		        current_part.SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
		        
		        
				// Only the exact value false turns off drawing on the girl; any other value leaves
				// the part's default.
				if (getAttribute(atts, "draw_on_girl") != null)
				{
		        	if (getAttribute(atts, "draw_on_girl").equals("false"))
						current_part.draw_on_girl = false;
				}
				// Values other than flat or heels leave the feet field as the constructor set it.
				if (getAttribute(atts, "feet") != null)
				{
					if (getAttribute(atts, "feet").equals("flat"))
					{
						current_part.feet = GirlPart.flat;
					}
					else if (getAttribute(atts, "feet").equals("heels"))
					{
						current_part.feet = GirlPart.heels;
					}
		        }
				// For reflect_x, toggled and too_white, the attribute's presence alone sets the
				// flag, whatever its value, even false.
				if (getAttribute(atts, "reflect_x") != null)
				{
					current_part.reflect_x = true;
				}
				if (getAttribute(atts, "toggled") != null)
				{
					current_part.toggled = true;
				}
				if (getAttribute(atts, "too_white") != null)
				{
					current_part.too_white = true;
				}
				// A render_top part is both flagged and listed in Game.girl_parts_top in document
				// order, and it still goes into the table or the group below.
				if (getAttribute(atts, "render_top") != null)
				{
					if (getAttribute(atts, "render_top").length() > 0)
					{
					}
					current_part.render_top = true;
					
					
					Game.girl_parts_top[num_girl_part_top] = current_part;
					num_girl_part_top++;
				}
				
				// Outside a group, the part takes the current table slot and the slot count moves
				// on. Inside a group, it only becomes the next layer, and the group claims its
				// slot at its end tag. A ninth layer overflows the eight-entry local array.
				if (!in_local_girlparts)
				{
					Game.girl_parts[curr_butt1][curr_butt2][curr_part] = current_part;
				}
				else
				{
					local_girlparts[num_local_girlparts] = current_part;
					num_local_girlparts++;
					curr_part--;   // the part only goes into the local group, so undo the increment below
				}
				
				curr_part++;
    		}
    	}
    	
    	else if (current_tag.equals("color"))
    	{
    		// The array is made lazily, so the first color after a reset goes to slot 0. A fifth
    		// color before the next reset overflows the four slots.
    		if (colors == null)
    		{
    			current_color = 0;
    			colors = new Color[4];
    		}
    		
    		// Channels are given as 0 to 255 and scaled to 0 to 1 with full alpha; for example,
    		// r=255, g=51, b=0 gives 1.0, 0.2, 0.0, 1.0.
    		colors[current_color] = new Color(Float.valueOf(getAttribute(atts, "r"))/255.0f, Float.valueOf(getAttribute(atts, "g"))/255.0f, Float.valueOf(getAttribute(atts, "b"))/255.0f, 1.0f);
    		current_color++;
    	
    	}
    	
    	else if (current_tag.equals("detail_frame"))
    	{
    		// the first frame is the part's own detail region
    		if (current_part.frames_detail == null)
			{
    			// Room for ten frames: the part's own detail plus up to nine detail_frame
    			// elements. The part's end tag trims the array to the count used.
    			current_part.frames_detail = new Frame[10];
    			current_part.frames_detail[current_part.num_detail_frames] = new Frame(current_part.detail, 0);
    			current_part.num_detail_frames++;
			}
    		
    		// With min_wait present, max_wait is read as well, so the two must appear together;
    		// otherwise only time is read.
    		if (getAttribute(atts, "min_wait") != null)
    		{
    			current_part.frames_detail[current_part.num_detail_frames] = new Frame(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), Float.valueOf(getAttribute(atts, "min_wait")), Float.valueOf(getAttribute(atts, "max_wait")), Float.valueOf(getAttribute(atts, "time")));
    		}
    		else
    		{
    			current_part.frames_detail[current_part.num_detail_frames] = new Frame(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), Float.valueOf(getAttribute(atts, "time")));
    		}
    		current_part.num_detail_frames++;
    		
    	}
    	
    	// height of the girl model, used to compute the scale from a fraction of the screen height
    	else if (current_tag.equals("model_src_dim"))
    	{
    		// The girl_scale elements divide by this value, so model_src_dim must be read before
    		// them.
    		Game.model_height = Float.valueOf(getAttribute(atts, "height")) * Game.ASSETS.scale;  
    	}
    	
    	else if (current_tag.equals("girl_scale_menu"))
    	{

    		// Worked example: SCREEN_HEIGHT 800, height 0.5 and model_height 1000 give a target of
    		// 400 pixels and a scale of 0.4. The x and y attributes are fractions of screen width
    		// and height.
    		float computed_height = Game.SCREEN_HEIGHT * Float.valueOf(getAttribute(atts, "height"));
    		float scale = computed_height / Game.model_height;
    		Game.prop_girl_mm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, scale);
    	}
    	
    	else if (current_tag.equals("menu_btn"))
    	{
    		// Sizes and positions are fractions of the screen. menu_btn, mute_btn, social_icons
    		// and popup_box get no ad offset.
    		Game.prop_btns_mm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_btns_mm.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;
    	}
    	
    	else if (current_tag.equals("mute_btn"))
    	{
    		Game.prop_mute_mm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    	}

    	else if (current_tag.equals("girl_scale_small"))
    	{
    		// Same computation as girl_scale_menu, stored in prop_girl_sm.
    		float computed_height = Game.SCREEN_HEIGHT * Float.valueOf(getAttribute(atts, "height"));
    		float scale = computed_height / Game.model_height;  
    		Game.prop_girl_sm = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, scale);

    	}
    	
    	else if (current_tag.equals("girl_scale_big"))
    	{
    		float computed_height = Game.SCREEN_HEIGHT * Float.valueOf(getAttribute(atts, "height"));
    		float scale = computed_height / Game.model_height;  
    		Game.prop_girl_lg = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, scale);

    		// override scaling when small textures are used
    		if (Game.use_small_textures)
    		{
    			// Example with ASSETS.scale 0.25: the scale is halved (0.25 / 0.5), x is
    			// multiplied by about 0.357 (0.25 / 0.7) and y is halved.
    			Game.prop_girl_lg.scale *= Game.ASSETS.scale / 0.5f;
    			
    			// also need to offset X, Y
    			Game.prop_girl_lg.x *= Game.ASSETS.scale / 0.7f;   
    			Game.prop_girl_lg.y *= Game.ASSETS.scale / 0.5f;   
    			
    		}
    		
    	}
    	
    	else if (current_tag.equals("btn_opt"))
    	{
    		// btn_opt uses both offsets, so it depends on btn1 being read first; without btn1 both
    		// offsets are still 0.
    		Game.prop_opt = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_opt.spacing = Float.valueOf(getAttribute(atts, "spacing")) * Game.SCREEN_HEIGHT;
    	}
    	else if (current_tag.equals("btn1"))
    	{
    		// sets up the offsets that keep the buttons clear of the ad banner
    		
    		ad_offset = Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + (Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);  // in pixels, of the bottom of button.  offset from bottom of screen.
    		
    		// Example with an 800 by 800 screen, y 0.1 and height 0.1: the button's bottom edge is
    		// at 160 pixels, so ad_offset becomes 800 - 160 = 640, and then 640 - 116.64 = 523.36.
    		ad_offset = Game.SCREEN_HEIGHT - ad_offset;  // how much to offset the button
    		ad_offset -= 0.1458f*Game.SCREEN_WIDTH;  // in pixels, offset to base of ads
    		
    		// This grows with how far the width-to-height ratio exceeds 0.6. At 800 by 800 with
    		// height 0.1 it is (1 - 0.6) * 80 / 10 = 3.2 pixels, and it turns negative for ratios
    		// below 0.6.
    		btn1_offset = (((Game.SCREEN_WIDTH / Game.SCREEN_HEIGHT) - 0.6f)*(Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT))/10.0f;
    		
    		// btn1 itself moves by ad_offset only.
    		Game.prop_btn1 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_btn1.spacing = Float.valueOf(getAttribute(atts, "spacing")) *Game.SCREEN_WIDTH; 
    		// this is the width, not the height!
    	}
    	else if (current_tag.equals("btn2"))
    	{
    		// btn2 to btn4 and the slider sprites move by ad_offset plus btn1_offset and take
    		// spacing as a fraction of screen height; the scroll sprites get the same offset but
    		// no spacing.
    		Game.prop_btn2 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_btn2.spacing = Float.valueOf(getAttribute(atts, "spacing"))*Game.SCREEN_HEIGHT;    // calculate spacing as a % of height
    	}
    	else if (current_tag.equals("btn3"))
    	{
    		Game.prop_btn3 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_btn3.spacing = Float.valueOf(getAttribute(atts, "spacing")) *Game.SCREEN_HEIGHT;
    	}
    	else if (current_tag.equals("btn4"))
    	{
    		Game.prop_btn4 = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_btn4.spacing = Float.valueOf(getAttribute(atts, "spacing")) *Game.SCREEN_HEIGHT;
    	}
    	else if (current_tag.equals("scroll_bar"))
    	{
    		Game.prop_scroll_bar = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    	}
    	else if (current_tag.equals("scroll_up"))
    	{
    		Game.prop_scroll_up = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    	}
    	else if (current_tag.equals("scroll_down"))
    	{
    		Game.prop_scroll_down = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    	}
    	else if (current_tag.equals("slider_bar"))
    	{
    		Game.prop_slider_bar = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_slider_bar.spacing = Float.valueOf(getAttribute(atts, "spacing")) *Game.SCREEN_HEIGHT;
    	}
    	else if (current_tag.equals("slider_btn"))
    	{
    		Game.prop_slider_btn = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT + ad_offset+btn1_offset, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_slider_btn.spacing = Float.valueOf(getAttribute(atts, "spacing")) *Game.SCREEN_HEIGHT;
    	}
    	else if (current_tag.equals("social_icons"))
    	{
    		Game.prop_social_icons = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    		Game.prop_social_icons.spacing = Float.valueOf(getAttribute(atts, "spacing"))*Game.SCREEN_WIDTH;    // calculate spacing as a % of width
    	}
    	else if (current_tag.equals("popup_box"))
    	{
    		Game.prop_popup_box = new Sprite(Float.valueOf(getAttribute(atts, "x"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "y"))*Game.SCREEN_HEIGHT, Float.valueOf(getAttribute(atts, "width"))*Game.SCREEN_WIDTH, Float.valueOf(getAttribute(atts, "height"))*Game.SCREEN_HEIGHT);
    	}
    	
    	
    	// model parts, filled from the end of model_body backwards
    	
    	else if (current_tag.equals("model_parts"))
    	{
    		// Example: with a model_body of length 12, the first body element goes to index 11,
    		// the next to 10, and so on. curr_part is reused here, so a following menu2 is what
    		// sets it back to 0 for table parts.
    		curr_part = Game.model_body.length-1;
    	}
    	else if (current_tag.equals("head"))
    	{
    		// GetTexAtlas is resolved twice with the same attributes, so the main and detail
    		// regions come from the same atlas.
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));

    		// Body parts take colors when their start tag is read, so only colors already read
    		// apply. They are not cleared between body parts, so they carry over until model_parts
    		// ends.
    		if (colors != null)
    		{
    			Game.model_body[curr_part].SetColors(colors);
    		}

    		curr_part--;
    	}
    	else if (current_tag.equals("neck"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("left_foot_heels"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
			// The heels foot is excluded from drawing on the girl, and Game records its index; the
			// flat foot records its index the same way without this flag.
			Game.model_body[curr_part].draw_on_girl = false;
    		Game.left_foot_heels_index = curr_part;
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("left_foot_flat"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		Game.left_foot_flat_index = curr_part;
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("left_leg"))
    	{
			Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
			
			Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("right_foot_heels"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
			Game.model_body[curr_part].draw_on_girl = false;
    		Game.right_foot_heels_index = curr_part;
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("right_foot_flat"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		Game.right_foot_flat_index = curr_part;
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("right_leg"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("left_arm_upper") || current_tag.equals("left_arm_fore") || current_tag.equals("left_arm_hand"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0,Float.valueOf(getAttribute(atts, "x")),  Float.valueOf(getAttribute(atts, "y")));
    		
    		// Left arm pieces, unlike the other body parts, may be marked render_top. They then
    		// share Game.girl_parts_top and its count with clothing parts.
    		if (getAttribute(atts, "render_top") != null)
			{
				if (getAttribute(atts, "render_top").length() > 0)
				{
				}
				Game.model_body[curr_part].render_top = true;
				Game.girl_parts_top[num_girl_part_top] = Game.model_body[curr_part];
				num_girl_part_top++;
			}
    		
			Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		
    		curr_part--;
    		
    	}
    	else if (current_tag.equals("torso"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));
    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		
    		curr_part--;
    	}
    	else if (current_tag.equals("right_arm"))
    	{
    		Game.model_body[curr_part] = new GirlPart(GetTexAtlas(atts).findRegion(getAttribute(atts, "name")), GetTexAtlas(atts).findRegion(getAttribute(atts, "detail")), 0, Float.valueOf(getAttribute(atts, "x")), Float.valueOf(getAttribute(atts, "y")));

    		Game.model_body[curr_part].SetDebug(getAttribute(atts, "name"), getAttribute(atts, "detail"));
			if (colors != null)
			{
				Game.model_body[curr_part].SetColors(colors);
			}
    		
    		// The grouped body part is created right after right_arm fills its slot, taking
    		// Game.model_body as it stands at that point.
    		curr_part--;
    		
    		
    		// the whole body is stored as the first entry of the first menu
    		Game.girl_parts[0][0][0] = new GirlPart(Game.model_body);
    		
    		Game.girl_parts[0][0][0].name = "skin holder";
    		
    		
    	}
    	
    }
    
    /**
     * Thin wrapper over Attributes.getValue by qualified name; every attribute in this class is
     * read through it.
     */
    public String getAttribute(Attributes atts, String attr)
    {
    	// get value of this attribute, null if it is missing
    	return atts.getValue(attr);
    	
    }
    
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    	current_tag = qName;
    	if (qName.length() < 1)
    	{
    		current_tag = localName;
    	}
    	
    	// While skipping, each end tag closes one open element. The end tag that brings the count
    	// to 0 belongs to the skipped part itself and is ignored too.
    	if (skip_depth > 0)
    	{
    		skip_depth--;
    		return;
    	}
    	
    	if (current_tag.equals("girl_part"))
    	{
    		// Colors are applied at the end tag, so color elements nested inside the part are
    		// already included.
    		if (colors!= null)
			{   
				current_part.SetColors(colors);
			}

    		// Inside a group, colors are kept. Colors read for one layer therefore also reach the
    		// following layers, and further colors append to the same array until the group ends.
    		if (!in_local_girlparts)
    		{
    			colors = null;
	    	}
    		
    		// Example: a part with two detail_frame children has num_detail_frames 3 (its own
    		// detail plus two), and the ten-slot array is cut to three.
    		if (current_part.num_detail_frames > 0)
    		{
    			// need to copy this all to a smaller array
    			current_part.current_frame = 0;
    			Frame[] temp = new Frame[current_part.num_detail_frames];
    			for (int i=0; i<temp.length; i++)
    			{
    				temp[i] = current_part.frames_detail[i];
    			}
    			
    			current_part.frames_detail = temp;
    		}
    	}
    	else if (current_tag.equals("girl_parts"))
    	{
    		
    		// build array here of parts
    		GirlPart[] new_localGirlParts = new GirlPart[num_local_girlparts];
    		for (int i=0; i<num_local_girlparts; i++)
    		{
    			new_localGirlParts[i] = local_girlparts[i];
    		}
    		
    		// The group takes the slot the cursor points at, and the cursor then moves on by one.
    		Game.girl_parts[curr_butt1][curr_butt2][curr_part] = new GirlPart(new_localGirlParts);
    		if (name != null)
    		{
    			Game.girl_parts[curr_butt1][curr_butt2][curr_part].name = name;
    		}
    		
    		// the group takes the toggled state of its first layer
    		Game.girl_parts[curr_butt1][curr_butt2][curr_part].toggled = Game.girl_parts[curr_butt1][curr_butt2][curr_part].girlparts[0].toggled;
    		
    		in_local_girlparts = false;
    		// Clearing colors here ends their sharing between the group's layers.
    		colors = null;
    		curr_part++;
    		
    	}
    	else if (current_tag.equals("model_parts"))
    	{
    		// Body colors are dropped so that they do not reach any later parts.
    		colors = null;
    	}
    	
    }

    /**
     * Element text is ignored; every value is read from attributes.
     */
    public void characters(char ch[], int start, int length) {
    }
    
    /**
     * Starts from the main girl-parts atlas, which atlas="btns_trans" or "btns" replaces. The
     * atlas attribute must be present, since equals is called on its value. With small textures, a
     * known mini_atlas name overrides that choice, while any other value, including none, keeps
     * it.
     */
    public TextureAtlas GetTexAtlas(Attributes atts)
    {
    	TextureAtlas texat = Game.ASSETS.girl_parts_atlas;
    	if (getAttribute(atts, "atlas").equals("btns_trans"))
		{
			texat = Game.ASSETS.btns_transparent_atlas;
			
		}
		
		else if (getAttribute(atts, "atlas").equals("btns"))
		{
			texat = Game.ASSETS.btns_atlas;
		}
		
		if (Game.use_small_textures)
		{
			if (getAttribute(atts, "mini_atlas") != null)
			{
				if (getAttribute(atts, "mini_atlas").equals("gp_mini1"))
	    		{
	    			texat = Game.ASSETS.girl_parts_mini1_atlas;
	    		}
	    		else if (getAttribute(atts, "mini_atlas").equals("gp_mini2"))
	    		{
	    			texat = Game.ASSETS.girl_parts_mini2_atlas;
	    		}
	    		else if (getAttribute(atts, "mini_atlas").equals("gp_mini3"))
	    		{
	    			texat = Game.ASSETS.girl_parts_mini3_atlas;
	    		}
	    		else if (getAttribute(atts, "mini_atlas").equals("gp_mini4"))
	    		{
	    			texat = Game.ASSETS.girl_parts_mini4_atlas;
	    		}	    		
	    		else if (getAttribute(atts, "mini_atlas").equals("gp_mini5"))
	    		{
	    			texat = Game.ASSETS.girl_parts_mini5_atlas;
	    		}	
	    		else if (getAttribute(atts, "mini_atlas").equals("non_trans3"))
	    		{
	    			texat = Game.ASSETS.non_tran3;
	    		}	    		
	    		
	    		else if (getAttribute(atts, "mini_atlas").equals("non_trans2"))
	    		{
	    			texat = Game.ASSETS.non_tran2;
	    		}	    		
	    		
			}
		}
		
		return texat;
		
    }
    
    /**
     * Each [i][j] column is cut at its first null, so any part stored after a gap is dropped. For
     * example, [A, B, null, C] becomes [A, B], and a column with no parts becomes an empty array
     * rather than null.
     */
    public void RemoveNulls()
    {
    	// from girl_parts array
    	// copies all non null values to new array
    	// sets original position to that new array
    	
    	for (int i=0; i<Game.girl_parts.length; i++)
    	{
    		for (int j=0; j<Game.girl_parts[i].length; j++)
        	{
    			int num_girl_parts = 0;
    			
    			// count the leading non null entries
    			int k=0;
    			for (k=0; k<Game.girl_parts[i][j].length; k++)
            	{
    				if (Game.girl_parts[i][j][k] != null)
    				{
    					num_girl_parts++;
    				}
    				else
    				{
    					break;
    				}
            	}
    			
    			GirlPart[] new_parts = new GirlPart[num_girl_parts];
    			
    			for (k=0; k<num_girl_parts; k++)
    			{
    				new_parts[k] = Game.girl_parts[i][j][k];
    			}
    			
    			Game.girl_parts[i][j] = new_parts;    // set to new array
        	}
    	}
    	
    }
    
    /**
     * Counts every non-null entry but copies from the front. This works because num_girl_part_top
     * fills entries contiguously from index 0; three render_top parts, for example, give an array
     * of length 3.
     */
    public void RemoveTopNulls()
    {
    	int num_girl_parts = 0;

		for (int i=0; i<Game.girl_parts_top.length; i++)
		{
			if (Game.girl_parts_top[i] != null)
			{
				num_girl_parts++;
			}
		}
		
		GirlPart[] new_parts = new GirlPart[num_girl_parts];
		
		for (int k=0; k<num_girl_parts; k++)
		{
			new_parts[k] = Game.girl_parts_top[k];
		}
		
		Game.girl_parts_top = new_parts;    // set to new array
}
}
