/* Stand-in for the debugger API's RemoteDebugger, the client side of the
   connection to the debuggee VM. Not the real API: there is no VM behind
   it, only the debuggee's objects given to it when it is made. */

package sun.tools.debug;

import java.util.Vector;

public class RemoteDebugger {
    private RemoteObject[] objects;

    public RemoteDebugger(RemoteObject[] objects) {
        this.objects = objects;
    }

    public RemoteClass[] listClasses() {
        Vector classes = new Vector();
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof RemoteClass) {
                classes.addElement(objects[i]);
            }
        }
        RemoteClass[] rclasses = new RemoteClass[classes.size()];
        classes.copyInto(rclasses);
        return rclasses;
    }

    /* the object with that id, or null */
    public RemoteObject get(Integer id) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i].getId() == id.intValue()) {
                return objects[i];
            }
        }
        return null;
    }
}
