/*
 * Modal dialog that finds service ids and lets the user pick one public method of the chosen
 * service's interface. Enter in the name field, or the search button, trims the text, asks
 * ServiceFactory.getSeviceIds for matches and refills the left list. Clicking a service sets
 * serviceName, loads its interface, and stores the interface name and its public methods. Each
 * method is then shown as a signature in the right list, in the same order as m_methods. OK maps
 * the selected row back to m_methods to set selectedMethod, Cancel clears it, both dispose the
 * dialog, and the caller reads the getters afterwards.
 */
package com.ai.appframe2.vm.studio.task;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.vm.common.VMDataType;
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
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class ServiceLoadDlg extends JDialog {
	private static final int KEY_ENTER = 10;//控制键-确认
	/**
	 * Filled from getMethods() when a service is clicked; entry i matches row i of jListMethod,
	 * and btnOk_actionPerformed relies on that.
	 */
	private Method[] m_methods = null;//变量:服务接口的方法列表 
	private String serviceName;//变量：选择的服务名称
	/**
	 * Null until OK is pressed with a method row selected; Cancel sets it back to null.
	 */
	private Method selectedMethod = null;//变量：选择的Method
	/**
	 * Holds the interface class name of the last clicked service; Cancel does not reset it.
	 */
	private String interfaceName = null; //Interface 名称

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
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JScrollPane jScrollPane2 = new JScrollPane();
	List jListMethod = new List();
	JButton jButtonSearch = new JButton();

	//
	//描  述：创建居中的对话框
	//
	public static ServiceLoadDlg CreateDlg(String strClassName) {
		Dimension ScnSize = Toolkit.getDefaultToolkit().getScreenSize();

		ServiceLoadDlg dlg = new ServiceLoadDlg(
		null,
		"类型匹配对话框", true);

		dlg.setSize(DLG_WIDTH, DLG_HEIGHT);
		dlg.setLocation(ScnSize.width / 2 - dlg.getSize().width / 2, ScnSize.height / 2 - dlg.getSize().height / 2);

		if (strClassName == null) {
			strClassName = "";
		}
		dlg.tfClassName.setText(strClassName);
		return dlg;
	}

	//
	//描  述：构造
	//
	public ServiceLoadDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	//构造
	void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border2 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		jPanel1.setBorder(border2);
		jPanel1.setDebugGraphicsOptions(0);
		jPanel1.setMinimumSize(new Dimension(10, 40));
		jPanel1.setPreferredSize(new Dimension(10, 40));
		jPanel1.setLayout(xYLayout1);
		// Lets Enter in the field start a search through the key adapter.
		tfClassName.addKeyListener(new ClassLoadFrame_tfClassName_keyAdapter(this));
		//
		jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel2.setMinimumSize(new Dimension(100, 50));
		jPanel2.setPreferredSize(new Dimension(100, 50));
		jPanel2.setRequestFocusEnabled(true);
		jPanel2.setLayout(xYLayout2);
		//
		btnOk.setText("确定");
		btnOk.addActionListener(new ServiceLoadDlg_btnOk_actionAdapter(this));
		//
		btnCancel.setText("取消");
		btnCancel.addActionListener(new ServiceLoadDlg_btnCancel_actionAdapter(this));
		//
		jLabel1.setFont(new java.awt.Font("宋体", 0, 12));
		jLabel1.setText("类名：");
		tfClassName.setText("");
		this.getContentPane().setLayout(borderLayout1);
		lsFullClassName.setLocale(java.util.Locale.getDefault());
		lsFullClassName.setMultipleMode(false);
		lsFullClassName.addMouseListener(new ServiceLoadDlg_lsFullClassName_mouseAdapter(this));
		// Gives the method list on the EAST side a fixed 400x130 preferred size next to the
		// service list in the centre.
		jScrollPane2.setMinimumSize(new Dimension(400, 130));
		jScrollPane2.setPreferredSize(new Dimension(400, 130));
		//
		jButtonSearch.setText("搜索");
		jButtonSearch.addActionListener(new ServiceLoadDlg_jButtonSearch_actionAdapter(this));

		jPanel2.add(btnOk, new XYConstraints(163, 14, -1, -1));
		jPanel2.add(btnCancel, new XYConstraints(249, 13, -1, -1));
		this.getContentPane().add(jScrollPane2, BorderLayout.EAST);
		jScrollPane2.getViewport().add(jListMethod, null);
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
		ServiceLoadDlg dlg = CreateDlg("bo");
		dlg.show();

	}

	//
	// tfClassName_keyPressed：搜索
	//
	void tfClassName_keyPressed(KeyEvent e) {
		if (ServiceLoadDlg.KEY_ENTER == e.getKeyCode()) {
			//列出匹配的服务
			listFullClassName();
		}
	}

	//
	//描  述：列出匹配的服务
	//
	private void listFullClassName() {
		lsFullClassName.removeAll();
		String strClassName = tfClassName.getText();
		strClassName = strClassName.trim();

		lsFullClassName.removeAll();
		// Each returned id becomes one row, and an empty array leaves the list empty.
		String[] services = ServiceFactory.getSeviceIds(strClassName);
		for (int i = 0; i < services.length; i++) {
			lsFullClassName.add(services[i]);
		}
	}

	/**
	 * Set by the last click in the service list, even if the user then cancels.
	 */
	public String getServiceName() {
		return serviceName;
	}

	public String getServiceInterfaceName() {
		return interfaceName;
	}

	/**
	 * Meant to be read after the dialog has closed; null means the user cancelled or pressed OK
	 * with no method row selected.
	 */
	public Method getSelectedMethod() {
		return selectedMethod;
	}

	//
	//描  述：Quit
	//
	void btnCancel_actionPerformed(ActionEvent e) {
		selectedMethod = null;
		dispose();
	}

	//
	// btnOk_actionPerformed：确定
	//
	void btnOk_actionPerformed(ActionEvent e) {
		// The row index equals the m_methods index because both were filled in one loop; with no
		// row selected, any earlier selectedMethod is kept.
		if (jListMethod.getSelectedIndex() >= 0) {
			selectedMethod = m_methods[jListMethod.getSelectedIndex()];
		}
		dispose();
	}

	//
	// jButtonSearch_actionPerformed: 搜索（列名称）
	//
	void jButtonSearch_actionPerformed(ActionEvent e) {
		listFullClassName();
	}

	//
	// lsFullClassName_mouseClicked: 列出所选服务接口的方法
	//
	void lsFullClassName_mouseClicked(MouseEvent e) {
		// The method list is cleared first. If the interface lookup throws or returns null, the
		// exception is printed, the list stays empty, and interfaceName and m_methods keep their
		// previous values, while serviceName already holds the new selection.
		jListMethod.removeAll();
		try {
			serviceName = lsFullClassName.getSelectedItem();
			Class tmpClass = ServiceFactory.getSeviceInterface(serviceName);
			interfaceName = tmpClass.getName();
			m_methods = tmpClass.getMethods();
			String tmpStr = "";
			// Builds one row per method as name(param,param):return, with type names from
			// VMDataType.getClassName; for example, a method find taking an int and a String and
			// returning a String becomes "find(" plus the two type names joined by a comma, then
			// "):" plus the return type name.
			for (int i = 0; i < m_methods.length; i++) {
				tmpStr = m_methods[i].getName() + "(";
				Class[] list = m_methods[i].getParameterTypes();
				for (int j = 0; j < list.length; j++) {
					// A comma goes only between parameters, so a method with no arguments shows as
					// "name():" followed by its return type.
					if (j > 0)
						tmpStr += ",";
					tmpStr += VMDataType.getClassName(list[j]);
				}
				tmpStr += "):" + VMDataType.getClassName(m_methods[i].getReturnType());
				jListMethod.add(tmpStr);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
