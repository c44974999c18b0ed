/*
 * The top of the model, giving its cubes (singly or by name), its dimensions, relations and
 * partition.
 */
package kd.epm.eb.algo.olap;

public interface Schema extends OlapElement {

	Cube getCube();
	
	Cube[] getCubes();
	
	Cube getCube(String cubeName) throws OlapException;

	Dimension[] getDimensions();
	
	Dimension getDimension(String dimName) throws OlapException;

	Relation[] getRelations();
	
	Partition getPartition();
}
