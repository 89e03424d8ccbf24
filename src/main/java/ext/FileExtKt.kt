package ext

import java.io.File

/**
 * Everything after the first dot of the file name, or null when there is none.
 */
fun File.extensionAll(): String? {
    // "a.tar.gz" gives "tar.gz"; "a" and "a." both give null.
    return name.substringAfter(".", "").takeIf { it.isNotEmpty() }
}
