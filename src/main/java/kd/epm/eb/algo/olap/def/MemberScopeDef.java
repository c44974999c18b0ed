/*
 * Names a scope made of dimension member selections added one at a time.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberScopeDef implements Serializable {
	private static final long serialVersionUID = 1492898234460575608L;

	private String name;
	private ArrayList<DimensionMembersDef> items;
	
	public MemberScopeDef(String name) {
		this.items = new ArrayList<>();
		this.name = name;
	}

	public String getName(){
		return name;
	}
	
	public void addItem(DimensionMembersDef item) {
		items.add(item);
	}
	
	/**
	 * Returns the live internal list, so changes through it alter this scope; it is never null
	 * because the constructor creates it.
	 */
	public List<DimensionMembersDef> getItems(){
		return items;
	}
}
