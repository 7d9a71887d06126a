// Stand-in for the remote backup store's exception (the Dropbox SDK's, a server the app can't have).
package c.b.a;

public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }

    public g_2(String message, Throwable cause) {
        super(message, cause);
    }
}
