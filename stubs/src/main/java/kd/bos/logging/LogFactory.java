// Stand-in for the host platform's class of the same name.
package kd.bos.logging;

import org.apache.log4j.Logger;

/**
 * Gives a Log that hands every call on to log4j's Logger of the same class.
 */
public class LogFactory {
	public static Log getLog(Class<?> clazz) {
		final Logger logger = Logger.getLogger(clazz);
		return (message, t) -> logger.error(message, t);
	}
}
