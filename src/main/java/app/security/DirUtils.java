/*
 * Returns an app-private directory by name through Context.getDir, which creates the directory if
 * it is missing.
 */
package app.security;

import android.content.Context;

import java.io.File;

public class DirUtils {
    /**
     * application専用のディレクトリを获得
     */
    public static File getPrivateDir(Context c, String dirName) {
        File dir = c.getDir(dirName, Context.MODE_PRIVATE);
        return dir;
    }
}
