package mc.bluewave.cmap.models;

/**
 * Declared from lowest to highest urgency.
 */
public enum CrashReport$Priority {LOW,NORMAL,HIGH,IMMEDIATE}
