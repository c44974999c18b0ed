/*
 * Exception type of its own under OlapException, so callers can catch it apart; its four
 * constructors pass their arguments straight to the parent.
 */
package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.OlapException;

public class NotLeafException extends OlapException{
    
    private static final long serialVersionUID = 3996447708908067773L;


    public NotLeafException(){
        super();
    }

    public NotLeafException(String message, Throwable cause){
        super(message, cause);
    }

    public NotLeafException(String s){
        super(s);
    }

    public NotLeafException(Throwable cause){
        super(cause);
    }
}
