import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.IntPredicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Works each applet through its own controls and reads what a user sees: the labels, the
 * Calculations panel and the track canvas's pixels. The animation is paused first and driven with
 * Step; render() paints the canvas on the event thread, as its repaint does.
 */
@SuppressWarnings("removal")
class BankedTest{
	/**
	 * Colours match by channel ranges rather than exact values, so nearby shades count.
	 */
	static final IntPredicate RED = c -> r(c) > 200 && g(c) < 60 && b(c) < 60;
	static final IntPredicate CYAN = c -> r(c) < 120 && g(c) > 200 && b(c) > 200;
	static final IntPredicate PINK = c -> r(c) > 200 && g(c) > 90 && g(c) < 180 && b(c) < 180;
	static final IntPredicate MAGENTA = c -> r(c) > 180 && g(c) < 100 && b(c) > 180;
	static final IntPredicate GREEN = c -> r(c) < 170 && g(c) > 210 && b(c) < 180;
	static final IntPredicate YELLOW = c -> r(c) > 200 && g(c) > 200 && b(c) < 100;
	/** The three sliders and their labels, which a crash disables. */
	static final String[] SLIDERS = {"csRcv","csRci","csRcf","clRcv","clRci","clRcf"};

	Applet app;

	/**
	 * The applet sits inside a Frame made by AppletHost.start; disposing it keeps windows from
	 * piling up across tests.
	 */
	@AfterEach
	void close() throws Exception{
		app.destroy();
		Component c = app;
		while(!(c instanceof Frame)) c = c.getParent();
		((Frame)c).dispose();
	}

	/** Starts the applet as the README's start command does, and presses Pause. */
	void start(String name) throws Exception{
		app = AppletHost.start(name);
		// Paused, the frames advance only when a test presses Step.
		press("cbPause");
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void startShowsDefaultsAndForcesAtRest(String name) throws Exception{
		start(name);
		assertEquals("Velocity: 0 m/s",label("clRcv"));
		assertEquals("Track Incline: 20°",label("clRci"));
		assertEquals("Friction: 1.5 ",label("clRcf"));
		// The canvas paints itself once the window is up.
		await(7,"( 9.80 * M) N");
		assertEquals("Speed:",eq(0));
		// At rest on the bank N = g*cos(20°) and the friction holding the car is -g*sin(20°).
		assertEquals("( 9.21 * M) N",eq(10));
		assertEquals("(- 3.35 * M) N",eq(13));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void velocitySliderSetsTheSpeedOneStepAFrame(String name) throws Exception{
		start(name);
		slide("csRcv",5);
		assertEquals("Velocity: 5 m/s",label("clRcv"));
		// Speed climbs 1 m/s per frame toward the slider: 3 frames give 3, 4 more stop at 5. After
		// sliding to 2, one frame drops it to 4.
		step(3);
		assertEquals("3.00 m/s",eq(1));
		step(4);
		assertEquals("5.00 m/s",eq(1));
		slide("csRcv",2);
		step(1);
		assertEquals("4.00 m/s",eq(1));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void flatTrackHasNormalForceGravityAndFrictionTheAcceleration(String name) throws Exception{
		start(name);
		slide("csRci",0);
		assertEquals("Track Incline: 0°",label("clRci"));
		drive(30);
		// On a flat track only friction pushes inward, so row 13 equals the acceleration in row 4.
		assertEquals("4.74 m/s/s",eq(4));
		assertEquals("( 9.80 * M) N",eq(10));
		assertEquals("( 4.74 * M) N",eq(13));
		assertEquals("Speed:",eq(0));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void withoutFrictionAStoppedCarSlidesInward(String name) throws Exception{
		start(name);
		slide("csRcf",0);
		assertEquals("Friction: 0.0 ",label("clRcf"));
		step(1);
		assertEquals("Skid:",eq(0));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void tooFastDriftsOutAndCrashes(String name) throws Exception{
		start(name);
		crash();
		assertEquals("Skid:",eq(0));
		// A crash disables every slider and its label, while Reset stays usable.
		for(String control : SLIDERS)
			assertFalse(((Component)field(control)).isEnabled(),control);
		assertTrue(((Component)field("cbReset")).isEnabled());
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void pauseStopsTheAnimationAndStepAdvancesOneFrame(String name) throws Exception{
		start(name);
		assertEquals("Play",((Button)field("cbPause")).getLabel());
		assertTrue(((Button)field("cbStep")).isEnabled());
		slide("csRcv",10);
		step(1);
		assertEquals("1.00 m/s",eq(1));
		// Speed is unchanged after 300 ms paused, so the animation thread is not advancing by
		// itself.
		Thread.sleep(300);
		render();
		assertEquals("1.00 m/s",eq(1));
		press("cbPause");
		assertEquals("Pause",((Button)field("cbPause")).getLabel());
		assertFalse(((Button)field("cbStep")).isEnabled());
		await(1,"10.00 m/s");
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void resetAfterACrashRestoresTheControlsAndTheFrameRate(String name) throws Exception{
		start(name);
		// The animation thread's frame delay. After a crash it is four times this, and Reset
		// restores it.
		int delay = (Integer)threadField("delay");
		crash();
		step(1);
		assertEquals(4*delay,threadField("delay"));
		press("cbReset");
		assertEquals(delay,threadField("delay"));
		assertEquals(0,((Scrollbar)field("csRcv")).getValue());
		assertEquals(20,((Scrollbar)field("csRci")).getValue());
		assertEquals(15,((Scrollbar)field("csRcf")).getValue());
		assertEquals("Velocity: 0 m/s",label("clRcv"));
		assertEquals("Track Incline: 20°",label("clRci"));
		assertEquals("Friction: 1.5 ",label("clRcf"));
		for(String control : SLIDERS)
			assertTrue(((Component)field(control)).isEnabled(),control);
		assertEquals("Pause",((Button)field("cbPause")).getLabel());
		assertFalse(((Button)field("cbStep")).isEnabled());
		assertEquals("Speed:",eq(0));
		// The crash came while paused; after Reset the car drives by itself again.
		slide("csRcv",10);
		await(1,"10.00 m/s");
		assertNotNull(find(render(),null,all(),RED));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void drawCarShowsAndHidesTheCar(String name) throws Exception{
		start(name);
		assertNotNull(find(drive(20),null,all(),RED));
		check("ckRcc",false);
		assertNull(find(render(),null,all(),RED));
		check("ckRcc",true);
		assertNotNull(find(render(),null,all(),RED));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void overheadVectorsShowVelocityAndAccelerationTowardTheCentre(String name) throws Exception{
		start(name);
		assertNotNull(find(drive(60),null,all(),CYAN));
		check("ckSovc",false);
		BufferedImage plain = render();
		assertNull(find(plain,null,all(),CYAN));
		check("ckSova",true);
		BufferedImage img = render();
		Point car = find(img,null,all(),RED), acc = find(img,plain,all(),PINK);
		Point centre = new Point(img.getWidth()/2,img.getHeight()/2);
		// The acceleration arrow points inward: its pixels sit more than 5 px nearer the centre
		// than the car.
		assertTrue(acc.distance(centre) < car.distance(centre)-5,acc+" "+car);
		check("ckSova",false);
		// With both overhead vectors off, no pixel differs from the plain image.
		assertNull(find(render(),plain,all(),c -> true));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void rearViewBoxesEachDrawTheirArrow(String name) throws Exception{
		start(name);
		BufferedImage plain = drive(60);
		String[] boxes = {"ckScvn","ckScvf","ckScvg","ckScva"};
		IntPredicate[] colours = {MAGENTA,GREEN,YELLOW,PINK};
		for(int j = 0; j < boxes.length; j++){
			check(boxes[j],true);
			assertNotNull(find(render(),plain,rear(),colours[j]),boxes[j]);
			check(boxes[j],false);
			assertNull(find(render(),plain,all(),c -> true),boxes[j]);
		}
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void spinLimitsFollowInclineAndFriction(String name) throws Exception{
		start(name);
		// tan(20°) = 0.36: friction 0.4 holds a stopped car, 0.3 does not.
		slide("csRcf",4);
		step(3);
		assertEquals("Speed:",eq(0));
		slide("csRcf",3);
		step(1);
		assertEquals("Skid:",eq(0));
		press("cbReset");
		press("cbPause");
		// tan(39°) > 1/1.5, so no speed can push the car outward.
		slide("csRci",39);
		drive(100);
		assertEquals("Speed:",eq(0));
		assertEquals("100.00 m/s",eq(1));
	}

	@ParameterizedTest
	@ValueSource(strings = {"BankedFull","BankedLite"})
	void readoutsBlankLeadingZerosOnly(String name) throws Exception{
		start(name);
		// The reflective lookup needs a public myfmt(int,int,double) on the applet class.
		java.lang.reflect.Method myfmt = app.getClass().getMethod("myfmt",int.class,int.class,double.class);
		assertEquals(" 10.05",myfmt.invoke(app,3,2,10.05));
		// Leading zeros are blanked, including the units digit: 0.0 gives "   .00".
		assertEquals("   .00",myfmt.invoke(app,3,2,0.0));
	}

	/** Sets the speed and steps until it is reached. */
	BufferedImage drive(int speed) throws Exception{
		slide("csRcv",speed);
		// One frame per m/s, since speed rises by 1 per frame; this assumes the car starts from
		// rest.
		return step(speed);
	}

	/** Drives at full speed, painting every frame, until the crash locks the sliders. */
	void crash() throws Exception{
		slide("csRcv",100);
		// The loop gives up after 300 frames; the assertions that follow then report the missing
		// crash.
		for(int j = 0; j < 300 && ((Component)field("csRcv")).isEnabled(); j++){
			step(1);
		}
	}

	/** Waits for the applet's own painting to show the text in a row of the Calculations panel. */
	void await(int row, String text) throws Exception{
		long end = System.currentTimeMillis()+5000;
		while(!eq(row).equals(text) && System.currentTimeMillis() < end) Thread.sleep(50);
		assertEquals(text,eq(row));
	}

	/** Presses Step and paints the canvas, frame by frame, as the running animation does. */
	BufferedImage step(int frames) throws Exception{
		BufferedImage img = null;
		for(int j = 0; j < frames; j++){
			press("cbStep");
			// Each frame is painted before the next, and the readouts follow that painting.
			img = render();
		}
		return img;
	}

	void press(String button) throws Exception{
		Button b = (Button)field(button);
		// The action command is the button's label, as a real press sends.
		dispatch(b,new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
	}

	void slide(String slider, int value) throws Exception{
		Scrollbar s = (Scrollbar)field(slider);
		// setValue alone notifies no listener, so the event is dispatched explicitly.
		s.setValue(value);
		dispatch(s,new AdjustmentEvent(s,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,value));
	}

	void check(String box, boolean state) throws Exception{
		Checkbox c = (Checkbox)field(box);
		// setState alone fires no ItemEvent either.
		c.setState(state);
		dispatch(c,new ItemEvent(c,ItemEvent.ITEM_STATE_CHANGED,c,state?ItemEvent.SELECTED:ItemEvent.DESELECTED));
	}

	static void dispatch(Component c, AWTEvent e) throws Exception{
		// invokeAndWait returns only once the handler has run on the event thread, so the test
		// reads settled state.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}

	/** Paints the track canvas into an image on the event thread, as its repaint does. */
	BufferedImage render() throws Exception{
		Canvas track = (Canvas)field("ogTrack");
		// The canvas must already be laid out; a zero width or height makes this constructor
		// throw.
		BufferedImage img = new BufferedImage(track.getWidth(),track.getHeight(),BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> {
			Graphics g = img.getGraphics();
			// update() is called rather than paint(), so any override of update runs as on a real
			// repaint.
			track.update(g);
			g.dispose();
		});
		return img;
	}

	Rectangle all(){
		return new Rectangle(0,0,((Canvas)field("ogTrack")).getWidth(),((Canvas)field("ogTrack")).getHeight());
	}

	/** The rear-view box in the middle of the track. */
	Rectangle rear(){
		Rectangle r = all();
		// A 100 px square, centred horizontally and 15 px above the canvas middle.
		return new Rectangle(r.width/2-50,r.height/2-65,100,100);
	}

	/**
	 * The centre of the pixels within an area that have the colour and, where before is given,
	 * differ from it; null where there are none.
	 */
	static Point find(BufferedImage img, BufferedImage before, Rectangle area, IntPredicate colour){
		long x = 0, y = 0, n = 0;
		for(int i = area.x; i < area.x+area.width; i++)
			for(int j = area.y; j < area.y+area.height; j++)
				if(colour.test(img.getRGB(i,j)) && (before == null || before.getRGB(i,j) != img.getRGB(i,j))){
					x += i; y += j; n++;
				}
		// The mean position of the matching pixels, truncated to whole pixels.
		return n == 0 ? null : new Point((int)(x/n),(int)(y/n));
	}

	/** A row of the Calculations panel, trimmed. */
	String eq(int row){
		// The first child with a GridLayout is taken as the Calculations panel; row is its
		// component index from 0.
		for(Component c : app.getComponents())
			if(c instanceof Container && ((Container)c).getLayout() instanceof GridLayout)
				return ((Label)((Container)c).getComponent(row)).getText().trim();
		throw new AssertionError("no Calculations panel");
	}

	String label(String name){
		return ((Label)field(name)).getText();
	}

	Object field(String name){
		return get(app,name);
	}

	Object threadField(String name){
		return get(field("otBanked"),name);
	}

	static Object get(Object o, String name){
		try{
			// getDeclaredField looks only at the runtime class, so the named fields must be
			// declared there and not in a superclass.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}catch(ReflectiveOperationException e){
			throw new AssertionError(e);
		}
	}

	/**
	 * These extract the red, green and blue bytes from a packed RGB int.
	 */
	static int r(int c){ return (c>>16)&255; }
	static int g(int c){ return (c>>8)&255; }
	static int b(int c){ return c&255; }
}
