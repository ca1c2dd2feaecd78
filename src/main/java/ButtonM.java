import java.awt.Button;

/**
 * The applets' push button (Reset, Pause/Play, Step): a plain AWT Button.
 */
public class ButtonM extends Button{
	public ButtonM(String label){
		super(label);
	}
}
