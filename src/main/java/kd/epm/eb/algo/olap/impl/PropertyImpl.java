/*
 * Property element whose own members mostly refuse use. getExpType, getCategory, getUniqueName and
 * lookupChild throw UnsupportedOperationException, while getHierarchy and getDimension return
 * null. Everything else comes from CubeElementBase, so code that reaches a property through the
 * general element interfaces must avoid the throwing methods.
 */
package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Hierarchy;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.Property;
import kd.epm.eb.algo.olap.mdx.SchemaReader;
import kd.epm.eb.algo.olap.mdx.type.Type;

public class PropertyImpl extends CubeElementBase  implements Property {

    public static final long serialVersionUID = 12346535377547547l;


    public Type getExpType() {
        throw new UnsupportedOperationException();
    }

    public int getCategory() {
        throw new UnsupportedOperationException();
    }

    
    @Override
    public String getUniqueName() {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public OlapElement lookupChild(SchemaReader schemaReader, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Hierarchy getHierarchy() {
        return null;
    }
    
    @Override
    public Dimension getDimension(){
        return null;
    }

	

}
