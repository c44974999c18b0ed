/*
 * A named property element that adds nothing beyond the shared OlapElement contract.
 */
package kd.epm.eb.algo.olap;

public interface Property extends OlapElement {
}
