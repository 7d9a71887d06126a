// Stand-in for the Play Billing service (not served by any registry): the activity that would show the
// purchase screen. The stand-in never gets as far as starting it.

package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
