// Stand-in for the ad service's rewarded video listener (see README): the callbacks that
// AdManager implements; the stand-in service calls none of them.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void a();

    void b();

    void c();

    void a(RewardItem reward);

    void d();

    void e();

    void f();

    void a(int errorCode);
}
