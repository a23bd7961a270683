package lorvenia;

/* java.lang.String, a reference type of its own */

class StringType extends DataType {
    StringType() {
	super("java.lang.String");
    }

    public boolean is_reference() {
	return true;
    }
}
