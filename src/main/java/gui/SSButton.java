/*
 * Both constructors set the label, register the given listener and enable the button. The
 * six-argument form also fixes absolute bounds, which matter only in a container without a layout
 * manager.
 */
package gui;

import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class SSButton extends JButton {

    /**
     * ボタンを生成
     */
    public SSButton(ActionListener al, String name, int x, int y, int w, int h) {
        this.setBounds(new Rectangle(x, y, w, h));
        init(al, name);
    }

    /**
     * ボタンを生成
     */
    public SSButton(ActionListener al, String name) {
        init(al, name);
    }

    /**
     * ボタンの初期設定
     */
    private void init(ActionListener al, String name) {
        this.setText(name);
        this.addActionListener(al);
        this.setEnabled(true);
    }
}
