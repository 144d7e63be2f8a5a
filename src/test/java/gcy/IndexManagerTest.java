/*
 * Tests IndexManager on real UTF-8 files in a JUnit temporary folder, which is fresh for each
 * test. It indexes a few files, then checks the search hits and their stored fields, the cases
 * that must yield no records or throw, and recursive deletion.
 */
package gcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private IndexManager manager = new IndexManager();

	/**
	 * Also used by the window test; writes UTF-8 so the text matches what createIndex decodes.
	 */
	static void write(File dir, String name, String text) throws IOException {
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void searchFindsTheFilesThatHoldTheWord() throws Exception {
		File docs = tmp.newFolder("docs");
		write(docs, "a.txt", "我们研究信息检索");
		write(docs, "b.txt", "Lucene 信息检索 engine");
		write(docs, "c.txt", "今天天气很好 sunny");
		// createIndex skips this folder, so the index holds three documents.
		new File(docs, "sub").mkdir();
		String index = new File(tmp.getRoot(), "index").getPath();
		manager.createIndex(docs.getPath(), index);

		manager.searchIndex("检索", index);
		// Only a.txt and b.txt contain the term 检索, so two hits are expected.
		assertEquals(2, manager.recordList.size());
		for (record_ r : manager.recordList) {
			File file = new File(docs, r.filename);
			assertEquals(file.getPath(), r.path);
			assertEquals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), r.content);
		}
		manager.searchIndex("sunny", index);
		assertEquals("c.txt", manager.recordList.get(0).filename);
		assertEquals(1, manager.recordList.size());
	}

	@Test
	public void badKeywordOrMissingIndexGiveNoRecordsAndMissingDocumentsThrow() throws Exception {
		File docs = tmp.newFolder("docs");
		write(docs, "a.txt", "hello");
		String index = new File(tmp.getRoot(), "index").getPath();
		manager.createIndex(docs.getPath(), index);
		// This search fills the list, so the empty result after the empty keyword proves the list
		// was reset, not just left empty.
		manager.searchIndex("hello", index);
		manager.searchIndex("", index);
		assertTrue(manager.recordList.isEmpty());
		// A freshly made folder with no index behaves like a failed search.
		manager.searchIndex("hello", tmp.newFolder("empty").getPath());
		assertTrue(manager.recordList.isEmpty());
		String missing = new File(tmp.getRoot(), "missing").getPath();
		assertThrows(IOException.class, () -> manager.createIndex(missing, index));
	}

	@Test
	public void deleteDirRemovesTheFolderWithItsContents() throws Exception {
		File dir = tmp.newFolder("index");
		File sub = new File(dir, "sub");
		sub.mkdir();
		write(sub, "x.txt", "x");
		assertTrue(manager.deleteDir(dir));
		assertFalse(dir.exists());
		// The folder is already gone, so nothing can be deleted and the result is false.
		assertFalse(manager.deleteDir(dir));
	}
}
