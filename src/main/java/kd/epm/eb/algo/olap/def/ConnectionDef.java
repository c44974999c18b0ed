/*
 * Holds database connection settings as public fields; toString shows only the name.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ConnectionDef implements Serializable {
	public String name;
	public String driver;
	public String connectionString;
	public String user;
	public String password;

	public String toString() {
		return "[Connection '" + this.name + "'']";
	}
}
