package kankan.wheel.widget;

/**
 * Stand-in, written here from its callers, for the wheel library's scroll listener: a() when a
 * scroll starts, b() when it has finished.
 */
public interface c {

    void a();

    void b();
}
