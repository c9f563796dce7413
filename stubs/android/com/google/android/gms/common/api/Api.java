// Stand-in for Google Play services' Api: names an API that a GoogleApiClient uses.
package com.google.android.gms.common.api;

public final class Api<O> {
}
