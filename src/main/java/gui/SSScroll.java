/*
 * Wraps a list or a table in a scroll pane. The constructors differ only in sizing: absolute
 * bounds, a preferred size, or none.
 */
package gui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class SSScroll extends JScrollPane {

    /** スクロールペインを生成
     */
    public SSScroll(JList list,int x,int y,int w,int h) {
        this.setBounds(new Rectangle(x,y,w,h));
        this.setViewportView(list);
    }

    /** スクロールペインを生成
     */
    public SSScroll(JList list,int w,int h) {        
        // Layout managers read the preferred size, whereas the x, y constructors set bounds
        // directly.
        this.setPreferredSize(new Dimension(w,h));
        this.setViewportView(list);
    }

    /** スクロールペインを生成
     */
    public SSScroll(JList list) {
        this.setViewportView(list);
    }

    /** スクロールペインを生成
     */
    public SSScroll(JTable table,int x,int y,int w,int h) {
        this.setBounds(new Rectangle(x,y,w,h));
        this.setViewportView(table);
    }

}
