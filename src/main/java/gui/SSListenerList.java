/*
 * Each setItems call appends the BLANK entry before handing the list to the parent, so it always
 * appears among the choices.
 */
package gui;

import java.util.ArrayList;

public class SSListenerList extends SSList {
    public final static String BLANK = "（空欄）";

    public SSListenerList(ArrayList al) {
        setItems(al);
    }

    @Override
    public void setItems(ArrayList al) {
        // The entry is added to the caller's own list.
        al.add(BLANK);  // 空欄の選択肢を追加
        super.setItems(al);
    }

}
