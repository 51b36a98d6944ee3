package com.ark.hypercleaner.cn;

/** The base of the ad SDK's ads: release frees what the ad holds. */
public abstract class BaseAd {

    public abstract void release();
}
