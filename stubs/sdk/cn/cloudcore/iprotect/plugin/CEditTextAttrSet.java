/*
 * Stand-in for the CloudCore iProtect secure keyboard plugin (not served on Maven Central):
 * only the members this app calls.
 */
package cn.cloudcore.iprotect.plugin;

/**
 * Settings handed to {@link CEditText#initialize(CEditTextAttrSet)}.
 */
public class CEditTextAttrSet {
    /** Name of the field; sent as "CKbdName" in the keyboard broadcast. */
    public String name;
    public int textColor;
    /** Character shown in place of each typed one. */
    public char maskChar;
    public int softkbdType;
    public int softkbdStype;
    public int softkbdMode;
    public int softkbdView;
    public int minLength;
    /** Most characters the field takes; 0 for no limit. */
    public int maxLength;
    public boolean kbdVibrator;
    public boolean kbdRandom;
    public boolean clearWhenOpenKbd;
}
