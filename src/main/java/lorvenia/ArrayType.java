package lorvenia;

/* an array of element; its name is the element's name followed by "[]" */

class ArrayType extends DataType {
    private DataType _element;

    ArrayType(DataType element) {
	super(element.name() + "[]");
	_element = element;
    }

    public DataType element_type() {
	return _element;
    }

    public boolean is_reference() {
	return true;
    }

    public boolean is_array() {
	return true;
    }
}
