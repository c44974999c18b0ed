package kd.epm.eb.algo.olap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The default factory that OlapThreadPool loads: a fixed pool with a thread per processor. Its
 * threads are daemons, so a program that never calls OlapThreadPool.release can still exit.
 */
public class ThreadPoolFactory implements OlapThreadPoolFactory {

	@Override
	public ExecutorService createExecutorService() {
		return Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), r -> {
			Thread t = new Thread(r, "olap-pool");
			t.setDaemon(true);
			return t;
		});
	}
}
