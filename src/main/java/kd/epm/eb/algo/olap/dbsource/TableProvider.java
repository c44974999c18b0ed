/*
 * The base for providers that create a table lazily and share it among several users, counted in
 * ref. addUse and release keep the count, and release closes the table when the count returns to
 * zero. get() creates the table once and hands the same instance to later callers.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.SQLException;

import kd.epm.eb.algo.olap.OlapException;

public abstract class TableProvider{
    Table table;
    TableManager manager;
    String usecase="";
    
    public TableProvider(TableManager manager){
        this.manager = manager;
    }
    
    int ref=0;
    
    void addUse(){
        ref++;
    }
    
    boolean release(){
        ref--;
        if(ref==0){
            close();
        }
        return ref==0;
    }
    
    void close(){
        if(table!=null) {
            table.close();
        }
    }
    
    public void setUseCase(String usecase){
    	this.usecase = usecase;
    }
    
    public String getUseCase(){
    	return usecase;
    }
    
    public Table get() throws SQLException, OlapException{
        if(table==null){
            table=createTable();
        }else{
        	// A table created while ref was 1 is converted here if uses grew later; the
        	// MemoryTable constructor reads the rows not yet consumed and closes the original.
        	if (ref > 1 && !(table instanceof MemoryTable)) {
        		table = new MemoryTable(table);
        	}
        }
        return table;
    }
    
    abstract public Table createTable() throws java.sql.SQLException, OlapException;
}
