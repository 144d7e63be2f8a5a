package gcy;

/**
 * Plain holder of three public strings; the result table shows filename and content.
 */
public class record_ {
	public  String filename;
	public String content;
	public String path;
}
