/*
 * Builds a Lucene index from the regular files in one folder and searches it. The same
 * SmartChineseAnalyzer splits text when indexing and when parsing queries, so a keyword is cut
 * into the same terms as the indexed content. createIndex must have written an index at a path
 * before searchIndex can find anything there. searchIndex hands back its hits only through the
 * public recordList field, which each call replaces.
 */
package gcy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.StoredFields;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class IndexManager {
	/**
	 * Replaced, not cleared, by each searchIndex call, so a list a caller kept from an earlier
	 * search keeps its old records.
	 */
	public List<record_> recordList = new ArrayList<record_>();             //查询结果，按得分排序
	private Analyzer analyzer = new SmartChineseAnalyzer();                 //建立索引和查询用同一个分词器

	/**
	 * Deletes the folder and everything under it; false when it is not there (or can't be deleted).
	 */
	public boolean deleteDir(File dir) {
		// listFiles gives null for a plain file or a missing path, so the recursion stops at files
		// and goes straight to delete.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		// The result comes only from deleting dir itself; if a child could not be removed, dir is
		// not empty and this returns false.
		return dir.delete();
	}

	/**
	 * Writes a fresh index in indexPath with one document for each regular file in docPath. A docPath
	 * that is not a folder throws before anything is written.
	 */
	public void createIndex(String docPath, String indexPath) throws IOException {
		File[] files = new File(docPath).listFiles();
		if (files == null) {
			throw new IOException("文档路径不是目录: " + docPath);
		}
		IndexWriterConfig config = new IndexWriterConfig(analyzer);
		// CREATE mode overwrites any index already in indexPath instead of appending, so indexing
		// the same folder twice does not double the documents.
		config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		try (Directory directory = FSDirectory.open(Paths.get(indexPath));
				IndexWriter writer = new IndexWriter(directory, config)) {
			for (File file : files) {
				// Subfolders are skipped, not descended into, so only files directly in docPath
				// are indexed.
				if (file.isFile()) {
					Document doc = new Document();
					// StringField is stored but not tokenized, so filename and path match only as
					// whole values; content below is a TextField that the analyzer splits into
					// searchable terms.
					doc.add(new StringField("filename", file.getName(), Field.Store.YES));
					doc.add(new StringField("path", file.getPath(), Field.Store.YES));
					// The whole file is read into memory and decoded as UTF-8, and the full text
					// is stored so a hit can return it.
					String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
					doc.add(new TextField("content", content, Field.Store.YES));
					writer.addDocument(doc);
				}
			}
		}
	}

	/**
	 * Fills a fresh recordList with every hit of keyword in content. A keyword that does not parse,
	 * or a folder with no index, leaves it empty.
	 */
	public void searchIndex(String keyword, String indexPath) {
		// Reset before anything can fail, so a failed search leaves an empty list rather than the
		// previous results.
		recordList = new ArrayList<record_>();
		try (Directory directory = FSDirectory.open(Paths.get(indexPath));
				DirectoryReader reader = DirectoryReader.open(directory)) {
			Query query = new QueryParser("content", analyzer).parse(keyword);
			IndexSearcher searcher = new IndexSearcher(reader);
			StoredFields storedFields = searcher.storedFields();
			// Asking for maxDoc hits returns every match, ordered by score; Math.max keeps the
			// count at one or more when the index holds no documents.
			for (ScoreDoc hit : searcher.search(query, Math.max(reader.maxDoc(), 1)).scoreDocs) {
				Document doc = storedFields.document(hit.doc);
				record_ record = new record_();
				record.filename = doc.get("filename");
				record.content = doc.get("content");
				record.path = doc.get("path");
				recordList.add(record);
			}
		} catch (IOException | ParseException e) {
			e.printStackTrace();
		}
	}
}
