/*
 * Accepts only files whose name ends in the exact, case-sensitive extension der after the last
 * dot.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class DerFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        // getClass is there only to throw on a null file or name.
        file.getClass();
        String name = file.getName();
        name.getClass();
        String path;
        int index = StringUtils.lastDotIndex(name);

        //Get extension of the path
        if (index == -1) {
            // With index -1 the extension is empty, which never equals der.
            path = "";
        } else {
           // Everything after the dot is compared case-sensitively, so cert.der passes and
           // cert.DER fails.
           path = name.substring(index + 1, name.length());
        }
        return path.equals("der");
    }
}
