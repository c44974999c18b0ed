/*
 * Checks four helpers. Input-backed tables are read both from one input and from several inputs at
 * once. A separator rule derives parent codes. The shared thread pool runs a task and is then
 * released. An element wrapper lists child elements of a parsed XML document. Each test builds its
 * own data and checks the results directly.
 */
package kd.epm.eb.algo.olap;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

import kd.bos.algo.Input;
import kd.bos.algo.RowMeta;
import kd.bos.algo.dataset.input.CollectionInput;
import kd.epm.eb.algo.olap.dbsource.Table;
import kd.epm.eb.algo.olap.def.Element;
import kd.epm.eb.algo.olap.impl.OlapThreadPool;

public class HelpersTest {

	@Test
	public void rowIteratorTablesOverInputs() throws Exception {
		List<Object[]> rows = new ArrayList<>();
		for (int i = 0; i < 1000; i++) rows.add(new Object[] { i, "r" });
		Input in = new CollectionInput(new RowMeta("n", "s"), rows);
		// The column is looked up as "S" although the row meta names it "s", so lookup ignores
		// case.
		Table one = new InputTableProvider(null, in).createTable();
		assertEquals(1, one.getColumnIndex("S"));
		int n = 0;
		while (one.next()) assertEquals(n++, one.getValue(0));
		assertEquals(1000, n);
		// Three readers at once, more rows than the hand-over queue holds.
		Table par = new InputTableProvider(null, in, in, in).createTable();
		int[] seen = new int[1000];
		while (par.next()) seen[(Integer) par.getValues()[0]]++;
		par.close();
		for (int s : seen) assertEquals(3, s);
	}

	@Test
	public void splitBySeperatorRule() throws Exception {
		ParentMemberRule r = Rules.getParentMemberRule("splitBySeperator");
		// The parent is the code up to its last separator. A code with no separator, such as
		// "1001", has no parent and gives null.
		assertEquals("1001.01", r.getParentValue("1001.01.02"));
		assertNull(r.getParentValue("1001"));
	}

	@Test
	public void threadPool() throws Exception {
		assertTrue(OlapThreadPool.support());
		CountDownLatch done = new CountDownLatch(1);
		OlapThreadPool.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Shuts the pool down for this JVM; nothing else here uses it.
		OlapThreadPool.release();
	}

	@Test
	public void elementOverIndentedXml() throws Exception {
		// The indentation puts whitespace text nodes between the elements. getChildren must count
		// only the two Cube elements, in document order, so index 1 is "d".
		String xml = "<Schema>\n  <Cube name='c'/>\n  <Cube name='d'/>\n</Schema>";
		Element root = new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement());
		List<Element> cubes = root.getChildren("Cube");
		assertEquals(2, cubes.size());
		assertEquals("d", cubes.get(1).getAttributeValue("name"));
	}
}
