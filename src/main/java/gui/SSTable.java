/*
 * A table that selects whole rows, allows several selected ranges, has no cell editor, does not
 * auto-resize columns, and reads cells by column header name.
 */
package gui;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class SSTable extends JTable {

    //コンストラクタをprivate化（使用禁止）
    private SSTable() {
    }
    
    /** Creates a new instance of SSTable */
    public SSTable(TableModel model) {
        
        super(model);
        
        // テーブルのカラムの選択の禁止
        setColumnSelectionAllowed(false);

        // 複数選択を許可を設定
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
        // テーブルアイテムの編集不可を設定
        setDefaultEditor(Object.class, null);

        // 列幅変更の自動調整モードを禁止とする
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public float getFloatValue(String ColumnName, int index) {

        // Throws NumberFormatException when the cell text is not a number, and a
        // ClassCastException for a cell that is not a String.
        return Float.parseFloat(getStringValue(ColumnName,index));
    }
    
    public String getStringValue(String ColumnName, int index) {

        return (String)this.getValueAt(index, this.getColumnNumber(ColumnName));
    }
    
    public int getColumnNumber(String ColumnName) {

        int i;

	// Scans the headers one by one. If no header matches, it returns getColumnCount(), one past
	// the last column, so a getValueAt call with that index fails.
	for (i = 0; (i < this.getColumnCount()) && !this.getColumnName(i).equals(ColumnName); ++i) {
        }
        
        return i;
    }

}
