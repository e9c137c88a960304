package gui;

import java.awt.Rectangle;

import javax.swing.JComboBox;

/**
 * Items come straight from the array, in its order.
 */
public class SSCombo extends JComboBox {

    /** コンボボックスを生成
     * @param cbItems 選択肢
     */
    public SSCombo(String[] cbItems) {
        super(cbItems);
    }

    /** コンボボックスを生成
     * @param cbItems 選択肢
     */
    public SSCombo(String[] cbItems, int x, int y, int w, int h) {
        super(cbItems);
        this.setBounds(new Rectangle(x, y, w, h));
    }

}
