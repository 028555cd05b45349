/*
 * Class with no members or behaviour.
 */
package com.dorbetro.thirdsdk.pay;

public class PayHelper {
}
