// Stand-in for the host platform's class of the same name.
package kd.bos.logging;

/**
 * The logger the project writes to; only the call it makes.
 */
public interface Log {
	void error(String message, Throwable t);
}
