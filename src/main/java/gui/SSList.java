package gui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JList;

public class SSList extends JList {

    /**
     * リストコンポーネントに登録された文字列を保持するためのベクター
     */
    private Vector vec = null;

    /** リストを生成
     */
    public SSList() {
    }

    /** リストを生成
     * @param s2 
     * @param w 
     * @param h 
     */
    public SSList(ArrayList s2,int w, int h) {
        setItems(s2);
        setListSize(w,h);
    }

    /** リストを生成
     * @param s2 
     */
    public SSList(ArrayList s2) {
        setItems(s2);
    }

    /**
     * コンポーネントの大きさを設定
     * @param w
     * @param h
     */
    private void setListSize(int w,int h) {
        this.setPreferredSize(new Dimension(w,h));
    }

    /**
     * リストコンポーネントに表示文字列を登録
     * @param al
     */
    public void setItems(ArrayList al){
        // TreeSet sorts and drops duplicates, e.g. ["b", "a", "b"] shows as ["a", "b"]. Elements
        // must be mutually comparable and non-null.
        TreeSet ts = new TreeSet(al);
        vec = new Vector(ts);
        this.setListData(vec);
    }

    /**
     * リストコンポーネントで選択された文字列を取得
     * @return 選択文字列
     */
    public ArrayList getSelectedItems(){
        // Selected values come back in list order.
        return new ArrayList(Arrays.asList(this.getSelectedValues()));
    }

    /**
     * リストコンポーネントにて表示されていた文字列を取得
     * @return
     */
    public ArrayList getItems(){
        // Returns a copy, so callers changing it leave the list untouched.
        return new ArrayList(vec);
    }
}
