// Stands in for Lancet (me.ele.lancet), the build-time AOP weaver: the scope of a @TargetClass hook.
package me.ele.lancet.base;

public enum Scope {
    SELF,
    DIRECT,
    ALL,
    LEAF,
    ALL_CHILDREN
}
