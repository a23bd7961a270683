package alratro;

import sun.tools.debug.RemoteThread;

/* one thread of the debuggee in the master_thread_list */

public final class master_thread_list_node {
    public RemoteThread rthread;
    public int handle;

    public master_thread_list_node(RemoteThread rthread, int handle) {
	this.rthread = rthread;
	this.handle = handle;
    }
}
