/*
 * Records one loaded class by name, id and handle; the constructor leaves its RemoteClass null and
 * its notified flag false.
 */
package alratro;

import sun.tools.debug.RemoteClass;

/* one loaded class in the master_module_list */

public final class master_module_list_node {
    public String name;
    public int id;
    public int handle;
    public RemoteClass rclass;
    public boolean notified;

    public master_module_list_node(String name, int id, int handle) {
	this.name = name;
	this.id = id;
	this.handle = handle;
    }
}
