/*
 * Tracks the classes loaded in a remote debuggee as nodes held in two Hashtables, one keyed by
 * remote id and one by module handle. find_module_and_add creates a node the first time an id is
 * seen and queues a class load event (type 8) for non-array classes that pass the filter.
 * delete_module removes both entries and queues an unload event (type 9) only for nodes that were
 * notified. refresh deletes any node whose rclass is still null after adding every listed class,
 * so calling clear first makes refresh drop classes the debugger no longer lists.
 */
package alratro;

import java.util.Enumeration;
import java.util.Hashtable;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;

/* the master_module_list is a list of all the RemoteClass objects, or 
   specifically all the classes loaded into the java process.
 
   N.B. the list keeps TWO separate tables to the same module info
   node, one indexed by remote object id and one by module handle.
 */

public final class master_module_list {
    public String module_filter;
    private Hashtable mml_by_id;
    private Hashtable mml_by_handle;
    private int next_module_handle;
    private Object lock;
    private eventQueue eq;
    private master_module_list_node dummy_node;
    private boolean force_class_load = false;

    public master_module_list(eventQueue eq) {
        module_filter = null;
        mml_by_id = new Hashtable();
        mml_by_handle = new Hashtable();
        // Handles start at -2 and go down by one per new module, so the first three modules get
        // -2, -3 and -4.
        this.next_module_handle = -2;
        this.lock = new Object();
        this.eq = eq;
    }
    
    /**
     * Removes the node from both tables and nulls its rclass; the unload event is queued only if
     * the handle entry was present and a load event had been sent, so deleting the same node twice
     * queues at most one event.
     */
    public void delete_module(master_module_list_node mlnode)
	throws Exception {
        mml_by_id.remove(new Integer(mlnode.id));
        if (mml_by_handle.remove(new Integer(mlnode.handle)) != null) {
            if (mlnode.notified) {
                /* class unload event */
                eq.enqueue_event(new event(9, 
                                           0, 0, 0, mlnode.handle, 0));
            }
        }
        mlnode.rclass = null;
    }

    public master_module_list_node find_module_by_handle(int handle) {
        return (master_module_list_node) mml_by_handle.get(new Integer(handle));
    }
    
    public master_module_list_node find_module_by_id(int id) {
        return (master_module_list_node) mml_by_id.get(new Integer(id));
    }

    /**
     * Returns the node for rclass's id, updating its rclass, or creates one; the unlocked first
     * lookup is repeated under the lock so two threads cannot both create a node for the same id.
     */
    public master_module_list_node find_module_and_add(RemoteClass rclass)
        throws Exception {

        int id = rclass.getId();
        Integer idobj = new Integer(id);
        master_module_list_node mlnode =
            (master_module_list_node) mml_by_id.get(idobj);
        if (mlnode != null) {
            mlnode.rclass = rclass;
            return mlnode;
        }
	else {
            /* re-check under the list lock before adding */
            String cname;
            int handle;
            synchronized (lock) {
                mlnode = (master_module_list_node) mml_by_id.get(idobj);
                if (mlnode != null) {
                    return mlnode;
                }
                
                cname = rclass.getName();
                // Post-decrement: the node takes the current value and the counter moves one
                // lower.
                handle = next_module_handle--;
                debugIO.debug("New module is " + cname + " handle " + handle);
                mlnode = new master_module_list_node(cname, id, handle);
                master_module_list_node old;
                old = (master_module_list_node) mml_by_id.put(idobj, mlnode);
                if (old != null) {
                    // shouldnt ever happen
                    throw new Exception
                        ("Attempted to add duplicate module (id) to mtl");
                }
                Integer hobj = new Integer(handle);
                old = (master_module_list_node) mml_by_handle.put(hobj, mlnode);
                if (old != null) {
                    // shouldnt ever happen
                    throw new Exception
                        ("Attempted to add duplicate module (handle) to mtl");
                }
                mlnode.rclass = rclass;
            }
	    // the event is queued outside the list lock
            if (cname.startsWith("[")) {
                // ignore array modules
            }
            else if ((module_filter == null) ||
                module_filter.indexOf(cname) != -1 ||
		force_class_load == true) {
                /* class load event */
                eq.enqueue_event(new event(8, 
                                           0, 0, 0, handle, 0));
                // Reached for non-array names when there is no filter, when the filter string
                // contains the class name as a substring (filter "a.BC" matches "a.B"), or while
                // force_class_load is set; notified lets delete_module send the matching unload
                // event.
                mlnode.notified = true;
            }
	}
	return mlnode;
    }

    public void refresh(RemoteDebugger rem_debugger) throws Exception {

	debugIO.debug("mml.refresh 1");
        // Every listed class is added, or has its rclass set again if already known.
        RemoteClass[] rclasses = rem_debugger.listClasses();
	debugIO.debug("mml.refresh 2");
	int max = rclasses.length;
        for (int i = 0; i < max; i++) {
            
            // A NullPointerException skips only that class; any other exception ends the refresh.
            try {
                find_module_and_add(rclasses[i]);
            }
            catch (NullPointerException ne) {
                // skip classes that cannot be added
            }
        }
	debugIO.debug("mml.refresh 3");

        Enumeration loaded_classes = elements();
        int omax = size();
        master_module_list_node mnode = null;
        for (int i = 0; i < omax; i++) {
            mnode = (master_module_list_node) loaded_classes.nextElement(); 
            if (mnode.rclass == null) {
                delete_module(mnode);
            }
        }
	debugIO.debug("mml.refresh 4");
    }

    /**
     * Nulls rclass on every node without removing any, so a following refresh deletes those the
     * debugger no longer lists.
     */
    public void clear() {
        Enumeration loaded_classes = elements();
        int omax = size();
        master_module_list_node mnode = null;
        for (int i = 0; i < omax; i++) {
            mnode = (master_module_list_node) loaded_classes.nextElement(); 
            mnode.rclass = null;
        }
    }

    /**
     * Counts the handle table, the same table that elements enumerates.
     */
    public int size() {
        return mml_by_handle.size();
    }

    public Enumeration elements() {
        return mml_by_handle.elements();
    }
    
    /**
     * While active, new non-array classes get load events even when the filter excludes them.
     */
    public void force_class_load_active() {
        force_class_load = true;
    }

    public void force_class_load_inactive() {
        force_class_load = false;
    }

}
