/*
 * Stand-in for the browser Java plug-in's LiveConnect exception (netscape.javascript.JSException),
 * which only the host supplies. Used by the start page and the tests; never packaged.
 */
package netscape.javascript;

public class JSException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
