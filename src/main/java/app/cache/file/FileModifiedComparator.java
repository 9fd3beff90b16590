/*
 * Orders File objects by last-modified time, oldest first.
 */
package app.cache.file;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
    public FileModifiedComparator(DummyToken dummyToken) {
    }

    @Override
    public int compare(Object object1, Object object2) {
        File file1 = (File)  object1;
        File file2 = (File) object2;
        long timeDiff = file1.lastModified() - file2.lastModified();
        // Mapping the long gap to -1, 0 or 1 avoids cutting it down to int.
        return timeDiff < 0L ? -1 : (timeDiff == 0L ? 0 : 1);
    }
}
