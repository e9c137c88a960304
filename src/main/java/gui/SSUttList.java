/*
 * Splits each input string on ":" and lists every piece. The parent's setItems removes duplicates
 * and sorts the pieces.
 */
package gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class SSUttList extends SSList {

    private final String DELIMITER = ":";

    public SSUttList(ArrayList set) {
        setUttItems(set);
    }

    public void setUttItems(ArrayList set){
        ArrayList alRev = getUniqueItems(set);
        setItems(alRev);
    }

    
    private ArrayList getUniqueItems(ArrayList al){
        ArrayList alRev = new ArrayList();

        for(Iterator it=al.iterator();it.hasNext();){
            String line = (String)it.next();
            // Example: "a:b" and "b:c" give the pieces a, b, b, c, which are shown as a, b, c.
            String[] items = line.split(DELIMITER);
            alRev.addAll(Arrays.asList(items));
        }
        return alRev;
    }

}
