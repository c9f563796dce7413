// Stand-in for Google Play services' Status: the answer to a sign-out.
package com.google.android.gms.common.api;

public final class Status {
}
