/*
 * Adapts a JDBC result set, held in a ResultSetProxy, to the Table interface. Column names and
 * their zero-based positions are taken from the metadata once in the constructor, with names
 * lower-cased so lookup ignores case. Each next() supplies a fresh row buffer filled with a
 * private marker. A column value is read from the result set only when first asked for, then
 * cached for that row. Type lookups go to the metadata, shifting indexes by one because JDBC
 * columns start at 1.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.util.InOutSqlUtil;

public class ResultSetTable implements Table {
    private final ResultSetProxy rs;
    private ResultSetMetaData md;
    private HashMap<String,Integer> columns = new HashMap<>();
    private String[] columnNames;
    private Object[] data;
    
    public ResultSetTable(ResultSet rs) throws SQLException{
    	// A plain ResultSet is wrapped without a statement.
    	this(new ResultSetProxy(null, rs));
    }
    
    public ResultSetTable(ResultSetProxy rs) throws SQLException{
        this.rs = rs;
        md = this.rs.getResult().getMetaData();
        ArrayList<String> v = new ArrayList<>();
        for(int i=1; i<=md.getColumnCount(); i++){
            String column = md.getColumnName(i);
            columns.put(column.toLowerCase(), i-1);
            v.add(column);
        }
        columnNames = v.toArray(new String[v.size()]);
    }

    public ResultSetMetaData getMetaData(){
        return md;
    }

    /**
     * The marker means "not read yet"; as a distinct object, it stays apart from any value a read
     * returns, including null.
     */
    private static class Null{
    }
    private static final Null nullObject=new Null();
    
    public void nullData(){
        int size = columnNames.length;
        // Allocating a new array for each row leaves arrays handed out earlier by getValues
        // untouched.
        data = new Object[size];
        for(int i=0; i<size; i++){
            data[i] = nullObject;
        }
    }
    
    @Override
    public String[] getColumnNames() throws OlapException {
        return columnNames;
    }

    @Override
    public int getColumnCount() throws OlapException {
        try {
            return md.getColumnCount();
        } catch (SQLException e) {
            throw new OlapException(e);
        }
    }

    @Override
    public int getColumnType(int index) throws OlapException {
        try {
            return md.getColumnType(index+1);
        } catch (SQLException e) {
            throw new OlapException(e);
        }
    }

    @Override
    public int getColumnIndex(String name) throws OlapException {
        Integer index = columns.get(name.toLowerCase());
        if(index==null)throw new OlapException("Column '"+name+"' not found.");
        return index;
    }

    @Override
    public boolean next() throws OlapException {
        try {
            // The buffer is reset before advancing, so after the last row it holds only markers.
            nullData();
            return rs.getResult().next();
        } catch (SQLException e) {
            throw new OlapException(e);
        }
    }

    @Override
    public Object getValue(int index) throws OlapException {
        if(data[index]==nullObject){
            try {
                // The JDBC column number is index+1, and InOutSqlUtil converts the value according
                // to the column's SQL type.
                data[index] = InOutSqlUtil.getValue(rs.getResult(),getColumnType(index),index+1);
            } catch (SQLException e) {
                throw new OlapException(e);
            }
        }
        return data[index];
    }

    @Override
    public Object[] getValues() throws OlapException {
        // Reads only the columns not yet fetched, then returns the row buffer itself rather than a
        // copy.
        for(int i=0; i<data.length;i++){
            if(nullObject==data[i]){
                data[i]=getValue(i);
            }
        }
        return data;
    }

    @Override
    public void close() {
        if (rs != null) {
            try {
                rs.close();
            } catch (Exception e) {
            }
        }
    }
}
