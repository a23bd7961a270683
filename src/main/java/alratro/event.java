package alratro;

/* an event queued for the front end; for class load (8) and class
   unload (9) events arg4 is the module handle */

public final class event {
    public int code;
    public int arg1;
    public int arg2;
    public int arg3;
    public int arg4;
    public int arg5;

    public event(int code, int arg1, int arg2, int arg3, int arg4, int arg5) {
	this.code = code;
	this.arg1 = arg1;
	this.arg2 = arg2;
	this.arg3 = arg3;
	this.arg4 = arg4;
	this.arg5 = arg5;
    }
}
