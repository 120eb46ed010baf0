// Stand-in for Play services base's Result: anything a PendingResult hands back, with its Status.
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
