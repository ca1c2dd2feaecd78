/*
 * Simulates a car circling a banked, friction-bearing track and shows the physics behind it, with
 * an overhead view and a rear-view close-up. init loads the images, builds the side control panel,
 * the calculations panel and the Track canvas, then starts a daemon animationThread. Each frame
 * the thread's advance() moves the car's speed toward the velocity slider, checks it against the
 * speed limits Track.setAngle computes, moves the car and scrolls the scenery, then repaints the
 * Track. Track.update draws the frame into an off-screen buffer and writes the live values into
 * the Equations labels. Slider, button and checkbox listeners change the Track's fields directly;
 * Reset and advance() lock the same monitor.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

/**
 * The applet is its own listener for every slider, button and checkbox, and tells them apart by
 * comparing the event source with its fields.
 */
public class BankedFull extends Applet implements AdjustmentListener, ActionListener,ItemListener{
		//Setting constants for useful numeric textfield limits and layout dimentions
		final int APPWIDTH 		= 750;  //width of entire applet
		final int APPHEIGHT 		= 480;  // height of entire applet
		final int CONTENTWIDTH 	= 600;  //width of applets equations, track and usful content
		final Color CONTENTCOLOR	= new Color(.8f,0.95f,0.8f); // Background color of the applet content
		final int GUIBORDER 		= 10; // Inset used around gui elements
		final int GUIELEMENTHEIGHT 	= 20; // Generic height of gui elements
		final int BORDER			= 25; // Margin around the animation canvas
		final int PIXELSCALEFACTOR 	= 8; // Divisor turning the car speed into track distance per frame
		
		//Objects
		Track ogTrack;  // Canvas containing the on screen animation
		Image ieBackground;
		Image sky;
		Image ground;
		Image ieSkull;
		/**
		 * Holds one car picture per two degrees of incline; update picks an entry with
		 * iTrackIncline/2.
		 */
		Image []iCars = new Image[20];
		/**
		 * Crash pictures; the rear-view box cycles through them once the car has crashed.
		 */
		Image []iCrash = new Image[4];
		animationThread otBanked;// Thread to control the timing and controling the canvas's content updates during the animation
		Equations oeEQs; //labels containing the display of calculations
		Label clCurSpeed;
		Label clRch,clRcv,clRci,clRcf,clSovh,clScvh;
		Button cbGo, cbReset, cbPause, cbStep;
		Scrollbar csRcv, csRci, csRcf;
		Checkbox ckRcc;
		Checkbox ckSovv, ckSovc, ckSova;
		Checkbox ckScvn, ckScvf, ckScvg , ckScva;
		
	/**
	 * Draws the background picture over the whole applet, so its child components appear on top of
	 * it.
	 */
	public void paint(Graphics g){
		g.drawImage(ieBackground,0,0,this);
		//Draw a frame around the equations.
		g.setColor(CONTENTCOLOR.darker().darker().darker());
		// The two rectangles sit one and two pixels outside the Equations panel placed at (468,40)
		// with size 125x300.
		g.draw3DRect(467,39,126,301,true);
		g.draw3DRect(466,38,128,303,true);
	}
  // Ends the animation thread when the host lets the applet go.
  public void destroy(){
	otBanked.interrupt();
  }
  /**
   * Order matters here. buildGuiFull must run before the Track is created, because the Track
   * constructor reads csRcv and csRci. The thread starts last, so every field it touches already
   * exists.
   */
  public void init(){
	this.setSize(APPWIDTH,APPHEIGHT);
    this.setBackground(CONTENTCOLOR);
    this.setLayout(null);
    
    // Each loadImage call blocks until its picture has loaded, so init returns only after every
    // image is ready.
    ieBackground = loadImage("back.jpg");
    sky = loadImage("sky.jpg");
    ground = loadImage("ground.jpg");
    
    // j*2 gives the file names car0.png, car2.png, … car38.png, one per two degrees of incline.
    for(int j = 0; j < iCars.length; j++)
    	iCars[j] = loadImage("car" + (j*2) + ".png");
    for(int j = 0; j < iCrash.length; j++)
    	iCrash[j] = loadImage("crash" + (j+1) + ".png");
    	
    
    // The side panel fills the 150 pixels to the right of the 600-pixel content area.
    Component vgGUI = buildGuiFull();
	vgGUI.setBounds(CONTENTWIDTH,0,150,APPHEIGHT);
    this.add(vgGUI);
    
    
    //Initialize the equation texts
    oeEQs = new Equations(this,15);
    oeEQs.setBackground(CONTENTCOLOR);
    oeEQs.setBounds(468,40,125,300);
    this.add(oeEQs);
    oeEQs.setText(0,"Speed:");
    oeEQs.setText(1," 0 m/s");
    oeEQs.setText(3,"Acceleration:");
    oeEQs.setText(6,"Gravity:");
    oeEQs.setText(9,"Normal Force:");
    oeEQs.setText(12,"Friction Force:");
    
    Panel ehEquations = new Panel();
    ehEquations.setLayout(null);
    ehEquations.setBackground(CONTENTCOLOR.darker().darker());
    ehEquations.setBounds(466,GUIBORDER,129,28);
    Label clEquations = new Label("Calculations:",Label.CENTER);
    clEquations.setFont(new Font("Sans-Serif",Font.BOLD,12));
    clEquations.setBounds(0,0,125,28);
    clEquations.setForeground(CONTENTCOLOR);
    ehEquations.add(clEquations);
    this.add(ehEquations);
      
    //Initialize the canvas
    ogTrack = new Track(this);
    // A 430x430 square. update takes the track radii from this height, so the outer radius is 215.
    ogTrack.setBounds(BORDER,BORDER,APPHEIGHT-50,APPHEIGHT-50);
    this.add(ogTrack);
    ogTrack.repaint();
    // iCarRadius is still zero here, so these limits are placeholders. update calls setAngle again
    // once the canvas has a size.
    ogTrack.setAngle(20);
    
    //Initialize Applet Controls
    cbReset = new Button("Reset");
    cbReset.setForeground(Color.white);
    cbReset.setBackground(CONTENTCOLOR.darker().darker().darker());
    cbReset.setBounds(467,375,125,GUIELEMENTHEIGHT);
    cbReset.addActionListener(this);
    this.add(cbReset);
    
    // Starts last, so the thread finds every component already built.
    otBanked = new animationThread(this);
  	otBanked.start();
  }
 
  /**
   * Stacks four panels vertically, each placed just below the one before it by reading that
   * panel's location and height. So each panel's bounds must be set before the next panel is
   * placed.
   */
  public Panel buildGuiFull(){
  	int ix=0,iy=0;
  	Panel vgGUI = new Panel();
    vgGUI.setLayout(null);
    vgGUI.setBackground(CONTENTCOLOR.darker().darker().darker());
	Panel phControls = new Panel();
    phControls.setLayout(null);
    phControls.setBounds(ix,iy,150,GUIELEMENTHEIGHT+GUIBORDER);
    phControls.setBackground(CONTENTCOLOR.darker().darker());
    clRch = new Label("Controls:",Label.CENTER);
    clRch.setFont(new Font("Sans-Serif",Font.BOLD,14));
    clRch.setBounds(ix,iy,150,GUIELEMENTHEIGHT+GUIBORDER);
    clRch.setForeground(CONTENTCOLOR);
    phControls.add(clRch);
    vgGUI.add(phControls);
    
    Panel pbControls = new Panel();
    pbControls.setLayout(null);
    pbControls.setBackground(CONTENTCOLOR.darker().darker().darker());
    // iy counts rows of GUIELEMENTHEIGHT and is adds a GUIBORDER gap after each group. This panel
    // ends with is=60 and iy=8, giving a height of 60+20*8=220.
    int is = GUIBORDER;
    clRcv = new Label("Velocity: 0 m/s");
    clRcv.setForeground(Color.white);
    clRcv.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    pbControls.add(clRcv);
    // An AWT Scrollbar reaches at most maximum minus visible amount, so velocity runs 0–100. Track
    // uses the same difference as dmaxSpeed.
    csRcv = new Scrollbar(Scrollbar.HORIZONTAL,0,20,0,120);
    csRcv.setForeground(Color.white);
    csRcv.setBackground(CONTENTCOLOR.darker().darker().darker());
    csRcv.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    csRcv.addAdjustmentListener(this);
    pbControls.add(csRcv);
    is = is+GUIBORDER;
    clRci = new Label("Track Incline: 20°");
    clRci.setForeground(Color.white);
    clRci.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    pbControls.add(clRci);
    // Incline runs from 0 to 49-10=39 degrees.
    csRci = new Scrollbar(Scrollbar.HORIZONTAL,20,10,0,49);
    csRci.setForeground(Color.white);
    csRci.setBackground(CONTENTCOLOR.darker().darker().darker());
    csRci.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    csRci.addAdjustmentListener(this);
    pbControls.add(csRci);
    is = is+GUIBORDER;
    clRcf = new Label("Friction: 1.5 ");
    clRcf.setForeground(Color.white);
    clRcf.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    pbControls.add(clRcf);
    // Friction is the value divided by 10: 0.0–6.0, starting at 1.5.
    csRcf = new Scrollbar(Scrollbar.HORIZONTAL,15,10,0,70);
    csRcf.setForeground(Color.white);
    csRcf.setBackground(CONTENTCOLOR.darker().darker().darker());
    csRcf.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    csRcf.addAdjustmentListener(this);
    pbControls.add(csRcf);
    is = is+GUIBORDER;
    cbPause = new Button("Pause");
    cbPause.setEnabled(true);
    cbPause.setForeground(Color.white);
    cbPause.setBackground(CONTENTCOLOR.darker().darker().darker());
    // Pause and Step share one row, each (150-20)/2=65 pixels wide. Only Step advances iy.
    cbPause.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy,(150-GUIBORDER*2)/2,GUIELEMENTHEIGHT);
    cbPause.addActionListener(this);
    pbControls.add(cbPause);
    cbStep = new Button("Step");
    cbStep.setEnabled(false);
    cbStep.setForeground(Color.white);
    cbStep.setBackground(CONTENTCOLOR.darker().darker().darker());
    cbStep.setBounds(GUIBORDER+(150-GUIBORDER*2)/2,is+(GUIELEMENTHEIGHT)*iy++,(150-GUIBORDER*2)/2,GUIELEMENTHEIGHT);
    cbStep.addActionListener(this);
    pbControls.add(cbStep);
    is = is+GUIBORDER;
    ckRcc = new Checkbox("Draw Car",true);
    ckRcc.setForeground(Color.white);
    ckRcc.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckRcc.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    ckRcc.addItemListener(this);
    pbControls.add(ckRcc);
    is = is+GUIBORDER;
    // Pushes the controls panel down by the 30-pixel header above it.
    pbControls.setBounds(ix,phControls.getLocation().y+phControls.getSize().height,150,is+(GUIELEMENTHEIGHT)*iy);
    vgGUI.add(pbControls);
    Panel ehOverheadVectors = new Panel();
    ehOverheadVectors.setLayout(null);
    ehOverheadVectors.setBounds(ix,pbControls.getLocation().y+pbControls.getSize().height,150,GUIELEMENTHEIGHT+GUIBORDER);
    ehOverheadVectors.setBackground(CONTENTCOLOR.darker().darker());
    clSovh = new Label("Overhead Vectors:",Label.CENTER);
    clSovh.setFont(new Font("Sans-Serif",Font.BOLD,14));
    clSovh.setBounds(0,0,150,GUIELEMENTHEIGHT+GUIBORDER);
    clSovh.setForeground(CONTENTCOLOR);
    ehOverheadVectors.add(clSovh);
    vgGUI.add(ehOverheadVectors);
    Panel pbOverheadVectors = new Panel();
    pbOverheadVectors.setLayout(null);
    pbOverheadVectors.setBackground(CONTENTCOLOR.darker().darker().darker());
    is = GUIBORDER;
    iy = 0;
    ckSovc = new Checkbox("Velocity",true);
    ckSovc.setForeground(Color.white);
    ckSovc.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckSovc.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    ckSovc.addItemListener(this);
    pbOverheadVectors.add(ckSovc);
    ckSova = new Checkbox("Acceleration",false);
    ckSova.setForeground(Color.white);
    ckSova.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckSova.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    ckSova.addItemListener(this); 
    pbOverheadVectors.add(ckSova);
    is = is+GUIBORDER;
    pbOverheadVectors.setBounds(ix,ehOverheadVectors.getLocation().y+ehOverheadVectors.getSize().height,150,is+(GUIELEMENTHEIGHT)*iy);
    vgGUI.add(pbOverheadVectors);
    
    Panel ehRearViewVectors = new Panel();
    ehRearViewVectors.setLayout(null);
    ehRearViewVectors.setBounds(ix,pbOverheadVectors.getLocation().y+pbOverheadVectors.getSize().height,150,GUIELEMENTHEIGHT+GUIBORDER);
    ehRearViewVectors.setBackground(CONTENTCOLOR.darker().darker());
    clScvh = new Label("Rear View Vectors:",Label.CENTER);
    clScvh.setFont(new Font("Sans-Serif",Font.BOLD,14));
    clScvh.setBounds(0,0,150,GUIELEMENTHEIGHT+GUIBORDER);
    clScvh.setForeground(CONTENTCOLOR);
    ehRearViewVectors.add(clScvh);
    vgGUI.add(ehRearViewVectors);
    
    Panel pbRearViewVectors = new Panel();
    pbRearViewVectors.setLayout(null);
    pbRearViewVectors.setBackground(CONTENTCOLOR.darker().darker().darker());
    is = GUIBORDER;
    iy = 0;
    ckScvn = new Checkbox("Normal Force",false);
    ckScvn.setForeground(Color.white);
    ckScvn.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScvn.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    ckScvn.addItemListener(this); 
    pbRearViewVectors.add(ckScvn);
    ckScvf = new Checkbox("Friction Force",false);
    ckScvf.setForeground(Color.white);
    ckScvf.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScvf.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    ckScvf.addItemListener(this); 
    pbRearViewVectors.add(ckScvf);
    ckScvg = new Checkbox("Gravity",false);
    ckScvg.setForeground(Color.white);
    ckScvg.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScvg.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    ckScvg.addItemListener(this); 
    pbRearViewVectors.add(ckScvg);
    ckScva= new Checkbox("Acceleration",false);
    ckScva.setForeground(Color.white);
    ckScva.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScva.setBounds(GUIBORDER,is+(GUIELEMENTHEIGHT)*iy++,150-GUIBORDER-10,GUIELEMENTHEIGHT);
    ckScva.addItemListener(this); 
    pbRearViewVectors.add(ckScva);
    is = is+GUIBORDER;
    pbRearViewVectors.setBounds(ix,ehRearViewVectors.getLocation().y+ehRearViewVectors.getSize().height,150,is+(GUIELEMENTHEIGHT)*iy);
    vgGUI.add(pbRearViewVectors);
    
  	return vgGUI;
  }
  
 /**
  * Runs the frame loop. It is a daemon, so it does not keep the JVM alive by itself.
  */
 class animationThread extends Thread{
    //Variables for tracking the state of the animation
    int distance = 0; 
    boolean pause = false; //whether to animate or not
    /**
     * The speed actually shown, which moves toward the slider by 1 m/s per frame rather than
     * jumping to it.
     */
    double iCarSpeed=0.0;
    int fps=30;
    /**
     * Milliseconds per frame: 1000/30=33, or four times that after a crash.
     */
    int delay;
  	private BankedFull outer;
  	
   public animationThread(BankedFull outer){
   	super();
    	this.outer=outer;
   	this.setDaemon(true);
   }
   public animationThread(BankedFull outer,int iMaxFps){
   	super();
   	this.outer=outer;
   	this.fps=iMaxFps;
   	this.setDaemon(true);
   }
   
   /**
    * The thread ends only by being interrupted during its sleep, as destroy does.
    */
   public void run(){
      delay = 1000/fps;
      long start = System.currentTimeMillis();
      System.out.println("counter");
      while(true){
        // Waits for update's first sizing, which sets iTotalLen. Before that it is zero, and the
        // modulo in advance would throw.
        if(!pause&&outer.ogTrack.initialized)
         advance();
         
        // Sleep for one frame delay in 5 ms steps
        try{
           start=start+delay;
	        // The sleep runs from 0 through delay inclusive in 5 ms steps and rereads delay each
	        // time. With delay 33 that is 7 sleeps (about 35 ms); with 132 it is 27 sleeps.
	        for(long sleepcounter=0;sleepcounter<=delay;sleepcounter+=5)
	        	Thread.sleep(5);
        }catch(InterruptedException ie){
           return;
        }
      }
   }
   
   /**
    * Synchronized on the thread object, so the Step button, the frame loop and Reset never run it,
    * or the reset, at the same time.
    */
   public synchronized void advance(){
   	if(outer.ogTrack.eSpinning==0){
   		// Once the car skids, its speed freezes, whatever the slider does.
   		if(iCarSpeed<outer.csRcv.getValue()) iCarSpeed+=1;
   		if(iCarSpeed>outer.csRcv.getValue()) iCarSpeed-=1;
   	}

   	// The 0.2 margin keeps a speed that sits on the limit from counting as a skid. Example: at
   	// 20°, friction 1.5 and radius 190, dVmax = sqrt(9.8*190*4.105) ≈ 87.4, so 88 m/s makes the
   	// car slide outward. A limit of -1 means none applies.
   	if(iCarSpeed > outer.ogTrack.dVmax&&outer.ogTrack.dVmax!=-1&&outer.ogTrack.eSpinning==0&&Math.abs(iCarSpeed-outer.ogTrack.dVmax)>0.2) outer.ogTrack.spinOutCar();
   	if(iCarSpeed < outer.ogTrack.dVmin&&outer.ogTrack.dVmin!=-1&&outer.ogTrack.eSpinning==0&&Math.abs(iCarSpeed-outer.ogTrack.dVmin)>0.2) outer.ogTrack.spinInCar();
   	if(outer.ogTrack.eSpinning!=0) outer.oeEQs.setText(0,"Skid: ");
   	// States 0 (driving), 1 (sliding out) and 3 (sliding in) keep moving; state 2 (crashed)
   	// freezes position and scenery.
   	if(outer.ogTrack.eSpinning < 2 || outer.ogTrack.eSpinning==3){
	   	// At 20 m/s the car moves ceil(20/8)=3 pixels along the track. The modulo applies to the
	   	// step, not the running total, so iCarDistance keeps growing. update turns it into degrees
	   	// modulo 360.
	   	outer.ogTrack.iCarDistance+=(int)Math.ceil(iCarSpeed/outer.PIXELSCALEFACTOR)%outer.ogTrack.iTotalLen;
	   	// Divides by the scrollbar maximum of 120: at 60 m/s the sky scrolls ceil(5)=5 pixels per
	   	// frame, wrapping at 400.
	   	outer.ogTrack.iSkyPos = (outer.ogTrack.iSkyPos + (int)Math.ceil(10*(iCarSpeed/outer.csRcv.getMaximum()))) %400;
	   	outer.ogTrack.iGroundPos = (outer.ogTrack.iGroundPos + (int)Math.ceil(10*(iCarSpeed/outer.csRcv.getMaximum()))) %400;
	   }
	   // Comparing with the base delay makes this slow-down happen only once per crash; Reset
	   // restores the base delay.
	   if(outer.ogTrack.eSpinning==2&&delay==1000/fps) delay *=4;
   	// The Track draws from its own copy of the speed.
   	outer.ogTrack.iCarSpeed=iCarSpeed;
   	outer.ogTrack.repaint();
   }
  }  
  	
	//Subclass
  private class Track extends Canvas{
  	/**
  	 * The Track canvas draws both views into the back buffer ibTrack. initialized becomes true
  	 * after the first sized update, and the animation thread does not advance until then.
  	 */
  	public boolean initialized;
  	/**
  	 * Drawing switches set by the checkboxes; the frame reads them on every update.
  	 */
  	public boolean bDrawVelComp,bDrawVelTotal,bDrawOverAcc,bDrawNormal,bDrawFriction,bDrawGravity,bDrawCloseupAcc,bDrawCar;
  	BankedFull outer;
  	Image ibTrack = null;
  	Graphics gTrack;
  	public Dimension dTrack;
  	public Point lTrack;
  	Image ibBackground;
  	Rectangle rClippingRegion = new Rectangle();

  	public int iCarDistance = 0;
  	/**
  	 * Set from the canvas height in update; the car's radius also grows or shrinks while the car
  	 * skids.
  	 */
  	public int iOuterRadius, iInnerRadius, iTotalLen, iCarRadius;
  	public final int iCarNormalRadius=25;
  	public double iCarSpeed=0.0;
  	public final int iTrackWidth=50;
  	public double dFriction=1.5;
  	public final double dGravity=9.8;
  	public int iTrackIncline=20;
  	public int iInclineAngle;
  	/**
  	 * Speed limits from setAngle. -1 means the formula gives no limit.
  	 */
  	public double dVmin,dVmax,dVperfect;
  	public double dmaxSpeed, dmaxTrackIncline;
  	public double dmaxFnormal,dmaxFfriction,dmaxAcceleration;
  	
  	Point pCar = new Point();
  	/**
  	 * Skid state: 0 none, 1 sliding outward, 3 sliding inward, 2 crashed. The only way back to 0
  	 * is Reset.
  	 */
  	int eSpinning=0;
  	public int iSkyPos=0,iGroundPos=0;
  	
  	/**
  	 * Reads the sliders' ranges, so the sliders must exist before this runs.
  	 */
  	private Track(BankedFull oBF){
  		bDrawVelComp=true;
  		bDrawVelTotal=true;
  		bDrawOverAcc=false;
  		bDrawNormal=false;
  		bDrawFriction=false;
  		bDrawGravity=false;
  		bDrawCloseupAcc=false;
  		bDrawCar=true;
  		outer=oBF;
  		dmaxSpeed = outer.csRcv.getMaximum()-outer.csRcv.getVisibleAmount();
  		dmaxTrackIncline = outer.csRci.getMaximum()-outer.csRci.getVisibleAmount();
  		initialized = false;
  	}
  	/**
  	 * Starts a skid only from the normal state, so one that is already running is never replaced.
  	 */
  	public void spinOutCar(){
  		if(eSpinning==0)eSpinning=1;
  	}
  	public void spinInCar(){
  		if(eSpinning==0)eSpinning=3;
  	}
  	private int iFrame;
  	/**
  	 * Recomputes the limits with the current incline.
  	 */
  	public void setFriction(double dNewFriction){
  		dFriction = dNewFriction;
  		setAngle(iTrackIncline);
  	}
  	/**
  	 * Uses the banked-curve condition v² = g·r·(sinθ ∓ μcosθ)/(cosθ ± μsinθ). At 20° and μ=1.5 the
  	 * minimum's numerator 0.342−1.410 is negative, so there is no lower limit.
  	 */
  	public void setAngle(int iNewAngle){
  		iTrackIncline = iNewAngle;
  		double dAngleInRadians = Math.toRadians(iTrackIncline);
  		double 	dCosOfAngle = Math.cos(dAngleInRadians);
  		double 	dSinOfAngle = Math.sin(dAngleInRadians);
  		// dVmin and dVmax depend on iCarRadius, so they change if this runs while the radius is
  		// shifting.
  		dVmin = dGravity*iCarRadius*((dSinOfAngle - dFriction*dCosOfAngle)/(dCosOfAngle + dFriction*dSinOfAngle));
  		System.out.println(dVmin);
  		dVmax = dGravity*iCarRadius*((dSinOfAngle + dFriction*dCosOfAngle)/(dCosOfAngle - dFriction*dSinOfAngle));
  		// A negative value under the root becomes the -1 "no limit" marker that advance checks.
  		dVmin=dVmin<0?-1:Math.sqrt(dVmin);
  		dVmax=dVmax<0?-1:Math.sqrt(dVmax);
  		// The speed at which no friction is needed.
  		dVperfect =Math.sqrt(dGravity*iCarRadius*Math.tan(dAngleInRadians));
  	}
  	/**
  	 * Only copies the buffer. All drawing happens in update, which repaint reaches without
  	 * clearing the canvas first.
  	 */
  	public void paint(Graphics g){
  		if(ibTrack!=null)
			g.drawImage(ibTrack,0, 0, null);
  	}
  	/**
  	 * Draws one frame into the back buffer, then copies it to the screen.
  	 */
  	public void update(Graphics g){
  		//copy current dimensions
  		Dimension dNewt = getSize();
  		
  		//check if dimensions have changed
  		if((gTrack==null||(dNewt.width!=dTrack.width ||dNewt.height!=dTrack.height)) 
  													&& dNewt.width!=0 && dNewt.height!=0){

  			//perform one time operations after initialization
  			lTrack = getLocation(); //Current upper left position
  			dTrack = dNewt;  			//Current width and height
  			// The buffers are rebuilt only when the size changes, and only for a non-zero size.
  			ibTrack   = createImage(dNewt.width,dNewt.height);
  			gTrack  = ibTrack.getGraphics();
  			((Graphics2D)gTrack).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
  			//set up background image
  			ibBackground = createImage(dNewt.width,dNewt.height);
  			// Shifting by the canvas location lines this copy up with the applet background
  			// painted behind the canvas.
  			ibBackground.getGraphics().drawImage(outer.ieBackground,-lTrack.x,-lTrack.y,null);
  			
  			// With height 430: outer radius 215, inner radius 165, car radius 190 and lap length
  			// round(2π·190)=1194 pixels.
  			iOuterRadius = dNewt.height/2;
  			iInnerRadius = iOuterRadius-iTrackWidth;
  			iCarRadius = iOuterRadius-iCarNormalRadius;
  			iTotalLen = (int)Math.round(2*Math.PI*iCarRadius);
  			
  			//Calculate Maximum values for control variables
  			double dmaxcosOfAngle = Math.cos(Math.toRadians(dmaxTrackIncline));
  			double dmaxsinOfAngle = Math.sin(Math.toRadians(dmaxTrackIncline));
  			// Normal force per unit mass at top speed (100) and steepest incline (39°). The arrows
  			// are scaled against these maxima.
  			dmaxFnormal = (dmaxSpeed*dmaxSpeed/iCarRadius + (dGravity*dmaxcosOfAngle)/dmaxsinOfAngle)
  										/(dmaxsinOfAngle+(dmaxcosOfAngle*dmaxcosOfAngle)/dmaxsinOfAngle);
  			dmaxFfriction = ((dmaxFnormal*dmaxcosOfAngle-dGravity)/dmaxsinOfAngle);
  			dmaxAcceleration = dmaxSpeed*dmaxSpeed/iCarRadius;  			
  			//Recalculate the speed limits now that the car radius is known
  			setAngle(20);
  			initialized=true;
  		}
  		if (ibBackground != null){
  			// rClippingRegion is all zero until the first frame sets it. After that, only the
  			// 200x200 square around the previous car position is restored from the background.
  			if(outer.otBanked!=null && (rClippingRegion.width!=0||rClippingRegion.height!=0||rClippingRegion.x!=0||rClippingRegion.y!=0)){
  				gTrack.setClip(rClippingRegion);
  				gTrack.drawImage(ibBackground,0,0,null);
  				gTrack.setClip(0,0,dTrack.width,dTrack.height);
  			}else
  				gTrack.drawImage(ibBackground,0,0,null);
  			
  			//Calculate local values of control values for use in this frame
  			double 	dcosOfAngle = Math.cos(Math.toRadians(iTrackIncline));
  			double 	dsinOfAngle = Math.sin(Math.toRadians(iTrackIncline));
		  	// Per-unit-mass normal force N = (v²/r + g·cosθ/sinθ)/(sinθ + cos²θ/sinθ); friction is
		  	// (N·cosθ − g)/sinθ.
		  	double dFnormal = (iCarSpeed*iCarSpeed/iCarRadius +(dGravity*dcosOfAngle)/dsinOfAngle)
		  											/(dsinOfAngle+(dcosOfAngle*dcosOfAngle)/dsinOfAngle);
		  	double dFfriction = ((dFnormal*dcosOfAngle-dGravity)/dsinOfAngle);
		  	double dAcceleration = (iCarSpeed*iCarSpeed/iCarRadius);
		  	//Check exceptional Cases
		  	if(iTrackIncline==0){
		  		dAcceleration = dFfriction = iCarSpeed*iCarSpeed/iCarRadius;
		  		dFnormal = dGravity;
		  	}

		  	//Dynamic Labels
		  	outer.oeEQs.setText(1," " + outer.myfmt(3,2,iCarSpeed)+" m/s");
		  	outer.oeEQs.setText(4," " + outer.myfmt(2,2,dAcceleration)+" m/s/s");
		  	outer.oeEQs.setText(7," (" + outer.myfmt(2,2,dGravity)+" * M) N");
		  	outer.oeEQs.setText(10," (" + outer.myfmt(2,2,dFnormal) +" * M) N");
		  	outer.oeEQs.setText(13," (" + outer.myfmt(2,2,dFfriction)+" * M) N");
		  	
		  	// Turns track distance into an angle. Example: distance 597 of 1194 is 180°.
		  	double dCarAngle = (2D*Math.PI)*((double)iCarDistance/iTotalLen);
		  	dCarAngle = Math.toDegrees(dCarAngle)%360;
		  	
			// Built from pCar before it moves, so the next frame clears the spot where the car was
			// drawn this frame.
			rClippingRegion.setRect(pCar.x-100,pCar.y-100,2*100.0,2*100.0);
		  	// Four dots at ±2° and radius ±4 mark the wheels. y is subtracted because screen y
		  	// grows downward, so rising angles go counterclockwise.
		  	pCar.y=(int)Math.round(iOuterRadius-Math.sin(Math.toRadians(dCarAngle+2))*(iCarRadius-4.0)); 
		  	pCar.x=(int)Math.round(iOuterRadius+Math.cos(Math.toRadians(dCarAngle+2))*(iCarRadius-4.0));
		  	gTrack.setColor(Color.black);
		  	if(bDrawCar) gTrack.fillOval(pCar.x-3,pCar.y-3,6,6);
		  	pCar.y=(int)Math.round(iOuterRadius-Math.sin(Math.toRadians(dCarAngle-2))*(iCarRadius-4.0)); 
		  	pCar.x=(int)Math.round(iOuterRadius+Math.cos(Math.toRadians(dCarAngle-2))*(iCarRadius-4.0));
		  	gTrack.setColor(Color.black);
		  	if(bDrawCar) gTrack.fillOval(pCar.x-3,pCar.y-3,6,6);
		  	pCar.y=(int)Math.round(iOuterRadius-Math.sin(Math.toRadians(dCarAngle+2))*(iCarRadius+4.0)); 
		  	pCar.x=(int)Math.round(iOuterRadius+Math.cos(Math.toRadians(dCarAngle+2))*(iCarRadius+4.0));
		  	gTrack.setColor(Color.black);
		  	if(bDrawCar) gTrack.fillOval(pCar.x-3,pCar.y-3,6,6);
		  	pCar.y=(int)Math.round(iOuterRadius-Math.sin(Math.toRadians(dCarAngle-2))*(iCarRadius+4.0)); 
		  	pCar.x=(int)Math.round(iOuterRadius+Math.cos(Math.toRadians(dCarAngle-2))*(iCarRadius+4.0));
		  	gTrack.setColor(Color.black);
		  	if(bDrawCar) gTrack.fillOval(pCar.x-3,pCar.y-3,6,6);
		  	// The car centre. The velocity and acceleration arrows below start here.
		  	pCar.y=(int)Math.round(iOuterRadius-Math.sin(Math.toRadians(dCarAngle))*(iCarRadius));
		  	pCar.x=(int)Math.round(iOuterRadius+Math.cos(Math.toRadians(dCarAngle))*(iCarRadius));  
		  	
		  	int iSideOfSquare=100;
		  	int tiOffset=10;
		  	int spaceOutMag = 190;
		  	
		  	//Rear view box in the middle of the track
		  	int bcLeft = dNewt.width/2-iSideOfSquare/2;
		  	int bcTop = dNewt.height/2-(iSideOfSquare+GUIELEMENTHEIGHT+GUIBORDER)/2;
			int iClearMargin=	100;
			// Only the crashed state (2) takes this branch. States 0, 1 and 3 draw the moving car.
			if(eSpinning>=2&& eSpinning!=3){
		  		gTrack.setClip(bcLeft-iClearMargin,bcTop-outer.BORDER*2,iSideOfSquare+iClearMargin*2,iSideOfSquare+outer.BORDER*4);
				gTrack.drawImage(ibBackground,0,0,null);
				gTrack.setClip(0,0,dTrack.width,dTrack.height);
				gTrack.setColor(Color.white);
				gTrack.fillRect(bcLeft,bcTop,iSideOfSquare,iSideOfSquare);
				gTrack.setClip(bcLeft,bcTop,iSideOfSquare,iSideOfSquare);
	  			// Two copies 400 pixels apart, because the scroll offset wraps at 400.
	  			gTrack.drawImage(outer.sky,bcLeft,bcTop-iSkyPos,this);
	  			gTrack.drawImage(outer.sky,bcLeft,bcTop+400-iSkyPos,this);
				gTrack.setColor(Color.darkGray);
				int[] ptx = new int[]{
						0+bcLeft,
						0+bcLeft,
						iSideOfSquare+bcLeft,
						iSideOfSquare+bcLeft };
				// The road's tilt in the box: at 20°, round(20/45·100)=44, so the left edge is 22
				// pixels below the middle and the right edge 22 above it.
				int opp = (int)Math.round((double)iTrackIncline/45 * iSideOfSquare);
				int[] pty = new int[]{
						iSideOfSquare+bcTop,
						iSideOfSquare/2+(opp/2)+bcTop,
						iSideOfSquare/2-(opp/2)+bcTop,
						iSideOfSquare+bcTop };
				gTrack.fillPolygon(new Polygon(ptx,pty,4));
				gTrack.setClip(new Polygon(ptx,pty,4));
				gTrack.drawImage(outer.ground,bcLeft,bcTop+iGroundPos,this);
				gTrack.drawImage(outer.ground,bcLeft,bcTop-400+iGroundPos,this);
				
				gTrack.setClip(0,0,dTrack.width,dTrack.height);
				// Shows the four crash frames in turn, one per repaint.
				iFrame=(iFrame+1)%4;
				if(bDrawCar)gTrack.drawImage(outer.iCrash[iFrame],bcLeft,bcTop,this);
			}else{
		  		gTrack.setClip(bcLeft-iClearMargin,bcTop-outer.BORDER*2,iSideOfSquare+iClearMargin*2,iSideOfSquare+outer.BORDER*4);
				gTrack.drawImage(ibBackground,0,0,null);
				gTrack.setClip(0,0,dTrack.width,dTrack.height);
				gTrack.setColor(Color.white);
				gTrack.fillRect(bcLeft,bcTop,iSideOfSquare,iSideOfSquare);
				gTrack.setClip(bcLeft,bcTop,iSideOfSquare,iSideOfSquare);
	  			gTrack.drawImage(outer.sky,bcLeft,bcTop-iSkyPos,this);
	  			gTrack.drawImage(outer.sky,bcLeft,bcTop+400-iSkyPos,this);
				gTrack.setColor(Color.darkGray);
				int[] ptx = new int[]{
						0+bcLeft,
						0+bcLeft,
						iSideOfSquare+bcLeft,
						iSideOfSquare+bcLeft };
				int opp = (int)Math.round((double)iTrackIncline/45 * iSideOfSquare);
				int[] pty = new int[]{
						iSideOfSquare+bcTop,
						iSideOfSquare/2+(opp/2)+bcTop,
						iSideOfSquare/2-(opp/2)+bcTop,
						iSideOfSquare+bcTop };
				gTrack.fillPolygon(new Polygon(ptx,pty,4));
				gTrack.setClip(new Polygon(ptx,pty,4));
				gTrack.setColor(Color.red);
				gTrack.drawImage(outer.ground,bcLeft,bcTop+iGroundPos,this);
				gTrack.drawImage(outer.ground,bcLeft,bcTop-400+iGroundPos,this);
				gTrack.setClip(0,0,dTrack.width,dTrack.height);
				// The bounce frame alternates only while the animation runs, so a paused car stays
				// still.
				if(outer.otBanked!=null && !outer.otBanked.pause)
	  				iFrame=(iFrame+1)%2;
	  			// Integer division picks the picture: 20° gives index 10, which is car20.png. The
	  			// car drops one pixel on alternate frames while moving.
	  			if(bDrawCar)gTrack.drawImage(outer.iCars[Math.round(iTrackIncline/2)],bcLeft,bcTop+7+((iFrame==0 && iCarSpeed>0)?1:0),null);
				if(bDrawNormal){
					int spaceOutBox = spaceOutMag/2;
					// Length is the fraction of the maximum normal force times 95 pixels. The
					// angle θ−90 points it up and tilted, perpendicular to the road.
					int iArrowLen = (int)Math.round(spaceOutBox*(dFnormal/dmaxFnormal));
					gTrack.setColor(new Color(1,0,1,.75f));
					((Graphics2D)gTrack).setStroke(new BasicStroke(4));
					Arrow.drawArrow(gTrack,bcLeft+iSideOfSquare/2,bcTop+iSideOfSquare/2-tiOffset,
											(int)Math.round(bcLeft+iSideOfSquare/2-iArrowLen*Math.cos(Math.toRadians(iTrackIncline-90))),
											(int)Math.round(bcTop+iSideOfSquare/2-tiOffset+iArrowLen*Math.sin(Math.toRadians(iTrackIncline-90))),0.2f);
				}
				if(bDrawGravity){
					gTrack.setColor(new Color(1,1,0,.75f));
					((Graphics2D)gTrack).setStroke(new BasicStroke(4));
					// Gravity is a fixed 16 pixels straight down, since its size never changes.
					Arrow.drawArrow(gTrack,bcLeft+iSideOfSquare/2,bcTop+iSideOfSquare/2-tiOffset,
											bcLeft+iSideOfSquare/2,
											bcTop+iSideOfSquare/2-tiOffset+16,0.2f);
				}
				if(bDrawCloseupAcc){
					int spaceOutBox = spaceOutMag/2;
					int iArrowLen = (int)Math.round(spaceOutBox*(dAcceleration/dmaxAcceleration));
					gTrack.setColor(new Color(1,0.5f,0.5f,.75f));
					((Graphics2D)gTrack).setStroke(new BasicStroke(4));
					// Points horizontally left, toward the track's centre in this rear view.
					Arrow.drawArrow(gTrack,bcLeft+iSideOfSquare/2,bcTop+iSideOfSquare/2-tiOffset,
											Math.round(bcLeft+iSideOfSquare/2-iArrowLen),
											bcTop+iSideOfSquare/2-tiOffset,0.2f);
				}
				if(bDrawFriction){
					int spaceOutBox = spaceOutMag/2;
					int iArrowLen = (int)Math.round(spaceOutBox*(dFfriction/dmaxFfriction));
					gTrack.setColor(new Color(0.5f,1.0f,0.5f,.75f));
					((Graphics2D)gTrack).setStroke(new BasicStroke(4));
					// Runs along the slope, down and to the left. A negative friction value
					// reverses it.
					Arrow.drawArrow(gTrack,bcLeft+iSideOfSquare/2,bcTop+iSideOfSquare/2-tiOffset,
											(int)Math.round(bcLeft+iSideOfSquare/2-iArrowLen*Math.cos(Math.toRadians(iTrackIncline))),
											(int)Math.round(bcTop+iSideOfSquare/2-tiOffset+iArrowLen*Math.sin(Math.toRadians(iTrackIncline))),0.2f);
				}
			}
			gTrack.setColor(Color.red);
			if(bDrawCar) gTrack.fillOval(pCar.x-5,pCar.y-5,10,10);  
		  	if(eSpinning < 2 || eSpinning==3){
			  	double dspaceOut = 50;
			  	// Scales the velocity arrow to 50 pixels at top speed: 50 m/s gives 25.
			  	int curMag = (int)Math.round(dspaceOut*(iCarSpeed/dmaxSpeed));
			  	// (−sin, −cos) of the car's angle is the tangent in the direction of travel.
			  	Point pHypC =  new Point(	//End point of the velocity vector
			  						(int)Math.round(pCar.x-curMag*Math.sin(Math.toRadians(dCarAngle))),
									  	(int)Math.round(pCar.y-curMag*Math.cos(Math.toRadians(dCarAngle))));
			  	if(bDrawVelComp&& curMag!=0){
			  		gTrack.setColor(new Color(0,1,1,.75f));
			   		((Graphics2D)gTrack).setStroke(new BasicStroke(1));
				  	Arrow.drawArrow(gTrack,pCar.x,pCar.y,
				  		pHypC.x,pCar.y,0.2f);
				  	Arrow.drawArrow(gTrack,pCar.x,pCar.y,
			  			pCar.x,pHypC.y,0.2f);
			  	}
			  	if(bDrawVelTotal&& curMag!=0){
			  		gTrack.setColor(new Color(0,1,1,.75f));		  		
			   		((Graphics2D)gTrack).setStroke(new BasicStroke(2));
			  		Arrow.drawArrow(gTrack,pCar.x,pCar.y,pHypC.x,pHypC.y,0.2f);
			  	}
			  	if(bDrawOverAcc){
				  	double dspaceOutAcc = 40;
				  	int curMagAcc =  (int)Math.round(dspaceOutAcc*(dAcceleration/dmaxAcceleration));
				  	// Adding 90° turns the arrow from the tangent toward the circle's centre.
				  	Point pHypCA =  new Point(	//End point of the acceleration vector
			  				(int)Math.round(pCar.x-curMagAcc*Math.sin(Math.toRadians(dCarAngle+90))),
						  	(int)Math.round(pCar.y-curMagAcc*Math.cos(Math.toRadians(dCarAngle+90))));
			  		gTrack.setColor(new Color(1,0.5f,0.5f,.75f));
			  		((Graphics2D)gTrack).setStroke(new BasicStroke(2));
				  	Arrow.drawArrow(gTrack,pCar.x,pCar.y,pHypCA.x,pHypCA.y,0.2f);
			  	}
			}
			
			// Each frame moves a skidding car one pixel inward or outward. It counts as crashed
			// within 7 pixels of the inner or outer edge.
			if(eSpinning==3) {
				iCarRadius--;
				if(iCarRadius < iInnerRadius+7) eSpinning=2;
			}	
			if(eSpinning==1) {
				iCarRadius++;
				if(iCarRadius > iOuterRadius-7) eSpinning=2;
			}	
			// While crashed, the sliders and their labels are disabled until Reset and 40 random
			// sparks are drawn each frame.
			if(eSpinning==2){
				outer.cbReset.setEnabled(true);
				outer.clRci.setEnabled(false);
				outer.clRcv.setEnabled(false);
				outer.clRcf.setEnabled(false);
				outer.csRci.setEnabled(false);
				outer.csRcv.setEnabled(false);
				outer.csRcf.setEnabled(false);
		        ((Graphics2D)gTrack).setStroke(new BasicStroke(1));
				// iLen/10 is 1 and iLen/5 is 2: each spark is either a 2x2 dot or a 10-pixel
				// vertical line, jittered by up to 8 pixels.
				for(int iSpark=0;iSpark<40;iSpark++){
					int iLen = 10;
					int iColorPick = (int)(4*Math.random());
					int iAlpha = (int)(255*((Math.random()/2)+0.5));
					Color cSpark = Color.white;
					if(iColorPick==0)	cSpark = Color.yellow;
					if(iColorPick==1)	cSpark = Color.red;
					if(iColorPick==2)	cSpark = Color.orange;
					if(iColorPick==3)	cSpark = Color.black;
					gTrack.setColor(new Color(cSpark.getRed(),cSpark.getGreen(),cSpark.getBlue(),iAlpha));
					int xo = (int)(16*Math.random())-8;
					int yo = (int)(16*Math.random())-8;
					if(Math.random()<0.5){
						if(bDrawCar) gTrack.fillOval(pCar.x-iLen/10+xo,pCar.y-iLen/10+yo,2*(iLen/10),2*(iLen/10));
					}else{
						if(bDrawCar) gTrack.drawLine(pCar.x-iLen/5+xo,pCar.y-iLen/5+yo-iLen,pCar.x-iLen/5+xo,pCar.y-iLen/5+yo);
					}
				}
			}
		}
		// Every frame is built off-screen first, so the screen gets only finished frames.
		g.drawImage(ibTrack,0,0,null);
	}
  }

  /**
   * Pause flips the thread's flag and enables Step only while paused. Reset restores every
   * default.
   */
  public void actionPerformed(ActionEvent evt){
	Object obj = evt.getSource();
	//Handle button requests
	if (obj == cbStep){
		// Step calls advance on the event thread; advance is synchronized with the animation
		// thread, and Step is enabled only while paused, when the thread does not advance.
		otBanked.advance();
	}else if (obj == cbPause){
  		// Step is usable only while paused, because the thread itself advances whenever it is not
  		// paused.
  		otBanked.pause=!otBanked.pause;
  		cbStep.setEnabled(otBanked.pause);
  		cbPause.setLabel(otBanked.pause?"Play":"Pause");  
  	}else if (obj == cbReset){
  		// Holds the animation thread out of advance() while the defaults are restored.
  		synchronized(otBanked){
  			// Scrollbar.setValue fires no AdjustmentEvent, so the labels and Track values that the
  			// listener would update are set by hand below.
  			csRcv.setValue(0);
			csRci.setValue(20);
  			csRcf.setValue(15);
  			oeEQs.setText(0,"Speed:");
  			otBanked.pause=false;
  			cbPause.setLabel("Pause");
  			cbStep.setEnabled(false);
			clRci.setEnabled(true);
			clRcv.setEnabled(true);
			clRcf.setEnabled(true);
			csRci.setEnabled(true);
			csRcv.setEnabled(true);
			csRcf.setEnabled(true);

 			// Both speed copies are cleared, or advance would hand the old speed back to the
 			// Track.
 			ogTrack.iCarSpeed=0;
 			otBanked.iCarSpeed=0;
  			ogTrack.iCarDistance=0;
 			// Puts back the car's radius, which may have drifted during a skid, and recomputes the
 			// lap length from it.
 			ogTrack.iOuterRadius = ogTrack.dTrack.height/2;
			ogTrack.iInnerRadius = ogTrack.iOuterRadius-ogTrack.iTrackWidth;
  			ogTrack.iCarRadius = ogTrack.iOuterRadius-ogTrack.iTrackWidth/2;
			ogTrack.iTotalLen = (int)Math.round(2*Math.PI*ogTrack.iCarRadius);
			ogTrack.eSpinning=0;
	    	ogTrack.setFriction(1.5);
 			ogTrack.setAngle(20);
			// Rebuilt from the restored slider values.
			clRcv.setText("Velocity: "+ csRcv.getValue()+" m/s");
			clRci.setText("Track Incline: "+ csRci.getValue()+"°");
			clRcf.setText("Friction: "+ ((double)csRcf.getValue()/10) +" " );
  			ogTrack.repaint();
			// Undoes the fourfold slow-down applied after a crash.
			otBanked.delay = 1000/otBanked.fps;
  		}
  	}
	}

	/**
	 * Copies a checkbox's state into the matching Track switch. The velocity checkbox drives both
	 * the total and the component arrows.
	 */
	public void itemStateChanged(ItemEvent ie){
		System.out.println("YEAH");
		Object obj = ie.getSource();
		System.out.println(obj.getClass().toString());
		if(obj==ckSovv) {
			ogTrack.bDrawVelTotal = ckSovv.getState();
			ogTrack.bDrawVelComp = ckSovv.getState();
		}
		if(obj==ckSovc) {
			ogTrack.bDrawVelTotal = ckSovc.getState();
			ogTrack.bDrawVelComp = ckSovc.getState();
		}
		if(obj==ckSova) ogTrack.bDrawOverAcc = ckSova.getState();
		if(obj==ckScvn) ogTrack.bDrawNormal = ckScvn.getState();
		if(obj==ckScvf) ogTrack.bDrawFriction = ckScvf.getState();
		if(obj==ckScvg) ogTrack.bDrawGravity = ckScvg.getState();
		if(obj==ckScva) ogTrack.bDrawCloseupAcc = ckScva.getState();
		if(obj==ckRcc){
			System.out.println("YESSER");
			ogTrack.bDrawCar = ckRcc.getState();
		}
		// A running thread repaints every frame, so a repaint is forced only when the thread is
		// paused or missing.
		if(otBanked==null||otBanked.pause) ogTrack.repaint();
	}
	/**
	 * The velocity slider only updates its label, because advance reads the slider directly every
	 * frame. Incline and friction recompute the speed limits.
	 */
	public void adjustmentValueChanged(AdjustmentEvent ae){
		Object obj = ae.getSource();
		if(obj==csRci){
			clRci.setText("Track Incline: "+ csRci.getValue() + "°");
			ogTrack.setAngle(csRci.getValue());
			ogTrack.repaint();	
		}else{	
			if(obj==csRcv){
				clRcv.setText("Velocity: "+ csRcv.getValue()+" m/s");
			}else{	
				if(obj==csRcf){
					clRcf.setText("Friction: "+ ((double)csRcf.getValue()/10) +" " );
					// Example: a value of 15 gives friction 1.5.
					ogTrack.setFriction(((double)csRcf.getValue()/10));
					ogTrack.repaint();
				}
			}
		}
	}
	/**
	 * A column of labels; row numbers, not names, say which caption or value each row holds.
	 */
	class Equations extends Panel{
		Label []eqs;
		public Equations(BankedFull oBF,int n){
			// One column with n equal rows, so each label fills one row of the panel's height.
			setLayout(new GridLayout(n,1));
			eqs = new Label[n];
			for(int j = 0;j<eqs.length;j++){
					eqs[j] = new Label("");
					eqs[j].setForeground(oBF.CONTENTCOLOR.darker().darker());
					eqs[j].setFont(new Font("Monospaced",Font.PLAIN,12));
					add(eqs[j]);
			}
		}
		/**
		 * bx must be below the row count given to the constructor, or the array access throws.
		 */
		public void setText(int bx, String by){
			eqs[bx].setText(by);
		}
	}
	/**
	 * Rounds to two decimals: 3.14159 becomes 3.14.
	 */
	public double roundy(double dValue){
		return (double)Math.round(dValue*100)/100;
	}
	/**
	 * Loads from the applet's code base and blocks until the MediaTracker reports the image done.
	 */
	public Image loadImage(String pathtoImage) {
		final Image image = getImage(getCodeBase(), pathtoImage);
		final MediaTracker tracker = new MediaTracker(this);
		prepareImage(image,this);
		tracker.addImage(image, 0);
		// If the wait is interrupted, the image is returned even though it may not have finished
		// loading.
		try { tracker.waitForID(0); } catch (InterruptedException e) { }
		return image;
	}
	/**
	 * Formats with exactly intdigs integer and decdigs fraction digits, then turns leading zeros
	 * into spaces so the columns line up.
	 */
	public String myfmt(int intdigs,int decdigs, double numb){
		NumberFormat myfmt = NumberFormat.getNumberInstance(); 
    myfmt.setMinimumIntegerDigits(intdigs);
    myfmt.setMaximumIntegerDigits(intdigs);
    myfmt.setMinimumFractionDigits(decdigs);
    myfmt.setMaximumFractionDigits(decdigs);
    String sFormatted = myfmt.format(numb);
    String sPadded = "";
    // Walks the string until the padded copy is as long. Example: (3,2,7.5) gives "007.50", which
    // becomes "  7.50". Zero gives (2,2) "00.00", which becomes "  .00".
    for(int i = 0;sPadded.length()<sFormatted.length();i++){
    	if(sFormatted.charAt(i)=='0')sPadded= sPadded+" ";
    	else if (sFormatted.charAt(i)== '-')sPadded= sPadded+"-"; 
    	else sPadded=sPadded+sFormatted.substring(i);
    }
    return sPadded;
  }
}
