package gui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SSLabel extends JLabel {

    /** ラベルを生成
     * @param label 
     */
    public SSLabel(String label) {
        defaultInit(label);
    }

    /** ラベルを生成
     * @param label 
     * @param h 
     * @param w 
     * @param y 
     * @param x 
     */
    public SSLabel(String label, int x, int y, int w, int h) {
        this.setBounds(new Rectangle(x, y, w, h));
        defaultInit(label);
    }

    /**
     * メッセージフォーム
     * @param label
     * @param w
     * @param h
     * @param x
     */
    public SSLabel(String label, int w, int h, int x) {
        defaultInit(label);
        this.setPreferredSize(new Dimension(w, h));
        this.setVerticalAlignment(SwingConstants.TOP); // 上詰め
    }

    /** ラベルの初期設定
     * @param label 
     */
    private void defaultInit(String label) {
        this.setText(label);
        // A null background makes the label use its parent's background; null border draws none.
        this.setBackground(null);
        this.setBorder(null);
    }

    /*
     * ラベル文言返却
     * @return 文言
     */
    public String getLabelText(){
        return this.getText();
    }

    /*
     * ラベル文言設定
     */
    public void setLabelText(String text){
        this.setText(text);
    }
}
