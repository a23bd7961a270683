package lorvenia;

/* the null value; it refers to no remote object, id 0 */

class NullValue extends Value {
    public DataType data_type() {
	return new NullType();
    }

    public int as_object_id() {
	return 0;
    }
}
