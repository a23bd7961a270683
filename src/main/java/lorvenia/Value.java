package lorvenia;

/* a value of an expression */

abstract class Value {
    public abstract DataType data_type();

    /**
     * The value converted to a primitive type; a value that cannot be converted throws
     * IncompatTypeException.
     */
    public Value as_datatype(DataType dt) throws IncompatTypeException {
	throw new IncompatTypeException();
    }

    /**
     * The id of the remote object that the value refers to.
     */
    public abstract int as_object_id();
}
