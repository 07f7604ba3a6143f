/*
 * Stand-in for the browser Java plug-in's LiveConnect window (netscape.javascript.JSObject).
 * No page runs here: each call or eval is printed on standard output, arrays written out,
 * and answers null. Used by the start page and the tests; never packaged.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject {
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	public Object call(String functionName, Object[] args) {
		String text = Arrays.deepToString(args);
		System.out.println(functionName + "(" + text.substring(1, text.length() - 1) + ")");
		return null;
	}

	public Object eval(String expression) {
		System.out.println(expression);
		return null;
	}
}
