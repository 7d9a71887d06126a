package e;

import e.l.d_2;

/**
 * Accessors for a string, two objects and two int values.
 */
public interface a_2 {
    String d();
    c_2 b();
    d_2 h();

    int i();
    int k();

}
