/*
 * A mutable set of build and query options for the engine, exposed as public fields whose defaults
 * are set at construction.
 */
package kd.epm.eb.algo.olap;

public class OlapConfig {
	
	/**
	 * These storage policy names are static but not final, so they can be reassigned for all
	 * users. STORAGE_POLICY copies the STORAGE_MEMORY value each time an instance is created.
	 */
	public static String STORAGE_MEMORY = "Memory";
	public static String STORAGE_INDEXED = "Indexed";
	
	public boolean BUILD_FACT_IGNORENULLOTHER = true;
	public boolean BUILD_AUTOJOINFACTSQL = true;
	public boolean BUILD_FULL_TOTAL = false;
	public boolean BUILD_FULL_TREE = false;
	public String STORAGE_POLICY = STORAGE_MEMORY;
	public RollupPolicy rollupPolicy;
	public boolean supportSelfData = false;
	public boolean useSelfData = false;
	public boolean useLastData = false;
	public boolean multiThreadWhenPartitionBuild = true;
	public boolean FOREAS = false;
	public boolean onlyRollupCubes = false;
	public boolean checkLoopDependence = false;
	/**
	 * The cache size defaults to two million.
	 */
	public int CUBE_CALC_CACHE_MAXSIZE = 2000000;
	public boolean keepAxisInMdxResult = false;

}
