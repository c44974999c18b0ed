/*
 * An optional hook that turns unrecognised parameter values into table providers. The
 * implementation class is loaded by name once, when this class initializes. If loading fails, no
 * factory exists, so createTableProvider returns null and TableManager rejects the parameter.
 */
package kd.epm.eb.algo.olap.dbsource;

public abstract class TableProviderFactory {
    private static final String factoryClass = "kd.epm.eb.algo.olap.CustomizedTableProviderFactory";
    private static TableProviderFactory instance = create();
    
    public abstract TableProvider _createTableProvider(TableManager manager, Object parameter);
    
    private static TableProviderFactory create(){
        try{
            return (TableProviderFactory)Class.forName(factoryClass).newInstance();
        }catch(Exception e){
            return null;
        }
    }
    public static TableProvider createTableProvider(TableManager manager, Object parameter){
        if(null==instance) return null;
        else return instance._createTableProvider(manager, parameter); 
    }
}
