/* Stand-in for the debugger API's RemoteClass: a class loaded in the
   debuggee VM, with its name and superclass. Not the real API. */

package sun.tools.debug;

public class RemoteClass extends RemoteObject {
    private String name;
    private RemoteClass superclass;

    /* superclass is null for java.lang.Object */
    public RemoteClass(int id, String name, RemoteClass superclass) {
        super(id);
        this.name = name;
        this.superclass = superclass;
    }

    public String getName() {
        return name;
    }

    public RemoteClass getSuperclass() {
        return superclass;
    }
}
