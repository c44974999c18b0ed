package kd.epm.eb.algo.olap.impl;

import java.util.LinkedHashMap;

import kd.epm.eb.algo.olap.OlapElement;

/**
 * Name, caption and properties of an element. The caption falls back to the name, and properties
 * keep the order in which they were set.
 */
public abstract class CubeElementBase implements OlapElement {

	private static final long serialVersionUID = -1638745310236958436L;

	protected String name;
	protected String caption;
	private LinkedHashMap<String, Object> properties;

	public String getName() {
		return name;
	}

	public String getCaption() {
		return caption == null ? name : caption;
	}

	public String[] getPropertyNames() {
		return properties == null ? new String[0] : properties.keySet().toArray(new String[properties.size()]);
	}

	public void setProperty(String name, Object value) {
		if (properties == null) {
			properties = new LinkedHashMap<String, Object>();
		}
		properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties == null ? null : properties.get(name);
	}

	public Object getProperty(String name, Object defaultValue) {
		Object value = getProperty(name);
		return value == null ? defaultValue : value;
	}

	/**
	 * The first element of that name, ignoring case; null when there is none.
	 */
	static <T extends OlapElement> T find(Iterable<T> elements, String name) {
		for (T element : elements) {
			if (element.getName().equalsIgnoreCase(name)) {
				return element;
			}
		}
		return null;
	}
}
