package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 保存ダイアログでフォルダとCSVファイルだけを表示するフィルター
 */
public class CsvFilter extends FileFilter {

    /**
     * フォルダと拡張子がcsvのファイルを表示
     * @param f ファイル
     * @return 表示するときtrue
     */
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
    }

    /**
     * フィルターの説明
     * @return 説明
     */
    public String getDescription() {
        return "CSVファイル (*.csv)";
    }
}
