/*
 * Plain holder for a query's cube name, formula MDX, row and column expressions and measure list.
 */
package kd.epm.eb.algo.olap;

import java.util.List;

import kd.epm.eb.algo.olap.mdx.Exp;

public class StreamWorkQuery {
	
	public String cubeName;
	public String formulaMdx;
	public Exp rowExp;
	public Exp columnExp;
	public List<Member> measures;

}
