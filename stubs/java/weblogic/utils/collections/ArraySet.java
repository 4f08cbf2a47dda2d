// Stand-in for the server's array-backed set.
package weblogic.utils.collections;

public class ArraySet extends java.util.LinkedHashSet {
}
