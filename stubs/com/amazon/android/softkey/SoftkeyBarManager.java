/*
 * Stand-in for the outside platform's softkey bar manager, which cannot be had here. Nothing
 * calls a member of it.
 */
package com.amazon.android.softkey;

public class SoftkeyBarManager {
}
