/*
 * Integer event codes in three blocks, 101–112, 120–123 and 140–149, where each constant's value
 * equals the number in its name and the numbers between blocks are left unassigned.
 */
package com.talvotra.sdk.adlibrary;

public interface EventCode {
    int EVENT_101 = 101;
    int EVENT_102 = 102;
    int EVENT_103 = 103;
    int EVENT_104 = 104;
    int EVENT_105 = 105;
    int EVENT_106 = 106;
    int EVENT_107 = 107;
    int EVENT_108 = 108;
    int EVENT_109 = 109;
    int EVENT_110 = 110;
    int EVENT_111 = 111;
    int EVENT_112 = 112;

    int EVENT_120 = 120;
    int EVENT_121 = 121;
    int EVENT_122 = 122;
    int EVENT_123 = 123;


    int EVENT_140 = 140;
    int EVENT_141 = 141;
    int EVENT_142 = 142;
    int EVENT_143 = 143;
    int EVENT_144 = 144;
    int EVENT_145 = 145;
    int EVENT_146 = 146;
    int EVENT_147 = 147;
    int EVENT_148 = 148;
    int EVENT_149 = 149;

}
