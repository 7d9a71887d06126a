// Stand-in for the fingerprint helper library's manager. Reports no fingerprint hardware,
// never listens and never calls the listener back with a success.
package fingerprint;

import android.content.Context;

import java.lang.ref.SoftReference;

public class FingerprintManager {
    /** The context. */
    public SoftReference<Context> contextRef;
    /** The listener. */
    public SoftReference<FingerprintListener> listenerRef;
    /** Other state the caller clears on destroy; unused here. */
    public Object keyStore, keyGenerator, cipher, cancellationSignal;
    /** Try time-out (ms). */
    public long tryTimeOut;
    /** Lockout time left (ms). */
    public long timeOutLeft;
    /** Logging enabled. */
    public boolean loggingEnabled;
    /** Secure key name. */
    public String secureKeyName;
    /** Listening. */
    public boolean listening;

    public FingerprintManager(Context context, FingerprintListener listener) {
        contextRef = new SoftReference<>(context);
        listenerRef = new SoftReference<>(listener);
    }

    /** Whether fingerprint hardware is present: never. */
    public boolean isHardwarePresent() {
        return false;
    }

    /** Whether a fingerprint is enrolled: never. */
    public boolean hasEnrolledFingerprints() {
        return false;
    }
}
