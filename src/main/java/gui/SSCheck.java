/*
 * A check box labelled with the given text, which can also be placed at fixed absolute bounds.
 */
package gui;

import java.awt.Rectangle;

import javax.swing.JCheckBox;

public class SSCheck extends JCheckBox {

    /**
     * チェックボックスを生成
     */
    public SSCheck(String name){
        this.setText(name);
    }

    /**
     * チェックボックスを生成
     */
    public SSCheck(String name, int x, int y, int w, int h) {
        this.setBounds(new Rectangle(x, y, w, h));
        this.setText(name);
    }
}
