/*
 * Recursive-descent parser with sum over product over factor. The cursor pos is shared by all
 * methods and only moves forward, and peek skips blanks before each token. Names are resolved
 * against the cube while parsing, so the Exp tree holds elements, not text. With strict off, an
 * unknown name becomes null rather than an error. Each parser reads one text once.
 */
package kd.epm.eb.algo.olap.mdx;

import java.util.ArrayList;

import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.OlapException;

/**
 * Parses a member expression: names in [...] or bare, joined by '.', resolved from the cube down;
 * .Children and .Members; sets {a, b}; numbers, unary minus, + - * / and parentheses.
 */
public class MdxParser {

	private final SchemaReader reader;
	private final String text;
	private final boolean strict;
	private int pos = 0;

	public MdxParser(SchemaReader reader, String text, boolean strict) {
		this.reader = reader;
		this.text = text;
		this.strict = strict;
	}

	public Exp parse() throws OlapException {
		Exp exp = sum();
		// Text left after a full expression is an error: "1 2" fails at the 2.
		if (peek() != 0) {
			throw error();
		}
		return exp;
	}

	private Exp sum() {
		Exp exp = product();
		// Left-associative: "8-3-2" builds (8-3)-2, giving 3.
		for (char c = peek(); c == '+' || c == '-'; c = peek()) {
			pos++;
			exp = new ArithExp(c, exp, product());
		}
		return exp;
	}

	private Exp product() {
		Exp exp = factor();
		for (char c = peek(); c == '*' || c == '/'; c = peek()) {
			pos++;
			exp = new ArithExp(c, exp, factor());
		}
		return exp;
	}

	private Exp factor() {
		char c = peek();
		// Unary minus takes only the next factor: "-2*3" is (0-2)*3.
		if (c == '-') {
			pos++;
			return new ArithExp('-', new LiteralExp(0), factor());
		} else if (c == '(') {
			pos++;
			Exp exp = sum();
			expect(')');
			return exp;
		} else if (c == '{') {
			pos++;
			ArrayList<Exp> items = new ArrayList<Exp>();
			// "{}" gives an empty set.
			if (peek() != '}') {
				items.add(sum());
				while (peek() == ',') {
					pos++;
					items.add(sum());
				}
			}
			expect('}');
			return new SetExp(items);
		} else if (Character.isDigit(c)) {
			int start = pos;
			// Digits and dots are taken together, so "1.2.3" is read whole and fails in
			// parseDouble; a leading dot is not a number and goes to path.
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			try {
				return new LiteralExp(Double.parseDouble(text.substring(start, pos)));
			} catch (NumberFormatException e) {
				// Resets pos so the error names where the number began.
				pos = start;
				throw error();
			}
		}
		return path();
	}

	/**
	 * Resolves each name through the lookupChild of the element before it, starting at the cube.
	 */
	private Exp path() {
		OlapElement element = reader.getCube();
		StringBuilder done = new StringBuilder();
		while (true) {
			// Checked before name consumes the bracket, so "[Children]" stays an ordinary name.
			boolean bracketed = peek() == '[';
			String name = name();
			// Only a bare Children or Members after at least one name is a function:
			// "[Time].Children" is a call, a bare first "Children" is a name.
			if (!bracketed && done.length() > 0
					&& ("Children".equalsIgnoreCase(name) || "Members".equalsIgnoreCase(name))) {
				return new FunCallExp("Children".equalsIgnoreCase(name), new ElementExp(element));
			}
			done.append(done.length() > 0 ? "." : "").append('[').append(name).append(']');
			// Once a name fails, element stays null and later names are only appended to done.
			if (element != null) {
				element = element.lookupChild(reader, name);
				if (element == null && strict) {
					throw new OlapException("Unknown name " + done + " in '" + text + "'");
				}
			}
			if (peek() != '.') {
				return new ElementExp(element);
			}
			// Consumes the dot before the next name.
			pos++;
		}
	}

	private String name() {
		StringBuilder name = new StringBuilder();
		if (peek() == '[') {
			pos++;
			while (pos < text.length()) {
				char c = text.charAt(pos++);
				if (c != ']') {
					name.append(c);
				} else if (pos < text.length() && text.charAt(pos) == ']') {
					name.append(']');
					pos++;
				} else {
					return name.toString();
				}
			}
			// Text ended before the closing bracket.
			throw error();
		}
		// A bare name is letters, digits, '_' and '$'.
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'
				|| text.charAt(pos) == '$')) {
			name.append(text.charAt(pos++));
		}
		if (name.length() == 0) {
			throw error();
		}
		return name.toString();
	}

	private void expect(char c) {
		if (peek() != c) {
			throw error();
		}
		pos++;
	}

	/**
	 * The next character after blanks, or 0 at the end.
	 */
	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		// 0 marks the end, so a NUL character in the text also reads as the end.
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private OlapException error() {
		return new OlapException("Syntax error at position " + pos + " in '" + text + "'");
	}
}
