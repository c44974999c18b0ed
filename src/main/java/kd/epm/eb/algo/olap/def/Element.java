/*
 * Thin wrapper over a W3C DOM element that offers name, attribute, text and child lookups for
 * reading definition XML, plus setters for writing back. Child wrappers are built once on first
 * access and cached, and the name-based lookups filter that cached list.
 */
package kd.epm.eb.algo.olap.def;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Element {


	public Element(org.w3c.dom.Element element) {
		this.element = element;
	}

	private org.w3c.dom.Element element;
	
	public String getName() {
		return element.getNodeName();
	}
	
	public String getAttributeValue(String name) {
		// DOM returns an empty string for an absent attribute, so this method maps both empty and
		// null to null; an empty value cannot be told apart from a missing one.
		String attribute = element.getAttribute(name);
		if (attribute == null || attribute.isEmpty()) {
			return null;
		}
		return attribute;
	}

	/*
	 * Children are wrapped lazily on first access and then cached.
	 */
	List<Element> children;
	public List<Element> getChildren() {
		// The list is built only while the cache is null, so children appended afterwards through
		// addContent do not appear in an already built list.
		children = Optional.ofNullable(children).orElseGet(() -> {
			NodeList childNodes = element.getChildNodes();
			// No children yields an empty list, never null, so callers can iterate directly.
			if (childNodes == null || childNodes.getLength() == 0) {
				return new ArrayList<>();
			} else {
				List<Element> res = new LinkedList<>();
				for (int i = 0; i < childNodes.getLength(); i++) {
					// Only element nodes; text such as indentation between them is skipped.
					if (childNodes.item(i) instanceof org.w3c.dom.Element) {
						res.add(new Element((org.w3c.dom.Element)childNodes.item(i)));
					}
				}
				return res;
			}
		});
		
		return children;
	}
	
	public List<Element> getChildren(String name) {
		List<Element> children = getChildren();
		// Compares the node name exactly, including any prefix, and returns a new list each call.
		return children.stream().filter(item -> name.equals(item.getName())).collect(Collectors.toList());
	}

	public Element getChild(String name) {
		List<Element> children = getChildren(name);
		// Returns the first matching child in document order, or null when none match.
		return children.isEmpty() ? null : children.get(0);
	}

	public String getText() {
		// Text content concatenates the text of all descendants, not just direct text nodes.
		return element.getTextContent();
	}
	
	public void setText(String text) {
		element.setTextContent(text);
	}
	
	public void setAttribute(String name, String value) {
		element.setAttribute(name, value);
	}
	
	public void addContent(Element child) {
		element.appendChild(child.getElement());
	}
	
	/**
	 * Exposes the wrapped DOM node so addContent can append one wrapper's element under another.
	 */
	public Node getElement() {
		return element;
	}
}
