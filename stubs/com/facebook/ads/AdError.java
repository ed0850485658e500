// Stand-in for Facebook Audience Network, an ad service: why no ad came.
package com.facebook.ads;

public class AdError {
}
