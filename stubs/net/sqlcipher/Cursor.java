// Stand-in for SQLCipher for Android (net.sqlcipher), whose native library cannot load on the host.
package net.sqlcipher;

/**
 * A query result of the stand-in database.
 */
public interface Cursor extends android.database.Cursor {
}
