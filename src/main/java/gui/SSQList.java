/*
 * Shows question and answer pairs as single "q : a" entries and returns only the question part of
 * the selected entries.
 */
package gui;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SSQList extends SSList {
    private final String DELIMITER = " : ";

    public SSQList() {
    }

    public SSQList(ArrayList q,ArrayList a) {
        ArrayList list = getMergedList(q,a);
        setItems(list);
    }

    public void setItems(ArrayList q,ArrayList a){
        ArrayList list = getMergedList(q,a);
        super.setItems(list);
    }

    private ArrayList getMergedList(ArrayList q,ArrayList a){
        ArrayList list = new ArrayList();
        for(int i=0;i<q.size();i++){
            // q and a are paired by index, so a needs at least as many entries as q.
            list.add(q.get(i) + DELIMITER + a.get(i));
        }
        return list;
    }

    @Override
    public ArrayList getSelectedItems(){
        ArrayList selection = new ArrayList();
        ArrayList al = super.getSelectedItems();
        for(int i=0;i<al.size();i++){
            // StringTokenizer treats each character of DELIMITER as a separator, so the first
            // token ends at the first space or colon. Example: "hello world : hi" gives "hello".
            StringTokenizer st = new StringTokenizer((String)al.get(i), DELIMITER);
            selection.add(st.nextToken());
        }
        return selection;
    }
}
