/*
 * Transformer that places every Placeable in items at offset (0, 0) through the DisplayCallback it
 * receives, then returns Unit. The operation byte selects the call: 0 uses place, 1 uses
 * placeRelative and any other value uses placeWithLayer. items must be set before apply runs.
 */
package unnamed;

import kotlin.Unit;

import java.util.ArrayList;

public final class ListTransformer implements Transformer {
    public ArrayList items;
    public final byte operation;

    public ListTransformer(byte operation) {
        this.operation = operation;
    }

    @Override
    public final Object apply(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = 0;
        ArrayList arrayList = this.items;
        DisplayCallback displayCallback = (DisplayCallback) obj;
        switch (this.operation) {
            case 0:
                // The size is read once before the loop, so elements added during placement are
                // not placed.
                int size = arrayList.size();
                while (i < size) {
                    DisplayCallback.place(displayCallback, (Placeable) arrayList.get(i), 0, 0);
                    i++;
                }
                break;
            case 1:
                int size2 = arrayList.size();
                while (i < size2) {
                    DisplayCallback.placeRelative(displayCallback, (Placeable) arrayList.get(i), 0, 0);
                    i++;
                }
                break;
            default:
                int size3 = arrayList.size();
                while (i < size3) {
                    DisplayCallback.placeWithLayer(displayCallback, (Placeable) arrayList.get(i), 0, 0);
                    i++;
                }
                break;
        }
        return unit;
    }
}
