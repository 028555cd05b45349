/*
 * Marker interface passed to ServerRequest.getInstance; it declares no methods.
 */
package com.dorbetro.thirdsdk.callback;

public interface RequestCallback {
}
