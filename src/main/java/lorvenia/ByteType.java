/*
 * The byte primitive type, named "byte" and built as numeric.
 */
package lorvenia;

class ByteType extends PrimitiveType {
    ByteType() {
	super("byte", true);
    }
}
