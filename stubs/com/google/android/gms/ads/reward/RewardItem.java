// Stand-in for Google Mobile Ads (not served here): the reward handed out after a watched video;
// the project reads nothing from it.
package com.google.android.gms.ads.reward;

public final class RewardItem {

    RewardItem() { }
}
