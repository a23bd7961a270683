/*
 * The boolean primitive type, named "boolean" and built as non-numeric.
 */
package lorvenia;

class BooleanType extends PrimitiveType {
    BooleanType() {
	super("boolean", false);
    }
}
