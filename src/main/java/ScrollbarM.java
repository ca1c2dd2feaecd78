import java.awt.Scrollbar;

/**
 * The applets' sliders (velocity, incline, friction): a plain AWT Scrollbar.
 */
public class ScrollbarM extends Scrollbar{
	public ScrollbarM(int orientation, int value, int visible, int minimum, int maximum){
		super(orientation,value,visible,minimum,maximum);
	}
}
