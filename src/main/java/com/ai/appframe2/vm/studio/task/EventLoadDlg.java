/*
 * Modal dialog for searching event names and picking one of them. CreateDlg builds it centred on
 * the screen, with the search text already filled in. The search button calls listFullClassName,
 * which trims the field text, asks EventFactory.getEvents for matches and refills the list with
 * them. Clicking a list item, or pressing OK while a row is selected, stores that item in
 * eventName, and Cancel sets it to null. Both buttons dispose the dialog, and the caller then
 * reads getEventName.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.event.EventFactory;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class EventLoadDlg extends JDialog {
    /**
     * Compared with KeyEvent.getKeyCode(); the value 10 is the same as KeyEvent.VK_ENTER.
     */
    private static final int KEY_ENTER=10;//控制键-确认
    /**
     * Null until a list click, or OK with a row selected, sets it; Cancel sets it back to null.
     */
    private String eventName;//选择的事件名称


    /**
     * CreateDlg uses this fixed size both to size the dialog and to compute its centred position.
     */
    private static final int DLG_WIDTH=700;
    private static final int DLG_HEIGHT=600;
    
    Border border1;
    JPanel jPanel1 = new JPanel();
    JTextField tfClassName = new JTextField();
    Border border2;
    XYLayout xYLayout1 = new XYLayout();
    JPanel jPanel2 = new JPanel();
    JButton btnOk = new JButton();
    XYLayout xYLayout2 = new XYLayout();
    JButton btnCancel = new JButton();
    List lsFullClassName = new List();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JButton jButtonSearch = new JButton();

    //
    //描  述：创建居中的对话框
    //
    public static EventLoadDlg CreateDlg(String strClassName){
		// Centring uses screen size / 2 minus dialog size / 2; on a 1920x1080 screen with the
		// 700x600 dialog this places the corner at (610, 240).
		Dimension ScnSize = Toolkit.getDefaultToolkit().getScreenSize();
        
        // No owner frame is passed, and modal is true, so show() blocks the caller until one of
        // the buttons calls dispose().
        EventLoadDlg dlg=new EventLoadDlg(
			 null,			
			"类型匹配对话框",
			 true);
		
		dlg.setSize(DLG_WIDTH, DLG_HEIGHT);
		dlg.setLocation(ScnSize.width/2-dlg.getSize().width/2, ScnSize.height/2-dlg.getSize().height/2);
		
		// Null becomes an empty string, so the field starts blank instead of taking a null.
		if(strClassName==null){
		    strClassName="";
		}
		dlg.tfClassName.setText(strClassName);
		return dlg;
    }
    
    //
    //描  述：构造
    //
    public EventLoadDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    //构造
    void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        border2 = BorderFactory.createEmptyBorder(5,5,5,5);
        jPanel1.setBorder(border2);
        jPanel1.setDebugGraphicsOptions(0);
        jPanel1.setMinimumSize(new Dimension(10, 40));
        jPanel1.setPreferredSize(new Dimension(10, 40));
        jPanel1.setLayout(xYLayout1);
        //
        jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel2.setMinimumSize(new Dimension(100, 50));
        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setRequestFocusEnabled(true);
        jPanel2.setLayout(xYLayout2);
        //
        btnOk.setText("确定");
        btnOk.addActionListener(new EventLoadDlg_btnOk_actionAdapter(this));
        //
        btnCancel.setText("取消");
        btnCancel.addActionListener(new EventLoadDlg_btnCancel_actionAdapter(this));
        //
        jLabel1.setFont(new java.awt.Font("宋体", 0, 12));
        jLabel1.setText("类名：");
        tfClassName.setText("");
        this.getContentPane().setLayout(borderLayout1);
        lsFullClassName.setLocale(java.util.Locale.getDefault());
        // Single-selection mode, so getSelectedItem returns at most one item.
        lsFullClassName.setMultipleMode(false);
        lsFullClassName.addMouseListener(new EventLoadDlg_lsFullClassName_mouseAdapter(this));
        //
        jButtonSearch.setText("搜索");
        jButtonSearch.addActionListener(new EventLoadDlg_jButtonSearch_actionAdapter(this));

        jPanel2.add(btnOk, new XYConstraints(163, 14, -1, -1));
        jPanel2.add(btnCancel, new XYConstraints(249, 13, -1, -1));
        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(lsFullClassName, null);
        jPanel1.add(jLabel1, new XYConstraints(15, 5, -1, -1));
        jPanel1.add(tfClassName, new XYConstraints(54, 2, 232, -1));
        jPanel1.add(jButtonSearch, new XYConstraints(295, 1, -1, -1));
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    }
    
    //
    // Main method to test the dlg
    //
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        EventLoadDlg dlg=CreateDlg("bo");
        dlg.show();
        
        
    }



    //
    // tfClassName_keyPressed：搜索
    //
    void tfClassName_keyPressed(KeyEvent e) {
        if(EventLoadDlg.KEY_ENTER==e.getKeyCode()){
            //列出匹配的事件
            listFullClassName();
        }
    }
    
    //
    //描  述：列出匹配的事件
    //
    private void listFullClassName(){
        String strClassName=tfClassName.getText();
        strClassName=strClassName.trim();
        
        lsFullClassName.removeAll();
        String[] events=EventFactory.getEvents(strClassName);
        for(int i=0;i<events.length;i++){
            lsFullClassName.add(events[i]);
        }
    }
    
    /**
     * Meant to be read after the modal dialog has closed; null means the user cancelled or made no
     * selection.
     */
    public String getEventName(){
		return eventName;
    }
    //
    //描  述：Quit
    //
    void btnCancel_actionPerformed(ActionEvent e) {
        eventName=null;
        dispose();
    }

    



    //
    // jButtonSearch_actionPerformed: 搜索（列名称）
    //
    void jButtonSearch_actionPerformed(ActionEvent e) {
        listFullClassName();
    }

    //
    // lsFullClassName_mouseClicked: 列名称为单项选择
    //
    void lsFullClassName_mouseClicked(MouseEvent e) {
		eventName = lsFullClassName.getSelectedItem();
    }

    //
    // btnOk_actionPerformed：确定
    //
    void btnOk_actionPerformed(ActionEvent e) {
        if(lsFullClassName.getSelectedIndex()>=0){
            eventName = lsFullClassName.getSelectedItem();
        }
        dispose();
    }


}
