// Stands in for the Android SDK's androidx.annotation.RecentlyNonNull, which ships only inside the
// SDK's android.jar and in no Maven artifact. A marker with no behaviour.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
