package unnamed;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/** Card photos read in this process, by card id and the session they were read in. */
public final class CardCache {
    public static final CardCache INSTANCE = new CardCache();
    private final ConcurrentHashMap<String, byte[]> photos = new ConcurrentHashMap<>();

    private CardCache() {
    }

    public void put(String cardId, String sessionId, byte[] photo) {
        photos.put(cardId + "/" + sessionId, Arrays.copyOf(photo, photo.length));
    }
}
