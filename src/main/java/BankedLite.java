/*
 * Animates a car driving round a banked circular track. It shows the car from above, adds a rear
 * view, and keeps live force readouts. init() loads images, lays out a fixed-position control
 * column, the equations panel and the Track canvas, then starts an animation thread that calls
 * advance() about every 35 ms. advance() ramps the car's speed toward the velocity slider and
 * starts a spin when the speed leaves the dVmin–dVmax window that setAngle() derives from incline
 * and friction; it then repaints the Track, whose update() draws everything into an off-screen
 * buffer. The listeners write slider and checkbox state straight into shared Track and thread
 * fields, and advance() and Reset synchronize on the thread object.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

public class BankedLite extends Applet implements  AdjustmentListener, ActionListener, ItemListener
{

  //Frame Size
  final int APPWIDTH = 750;
  /**
   * Also sizes the square Track canvas: 480 − 50 = 430 px per side, placed at (25, 25).
   */
  final int APPHEIGHT = 480;
  
  //Layout Spacing
  final int CONTENTWIDTH = 600;
  /**
   * Base colour; component backgrounds use two darker() steps of it for headers and three for
   * bodies and controls.
   */
  final Color CONTENTCOLOR = new Color(0.8f,0.95f,0.8f);
  /**
   * Also the gap unit in buildGuiFull(): each new group of rows adds another 10 px to the y
   * offset.
   */
  final int GUIBORDER = 10;
  final int GUIELEMENTHEIGHT = 20;
  final int BORDER = 25;
  /**
   * Divides a speed in m/s to get the track pixels the car moves per frame in advance().
   */
  final int PIXELSCALEFACTOR = 8;
  
  // Track
  Track ogTrack;
  
  // Images
  Image ieBackground;
  Image sky;
  Image ground;
  Image ieSkull;
  /**
   * Index k holds car(2k).gif, drawn for an incline of 2k or 2k+1 degrees; the incline slider's
   * range 0–39 maps onto indices 0–19.
   */
  Image[] iCars = new Image[20];
  
  // Threads
  animationThread otBanked;
  
  
  ///GUI Objects
  //---------------------------------------------------------------------------//
  Equations oeEQs;
  
  // LABELS
  Label clCurSpeed;
  Label clRch, clRcv, clRci, clRcf, clSovh, clScvh;
  
  // BUTTONS
  Button cbGo, cbReset, cbPause, cbStep;
  
  // SCROLLBARS
  Scrollbar csRcv, csRci, csRcf;
  
  //CHECKBOXES
  Checkbox ckRcc;
  /**
   * Overhead and rear-view vector toggles; itemStateChanged() copies their state into the Track's
   * draw flags.
   */
  Checkbox ckSovv,ckSovc,ckSova;
  Checkbox ckScvn,ckScvf,ckScvg,ckScva;
    
  
  
  //---------------------------------------------------------------------------//
  //Setup Panel for the Equations
  private static class Equations extends Panel{
    //Vars
    Label[] eqs;
    /**
     * Used only to read the shared content colour.
     */
    private final BankedLite lite; // Instance Variable
      
    //Constructor
    public Equations(BankedLite outer,int eqcount){
      lite = outer;
      //Setup Panel
      setLayout(new GridLayout( eqcount,1 ));  
      // eqcount rows of one label each; init() fills the heading rows and Track.update() fills the
      // value rows, leaving every third row blank as a spacer.
      eqs  = new Label[eqcount];
      //Fill Labels
      for(int i = 0; i < eqs.length; i++){
        eqs[i] = new Label("");
        eqs[i].setForeground(lite.CONTENTCOLOR.darker().darker());
        eqs[i].setFont(new Font("Monospaced", Font.PLAIN, 12));
        add(eqs[i]);  
      }
    }
    //setVariable
    public void setText(int index, String s){
      // index must be below the eqcount given to the constructor (15 in init()), or the array
      // access throws.
      eqs[index].setText(s);
    }
  }  
  
  /**
   * Draws the backdrop behind the components; the child components such as the Track canvas paint
   * over it.
   */
  public void paint( Graphics gBase ) {
    gBase.drawImage(ieBackground,0,0,this);
    //Box for Equations
    gBase.setColor(CONTENTCOLOR.darker().darker().darker());
    // Two nested 3D frames sit just outside the equations panel placed in init().
    gBase.draw3DRect(APPWIDTH - GUIBORDER-153-120,GUIBORDER+29,125+1,300+1,true);
    // The frames sit 1 and 2 px outside the 125×300 equations panel at (468, 40): 750 − 10 − 153 −
    // 120 = 467 is the inner frame's x.
    gBase.draw3DRect(APPWIDTH - GUIBORDER-153-120-1,GUIBORDER+29-1,125+3,300+3,true);
  }
  // Ends the animation thread when the host lets the applet go.
  public void destroy(){
    // interrupt() breaks the thread out of Thread.sleep; the resulting InterruptedException makes
    // run() return.
    otBanked.interrupt();
  }
  //Run Once
  public void init(){
    // Order matters: buildGuiFull() must create the sliders before the Track constructor reads
    // their ranges, oeEQs must exist before the Track first updates, and the thread starts last
    // because advance() reads all of them.
    setSize(APPWIDTH,APPHEIGHT);
    setBackground(CONTENTCOLOR);
    // Null layout: every component below is placed with explicit setBounds in applet pixels.
    setLayout(null);
    
    //Initialize Images    
    ieBackground = loadImage("back.jpg");
    sky = loadImage("sky.jpg");
    ground = loadImage("ground.jpg");
    ieSkull = loadImage("skull.gif");
    for(int img=0;img<iCars.length;img++){
      // Loads car0.gif, car2.gif … car38.gif.
      String myPath = "car"+(img*2)+".gif";
      iCars[img] = loadImage(myPath);
    }
    
    //Panel GUI
    Panel pRight = buildGuiFull();
    // The control column fills x 600–750, the right-hand 150 px of the applet.
    pRight.setBounds(CONTENTWIDTH, 0 , APPWIDTH - CONTENTWIDTH, APPHEIGHT);
    add(pRight);
		
		  //TEQ Panel
    oeEQs = new Equations(this,15);
    oeEQs.setBackground(CONTENTCOLOR);
    // One pixel inside the frames that paint() draws, and just below the 28 px header panel at y
    // 10.
    oeEQs.setBounds(APPWIDTH - GUIBORDER-153-120+1,GUIBORDER+30,125,300);
		add(oeEQs);
		  oeEQs.setText(0, "Speed:");
      oeEQs.setText(1, " 0 m/s");
      oeEQs.setText(3, "Acceleration:");
      oeEQs.setText(6, "Gravity:");
      oeEQs.setText(9, "Normal Force:");
      oeEQs.setText(12, "Friction Force:");
      
    //GUI
    Panel pTEQ = new Panel();
    pTEQ.setLayout(null);
    pTEQ.setBackground(CONTENTCOLOR.darker().darker());   
    pTEQ.setBounds(APPWIDTH - GUIBORDER-153-120-1,GUIBORDER,129,28);
    
		 Label Eqs = new Label("Calculations:", Label.CENTER);
		 Eqs.setFont(new Font("Sans-Serif", Font.BOLD, 12));
		 Eqs.setBounds(0,0,125,28);
		 Eqs.setForeground(CONTENTCOLOR);
		pTEQ.add(Eqs);
    add(pTEQ);  
    
    //Track Modeling __________________________________________//
    ogTrack = new Track(this);
    // The canvas size drives the physics: update() derives the radii from its height once it is
    // laid out.
    ogTrack.setBounds(BORDER,BORDER,APPHEIGHT-50,APPHEIGHT-50);
    add(ogTrack);     
    ogTrack.repaint();  // Init Repaint()
    // iCarRadius is still 0 here, so update() calls setAngle(20) again once the track has been
    // sized.
    ogTrack.setAngle(20);
    
    //Controls
    cbReset = new Button("Reset");
    cbReset.setForeground(Color.white);
    cbReset.setBackground(CONTENTCOLOR.darker().darker().darker());
    // Placed below the equations panel: 10 + 40 + 300 + 25 = 375.
    cbReset.setBounds(APPWIDTH - GUIBORDER-153-120,GUIBORDER+40+300+25,125,20);
    cbReset.addActionListener(this);
    add(cbReset);
    
    
    //------------------------------------------------// Start Animating when initialization is finished.
    otBanked = new animationThread(this);
    // The thread skips advance() until the Track sets initialized, which happens on its first
    // sized update().
    otBanked.start();
  }
  
  
  
  
  /**
   * Builds the right-hand column as stacked header and body panels under null layouts. Inside a
   * body, a row's y is IY·DY + 20·i: i counts 20 px rows and DY adds a 10 px gap per group, e.g.
   * velocity label 10, its slider 30, incline label 60, its slider 80. Each panel's y is the
   * previous panel's y plus height, which works because each of those bounds is set explicitly
   * before it is read.
   */
  public Panel buildGuiFull(){
    
    //Location of Components
    int AnchorX = 0,AnchorY = 0; int IX=GUIBORDER, IY=GUIBORDER;
    
      Panel pContentBox = new Panel();
      pContentBox.setLayout(null);
      pContentBox.setBackground(CONTENTCOLOR.darker().darker().darker());
     
    
      // GUI Controls
      //---------------------------------------------
      
    //Controls Sub-Header
     //Label Background Rect
     Panel rChead = new Panel();
    rChead.setLayout(null);
    rChead.setBounds(AnchorX, AnchorY, 150,30);
    rChead.setBackground(CONTENTCOLOR.darker().darker());      
     //Components
     clRch = new Label("Controls:", Label.CENTER);
     clRch.setFont(new Font("Sans-Serif", Font.BOLD, 14));
     clRch.setBounds(AnchorX,AnchorY,150,30);
     clRch.setForeground(CONTENTCOLOR);
    rChead.add(clRch);
    pContentBox.add(rChead);
    
       //Content Rect
    Panel rCbody = new Panel();
    rCbody.setLayout(null);
    rCbody.setBackground(CONTENTCOLOR.darker().darker().darker());
    
    
    //Controls/Content
     int DY=1,i=0;
     //Velocity Scroll
     clRcv = new Label("Velocity: 0 m/s");
     clRcv.setForeground(Color.white);
     clRcv.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    rCbody.add(clRcv);
       // AWT's largest reachable value is maximum − visible = 120 − 20 = 100 m/s; the Track stores
       // that as dmaxSpeed.
       csRcv = new Scrollbar(Scrollbar.HORIZONTAL,0,20,0,120);
       csRcv.setForeground(Color.white);
       csRcv.setBackground(CONTENTCOLOR.darker().darker().darker());
       csRcv.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
       csRcv.addAdjustmentListener(this);
       rCbody.add(csRcv);
    DY++;
           
     //Angle Scroll
     clRci = new Label("Track Incline: 20°");
    clRci.setForeground(Color.white);
    clRci.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    rCbody.add(clRci);
       // Reachable incline 0–39°, i.e. 49 − 10; the value also picks the car image as value/2.
       csRci = new Scrollbar(Scrollbar.HORIZONTAL,20,10,0,49);     
       csRci.setForeground(Color.white);
       csRci.setBackground(CONTENTCOLOR.darker().darker().darker());
       csRci.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
       csRci.addAdjustmentListener(this);
      rCbody.add(csRci); 
    DY++;  
    
           
     //FRICTION Scroll
     clRcf = new Label("Friction: 1.5 ");
    clRcf.setForeground(Color.white);
    clRcf.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    rCbody.add(clRcf);
       // Holds friction × 10: reachable 0–60, read as 0.0–6.0; the start value 15 means 1.5.
       csRcf = new Scrollbar(Scrollbar.HORIZONTAL,15,10,0,70);      
       csRcf.setForeground(Color.white);
       csRcf.setBackground(CONTENTCOLOR.darker().darker().darker());
       csRcf.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
       csRcf.addAdjustmentListener(this);
       rCbody.add(csRcf); 
    DY++;
           
     //___________--------------------________________________
     //Pause Button
     cbPause = new Button("Pause");
     cbPause.setEnabled(true);
    cbPause.setForeground(Color.white);    
    cbPause.setBackground(CONTENTCOLOR.darker().darker().darker());
    // Pause leaves i unchanged, so Step, which increments it, lands on the same row 65 px to the
    // right.
    cbPause.setBounds(IX,IY*(DY) + GUIELEMENTHEIGHT*(i),65,20);
    cbPause.addActionListener(this);
    rCbody.add(cbPause);
    
        //Step Button (same row as Pause)
     cbStep = new Button("Step");
     // Enabled only while paused; actionPerformed toggles it together with the Pause label.
     cbStep.setEnabled(false);
    cbStep.setForeground(Color.white);
    cbStep.setBackground(CONTENTCOLOR.darker().darker().darker());
    cbStep.setBounds(IX + 65,IY*(DY) + GUIELEMENTHEIGHT*(i++),65,20);
    cbStep.addActionListener(this);
    rCbody.add(cbStep);
    DY++;
     //Draw Car
     ckRcc = new Checkbox("Draw Car",true);
     ckRcc.setForeground(Color.white);
    ckRcc.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckRcc.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    ckRcc.addItemListener(this);
    rCbody.add(ckRcc);       
    DY++;
      
     // Height covers all rows plus the trailing gap: DY = 6 and i = 8 give 60 + 160 = 220 px.
     rCbody.setBounds(AnchorX, AnchorY + rChead.getLocation().y + rChead.getSize().height, 150, IY*(DY)+GUIELEMENTHEIGHT*(i++));
    pContentBox.add(rCbody);  
    
      
    
    //Overhead View
     Panel rVheader = new Panel();
    rVheader.setLayout(null);
    // Stacked directly below the controls body: 30 + 220 = 250.
    rVheader.setBounds(AnchorX, AnchorY + rCbody.getLocation().y + rCbody.getSize().height, 150,30);
    rVheader.setBackground(CONTENTCOLOR.darker().darker());      
     //Components
       clSovh = new Label("Overhead Vectors:", Label.CENTER);
       clSovh.setFont(new Font("Sans-Serif", Font.BOLD, 14));
       clSovh.setBounds(AnchorX,AnchorY,150,30);
      clSovh.setForeground(CONTENTCOLOR);      
    rVheader.add(clSovh);
    pContentBox.add(rVheader);
    
       //Content Rect
    Panel rOVbody = new Panel();
    rOVbody.setLayout(null);
    rOVbody.setBackground(CONTENTCOLOR.darker().darker().darker());
    
       // Row counters restart because y is relative to each body panel.
       DY=1;i=0;
    
      //VEL Component Checkbox
      ckSovc = new Checkbox("Velocity",true);
      ckSovc.setForeground(Color.white);
     ckSovc.setBackground(CONTENTCOLOR.darker().darker().darker());
     ckSovc.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
     ckSovc.addItemListener(this);
    rOVbody.add(ckSovc);  
     
     //ACC Component Checkbox
      ckSova = new Checkbox("Acceleration",false);
      ckSova.setForeground(Color.white);
     ckSova.setBackground(CONTENTCOLOR.darker().darker().darker());
     ckSova.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
     ckSova.addItemListener(this);
    rOVbody.add(ckSova);  
    DY++;   
       
     // Two rows: 10·2 + 20·2 = 60 px.
     rOVbody.setBounds(AnchorX, AnchorY + rVheader.getLocation().y + rVheader.getSize().height, 150, IY*(DY)+GUIELEMENTHEIGHT*(i++));
    pContentBox.add(rOVbody);  
    
           
    
    
    //Rear View
     Panel rSVheader = new Panel();
    rSVheader.setLayout(null);
    rSVheader.setBounds(AnchorX, AnchorY + rOVbody.getLocation().y + rOVbody.getSize().height, 150,30);
    rSVheader.setBackground(CONTENTCOLOR.darker().darker());      
     //Components
       clScvh = new Label("Rear View Vectors:", Label.CENTER);
       clScvh.setFont(new Font("Sans-Serif", Font.BOLD, 14));
       clScvh.setBounds(AnchorX,AnchorY,150,30);
      clScvh.setForeground(CONTENTCOLOR);      
    rSVheader.add(clScvh);
    pContentBox.add(rSVheader);
    
       //Content Rect
    Panel rSWbody = new Panel();
    rSWbody.setLayout(null);
    rSWbody.setBackground(CONTENTCOLOR.darker().darker().darker());
    
    
    
      //Normal Force Checkbox
      DY=1;i=0;
      ckScvn = new Checkbox("Normal Force",false);
     ckScvn.setForeground(Color.white);
    ckScvn.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScvn.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    ckScvn.addItemListener(this);
    rSWbody.add(ckScvn);  
      
      //Friction Force Checkbox
     ckScvf = new Checkbox("Friction Force",false);
    ckScvf.setForeground(Color.white);
    ckScvf.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScvf.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    ckScvf.addItemListener(this);
    rSWbody.add(ckScvf);  
      
      //Gravity Checkbox
     ckScvg = new Checkbox("Gravity",false);
    ckScvg.setForeground(Color.white);
    ckScvg.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScvg.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    ckScvg.addItemListener(this);
    rSWbody.add(ckScvg);  
    
      //ACC Component Checkbox
      ckScva = new Checkbox("Acceleration",false);
     ckScva.setForeground(Color.white);
    ckScva.setBackground(CONTENTCOLOR.darker().darker().darker());
    ckScva.setBounds(IX,IY*(DY)+GUIELEMENTHEIGHT*(i++),130,20);
    ckScva.addItemListener(this);
    rSWbody.add(ckScva);  
    DY++;     
       
     // Four rows: 10·2 + 20·4 = 100 px.
     rSWbody.setBounds(AnchorX, AnchorY + rSVheader.getLocation().y + rSVheader.getSize().height, 150, IY*(DY)+GUIELEMENTHEIGHT*(i++));
    pContentBox.add(rSWbody);  
    
    //---------------------------------------------    
    return pContentBox;
  }
  
  
  
  
  
  //--------------------------------------------------------------//  
  // THREAD: Getting the Animation Running 
	private static class animationThread extends Thread {
    int distance;
    /**
     * Written on the event thread by Pause and Reset and read by run(); while true, the loop keeps
     * sleeping but skips advance().
     */
    boolean pause;
    /**
     * Current speed in m/s, moved 1 per frame toward the velocity slider and copied to the Track
     * at the end of each advance().
     */
    double iCarSpeed;
    int fps;
    private final BankedLite lite;
    /**
     * Frame period in ms from fps; advance() multiplies it by 4 once a crash begins, and Reset
     * restores it.
     */
    int delay;
      
    public animationThread(BankedLite outer){
      lite = outer;
		distance = 0;
      pause = false;
      iCarSpeed = 0;
      fps = 30;
		// Daemon, so this endless loop does not by itself keep the JVM running.
		setDaemon(true);
    }
    public animationThread(BankedLite outer, int framespeed){
      lite = outer;
		distance = 0;
      pause = false;
      iCarSpeed = 0;
      fps  = 30;
      // framespeed must be non-zero, since run() divides 1000 by it.
      fps = framespeed;
		setDaemon(true);
    }
    public void run(){
  
   // At 30 fps this is 1000/30 = 33 ms.
   delay = 1000/fps;   
   long desiredTime = System.currentTimeMillis(); 
     
    	
    while( true ) {
      
      //LOGIC Update outside of Track 
			if( !pause && lite.ogTrack.initialized) advance();  
      
         try{
           desiredTime += delay;
           // Sleeps in 5 ms slices: for 33 ms, sl takes 0, 5 … 30, i.e. 7 sleeps of about 35 ms
           // per frame. The bound reads delay on each check, so the crash slowdown applies from
           // the next frame.
           for( long sl = 0; sl <= delay; sl+=5){
               Thread.sleep(5);
           }
        }
        catch(InterruptedException e){
          	//Stop animating once interrupted
        		return;
      	}
      }
	}
  /**
   * Runs each frame on the animation thread and on the event thread for Step; synchronized keeps
   * those calls and Reset's block from interleaving. A spin starts only from state 0, and only
   * when the speed is beyond dVmax, or below dVmin, by more than 0.2 m/s; a limit of −1 disables
   * that check.
   */
  public synchronized void advance(){
    //Current Speed vs Goal Speed Fixing
    if(lite.ogTrack.eSpinning == 0){
      // Only while driving normally: the speed steps 1 m/s per frame toward the integer slider
      // value, e.g. 0 to 50 m/s takes 50 frames. During a spin the speed is held.
      if(iCarSpeed < lite.csRcv.getValue()) iCarSpeed += 1;
      if(iCarSpeed > lite.csRcv.getValue()) iCarSpeed -= 1;
    }
    
    //Start Spinning
    if((iCarSpeed > lite.ogTrack.dVmax) && (lite.ogTrack.dVmax != -1))
    if((lite.ogTrack.eSpinning == 0) && ((Math.abs(iCarSpeed - lite.ogTrack.dVmax) > .2))) lite.ogTrack.spinOutCar();
        
    //Start Spinning In
    if((iCarSpeed < lite.ogTrack.dVmin) && (lite.ogTrack.dVmin != -1))
    if((lite.ogTrack.eSpinning == 0) && ((Math.abs(iCarSpeed - lite.ogTrack.dVmin) > .2))) lite.ogTrack.spinInCar();
    
    //Show Skid
    if(lite.ogTrack.eSpinning != 0) lite.oeEQs.setText(0, "Skid: ");    
    
    //Car Rotation
      if((lite.ogTrack.eSpinning < 2) || (lite.ogTrack.eSpinning == 3)){
        // Moves ceil(speed/8) px per frame, e.g. 1 px at 1 m/s and 13 px at 100 m/s. Only the
        // increment is reduced modulo iTotalLen; the running total wraps through the angle modulo
        // in Track.update().
        lite.ogTrack.iCarDistance += (int)Math.ceil(iCarSpeed/lite.PIXELSCALEFACTOR) % lite.ogTrack.iTotalLen;  
        // At most 10 px per frame. The 400 period matches the two sky copies drawn 400 px apart at
        // the top of the rear view in Track.update().
        lite.ogTrack.iSkyPos = (lite.ogTrack.iSkyPos + (int) Math.ceil(10f*(iCarSpeed/lite.csRcv.getMaximum()))) % 400;
        // Scrolls in step with the sky offset and wraps at the same 400 px period.
        lite.ogTrack.iGroundPos = (lite.ogTrack.iGroundPos + (int) Math.ceil(10f*(iCarSpeed/lite.csRcv.getMaximum()))) % 400;
      }    
      
    //Slow down Skid
    if((lite.ogTrack.eSpinning == 2) && (delay == 1000/fps))
    delay *= 4;

      
    
    // Display
    lite.ogTrack.iCarSpeed = iCarSpeed;    
    // repaint() only queues an update() call; the drawing itself happens later on the AWT thread.
    lite.ogTrack.repaint();
   
  }
	}
  

  
  
  //ANIMATION: The Track User Interface Class
  //---------------------------------------------------------------------------//
  private static class Track extends Canvas {
    
      // Initialized??
      public boolean initialized;
      
      //Velocity Composition
      public boolean bDrawVelComp, bDrawVelTotal, bDrawOverAcc;
      
      //Side View Flags
      public boolean bDrawNormal, bDrawFriction, bDrawGravity, bDrawCloseupAcc;
      //Draw Car
      public boolean bDrawCar;
      
    
    
    //Off Screen Image
  		Image ibTrack;
  	/**
  	 * Graphics of ibTrack; null until update() first sees a non-zero size, which is how update()
  	 * detects its first frame.
  	 */
  	Graphics gTrack;	
  	/**
  	 * Size at the last rebuild; Reset reads its height to restore the radii, so Reset needs a
  	 * prior sized update().
  	 */
  	public Dimension dTrack;
    public Point lTrack;
    
    /**
     * Copy of the applet's background image shifted by the canvas location, so the canvas appears
     * see-through.
     */
    Image ibBackground;
    /**
     * Box around an earlier car position; once set, only this area of the background is restored
     * at the start of each frame.
     */
    Rectangle rClippingRegion;
    
  	
    //Track Dimenstions
    public int iCarDistance;
    /**
     * Derived from the canvas height: for 430 px, outer 215, inner 165, car path 190 and lap
     * length round(2π·190) = 1194 px. iCarRadius drifts during a spin.
     */
    public int iOuterRadius, iInnerRadius, iTotalLen,iCarRadius;    
    public final int iCarNormalRadius = 25;
    public double iCarSpeed;
    public final int iTrackWidth = 50;
    /**
     * Coefficient of friction, set from the slider value ÷ 10.
     */
    public double dFriction;
    public final double dGravity = 9.80;
    /**
     * iTrackIncline is the current incline in whole degrees, 0–39 from the slider.
     */
    public int iTrackIncline, iInclineAngle;  // Incline Degrees
    /**
     * Speed window in m/s within which the car holds its line on the slope; −1 on a side means the
     * formula gave no limit there.
     */
    public double dVmin, dVmax, dVperfect; //Min Max for Spinning
    /**
     * Values at top speed and top incline; update() scales the rear-view arrows against them so a
     * force at its maximum draws 95 px.
     */
    public double dmaxSpeed, dmaxTrackIncline, dmaxFnormal, dmaxFfriction, dmaxAcceleration;
    // Location of Car
    Point pCar;
    /**
     * Spin state: 0 driving, 1 sliding outward, 3 sliding inward, 2 crashed. update() moves the
     * car radius in states 1 and 3 and switches to 2 near the track edge; Reset returns it to 0.
     */
    int eSpinning;
    /**
     * Scroll offsets in pixels, kept in 0–399 by advance().
     */
    public int iSkyPos;
    public int iGroundPos;
    /**
     * Toggles 0/1 on each unpaused frame to bob the rear-view car image by one pixel.
     */
    private int iFrame;
    
    private final BankedLite lite;
      
  	/**
  	 * Reads the sliders' reachable maxima, so the applet's sliders must already exist: 120 − 20 =
  	 * 100 m/s and 49 − 10 = 39°.
  	 */
  	private Track(BankedLite outer) {
      lite = outer;
      initialized=false;
      bDrawVelComp=true;//Start True - Default View
      bDrawVelTotal=true;//Start True - Default View
      bDrawOverAcc=false;
      bDrawNormal=false;//Start False- Default View
      bDrawFriction=false;//Start False- Default View
      bDrawGravity=false;
      bDrawCloseupAcc=false;
      bDrawCar = true;// Draw By Default
  		// The buffers stay null until update() sees a non-zero size.
  		ibTrack = null;
      rClippingRegion = new Rectangle();
      iCarDistance = 0;
      iCarSpeed = 0;
      dFriction = 1.5;
      iTrackIncline = 20;
            
      dmaxSpeed = lite.csRcv.getMaximum() - lite.csRcv.getVisibleAmount();
      dmaxTrackIncline = lite.csRci.getMaximum() - lite.csRci.getVisibleAmount();
            
      pCar = new Point();
      eSpinning = 0;
      
      //Sky Location
      iSkyPos = 0;
      iGroundPos = 0;
   }
    
    // Events for Colliding / Spining / Stopping the Car
    public void spinOutCar(){
    	// Only a car that is driving normally can start a spin; a spin already in progress is left
    	// unchanged.
    	if(eSpinning == 0) eSpinning = 1;
    }
    public void spinInCar(){
    	// State 3 makes update() shrink the radius until the car reaches the inner edge.
    	if(eSpinning == 0) eSpinning = 3;
    }
    
    // setFriction & Recompute
    public void setFriction(double f){
      // Recomputes the limits through setAngle() with the current incline.
      dFriction = f;
      //Force Recompute
      setAngle(iTrackIncline);
    }
    //setAngle & Recompute    METHOD 
    public void setAngle(int thet){
      //Calculate Min/Max for setting the Spin Out Limits
      iTrackIncline = thet;
      // Per-unit-mass banked-curve limits on the current path radius: v² = g·r·(sinθ ∓
      // μcosθ)/(cosθ ± μsinθ). At 20°, μ = 1.5 and r = 190 the lower ratio is negative, so dVmin =
      // −1. The upper ratio is 1.752/0.427 ≈ 4.105, giving dVmax = √(9.8·190·4.105) ≈ 87.4 m/s.
      double radians = (Math.PI/180) * iTrackIncline;    
      double cost = Math.cos(radians);
      double sint = Math.sin(radians);
      // Define m = 1 kg...
      dVmin = dGravity * iCarRadius * ((sint - dFriction*cost) / (cost + dFriction*sint)) ;
      System.out.println(dVmin);
      dVmax = dGravity * iCarRadius * ((sint + dFriction*cost) / (cost - dFriction*sint)) ;
      dVmin = (dVmin < 0) ? -1 : Math.sqrt(dVmin);
      // The upper ratio turns negative when μ·sinθ exceeds cosθ; then no speed is too fast and
      // dVmax = −1. dVperfect below is the friction-free speed √(g·r·tanθ), about 26.0 m/s at 20°
      // and r = 190.
      dVmax = (dVmax < 0) ? -1 : Math.sqrt(dVmax);
      //Perfect Equilibrium 
      dVperfect = Math.sqrt(dGravity * iCarRadius * Math.tan(radians));  
      }
      
      
      /**
       * Used for exposure repaints; it only copies the last finished frame and draws nothing
       * before the first sized update().
       */
      public void paint(Graphics g){
      if(ibTrack != null) g.drawImage(ibTrack, 0,0,null);
      }
          
      /**
       * Overrides Canvas.update, which would clear the canvas before calling paint; each repaint()
       * from advance() lands here. Per frame it rebuilds the buffers on a size change and restores
       * the background. It computes the forces and writes them to the equations panel, draws the
       * overhead car and the rear view, advances any spin, and copies the buffer to the screen.
       */
      public void update(Graphics g) {
      
  		//Collect Current Size
  		Dimension d = getSize();
      Point l = getLocation();
      
      //Has Size Changed Since Last Check
      if (gTrack == null || d.width != dTrack.width || d.height != dTrack.height) {
      
      		//Skip empty sizes
          if (d.width != 0 && d.height != 0) {
            lTrack = l;
            dTrack = d;
            
            ibTrack = createImage(d.width, d.height);
            gTrack = ibTrack.getGraphics();
            
            //Copy the applet background behind the canvas
            ibBackground = createImage(d.width, d.height);
            Graphics gB = ibBackground.getGraphics();
            // Offsetting by the canvas location lines the copy up with the applet background that
            // BankedLite.paint() draws.
            gB.drawImage(lite.ieBackground,-lTrack.x,-lTrack.y,null);
            
                    // The radii come from the height only; a 430 px canvas gives outer 215, inner
                    // 165 and a car path of 190.
                    iOuterRadius = d.height/2;
                    iInnerRadius = iOuterRadius - iTrackWidth;
                    iCarRadius = iOuterRadius - iTrackWidth/2;
                    iTotalLen =  (int) Math.round(2* Math.PI * iCarRadius);
                    
                    //Compute Limits
                    double c = Math.cos((Math.PI/180)*dmaxTrackIncline);
                    double s = Math.sin((Math.PI/180)*dmaxTrackIncline);
                    // Same force formulas as the per-frame code below, evaluated at 100 m/s and
                    // 39° to give the arrow scales.
                    dmaxFnormal  = ((dmaxSpeed*dmaxSpeed/iCarRadius)+(dGravity*c/s))/(s+(c*c/s));
                    dmaxFfriction = (dmaxFnormal*c - dGravity)/s;
                    dmaxAcceleration = (dmaxSpeed*dmaxSpeed/iCarRadius);
                    
                    // The limits need iCarRadius, which is valid only from here; this also resets
                    // the incline to 20° on every size change.
                    setAngle(20);
                    
                    // Lets the animation thread start calling advance().
                    initialized = true;
          }
      }//end gTrack null;
      
      
      
      //Do the Drawing of the Track.. And the Track View Elements
    if (ibBackground != null) {
    //Screen Clipping Buffer
      if (lite.otBanked != null && (rClippingRegion.width != 0 || rClippingRegion.height != 0 || rClippingRegion.x != 0 || rClippingRegion.y != 0)) {
      // Only the box around the earlier car position is refreshed; the rest keeps the last frame's
      // pixels, and the rear-view window is redrawn separately below. The full background is drawn
      // until a box has been recorded.
      gTrack.setClip(rClippingRegion);
      //Bacgkround Images
      gTrack.drawImage(ibBackground,0,0, null);    
      gTrack.setClip(0, 0, dTrack.width, dTrack.height);    
      }else gTrack.drawImage(ibBackground,0,0, null);      
      //Compute the Normal/Friction Forces of Track
      double radians = (Math.PI/180) * iTrackIncline;    
      double cost = Math.cos(radians);
          double sint = Math.sin(radians);
          //Friction Force & Normal Force
      double Fnormal = ((iCarSpeed*iCarSpeed/iCarRadius)+(dGravity*cost/sint))/(sint+(cost*cost/sint));
      double Ffriction = (Fnormal*cost - dGravity)/sint;
          double acceleration = (iCarSpeed*iCarSpeed/iCarRadius);
          
          //Special Cases
          if(iTrackIncline == 0){
          // Both formulas divide by sinθ, so a flat track uses the unbanked case: friction
          // supplies all of v²/r and the normal force equals g.
          Ffriction = (iCarSpeed*iCarSpeed/iCarRadius);
          Fnormal = dGravity;
          }
          
      //Update EQ's Speed Values
      lite.oeEQs.setText(1, " "+lite.myfmt(3,2,iCarSpeed)+" m/s");
      lite.oeEQs.setText(4, " "+lite.myfmt(2,2,acceleration)+" m/s/s");
      lite.oeEQs.setText(7, " ("+lite.myfmt(2,2,dGravity)+" * M) N");
      lite.oeEQs.setText(10, " ("+lite.myfmt(2,2,Fnormal)+" * M) N");
      lite.oeEQs.setText(13, " ("+lite.myfmt(2,2,Ffriction)+" * M) N");
      
      
      //Using the Track Angle Determine the Position of the Car on the Track
      double expAngle = iCarDistance/(double)iTotalLen * 360; // In Degrees
      expAngle = expAngle % 360;
      //Redraw Clipping Region
      rClippingRegion.setBounds(pCar.x-100,pCar.y-100,200,200);
      
      //Draw the 4 wheels of the car
      pCar.y = (int) Math.round(iOuterRadius - Math.sin((Math.PI/180) * (expAngle+2)) * (iCarRadius - 4));
      // The wheels sit 2° ahead of and behind the car and 4 px inside and outside its path, and
      // pCar serves as scratch for each wheel. The sine term is subtracted because screen y grows
      // downward, so increasing angle runs anticlockwise.
      pCar.x = (int) Math.round(iOuterRadius + Math.cos((Math.PI/180) * (expAngle+2)) * (iCarRadius - 4));
      gTrack.setColor(Color.black);
      if(bDrawCar) gTrack.fillOval(pCar.x-3, pCar.y-3, 6, 6);
      // W2
      pCar.y = (int) Math.round(iOuterRadius - Math.sin((Math.PI/180) * (expAngle-2)) * (iCarRadius - 4));
      pCar.x = (int) Math.round(iOuterRadius + Math.cos((Math.PI/180) * (expAngle-2)) * (iCarRadius - 4));
      gTrack.setColor(Color.black);
      if(bDrawCar) gTrack.fillOval(pCar.x-3, pCar.y-3, 6, 6);
      //W3
      pCar.y = (int) Math.round(iOuterRadius - Math.sin((Math.PI/180) * (expAngle+2)) * (iCarRadius + 4));
      pCar.x = (int) Math.round(iOuterRadius + Math.cos((Math.PI/180) * (expAngle+2)) * (iCarRadius + 4));
      gTrack.setColor(Color.black);
      if(bDrawCar) gTrack.fillOval(pCar.x-3, pCar.y-3, 6, 6);
      //W4
      pCar.y = (int) Math.round(iOuterRadius - Math.sin((Math.PI/180) * (expAngle-2)) * (iCarRadius + 4));
      pCar.x = (int) Math.round(iOuterRadius + Math.cos((Math.PI/180) * (expAngle-2)) * (iCarRadius + 4));
      gTrack.setColor(Color.black);
      if(bDrawCar) gTrack.fillOval(pCar.x-3, pCar.y-3, 6, 6);
      
      // Final car centre: at angle 0 with R = 215 and r = 190 it is (405, 215), the right edge of
      // the ring.
      pCar.y = (int) Math.round(iOuterRadius - Math.sin((Math.PI/180) * expAngle) * iCarRadius);
      pCar.x = (int) Math.round(iOuterRadius + Math.cos((Math.PI/180) * expAngle) * iCarRadius);
      
      //Car Main View Window Dimensions
      int iwid = 100, vmarg = 10;
      // A 100 px rear-view window centred in the canvas, shifted up to leave 30 px below it; for
      // 430 px its corner is (165, 150).
      int iwin_x = (d.width/2) - iwid/2;
      int iwin_y = (d.height/2) - ((iwid+lite.GUIELEMENTHEIGHT+vmarg)/2);    
      
      //Crashed: show the skull, otherwise the rear view
      if((eSpinning >= 2) && (eSpinning != 3)){
      //Window Clipping
      gTrack.setClip(iwin_x-100, iwin_y-50, iwid+150, iwid+100);
      // Restores a 250×200 area around the window before redrawing it.
      gTrack.drawImage(ibBackground, 0,0, null);    
      gTrack.setClip(0, 0, dTrack.width, dTrack.height);  
      
      
      //Window Backdrop...
      gTrack.setColor(Color.black);
      gTrack.fillRect(iwin_x, iwin_y, iwid, iwid);
      
      // The crash state shows the skull in place of the rear view.
      gTrack.drawImage(lite.ieSkull,iwin_x,iwin_y,this);
      }
      else{
      //Window Clipping
      gTrack.setClip(iwin_x-100, iwin_y-50, iwid+150, iwid+100);
      gTrack.drawImage(ibBackground, 0,0, null);    
      gTrack.setClip(0, 0, dTrack.width, dTrack.height);    
      //Window Backdrop...
      gTrack.setColor(Color.white);
      gTrack.fillRect(iwin_x, iwin_y, iwid, iwid);
      // Clips to the window so the sky and ground stay inside it.
      gTrack.setClip(iwin_x, iwin_y, iwid, iwid);
      
      //Draw SKY
      gTrack.drawImage(lite.sky,iwin_x,iwin_y-iSkyPos,this);
      // A second copy 400 px lower fills the gap as iSkyPos scrolls the first one upward.
      gTrack.drawImage(lite.sky,iwin_x,iwin_y+400-iSkyPos,this);
      
      //Draw Ground
      gTrack.setColor(Color.darkGray);
      int[] ix = {0 + iwin_x, 0 + iwin_x, iwid + iwin_x, iwid + iwin_x};
      // The ground tilts with the incline: instep = round(θ/45·100). At 20° it is 44, so the left
      // edge starts 72 px and the right edge 28 px below the window top.
      int instep = (int) Math.round(((double)iTrackIncline/45) * iwid);
        int[] iy = {iwid + iwin_y, iwid/2 + instep/2 + iwin_y, iwid/2 - instep/2 + iwin_y, iwid + iwin_y};
        gTrack.fillPolygon(new Polygon(ix,iy,ix.length));
            
            // Unclips before drawing the car image and the arrows, which may extend past the
            // window; the image is iCars[θ/2] by integer division, e.g. 20° uses car20.gif.
            gTrack.setClip(0, 0, dTrack.width, dTrack.height); 
            
            //Wheel bob frame
            if(lite.otBanked!=null && !lite.otBanked.pause) iFrame = (iFrame+1)%2;
      
            //Draw Car Image
            if(bDrawCar) gTrack.drawImage(lite.iCars[Math.round(iTrackIncline/2)],iwin_x,iwin_y+7 + ((iFrame == 0 && iCarSpeed>0)?1:0),null);
            
        
        //If Friction Drawn
        if(bDrawFriction){
          // Arrows are 95 px long when the force equals its maximum set in update().
          int factor = (int)Math.round(95*(Ffriction/dmaxFfriction));
          // Points along the slope at the incline angle, left and down from the window centre for
          // positive friction and reversed when it is negative.
          gTrack.setColor(new Color(.5f,1,.5f));
            Arrow.drawArrow(gTrack,iwin_x+iwid/2,iwin_y+iwid/2-vmarg,(int)Math.round(iwin_x+iwid/2-factor*Math.cos((Math.PI/180)*(iTrackIncline))),(int)Math.round(iwin_y+iwid/2-vmarg + factor*Math.sin((Math.PI/180)*(iTrackIncline))),.2f);
           }
        
        //If Normal Force Drawn
          if(bDrawNormal){
          // Drawn at θ − 90°, square to the slope; at 0° the end is (cx, cy − factor), straight
          // up.
          int factor = (int)Math.round(95*(Fnormal/dmaxFnormal));
          gTrack.setColor(new Color(1,0,1f));
            Arrow.drawArrow(gTrack,iwin_x+iwid/2,iwin_y+iwid/2-vmarg,(int)Math.round(iwin_x+iwid/2-factor*Math.cos((Math.PI/180)*(iTrackIncline-90))),(int)Math.round(iwin_y+iwid/2-vmarg + factor*Math.sin((Math.PI/180)*(iTrackIncline-90))),.2f);
           }
        //If GRAVITY Drawn
        if(bDrawGravity){
          // A fixed 16 px arrow straight down; gravity is constant, so it is not scaled.
          int factor = 10;
          gTrack.setColor(new Color(1,1f,0f));
            Arrow.drawArrow(gTrack,iwin_x+iwid/2,iwin_y+iwid/2-vmarg,iwin_x+iwid/2,iwin_y+iwid/2-vmarg + factor+6,.2f);
           }
        //If ACCELER Drawn
        if(bDrawCloseupAcc){
          // Points horizontally left, 95 px at maximum acceleration.
          int factor = (int)Math.round(95*(acceleration/dmaxAcceleration));
          gTrack.setColor(new Color(1,.5f,.5f));
            Arrow.drawArrow(gTrack,iwin_x+iwid/2,iwin_y+iwid/2-vmarg,Math.round(iwin_x+iwid/2-factor),iwin_y+iwid/2-vmarg,.2f);
           }
        
      }
      
      //Draw the Car Component (Red)
      gTrack.setColor(Color.red);
      // Red dot marking the car centre on the overhead ring.
      if(bDrawCar) gTrack.fillOval(pCar.x-5, pCar.y-5, 10, 10);          
      //Draw Vel Components and full Vector (Cyan)
      if((eSpinning < 2) || (eSpinning == 3)){
        // 50 px at top speed, so 50 m/s gives 25 px; at zero length the velocity arrows are
        // skipped.
        int len = (int)Math.round(50.0*(iCarSpeed/dmaxSpeed));
       
        // The offset (−sin a, −cos a) is the anticlockwise tangent in screen coordinates, so the
        // arrow points along the direction of travel.
        Point vComp = new Point((int) Math.round(pCar.x - (len)*Math.sin((Math.PI/180) * expAngle)),(int) Math.round(pCar.y - (len)*Math.cos((Math.PI/180) * expAngle)));
      
        if(bDrawVelComp && len != 0) {
          gTrack.setColor(new Color(0f,1f,1f));
          //Horizontal Comp
            Arrow.drawArrow(gTrack, pCar.x, pCar.y,vComp.x, pCar.y, .2f);
            //Vertical Comp
            Arrow.drawArrow(gTrack, pCar.x, pCar.y,pCar.x, vComp.y, .2f);
        }
        if(bDrawVelTotal && len != 0){
          gTrack.setColor(new Color(0f,1f,1f));
          Arrow.drawArrow(gTrack, pCar.x, pCar.y,vComp.x, vComp.y, .2f);
        }
      
        
        
        //Draw Acceleration Component per Frame
        if(bDrawOverAcc){
          int factor = (int)Math.round(40*(acceleration/dmaxAcceleration));
          // Adding 90° turns the offset into (−cos a, sin a), the opposite of the car's offset
          // from the centre, so the arrow points inward; it is 40 px at maximum.
          Point vAcc = new Point((int) Math.round(pCar.x - (factor)*Math.sin((Math.PI/180) * (expAngle+90))),(int) Math.round(pCar.y - (factor)*Math.cos((Math.PI/180) * (expAngle+90))));
          gTrack.setColor(new Color(1f,.5f,.5f));
          //Acceleration Vector
          Arrow.drawArrow(gTrack, pCar.x, pCar.y,vAcc.x, vAcc.y, .2f);  
        }
      
      }
      //Spinning IN Flag
    if(eSpinning == 3){
      // One pixel per frame: from 190 the car reaches 171, below inner + 7 = 172, after 19 frames
      // and then crashes.
      iCarRadius = iCarRadius - 1;
      if(iCarRadius < iInnerRadius + 7) eSpinning = 2;
    }
        //Spinning OUT Flag
        if(eSpinning == 1){
            // Outward: from 190 to 209, past outer − 7 = 208, after 19 frames.
            iCarRadius = iCarRadius + 1;
            if(iCarRadius > iOuterRadius - 7) eSpinning = 2;
          }
          if(eSpinning == 2){
            // After a crash the sliders and their labels stay disabled until Reset re-enables
            // them.
            lite.cbReset.setEnabled(true);
            lite.clRci.setEnabled(false);
            lite.clRcv.setEnabled(false);
            lite.clRcf.setEnabled(false);
            lite.csRci.setEnabled(false);
            lite.csRcv.setEnabled(false);
            lite.csRcf.setEnabled(false);
            
            //Draw Sparks
            for(int i=0;i<40;i++){
              int sparkLen = 10;
            
              // Forty random marks within about ±8 px of the car, each a dot or a 10 px streak
              // with equal chance, redrawn every frame so they flicker.
              int colorPick = (int)(4*Math.random());
              int intensity = (int)(255*(0.5+Math.random()/2));
              Color sparkColor = Color.white;
              if(colorPick == 0) sparkColor = Color.yellow;        
              if(colorPick == 1) sparkColor = Color.red;        
              if(colorPick == 2) sparkColor = Color.orange;        
              if(colorPick == 3) sparkColor = Color.black;        
              gTrack.setColor(new Color(sparkColor.getRed(),sparkColor.getGreen(),sparkColor.getBlue()));
              
              int xOff = (int)(16*Math.random()) - 8, yOff = (int)(16*Math.random()) - 8;
              if(Math.random() < .50) {if(bDrawCar) gTrack.fillOval(pCar.x - 1 + xOff, pCar.y - 1 + yOff, 2, 2);}
                else{
                  if(bDrawCar) gTrack.drawLine(pCar.x - 2 + xOff, pCar.y - 2 + yOff - sparkLen, pCar.x - 2 + xOff, pCar.y - 2 + yOff);
                }
          }
        }     
    }
    //Draw to the screen
    g.drawImage(ibTrack, 0, 0, null);
  }
  }
  
  // GUI CONTROLS Handler 
  public void actionPerformed( ActionEvent evt ) {
  // Runs on the AWT event thread; Step calls advance() directly, so each click moves one frame
  // while the thread is paused.
  Object evtsrc = evt.getSource();
  //Step advances one frame, Pause toggles the animation, Reset restores defaults
  if(evtsrc == cbStep){
    otBanked.advance();
  }else if(evtsrc == cbPause){
    otBanked.pause = !otBanked.pause;
    // Step works only while paused; otherwise the thread already advances every frame.
    cbStep.setEnabled(otBanked.pause);
    cbPause.setLabel((otBanked.pause)?"Play":"Pause");
  }else if(evtsrc == cbReset){
    // Holds the animation thread out of advance() while the defaults are restored.
    synchronized(otBanked){
      // Slider defaults: 0 m/s, 20°, friction 15/10 = 1.5. The labels are rewritten from them at
      // the end of this block.
      csRcv.setValue(0);csRci.setValue(20);csRcf.setValue(15); 
      // Replaces the "Skid: " heading that advance() writes while spinning.
      oeEQs.setText(0, "Speed:");
      otBanked.pause = false;
      cbPause.setLabel("Pause");
      cbStep.setEnabled(false);
      clRci.setEnabled(true);
      clRcv.setEnabled(true);
      clRcf.setEnabled(true);
      csRci.setEnabled(true);
      csRcv.setEnabled(true);
      csRcf.setEnabled(true);
      // Both speed copies are zeroed; otherwise the thread would copy the old speed back into the
      // Track on its next frame.
      ogTrack.iCarSpeed = 0;
      otBanked.iCarSpeed = 0;
      ogTrack.iCarDistance = 0;
      // Undoes the radius drift from a spin, using the size stored at the last rebuild.
      ogTrack.iOuterRadius = ogTrack.dTrack.height/2;
        ogTrack.iInnerRadius = ogTrack.iOuterRadius - ogTrack.iTrackWidth;
        ogTrack.iCarRadius = ogTrack.iOuterRadius - ogTrack.iTrackWidth/2;
        ogTrack.iTotalLen =  (int) Math.round(2* Math.PI * ogTrack.iCarRadius);
        ogTrack.eSpinning = 0;
        // setFriction already calls setAngle() with the current incline; the following call sets
        // 20° so the limits match the reset slider.
        ogTrack.setFriction(1.5);
        ogTrack.setAngle(20);
      
        // Scrollbar.setValue does not fire an AdjustmentEvent, so the labels are rewritten here by
        // hand.
        clRcv.setText("Velocity: "+csRcv.getValue()+" m/s");
        clRci.setText("Track Incline: "+csRci.getValue()+"°");
        clRcf.setText("Friction: "+(csRcf.getValue()/10.0)+" ");
      
      ogTrack.repaint();
      // Undoes the ×4 crash slowdown.
      otBanked.delay = 1000/otBanked.fps;
    }
  }
  }
  // Checkbox Handler
  public void itemStateChanged(ItemEvent evt) {
      	// Each checkbox maps to one Track flag, except Velocity, which sets both the total and the
      	// component arrows.
      	Object selobj = evt.getSource();
      // Overhead Checkboxes
    if(selobj == ckSovv){
      ogTrack.bDrawVelTotal = ckSovv.getState();  
      ogTrack.bDrawVelComp = ckSovv.getState();  
      }
    if(selobj == ckSovc){
    ogTrack.bDrawVelTotal = ckSovc.getState();  
      ogTrack.bDrawVelComp = ckSovc.getState();  
      }
      if(selobj == ckSova) {ogTrack.bDrawOverAcc = ckSova.getState();} 
    
      
      // Rear View Checkboxes
    if(selobj == ckScvn) ogTrack.bDrawNormal = ckScvn.getState();    
      if(selobj == ckScvf) ogTrack.bDrawFriction = ckScvf.getState();    
      if(selobj == ckScvg) ogTrack.bDrawGravity = ckScvg.getState();    
      if(selobj == ckScva) ogTrack.bDrawCloseupAcc = ckScva.getState();    
      
      //Draw Car
      if(selobj == ckRcc) ogTrack.bDrawCar = ckRcc.getState();    
      
      // A running thread repaints every frame; when paused, or before the thread exists, an
      // explicit repaint shows the change.
      if(otBanked == null || otBanked.pause) ogTrack.repaint();
  }
   
   // GUI ADJUSTMENT Handler   
   public void adjustmentValueChanged(AdjustmentEvent evt) {
   	// Speed changes only relabel; advance() reads csRcv every frame and ramps toward it.
   	Object selobj = evt.getSource();
   //Angle and friction changes recompute the spin limits
   if (selobj == csRci) {
      clRci.setText("Track Incline: "+csRci.getValue()+"°");
      ogTrack.setAngle(csRci.getValue()); 
      ogTrack.repaint();
   }else if(selobj == csRcv)	{
          clRcv.setText("Velocity: "+csRcv.getValue()+" m/s");
   }else if(selobj == csRcf)	{
          clRcf.setText("Friction: "+(csRcf.getValue()/10.0)+" ");
          // A slider value of 15 becomes μ = 1.5.
          ogTrack.setFriction(csRcf.getValue()/10.0);
            ogTrack.repaint();   
   }
  }
  
  
  //Handy Math
  public double roundy(double f){
    // Two decimals: 3.14159 → 314.159 → 314 → 3.14, with Math.round rounding halves up.
    return Math.round(f*100)/100.0;
  }
  
  //Load an image and wait until it is ready
  public Image loadImage( String imgVal ) {
		// Loads relative to the applet's code base. waitForID blocks until the image finishes or
		// fails; an interrupt ends the wait early and the image is returned anyway.
		Image iRes = getImage(getCodeBase(), imgVal);
		MediaTracker mt = new MediaTracker(this);
		this.prepareImage(iRes, this);
		mt.addImage(iRes, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException e) {}
    return iRes;
	}
  
  /**
   * NumberFormat pads the integer part with zeros to exactly lhs digits, dropping higher digits,
   * and gives exactly rhs decimals; the separator follows the default locale. The loop then turns
   * each leading zero into a space, e.g. (3, 2, 7.5): "007.50" → "  7.50", and (2, 2, −3.35):
   * "-03.35" → "- 3.35".
   */
  public String myfmt(int lhs, int rhs, double num){
  NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMinimumIntegerDigits(lhs); 
    nf.setMaximumIntegerDigits(lhs);
    nf.setMinimumFractionDigits(rhs);
    nf.setMaximumFractionDigits(rhs);
    
    String f = nf.format(num);
    String f2 = "";
    int i = 0;
    while(f2.length() < f.length())
    {
      // Blanking stops at the first other character, and copying the rest of the string makes f2
      // as long as f, which ends the loop; 0.5 with lhs 3 gives "000.50" → "   .50".
      if(f.charAt(i) == '0')
      {
        f2+=" ";
      }else if(f.charAt(i) == '-')  
      {
        f2+="-";
      }else{
        f2+=f.substring(i);
      }
      i++;
    }
    return f2;
  }
  
}
