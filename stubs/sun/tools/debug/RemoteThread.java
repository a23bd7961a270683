/* Stand-in for the debugger API's RemoteThread: a thread of the debuggee
   VM. Not the real API. */

package sun.tools.debug;

public class RemoteThread extends RemoteObject {
    public RemoteThread(int id) {
        super(id);
    }
}
