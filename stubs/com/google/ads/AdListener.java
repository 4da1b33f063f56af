// Stand-in for the AdMob SDK (an ad service, not rebuilt here): told when an ad arrives.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);
}
