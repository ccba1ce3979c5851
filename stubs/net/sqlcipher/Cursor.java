/*
 * Stand-in for net.sqlcipher.Cursor of net.zetetic:android-database-sqlcipher, whose native
 * library is built for Android devices and cannot load on the JVM that Robolectric runs. Like the
 * library's, it is the platform Cursor under SQLCipher's name.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
