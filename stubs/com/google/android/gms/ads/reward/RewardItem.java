// Stand-in for AdMob's RewardItem: what a rewarded ad gives; never given here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
