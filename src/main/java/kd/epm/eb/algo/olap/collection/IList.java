package kd.epm.eb.algo.olap.collection;

/**
 * A read-only list.
 */
public interface IList<E> extends Iterable<E> {

	int size();

	E get(int index);
}
