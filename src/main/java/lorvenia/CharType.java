/*
 * The char primitive type, named "char" and built as numeric.
 */
package lorvenia;

class CharType extends PrimitiveType {
    CharType() {
	super("char", true);
    }
}
