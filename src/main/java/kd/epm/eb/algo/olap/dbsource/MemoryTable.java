/*
 * Buffers every row of another Table in a list so the rows can be read again, and by several
 * readers. The constructor either drains a source table, copying its column metadata and keeping
 * each row array, or shares the buffers of another MemoryTable. Reading follows the Table contract
 * with a list cursor, and reset() or copy() start a new pass.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.util.ArrayList;
import java.util.HashMap;

import kd.epm.eb.algo.olap.OlapException;

public class MemoryTable implements Table {
    private String[] columnNames;
    private int columnCount;
    private int[] columnTypes;
    private HashMap<String,Integer> indexs;
    private ArrayList<Object[]> records;
    /**
     * -1 places the cursor before the first row; next() moves it forward and loads rowData.
     */
    private int row=-1;
    private Object[] rowData=null;
    
    /**
     * Copying another MemoryTable shares its column arrays, index map and row list; only the
     * cursor is new. Otherwise the source is read to the end. The source is closed in both cases,
     * also when reading fails.
     */
    public MemoryTable(Table source) throws OlapException{
        try{
            if(source instanceof MemoryTable){
                MemoryTable m = (MemoryTable)source;
                this.columnNames = m.columnNames;
                this.columnCount = m.columnCount;
                this.columnTypes = m.columnTypes;
                this.indexs = m.indexs;
                this.records = m.records;
            }else{
                columnCount = source.getColumnCount();
                columnNames = source.getColumnNames();
                columnTypes = new int[columnCount];
                   for(int i=0; i<columnCount; i++){
                    columnTypes[i]=source.getColumnType(i);
                }
                indexs = new HashMap<>();
                for(int i=0; i<columnNames.length; i++){
                    // Keys are lower-cased names, and each value is the index the source reports,
                    // so lookups here match the source's own mapping.
                    indexs.put(columnNames[i].toLowerCase(), source.getColumnIndex(columnNames[i]));
                }
                records = new ArrayList<>();
                   while(source.next()){
                    // Each row array is kept as returned, which relies on the source handing out a
                    // separate array per row; ResultSetTable does this by allocating a new array
                    // in every next().
                    records.add(source.getValues());
                }
            }
        }finally{
            source.close();
        }
    }
    
    public MemoryTable copy() throws OlapException{
        return new MemoryTable(this);
    }

    @Override
    public String[] getColumnNames() throws OlapException {
        return columnNames;
    }

    @Override
    public int getColumnCount() throws OlapException {
        return columnCount;
    }

    @Override
    public int getColumnType(int index) throws OlapException {
        return columnTypes[index];
    }

    @Override
    public int getColumnIndex(String name) throws OlapException {
        Integer index = indexs.get(name.toLowerCase());
        if(index == null)throw new OlapException("column '"+name+"' not found.");
        return index.intValue();
    }

    @Override
    public boolean next() throws OlapException {
        row ++;
        if(row<records.size()){
            rowData=records.get(row);
            return true;
        }else{
            rowData=null;
            return false;
        }
    }

    @Override
    public Object getValue(int index) throws OlapException {
        // rowData is null before the first next() and again after next() returns false.
        return rowData[index];
    }

    @Override
    public Object[] getValues() throws OlapException {
        return rowData;
    }

    /**
     * Reads a row by zero-based position without moving the cursor; rows stay in the order the
     * source produced them.
     */
    public Object[] getRowData(int row) {
		return records.get(row);
	}

    @Override
    public void close(){
    }

	/**
	 * Rewinds only this instance's cursor; tables made by copy() keep cursors of their own.
	 */
	public void reset() {
		row=-1;
	}
}
