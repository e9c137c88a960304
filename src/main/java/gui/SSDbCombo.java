package gui;

import java.awt.event.ActionListener;

/**
 * The listener is attached at construction, so it receives an action event on every selection
 * change.
 */
public class SSDbCombo extends SSCombo {
    
    /** Creates a new instance of SSDbCombo */
    public SSDbCombo(ActionListener al, String[] cbItems) {
        super(cbItems);
        addActionListener(al);
    }
    
    /** Creates a new instance of SSDbCombo */
    public SSDbCombo(ActionListener al, String[] cbItems, int x, int y, int w, int h) {
        super(cbItems, x, y, w, h);
        addActionListener(al);
    }
    
}
