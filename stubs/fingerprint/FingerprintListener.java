// Stand-in for the fingerprint helper library's listener (a device the app can't have here).
package fingerprint;

public interface FingerprintListener {
    /** Authentication result: success, error code, error message. */
    void onAuthenticationResult(boolean isSuccess, int code, CharSequence errorMessage);

    /** Lockout state: whether the lockout is over, and the milliseconds left. */
    void onLockoutChanged(boolean isTimeOutFinished, long timeOutLeft);
}
