/* Stand-in for the debugger API's RemoteObject: an object held in the
   debuggee VM, known to the debugger by its id. Not the real API. */

package sun.tools.debug;

public class RemoteObject {
    private int id;

    public RemoteObject(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
