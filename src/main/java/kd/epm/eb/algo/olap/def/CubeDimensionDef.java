package kd.epm.eb.algo.olap.def;

/**
 * cube的维度定义类对象
 *
 */
@SuppressWarnings("serial")
public class CubeDimensionDef extends AbstractCubeDimensionDef {
  
	
	
}
