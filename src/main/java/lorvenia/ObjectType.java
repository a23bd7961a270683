package lorvenia;

import sun.tools.debug.RemoteClass;

/* a class type; its base classes are found in the debuggee */

class ObjectType extends DataType {
    private ExpressionServices _services;

    ObjectType(ExpressionServices services, String name) {
	super(name);
	_services = services;
    }

    public boolean is_reference() {
	return true;
    }

    public boolean is_object() {
	return true;
    }

    /**
     * The type of the superclass; null when the class is not loaded or has no superclass.
     */
    public ObjectType base_class() {
	RemoteClass rclass = _services.get_class(name());
	if (rclass == null || rclass.getSuperclass() == null) {
	    return null;
	}
	return new ObjectType(_services, rclass.getSuperclass().getName());
    }
}
