/*
 * Drives the IndexandSearchApplication window the way a user would. It finds components by walking
 * the container tree, types into text panes matched to labels by row, clicks buttons on the event
 * thread, and reads option-pane messages and the page label. It indexes four files and searches
 * for a word found in three of them, one record per page, then pages through the results. It
 * finishes by checking that a page size of 0 and an empty document path each bring up an error
 * dialog while the shown results stay.
 */
package gcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the window as a user does; needs a display (xvfb-run). */
public class IndexandSearchApplicationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private JFrame frame;

	/**
	 * Depth-first walk of the container tree, so nested panels are searched too.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * Retries up to 200 times with 50 ms pauses, so it waits about ten seconds before failing.
	 */
	static <T> T poll(Callable<T> found) throws Exception {
		for (int i = 0; i < 200; i++) {
			T value = found.call();
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** The text pane on the same row as the label. */
	private void type(String label, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (JLabel l : all(frame, JLabel.class)) {
				for (JTextPane field : all(frame, JTextPane.class)) {
					// A label and a text pane are paired when they share the same y coordinate, so
					// this relies on each label sitting on the same row as its field; every pane
					// on that row gets the text.
					if (label.equals(l.getText()) && field.getY() == l.getY()) {
						field.setText(text);
					}
				}
			}
		});
	}

	private AbstractButton button(String text) {
		for (AbstractButton b : all(frame, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		// Fails with the button text when no button has that text.
		throw new AssertionError(text);
	}

	private void click(String text) throws Exception {
		// invokeAndWait runs the click and its listeners on the event thread and returns only
		// after they finish, so the next check sees their effect.
		SwingUtilities.invokeAndWait(() -> button(text).doClick());
	}

	/** Clicks the button, closes the dialog that it opens and returns its message. */
	private Object dialogOf(String text) throws Exception {
		// invokeLater here because the button opens a modal dialog; invokeAndWait would block
		// until the dialog closed, which only this method does.
		SwingUtilities.invokeLater(() -> button(text).doClick());
		JDialog dialog = poll(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					return (JDialog) w;
				}
			}
			return null;
		});
		// The first JOptionPane in the dialog holds the message; disposing the dialog lets the
		// blocked handler return.
		Object message = all(dialog, JOptionPane.class).get(0).getMessage();
		SwingUtilities.invokeAndWait(dialog::dispose);
		return message;
	}

	/** The page label and the first column of the table's one row. */
	private String page() throws Exception {
		// A one-element array lets the lambda, run on the event thread, hand the text back.
		String[] shown = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			JTable table = all(frame, JTable.class).get(0);
			assertEquals(1, table.getRowCount());
			for (JLabel l : all(frame, JLabel.class)) {
				// The label of the form n/m is the page indicator, so page 1 of 3 reads as "1/3
				// a.txt" once joined with the first cell.
				if (l.getText().matches("\\d+/\\d+")) {
					shown[0] = l.getText() + " " + table.getValueAt(0, 0);
				}
			}
		});
		return shown[0];
	}

	@Test
	public void indexesSearchesAndPagesThroughTheWindow() throws Exception {
		File docs = tmp.newFolder("docs");
		IndexManagerTest.write(docs, "a.txt", "中文信息检索");
		IndexManagerTest.write(docs, "b.txt", "信息检索 with Lucene");
		IndexManagerTest.write(docs, "c.txt", "全文检索系统");
		IndexManagerTest.write(docs, "d.txt", "今天天气很好");
		IndexandSearchApplication.main(new String[0]);
		frame = poll(() -> {
			for (Frame f : Frame.getFrames()) {
				// The main window is recognized by its width of 666.
				if (f.isShowing() && f.getWidth() == 666) {
					return (JFrame) f;
				}
			}
			return null;
		});
		type("文档路径：", docs.getPath());
		type("索引路径：", new File(tmp.getRoot(), "index").getPath());
		assertEquals("建立索引成功", dialogOf("建立索引"));

		type("查询关键字：", "检索");
		type("每页显示数目:", "1");
		click("查询");
		String first = page();
		// Three of the four files hold 检索, so with one record per page there are three pages.
		assertTrue(first, first.startsWith("1/3 "));
		click("下一页");
		String second = page();
		assertTrue(second, second.startsWith("2/3 "));
		click("尾页");
		String last = page();
		assertTrue(last, last.startsWith("3/3 "));
		// substring(4) drops the "n/3 " prefix and leaves the file name; the three names are
		// compared as a set, so their score order does not matter.
		assertEquals(Set.of("a.txt", "b.txt", "c.txt"),
				new HashSet<String>(List.of(first.substring(4), second.substring(4), last.substring(4))));
		click("上一页");
		assertEquals(second, page());
		click("首页");
		assertEquals(first, page());
		type("查询关键字：", "天气");
		type("每页显示数目:", "0");
		// A page size of 0 is rejected with a dialog; the next two checks show that the table and
		// the paging keep the earlier results.
		assertEquals("每页显示数目须为正整数", dialogOf("查询"));
		assertEquals(first, page());
		click("下一页");
		assertEquals(second, page());

		type("文档路径：", "");
		// An empty document path makes indexing fail, which the window reports as a failure
		// dialog.
		assertEquals("建立索引失败", dialogOf("建立索引"));
		SwingUtilities.invokeAndWait(frame::dispose);
	}
}
