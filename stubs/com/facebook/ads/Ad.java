// Stand-in for Audience Network's Ad (com.facebook.ads): no ad service is reached here.
package com.facebook.ads;

public interface Ad {
}
