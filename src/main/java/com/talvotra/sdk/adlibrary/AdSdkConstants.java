/*
 * String constants that ad code refers to by name: configuration keys for interstitial,
 * stimulate-video and splash ads, and a run of slot identifiers, all public static final fields of
 * the interface.
 */
package com.talvotra.sdk.adlibrary;

public interface AdSdkConstants {
    String interstitialKey = "fn_android_interstitial";
    String stimulateVideoKey = "fn_android_stimulatevideo";
    /**
     * stimulateVideoKeyTwo and stimulateVideoKeyThree equal stimulateVideoKey, so code that
     * compares them by value cannot tell the three apart.
     */
    String stimulateVideoKeyTwo = "fn_android_stimulatevideo";
    String stimulateVideoKeyThree = "fn_android_stimulatevideo";

    /**
     * Slots are referenced by constant name, so renaming one breaks every reference at compile
     * time, while changing a value does not.
     */
    String slotIdA = "YOUR_SLOT_ID_A";
    String slotIdB = "YOUR_SLOT_ID_B";
    String slotIdC = "YOUR_SLOT_ID_C";
    String slotIdD = "YOUR_SLOT_ID_D";
    String slotIdE = "YOUR_SLOT_ID_E";
    String slotIdF = "YOUR_SLOT_ID_F";

    String slotIdG = "YOUR_SLOT_ID_G";

    String emptyValueH = "";
    String slotIdI = "YOUR_SLOT_ID_I";
    String slotIdJ = "YOUR_SLOT_ID_J";
    String slotIdK = "YOUR_SLOT_ID_K";

    String slotIdL = "YOUR_SLOT_ID_L";
    String slotIdM = "YOUR_SLOT_ID_M";
    String slotIdN = "YOUR_SLOT_ID_N";
    String slotIdO = "YOUR_SLOT_ID_O";
    String slotIdP = "YOUR_SLOT_ID_P";
    String slotIdQ = "YOUR_SLOT_ID_Q";
    String slotIdR = "YOUR_SLOT_ID_R";
    String slotIdS = "YOUR_SLOT_ID_S";
    String slotIdT = "YOUR_SLOT_ID_T";

    String slotIdU = "YOUR_SLOT_ID_U";

    String slotIdV = "YOUR_SLOT_ID_V";
    String slotIdW = "YOUR_SLOT_ID_W";
    String slotIdX = "YOUR_SLOT_ID_X";

    String emptyValueY = "";

    String splashKey = "fn_android_splash";
}
