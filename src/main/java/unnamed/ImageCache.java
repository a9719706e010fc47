/*
 * Caches image bytes per track name, in a static in-memory map and as ".jpg" files under cacheDir.
 * loadImage tries the map under the full name, then under a shorter parent name. It then looks on
 * disk for the full name and then for the parent name, and it keeps any bytes it read in the map.
 * The parent name is the name without its last word, taken only when that word holds a digit.
 * store fills the map under both names and then calls writeToDisk. When cacheDir is null the disk
 * steps do nothing, so only the map is used.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ImageCache {
    /**
     * The shared instance whose synchronized methods serialize access to the map; the static
     * helpers below take no lock.
     */
    public static final ImageCache instance = new ImageCache();

    /**
     * Shared by every caller and never evicted; keys are full or shortened track names, values are
     * the image bytes.
     */
    public static final LinkedHashMap memoryCache = new LinkedHashMap();
    /**
     * Must be set before any disk lookup or write happens; while null, findImageFile returns null
     * and writeToDisk returns at once.
     */
    public static File cacheDir;

    /**
     * Returns cached, disk or parent-name bytes, or null; a null name returns null without
     * touching the map.
     */
    public final synchronized byte[] loadImage(String trackName) {
        if (trackName == null) {
            return null;
        }

        byte[] result = (byte[]) memoryCache.get(trackName);
        if (result != null) {
            return result;
        }

        // Words come from splitting on a single space, and blank words are dropped, so "Song Title
        // 2" gives [Song, Title, 2].
        Iterable words = StringUtils.split(trackName, new String[]{" "}, 0);
        ArrayList parts = new ArrayList();

        for (Object element : words) {
            if (!StringUtils.isBlank((String) element)) {
                parts.add(element);
            }
        }

        // when the last word contains a digit, the name without that word is looked up as well
        if (parts.size() > 1) {
            // For "Song Title 2" the last word "2" has a digit, so the map is also checked under
            // "Song Title"; a single-word name skips this step.
            CharSequence lastPart = (CharSequence) CollectionUtils.lastElement(parts);

            for (int i = 0; i < lastPart.length(); i++) {
                if (Character.isDigit(lastPart.charAt(i))) {
                    String parentName = CollectionUtils.joinToString(CollectionUtils.dropLast(parts), " ", null, null, null, 62);
                    byte[] parentBytes = (byte[]) memoryCache.get(parentName);
                    if (parentBytes != null) {
                        return parentBytes;
                    }
                    // Only the first digit found matters; after a miss under the parent name, the
                    // search falls through to disk.
                    break;
                }
            }
        }

        byte[] resolvedBytes;
        try {
            // keeps the catch below legal, the read does not declare IOException
            if (false) {
                throw (IOException) null;
            }
            // The first file matching the full name is read; a read failure leaves the result
            // null, so the parent-name fallback runs next.
            File potentialFile = findImageFile(trackName);
            if (potentialFile != null) {
                resolvedBytes = kotlin.io.FilesKt.readBytes(potentialFile);
            } else {
                resolvedBytes = null;
            }
        } catch (IOException e) {
            resolvedBytes = null;
        }

        if (resolvedBytes == null) {
            resolvedBytes = loadFallbackImage(trackName);
        }
        if (resolvedBytes != null) {
            // Stored under the full name even when the bytes came from the parent's file, so the
            // next call hits the map directly.
            memoryCache.put(trackName, resolvedBytes);
            return resolvedBytes;
        }
        return null;
    }

    /**
     * Caches under the full name and, if the last word has a digit, under the shortened name; then
     * it writes the file named from track and parent.
     */
    public final synchronized void store(String trackName, String parentName, byte[] imageData) {
        if (trackName == null) {
            return;
        }

        memoryCache.put(trackName, imageData);

        Iterable words = StringUtils.split(trackName, new String[]{" "}, 0);
        ArrayList parts = new ArrayList();

        for (Object element : words) {
            if (!StringUtils.isBlank((String) element)) {
                parts.add(element);
            }
        }

        // the name without a trailing word that contains a digit gets the same image
        if (parts.size() > 1) {
            CharSequence lastPart = (CharSequence) CollectionUtils.lastElement(parts);

            for (int i = 0; i < lastPart.length(); i++) {
                if (Character.isDigit(lastPart.charAt(i))) {
                    String shortName = CollectionUtils.joinToString(CollectionUtils.dropLast(parts), " ", null, null, null, 62);
                    // Keeps later loadImage calls for the shortened name, such as "Song Title" for
                    // "Song Title 2", from going to disk.
                    memoryCache.put(shortName, imageData);
                    break;
                }
            }
        }

        writeToDisk(trackName, parentName, imageData);
    }

    /**
     * Replaces the file for trackName on disk; failures that are IOExceptions are dropped, so a
     * failed write leaves only the map entry.
     */
    public static void writeToDisk(String trackName, String parentName, byte[] imageData) {
        File dir = cacheDir;
        if (dir == null) {
            return;
        }

        try {
            // Creates the cache directory if it is missing, so the first write also works on a
            // fresh directory.
            dir.mkdirs();

            // Deletes the first earlier match, so that a later findImageFile finds the file
            // written here rather than the old one.
            File existing = findImageFile(trackName);
            if (existing != null) {
                existing.delete();
            }

            // A null parent is skipped, so ("Song", null) gives "Song.jpg" and ("Song", "Album")
            // gives "Song Album.jpg".
            String[] namePartsArray = new String[]{trackName, parentName};
            ArrayList nameParts = new ArrayList();

            for (int i = 0; i < 2; ++i) {
                String part = namePartsArray[i];
                if (part != null) {
                    nameParts.add(part);
                }
            }

            String joined = CollectionUtils.joinToString(nameParts, " ", null, null, null, 62);
            String safeName = sanitizeName(joined);

            File file = new File(dir, safeName + ".jpg");
            FileOutputStream fos = new FileOutputStream(file);

            // On a write error the stream is closed with that error kept as suppressed, and the
            // error is rethrown; an IOException then reaches the outer catch.
            try {
                fos.write(imageData);
            } catch (Throwable e) {
                IOToolkt.closeWithSuppressed(fos, e);
                throw e;
            }
            fos.close();
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Returns the first regular file named "<sanitized name>.jpg" or starting with "<sanitized
     * name> ", so "Song Album.jpg" is found for "Song"; listFiles gives no set order.
     */
    public static File findImageFile(String trackName) {
        File dir = cacheDir;
        if (dir == null) {
            return null;
        }

        String baseName = sanitizeName(trackName);
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        for (File file : files) {
            if (file.isFile()) {
                // The prefix test also matches names such as "Song 2.jpg" for "Song", and
                // whichever of them is listed first is returned.
                if (!ObjectUtils.areEqual(file.getName(), baseName + ".jpg")) {
                    String name = file.getName();
                    if (!StringMatching.startsWith(name, baseName + " ", false)) {
                        continue;
                    }
                }

                return file;
            }
        }

        return null;
    }

    /**
     * Reads the file for the name without its last word, only when that word has a digit; every
     * other case, including read errors, gives null.
     */
    public static byte[] loadFallbackImage(String trackName) {
        Iterable words = StringUtils.split(trackName, new String[]{" "}, 0);
        ArrayList parts = new ArrayList();

        for (Object element : words) {
            if (!StringUtils.isBlank((String) element)) {
                parts.add(element);
            }
        }

        if (parts.size() <= 1) {
            return null;
        }

        CharSequence lastPart = (CharSequence) CollectionUtils.lastElement(parts);

        for (int i = 0; i < lastPart.length(); i++) {
            if (Character.isDigit(lastPart.charAt(i))) {
                String parentName = CollectionUtils.joinToString(CollectionUtils.dropLast(parts), " ", null, null, null, 62);

                try {
                    // keeps the catch below legal, the read does not declare IOException
                    if (false) {
                        throw (IOException) null;
                    }
                    File file = findImageFile(parentName);
                    if (file != null) {
                        return kotlin.io.FilesKt.readBytes(file);
                    }
                } catch (IOException e) {
                }
                // Only the first digit in the last word counts; a missing parent file ends the
                // search with null.
                return null;
            }
        }

        return null;
    }

    /**
     * Maps every char that is not a letter, digit, space or hyphen to '_', keeping the length;
     * "AC/DC: Live" becomes "AC_DC_ Live".
     */
    public static String sanitizeName(String name) {
        ArrayList build = new ArrayList(name.length());
        int i = 0;

        while (i < name.length()) {
            char ch = name.charAt(i);
            if (!Character.isLetterOrDigit(ch) && ch != ' ' && ch != '-') {
                ch = '_';
            }

            build.add(Character.valueOf(ch));
            ++i;
        }

        return CollectionUtils.joinToString(build, "", null, null, null, 62);
    }
}
