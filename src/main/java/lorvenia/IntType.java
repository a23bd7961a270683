/*
 * The int primitive type, named "int" and built as numeric.
 */
package lorvenia;

class IntType extends PrimitiveType {
    IntType() {
	super("int", true);
    }
}
