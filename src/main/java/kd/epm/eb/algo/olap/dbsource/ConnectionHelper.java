/*
 * Opens a JDBC connection from a connection definition. It first loads the named driver class, if
 * any, and then asks DriverManager for a connection, passing user and password as properties. A
 * SQLException and a null connection both surface as OlapException.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.def.ConnectionDef;

public class ConnectionHelper {

    public static java.sql.Connection makeConnection(ConnectionDef def) throws OlapException {
        loadDriver(def.driver);
        Connection con = null;
        Properties prop = new Properties();

        // User and password are passed only when a user is set, and the password only when set.
        if (def.user != null) {
            prop.put("user", def.user);
            if (def.password != null) prop.put("password", def.password);
        }
        try {
            con = DriverManager.getConnection(def.connectionString, prop);
        } catch (SQLException e) {
            throw new OlapException(e);
        }
        if (con == null)throw new OlapException("Can't connection to " + def.connectionString);
        return con;
    }

    
    private static void loadDriver(String driver) throws OlapException
    {
        // A null driver name skips loading and relies on DriverManager finding a driver that is
        // already registered.
        if (driver == null)
            return;
        try {
            // Creating an instance runs the class's static initializer, which is how classic JDBC
            // drivers register themselves with DriverManager.
            Class.forName(driver).newInstance();
            return;
        } catch (Exception e) {
            throw new OlapException("Jdbc driver is not found:" + driver, e);
        }
    }

}
