/*
 * Boots the game through GameHarness at two screen sizes and checks what asset loading leaves in
 * Game's static tables: the girl_parts lists for each sub-category, the model body, the top-layer
 * list and the layout sprites. The full-size and small-screen tests compare list lengths against
 * SIZES, then show GameScreen and check that its controls fit without overlapping. Two more tests
 * run the XmlReader-based XMLLoader and both SAX handlers over the same XML and require identical
 * results, with describeTables as a text fingerprint of every table. Every test reads and rewrites
 * Game's static state, so each one starts its own harness first.
 */
package com.gardevio.amazing_dress_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.XmlReader;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class LoadingTest {
	// Items per sub-category, as AssetsNew.xml lists them.
	static final int[][] SIZES = {{1, 3, 1, 1, 3}, {3, 2, 3, 0, 0}, {4, 3, 0, 0, 0}, {3, 3, 3, 0, 0}, {3, 3, 3, 5, 3}, {3, 0, 0, 0, 0}};

	/**
	 * At 480x800 the assertions expect the full-size path: mini_loaded stays false and
	 * model_height is the unscaled 450.
	 */
	@Test
	public void fullSizeLoadBuildsEveryPartAndALayoutThatFits() throws Exception {
		GameHarness h = new GameHarness(480, 800);
		h.start();

		assertFalse(Game.ASSETS.mini_loaded);
		assertTrue(h.game.screen instanceof MainMenuScreen);
		assertTables(SIZES);
		// The holder at the head of the first list must hold the model_body array itself, not an
		// equal copy.
		assertSame(Game.model_body, Game.girl_parts[0][0][0].girlparts);
		assertEquals(Arrays.asList("left_arm_fore", "left_arm_hand", "purse_handbag"), names(Game.girl_parts_top));
		GirlPart eyes = Game.girl_parts[0][2][0];
		assertNotNull(eyes.detail);
		assertEquals(3, eyes.frames_detail.length);
		assertEquals(450f, Game.model_height, 0f);
		assertLayoutFits(h);
	}

	/**
	 * At 320x480 the mini path is taken: model_height is scaled by .37, so 450 * .37 = 166.5.
	 */
	@Test
	public void smallScreenLoadsTheMiniAtlasesThenTheXml() throws Exception {
		GameHarness h = new GameHarness(320, 480);
		h.start();

		assertTrue(Game.ASSETS.mini_loaded);
		// Every region that LoadSmall assigns (all but two that no loader sets) is found in the mini atlases.
		for (Field f : Assets.class.getFields())
			if (f.getType() == TextureRegion.class && !Arrays.asList("loading_screen", "circle_snowflake").contains(f.getName()))
				assertNotNull(f.getName(), f.get(Game.ASSETS));
		// The cape is marked mini_atlas="none" and left out, its colours too: the wing before it keeps its own.
		int[][] sizes = SIZES.clone();
		// SIZES.clone() copies only the outer array, so row 4 is replaced with a new array rather
		// than edited in place, which would change SIZES for the other tests.
		sizes[4] = new int[] {3, 3, 3, 5, 2};
		assertTables(sizes);
		GirlPart[] wings = Game.girl_parts[4][4][1].girlparts;
		assertEquals(Arrays.toString(wings[0].colors), Arrays.toString(wings[1].colors));
		assertEquals(450f * .37f, Game.model_height, 0.01f);
		// assertSame holds because findRegion returns the atlas's own region object, not a new
		// one.
		assertSame(Game.ASSETS.non_tran2.findRegion("christmas_bg"), Game.girl_parts[5][0][1].tex);
		assertLayoutFits(h);
	}

	@Test
	public void saxLoadersBuildTheSameTables() throws Exception {
		GameHarness h = new GameHarness(480, 800);
		h.start();
		// Reloaded, as the menu's random outfit has already moved the feet.
		new XMLLoader();
		// describeTables flattens every table into one string, so one equality check compares all
		// that each loader built.
		String tables = describeTables();

		new XMLLoaderSAX();
		assertEquals(tables, describeTables());

		// The same AssetsNew.xml is fed to XMLAssetAndroidLoader by a plain SAX parser, with null
		// as its argument.
		SAXParserFactory.newInstance().newSAXParser().parse(Gdx.files.internal("resources/xml/AssetsNew.xml").read(), new XMLAssetAndroidLoader(null));
		assertEquals(tables, describeTables());
	}

	/**
	 * The XML has an empty menu1 before the real one, a capes group marked mini_atlas none, eyes
	 * on a mini atlas and a loose cape marked none; on a small screen only the eyes may remain.
	 */
	@Test
	public void smallScreenSkipsLeftOutGroupsAndPartsWithAllInside() throws Exception {
		new GameHarness(320, 480).start();
		String frame = "<detail_frame name=\"eyes_half\" atlas=\"girl_parts\" mini_atlas=\"gp_mini1\" time=\"0.1\"/>";
		String xml = "<assets><menu1/><menu1><menu2>"
				+ "<girl_parts name=\"capes\" mini_atlas=\"none\"><girl_part name=\"cape\" atlas=\"girl_parts\" mini_atlas=\"none\" x=\"0\" y=\"0\"/></girl_parts>"
				+ "<girl_part name=\"eyes\" detail=\"eyes_detail\" atlas=\"girl_parts\" mini_atlas=\"gp_mini1\" x=\"0\" y=\"0\">" + frame + "</girl_part>"
				+ "<girl_part name=\"cape\" atlas=\"girl_parts\" mini_atlas=\"none\" x=\"0\" y=\"0\">" + frame + "</girl_part>"
				+ "</menu2></menu1></assets>";
		XMLLoader loader = new XMLLoader();
		loader.CreateObjects(new XmlReader().parse(xml));
		// RemoveNulls is called here as a step of its own, while the SAX handlers get no such
		// call, so parsing alone must leave them with the same single-entry list.
		loader.RemoveNulls();
		assertOnlyEyes();
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		// One SAXParser is reused for both handlers, and each parse must rebuild girl_parts[1][0]
		// for the check after it to pass.
		for (DefaultHandler sax : new DefaultHandler[] {new XMLLoaderSAX(), new XMLAssetAndroidLoader(null)}) {
			parser.parse(new ByteArrayInputStream(xml.getBytes()), sax);
			assertOnlyEyes();
		}
	}

	/**
	 * Reads the list that the test XML's menu2 fills; it must hold only eyes, with two detail
	 * frames.
	 */
	static void assertOnlyEyes() {
		GirlPart[] parts = Game.girl_parts[1][0];
		assertEquals(1, parts.length);
		assertEquals("eyes", parts[0].name);
		assertEquals(2, parts[0].frames_detail.length);
	}

	/**
	 * Rows past the length of sizes are not checked. Each part, or each child of a holder, must
	 * have a texture, and the model body must have 13 parts whatever the sizes.
	 */
	static void assertTables(int[][] sizes) {
		for (int i = 0; i < sizes.length; i++)
			for (int j = 0; j < sizes[i].length; j++) {
				assertEquals("girl_parts[" + i + "][" + j + "]", sizes[i][j], Game.girl_parts[i][j].length);
				for (GirlPart part : Game.girl_parts[i][j])
					for (GirlPart p : part.part_holder ? part.girlparts : new GirlPart[] {part})
						assertNotNull(p.name, p.tex);
			}
		assertEquals(13, Game.model_body.length);
		for (GirlPart p : Game.model_body) assertNotNull(p.tex);
	}

	/** The dress-up screen's controls lie on the screen and none covers another. */
	static void assertLayoutFits(GameHarness h) {
		// Runs 14 frames after the switch so the screen's bounds are laid out before they are
		// read.
		h.game.setScreen(Game.GAME_WINDOW);
		h.frames(14);
		GameScreen s = (GameScreen) h.game.screen;
		List<Rectangle> controls = new ArrayList<Rectangle>();
		controls.addAll(Arrays.asList(s.btn_bounds));
		controls.addAll(Arrays.asList(s.btn2_bounds));
		controls.addAll(Arrays.asList(s.btn3_bounds));
		controls.addAll(Arrays.asList(s.btn4_bounds));
		controls.addAll(Arrays.asList(s.opt_bounds));
		controls.add(s.rect_up_scroll);
		controls.add(s.rect_down_scroll);
		// The slider has no bounds array, so three rows are built from the bar's x and width and
		// the button's height, each spacing lower: with spacing 50 the rows sit at y, y - 50 and y
		// - 100.
		for (int i = 0; i < 3; i++)
			controls.add(new Rectangle(Game.prop_slider_bar.x, Game.prop_slider_btn.y - i * Game.prop_slider_btn.spacing,
					Game.prop_slider_bar.width, Game.prop_slider_btn.height));
		// Controls must keep clear of a band banner_height tall at the top of y.
		Rectangle screen = new Rectangle(0, 0, h.width, h.height - s.banner_height);
		// Each pair is checked once, since j starts after i; Rectangle.overlaps is strict, so
		// controls whose edges only touch pass.
		for (int i = 0; i < controls.size(); i++) {
			assertTrue(controls.get(i) + " off the screen", screen.contains(controls.get(i)));
			for (int j = i + 1; j < controls.size(); j++)
				assertFalse(controls.get(i) + " covers " + controls.get(j), controls.get(i).overlaps(controls.get(j)));
		}
	}

	static List<String> names(GirlPart[] parts) {
		List<String> names = new ArrayList<String>();
		for (GirlPart p : parts) names.add(p.name);
		return names;
	}

	/**
	 * Writes one line per sub-category list, then the model body, the top-layer names and each
	 * layout sprite's x, y, width, height, spacing and scale; two loaders give equal strings only
	 * when all of these match.
	 */
	static String describeTables() {
		StringBuilder b = new StringBuilder();
		for (GirlPart[][] category : Game.girl_parts)
			for (GirlPart[] list : category) {
				for (GirlPart p : list) describe(b, p);
				b.append('\n');
			}
		for (GirlPart p : Game.model_body) describe(b, p);
		b.append(names(Game.girl_parts_top));
		for (Sprite s : new Sprite[] {Game.prop_btn1, Game.prop_btn2, Game.prop_btn3, Game.prop_btn4, Game.prop_opt, Game.prop_girl_mm,
				Game.prop_girl_sm, Game.prop_girl_lg, Game.prop_slider_btn, Game.prop_scroll_up, Game.prop_social_icons})
			b.append(String.format(" (%s %s %s %s %s %s)", s.x, s.y, s.width, s.height, s.spacing, s.scale));
		return b.toString();
	}

	/**
	 * Recurses into a holder's children, writing " {" before each; part_holder is a Boolean, so it
	 * is tested for null before it is read as a condition.
	 */
	static void describe(StringBuilder b, GirlPart p) {
		b.append(p.name).append(' ').append(p.pos_in_col).append(' ').append(p.x_offset).append(' ').append(p.y_offset)
				.append(' ').append(p.draw_on_girl).append(p.reflect_x).append(p.toggled).append(p.too_white).append(p.render_top)
				.append(' ').append(p.feet).append(' ').append(p.tex).append(p.detail)
				.append(p.frames_detail == null ? 0 : p.frames_detail.length).append(Arrays.toString(p.colors));
		if (p.part_holder != null && p.part_holder)
			for (GirlPart c : p.girlparts) describe(b.append(" {"), c);
		b.append("; ");
	}
}
