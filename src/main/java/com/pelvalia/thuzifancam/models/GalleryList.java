/*
 * Process-wide static registry of gallery items, kept both as an ordered list and as a map keyed
 * by id.
 */
package com.pelvalia.thuzifancam.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryList {

    /**
     * All items, in insertion order.
     */
    public static final List<GalleryListItem> ITEMS = new ArrayList<GalleryListItem>();

    /**
     * All items, by ID.
     */
    public static final Map<String, GalleryListItem> ITEM_MAP = new HashMap<String, GalleryListItem>();

    /**
     * A repeated id adds a second list entry, but the map keeps only the later item.
     */
    public static void addItem(GalleryListItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    public static class GalleryListItem {
        public final String id;
        public final String content;

        public GalleryListItem(String id, String content) {
            this.id = id;
            this.content = content;
        }

        /**
         * Returning content lets list adapters that call toString display the item text.
         */
        @Override
        public String toString() {
            return content;
        }
    }
}
