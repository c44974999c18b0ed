package kd.epm.eb.algo.olap;

/**
 * A cube: its dimensions in order, the measures dimension last. Lookups by an unknown name throw
 * OlapException.
 */
public interface Cube extends OlapElement {

	Dimension[] getDimensions();

	Dimension getDimension(String name) throws OlapException;

	int getDimensionOrdinal(String name) throws OlapException;
}
