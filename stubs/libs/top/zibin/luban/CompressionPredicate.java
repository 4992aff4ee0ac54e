/*
 * Replacement for Luban's (top.zibin.luban, not served) CompressionPredicate: whether a path is compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
