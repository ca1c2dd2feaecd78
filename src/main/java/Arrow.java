import java.awt.Graphics;

/**
 * Draws the vector arrows of the overhead and rear views.
 */
public class Arrow{
	/**
	 * Draws the shaft from (x1,y1) to (x2,y2) in the current colour and stroke, and a filled head
	 * at (x2,y2) whose length is head times the shaft's length.
	 */
	public static void drawArrow(Graphics g, int x1, int y1, int x2, int y2, float head){
		g.drawLine(x1,y1,x2,y2);
		double angle = Math.atan2(y2-y1,x2-x1);
		// The head's sides scale with the shaft: a 100 px shaft with head 0.2 gets 20 px sides. A
		// zero-length shaft gives a head shrunk to a point.
		double size = head*Math.hypot(x2-x1,y2-y1);
		// The two back corners of the head sit 30° either side of the shaft.
		int[] px = {x2,
				(int)Math.round(x2-size*Math.cos(angle-Math.PI/6)),
				(int)Math.round(x2-size*Math.cos(angle+Math.PI/6))};
		int[] py = {y2,
				(int)Math.round(y2-size*Math.sin(angle-Math.PI/6)),
				(int)Math.round(y2-size*Math.sin(angle+Math.PI/6))};
		g.fillPolygon(px,py,3);
	}
}
