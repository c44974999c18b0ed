/*
 * Unchecked exception for OLAP failures, so methods such as LeafFeature.of can throw it without
 * declaring it. Its constructors mirror those of RuntimeException.
 */
package kd.epm.eb.algo.olap;

public class OlapException extends RuntimeException {
	
	private static final long serialVersionUID = -3111256329860415820L;
	
	
	public OlapException(String message, Throwable cause) {
		super(message, cause);
	}

	public OlapException(Throwable cause) {
		super(cause);
	}

	public OlapException() {
		super();
	}

	public OlapException(String s) {
		super(s);
	}

}
