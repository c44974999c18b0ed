/*
 * Serves a fixed two-dimensional array of rows as a forward-only Table. next() moves a row cursor
 * that starts before the first row, and getValue/getValues read the row under it. Lookup by column
 * name goes through a map of lower-cased names built once in the constructor, so it ignores case.
 * reset() puts the cursor back so the same rows can be read again, and close() has nothing to
 * release.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.util.HashMap;

import kd.epm.eb.algo.olap.OlapException;

public class ArrayTable implements Table {
    
    private Object[][] values;
    private String[] columnNames;
    private int[] columnTypes;
    private int colCount;
    private int rowCount;
    private int cursor=-1;
    private HashMap<String,Integer> columns = new HashMap<>();
    
    public ArrayTable(Object[][] values,String[] columnNames,int[] columnTypes){
        this.values=values;
        this.columnNames = columnNames;
        this.columnTypes = columnTypes;
        colCount = columnNames.length;
        rowCount = values.length;
        for (int i=0; i<colCount; i++) {
            // Names that differ only in case map to one key, and the later column wins: with "Id"
            // at 0 and "ID" at 2, both resolve to 2.
            columns.put(columnNames[i].toLowerCase(), i);
        }
    }

    @Override
    public int getColumnCount() throws OlapException {
        return colCount;
    }

    @Override
    public int getColumnType(int index) throws OlapException {
        if (index < 0 || index >= colCount) {
            throw new OlapException("Index " + index + " is illegal.");
        }
        return columnTypes[index];
    }

    @Override
    public int getColumnIndex(String name) throws OlapException {
        Integer index = columns.get(name.toLowerCase());
        if (index == null) {
            throw new OlapException("Column '" + name + "' not found.");
        }
        return index;
    }

    @Override
    public String[] getColumnNames() throws OlapException {
        return columnNames;
    }

    @Override
    public boolean next() throws OlapException {
        // With 3 rows, successive calls return true, true, true, and then false once the cursor
        // reaches 3.
        cursor++;
        if(cursor>=rowCount)return false;
        else return true;
    }

    @Override
    public Object getValue(int index) throws OlapException {
        if (index < 0 || index >= colCount) {
            throw new OlapException("Index " + index + " is illegal.");
        }
        // The cursor starts at -1, so next() must have returned true before a value is read.
        return values[cursor][index];
    }

    @Override
    public Object[] getValues() throws OlapException {
       return values[cursor];
    }

    @Override
    public void close() {
    }

	public int getRowCount() {
		return rowCount;
	}

	public void reset() {
		cursor = -1;
	}

}
