/*
 * Turns one or more algorithm inputs into a row-by-row table. A single input is read through its
 * own executor. Several inputs get one executor each and are read together through a parallel
 * iterator.
 */
package kd.epm.eb.algo.olap;

import java.sql.SQLException;

import kd.bos.algo.Input;
import kd.bos.algo.InputExecutor;
import kd.bos.algo.dataset.input.InputExecutorFactory;
import kd.bos.algo.dataset.input.InputExecutorRowIterator;
import kd.bos.algo.dataset.input.ParallelInputExecutorsRowIterator;
import kd.epm.eb.algo.olap.dbsource.Table;
import kd.epm.eb.algo.olap.dbsource.TableManager;
import kd.epm.eb.algo.olap.dbsource.TableProvider;

public class InputTableProvider extends TableProvider {
	private Input[] inputs;

	InputTableProvider(TableManager manager,Input... inputs) { 
		super(manager);
		this.inputs=inputs;
	}

	@Override
	public Table createTable() throws SQLException, OlapException {
		// In both branches the first input's row metadata describes the columns, so with several
		// inputs every input is read under that one layout.
		if (inputs.length==1) {
			InputExecutorRowIterator iter=new InputExecutorRowIterator(InputExecutorFactory.create(inputs[0]));
			// The iterator is passed twice, as the row source and as the closer, so closing the
			// table closes the iterator.
			return new RowIteratorTable(inputs[0].getRowMeta(), iter,iter );
		}else {
			InputExecutor<?>[] executors=new InputExecutor<?>[inputs.length];
			for (int i = 0; i < inputs.length; i++) {
				executors[i]=InputExecutorFactory.create(inputs[i]);
			}
			ParallelInputExecutorsRowIterator iter=new ParallelInputExecutorsRowIterator(executors);
			return new RowIteratorTable(inputs[0].getRowMeta(), iter,iter );
		}
		
	}

}
