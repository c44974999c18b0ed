/*
 * Holds one process-wide executor, made by a factory class named in the
 * algo.olap.threadpoolfactory system property and loaded by reflection in the static initializer.
 * Any failure there is logged and leaves the executor null, so support() reports whether execute
 * and release can be used.
 */
package kd.epm.eb.algo.olap.impl;

import java.util.concurrent.ExecutorService;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.eb.algo.olap.OlapThreadPoolFactory;
import kd.epm.eb.algo.olap.dbsource.SqlWithParamTableDef;

public class OlapThreadPool {
    
    public static final Log log = LogFactory.getLog(SqlWithParamTableDef.class);

    private static String factoryClassName = System.getProperty("algo.olap.threadpoolfactory",
            "kd.epm.eb.algo.olap.ThreadPoolFactory");
    
    private static OlapThreadPoolFactory factory = null;
    private static ExecutorService es = null;
    
    static {
        try {
            factory = (OlapThreadPoolFactory) Class.forName(factoryClassName).newInstance();
            es = factory.createExecutorService();
        } catch (Throwable t) {
            log.error("OlapThreadPoolFactory-error:", t);
        }
    }
    
    public static boolean support() {
        return es != null;
    }


    public static void execute(Runnable r){
        es.execute(r);
    }
    
    public static void release() {
        es.shutdown();
    }
}
