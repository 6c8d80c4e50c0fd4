/*
 * Holds no state or behaviour; BranchSearchIns.getBranchSearchManager builds a new one on every
 * call.
 */
package com.mi.globallauncher;

public class BranchSearchManagerBase {
}
