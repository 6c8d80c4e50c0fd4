package com.xiaomi.mirror.synergy;

/**
 * Values start at 1; the receiver treats any negative type as invalid.
 */
public interface DeviceType {
    /**
     * computer
     */
    int PC = 1;
    /**
     * pad
     */
    int PAD = 2;
    /**
     * phone
     */
    int PHONE = 3;
    /**
     * car
     */
    int CAR = 4;
    /**
     * TV
     */
    int TV = 5;

    /**
     * smart speaker
     */
    int SPEAKER = 6;
}
