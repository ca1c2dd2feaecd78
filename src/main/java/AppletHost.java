/*
 * AppletHost stands in for the applet host (a browser plug-in or appletviewer), which can't be had
 * here. It does the host's part and no more: it creates the applet named on the command line,
 * hands it its code base (the folder that holds the compiled classes and the images) and an image
 * loader, puts it in a 750x480 window, calls init() and start(), and exits when the window closes.
 *
 * Usage: java -cp target/classes AppletHost BankedFull   (or BankedLite)
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub, AppletContext{
	private final Applet applet;
	/**
	 * The folder or jar AppletHost was loaded from. It serves as both code base and document base,
	 * so images named relative to either resolve beside the compiled classes.
	 */
	private final URL codeBase = AppletHost.class.getProtectionDomain().getCodeSource().getLocation();

	private AppletHost(Applet applet){
		this.applet = applet;
	}

	public static void main(String[] args) throws Exception{
		// A class name is required; with no arguments this throws ArrayIndexOutOfBoundsException.
		start(args[0]);
	}

	/**
	 * Creates the applet of the given class, starts it in its own window and returns it.
	 */
	public static Applet start(String className) throws Exception{
		// The class must be an Applet with a public no-argument constructor; any failure
		// propagates out of main.
		Applet applet = (Applet)Class.forName(className).getDeclaredConstructor().newInstance();
		// The stub is set before init(), so getCodeBase() and getImage() already work inside
		// init().
		applet.setStub(new AppletHost(applet));
		Frame frame = new Frame(className);
		// Set before pack(), which sizes the frame to this preferred size.
		applet.setPreferredSize(new Dimension(750,480));
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				// Exiting the JVM also ends any thread the applet started.
				System.exit(0);
			}
		});
		// Like a browser, the host makes the window displayable before init(), so the repaint that
		// init() asks of the track canvas reaches it.
		frame.pack();
		applet.init();
		applet.start();
		frame.setVisible(true);
		return applet;
	}

	//AppletStub
	public boolean isActive(){ return true; }
	public URL getDocumentBase(){ return codeBase; }
	public URL getCodeBase(){ return codeBase; }
	/**
	 * No parameters are ever supplied, so the applet runs on its own defaults.
	 */
	public String getParameter(String name){ return null; }
	public AppletContext getAppletContext(){ return this; }
	/**
	 * Only the applet is resized; the frame is not packed again.
	 */
	public void appletResize(int width, int height){ applet.setSize(width,height); }

	//AppletContext
	public Image getImage(URL url){ return Toolkit.getDefaultToolkit().getImage(url); }
	/**
	 * Sound requests get null, and the applet must tolerate that.
	 */
	public AudioClip getAudioClip(URL url){ return null; }
	public Applet getApplet(String name){ return null; }
	/**
	 * This host holds exactly one applet.
	 */
	public Enumeration<Applet> getApplets(){ return Collections.enumeration(Collections.singleton(applet)); }
	public void showDocument(URL url){ }
	public void showDocument(URL url, String target){ }
	public void showStatus(String status){ }
	public void setStream(String key, InputStream stream){ }
	public InputStream getStream(String key){ return null; }
	public Iterator<String> getStreamKeys(){ return Collections.emptyIterator(); }
}
