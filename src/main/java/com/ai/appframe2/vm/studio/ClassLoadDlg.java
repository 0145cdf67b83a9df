/*
 * Modal Swing dialog for picking a public method of a class. The user types a class name and
 * presses Enter or the search button, and listFullClassName asks VMUtil.findClasses for matches
 * and shows their full names sorted and without duplicates. Clicking a name loads that class by
 * reflection and lists its public methods as name(params):return. Pressing OK stores the method in
 * the selected row, which the caller reads through getSelectedMethod after the modal dialog
 * closes. The small adapter classes route button, key and mouse events into this class's
 * package-private handler methods.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.util.resource.Resource;
import com.ai.appframe2.vm.common.VMDataType;
import com.ai.appframe2.vm.common.VMUtil;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class ClassLoadDlg extends JDialog {
	
	/**
	 * Key code compared with KeyEvent.getKeyCode in tfClassName_keyPressed; it equals the value of
	 * KeyEvent.VK_ENTER.
	 */
	private static final int KEY_ENTER = 10;
	/**
	 * Methods of the class last clicked, in the same order as the rows of jListMethod, so a
	 * selected row index is also an index into this array.
	 */
	private Method[] m_methods = null;
	/**
	 * Result of the dialog: set only by OK with a method row selected, and reset to null by
	 * Cancel.
	 */
	private Method selectedMethod = null;
	
    private static final int DLG_WIDTH = 700;
    private static final int DLG_HEIGHT = 600;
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
    private String fullClassName;
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    List jListMethod = new List();
    JButton jButtonSearch = new JButton();

    //Construct the dialog
    public static ClassLoadDlg CreateDlg(String strClassName) {
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // A null owner frame and true give an ownerless modal dialog with a fixed title.
        ClassLoadDlg classLoadDlg = new ClassLoadDlg((Frame)null, "类型匹配对话框", true);
        classLoadDlg.setSize(DLG_WIDTH,DLG_HEIGHT);
        // Centres the dialog on screen: on a 1920 by 1080 screen the 700 by 600 dialog is placed
        // at x = 960 - 350 = 610, y = 540 - 300 = 240.
        classLoadDlg.setLocation(screenSize.width/2 - classLoadDlg.getSize().width/2,
                                 screenSize.height/2 - classLoadDlg.getSize().height/2);

        // A null name is shown as an empty field.
        if (strClassName == null){
            strClassName = "";
        }

        classLoadDlg.tfClassName.setText(strClassName);

        return classLoadDlg;
    }

    //Construct the dialog
    public ClassLoadDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            // Layout errors are only printed, so the constructor still returns a dialog that may
            // be partly built.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Component initialization
    void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        border2 = BorderFactory.createEmptyBorder(5,5,5,5);
        jPanel1.setBorder(border2);
        jPanel1.setDebugGraphicsOptions(0);
        jPanel1.setMinimumSize(new Dimension(10, 40));
        jPanel1.setPreferredSize(new Dimension(10, 40));
        jPanel1.setLayout(xYLayout1);
        // Enter in the class-name field runs the same search as the search button wired below.
        tfClassName.addKeyListener(new ClassLoadFrame_tfClassName_keyAdapter(this));
        jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel2.setMinimumSize(new Dimension(100, 50));
        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setRequestFocusEnabled(true);
        jPanel2.setLayout(xYLayout2);
        btnOk.setText("确定");
        btnOk.addActionListener(new ClassLoadDlg_btnOk_actionAdapter(this));
        btnCancel.setText("取消");
        btnCancel.addActionListener(new ClassLoadDlg_btnCancel_actionAdapter(this));
        jLabel1.setFont(new Font("宋体", 0, 12));
        jLabel1.setText("类名：");
        tfClassName.setText("");
        this.getContentPane().setLayout(borderLayout1);
        lsFullClassName.setLocale(Locale.getDefault());
        lsFullClassName.setMultipleMode(false);
        // Clicking a class name fills the method list on the right; the list is single-selection,
        // so getSelectedItem names one class.
        lsFullClassName.addMouseListener(new ClassLoadDlg_lsFullClassName_mouseAdapter(this));
        jScrollPane2.setMinimumSize(new Dimension(400, 130));
        jScrollPane2.setPreferredSize(new Dimension(400, 130));
        jButtonSearch.setText("搜索");
        jButtonSearch.addActionListener(new ClassLoadDlg_jButtonSearch_actionAdapter(this));
        jPanel2.add(btnOk, new XYConstraints(163, 14, -1, -1));
        jPanel2.add(btnCancel, new XYConstraints(249, 13, -1, -1));
        this.getContentPane().add(jScrollPane2, BorderLayout.EAST);
        jScrollPane2.getViewport().add(jListMethod, null);
        this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(lsFullClassName, null);
        jPanel1.add(jLabel1, new XYConstraints(15, 5, -1, -1));
        jPanel1.add(tfClassName, new XYConstraints(54, 2, 388, -1));
        jPanel1.add(jButtonSearch, new XYConstraints(449, 1, -1, -1));
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    }

    /**Main method*/
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        ClassLoadDlg classLoadDlg = CreateDlg("bo");
        // Because the dialog is modal, show blocks until OK or Cancel disposes it.
        classLoadDlg.show();
    }

    /**
     * Only Enter starts a search; other keys just edit the field.
     */
    void tfClassName_keyPressed(KeyEvent e) {
        if (KEY_ENTER == e.getKeyCode()){
            listFullClassName();
        }
    }

    /**
     * Rebuilds the class list from the trimmed field text. Matches are keyed into a TreeMap by
     * object name, so a class found in several resources appears once and the list comes out in
     * ascending string order.
     */
    private void listFullClassName() {
        lsFullClassName.removeAll();
        String strClassName = tfClassName.getText();
        strClassName = strClassName.trim();

        Resource[] seqResource = ClassLoadDlg.LoadMatchFullClass(strClassName);
        lsFullClassName.removeAll();
        TreeMap tmFullClassName = new TreeMap();
        for (int i = 0; i < seqResource.length; i ++){
            tmFullClassName.put(seqResource[i].getObjectName(), null);
        }

        for (Iterator iterator = tmFullClassName.keySet().iterator(); iterator.hasNext(); ) {
            String strFullClass = (String ) iterator.next();
            lsFullClassName.add(strFullClass);
        }
        tmFullClassName.clear();
        tmFullClassName = null;
    }

    public String getFullClassName() {
        return fullClassName;
    }

    /**
     * Trims again because this public method may be called with untrimmed text; the search itself,
     * including what counts as a match, is left to VMUtil.findClasses with the kind "class".
     */
    public static Resource[] LoadMatchFullClass(String strClassName){
        strClassName = strClassName.trim();
        return VMUtil.findClasses(strClassName, "class");
    }

	/**
	 * Null until OK is pressed with a method row selected, and null after Cancel.
	 */
	public Method getSelectedMethod() {
		return selectedMethod;
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		selectedMethod = null;
		dispose();
	}

	/**
	 * With no method row selected, selectedMethod keeps its earlier value (null unless set before)
	 * and the dialog still closes.
	 */
	void btnOk_actionPerformed(ActionEvent e) {
		if(jListMethod.getSelectedIndex() >= 0){
			selectedMethod = m_methods[jListMethod.getSelectedIndex()];
		}
		dispose();
	}

	void jButtonSearch_actionPerformed(ActionEvent e) {
		listFullClassName();
	}

	/**
	 * Loads the clicked class with Class.forName and lists its public methods, inherited ones
	 * included, one row each as name(param,param):return, with type names taken from
	 * VMDataType.getClassName. The row order matches m_methods, which btnOk_actionPerformed
	 * depends on.
	 */
	void lsFullClassName_mouseClicked(MouseEvent e) {
		jListMethod.removeAll();
		try {
			String className = lsFullClassName.getSelectedItem();
			Class tmpClass=Class.forName(className);
			m_methods = tmpClass.getMethods();
			String tmpStr="";
			for(int i=0;i<m_methods.length;i++){
				tmpStr=m_methods[i].getName()+"(";
				Class list[] = m_methods[i].getParameterTypes();
				for(int j=0;j<list.length;j++){
					if(j>0){
						tmpStr=tmpStr+",";
					}
					tmpStr=tmpStr+VMDataType.getClassName(list[j]);
				}
				tmpStr=tmpStr+"):"+ VMDataType.getClassName(m_methods[i].getReturnType());
				jListMethod.add(tmpStr);
			}

		}
		catch (Exception ex) {
			// A click with nothing selected, or on a class that cannot be loaded, only prints the
			// exception and leaves the method list empty.
			ex.printStackTrace();
		}
	}
}
