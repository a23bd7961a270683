/*
 * The double primitive type, named "double" and built as numeric.
 */
package lorvenia;

class DoubleType extends PrimitiveType {
    DoubleType() {
	super("double", true);
    }
}
