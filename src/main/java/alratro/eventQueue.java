package alratro;

import java.util.Vector;

/* first-in first-out queue of the events to hand on to the front end;
   events are queued from more than one thread */

public final class eventQueue {
    private Vector events = new Vector();

    public synchronized void enqueue_event(event ev) {
	events.addElement(ev);
    }

    /* the oldest event, or null when none is queued */
    public synchronized event dequeue_event() {
	if (events.isEmpty()) {
	    return null;
	}
	event ev = (event) events.elementAt(0);
	events.removeElementAt(0);
	return ev;
    }
}
