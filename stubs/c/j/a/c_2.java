// Stand-in for the fingerprint helper library's listener (a device the app can't have here).
package c.j.a;

public interface c_2 {
    /** Authentication result: success, error code, error message. */
    void l(boolean isSuccess, int code, CharSequence errorMessage);

    /** Lockout state: whether the lockout is over, and the milliseconds left. */
    void m(boolean isTimeOutFinished, long timeOutLeft);
}
