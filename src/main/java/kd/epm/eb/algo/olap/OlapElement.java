/*
 * Common contract for named schema objects: names and captions, child lookup by name through a
 * SchemaReader, a property map, and links to the owning hierarchy and dimension.
 */
package kd.epm.eb.algo.olap;

import java.io.Serializable;

import kd.epm.eb.algo.olap.mdx.SchemaReader;

public interface OlapElement extends Serializable {

	String getName();

	String getUniqueName();

	String getCaption();

	OlapElement lookupChild(SchemaReader schemaReader, String name) throws OlapException;

	String[] getPropertyNames();

	void setProperty(String name, Object value);

	Object getProperty(String name);

	Object getProperty(String name, Object defaultValue);

	Hierarchy getHierarchy();

	Dimension getDimension();

}
