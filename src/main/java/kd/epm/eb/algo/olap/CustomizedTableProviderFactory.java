package kd.epm.eb.algo.olap;

import kd.bos.algo.Input;
import kd.epm.eb.algo.olap.dbsource.TableManager;
import kd.epm.eb.algo.olap.dbsource.TableProvider;
import kd.epm.eb.algo.olap.dbsource.TableProviderFactory;

/**
 * Loaded by TableProviderFactory by name. Turns a host Input, or an Input[], into an
 * InputTableProvider; anything else gives null.
 */
public class CustomizedTableProviderFactory extends TableProviderFactory {

	@Override
	public TableProvider _createTableProvider(TableManager manager, Object parameter) {
		if (parameter instanceof Input) {
			return new InputTableProvider(manager, (Input) parameter);
		}
		if (parameter instanceof Input[]) {
			return new InputTableProvider(manager, (Input[]) parameter);
		}
		return null;
	}
}
