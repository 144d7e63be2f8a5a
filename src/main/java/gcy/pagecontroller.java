/*
 * Splits a full record list into pages of countPerpage records and returns the current page's
 * slice. Callers set bigList and countPerpage, call init, then navigate; each move adjusts the
 * static page index, shared by all instances, and calls select.
 */
package gcy;

import java.util.ArrayList;
import java.util.List;

public class pagecontroller {
	public List<record_> bigList = new ArrayList<record_>();                 //大集合
	public List<record_> smallList = new ArrayList<record_>();             //小集合做从大集合中摘取几项来显示。
	public static int curentPageIndex = 1;
	public int countPerpage = 10;
	public int pageCount;
	private int recordCount;

	public void init() {
		// Rounds up: 25 records at 10 per page give 3 pages, an empty list 0.
		if (bigList.size() % countPerpage == 0) {
			pageCount = bigList.size() / countPerpage;
		} else {
			pageCount = bigList.size() / countPerpage + 1;
		}
	}

	public List<record_> nextPage() {
		if (curentPageIndex < pageCount) {
			curentPageIndex++;
			System.out.println("当前页:" + curentPageIndex);
		}
		return select();
	}

	public List<record_> previousPage() {
		if (curentPageIndex > 1) {
			curentPageIndex--;
			System.out.println("当前页:" + curentPageIndex);
		}
		return select();
	}

	public List<record_> firstPage() {
		curentPageIndex = 1;
		return select();
	}

	public List<record_> endPage() {
		// pages are numbered from 1, even when there are no results
		curentPageIndex = Math.max(pageCount, 1);
		return select();
	}

	public List<record_> select() {
		// The same smallList object is emptied and refilled on every call.
		smallList.removeAll(smallList);
		recordCount = bigList.size();
		// Page 3 at 10 per page covers indexes 20 to 29, cut at 25 records to five.
		for (int i = (curentPageIndex - 1) * countPerpage; i < curentPageIndex
				* countPerpage && i < recordCount; i++) {
			smallList.add(bigList.get(i));
		}
		return smallList;
	}
}
