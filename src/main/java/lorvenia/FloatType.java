/*
 * The float primitive type, named "float" and built as numeric.
 */
package lorvenia;

class FloatType extends PrimitiveType {
    FloatType() {
	super("float", true);
    }
}
