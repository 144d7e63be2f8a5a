/*
 * Builds a Swing window for indexing a document folder, searching that index by keyword and paging
 * through the hits in a two-column table. The index button recreates the index directory and
 * passes both typed paths to IndexManager. The search button runs a search, hands its recordList
 * and the typed page size to a pagecontroller, and shows the first page. Each paging button asks
 * the controller for one page slice, renders it through viewAll and writes current/total into the
 * page label, reading the static page index directly.
 */
package gcy;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableModel;

public class IndexandSearchApplication {
	private JFrame frmir;
	private JTable table;
	/**
	 * Shared by the index and search handlers; hits are read back from its recordList field after
	 * searchIndex returns.
	 */
	private IndexManager iands = new IndexManager();
	/**
	 * One controller serves every paging button, so each new search replaces the list, page size
	 * and page count it pages over.
	 */
	private pagecontroller pagecontrol = new pagecontroller();
	private JLabel page;

	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread; construction errors are only
		// printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					IndexandSearchApplication window = new IndexandSearchApplication();
					window.frmir.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public IndexandSearchApplication() {
		initialize();
	}
	private void initialize() {
		frmir = new JFrame();
		frmir.setTitle("小型IR系统 ");
		frmir.setIconImage(Toolkit.getDefaultToolkit().getImage("ic.jpg"));
		frmir.getContentPane().setBounds(new Rectangle(0, 0, 666, 417));
		frmir.setBounds(new Rectangle(0, 0, 666, 417));
		frmir.setBounds(100, 100, 650, 417);
		frmir.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmir.getContentPane().setLayout(null);
		
		// Paints the picture in 1.png at its natural size as the background and resizes the frame
		// to that size on each repaint.
		JPanel pic = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				ImageIcon icon = new ImageIcon("1.png");
				Image img = icon.getImage();
				g.drawImage(img, 0, 0, icon.getIconWidth(), icon.getIconHeight(), icon.getImageObserver());
				frmir.setSize(icon.getIconWidth(), icon.getIconHeight());
			}
		};
		{
			pic.setBounds(new Rectangle(0, 0, 666, 417));
			pic.setBounds(0, 0, 666, 417);
			frmir.getContentPane().add(pic);
			pic.setLayout(null);

			JLabel label = new JLabel("文档路径：");
			label.setBounds(25, 51, 82, 21);
			pic.add(label);

			JLabel label_1 = new JLabel("索引路径：");
			label_1.setBounds(25, 99, 82, 21);
			pic.add(label_1);

			JTextPane path_doc = new JTextPane();
			path_doc.setBackground(new Color(153, 255, 255));
			path_doc.setBounds(104, 51, 104, 21);
			pic.add(path_doc);

			JTextPane path_index = new JTextPane();
			path_index.setBackground(new Color(51, 204, 204));
			path_index.setBounds(104, 99, 104, 21);
			pic.add(path_index);

			JButton index = new JButton("建立索引");
			index.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					
					// mkdir runs on both branches, so the directory is created whatever deleteDir
					// returns.
					File fileIndex = new File(path_index.getText());
					if(iands.deleteDir(fileIndex)== true)
					{
						
						fileIndex.mkdir();
					}
					else
					{
						fileIndex.mkdir();

					}
					// Any exception from createIndex shows a failure dialog instead of
					// propagating.
					try {
						iands.createIndex(path_doc.getText(), path_index.getText());
						JOptionPane.showMessageDialog(pic, "建立索引成功", "标题", JOptionPane.WARNING_MESSAGE);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(pic, "建立索引失败", "标题", JOptionPane.WARNING_MESSAGE);
					}
				}
			});
			index.setBounds(25, 141, 93, 23);
			pic.add(index);

			JTextPane num = new JTextPane();
			num.setBackground(new Color(153, 204, 204));
			num.setBounds(104, 287, 104, 21);
			pic.add(num);

			JLabel label_2 = new JLabel("查询关键字：");
			label_2.setBounds(25, 196, 82, 21);
			pic.add(label_2);

			JTextPane keyword = new JTextPane();
			keyword.setBackground(new Color(153, 204, 204));
			keyword.setBounds(104, 196, 104, 21);
			pic.add(keyword);

			JButton search = new JButton("查询");
			search.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// The count must be a positive integer. Otherwise a message says so, and the
					// table and pages stay as they were.
					int count;
					// parseUnsignedInt rejects signs and text, and values above Integer.MAX_VALUE
					// wrap negative (4294967295 gives -1), so these fall to the check below along
					// with 0.
					try {
						count = Integer.parseUnsignedInt(num.getText());
					} catch (NumberFormatException e) {
						count = 0;
					}
					if (count < 1) {
						JOptionPane.showMessageDialog(pic, "每页显示数目须为正整数", "标题", JOptionPane.WARNING_MESSAGE);
						return;
					}
					// Order matters: the controller needs the new list and page size before init
					// computes pageCount, and firstPage then resets to page 1.
					iands.searchIndex(keyword.getText(),path_index.getText());
					pagecontrol.bigList = iands.recordList;
					pagecontrol.countPerpage=count;
					pagecontrol.init();
					viewclear();
					viewAll(pagecontrol.firstPage());
					// Reads 1/3 for 25 hits at 10 per page; with no hits it reads 1/0.
					page.setText(pagecontroller.curentPageIndex+"/"+pagecontrol.pageCount);
				}
			});
			search.setBounds(25, 235, 93, 23);
			pic.add(search);

			JLabel label_3 = new JLabel("查询结果如下：");
			label_3.setBounds(430, 30, 93, 21);
			pic.add(label_3);

			table = new JTable();
			table.setModel(new DefaultTableModel(new Object[][] {},
					new String[] { "name", "path" }));
			table.setBackground(new Color(204, 255, 255));
			table.setBounds(430, 63, 226, 219);
			pic.add(table);
			
			page = new JLabel("1");
			page.setBounds(519, 287, 54, 15);
			pic.add(page);
			
			JButton button = new JButton("首页");
			// Paging buttons only re-slice the last search's list; before any search they render
			// an empty page against a count of 0.
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					viewAll(pagecontrol.firstPage());
					page.setText(pagecontroller.curentPageIndex+"/"+pagecontrol.pageCount);
					
				}
			});
			button.setBounds(430, 302, 79, 23);
			pic.add(button);
			
			JButton button_1 = new JButton("上一页");
			button_1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					viewAll(pagecontrol.previousPage());
					page.setText(pagecontroller.curentPageIndex+"/"+pagecontrol.pageCount);
				}
			});
			button_1.setBounds(430, 335, 79, 23);
			pic.add(button_1);
			
			JButton button_2 = new JButton("下一页");
			button_2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					viewAll(pagecontrol.nextPage());
					page.setText(pagecontroller.curentPageIndex+"/"+pagecontrol.pageCount);
				}
			});
			button_2.setBounds(519, 335, 82, 23);
			pic.add(button_2);
			
			JButton button_3 = new JButton("尾页");
			button_3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					viewAll(pagecontrol.endPage());
					page.setText(pagecontroller.curentPageIndex+"/"+pagecontrol.pageCount);
				}
			});
			button_3.setBounds(519, 302, 82, 23);
			pic.add(button_3);

			JLabel label_4 = new JLabel("每页显示数目:");
			label_4.setBounds(25, 287, 82, 21);
			pic.add(label_4);

		}

	}

	/**
	 * Rows are copied into an array before the model is touched, because the controller hands back
	 * the same list object for every page; content lands under the path header.
	 */
	public void viewAll(List<record_> list) {          //展示查询的结果。
		Object[][] lists = new Object[list.size()][];
		for(int i = 0; i < lists.length; i++) {
			lists[i] = new Object[2];
			lists[i][0] = list.get(i).filename;
			lists[i][1] = list.get(i).content;
		}
		
		
		//清空表格
		DefaultTableModel dtm = (DefaultTableModel) table.getModel();
		// Rows go from the end so each removeRow index stays valid.
		while (dtm.getRowCount() > 0) 
		{
			dtm.removeRow(dtm.getRowCount() - 1);
		}		
		// A fresh model with the new rows replaces the emptied one.
		table.setModel(
					new javax.swing.table.DefaultTableModel(
							lists,
							new String[] { "name", "path" }
							));
	}
 
	public void viewclear() {
		}

}
