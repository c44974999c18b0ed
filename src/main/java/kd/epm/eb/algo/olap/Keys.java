/*
 * Names of option keys under which OLAP settings are passed as strings.
 */
package kd.epm.eb.algo.olap;

public interface Keys {
	public String USEKSQL = "OLAP_KEY_KSQL";//mdx 在线运行，借助ksql运行，from 子查询如使用table表，借助ksql生成
	public String MEASURE_VISIBLES = "OLAP_KEY_MEASURE_VISIBLES";//mdx 在线运行，借助ksql运行，返回度量visibles
	public String USESQLDATAREDUCTION = "OLAP_KEY_SQLDATAREDUCTION";
	public String SHOULDCLOSEFIRST = "OLAP_KEY_SHOULDCLOSEFIRST";
}
