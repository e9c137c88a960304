/*
 * Shows search results in one shared window: a top row holding a result count and buttons, and
 * below it a scrolling table over the caller's table model. ResultWindowInit must run before any
 * button or window event, because it stores the model and folder name, builds both panels and
 * creates the ListLoop that the play, stop and close handlers use. Each later call hides the
 * window, empties and rebuilds both panels, shows it again and replaces the ListLoop. All button
 * clicks arrive in actionPerformed, which picks its action by comparing the event source with the
 * button fields. The save action writes the model as comma-separated text.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import player.ListLoop;

/**
 * The private constructor and the static instance created with the class mean every caller of
 * getInstance gets the same window.
 */
public class ResultWindowSingleton extends JFrame implements ActionListener, WindowListener {
    // ResultWindowSingleton(シングルトンクラス)のインスタンス
    // ResultWindowSingletonはこのインスタンスを通してのみ生成される
    private static final ResultWindowSingleton rws = new ResultWindowSingleton();

    // 各コンポーネントの宣言
    private JPanel northPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JLabel resultLabel = null;
    private SSScroll resultScrollPane = null;
    /**
     * The caller's model is kept by reference, so deleting rows here also removes them from the
     * caller's model.
     */
    private DefaultTableModel tableModel = null;
    private SSTable resultTable = null;
    /**
     * The button fields are rebuilt on each init and compared by identity in actionPerformed, so
     * they always refer to the buttons currently shown.
     */
    private SSButton QplayButton = null;
    private SSButton StopButton = null;
    private SSButton AplayButton = null;
    private SSButton DeleteButton = null;
    private SSButton SaveButton = null;
    /**
     * The save dialog opens in this folder. It starts as the current directory and changes to the
     * folder of each approved save.
     */
    private String fpathName = "." + File.separator;
    /**
     * This folder is handed to every new ListLoop.
     */
    private String pathName = null;

    // クラス型のフィールド
    ListLoop ll = null;

    /** Creates new form ResultWindowSingleton */
    private ResultWindowSingleton() {
        // リスナーを登録
        this.addWindowListener(this);
        // Closeボタン押下でウインドウを破棄
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * ResultWindowSingletonクラスのインスタンスを返却
     * @return ResultWindowSingleton(JFrame)
     */
    public static ResultWindowSingleton getInstance() {
        // Returns the same instance on every call.
        return rws;
    }

    /**
     * 結果表示画面を生成
     * @param tableModel テーブルモデル
     * @param pathName 再生フォルダ名
     */
    public void ResultWindowInit(DefaultTableModel tableModel, String pathName) {

        // ウインドウを非表示にする
        setVisible(false);

        // コンポーネントを削除
        remove(northPanel);
        // Both panels are detached here and added back below only after being emptied and filled
        // again.
        remove(centerPanel);

        // 再生フォルダ名設定
        setPath(pathName);

        // テーブルモデル
        this.tableModel = tableModel;

        // 大きさ設定
        if (getSize().height == 0 && getSize().width == 0) {
            // Sets 600 by 400 only while the frame has never been sized, so a size from an earlier
            // init is kept.
            this.setSize(new Dimension(600, 400));
        }

        // ウインドウタイトル設定
        if (getTitle().equals("")) {
            // As with the size, a title set earlier is left alone.
            setTitle("Result");
        }

        // 北パネル
        northPanel.removeAll();
        // The panel is emptied first because getNorthPanel appends a new label and buttons to the
        // same panel; without removeAll each init would add another row of buttons.
        getContentPane().add(getNorthPanel(), BorderLayout.NORTH);

        // 中央パネル
        centerPanel.removeAll();
        // The same reasoning applies here: getCenterPanel adds a new scroll pane each time it
        // runs.
        getContentPane().add(getCenterPanel(), BorderLayout.CENTER);

        // ウインドウを表示設定
        setVisible(true);

        // ll is null only before the first init. The old player gets skipSound here because the
        // assignment below leaves it unreachable.
        if (ll != null && ll.isPlaying()) {
            ll.skipSound();
        }

        // フォルダ名設定
        ll = new ListLoop(centerPanel, pathName);
    }

    /**
     * 北パネルを生成
     * @return パネル
     */
    private JPanel getNorthPanel() {
        // FlowLayoutに設定
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        //結果件数ラベル設定
        resultLabel = new JLabel("検索結果：　" + tableModel.getRowCount() + " 件");
        // The count is read once here, and the delete handler rewrites this text itself.
        northPanel.add(resultLabel);
        
        // 検索文章再生ボタン
        QplayButton = new SSButton(ResultWindowSingleton.this, "再生");
        // Each button gets this window as its listener, so every click reaches actionPerformed.
        northPanel.add(QplayButton);
        
        // 回答文章再生ボタン
        AplayButton = new SSButton(ResultWindowSingleton.this, "回答再生");
        northPanel.add(AplayButton);
        
        // 再生停止ボタン
        StopButton = new SSButton(ResultWindowSingleton.this, "再生停止");
        northPanel.add(StopButton);
        
        // 削除ボタン
        DeleteButton = new SSButton(ResultWindowSingleton.this, "削除");
        northPanel.add(DeleteButton);
        
        //CSVファイル保存ボタン
        SaveButton = new SSButton(ResultWindowSingleton.this, "保存");
        northPanel.add(SaveButton);

        return northPanel;
    }

    /**
     * 中央パネルを生成
     * @return パネル
     */
    private JPanel getCenterPanel() {

        // BorderLayoutに設定
        centerPanel.setLayout(new BorderLayout());

        //スクロールペインにテーブルを載せる
        resultTable = new SSTable(tableModel);
        resultScrollPane = new SSScroll(resultTable, 10, 420, 20, 50);
        centerPanel.add(resultScrollPane);

        return centerPanel;
    }

    /**
     * ボタンイベント
     * @param e イベント
     */
    public void actionPerformed(ActionEvent e) {

        // 再生ボタン
        if (e.getSource() == QplayButton) {
            // A new ListLoop is built and started only when getStatus() returns false. Otherwise
            // the click only puts focus back on the table.
            if(!ll.getStatus()) {
                try {
                    // フォルダ名設定
                    ll = new ListLoop(centerPanel, pathName);
                    // Same steps as the answer button below, except that "Q" is passed to
                    // setSounds.
                    ll.setSounds(resultTable, "Q");
                    ll.playSound();                
                } catch (Exception ex) {
                    // On failure the trace is printed and focus still returns to the table.
                    ex.printStackTrace();
                }
            }
            
            //テーブルにフォーカス設定
            resultTable.requestFocusInWindow();
            
        } else if (e.getSource() == StopButton) {
            
            // 再生停止ボタン
            try {
                ll.skipSound();
            } catch (Exception ex) {
                ex.printStackTrace();
            }           
            
            //テーブルにフォーカス設定
            resultTable.requestFocusInWindow();
            
        } else if (e.getSource() == AplayButton) {
            
            // 回答再生ボタン
            if(!ll.getStatus()) {
                try {
                    // フォルダ名設定
                    ll = new ListLoop(centerPanel, pathName);
                    // Same steps as the play button, except that "A" is passed to setSounds.
                    ll.setSounds(resultTable, "A");
                    ll.playSound();     
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            
            //テーブルにフォーカス設定
            resultTable.requestFocusInWindow();
           
        } else if (e.getSource() == DeleteButton) {
            
            // 削除ボタン
            int[] res = resultTable.getSelectedRows();
            
            // getSelectedRows returns indices in ascending order, so rows are removed from the
            // highest index down. Example: with rows 1 and 3 selected, removing 3 and then 1
            // deletes both; removing 1 first would shift the old row 3 to index 2, and the second
            // call would delete the old row 4.
            for(int i = res.length - 1; i >= 0; i--) {
                tableModel.removeRow(res[i]);
            }
            // Updates the count label after the deletions.
            resultLabel.setText("検索結果：　" + tableModel.getRowCount() + " 件");
            
        } else if (e.getSource() == SaveButton) {
            
            // CSVファイル保存ボタン
            JFileChooser fcd;		// ファイルチューザー
            int selected;			// ファイルチューザーの選択ボタン
            File file;
            int dotIndex;			// ファイル名中の最後のドットの位置
            BufferedWriter bw;

             // JFileChooserを生成
            fcd = new JFileChooser(fpathName);
            // テキストのフィルターを設定
            fcd.addChoosableFileFilter(new CsvFilter());
            // ダイアログの表示
            selected = fcd.showSaveDialog(this);
	
            // ファイルが選択されたら
            if (selected == JFileChooser.APPROVE_OPTION) {
                
                // チューザーで選択されたファイルを取得
                file = fcd.getSelectedFile();
                
                //選択されたファイルのパスを保管
                fpathName = file.getAbsolutePath().substring(0,
                        file.getAbsolutePath().length() - file.getName().length());
                
                // 選択されたファイル名に拡張子があるか判定
				dotIndex = file.getName().lastIndexOf('.');
                // Examples: "out.csv" and "OUT.TXT" keep their names, "out.dat" becomes
                // "out.dat.csv", and "out" becomes "out.csv". A name ending in a dot, or starting
                // with one like ".data" (dotIndex 0), matches neither branch and is used
                // unchanged.
                if (dotIndex > 0 && dotIndex < file.getName().length() - 1) {
                    // 拡張子がtxtでもcsvでもなければ.csvを付加
                    String ext = file.getName().substring(dotIndex + 1).toLowerCase();
                    if (!ext.equalsIgnoreCase("txt") && !ext.equalsIgnoreCase("csv") ) {
                        file = new File(file.getAbsolutePath() + ".csv");
                    }
                } else if (dotIndex < 0) {
                    file = new File(file.getAbsolutePath() + ".csv");
                }
                
                // BufferedWriterを生成
                try {
                    // FileWriter truncates an existing file of the same name.
                    bw = new BufferedWriter(new FileWriter(file));
                    
                    // カラム名を書き込む
                    for(int i = 0; i < tableModel.getColumnCount(); i++) {
                        bw.write(tableModel.getColumnName(i));
                        // Puts a comma between header names and a line break after the last one.
                        // With zero columns no header line is written.
                        if(i >= tableModel.getColumnCount() - 1) {
                            bw.newLine();
                        } else {
                            bw.write(",");
                        }
                    }
                    // 値を書き込む
                    Iterator it = tableModel.getDataVector().iterator();
                    while(it.hasNext()) {
                        // Each row is a Vector whose toString gives "[a, b, c]". Stripping spaces
                        // and brackets leaves "a,b,c", and any spaces inside cell values are
                        // removed as well.
                        Vector vc = (Vector)it.next();
                        bw.write(vc.toString().replaceAll(" ", "").replace("[", "").replace("]", ""));
                        bw.newLine();
                    }

                    // 出力ストリームを閉じる
                    bw.close();
                    
                } catch (Exception ioe) {
                    // ファイルの書き出しに失敗したらエラー
                    JOptionPane.showMessageDialog(fcd, "ファイルの書き出しに失敗しました。\n");
                }
            }
        }
    }

    /**
     * 検索文章再生フォルダ名保存
     * @param pathName 再生フォルダ名
     */
	public void setPath(String pathName) {
        
        // Only stores the folder; the ListLoop created later reads it.
        this.pathName = pathName;
    }
    
    /**
     * WindowListener requires these handlers; only windowClosing has work to do.
     */
    public void windowOpened (WindowEvent evt) {
    }

    /**
     * Runs before DISPOSE_ON_CLOSE disposes the frame. The singleton keeps its fields, so the next
     * ResultWindowInit reuses them.
     */
    public void windowClosing (WindowEvent evt) {
        
        try {
            //再生停止
            ll.skipSound();
        } catch (Exception e) {                
            //再生サウンドがない場合は何もしない
        }
        
        //テーブルにフォーカス設定
        resultTable.requestFocusInWindow();
    }

    public void windowClosed (WindowEvent evt){
    }

    public void windowIconified (WindowEvent evt) {
    }

    public void windowDeiconified (WindowEvent evt) {
    }

    public void windowActivated (WindowEvent evt) {
    }

    public void windowDeactivated (WindowEvent evt) {
    }

}
