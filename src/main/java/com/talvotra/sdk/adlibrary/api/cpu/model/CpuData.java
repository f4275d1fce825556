package com.talvotra.sdk.adlibrary.api.cpu.model;

/**
 * The content a CPU channel loaded, handed to CpuAdListener.onLoad.
 */
public class CpuData {
}
