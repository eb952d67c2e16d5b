package kankan.wheel.widget;

/**
 * Stand-in, written here from its callers, for the wheel library's changed listener: a() is called
 * each time the wheel's current item changes.
 */
public interface b {

    void a();
}
