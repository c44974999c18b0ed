// Stand-in for the host platform's class of the same name.
package kd.bos.algo;

/**
 * A source of rows sharing one layout. InputExecutorFactory.create reads it.
 */
public interface Input {
	RowMeta getRowMeta();
}
