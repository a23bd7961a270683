/*
 * The long primitive type, named "long" and built as numeric.
 */
package lorvenia;

class LongType extends PrimitiveType {
    LongType() {
	super("long", true);
    }
}
