package lorvenia;

/* the type of the null value */

class NullType extends DataType {
    NullType() {
	super("null");
    }

    public boolean is_null() {
	return true;
    }
}
