/*
 * A forward-only row source. next() advances to a row, getValue and getValues read it by
 * zero-based column index, getColumnIndex maps a name to that index, and close() releases
 * underlying resources.
 */
package kd.epm.eb.algo.olap.dbsource;

import kd.epm.eb.algo.olap.OlapException;

public interface Table 
{
    int getColumnCount() throws OlapException;
    int getColumnType(int index) throws OlapException;
    int getColumnIndex(String field) throws OlapException;
    String[] getColumnNames() throws OlapException;
    
    boolean next() throws OlapException;
    Object getValue(int index) throws OlapException;
    Object[] getValues() throws OlapException;
    
    void close();
}
