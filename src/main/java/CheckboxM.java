import java.awt.Checkbox;

/**
 * The applets' check boxes (Draw Car and the vector boxes): a plain AWT Checkbox.
 */
public class CheckboxM extends Checkbox{
	public CheckboxM(String label, boolean state){
		super(label,state);
	}
}
