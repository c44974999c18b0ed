/*
 * Builds every part of the schema in its constructor. A TableManager is opened on the definition
 * and parameters, the dimensions and then the cubes are built against it, and it is cleared in a
 * finally block whether or not building fails. Relations and the partition come afterwards,
 * resolved by name against the built dimensions, so they read no tables. getCube(String) and
 * getDimension(String) throw OlapException for a missing name, while lookupChild gives null.
 */
package kd.epm.eb.algo.olap.impl;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Hierarchy;
import kd.epm.eb.algo.olap.OlapConfig;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.Partition;
import kd.epm.eb.algo.olap.Relation;
import kd.epm.eb.algo.olap.Schema;
import kd.epm.eb.algo.olap.dbsource.TableManager;
import kd.epm.eb.algo.olap.def.SchemaDef;
import kd.epm.eb.algo.olap.mdx.SchemaReader;

/**
 * A schema built from its definition: each schema dimension once, shared by the cubes that use
 * it, then each cube. The tables are read while it is built and closed after.
 */
public class SchemaImpl extends CubeElementBase implements Schema {

	private static final long serialVersionUID = -8916347281707633497L;

	private final Dimension[] dimensions;
	private final Cube[] cubes;
	private final Relation[] relations;
	private final Partition partition;

	public SchemaImpl(SchemaDef def, Map params, OlapConfig config) throws OlapException {
		this.name = def.name;
		TableManager tableManager;
		try {
			// A SQLException from opening the tables is wrapped in an OlapException, so the
			// constructor reports only that type.
			tableManager = new TableManager(def, params, config, new Stats());
		} catch (SQLException e) {
			throw new OlapException(e);
		}
		int count;
		try {
			// A definition without dimensions gives an empty array rather than failing.
			count = def.dimensions == null ? 0 : def.dimensions.length;
			dimensions = new Dimension[count];
			for (int i = 0; i < count; i++) {
				dimensions[i] = new DimensionImpl(def.dimensions[i], tableManager);
			}
			// The dimensions array is fully filled before any CubeImpl receives this schema.
			cubes = new Cube[def.cubes.length];
			for (int i = 0; i < cubes.length; i++) {
				cubes[i] = new CubeImpl(this, def.cubes[i], tableManager);
			}
		} finally {
			// Runs even when a dimension or cube throws, so the tables are cleared on every path
			// out of the build.
			tableManager.clear();
		}
		count = def.relations == null ? 0 : def.relations.length;
		relations = new Relation[count];
		for (int i = 0; i < count; i++) {
			// Comma-separated names, each trimmed: "Time, Org" resolves Time and Org. An unknown
			// name throws from getDimension and ends construction.
			String[] names = def.relations[i].dimensions.split(",");
			Dimension[] relationDimensions = new Dimension[names.length];
			for (int j = 0; j < names.length; j++) {
				relationDimensions[j] = getDimension(names[j].trim());
			}
			relations[i] = new RelationImpl(def.relations[i].name, relationDimensions);
		}
		// The partition's dimensions text is trimmed and resolved as one name, not split on
		// commas.
		partition = def.partition == null ? null : new PartitionImpl(getDimension(def.partition.dimensions.trim()));
	}

	public String getUniqueName() {
		return "[" + name + "]";
	}

	/**
	 * A cube by name, else a dimension, ignoring case; null when there is neither.
	 */
	public OlapElement lookupChild(SchemaReader schemaReader, String name) {
		// Cubes are searched first, so a cube and a dimension with the same name resolve to the
		// cube.
		OlapElement cube = find(Arrays.asList(cubes), name);
		return cube != null ? cube : find(Arrays.asList(dimensions), name);
	}

	public Cube getCube() {
		// The first cube, or null when the definition has none.
		return cubes.length == 0 ? null : cubes[0];
	}

	public Cube[] getCubes() {
		return cubes;
	}

	public Cube getCube(String cubeName) throws OlapException {
		Cube cube = find(Arrays.asList(cubes), cubeName);
		if (cube == null) {
			throw new OlapException("Cube not found: " + cubeName);
		}
		return cube;
	}

	public Dimension[] getDimensions() {
		return dimensions;
	}

	public Dimension getDimension(String dimName) throws OlapException {
		Dimension dimension = find(Arrays.asList(dimensions), dimName);
		if (dimension == null) {
			throw new OlapException("Dimension not found: " + dimName);
		}
		return dimension;
	}

	public Relation[] getRelations() {
		return relations;
	}

	public Partition getPartition() {
		return partition;
	}

	public Hierarchy getHierarchy() {
		return null;
	}

	public Dimension getDimension() {
		return null;
	}
}
