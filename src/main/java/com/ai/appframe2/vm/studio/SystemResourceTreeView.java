/*
 * A Swing panel that shows a directory-backed tree of resource packages and source files and loads
 * each branch only when it is expanded. initTree builds the top level through a ResourceLoader and
 * gives every package node a placeholder child so it shows an expand handle. The will-expand
 * listener swaps that placeholder for the package's real children, and collapse swaps them back.
 * Mouse presses store the clicked node in the shared selection fields, which the popup menu
 * actions read to create or delete packages and files before reloading the affected branch. A text
 * field and refresh button rebuild the tree for another root directory.
 */
package com.ai.appframe2.vm.studio;

import com.ai.appframe2.util.ResourceLoader;
import com.ai.appframe2.util.SourceFileInterface;
import com.ai.appframe2.util.SourcePackageInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SystemResourceTreeView extends JPanel
{
	/**
	 * Only initial text; jbInit overwrites it with the root directory path that initTree resolves.
	 */
	private JTextField m_dir = new JTextField(System.getProperty("user.dir") +
																			   "/test");
	private BorderLayout borderLayout1 = new BorderLayout();
	private JScrollPane m_TreeScrollPane = new JScrollPane();

	/**
	 *	资源树的根节点
	 */
	private DefaultMutableTreeNode m_ResourceTreeRoot = new DefaultMutableTreeNode(
		"系统资源");

	/**
	 *	资源树节点显示的绘制者
	 */
	private ResourceTreeRenderer m_TreeNodeRenderer = new ResourceTreeRenderer(this);

	/**
	 *	系统的资源树
	 */
	JTree m_SysResourceTree = new JTree(m_ResourceTreeRoot);

	/**
	 *	资源加载者
	 */
	private ResourceLoader m_ResourceLoader = null;

	/**
	 * 当前被选定到的包
	 */
	private SourcePackageInterface m_SelectedPackage = null;

	/**
	 * 当前被选定的文件
	 */
	private SourceFileInterface m_SelectedFile = null;

	/**
	 * 选定的资源节点
	 */
	private ResourceTreeNode m_SelectedNode = null;

	/**
	 * 默认的资源文件类型
	 */
	private String sourceFileType;

	/**
	 * 资源根目录
	 */
	private File m_UserFile = null;

	/**
	 * 选择到的是否是一个文件,或是一个目录
	 */
	private boolean isFile = false;

	/**
	 * 目录被选择时弹出的菜单
	 */
	private JPopupMenu m_PopupMenu = new JPopupMenu();
	/**
	 * Items of the package popup; m_NewFileMenuItem is added to the same menu in jbInit.
	 */
	private JMenuItem m_NewPackageMenuItem = new JMenuItem();
	private JMenuItem m_RemovePackageMenuItem = new JMenuItem();
	/**
	 * 提示或确认的对话框
	 */
	private JOptionPane m_OptionPane = new JOptionPane();
	private JMenuItem m_NewFileMenuItem = new JMenuItem();

	/**
	 * 文件被选择时弹出的菜单
	 */
	private JPopupMenu m_FilePopupMenu = new JPopupMenu();
	private JMenuItem m_DeleteFileMenuItem = new JMenuItem();
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JButton m_RefreshButton = new JButton();

    /**
     * Gates only the right-click popup; left-click selection is recorded whatever this flag holds.
     */
    boolean isEnableEdit = true;

    /**
	 * 构造函数.
	 * @param aResourceType 新建的资源类型
	 */
	public SystemResourceTreeView(String aResourceType)
	{
		try
		{
			// Stored before jbInit because initTree reads it to pick the ResourceLoader
			// constructor; an exception during setup is only printed, so the panel may be left
			// partly built.
			sourceFileType = aResourceType;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    /**
     * 构造函数
     * @param aFile 指定源文件路径
     * @param aResourceType 新建的资源类型
     */
    public SystemResourceTreeView(File aFile,String aResourceType)
    {
        try
        {
            sourceFileType =aResourceType;
            // Set before jbInit so initTree opens this directory instead of the loader's default
            // root.
            m_UserFile = aFile;
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Takes effect on the next right click; a popup already showing is not affected.
     */
    public void setEnableEdit(boolean flag){
        isEnableEdit = flag;
    }
    public boolean isEditeable(){
        return isEnableEdit;
    }

	/**
	 * 初始化本面板
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		// Single selection keeps the selected-node fields describing exactly one node.
		m_SysResourceTree.getSelectionModel().setSelectionMode(TreeSelectionModel.
																   SINGLE_TREE_SELECTION);
		m_SysResourceTree.setAutoscrolls(true);
		m_SysResourceTree.setExpandsSelectedPaths(false);
		m_SysResourceTree.setShowsRootHandles(true);
		// Neither handler vetoes; expanding loads the node's contents from its package, and
		// collapsing discards them again.
		m_SysResourceTree.addTreeWillExpandListener(new TreeWillExpandListener()
		{
			public void treeWillExpand(TreeExpansionEvent e) throws
				ExpandVetoException
			{
				m_SysResourceTree_treeWillExpand(e);
			}

			public void treeWillCollapse(TreeExpansionEvent e) throws
				ExpandVetoException
			{
				m_SysResourceTree_treeWillCollapse(e);
			}
		});
		m_NewPackageMenuItem.setText("新建资源包");
		m_NewPackageMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_NewPackageMenuItem_actionPerformed(e);
			}
		});
		m_RemovePackageMenuItem.setText("删除资源包");
		m_RemovePackageMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_RemovePackageMenuItem_actionPerformed(e);
			}
		});
		m_PopupMenu.setBorder(BorderFactory.createEtchedBorder());
		m_NewFileMenuItem.setText("新建资源文件");
		m_NewFileMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_NewFileMenuItem_actionPerformed(e);
			}
		});
		m_DeleteFileMenuItem.setText("删除");
		m_DeleteFileMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_DeleteFileMenuItem_actionPerformed(e);
			}
		});
		m_FilePopupMenu.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(borderLayout2);
        m_RefreshButton.setText("刷新");
        m_RefreshButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_RefreshButton_actionPerformed(e);
            }
        });
        // Tree fills the centre; the directory field and refresh button sit above it in jPanel1.
        this.add(m_TreeScrollPane, java.awt.BorderLayout.CENTER);
        this.add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel1.add(m_dir, java.awt.BorderLayout.NORTH);
        jPanel1.add(m_RefreshButton,java.awt.BorderLayout.CENTER);
        m_TreeScrollPane.getViewport().add(m_SysResourceTree, null);
		m_PopupMenu.add(m_NewPackageMenuItem);
		m_PopupMenu.add(m_RemovePackageMenuItem);
		m_PopupMenu.add(m_NewFileMenuItem);
		m_FilePopupMenu.add(m_DeleteFileMenuItem);

		MouseListener BOTreeMouseListener = new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				// getRowForLocation returns -1 when the press is not on a row, so presses on blank
				// space are ignored.
				int selRow = m_SysResourceTree.getRowForLocation(e.getX(),e.getY());
				TreePath selPath = m_SysResourceTree.getPathForLocation(e.getX(),e.getY());
				if(selRow != -1){
					if (e.getClickCount() == 1){
						// 16 equals InputEvent.BUTTON1_MASK and 4 equals BUTTON3_MASK; the exact
						// comparison means a left or right press with a modifier key held (for
						// example shift) matches neither branch.
						if(e.getModifiers() == 16){
							TreeSingleClick(selRow,selPath);
						}else if(e.getModifiers() == 4 && isEnableEdit){
							// Selection is recorded before the menu appears, so whichever menu
							// action follows reads the node under the cursor.
							TreeSingleClick(selRow,selPath);
							showPopMenu(selRow,selPath,e);
						}
					}
					else if (e.getClickCount() == 2){
					}
				}

			}
		};
		m_SysResourceTree.addMouseListener(BOTreeMouseListener);
		m_SysResourceTree.setCellRenderer(m_TreeNodeRenderer);
		// Must run before the next line, because initTree assigns m_UserFile from the loader's
		// root when none was given.
		initTree();
        m_dir.setText(m_UserFile.getPath());
	}

    /**
     * The model is rebuilt without firing node events, so updateUI is needed to make the tree
     * redraw from the new children.
     */
    public void setRootDir(File aRoot){
        m_UserFile = aRoot;
        initTree();
        m_SysResourceTree.updateUI();
    }

	/**
	 * 资源树的单击时
	 *
	 * @param aRow 点取的行数
	 * @param aPath 点取的节点的一个路径
	 */
	final void TreeSingleClick(int aRow, TreePath aPath)
	{
		if (aPath == null)
		{
			return;
		}
		int iPathCount = aPath.getPathCount();
		DefaultMutableTreeNode objTreeNode = (DefaultMutableTreeNode)aPath.
			getPathComponent(iPathCount - 1);
		// Placeholder nodes carry a null user object and are ignored here, so the previous
		// selection stays in place.
		if (! (objTreeNode.getUserObject() instanceof ResourceTreeNode))
		{
			return;
		}
		ResourceTreeNode objResourceNode = (ResourceTreeNode)objTreeNode.
			getUserObject();
		if (!objResourceNode.isFile)
		{
			// Choosing a package leaves m_SelectedFile at its earlier value; isFile tells callers
			// which of the two fields is current.
			m_SelectedPackage = (SourcePackageInterface)objResourceNode.
				m_ResourceObject;
			isFile = false;
		}
		else
		{
			m_SelectedFile = (SourceFileInterface)objResourceNode.m_ResourceObject;
			// A file selection also points m_SelectedPackage at the file's parent, so the
			// new-package and new-file actions target the containing package.
			m_SelectedPackage = m_SelectedFile.getParentPackage();
			isFile = true;
		}
		m_SelectedNode = objResourceNode;
	}

	/**
	 * 右击文件目录时，弹出菜单
	 * @param aRow
	 * @param aPath
	 */
	final void showPopMenu(int aRow, TreePath aPath,MouseEvent e){
		if(aPath == null){
			return;
		}
		int iPathCount = aPath.getPathCount();
		// A path of one component is the root, which cannot be removed; the selection fields keep
		// what TreeSingleClick stored just before.
		if(aPath.getPathCount() == 1){
			// Stays disabled until a package node is right-clicked and the branch below enables it
			// again.
			m_RemovePackageMenuItem.setEnabled(false);
			m_PopupMenu.show(m_SysResourceTree,e.getX(),e.getY());
			return;
		}
		DefaultMutableTreeNode objTreeNode = (DefaultMutableTreeNode)aPath.
												getPathComponent(iPathCount - 1);
		if(!(objTreeNode.getUserObject() instanceof ResourceTreeNode)){
			return;
		}
		ResourceTreeNode objResourceNode = (ResourceTreeNode)objTreeNode.
												getUserObject();
		if(!objResourceNode.isFile){
			m_SelectedPackage = (SourcePackageInterface)objResourceNode.
										m_ResourceObject;
			isFile = false;
			// Removal is offered only for a package whose isEmpty reports true.
			if(!m_SelectedPackage.isEmpty()){
				m_RemovePackageMenuItem.setEnabled(false);
			}
			else{
				m_RemovePackageMenuItem.setEnabled(true);
			}
			m_PopupMenu.show(m_SysResourceTree,e.getX(),e.getY());
			m_SelectedNode = objResourceNode;
		}
		else
		{
			m_SelectedFile = (SourceFileInterface)objResourceNode.m_ResourceObject;
			m_SelectedPackage = m_SelectedFile.getParentPackage();
			isFile = true;
			// Delete is offered only for a writable file; the delete action repeats the check when
			// it runs.
			if(m_SelectedFile.getFileObject().canWrite()){
				m_DeleteFileMenuItem.setEnabled(true);
			}
			else{
				m_DeleteFileMenuItem.setEnabled(false);
			}
			m_SelectedNode = objResourceNode;
			m_FilePopupMenu.show(m_SysResourceTree,e.getX(),e.getY());
		}

	}

	public boolean isFileSelected()
	{
		return isFile;
	}

	/**
	 * 初始化整个树
	 */
	private void initTree()
	{

        // A null or blank type is passed to the loader as null; without a root file, the loader's
        // own root is used.
        if(sourceFileType == null || sourceFileType.trim().equals("")){
            if(m_UserFile == null){
                m_ResourceLoader = new ResourceLoader(null);
                m_UserFile = m_ResourceLoader.getRootFile();
            }
            else{
                m_ResourceLoader = new ResourceLoader(m_UserFile,null);
            }
        }
        else{
            if(m_UserFile == null){
                m_ResourceLoader = new ResourceLoader(sourceFileType);
            }
            else{
                m_ResourceLoader = new ResourceLoader(m_UserFile,
                                                      sourceFileType);
            }
        }

		// The root DefaultMutableTreeNode instance is reused and only its user object is replaced,
		// so the JTree keeps the same root.
		ResourceTreeNode objRootNode = new ResourceTreeNode();
		objRootNode.m_ResourceObject = m_ResourceLoader.getRootPackage();
		objRootNode.m_TreeNodeObject = m_ResourceTreeRoot;
		m_ResourceTreeRoot.setUserObject(objRootNode);
		// Re-read from the loader so root-level deletes and the directory field use the directory
		// actually loaded.
		m_UserFile = m_ResourceLoader.getRootFile();
		SourcePackageInterface[] objSubPackage = m_ResourceLoader.
			getSubPackage();
		// Clearing first makes repeated calls (refresh, root change, root expansion) replace the
		// top level rather than append to it.
		m_ResourceTreeRoot.removeAllChildren();
		for (int i = 0; (objSubPackage != null) && (i < objSubPackage.length);
			 i++)
		{
			ResourceTreeNode objNode = new ResourceTreeNode();
			objNode.m_ResourceObject = objSubPackage[i];
			DefaultMutableTreeNode objPackage = new DefaultMutableTreeNode(
				objNode);
			// Placeholder child makes the package expandable before its contents are read;
			// addResourceToTree replaces it on expansion.
			objPackage.add(new DefaultMutableTreeNode(null));
			objNode.m_TreeNodeObject = objPackage;
			m_ResourceTreeRoot.add(objPackage);
		}
		// Files are added after packages, so each level lists packages first; file nodes get no
		// placeholder and are marked isFile.
		SourceFileInterface[] objSourceFiles = m_ResourceLoader.getSourceArray();
		for (int i = 0; (objSourceFiles != null) && (i < objSourceFiles.length);
			 i++)
		{
			ResourceTreeNode objNode = new ResourceTreeNode();
			objNode.m_ResourceObject = objSourceFiles[i];
			DefaultMutableTreeNode objSource = new DefaultMutableTreeNode(
				objNode);
			objNode.m_TreeNodeObject = objSource;
			objNode.isFile = true;
			m_ResourceTreeRoot.add(objSource);
		}

	}

	/**
	 * 装载包的资源
	 *
	 * @param aPath
	 */
	private void loadPackageResource(TreePath aPath)
	{
		if (aPath == null)
		{
			return;
		}
		int iPathCount = aPath.getPathCount();
		// Expanding the root reloads the whole top level rather than a single package.
		if (aPath.getPathCount() == 1)
		{
			initTree();
			return;
		}
		DefaultMutableTreeNode objTreeNode = (DefaultMutableTreeNode)aPath.
			getPathComponent(iPathCount - 1);
		ResourceTreeNode objResourceNode = (ResourceTreeNode)objTreeNode.
			getUserObject();
		if (!objResourceNode.isFile)
		{
			m_SelectedPackage = (SourcePackageInterface)objResourceNode.
				m_ResourceObject;
			// Expansion also moves the selection fields to the expanded node, so a menu action
			// after an expand without a click targets that package.
			addResourceToTree(objTreeNode, m_SelectedPackage);
		}
		else
		{
			m_SelectedFile = (SourceFileInterface)objResourceNode.m_ResourceObject;
			m_SelectedPackage = m_SelectedFile.getParentPackage();
		}
		m_SelectedNode = objResourceNode;
	}

	/**
	 * 清楚包的资源
	 *
	 * @param aPath
	 */
	private void clearPackageResource(TreePath aPath)
	{
		// Collapsing drops the loaded children and leaves one placeholder, so the next expansion
		// reads the package from disk again.
		if (aPath == null)
		{
			return;
		}
		int iPathCount = aPath.getPathCount();
		if (aPath.getPathCount() == 1)
		{
			// Root collapse clears the entire top level the same way.
			m_ResourceTreeRoot.removeAllChildren();
			m_ResourceTreeRoot.add(new DefaultMutableTreeNode(null));
			return;
		}
		DefaultMutableTreeNode objTreeNode = (DefaultMutableTreeNode)aPath.
			getPathComponent(iPathCount - 1);
		objTreeNode.removeAllChildren();
		objTreeNode.add(new DefaultMutableTreeNode(null));
	}

	/**
	 * 将包节点加入到树
	 *
	 * @param aParent 父节点
	 * @param aNode 子节点
	 */
	public void addResourceToTree(DefaultMutableTreeNode aParent,
								  SourcePackageInterface aNode)
	{
		// Old children, including the placeholder, are removed first; an empty package ends with
		// no children until the renderer adds a placeholder again.
		boolean hasChild = false;
		aParent.removeAllChildren();
		SourcePackageInterface[] objSubPackage = aNode.getSubPackageList();
		for (int i = 0; (objSubPackage != null) && (i < objSubPackage.length);
			 i++)
		{
			ResourceTreeNode objNode = new ResourceTreeNode();
			objNode.m_ResourceObject = objSubPackage[i];
			DefaultMutableTreeNode objPackage = new DefaultMutableTreeNode(
				objNode);
			objPackage.add(new DefaultMutableTreeNode(null));
			objNode.m_TreeNodeObject = objPackage;
			aParent.add(objPackage);
			hasChild = true;
		}
		SourceFileInterface[] objSourceFiles = aNode.getFileList();
		for (int i = 0; (objSourceFiles != null) && (i < objSourceFiles.length);
			 i++)
		{
			ResourceTreeNode objNode = new ResourceTreeNode();
			objNode.m_ResourceObject = objSourceFiles[i];
			DefaultMutableTreeNode objSource = new DefaultMutableTreeNode(
				objNode);
			objNode.m_TreeNodeObject = objSource;
			objNode.isFile = true;
			aParent.add(objSource);
			hasChild = true;
		}
	}

	/**
	 * 返回资源树
	 *
	 * @return 资源树
	 */
	public JTree getResourceTree()
	{
		return m_SysResourceTree;
	}

	/**
	 * 添加一个包到树中
	 *
	 * @param aParent 父包
	 * @param aPackageName 新加的包名称
	 */
	public void addNewPackage(SourcePackageInterface aParent, String aPackageName){
		// With no parent package, the directory is created directly under the loader root and the
		// whole tree is rebuilt.
		if(aParent == null){
			File objFile = new File(m_ResourceLoader.getRootFile(),aPackageName);
			objFile.mkdir();
			initTree();
            m_SysResourceTree.updateUI();
			return;
		}
		File temp = null;
		// When the parent's file object is not a directory, its containing directory is used: a
		// parent at root/a.bo with name x gives root/x.
		if(aParent.getFileObject().isDirectory()){
			temp = new File(aParent.getFileObject(),aPackageName);
		}
		else{
			temp = new File(aParent.getFileObject().getParentFile(),aPackageName);
		}
		// An existing directory of that name stops the call after a message, and nothing is
		// created.
		if(temp.exists()&&temp.isDirectory()){
			m_OptionPane.showMessageDialog(this.getParent(),"该资源包已经存在，请选择其他的名字!");
			return;
		}

		// Creation goes through the package object, then the branch of m_SelectedNode is reloaded,
		// which assumes that node is aParent's node as set by the popup selection.
		aParent.createSubPackage(aPackageName);
		//刷新本包
		loadPackageResource(new TreePath(m_SelectedNode.m_TreeNodeObject.getPath()));
		m_SysResourceTree.updateUI();
	}

	/**
	 * 添加资源到树中
	 * @param aParent 父包
	 * @param aFileName 添加资源的名称
	 */
	public File addNewFile(SourcePackageInterface aParent, String aFileName)
	{
		SourceFileInterface objFile = null;
		if (aParent == null)
		{
			return null;
		}
		// Appends the type extension when it is missing: with type bo, order becomes order.bo
		// while order.bo is kept unchanged.
		if(sourceFileType != null && !sourceFileType.trim().equals("")
		   && !aFileName.endsWith( "." + sourceFileType))
		{
			aFileName = aFileName + "."+sourceFileType;
		}

		File temp = null;
		// Same directory choice as addNewPackage: the parent itself if it is a directory,
		// otherwise its containing directory.
		if(aParent.getFileObject().isDirectory()){
			temp = new File(aParent.getFileObject(),aFileName);
		}
		else{
			temp = new File(aParent.getFileObject().getParentFile(),aFileName);
		}
		if(temp.exists()&&temp.isFile()){
			m_OptionPane.showMessageDialog(this.getParent(),"该资源文件已经存在，请选择其他的名字!");
			return null;
		}

		// The method returns the path computed above, not the object from createFile; null means
		// no parent or an existing file.
		objFile = aParent.createFile(aFileName);
		//刷新本包
		loadPackageResource(new TreePath(m_SelectedNode.m_TreeNodeObject.getPath()));
		m_SysResourceTree.updateUI();
		return temp;
	}

	public void setSelectedPackage(SourcePackageInterface aPackage)
	{
	}

	/**
	 * 删除一个子包
	 *
	 * @param aParent 要移出的包的父包
	 * @param aName 要移出的包的名
	 */
	public void removePackage(SourcePackageInterface aParent, String aName)
	{
		// The removed package was the selected node, so its parent node's path is reloaded to show
		// the change.
		if (aParent != null)
		{
			aParent.removeSubPaclage(aName);
			//刷新对应树
			loadPackageResource(new TreePath( ( (DefaultMutableTreeNode)
											   m_SelectedNode.m_TreeNodeObject.
											   getParent()).getPath()));
		}
		else{
		//删除第一层的子包
			File objFile = new File(m_UserFile,aName);
			objFile.delete();
			initTree();
		}
		m_SysResourceTree.updateUI();
	}

	/**
	 * 移出一个文件
	 *
	 * @param aParent
	 * @param aName
	 */
	public void removeSource(SourcePackageInterface aParent, String aName)
	{
		if (aParent != null)
		{
			aParent.removeSource(aName);
			// Path of the selected file's parent node, whose children are reloaded after the
			// removal.
			TreePath path = new TreePath( ( (DefaultMutableTreeNode)
							 m_SelectedNode.m_TreeNodeObject.
							 getParent()).getPath());

			loadPackageResource(path);
		}
		else{
		//删除第一层的文件
			File objFile = new File(m_UserFile,aName);
			objFile.delete();
			initTree();
		}
		m_SysResourceTree.updateUI();
	}

	/**
	 * 设定源文件包的图标
	 *
	 * @param aImage
	 */
	public void setPackageImage(ImageIcon aImage)
	{
		// Icons live in the shared renderer, so a change shows on the next repaint of the tree.
		m_TreeNodeRenderer.setPackageImage(aImage);
	}

	/**
	* 设定源文件的图标
	*
	* @param aImage
	*/
	public void setFileImage(ImageIcon aImage)
	{
		m_TreeNodeRenderer.setFileImage(aImage);
	}

    public void setReadOnlyFileImage(ImageIcon aImage){
        m_TreeNodeRenderer.setReadOnlyFileImage(aImage);
    }

	/**
	 * 得到包的图标
	 *
	 * @return
	 */
	public ImageIcon getPackageImage()
	{
		return m_TreeNodeRenderer.getPackageImage();
	}

	/**
	 * 得到文件的图标
	 *
	 * @return ImageICon
	 */
	public ImageIcon getFileImage()
	{
		return m_TreeNodeRenderer.getFileImage();
	}

	/**
	 * 返回被选定的文件
	 *
	 * @return
	 */
	public SourceFileInterface getSelectedFile()
	{
		return m_SelectedFile;
	}

	/**
	 * 返回被选定的包
	 *
	 * @return
	 */
	public SourcePackageInterface getSelectPackage()
	{
		return m_SelectedPackage;
	}

	/**
	 * 簇资源树节点绘制者
	 */
	static class ResourceTreeRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * Both stay null until set; a null icon leaves the default icon chosen by the superclass.
		 */
		private ImageIcon m_PackageImg;
		private ImageIcon m_FileImg;

        /**
         * 不可编辑的资源文件图标
         */
        private ImageIcon m_OnlyReadImag;

        private final SystemResourceTreeView owner;

		public ResourceTreeRenderer(SystemResourceTreeView owner){
            this.owner = owner;
        }

		public Component getTreeCellRendererComponent(JTree aTree, Object value,
			boolean selected, boolean expanded, boolean leaf, int aRow,
			boolean hasFocus)
		{
			// The superclass call fills in label text and default icons first; the code below
			// overrides only the icon.
			super.getTreeCellRendererComponent(aTree, value, selected, expanded,
											   leaf, aRow, hasFocus);
			DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)value;
			// Placeholder nodes have no ResourceTreeNode and keep the default look.
			if (! (TreeNode.getUserObject() instanceof ResourceTreeNode))
			{
				return this;
			}
			ResourceTreeNode objResourceNode = (ResourceTreeNode)TreeNode.
				getUserObject();
			if (!objResourceNode.isFile)
			{
				if (m_PackageImg != null)
				{
					setIcon(m_PackageImg);
                    if(objResourceNode.m_ResourceObject instanceof SourceFileInterface && ((SourceFileInterface)objResourceNode.m_ResourceObject).getFileObject().canWrite()){
                        if(m_OnlyReadImag != null){
                            setDisabledIcon(m_OnlyReadImag);
                        }
                        setEnabled(false);
                    }
				}
				// A package whose expansion found no children gets a placeholder again here, so it
				// keeps its expand handle.
				TreeNode.setAllowsChildren(true);
				if (TreeNode.getChildCount() == 0)
				{
					TreeNode.add(new DefaultMutableTreeNode(null));
				}
			}
			else
			{
				// File nodes only swap the icon; they never receive children.
				if (m_FileImg != null)
				{
					setIcon(m_FileImg);
				}
			}
			return this;
		}

		public void setPackageImage(ImageIcon aImage)
		{
			m_PackageImg = aImage;
		}

		public void setFileImage(ImageIcon aImage)
		{
			m_FileImg = aImage;
		}

		public ImageIcon getPackageImage()
		{
			return m_PackageImg;
		}

		public ImageIcon getFileImage()
		{
			return m_FileImg;
		}

        public void setReadOnlyFileImage(ImageIcon aImage){
            m_OnlyReadImag = aImage;
        }
	}

	/**
	 * 资源节点的数据对象
	 */
	public class ResourceTreeNode
	{
		/**
		 * Holds a SourcePackageInterface when isFile is false and a SourceFileInterface when true;
		 * m_TreeNodeObject links back to the tree node to build refresh paths.
		 */
		public Object m_ResourceObject;
		public DefaultMutableTreeNode m_TreeNodeObject;
		public boolean isFile = false;
		public String toString()
		{
			// JTree shows a node's user object through toString, so this supplies each row's label
			// text.
			return m_ResourceObject.toString();
		}
	}

	/**
	 * Does not rebuild the tree; the new type is used by the next initTree and by addNewFile.
	 */
	public void setSourceFileType(String sourceFileType)
	{
		this.sourceFileType = sourceFileType;
	}

	public String getSourceFileType()
	{
		return sourceFileType;
	}

	public static void main(String[] args)
	{
        // Demo entry point using the first argument as root directory and bo as file type.
        SystemResourceTreeView systemResourceTreeView1 = new SystemResourceTreeView(
                new File(args.length > 0 ? args[0] : "d:/"),"bo");
        JFrame objFrame = new JFrame("资源树");
		objFrame.getContentPane().add(systemResourceTreeView1);
		objFrame.pack();
		objFrame.show();
    }

    void m_SysResourceTree_treeWillExpand(TreeExpansionEvent e) throws
        ExpandVetoException {
        loadPackageResource(e.getPath());
    }

    void m_SysResourceTree_treeWillCollapse(TreeExpansionEvent e) throws
        ExpandVetoException {
        clearPackageResource(e.getPath());
    }

    void m_RefreshButton_actionPerformed(ActionEvent e) {
        // The directory typed in the field becomes the new root, and the top level is rebuilt from
        // it.
        m_UserFile = new File(m_dir.getText());
        initTree();
        m_SysResourceTree.updateUI();
    }

    /**
	 * 新建一个包
	 * @param e
	 */
	public void m_NewPackageMenuItem_actionPerformed(ActionEvent e){
		String PackageName = null;
		PackageName = m_OptionPane.showInputDialog(this.getParent(),"输入包名");
		// A cancelled dialog returns null; both cancel and blank input leave the tree unchanged.
		if(PackageName == null || PackageName.trim().equals("")){
			return;
		}
		addNewPackage(m_SelectedPackage, PackageName);
	}

	/**
	 * 删除一个包
	 * @param e
	 */
	void m_RemovePackageMenuItem_actionPerformed(ActionEvent e){
		int result ;
		result = m_OptionPane.showConfirmDialog(this.getParent(),"删除","是否删除？",m_OptionPane.YES_NO_OPTION);
		if(result !=m_OptionPane.YES_OPTION ){
			return;
		}
		// removePackage treats a null parent as a top-level package and deletes it under the root
		// directory.
		removePackage(m_SelectedPackage.getParentPackage(), m_SelectedPackage.getPackageName());
	}

    /**
	 * 加入一个资源
	 * @param e
	 */
	public void m_NewFileMenuItem_actionPerformed(ActionEvent e){
		String FileName = null;
		FileName = m_OptionPane.showInputDialog(this.getParent(),"输入资源文件名");
		if(FileName == null || FileName.trim().equals("")){
			return;
		}
		addNewFile(m_SelectedPackage,FileName);
	}

	/**
	 * 删除选定的文件
	 * @param e
	 */
	public void m_DeleteFileMenuItem_actionPerformed(ActionEvent e){
        // Reads the file recorded when the file popup was shown.
        SourceFileInterface selFileInterface = this.getSelectedFile();
        int retValue = JOptionPane.showConfirmDialog(this,"您确认要删除选定的文件吗?", "提示",JOptionPane.YES_NO_OPTION);
        if(retValue != JOptionPane.YES_OPTION) return;
        // Existence and write access are checked again because the file may have changed since the
        // menu was shown.
        if(!selFileInterface.getFileObject().exists()){
            m_OptionPane.showMessageDialog(this.getParent(),"您选择删除的文件已经被删除了");
            return ;
        }

        if(!selFileInterface.getFileObject().canWrite()){
            m_OptionPane.showMessageDialog(this.getParent(),"您选择删除的文件为只读属性");
            return ;
        }

        // Any exception from removal or refresh is reported in a dialog rather than propagated.
        try{
            removeSource(selFileInterface.getParentPackage(),selFileInterface.getFileName());
            m_OptionPane.showMessageDialog(this.getParent(),"删除文件成功");
        }catch(Exception ex){
            m_OptionPane.showMessageDialog(this.getParent(),"删除文件错误. " + ex.getMessage());
        }
    }
    
	/**
	 * 去除选择
	 */
	public void clearSelection(){
		// Resets the stored selection and the tree's own selection together, so getters return
		// null until the next click.
		m_SelectedFile = null;
		m_SelectedNode = null;
		m_SelectedPackage = null;
		m_SysResourceTree.clearSelection();
	}
}
