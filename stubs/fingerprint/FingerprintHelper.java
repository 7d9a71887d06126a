// Stand-in for the fingerprint helper library's helper and its builder. Holds a
// FingerprintManager that reports no hardware, so the screen falls back to its security question.
package fingerprint;

import android.content.Context;
import android.util.Log;

public class FingerprintHelper {
    /** The manager. */
    public FingerprintManager manager;
    /** Hardware enabled, as last read. */
    public boolean hardwareEnabled;
    /** Lockout time left (ms), as last read. */
    public long timeOutLeft;
    /** Listening. */
    public boolean listening;
    private final String tag;
    private final boolean logging;

    public static class Builder {
        final Context context;
        final FingerprintListener listener;
        /** Try time-out (ms). */
        public long tryTimeOut;
        /** Log tag / key name. */
        public String keyName;
        /** Logging enabled. */
        public boolean loggingEnabled;

        public Builder(Context context, FingerprintListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    /** The second argument is unused (the caller passes null). */
    public FingerprintHelper(Builder builder, Object unused) {
        tag = builder.keyName != null ? builder.keyName : "Fingerprint";
        logging = builder.loggingEnabled;
        manager = new FingerprintManager(builder.context, builder.listener);
        manager.tryTimeOut = builder.tryTimeOut;
        manager.secureKeyName = builder.keyName;
        manager.loggingEnabled = builder.loggingEnabled;
    }

    /** Whether fingerprint authentication can be used: never. */
    public boolean canAuthenticate() {
        return manager != null && manager.isHardwarePresent() && manager.hasEnrolledFingerprints();
    }

    /** Whether listening. */
    public boolean isListening() {
        return listening;
    }

    /** Logs a message when logging is on. */
    public void log(String message) {
        if (logging) Log.d(tag, message);
    }

    /** Logs that the manager is missing for the named call. */
    public void logNoManager(String method) {
        log(method + ": no fingerprint manager");
    }

    /** Stops listening. */
    public void stopListening() {
        listening = false;
        if (manager != null) manager.listening = false;
    }
}
