package com.qq.e.sq.error;

/**
 * Stand-in for the ad SDK's error (the SDK is not here): handed to onNoAD when no ad is served.
 */
public class AdError {
}
