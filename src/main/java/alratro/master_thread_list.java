package alratro;

import java.util.Hashtable;

import sun.tools.debug.RemoteThread;

/* the master_thread_list is a list of the threads of the java process,
   indexed by remote object id and by thread handle (1, 2, 3, ...) */

public final class master_thread_list {
    private Hashtable mtl_by_id = new Hashtable();
    private Hashtable mtl_by_handle = new Hashtable();
    private int next_thread_handle = 1;

    public master_thread_list_node find_thread_by_handle(int handle) {
	return (master_thread_list_node) mtl_by_handle.get(new Integer(handle));
    }

    public synchronized master_thread_list_node find_thread_and_add(
	RemoteThread rthread) {
	Integer idobj = new Integer(rthread.getId());
	master_thread_list_node mtnode =
	    (master_thread_list_node) mtl_by_id.get(idobj);
	if (mtnode == null) {
	    mtnode = new master_thread_list_node(rthread, next_thread_handle++);
	    mtl_by_id.put(idobj, mtnode);
	    mtl_by_handle.put(new Integer(mtnode.handle), mtnode);
	}
	return mtnode;
    }
}
