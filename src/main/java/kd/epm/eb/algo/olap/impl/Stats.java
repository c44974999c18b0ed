package kd.epm.eb.algo.olap.impl;

/**
 * Statistics of a build. TableManager takes one but reads nothing from it yet.
 */
public class Stats {
}
