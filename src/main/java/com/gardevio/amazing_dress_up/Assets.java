/*
 * Loads and holds the game's shared graphics, font and audio, and exposes every texture region as
 * a public field that other code reads directly. One of two loaders fills the fields. load reads
 * the full-size atlases and sets scale to 1. LoadSmall reads the mini atlases, sets scale to .37
 * and shrinks Game.model_height to match. Both then load the music, call LoadClick for the click
 * sound and build the dress-up font at scale 1, so SetFontScale needs one of them to have run
 * first. An audio load that throws GdxRuntimeException is logged and reported through
 * Game.ainterface instead of stopping the load.
 */
package com.gardevio.amazing_dress_up;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Assets {
	public Texture buttons;
	public Texture loading_screen_tex;
	/**
	 * The non_tran atlases are assigned only by LoadSmall, which splits the opaque buttons and
	 * backgrounds across these three mini pages.
	 */
	public TextureAtlas non_tran2, non_tran3, non_tran1, girl_parts1, girl_parts2, girl_parts3, girl_parts4;
	/**
	 * Set only by LoadSmall, as a second name for btns_transparent_atlas.
	 */
	public TextureAtlas trans;
	/**
	 * load reads all three of these from files; LoadSmall points btns_atlas at non_tran1 and does
	 * not set girl_parts_atlas.
	 */
	public TextureAtlas btns_atlas, btns_transparent_atlas, girl_parts_atlas;
	/**
	 * LoadSmall loads girl_parts_mini1_atlas as its small counterpart to girl_parts_atlas.
	 */
	public TextureAtlas girl_parts_mini1_atlas, girl_parts_mini2_atlas, girl_parts_mini3_atlas, girl_parts_mini4_atlas, girl_parts_mini5_atlas;
	/**
	 * Each region is looked up by name; TextureAtlas.findRegion returns null for an unknown name,
	 * so a name missing from the atlas file leaves its field null here without any error.
	 */
	public TextureRegion loading_screen, bg_main_menu, bg_nightclub, bg_christmas, bg_help, circle_orange, circle_pink, circle_white, circle_snowflake, banner_ad;
	public TextureRegion btn_menu, btn1_model, btn1_outfits, btn1_tops, btn1_bottoms, btn1_accessories, btn1_background;
	public TextureRegion btn2_eyes, btn2_lips, btn2_eye_shadow, btn2_skin_color;
	public TextureRegion btn2_purse, btn2_shoes, btn2_hair, btn2_dress, btn2_shirt, btn2_pants, btn2_skirts, btn2_underwear, btn2_tank_top, btn2_shorts, btn2_swimsuits, btn2_ect, btn2_glasses, btn2_hats;
	public TextureRegion scroll_arrow_up, scroll_arrow_down, scroll_bar, btn4_base,  flat_white, rgb_slider, slider_red, slider_green, slider_blue, btn3_none, dim_bg, dialog_box;
	public TextureRegion btn_opt_mute, btn_opt_options, btn_opt_random;
	public TextureRegion btn_opt_back, btn_opt_reset, btn_opt_pict, btn_opt_share, btn_opt_help;
	public TextureRegion btn1_highlight, btn2_highlight, btn3_highlight;
	public TextureRegion facebook, twitter;
	/**
	 * Assigned only by LoadSmall; after load these keep their earlier values, which are null if
	 * never set.
	 */
	public TextureRegion text_free_play, text_reset, text_help, text_main_menu;
	
	
	/**
	 * Filled by LoadClick, and left unchanged (null on a first load) if the sound can't be
	 * created.
	 */
	public Sound clickSound;
	/**
	 * Set to loop at full volume once created; left as it was if creation throws
	 * GdxRuntimeException.
	 */
	public Music music;
	
    public BitmapFont font_dressup;
    /**
     * Scale last applied through SetFontScale; both loaders reset it to 1 to match the newly built
     * font.
     */
    public float font_scale;
    
    /**
     * Boxed, so it is null until load or LoadSmall runs, and true only after LoadSmall.
     */
    public Boolean mini_loaded;
    /**
     * Size factor of the loaded art relative to the full atlases: 1 after load, .37 after
     * LoadSmall.
     */
    public float scale;
	
	/**
	 * Acts only when newscale differs from font_scale: it sets the font to 1/font_scale, then to
	 * newscale, so the font ends at newscale. For example, going from 1 to 2 calls setScale(1) and
	 * then setScale(2). font_dressup exists only after load or LoadSmall.
	 */
	public void SetFontScale(float newscale){
		if (newscale != font_scale){
			font_dressup.getData().setScale((1/font_scale));
			font_scale = newscale;
			font_dressup.getData().setScale(font_scale);
		}
	}
	
	public Texture loadTexture (String file) {
		// Each call creates a new texture from an internal asset path; as with any libGDX Texture,
		// the holder must dispose it.
		return new Texture(Gdx.files.internal(file));
	}
	
	public void LoadSmall(){
		// The flag and scale are set before any atlas loads, so they already read as small even if
		// a later atlas load throws.
		mini_loaded = true;
		LOG.d("loading small assets");
		
		scale = .37f;
		// Scales the current model height in place, so 1000 becomes 370; a second call would
		// multiply it by .37 again.
		Game.model_height = Game.model_height * scale;
		
		girl_parts_mini1_atlas = new TextureAtlas("resources/graphics/tex_atlas_mini/girl_parts_mini.txt");
		
		non_tran1 = new TextureAtlas("resources/graphics/tex_atlas_mini/btns_non_trans_mini1.txt");
		// Code that reads btns_atlas gets the first mini page, but regions stored on non_tran2 or
		// non_tran3 can't be found through it.
		btns_atlas = non_tran1;
		non_tran2 = new TextureAtlas("resources/graphics/tex_atlas_mini/btns_non_trans_mini2.txt");
		non_tran3 = new TextureAtlas("resources/graphics/tex_atlas_mini/btns_non_trans_mini3.txt");
		
		// transparent textures
		btns_transparent_atlas = new TextureAtlas("resources/graphics/tex_atlas_mini/btns_transparent.txt");
		// Short alias used by every transparent lookup below; both names refer to the same atlas.
		trans = btns_transparent_atlas;
		
		// background textures
		bg_main_menu = non_tran2.findRegion("bg_main_menu");
		// Unlike load, the mini backgrounds come from two pages: the night club from non_tran1,
		// and the main menu, Christmas and help screens from non_tran2.
		bg_nightclub = non_tran1.findRegion("background_night_club");
		bg_christmas = non_tran2.findRegion("christmas_bg");
		bg_help = non_tran2.findRegion("help_screen");
		
		// transparent regions
		circle_orange = trans.findRegion("mm_bg_orange_circle");
		circle_pink = trans.findRegion("mm_bg_pink_circle");
		circle_white = trans.findRegion("mm_bg_white_circle");
		btn_menu = trans.findRegion("menu_button");
		
		// option buttons
		btn_opt_mute = trans.findRegion("btn_opt_mute");
		btn_opt_options = trans.findRegion("btns_options");
		btn_opt_random = trans.findRegion("btns_opt_random");
		btn_opt_back = trans.findRegion("btns_opt_back");
		btn_opt_reset = trans.findRegion("btns_opt_reset");
		btn_opt_pict = trans.findRegion("btns_opt_pict");
		btn_opt_share = trans.findRegion("btns_opt_share");
		btn_opt_help = trans.findRegion("btns_opt_help");
		
		// main navigation buttons
		btn1_model = non_tran1.findRegion("btn1_model");
		btn1_outfits = non_tran1.findRegion("btn1_outfits");
		btn1_tops = non_tran1.findRegion("btn1_tops");
		btn1_bottoms = non_tran1.findRegion("btn1_bottoms");
		btn1_accessories = non_tran1.findRegion("btn1_accessories");
		btn1_background = non_tran1.findRegion("btn1_background");
		
		// Highlight regions
		btn1_highlight = trans.findRegion("btn1_highlight");
		btn2_highlight = trans.findRegion("btn2_highlight");
		btn3_highlight = trans.findRegion("btn3_highlight");
		
		// ad banner
		banner_ad = non_tran1.findRegion("banner_ad");
		
		// social network shares
		twitter = trans.findRegion("twitter");
		facebook = trans.findRegion("facebook");
		
		// dialog
		dialog_box = trans.findRegion("dialog_box");
		dim_bg = trans.findRegion("dim_bg");
		
		// makeover submenus
		btn2_skin_color = trans.findRegion("btn2_skin_color");
		btn2_eyes = trans.findRegion("btn2_eye");
		btn2_lips = trans.findRegion("btn2_lips");
		btn2_eye_shadow = trans.findRegion("btn2_eye_shadow");
		btn2_hair = trans.findRegion("btn2_hair");
		
		// outfit submenus
		btn2_dress = trans.findRegion("btn2_dress");
		btn2_underwear = trans.findRegion("btn2_underwear");
		btn2_swimsuits = trans.findRegion("btn2_swimsuits");
		
		// top submenus
		btn2_shirt = trans.findRegion("btn2_shirt");
		btn2_tank_top = trans.findRegion("btn2_tank_top");
		
		// bottom submenus
		btn2_pants = trans.findRegion("btn2_pants");
		btn2_shorts = trans.findRegion("btn2_shorts");
		btn2_skirts = trans.findRegion("btn2_skirt");
		btn2_shoes = trans.findRegion("btn2_shoes");
		
		// accessories submenus
		btn2_purse = trans.findRegion("btn2_purse");
		btn2_glasses = trans.findRegion("btn2_glasses");
		btn2_hats = trans.findRegion("btn2_hats");
		btn2_ect = trans.findRegion("btn2_ect");
		
		// color/texture submenus
		btn3_none = trans.findRegion("btn3_none");
		
		// scroll regions
		scroll_bar = trans.findRegion("scroll_bar");
		scroll_arrow_up = trans.findRegion("top_arrow");
		scroll_arrow_down = trans.findRegion("bottom_arrow");
		
		// button base
		btn4_base = trans.findRegion("btn4_base");
		
		// misc
		flat_white = trans.findRegion("flat_white");
		
		// RGB slider
		rgb_slider = trans.findRegion("rgb_slider");
		slider_red = trans.findRegion("slider_red");
		slider_green = trans.findRegion("slider_green");
		slider_blue = trans.findRegion("slider_blue");
		
		// text
		text_free_play = trans.findRegion("text_free_play");
		text_help = trans.findRegion("text_help");
		text_main_menu = trans.findRegion("text_main_menu");
		text_reset = trans.findRegion("text_reset");
		
		// Sounds
		try{
			// If creating the Music throws GdxRuntimeException, the catch logs it and reports
			// MusicLoadError, leaving music unassigned while loading continues.
			music = Gdx.audio.newMusic(Gdx.files.internal("resources/sounds/music.mp3"));
			music.setLooping(true);
			music.setVolume(1.0f);
		} catch (GdxRuntimeException e) {
			LOG.d("ERROR: Could not load music, error:" + e);
			Game.ainterface.TrackPageView("MusicLoadError");
		}
		
		// load in click sound
		LoadClick();
		
		// load the dress-up font with linear filtering
		font_dressup = new BitmapFont(Gdx.files.internal("resources/graphics/dressupfont.fnt"), Gdx.files.internal("resources/graphics/dressupfont.png"), false);
		// Linear filtering keeps the glyphs smooth when SetFontScale resizes the font; the false
		// argument means the glyphs are not flipped, so y points up.
		font_dressup.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font_scale = 1f;
	}
	
	public void load () {
		LOG.d("loading normal assets");
		
		// Full size: Game.model_height is left alone here, unlike in LoadSmall.
		scale = 1;
		mini_loaded = false;
		
		// On this path every opaque region comes from btns_atlas and every transparent one from
		// btns_transparent_atlas; non_tran1..3 and trans are not set.
		btns_atlas = new TextureAtlas("resources/graphics/texture_atlas/btns_non_trans.txt");
		btns_transparent_atlas = new TextureAtlas("resources/graphics/texture_atlas/btns_transparent.txt");
		girl_parts_atlas = new TextureAtlas("resources/graphics/texture_atlas/girl_parts.txt");
		
		bg_main_menu = btns_atlas.findRegion("bg_main_menu");
		bg_nightclub = btns_atlas.findRegion("background_night_club");
		bg_christmas = btns_atlas.findRegion("christmas_bg");
		bg_help = btns_atlas.findRegion("help_screen");
		
		// transparent regions
		circle_orange = btns_transparent_atlas.findRegion("mm_bg_orange_circle");
		circle_pink = btns_transparent_atlas.findRegion("mm_bg_pink_circle");
		circle_white = btns_transparent_atlas.findRegion("mm_bg_white_circle");
		btn_menu = btns_transparent_atlas.findRegion("menu_button");
		
		// option buttons
		btn_opt_mute = btns_transparent_atlas.findRegion("btn_opt_mute");
		btn_opt_options = btns_transparent_atlas.findRegion("btns_options");
		btn_opt_random = btns_transparent_atlas.findRegion("btns_opt_random");
		btn_opt_back = btns_transparent_atlas.findRegion("btns_opt_back");
		btn_opt_reset = btns_transparent_atlas.findRegion("btns_opt_reset");
		btn_opt_pict = btns_transparent_atlas.findRegion("btns_opt_pict");
		btn_opt_share = btns_transparent_atlas.findRegion("btns_opt_share");
		btn_opt_help = btns_transparent_atlas.findRegion("btns_opt_help");
		
		// main navigation buttons
		btn1_model = btns_atlas.findRegion("btn1_model");
		btn1_outfits = btns_atlas.findRegion("btn1_outfits");
		btn1_tops = btns_atlas.findRegion("btn1_tops");
		btn1_bottoms = btns_atlas.findRegion("btn1_bottoms");
		btn1_accessories = btns_atlas.findRegion("btn1_accessories");
		btn1_background = btns_atlas.findRegion("btn1_background");
		
		// ad banner
		banner_ad = btns_atlas.findRegion("banner_ad");
		
		// social networks
		twitter = btns_transparent_atlas.findRegion("twitter");
		facebook = btns_transparent_atlas.findRegion("facebook");
		
		// dialog
		dialog_box = btns_transparent_atlas.findRegion("dialog_box");
		dim_bg = btns_transparent_atlas.findRegion("dim_bg");
		
		// Highlight regions
		btn1_highlight = btns_transparent_atlas.findRegion("btn1_highlight");
		btn2_highlight = btns_transparent_atlas.findRegion("btn2_highlight");
		btn3_highlight = btns_transparent_atlas.findRegion("btn3_highlight");
		
		// makeover submenus
		btn2_skin_color = btns_transparent_atlas.findRegion("btn2_skin_color");
		btn2_eyes = btns_transparent_atlas.findRegion("btn2_eye");
		btn2_lips = btns_transparent_atlas.findRegion("btn2_lips");
		btn2_eye_shadow = btns_transparent_atlas.findRegion("btn2_eye_shadow");
		btn2_hair = btns_transparent_atlas.findRegion("btn2_hair");
		
		// outfit submenus
		btn2_dress = btns_transparent_atlas.findRegion("btn2_dress");
		btn2_underwear = btns_transparent_atlas.findRegion("btn2_underwear");
		btn2_swimsuits = btns_transparent_atlas.findRegion("btn2_swimsuits");
		
		// top submenus
		btn2_shirt = btns_transparent_atlas.findRegion("btn2_shirt");
		btn2_tank_top = btns_transparent_atlas.findRegion("btn2_tank_top");
		
		// bottom submenus
		btn2_pants = btns_transparent_atlas.findRegion("btn2_pants");
		btn2_shorts = btns_transparent_atlas.findRegion("btn2_shorts");
		btn2_skirts = btns_transparent_atlas.findRegion("btn2_skirt");
		btn2_shoes = btns_transparent_atlas.findRegion("btn2_shoes");
		
		// accessories submenus
		btn2_purse = btns_transparent_atlas.findRegion("btn2_purse");
		btn2_glasses = btns_transparent_atlas.findRegion("btn2_glasses");
		btn2_hats = btns_transparent_atlas.findRegion("btn2_hats");
		btn2_ect = btns_transparent_atlas.findRegion("btn2_ect");
		
		// color/texture submenus
		btn3_none = btns_transparent_atlas.findRegion("btn3_none");
		
		// scroll regions
		scroll_bar = btns_transparent_atlas.findRegion("scroll_bar");
		scroll_arrow_up = btns_transparent_atlas.findRegion("top_arrow");
		scroll_arrow_down = btns_transparent_atlas.findRegion("bottom_arrow");
		
		// button base
		btn4_base = btns_transparent_atlas.findRegion("btn4_base");
		
		// misc
		flat_white = btns_transparent_atlas.findRegion("flat_white");
		
		// RGB slider
		rgb_slider = btns_transparent_atlas.findRegion("rgb_slider");
		slider_red = btns_transparent_atlas.findRegion("slider_red");
		slider_green = btns_transparent_atlas.findRegion("slider_green");
		slider_blue = btns_transparent_atlas.findRegion("slider_blue");
		
		// On the html5 build, the whole texture page holding hair_wavy_detail switches to nearest
		// filtering, which affects every region on that page. The region must exist, because a
		// null lookup would throw here.
		if (Game.html5 == true){
			girl_parts_atlas.findRegion("hair_wavy_detail").getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		}
		
		// Sounds
		try{
			// Same music setup as LoadSmall: a failure is reported as MusicLoadError and does not
			// stop the rest of the load.
			music = Gdx.audio.newMusic(Gdx.files.internal("resources/sounds/music.mp3"));
			music.setLooping(true);
			music.setVolume(1.0f);
		} catch (GdxRuntimeException e) {
			LOG.d("ERROR: Could not load music, error:" + e);
			Game.ainterface.TrackPageView("MusicLoadError");
		}
		
		// load in click sound
		LoadClick();
		
		// load the dress-up font with linear filtering
		font_dressup = new BitmapFont(Gdx.files.internal("resources/graphics/dressupfont.fnt"), Gdx.files.internal("resources/graphics/dressupfont.png"), false);
		font_dressup.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font_scale = 1f;
	}
	
	/**
	 * Called by both loaders. On GdxRuntimeException it logs the error, reports SoundLoadError and
	 * leaves clickSound as it was.
	 */
	public void LoadClick(){
		// Sounds
		try{
			clickSound = Gdx.audio.newSound(Gdx.files.internal("resources/sounds/click.mp3"));
		} catch (GdxRuntimeException e) {
			LOG.d("ERROR: Could not load sound, error:" + e);
			Game.ainterface.TrackPageView("SoundLoadError");
		}
	}
	
    /**
     * Plays at full volume only when Settings.soundEnabled is true, so a null sound, such as
     * clickSound after a failed load, throws only while sound is enabled.
     */
    public void playSound (Sound sound) {
            if (Settings.soundEnabled) sound.play(1f);
    }
}
