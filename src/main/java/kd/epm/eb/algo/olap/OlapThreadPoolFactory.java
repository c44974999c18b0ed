/*
 * Creates an ExecutorService; callers decide what work to submit to it.
 */
package kd.epm.eb.algo.olap;

import java.util.concurrent.ExecutorService;

public interface OlapThreadPoolFactory {
	ExecutorService createExecutorService();
}
