/*
 * The short primitive type, named "short" and built as numeric.
 */
package lorvenia;

class ShortType extends PrimitiveType {
    ShortType() {
	super("short", true);
    }
}
