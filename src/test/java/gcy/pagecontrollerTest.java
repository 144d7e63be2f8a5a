/*
 * Tests pagecontroller's paging over bigList, filled with records named f0, f1 and so on.
 * countPerpage is set and init is called before any page is asked for. The current page is read
 * through the class as pagecontroller.curentPageIndex.
 */
package gcy;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class pagecontrollerTest {
	private pagecontroller controller(int records, int perPage) {
		pagecontroller pc = new pagecontroller();
		for (int i = 0; i < records; i++) {
			record_ r = new record_();
			r.filename = "f" + i;
			pc.bigList.add(r);
		}
		pc.countPerpage = perPage;
		// init follows filling the list and setting the page size; for example, 23 records at 10
		// per page give 3 pages.
		pc.init();
		return pc;
	}

	private String names(List<record_> page) {
		StringBuilder sb = new StringBuilder();
		for (record_ r : page) {
			sb.append(r.filename).append(' ');
		}
		// trim removes the trailing space, so an empty page gives "".
		return sb.toString().trim();
	}

	@Test
	public void pageCountIsCeilingDivision() {
		assertEquals(3, controller(23, 10).pageCount);
		assertEquals(2, controller(20, 10).pageCount);
	}

	@Test
	public void pagesSliceAndStopAtTheirBounds() {
		pagecontroller pc = controller(5, 2);
		assertEquals("f0 f1", names(pc.firstPage()));
		// Asking for the previous page while on page one stays on page one.
		assertEquals("f0 f1", names(pc.previousPage()));
		assertEquals(1, pagecontroller.curentPageIndex);
		assertEquals("f2 f3", names(pc.nextPage()));
		assertEquals("f4", names(pc.nextPage()));
		// Five records at two per page make three pages; asking for the next page from the last
		// one stays on page three.
		assertEquals("f4", names(pc.nextPage()));
		assertEquals(3, pagecontroller.curentPageIndex);
		assertEquals("f2 f3", names(pc.previousPage()));
		assertEquals("f4", names(pc.endPage()));
	}

	@Test
	public void noResultsGiveNoPagesAndEndPageStaysOnPageOne() {
		pagecontroller pc = controller(0, 10);
		assertEquals(0, pc.pageCount);
		// With no records there are zero pages, yet endPage keeps the index at 1 and returns an
		// empty page.
		assertEquals("", names(pc.endPage()));
		assertEquals(1, pagecontroller.curentPageIndex);
	}
}
